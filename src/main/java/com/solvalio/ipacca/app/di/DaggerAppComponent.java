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

import d.n;

import java.util.Map;

/**
 * Root component. It maps each activity class to a builder provider for its subcomponent and
 * shares the repository and config providers with all of them.
 */
public final class DaggerAppComponent implements AppComponent {
    private javax.a.a_2<WelcomeSubcomponentBuilder> welcomeSubcomponentBuilderProvider;

    private javax.a.a_2<a.a.b_2.b_3<? extends Activity>> welcomeSubcomponentBuilderFactoryProvider;

    private javax.a.a_2<GreetingSubcomponentBuilder> greetingSubcomponentBuilderProvider;

    private javax.a.a_2<a.a.b_2.b_3<? extends Activity>> greetingSubcomponentBuilderFactoryProvider;

    private javax.a.a_2<ReportSubcomponentBuilder> reportSubcomponentBuilderProvider;

    private javax.a.a_2<a.a.b_2.b_3<? extends Activity>> reportSubcomponentBuilderFactoryProvider;

    private javax.a.a_2<Map<Class<? extends Activity>, javax.a.a_2<a.a.b_2.b_3<? extends Activity>>>>
            mapOfClassOfAndProviderOfFactoryOfProvider;

    private javax.a.a_2<a.a.c_2<Activity>> dispatchingAndroidInjectorOfActivityProvider;

    private javax.a.a_2<IPACCAApplication> applicationProvider;

    private javax.a.a_2<PrefsWriter> repositoryProvider;

    private javax.a.a_2<n> configProvider;

    private a.a_2<IPACCAApplication> iPACCAApplicationMembersInjector;

    private DaggerAppComponent(AppComponentBuilderImpl builder) {
        assert builder != null;
        initialize(builder);
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilderImpl();
    }

