/*
 * Holds two providers and, on each injectMembers call, asks each one for a value and writes it
 * straight into the activity's package-private fields. Whether the PrefsWriter and Retrofit
 * objects are shared is therefore decided by the providers.
 */
package com.solvalio.ipacca.app;

import com.solvalio.ipacca.app.settings.PrefsWriter;

import retrofit2.Retrofit;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills WelcomeActivity's PrefsWriter and Retrofit fields; used by AndroidInjection.inject in
 * onCreate.
 */
public final class WelcomeActivityMembersInjector
    implements MembersInjector<WelcomeActivity> {
    private final Provider<PrefsWriter> prefsWriterProvider;

    private final Provider<Retrofit> retrofitProvider;

    public WelcomeActivityMembersInjector(Provider<PrefsWriter> prefsWriterProvider,
        Provider<Retrofit> retrofitProvider) {
        // These asserts are skipped unless Java assertions are enabled, so a null provider
        // normally shows up only when injectMembers calls get().
        assert prefsWriterProvider != null;
        this.prefsWriterProvider = prefsWriterProvider;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<WelcomeActivity> create(
        Provider<PrefsWriter> prefsWriterProvider,
        Provider<Retrofit> retrofitProvider) {
        return new WelcomeActivityMembersInjector(prefsWriterProvider, retrofitProvider);
    }

    @Override
    public void injectMembers(WelcomeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // PrefsWriter is set before Retrofit; an exception from the first provider leaves both
        // fields unset.
        instance.prefsWriter = prefsWriterProvider.get();
        instance.retrofit = retrofitProvider.get();
    }
}
