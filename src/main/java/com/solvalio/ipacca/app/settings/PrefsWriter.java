/*
 * Declares a single write operation that stores an integer under a string key.
 */
package com.solvalio.ipacca.app.settings;

public interface PrefsWriter {
    void putInt(String key, int value);
}
