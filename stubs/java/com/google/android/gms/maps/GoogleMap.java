/*
 * Stand-in for Google Maps' map (a renderer, which needs the Play services app on a device). It
 * draws no tiles: its surface is a plain colour that tells normal from satellite, and a tap on it
 * gives the click listener the point under the tap, from the camera on the Web Mercator scale of
 * 256 x 2^zoom dp per world width.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

import org.json.JSONArray;
import org.json.JSONException;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final View surface;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    private int mapType;
    private OnMapClickListener clickListener;

    GoogleMap(View surface) {
        this.surface = surface;
        setMapType(MAP_TYPE_NORMAL);
        surface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
                    clickListener.onMapClick(pointAt(event.getX(), event.getY()));
                }
                return true;
            }
        });
    }

    private LatLng pointAt(float x, float y) {
        double worldWidth = 256 * Math.pow(2, camera.zoom);
        float density = surface.getResources().getDisplayMetrics().density;
        double sinLat = Math.sin(Math.toRadians(camera.target.latitude));
        double worldX = (camera.target.longitude + 180) / 360 * worldWidth
                + (x - surface.getWidth() / 2f) / density;
        double worldY = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldWidth
                + (y - surface.getHeight() / 2f) / density;
        double lng = worldX / worldWidth * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * worldY / worldWidth)));
        return new LatLng(lat, lng);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        surface.setPadding(left, top, right, bottom);
    }

    /**
     * A style is a JSON array of styling rules; anything else fails to parse.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        try {
            new JSONArray(style.getJson());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        surface.setBackgroundColor(type == MAP_TYPE_SATELLITE ? Color.rgb(0x3E, 0x4A, 0x2E) : Color.rgb(0xE8, 0xE4, 0xD8));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
    }

    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        // The camera jumps at once, unlike the real map, which moves it over durationMs; onCancel
        // is never called here.
        camera = update.position;
        if (callback != null) {
            surface.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            }, durationMs);
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
