package com.solvalio.ipacca.app.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The factory responsible to create an instance of the API service
 */
public class ApiFactory {
    /**
     * Returns the Retrofit object responsible to call IPACCA's API
     *
     * @param language the language code; French servers are used when it starts with "fr"
     * @return the Retrofit object to use to call IPACCA APIs
     */
    public static Retrofit createRetrofit(String language) {
        // The base URL comes from a remote config key. Any language code starting with "fr", such
        // as "fr" or "fr-CA", switches to the French server key.
        String server = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("server_home");
        if (language.startsWith("fr")) {
            server = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("server_home_fr");
        }

        return new Retrofit.Builder()
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient.Builder()
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                // Every request sent through this client gets the same Accept,
                                // Authorization and User-Agent headers. The authorization comes
                                // from a remote config key, not from the app.
                                Request.Builder ongoing = chain.request().newBuilder();
                                ongoing.addHeader("Accept", "application/json;versions=1");
                                ongoing.addHeader("Authorization", com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("api_authorization"));
                                ongoing.addHeader("User-Agent", "IPACCA-android");
                                return chain.proceed(ongoing.build());
                            }
                        })
                        .build())
                .baseUrl(server + "/json/ipacca/")
                .build();
    }
}
