package com.solvalio.ipacca.app.di;

import com.solvalio.ipacca.app.WelcomeActivity;

/**
 * Holds only the subcomponent type for WelcomeActivity. Its builder is implemented inside
 * DaggerAppComponent.
 */
public abstract class WelcomeModule {


    public interface WelcomeSubcomponent extends a.a.b_2<WelcomeActivity> {

        abstract class WelcomeSubcomponentBuilder extends a.a.b_2.a_2<WelcomeActivity> {
        }

    }

}
