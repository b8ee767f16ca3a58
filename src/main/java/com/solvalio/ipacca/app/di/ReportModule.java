package com.solvalio.ipacca.app.di;

import com.solvalio.ipacca.app.ReportActivity;

/**
 * Holds only the subcomponent type for ReportActivity. Its builder is implemented inside
 * DaggerAppComponent.
 */
public abstract class ReportModule {


    public interface ReportSubcomponent extends a.a.b_2<ReportActivity> {

        abstract class ReportSubcomponentBuilder extends a.a.b_2.a_2<ReportActivity> {
        }

    }

}
