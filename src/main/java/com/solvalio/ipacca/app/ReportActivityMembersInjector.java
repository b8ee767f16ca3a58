/*
 * Sets the viewModelFactory field of a ReportActivity from a ReportViewModelFactory provider. The
 * provider is asked once per injectMembers call, so whether activities share the factory depends
 * on that provider.
 */
package com.solvalio.ipacca.app;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportActivityMembersInjector implements MembersInjector<ReportActivity> {
    private final Provider<ReportViewModelFactory> viewModelFactoryProvider;

    public ReportActivityMembersInjector(Provider<ReportViewModelFactory> viewModelFactoryProvider) {
        assert viewModelFactoryProvider != null;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<ReportActivity> create(Provider<ReportViewModelFactory> viewModelFactoryProvider) {
        return new ReportActivityMembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(ReportActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Runs only after the null check above; a null activity throws NullPointerException
        // without touching the provider.
        instance.viewModelFactory = viewModelFactoryProvider.get();
    }
}
