/*
 * Sets up the application process: it configures Firebase Remote Config with local defaults,
 * builds the Dagger component that fills the fields below, writes one preference, then starts a
 * remote fetch whose result is activated only on success. Activities get their injector through
 * activityInjector(), which hands out the dispatcher the component assigned.
 */
package com.solvalio.ipacca.app;

import dagger.android.HasActivityInjector;

import android.app.Activity;
import android.app.Application;

import com.solvalio.ipacca.app.di.DaggerAppComponent;
import com.solvalio.ipacca.app.settings.DefaultSettings;
import com.solvalio.ipacca.app.settings.PrefsWriter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import retrofit2.Retrofit;

public class IPACCAApplication extends Application implements HasActivityInjector {

    /**
     * Assigned only by inject(this) in onCreate, so activityInjector() returns null if called
     * before that.
     */
    dagger.android.DispatchingAndroidInjector<Activity> activityInjector;
    Retrofit retrofit;
    PrefsWriter prefsWriter;

    @Override
    public dagger.android.AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //Remote settings
        com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        firebaseRemoteConfig.setConfigSettings(configSettings);
        firebaseRemoteConfig.setDefaults(DefaultSettings.loadDefaults());

        // Seconds passed to fetch below; it drops to 0 when the settings read back report
        // developer mode.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // no caching when the flag of the current config settings is set
        if (firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled())
            cacheExpiration = 0;

        // Must run before prefsWriter is used below, because the field is only assigned by
        // injection.
        DaggerAppComponent.builder()
                .setApplication(this)
                .build()
                .inject(this);

        prefsWriter.putInt("some_key", 0);

        // The fetch runs asynchronously, so the defaults or previously activated values stay in
        // effect until activateFetched runs; a failed fetch leaves them unchanged.
        firebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                        if (task.isSuccessful())
                            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().activateFetched();
                    }
                });

    }
}
