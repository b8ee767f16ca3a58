/*
 * Sends a map position and locale to the API and publishes the parsed content, an error and a
 * loading flag as LiveData. loadGreeting builds a Retrofit client for the locale and runs the
 * request on the IO scheduler. It parses the JSON string through parseResponse and delivers the
 * outcome on the main thread. Success stores the content and clears the error, and failure does
 * the reverse; both tell the loading scheduler to stop.
 */
package com.solvalio.ipacca.app.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import com.solvalio.ipacca.app.api.ApiException;
import com.solvalio.ipacca.app.api.ApiFactory;
import com.solvalio.ipacca.app.api.ApiService;
import com.solvalio.ipacca.app.api.ResponseParser;
import com.solvalio.ipacca.app.model.LocationInfo;
import com.solvalio.ipacca.app.utils.DelayedActionScheduler;
import com.google.android.gms.maps.model.LatLng;

import retrofit2.Retrofit;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Sends a location to the API and exposes the content returned for it,
 * along with the error and loading state of the request.
 */
public class GreetingViewModel extends ViewModel {

    /**
     * Replaced on every loadGreeting call by a client built for that call's locale.
     */
    private Retrofit api;
    private MutableLiveData<LocationInfo> result;
    private CompositeDisposable disposables;
    private MutableLiveData<ApiException> error;
    private MutableLiveData<Boolean> loading;
    private DelayedActionScheduler loadingScheduler;

    public GreetingViewModel(Retrofit api) {
        this.api = api;
        disposables = new CompositeDisposable();

        // The fields are still null while the constructor runs, so each of these LiveData objects
        // is always created here.
        if (this.result == null) {
            result = new MutableLiveData<>();
        }

        if (loading == null) {
            loading = new MutableLiveData<>();
        }

        if (this.error == null) {
            this.error = new MutableLiveData<>();
            // Observers therefore start with an explicit null error rather than no value.
            this.error.setValue(null);
        }

        // The scheduler reports start and stop through this listener, which is the only code that
        // writes loading.
        this.loadingScheduler = new DelayedActionScheduler(new DelayedActionScheduler.Listener() {
            @Override
            public void onStarted() {
                loading.setValue(true);
            }
            @Override
            public void onStopped() {
                loading.setValue(false);
            }
        });
    }

    /**
     * Parsing is deferred until subscription; a malformed string makes JSONObject throw, and the
     * error consumer in loadGreeting maps that to the generic ApiException.
     */
    private Single<LocationInfo> parseResponse(final String json) {
        return Single.fromCallable(new Callable<LocationInfo>() {
            @Override
            public LocationInfo call() throws Exception {
                JSONObject rsObj = new JSONObject(json);
                ApiException maybe_exc = ApiException.fromJson(rsObj);

                // throw it to the onError() listener of RxJava
                if (maybe_exc != null) throw maybe_exc;

                // otherwise parse the response as normal
                return new ResponseParser(rsObj).parse();
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing stops pending requests, so their callbacks no longer write to the LiveData
        // after the model is cleared.
        if (disposables != null) disposables.dispose();
    }

    public void loadGreeting(final LatLng pos, final String localeVal) {
        // The radius comes from Remote Config as a double and is narrowed to float for the
        // request.
        final float rad = (float) com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getDouble("default_radius");
        this.loadingScheduler.schedule(true);
        this.api = ApiFactory.createRetrofit(localeVal);

        // observeOn moves both consumers to the main thread, which LiveData.setValue requires.
        this.disposables.add(this.api.create(ApiService.class)
                .findLocation(pos.latitude, pos.longitude, rad, localeVal)
                .flatMap(new Function<String, SingleSource<LocationInfo>>() {
                    @Override
                    public SingleSource<LocationInfo> apply(String rs) {
                        return parseResponse(rs);
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LocationInfo>() {
                    @Override
                    public void accept(LocationInfo info) {
                        Log.i("greeting vm", "greeting response success");
                        result.setValue(info);
                        // Clearing the error keeps observers from showing a failure left over from
                        // an earlier request.
                        error.setValue(null);
                        loadingScheduler.schedule(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof ApiException) {
                            error.setValue((ApiException) throwable);
                        } else {
                            Log.e("greeting vm", "unknown, catastrophic response fail");
                            // Anything other than an ApiException, such as a network or parse
                            // failure, is reported with code 1.
                            error.setValue(new ApiException(1, "an unknown exception occurred"));
                        }
                        // Dropping the earlier content means observers never show old data beside
                        // a new error.
                        result.setValue(null);
                        loadingScheduler.schedule(false);
                    }
                })
        );
    }

    /**
     * Typed as LiveData so callers can observe it while only this model writes it.
     */
    public LiveData<LocationInfo> getLocationInfo() {
        return this.result;
    }

    /**
     * Observers receive null here, the same value they see after a failed request.
     */
    public void clearSelection() {
        this.result.setValue(null);
    }

    public LiveData<ApiException> getError() {
        return this.error;
    }

    public LiveData<Boolean> getLoading() {
        return this.loading;
    }

}
