package com.solvalio.ipacca.app;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ReportViewModelFactory on each get() call, using a repository from the provider.
 */
public final class ReportViewModelFactoryProvider
    implements Factory<ReportViewModelFactory> {
    private final Provider<Retrofit> repositoryProvider;

    public ReportViewModelFactoryProvider(Provider<Retrofit> repositoryProvider) {
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<ReportViewModelFactory> create(
    Provider<Retrofit> repositoryProvider) {
        return new ReportViewModelFactoryProvider(repositoryProvider);
    }

    @Override
    public ReportViewModelFactory get() {
        // The repository is taken from its provider on every call, so any scoping comes from that
        // provider.
        return new ReportViewModelFactory(repositoryProvider.get());
    }
}
