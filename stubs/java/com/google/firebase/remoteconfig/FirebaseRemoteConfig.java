/*
 * Stand-in for Firebase Remote Config, which the Maven registry doesn't serve: a small working
 * config service with the members the app calls. The service's published values are the
 * properties file named by the system property "remoteconfig.file"; fetch() reads it, and fails
 * when no file is set or readable, as with no network.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Properties active = new Properties();
    private Properties fetched;
    private long fetchedAt;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
            // Remote Config keeps the last activated values across launches.
            Properties published = readPublished();
            if (published != null) {
                instance.active = published;
            }
        }
        return instance;
    }

    private static Properties readPublished() {
        String file = System.getProperty("remoteconfig.file");
        if (file == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (IOException e) {
            return null;
        }
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /**
     * Reads the published values, unless they were fetched less than cacheExpirationSeconds ago.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        long now = System.currentTimeMillis();
        if (fetchedAt > 0 && now - fetchedAt < cacheExpirationSeconds * 1000) {
            return Tasks.forResult(null);
        }
        Properties published = readPublished();
        if (published == null) {
            return Tasks.forException(new IOException("remote config service unreachable"));
        }
        fetched = published;
        fetchedAt = now;
        return Tasks.forResult(null);
    }

    /**
     * Makes the last fetched values active; false when there are none waiting.
     */
    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public String getString(String key) {
        if (active.containsKey(key)) {
            return active.getProperty(key);
        }
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public double getDouble(String key) {
        if (active.containsKey(key)) {
            // A non-numeric value throws here, whereas Firebase falls back to the default.
            return Double.parseDouble(active.getProperty(key));
        }
        Object value = defaults.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }
}
