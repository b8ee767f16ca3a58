/*
 * Wires the app's object graph by hand in the shape Dagger generates: a builder takes the
 * application, and initialize builds providers once that then inject the application. The
 * application receives a dispatching injector whose map sends WelcomeActivity, GreetingActivity
 * and ReportActivity to a fresh subcomponent builder, plus the shared PrefsWriter and Retrofit
 * providers. Each subcomponent is seeded with its activity, built, and then injects that activity,
 * reading the shared providers through the outer component. builder().setApplication(app).build()
 * must run before any injection.
 */
package com.solvalio.ipacca.app.di;

import android.app.Activity;

import com.solvalio.ipacca.app.GreetingActivity;
import com.solvalio.ipacca.app.GreetingActivityMembersInjector;
import com.solvalio.ipacca.app.GreetingViewModelFactory;
import com.solvalio.ipacca.app.GreetingViewModelFactoryProvider;
import com.solvalio.ipacca.app.IPACCAApplication;
import com.solvalio.ipacca.app.IPACCAApplicationMembersInjector;
import com.solvalio.ipacca.app.ReportActivity;
import com.solvalio.ipacca.app.ReportActivityMembersInjector;
import com.solvalio.ipacca.app.ReportViewModelFactory;
import com.solvalio.ipacca.app.ReportViewModelFactoryProvider;
import com.solvalio.ipacca.app.WelcomeActivity;
import com.solvalio.ipacca.app.WelcomeActivityMembersInjector;
import com.solvalio.ipacca.app.di.GreetingModule.GreetingSubcomponent;
import com.solvalio.ipacca.app.di.GreetingModule.GreetingSubcomponent.GreetingSubcomponentBuilder;
import com.solvalio.ipacca.app.di.ReportModule.ReportSubcomponent;
import com.solvalio.ipacca.app.di.ReportModule.ReportSubcomponent.ReportSubcomponentBuilder;
import com.solvalio.ipacca.app.di.WelcomeModule.WelcomeSubcomponent;
import com.solvalio.ipacca.app.di.WelcomeModule.WelcomeSubcomponent.WelcomeSubcomponentBuilder;
import com.solvalio.ipacca.app.settings.PrefsWriter;

import retrofit2.Retrofit;

import java.util.Map;

