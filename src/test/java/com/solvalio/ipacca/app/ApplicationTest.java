/*
 * Checks what the application sets up at start once TestSupport.idle() has run: the activity
 * injector, the Retrofit base URL on the loopback address, a preference value and a Remote Config
 * value.
 */
package com.solvalio.ipacca.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void startInjectsTheApplicationAndWritesTheKey() {
        IPACCAApplication app = (IPACCAApplication) RuntimeEnvironment.getApplication();
        TestSupport.idle();

        assertNotNull(app.activityInjector());
        assertEquals("http://127.0.0.1:18080/json/ipacca/", app.retrofit.baseUrl().toString());
        // The -1 default makes a missing key fail, so passing needs an actual 0 stored under that
        // key.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("some_key", -1));
        assertEquals(50.0, FirebaseRemoteConfig.getInstance().getDouble("default_radius"), 0);
        // The fetch at start succeeded and was activated, so nothing is left to activate.
        assertFalse(FirebaseRemoteConfig.getInstance().activateFetched());
    }
}
