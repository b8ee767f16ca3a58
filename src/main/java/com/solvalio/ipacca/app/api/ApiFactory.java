package com.solvalio.ipacca.app.api;

import d.a.a.h;
import d.n;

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
    public static n createRetrofit(String language) {
        // The base URL comes from a remote config key. Any language code starting with "fr", such
        // as "fr" or "fr-CA", switches to the French server key.
        String server = com.google.firebase.b.a_2.a().a("server_home");
        if (language.startsWith("fr")) {
            server = com.google.firebase.b.a_2.a().a("server_home_fr");
        }

        return new n.a_2()
                .a(d.b.a.c_2.a())
                .a(h.a())
                .a(new OkHttpClient.Builder()
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                // Every request sent through this client gets the same Accept,
                                // Authorization and User-Agent headers.
                                Request.Builder ongoing = chain.request().newBuilder();
                                ongoing.addHeader("Accept", "application/json;versions=1");
                                ongoing.addHeader("Authorization", "ABC123");
                                ongoing.addHeader("User-Agent", "IPACCA-android");
                                return chain.proceed(ongoing.build());
                            }
                        })
                        .build())
                .a(server + "/json/ipacca/")
                .a();
    }
}
