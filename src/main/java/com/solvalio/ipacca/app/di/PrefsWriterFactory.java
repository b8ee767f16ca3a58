/*
 * Provider that asks AppModule for a PrefsWriter, fetching the application from its provider on
 * each call and rejecting a null result with a NullPointerException.
 */
package com.solvalio.ipacca.app.di;

import com.solvalio.ipacca.app.IPACCAApplication;
import com.solvalio.ipacca.app.settings.PrefsWriter;

public final class PrefsWriterFactory implements dagger.internal.Factory {
    private final AppModule module;

    private final javax.inject.Provider<IPACCAApplication> applicationProvider;

    public PrefsWriterFactory(AppModule module, javax.inject.Provider<IPACCAApplication> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public PrefsWriter providePrefsWriter() {
        return dagger.internal.Preconditions.checkNotNull(module.providePrefsWriter(applicationProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return providePrefsWriter();
    }

    /**
     * Static entry used by DaggerAppComponent; the constructor's asserts check both arguments only
     * when assertions are enabled.
     */
    public static dagger.internal.Factory<PrefsWriter> create(AppModule module,
                                              javax.inject.Provider<IPACCAApplication> applicationProvider) {
        return new PrefsWriterFactory(module, applicationProvider);
    }
}
