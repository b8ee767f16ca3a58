package com.solvalio.ipacca.app.di;

import com.solvalio.ipacca.app.IPACCAApplication;
import com.solvalio.ipacca.app.settings.PrefsWriter;

/**
 * Provider that asks the module for a PrefsWriter, using the application from applicationProvider.
 * A null result is rejected with the message shown.
 */
public final class RepositoryFactory implements a.b.c_2 {
    private final AppModule module;

    private final javax.a.a_2<IPACCAApplication> applicationProvider;

    /**
     * The null checks are asserts, so they only run when assertions are enabled.
     */
    public RepositoryFactory(AppModule module, javax.a.a_2<IPACCAApplication> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public PrefsWriter provideRepository() {
        return a.b.f.a(module.provideRepository(applicationProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return provideRepository();
    }

    public static a.b.c_2<PrefsWriter> create(AppModule module,
                                              javax.a.a_2<IPACCAApplication> applicationProvider) {
        return new RepositoryFactory(module, applicationProvider);
    }
}
