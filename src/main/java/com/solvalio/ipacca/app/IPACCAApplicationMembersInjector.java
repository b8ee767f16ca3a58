/*
 * Copies three dependencies into an IPACCAApplication: the activity injector that dispatches
 * injection to activities, a PrefsWriter and a Retrofit client. Each is held as a provider and
 * resolved only inside injectMembers, so nothing is obtained until injection runs. Calling
 * injectMembers twice asks each provider again.
 */
package com.solvalio.ipacca.app;

import android.app.Activity;

import com.solvalio.ipacca.app.settings.PrefsWriter;

import retrofit2.Retrofit;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills IPACCAApplication's activity injector, PrefsWriter and Retrofit fields from their
 * providers.
 */
public final class IPACCAApplicationMembersInjector
    implements MembersInjector<IPACCAApplication> {
    private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

    private final Provider<PrefsWriter> prefsWriterProvider;

    private final Provider<Retrofit> retrofitProvider;

    public IPACCAApplicationMembersInjector(
        Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
        Provider<PrefsWriter> prefsWriterProvider,
        Provider<Retrofit> retrofitProvider) {
        // Asserts only run when Java assertions are enabled, so on a normal run a null provider is
        // stored and surfaces as a NullPointerException during injectMembers.
        assert activityInjectorProvider != null;
        this.activityInjectorProvider = activityInjectorProvider;
        assert prefsWriterProvider != null;
        this.prefsWriterProvider = prefsWriterProvider;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<IPACCAApplication> create(
        Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
        Provider<PrefsWriter> prefsWriterProvider,
        Provider<Retrofit> retrofitProvider) {
        return new IPACCAApplicationMembersInjector(
            activityInjectorProvider, prefsWriterProvider, retrofitProvider);
    }

    @Override
    public void injectMembers(IPACCAApplication instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The three fields are set in this order; if a provider's get() throws, the fields after
        // it stay unset.
        instance.activityInjector = activityInjectorProvider.get();
        instance.prefsWriter = prefsWriterProvider.get();
        instance.retrofit = retrofitProvider.get();
    }
}
