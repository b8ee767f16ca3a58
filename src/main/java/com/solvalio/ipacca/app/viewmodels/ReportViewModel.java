/*
 * Submits a feedback report with app and device details to the API and publishes loading, success
 * and error flags as LiveData. submitReport raises loading and runs the request on the IO
 * scheduler. On the main thread it then clears loading and raises the flag that matches the
 * outcome, and onCleared disposes any request still in flight.
 */
package com.solvalio.ipacca.app.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import com.solvalio.ipacca.app.api.ApiService;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class ReportViewModel extends ViewModel {

    private Retrofit api;
    /**
     * success and error start without a value and are only ever set to true, one of them per
     * finished request.
     */
    private MutableLiveData<Boolean> loading, success, error;
    private CompositeDisposable disposables;

    public ReportViewModel(Retrofit api) {
        this.api = api;
        loading = new MutableLiveData<>();
        success = new MutableLiveData<Boolean>();
        error = new MutableLiveData<Boolean>();
        disposables = new CompositeDisposable();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (this.disposables != null) this.disposables.dispose();
    }

    public void submitReport(double lat, double lng, String greeting, String name, String email,
                             String comments, String appName, String appVersion, String osVersion, String deviceModel) {
        // Set before subscribing, so observers see the loading state before the network call
        // starts.
        loading.setValue(true);
        // The one-second delay holds back a successful result, so the loading state stays visible
        // for at least that long.
        disposables.add(api.create(ApiService.class).submitFeedback(lat, lng, greeting, name, email,
                comments, appName, appVersion, osVersion, deviceModel)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .delay(1L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String rs) {
                        // The response body is ignored; any successful reply counts as success.
                        loading.setValue(false);
                        success.setValue(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loading.setValue(false);
                        error.setValue(true);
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
