/*
 * Stand-in for Google Play services' fused location (the device's Play services app): its client
 * answers from the device's own LocationManager.
 */
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
