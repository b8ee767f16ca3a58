/*
 * Stand-in for Google Play services' picked place (see ui/PlaceAutocomplete).
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    LatLng getLatLng();
}
