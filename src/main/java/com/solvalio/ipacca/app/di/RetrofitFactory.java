/*
 * Supplies the Retrofit client to the dependency graph by calling the module with the application
 * taken from its provider at call time.
 */
package com.solvalio.ipacca.app.di;

import com.solvalio.ipacca.app.IPACCAApplication;

import retrofit2.Retrofit;

/**
 * Provider for the configured Retrofit client built by AppModule.provideRetrofit. It fails if the module
 * returns null.
 */
public final class RetrofitFactory implements dagger.internal.Factory {
    private final AppModule module;

    private final javax.inject.Provider<IPACCAApplication> applicationProvider;

    public RetrofitFactory(AppModule module, javax.inject.Provider<IPACCAApplication> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public Retrofit provideRetrofit() {
        return dagger.internal.Preconditions.checkNotNull(module.provideRetrofit(applicationProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideRetrofit();
    }

    /**
     * Used by DaggerAppComponent with the component's module and application provider.
     */
    public static dagger.internal.Factory<Retrofit> create(AppModule module,
                                    javax.inject.Provider<IPACCAApplication> applicationProvider) {
        return new RetrofitFactory(module, applicationProvider);
    }
}
