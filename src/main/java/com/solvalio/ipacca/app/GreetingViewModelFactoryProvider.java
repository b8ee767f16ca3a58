/*
 * Supplies GreetingViewModelFactory instances to the injection graph by wrapping a Retrofit
 * provider and building a new factory on each get() call.
 */
package com.solvalio.ipacca.app;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GreetingViewModelFactoryProvider
    implements Factory<GreetingViewModelFactory> {
    private final Provider<Retrofit> retrofitProvider;

    public GreetingViewModelFactoryProvider(Provider<Retrofit> retrofitProvider) {
        // The null check is a Java assert, so it only runs when assertions are enabled; otherwise
        // a null provider fails later, inside get().
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<GreetingViewModelFactory> create(
    Provider<Retrofit> retrofitProvider) {
        return new GreetingViewModelFactoryProvider(retrofitProvider);
    }

    @Override
    public GreetingViewModelFactory get() {
        // The Retrofit client is fetched from its provider at every get() call, not at construction.
        return new GreetingViewModelFactory(retrofitProvider.get());
    }
}
