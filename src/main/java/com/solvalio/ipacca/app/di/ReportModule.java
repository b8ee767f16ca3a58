/*
 * Declares the subcomponent that injects ReportActivity and the abstract builder that
 * DaggerAppComponent extends to create it.
 */
package com.solvalio.ipacca.app.di;

import com.solvalio.ipacca.app.ReportActivity;

public abstract class ReportModule {


    public interface ReportSubcomponent extends dagger.android.AndroidInjector<ReportActivity> {

        abstract class ReportSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<ReportActivity> {
        }

    }

}
