package com.solvalio.ipacca.app;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new GreetingViewModelFactory on each get() call.
 */
public final class GreetingViewModelFactoryProvider
    implements Factory<GreetingViewModelFactory> {
    private final Provider<Retrofit> repositoryProvider;

    public GreetingViewModelFactoryProvider(Provider<Retrofit> repositoryProvider) {
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<GreetingViewModelFactory> create(
    Provider<Retrofit> repositoryProvider) {
        return new GreetingViewModelFactoryProvider(repositoryProvider);
    }

    @Override
    public GreetingViewModelFactory get() {
        // The repository is fetched from its provider at every get() call, not at construction.
        return new GreetingViewModelFactory(repositoryProvider.get());
    }
}
