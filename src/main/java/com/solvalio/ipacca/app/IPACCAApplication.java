package com.solvalio.ipacca.app;

import a.a.e;

import android.app.Activity;
import android.app.Application;

import com.solvalio.ipacca.app.di.DaggerAppComponent;
import com.solvalio.ipacca.app.settings.DefaultSettings;
import com.solvalio.ipacca.app.settings.PrefsWriter;
import com.google.firebase.b.f;

import d.n;

public class IPACCAApplication extends Application implements e {

    a.a.c_2<Activity> activityInjector;
    n settings;
    PrefsWriter appComponent;

    @Override
    public a.a.b_2<Activity> a() {
        return activityInjector;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //Remote settings
        com.google.firebase.b.a_2 firebaseRemoteConfig = com.google.firebase.b.a_2.a();
        f configSettings = new f.a_2()
                .a(false)
                .a();
        firebaseRemoteConfig.a(configSettings);
        firebaseRemoteConfig.a(DefaultSettings.loadDefaults());

        // Default fetch cache lifetime is 3600 seconds.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // no caching when the flag of the current config settings is set
        if (firebaseRemoteConfig.c().a().a())
            cacheExpiration = 0;

        // Must run before appComponent is used below, because the field is only assigned by
        // injection.
        DaggerAppComponent.builder()
                .application(this)
                .build()
                .inject(this);

        appComponent.putInt2("some_key", 0);

        firebaseRemoteConfig.a(cacheExpiration)
                .a(new com.google.android.gms.c.a_2<Void>() {
                    @Override
                    public void a(com.google.android.gms.c.e<Void> task) {
                        if (task.b())
                            com.google.firebase.b.a_2.a().b();
                    }
                });

    }
}
