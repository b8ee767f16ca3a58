/*
 * Declares the subcomponent that injects GreetingActivity and the abstract builder that
 * DaggerAppComponent extends to create it.
 */
package com.solvalio.ipacca.app.di;

import com.solvalio.ipacca.app.GreetingActivity;

public abstract class GreetingModule {


    public interface GreetingSubcomponent extends dagger.android.AndroidInjector<GreetingActivity> {

        abstract class GreetingSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<GreetingActivity> {
        }

    }

}
