package com.solvalio.ipacca.app;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ReportViewModelFactory on each get() call, using a Retrofit client from the provider.
 */
public final class ReportViewModelFactoryProvider
    implements Factory<ReportViewModelFactory> {
    private final Provider<Retrofit> retrofitProvider;

    public ReportViewModelFactoryProvider(Provider<Retrofit> retrofitProvider) {
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<ReportViewModelFactory> create(
    Provider<Retrofit> retrofitProvider) {
        return new ReportViewModelFactoryProvider(retrofitProvider);
    }

    @Override
    public ReportViewModelFactory get() {
        // The Retrofit client is taken from its provider on every call, so any scoping comes from that
        // provider.
        return new ReportViewModelFactory(retrofitProvider.get());
    }
}
