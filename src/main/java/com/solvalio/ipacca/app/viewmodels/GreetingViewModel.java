package com.solvalio.ipacca.app.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.m;
import android.arch.lifecycle.r;
import android.util.Log;

import b.b.b.a_2;
import b.b.d.d_2;
import b.b.d.e;
import b.b.i;
import b.b.k;

import com.solvalio.ipacca.app.api.ApiException;
import com.solvalio.ipacca.app.api.ApiFactory;
import com.solvalio.ipacca.app.api.ApiService;
import com.solvalio.ipacca.app.api.ResponseParser;
import com.solvalio.ipacca.app.model.LocationInfo;
import com.solvalio.ipacca.app.utils.DelayedActionScheduler;
import com.google.android.gms.maps.model.LatLng;

import d.n;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Sends a location to the API and exposes the content returned for it,
 * along with the error and loading state of the request.
 */
public class GreetingViewModel extends r {

    private n api;
    private m<LocationInfo> result;
    private a_2 disposables;
    private m<ApiException> error;
    private m<Boolean> loading;
    private DelayedActionScheduler locator;

    public GreetingViewModel(n api) {
        this.api = api;
        disposables = new a_2();

        // These fields are never set before the constructor, so each null check always creates a
        // new holder.
        if (this.result == null) {
            result = new m<>();
        }

        if (loading == null) {
            loading = new m<>();
        }

        if (this.error == null) {
            this.error = new m<>();
            // Starts the error holder with an explicit null so observers see "no error" rather
            // than no value.
            this.error.a((ApiException) null);
        }

        // The scheduler drives the loading flag; schedule(true) starts it and schedule(false)
        // stops it.
        this.locator = new DelayedActionScheduler(new DelayedActionScheduler.Listener() {
            @Override
            public void onStarted() {
                loading.a(true);
            }
            @Override
            public void onStopped() {
                loading.a(false);
            }
        });
    }

    private i<LocationInfo> parseResponse(final String json) {
        return i.a(new Callable<LocationInfo>() {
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
    protected void a() {
        super.a();
        // Disposing here cancels in-flight requests so callbacks do not post to a cleared model.
        if (disposables != null) disposables.c();
    }

    public void fetchGreeting(final LatLng pos, final String localeVal) {
        // The radius default is stored as a float, so this cast must match that type.
        final float rad = (float) com.google.firebase.b.a_2.a().b("default_radius");
        this.locator.schedule(true);
        // The client is rebuilt per call with the given locale, replacing the one passed to the
        // constructor.
        this.api = ApiFactory.createRetrofit(localeVal);

        this.disposables.a(this.api.a(ApiService.class)
                .findLocation(pos.latitude, pos.longitude, rad, localeVal)
                .a(new e<String, k<LocationInfo>>() {
                    @Override
                    public k<LocationInfo> a(String rs) {
                        return parseResponse(rs);
                    }
                }).b(b.b.h.a_2.b()).a(b.b.a.b.a_2.a())
                .a(new d_2<LocationInfo>() {
                    @Override
                    public void a(LocationInfo info) {
                        Log.i("greeting vm", "greeting response success");
                        // The error is reset after a success so an earlier failure does not
                        // linger.
                        result.a(info);
                        error.a((ApiException) null);
                        locator.schedule(false);
                    }
                }, new d_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) {
                        // Only ApiException values pass through; any other failure is replaced
                        // with code 1 so observers always receive an ApiException.
                        if (throwable instanceof ApiException) {
                            error.a((ApiException) throwable);
                        } else {
                            Log.e("greeting vm", "unknown, catastrophic response fail");
                            error.a(new ApiException(1, "an unknown exception occurred"));
                        }
                        // Clearing the result on failure keeps a stale location from showing
                        // beside the new error.
                        result.a(null);
                        locator.schedule(false);
                    }
                })
        );
    }

    public LiveData<LocationInfo> getResult() {
        return this.result;
    }

    public void clearResult() {
        this.result.a(null);
    }

    public LiveData<ApiException> getError() {
        return this.error;
    }

    public LiveData<Boolean> getLoading() {
        return this.loading;
    }

}
