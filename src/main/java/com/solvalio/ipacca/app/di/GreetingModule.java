package com.solvalio.ipacca.app.di;

import com.solvalio.ipacca.app.GreetingActivity;

/**
 * Holds only the subcomponent type for GreetingActivity. Its builder is implemented inside
 * DaggerAppComponent.
 */
public abstract class GreetingModule {


    public interface GreetingSubcomponent extends a.a.b_2<GreetingActivity> {

        abstract class GreetingSubcomponentBuilder extends a.a.b_2.a_2<GreetingActivity> {
        }

    }

}
