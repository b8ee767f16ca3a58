/*
 * Stand-in for Google Maps' callback (Google Play services' maps need the Play services app on a
 * device): see GoogleMap in this folder.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
