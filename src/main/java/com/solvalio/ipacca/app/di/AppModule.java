/*
 * Supplies the two app-wide objects: a preferences writer built on the application and a Retrofit
 * client created for the language code of the application's current locale.
 */
package com.solvalio.ipacca.app.di;

import com.solvalio.ipacca.app.IPACCAApplication;
import com.solvalio.ipacca.app.settings.PrefsWriter;
import com.solvalio.ipacca.app.settings.SharedPrefsWriter;

import com.solvalio.ipacca.app.api.ApiFactory;

import retrofit2.Retrofit;

class AppModule {

    PrefsWriter providePrefsWriter(IPACCAApplication app) {
        return new SharedPrefsWriter(app);
    }

    Retrofit provideRetrofit(IPACCAApplication app) {
        return ApiFactory.createRetrofit(app.getResources().getConfiguration().locale.getLanguage());
    }

}
