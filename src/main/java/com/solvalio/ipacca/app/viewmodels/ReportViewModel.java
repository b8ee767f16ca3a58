package com.solvalio.ipacca.app.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.m;
import android.arch.lifecycle.r;

import b.b.b.a_2;
import b.b.d.d_2;

import com.solvalio.ipacca.app.api.ApiService;

import d.n;

import java.util.concurrent.TimeUnit;

public class ReportViewModel extends r {

    private n api;
    /**
     * Success and error are only ever set to true and never reset, so observers see the last
     * outcome until a new model is created.
     */
    private m<Boolean> loading, success, error;
    private a_2 disposables;

    public ReportViewModel(n api) {
        this.api = api;
        loading = new m<>();
        success = new m<Boolean>();
        error = new m<Boolean>();
        disposables = new a_2();
    }

    @Override
    protected void a() {
        super.a();
        if (this.disposables != null) this.disposables.c();
    }

    public void submitReport(double lat, double lng, String name, String email, String location,
                             String first, String last, String category, String report, String locale) {
        // Loading is set before subscribing and cleared in both callbacks, so it never stays true
        // after a finished request.
        loading.a(true);
        disposables.a(api.a(ApiService.class).submitFeedback(lat, lng, name, email, location,
                first, last, category, report, locale)
                .b(b.b.h.a_2.b())
                .a(1L, TimeUnit.SECONDS)
                .a(b.b.a.b.a_2.a())
                .a(new d_2<String>() {
                    @Override
                    public void a(String rs) {
                        loading.a(false);
                        success.a(true);
                    }
                }, new d_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) {
                        loading.a(false);
                        error.a(true);
                    }
                })
        );
    }

    public LiveData<Boolean> getLoading() {
        return this.loading;
    }

    public LiveData<Boolean> getSuccess() {
        return this.success;
    }

    public LiveData<Boolean> getError() {
        return this.error;
    }

}