    /**
     * Order matters here: each provider must be assigned before anything that reads it. The
     * builder providers feed the map, the map feeds the dispatching injector, and the application
     * provider feeds the repository and config providers. All of these are then used by the
     * application injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppComponentBuilderImpl builder) {
        // Each get() call returns a new builder, so every activity injection gets its own
        // subcomponent.
        this.welcomeSubcomponentBuilderProvider =
                new a.b.c_2() {
                    public WelcomeSubcomponentBuilder get() {
                        return new WelcomeSubcomponentBuilderImpl();
                    }

                    @Override
                    public Object b() {
                        return get();
                    }
                };
        // This unchecked cast lets the specific builder provider go into the map, whose values are
        // typed as providers of generic activity builders.
        this.welcomeSubcomponentBuilderFactoryProvider =
                (javax.a.a_2) welcomeSubcomponentBuilderProvider;
        this.greetingSubcomponentBuilderProvider =
                new a.b.c_2() {
                    public GreetingSubcomponentBuilder get() {
                        return new GreetingSubcomponentBuilderImpl();
                    }

                    @Override
                    public Object b() {
                        return get();
                    }
                };
        this.greetingSubcomponentBuilderFactoryProvider =
                (javax.a.a_2) greetingSubcomponentBuilderProvider;
        this.reportSubcomponentBuilderProvider = new a.b.c_2() {
            public ReportSubcomponentBuilder get() {
                return new ReportSubcomponentBuilderImpl();
            }

            @Override
            public Object b() {
                return get();
            }
        };
        this.reportSubcomponentBuilderFactoryProvider = (javax.a.a_2) reportSubcomponentBuilderProvider;
        // The map is sized for 3 entries, one per activity. An activity added later needs an entry
        // here and a larger size.
        this.mapOfClassOfAndProviderOfFactoryOfProvider =
                a.b.e
                        .<Class<? extends Activity>,
                                javax.a.a_2<a.a.b_2.b_3<? extends Activity>>
                                >a(3)
                        .a(WelcomeActivity.class, welcomeSubcomponentBuilderFactoryProvider)
                        .a(GreetingActivity.class, greetingSubcomponentBuilderFactoryProvider)
                        .a(ReportActivity.class, reportSubcomponentBuilderFactoryProvider)
                        .a();
        this.dispatchingAndroidInjectorOfActivityProvider =
                a.a.d_2.a(mapOfClassOfAndProviderOfFactoryOfProvider);
        this.applicationProvider = a.b.d_2.a(builder.application);
        // The repository and config providers are wrapped by a.b.b_2.a. Both are handed to every
        // subcomponent through DaggerAppComponent.this.
        this.repositoryProvider =
                a.b.b_2.a(RepositoryFactory.create(builder.module, applicationProvider));
        this.configProvider = a.b.b_2.a(ConfigFactory.create(builder.module, applicationProvider));
        this.iPACCAApplicationMembersInjector =
                IPACCAApplicationMembersInjector.create(
                        dispatchingAndroidInjectorOfActivityProvider, repositoryProvider, configProvider);
    }

    @Override
    public void inject(IPACCAApplication app) {
        iPACCAApplicationMembersInjector.a(app);
    }

    private static final class AppComponentBuilderImpl implements AppComponentBuilder {
        private AppModule module;

        private IPACCAApplication application;

        @Override
        public AppComponentBuilder setApplication(IPACCAApplication app) {
            return withApplication(app);
        }

        /**
         * A missing module is created with its defaults. A missing application cannot be filled
         * in, so build() throws instead.
         */
        @Override
        public AppComponent build() {
            if (module == null) {
                this.module = new AppModule();
            }
            if (application == null) {
                throw new IllegalStateException(IPACCAApplication.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        /**
         * Passing null here fails at once through a.b.f.a, before build() is reached.
         */
        public AppComponentBuilderImpl withApplication(IPACCAApplication application) {
            this.application = a.b.f.a(application);
            return this;
        }
    }

    private final class WelcomeSubcomponentBuilderImpl extends WelcomeSubcomponentBuilder {
        private WelcomeActivity activity;

        /**
         * build() only works after a(WelcomeActivity) has set the activity.
         */
        public WelcomeSubcomponent build() {
            if (activity == null) {
                throw new IllegalStateException(WelcomeActivity.class.getCanonicalName() + " must be set");
            }
            return new WelcomeSubcomponentImpl(this);
        }

        @Override
        public void a(WelcomeActivity arg) {
            this.activity = a.b.f.a(arg);
        }

        @Override
        public a.a.b_2 b() {
            return build();
        }
    }

    private final class WelcomeSubcomponentImpl implements WelcomeSubcomponent {
        private a.a_2<WelcomeActivity> welcomeActivityMembersInjector;

        private WelcomeSubcomponentImpl(WelcomeSubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(WelcomeSubcomponentBuilderImpl builder) {
            // The welcome activity gets the app-wide repository and config providers, not copies
            // of its own.
            this.welcomeActivityMembersInjector =
                    WelcomeActivityMembersInjector.create(
                            DaggerAppComponent.this.repositoryProvider, DaggerAppComponent.this.configProvider);
        }

        @Override
        public void a(WelcomeActivity arg) {
            welcomeActivityMembersInjector.a(arg);
        }
    }

    private final class GreetingSubcomponentBuilderImpl extends GreetingSubcomponentBuilder {
        private GreetingActivity activity;

        /**
         * build() only works after a(GreetingActivity) has set the activity.
         */
        public GreetingSubcomponent build() {
            if (activity == null) {
                throw new IllegalStateException(GreetingActivity.class.getCanonicalName() + " must be set");
            }
            return new GreetingSubcomponentImpl(this);
        }

        @Override
        public void a(GreetingActivity arg) {
            this.activity = a.b.f.a(arg);
        }

        @Override
        public a.a.b_2 b() {
            return build();
        }
    }

    private final class GreetingSubcomponentImpl implements GreetingSubcomponent {
        private javax.a.a_2<GreetingViewModelFactory> greetingViewModelFactoryProvider;

        private a.a_2<GreetingActivity> greetingActivityMembersInjector;

        private GreetingSubcomponentImpl(GreetingSubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(GreetingSubcomponentBuilderImpl builder) {
            // The view-model factory provider is created once per subcomponent, on top of the
            // shared config provider.
            this.greetingViewModelFactoryProvider =
                    GreetingViewModelFactoryProvider.create(DaggerAppComponent.this.configProvider);
            this.greetingActivityMembersInjector =
                    GreetingActivityMembersInjector.create(greetingViewModelFactoryProvider);
        }

        @Override
        public void a(GreetingActivity arg) {
            greetingActivityMembersInjector.a(arg);
        }
    }

    private final class ReportSubcomponentBuilderImpl extends ReportSubcomponentBuilder {
        private ReportActivity activity;

        /**
         * build() only works after a(ReportActivity) has set the activity.
         */
        public ReportSubcomponent build() {
            if (activity == null) {
                throw new IllegalStateException(ReportActivity.class.getCanonicalName() + " must be set");
            }
            return new ReportSubcomponentImpl(this);
        }

        @Override
        public void a(ReportActivity arg) {
            this.activity = a.b.f.a(arg);
        }

        @Override
        public a.a.b_2 b() {
            return build();
        }
    }

    private final class ReportSubcomponentImpl implements ReportSubcomponent {
        private javax.a.a_2<ReportViewModelFactory> reportViewModelFactoryProvider;

        private a.a_2<ReportActivity> reportActivityMembersInjector;

        private ReportSubcomponentImpl(ReportSubcomponentBuilderImpl builder) {
            assert builder != null;
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(ReportSubcomponentBuilderImpl builder) {
            // The view-model factory provider is created once per subcomponent, on top of the
            // shared config provider.
            this.reportViewModelFactoryProvider =
                    ReportViewModelFactoryProvider.create(DaggerAppComponent.this.configProvider);
            this.reportActivityMembersInjector =
                    ReportActivityMembersInjector.create(reportViewModelFactoryProvider);
        }

        @Override
        public void a(ReportActivity arg) {
            reportActivityMembersInjector.a(arg);
        }
    }
}
