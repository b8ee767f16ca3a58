package com.solvalio.ipacca.app;

import com.solvalio.ipacca.app.settings.PrefsWriter;

import retrofit2.Retrofit;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills WelcomeActivity's PrefsWriter and repository fields; used by AndroidInjection.inject in
 * onCreate.
 */
public final class WelcomeActivityMembersInjector
    implements MembersInjector<WelcomeActivity> {
    private final Provider<PrefsWriter> componentProvider;

    private final Provider<Retrofit> repositoryProvider;

    public WelcomeActivityMembersInjector(Provider<PrefsWriter> componentProvider,
        Provider<Retrofit> repositoryProvider) {
        // These asserts run only when enabled; otherwise a null provider fails on the first
        // injection.
        assert componentProvider != null;
        this.componentProvider = componentProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<WelcomeActivity> create(
        Provider<PrefsWriter> componentProvider,
        Provider<Retrofit> repositoryProvider) {
        return new WelcomeActivityMembersInjector(componentProvider, repositoryProvider);
    }

    /**
     * Throws on a null instance; both fields are set before onCreate goes on to super.onCreate.
     */
    @Override
    public void injectMembers(WelcomeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.component = componentProvider.get();
        instance.repository = repositoryProvider.get();
    }
}
