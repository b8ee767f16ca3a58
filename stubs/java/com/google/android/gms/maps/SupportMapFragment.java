/*
 * Stand-in for Google Maps' map fragment (a renderer, which needs the Play services app on a
 * device): its view is a plain surface that GoogleMap in this folder drives.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View surface = new View(inflater.getContext());
        map = new GoogleMap(surface);
        return surface;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        // Before onCreateView this throws; Google Maps waits instead.
        getView().post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
