/*
 * Builds a new map of fallback settings by name: starting map coordinates, a search radius, two
 * zoom levels and two server home addresses.
 */
package com.solvalio.ipacca.app.settings;

import java.util.HashMap;
import java.util.Map;

public class DefaultSettings {

    public static Map<String, Object> loadDefaults() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("default_lat", 56.1304);
        defaults.put("default_lng", -106.3468);
        // Radius and zooms are stored as boxed Float and the coordinates as Double, so callers
        // must cast to the matching type.
        defaults.put("default_radius", 50f);

        defaults.put("default_zoom", 3f);
        defaults.put("default_zoom_content", 6f);

        // App server homepage URLs
        defaults.put("server_home", "https://server.example");
        defaults.put("server_home_fr", "https://server-fr.example");

        return defaults;
    }

}
