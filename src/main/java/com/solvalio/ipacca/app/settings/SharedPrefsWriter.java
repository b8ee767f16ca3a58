/*
 * Stores integers in the application's default shared preferences and logs a running count of the
 * writes made through this instance.
 */
package com.solvalio.ipacca.app.settings;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class SharedPrefsWriter implements PrefsWriter {

    private SharedPreferences prefs;
    private int invocationCount = 0;

    public SharedPrefsWriter(Application app) {
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Override
    public void putInt(String key, int value) {
        // apply() updates the in-memory preferences at once and writes them to disk
        // asynchronously.
        this.prefs.edit().putInt(key, value).apply();
        Log.i("global_prefs", "prefs invocation #: " + this.invocationCount);
        this.invocationCount++;
    }

}
