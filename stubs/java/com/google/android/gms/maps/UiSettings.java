/*
 * Stand-in for Google Maps' gesture settings (see GoogleMap in this folder); the plain surface
 * has no gestures to switch.
 */
package com.google.android.gms.maps;

public class UiSettings {
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }
}