/**
 * Root component. It maps each activity class to a builder provider for its subcomponent and
 * shares the PrefsWriter and Retrofit providers with all of them.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Returns a new WelcomeSubcomponentBuilderImpl on each get(), so every injection starts from a
     * fresh builder.
     */
    private javax.inject.Provider<WelcomeSubcomponentBuilder> welcomeSubcomponentBuilderProvider;

    /**
     * The same provider object, seen through the AndroidInjector.Factory type that the activity
     * map needs.
     */
    private javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Activity>> welcomeSubcomponentBuilderFactoryProvider;

    /**
     * Returns a new greeting builder on each get().
     */
    private javax.inject.Provider<GreetingSubcomponentBuilder> greetingSubcomponentBuilderProvider;

    private javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Activity>> greetingSubcomponentBuilderFactoryProvider;

    /**
     * Returns a new report builder on each get().
     */
    private javax.inject.Provider<ReportSubcomponentBuilder> reportSubcomponentBuilderProvider;

    private javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Activity>> reportSubcomponentBuilderFactoryProvider;

    /**
     * Activity class to builder provider; the dispatching injector looks up the class of each
     * activity it is asked to inject.
     */
    private javax.inject.Provider<Map<Class<? extends Activity>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Activity>>>>
            mapOfClassOfAndProviderOfFactoryOfProvider;

    private javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorOfActivityProvider;

    /**
     * Hands back the application given to the builder on every get().
     */
    private javax.inject.Provider<IPACCAApplication> applicationProvider;

    /**
     * Memoized by DoubleCheck: every get() after the first returns the same PrefsWriter.
     */
    private javax.inject.Provider<PrefsWriter> prefsWriterProvider;

    /**
     * Memoized the same way, so all activities share one Retrofit client.
     */
    private javax.inject.Provider<Retrofit> retrofitProvider;

    /**
     * Built last in initialize, from the dispatching injector and both shared providers.
     */
    private dagger.MembersInjector<IPACCAApplication> iPACCAApplicationMembersInjector;

    /**
     * The assert only runs when assertions are enabled; build() is the only caller because the
     * constructor is private.
     */
    private DaggerAppComponent(AppComponentBuilderImpl builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Entry point; setApplication must be called before build().
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilderImpl();
    }

    /**
     * Order matters here: each provider must be assigned before anything that reads it. The
     * builder providers feed the map, the map feeds the dispatching injector, and the application
     * provider feeds the PrefsWriter and Retrofit providers. All of these are then used by the
     * application injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppComponentBuilderImpl builder) {
        this.welcomeSubcomponentBuilderProvider =
                new dagger.internal.Factory() {
                    public WelcomeSubcomponentBuilder get() {
                        return new WelcomeSubcomponentBuilderImpl();
                    }
                };
        // Unchecked cast of the same provider: the builder extends AndroidInjector.Builder, which
        // implements AndroidInjector.Factory, so each get() result fits the map's value type.
        this.welcomeSubcomponentBuilderFactoryProvider =
                (javax.inject.Provider) welcomeSubcomponentBuilderProvider;
        this.greetingSubcomponentBuilderProvider =
                new dagger.internal.Factory() {
                    public GreetingSubcomponentBuilder get() {
                        return new GreetingSubcomponentBuilderImpl();
                    }
                };
        this.greetingSubcomponentBuilderFactoryProvider =
                (javax.inject.Provider) greetingSubcomponentBuilderProvider;
        this.reportSubcomponentBuilderProvider = new dagger.internal.Factory() {
            public ReportSubcomponentBuilder get() {
                return new ReportSubcomponentBuilderImpl();
            }
        };
        this.reportSubcomponentBuilderFactoryProvider = (javax.inject.Provider) reportSubcomponentBuilderProvider;
        // Capacity 3 matches the three activity entries.
        this.mapOfClassOfAndProviderOfFactoryOfProvider =
                dagger.internal.MapProviderFactory
                        .<Class<? extends Activity>,
                                dagger.android.AndroidInjector.Factory<? extends Activity>
                                >builder(3)
                        .put(WelcomeActivity.class, welcomeSubcomponentBuilderFactoryProvider)
                        .put(GreetingActivity.class, greetingSubcomponentBuilderFactoryProvider)
                        .put(ReportActivity.class, reportSubcomponentBuilderFactoryProvider)
                        .build();
        this.dispatchingAndroidInjectorOfActivityProvider =
                dagger.android.DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
        // Wraps the instance set by setApplication; build() has already checked it is non-null.
        this.applicationProvider = dagger.internal.InstanceFactory.create(builder.application);
        // The PrefsWriter and Retrofit providers are wrapped by DoubleCheck.provider. Both are handed to every
        // subcomponent through DaggerAppComponent.this.
        this.prefsWriterProvider =
                dagger.internal.DoubleCheck.provider(PrefsWriterFactory.create(builder.module, applicationProvider));
        // Built from the same module and application provider as the PrefsWriter; since the result
        // is cached, the locale's language is read only on the first get().
        this.retrofitProvider = dagger.internal.DoubleCheck.provider(RetrofitFactory.create(builder.module, applicationProvider));
        this.iPACCAApplicationMembersInjector =
                IPACCAApplicationMembersInjector.create(
                        dispatchingAndroidInjectorOfActivityProvider, prefsWriterProvider, retrofitProvider);
    }

    @Override
    public void inject(IPACCAApplication app) {
        // Fills the application's members from the dispatching activity injector and the
        // PrefsWriter and Retrofit providers.
        iPACCAApplicationMembersInjector.injectMembers(app);
    }

    /**
     * Collects the module and the application; the module is optional and defaults to a new
     * AppModule, the application is required.
     */
    private static final class AppComponentBuilderImpl implements AppComponentBuilder {
        private AppModule module;

        private IPACCAApplication application;

        @Override
        public AppComponentBuilder setApplication(IPACCAApplication app) {
            // Delegates so both setters share the same null check.
            return withApplication(app);
        }

        @Override
        public AppComponent build() {
            // A missing module is filled in rather than rejected.
            if (module == null) {
                this.module = new AppModule();
            }
            // For example, builder().build() with no application throws IllegalStateException
            // naming IPACCAApplication.
            if (application == null) {
                throw new IllegalStateException(IPACCAApplication.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        /**
         * Passing null here fails at once through Preconditions.checkNotNull, before build() is reached.
         */
        public AppComponentBuilderImpl withApplication(IPACCAApplication application) {
            this.application = dagger.internal.Preconditions.checkNotNull(application);
            return this;
        }
    }

    /**
     * dagger.android reaches this through AndroidInjector.Builder.create, which calls seedInstance
     * with the activity and then build().
     */
    private final class WelcomeSubcomponentBuilderImpl extends WelcomeSubcomponentBuilder {
        private WelcomeActivity activity;

        /**
         * build() only works after seedInstance(WelcomeActivity) has set the activity.
         */
        public WelcomeSubcomponent build() {
            if (activity == null) {
                throw new IllegalStateException(WelcomeActivity.class.getCanonicalName() + " must be set");
            }
            return new WelcomeSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(WelcomeActivity arg) {
            // A null activity is rejected here, at seeding time.
            this.activity = dagger.internal.Preconditions.checkNotNull(arg);
        }
    }

    /**
     * Holds the members injector for one WelcomeActivity injection.
     */
    private final class WelcomeSubcomponentImpl implements WelcomeSubcomponent {
        private dagger.MembersInjector<WelcomeActivity> welcomeActivityMembersInjector;

        private WelcomeSubcomponentImpl(WelcomeSubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(WelcomeSubcomponentBuilderImpl builder) {
            // The welcome activity gets the app-wide PrefsWriter and Retrofit providers, not copies
            // of its own.
            this.welcomeActivityMembersInjector =
                    WelcomeActivityMembersInjector.create(
                            DaggerAppComponent.this.prefsWriterProvider, DaggerAppComponent.this.retrofitProvider);
        }

        @Override
        public void inject(WelcomeActivity arg) {
            // Sets the activity's members from the outer component's PrefsWriter and Retrofit
            // providers.
            welcomeActivityMembersInjector.injectMembers(arg);
        }
    }

    /**
     * Same seed-then-build contract as the welcome builder.
     */
    private final class GreetingSubcomponentBuilderImpl extends GreetingSubcomponentBuilder {
        private GreetingActivity activity;

        /**
         * build() only works after seedInstance(GreetingActivity) has set the activity.
         */
        public GreetingSubcomponent build() {
            if (activity == null) {
                throw new IllegalStateException(GreetingActivity.class.getCanonicalName() + " must be set");
            }
            return new GreetingSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(GreetingActivity arg) {
            this.activity = dagger.internal.Preconditions.checkNotNull(arg);
        }
    }

    /**
     * Because the map's provider yields a new builder per request, each GreetingActivity injection
     * creates its own subcomponent and view-model factory provider, while Retrofit stays shared.
     */
    private final class GreetingSubcomponentImpl implements GreetingSubcomponent {
        private javax.inject.Provider<GreetingViewModelFactory> greetingViewModelFactoryProvider;

        private dagger.MembersInjector<GreetingActivity> greetingActivityMembersInjector;

        private GreetingSubcomponentImpl(GreetingSubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(GreetingSubcomponentBuilderImpl builder) {
            // The view-model factory provider is created once per subcomponent, on top of the
            // shared Retrofit provider.
            this.greetingViewModelFactoryProvider =
                    GreetingViewModelFactoryProvider.create(DaggerAppComponent.this.retrofitProvider);
            this.greetingActivityMembersInjector =
                    GreetingActivityMembersInjector.create(greetingViewModelFactoryProvider);
        }

        @Override
        public void inject(GreetingActivity arg) {
            // Supplies the activity with the view-model factory provider built in initialize.
            greetingActivityMembersInjector.injectMembers(arg);
        }
    }

    /**
     * Same seed-then-build contract as the welcome builder.
     */
    private final class ReportSubcomponentBuilderImpl extends ReportSubcomponentBuilder {
        private ReportActivity activity;

        /**
         * build() only works after seedInstance(ReportActivity) has set the activity.
         */
        public ReportSubcomponent build() {
            if (activity == null) {
                throw new IllegalStateException(ReportActivity.class.getCanonicalName() + " must be set");
            }
            return new ReportSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ReportActivity arg) {
            this.activity = dagger.internal.Preconditions.checkNotNull(arg);
        }
    }

    /**
     * As with the greeting subcomponent, each ReportActivity injection builds a new instance
     * around the shared Retrofit provider.
     */
    private final class ReportSubcomponentImpl implements ReportSubcomponent {
        private javax.inject.Provider<ReportViewModelFactory> reportViewModelFactoryProvider;

        private dagger.MembersInjector<ReportActivity> reportActivityMembersInjector;

        private ReportSubcomponentImpl(ReportSubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(ReportSubcomponentBuilderImpl builder) {
            // The view-model factory provider is created once per subcomponent, on top of the
            // shared Retrofit provider.
            this.reportViewModelFactoryProvider =
                    ReportViewModelFactoryProvider.create(DaggerAppComponent.this.retrofitProvider);
            this.reportActivityMembersInjector =
                    ReportActivityMembersInjector.create(reportViewModelFactoryProvider);
        }

        @Override
        public void inject(ReportActivity arg) {
            // Supplies the activity with the report view-model factory provider.
            reportActivityMembersInjector.injectMembers(arg);
        }
    }
}
