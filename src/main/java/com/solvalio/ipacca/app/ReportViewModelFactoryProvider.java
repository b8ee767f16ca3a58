package com.solvalio.ipacca.app;

import d.n;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ReportViewModelFactory on each get() call, using a repository from the provider.
 */
public final class ReportViewModelFactoryProvider
    implements Factory<ReportViewModelFactory> {
    private final Provider<n> repositoryProvider;

    public ReportViewModelFactoryProvider(Provider<n> repositoryProvider) {
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<ReportViewModelFactory> create(
    Provider<n> repositoryProvider) {
        return new ReportViewModelFactoryProvider(repositoryProvider);
    }

    @Override
    public ReportViewModelFactory get() {
        // The repository is taken from its provider on every call, so any scoping comes from that
        // provider.
        return new ReportViewModelFactory(repositoryProvider.get());
    }
}
