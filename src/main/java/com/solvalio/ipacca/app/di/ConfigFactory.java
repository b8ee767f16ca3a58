package com.solvalio.ipacca.app.di;

import com.solvalio.ipacca.app.IPACCAApplication;

import d.n;

/**
 * Provider for the configured n client built by AppModule.provideConfig. It fails if the module
 * returns null.
 */
public final class ConfigFactory implements a.b.c_2 {
    private final AppModule module;

    private final javax.a.a_2<IPACCAApplication> applicationProvider;

    /**
     * The null checks are asserts, so they only run when assertions are enabled.
     */
    public ConfigFactory(AppModule module, javax.a.a_2<IPACCAApplication> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public n provideConfig() {
        return a.b.f.a(module.provideConfig(applicationProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return provideConfig();
    }

    public static a.b.c_2<n> create(AppModule module,
                                    javax.a.a_2<IPACCAApplication> applicationProvider) {
        return new ConfigFactory(module, applicationProvider);
    }
}
