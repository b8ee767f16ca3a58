package com.solvalio.ipacca.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ca.solvalio.ipac.R;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.solvalio.ipacca.server.ApiServer;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GreetingActivityTest {
    private HttpServer server;
    private ActivityController<GreetingActivity> controller;
    private GreetingActivity activity;
    private GoogleMap map;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        controller = Robolectric.buildActivity(GreetingActivity.class).setup();
        activity = controller.get();
        TestSupport.idle();
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(readyMap -> map = readyMap);
        TestSupport.idle();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        server.stop(0);
    }

    private void tap(LatLng point) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 8));
        View surface = activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, surface.getWidth() / 2f, surface.getHeight() / 2f, 0));
        TestSupport.idleFor(300);
        TestSupport.idle();
    }

    @Test
    public void tapLoadsTheTerritoriesIntoTheList() {
        tap(new LatLng(53.55, -113.49));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(8, list.getAdapter().getItemCount());
        TestSupport.idleFor(1000);
        System.out.println("offset " + activity.getScrollOffset() + " range " + activity.getScrollRange());
    }
}
