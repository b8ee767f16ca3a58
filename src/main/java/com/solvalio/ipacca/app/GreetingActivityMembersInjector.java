/*
 * Sets the viewModelFactory field of a GreetingActivity from a provider when injectMembers is
 * called. The provider is stored at construction and asked for a value once per injection, so
 * whether activities share a factory is decided by that provider.
 */
package com.solvalio.ipacca.app;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GreetingActivityMembersInjector implements MembersInjector<GreetingActivity> {
    private final Provider<GreetingViewModelFactory> viewModelFactoryProvider;

    public GreetingActivityMembersInjector(Provider<GreetingViewModelFactory> viewModelFactoryProvider) {
        assert viewModelFactoryProvider != null;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<GreetingActivity> create(Provider<GreetingViewModelFactory> viewModelFactoryProvider) {
        return new GreetingActivityMembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(GreetingActivity instance) {
        // A null activity is rejected with NullPointerException before the provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.viewModelFactory = viewModelFactoryProvider.get();
    }
}
