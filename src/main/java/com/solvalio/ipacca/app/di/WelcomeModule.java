/*
 * Declares the subcomponent that injects WelcomeActivity and the abstract builder that
 * DaggerAppComponent extends to create it.
 */
package com.solvalio.ipacca.app.di;

import com.solvalio.ipacca.app.WelcomeActivity;

public abstract class WelcomeModule {


    public interface WelcomeSubcomponent extends dagger.android.AndroidInjector<WelcomeActivity> {

        abstract class WelcomeSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<WelcomeActivity> {
        }

    }

}
