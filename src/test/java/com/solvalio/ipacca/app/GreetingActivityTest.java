/*
 * Runs GreetingActivity against ApiServer: finding territories by map tap, place search and
 * current location; the permission, error and loading dialogs; the list rows; the collapsing bar;
 * back handling; saved state; and the landscape drawer. setUp starts the server before the
 * activity, puts RxJava's io scheduler on trampoline, then keeps the GoogleMap that getMapAsync
 * hands over. Tests drive the screen through helpers such as tap, row and appBarOffset, and read
 * results from the map, the list adapter, the latest dialog and the shared GreetingViewModel.
 * tearDown resets the RxJava plugins, so a scheduler a test swaps in does not reach the next test.
 */
package com.solvalio.ipacca.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ca.solvalio.ipac.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.solvalio.ipacca.app.behaviours.CustomAppBarBehaviour;
import com.solvalio.ipacca.app.content.ContentItem;
import com.solvalio.ipacca.app.customviews.LandscapeMapView;
import com.solvalio.ipacca.app.customviews.PortraitMapView;
import com.solvalio.ipacca.app.viewmodels.GreetingViewModel;
import com.solvalio.ipacca.server.ApiServer;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GreetingActivityTest {
    /**
     * The tests expect the server's reply for this point to list Treaty 6 and then Treaty 8, each
     * with two details.
     */
    private static final LatLng EDMONTON = new LatLng(53.55, -113.49);

    private HttpServer server;
    private ActivityController<GreetingActivity> controller;
    private GreetingActivity activity;
    /**
     * Null until the getMapAsync callback runs in setUp; every test that reads the camera or map
     * type depends on it.
     */
    private GoogleMap map;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        // The app's requests run at once on the test thread; their replies still reach the main
        // looper as in the app.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        controller = Robolectric.buildActivity(GreetingActivity.class).setup();
        activity = controller.get();
        TestSupport.idle();
        // The callback comes through the main looper, which is why another idle follows before any
        // test uses map.
        mapFragment().getMapAsync(readyMap -> map = readyMap);
        TestSupport.idle();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        server.stop(0);
    }

    private SupportMapFragment mapFragment() {
        return (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
    }

    /**
     * Taps the middle of the map through the activity, as a finger would, with the camera on the
     * point, and lets the camera move and the reply come in.
     */
    private void tap(LatLng point) {
        // The first period outlasts the 250 ms camera move described in
        // barBackAtFullBeforeTheMarkerHasFadedInDropsTheSelection; the second covers the reply and
        // the 250 ms marker fade that goes with the bar's movement.
        touch(point);
        TestSupport.idleFor(300);
        TestSupport.idleFor(400);
    }

    private void touch(LatLng point) {
        // moveCamera jumps at once; tapListsTheTerritories later expects zoom 8 again, so the tap
        // itself must leave the zoom unchanged.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 8));
        View surface = mapFragment().getView();
        int[] origin = new int[2];
        surface.getLocationInWindow(origin);
        // The centre of the map view in window coordinates, which is the point the camera was just
        // moved to.
        float x = origin[0] + surface.getWidth() / 2f;
        float y = origin[1] + surface.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events go through the activity's dispatchTouchEvent and the whole view tree, as a
        // real finger would. They share one timestamp, so the gesture has no duration and reads as
        // a tap rather than a long press.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Builds and binds the list's row at the position, as the list does when it shows it.
     */
    private View row(int position) {
        // A fresh holder is built on each call instead of reading the RecyclerView's children, so
        // any position can be read whether or not it is on screen. Clicks on the returned view
        // still reach the listeners that bindViewHolder set.
        RecyclerView.Adapter adapter = list().getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private int appBarOffset() {
        AppBarLayout appBar = activity.findViewById(R.id.app_bar);
        // Throws ClassCastException unless the layout gives the bar a CustomAppBarBehaviour. An
        // offset of 0 means fully expanded; when scrolled it equals minus the scrolled distance,
        // as tapListsTheTerritories compares with -getScrollRange().
        return ((CustomAppBarBehaviour) ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior())
                .getTopAndBottomOffset();
    }

    /**
     * Draws the screen frame by frame for a second: the drawer slides only as it is drawn.
     */
    private void drawFrames() {
        // A 1x1 canvas is enough, since only the draw passes matter and not the pixels; 60 frames
        // of 16 ms come to 960 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            TestSupport.idleFor(16);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    private MaterialDialog latestDialog() {
        // The most recently created dialog; the cast fails if that dialog is not a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return activity.getString(id);
    }

    private GreetingViewModel viewModel() {
        // With the activity as owner and its own factory, the provider hands back the
        // GreetingViewModel the activity already holds, not a new one.
        return android.arch.lifecycle.ViewModelProviders.of(activity, activity.viewModelFactory).get(GreetingViewModel.class);
    }

    /**
     * Portrait layout with no tap yet: the search strip fits the search bar, the map's padding
     * comes from the logo dimens (the start dimen on the left, the bottom dimen on the top),
     * nothing was logged under greetingActivity, and the camera is at the activity's starting
     * target and zoom 3.
     */
    @Test
    public void readyMapGetsPaddingStyleAndDefaultCamera() {
        assertTrue(((View) activity.findViewById(R.id.parentPortrait)).getParent() instanceof PortraitMapView);
        // The strip that holds the search bar and Go has their room on screen.
        View strip = activity.findViewById(R.id.parentPortrait);
        View searchBar = activity.findViewById(R.id.searchBar);
        assertNotNull(activity.findViewById(R.id.buttonGo));
        assertTrue(strip.getHeight() - strip.getPaddingTop() - strip.getPaddingBottom() >= searchBar.getLayoutParams().height);

        View surface = mapFragment().getView();
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.google_map_logo_padding_start), surface.getPaddingLeft());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.google_map_logo_padding_bottom), surface.getPaddingTop());
        assertTrue(ShadowLog.getLogsForTag("greetingActivity").isEmpty());
        // With a tolerance of 1e-4, the expected float literal is close enough whether the
        // activity sets the target from floats or doubles; 56.1304f widens to about 56.1304016.
        assertEquals(56.1304f, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(-106.3468f, map.getCameraPosition().target.longitude, 1e-4);
        assertEquals(3f, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void styleButtonSwitchesNormalAndSatellite() {
        View styleButton = activity.findViewById(R.id.buttonMapStyle);
        // The normal-mode background must be a ColorDrawable; otherwise this cast fails before any
        // click.
        int normalColor = ((ColorDrawable) mapFragment().getView().getBackground()).getColor();

        styleButton.performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertTrue(normalColor != ((ColorDrawable) mapFragment().getView().getBackground()).getColor());

        styleButton.performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
    }

    /**
     * Native graphics make the marker bitmap's pixels real, so the colour checks below test what
     * is actually drawn.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tapListsTheTerritoriesDrawsTheMarkerAndHalfCollapsesTheBar() {
        tap(EDMONTON);

        assertEquals(8f, map.getCameraPosition().zoom, 0);
        // The view model keeps the tapped point; this tolerance is tighter than for the float
        // camera values, so the tap must report it exactly.
        assertEquals(EDMONTON.latitude, viewModel().getLocationInfo().getValue().getLocation().latitude, 1e-9);
        // Greeting, Treaty 6 and its two details, Treaty 8 and its two details, read more.
        assertEquals(8, list().getAdapter().getItemCount());
        assertTrue(((TextView) row(0).findViewById(R.id.textViewContent)).getText().toString().startsWith("Welcome to Treaty 6 territory"));
        assertEquals("Treaty 6", ((TextView) row(1).findViewById(R.id.textViewHeading)).getText().toString());
        assertEquals("Signed", ((TextView) row(2).findViewById(R.id.textViewKey)).getText().toString());
        assertEquals("Treaty 8", ((TextView) row(4).findViewById(R.id.textViewHeading)).getText().toString());
        assertEquals(ContentItem.Type.READ_MORE_BUTTON, list().getAdapter().getItemViewType(7));

        // Two First Nations references and one Métis: a First Nations disc with a Métis outer ring.
        ImageView marker = activity.findViewById(R.id.markerPin);
        assertEquals(View.VISIBLE, marker.getVisibility());
        Bitmap bitmap = ((BitmapDrawable) marker.getDrawable()).getBitmap();
        // Samples the middle column from the top edge inward. For a 64-pixel-wide bitmap, row 1
        // falls in the outer ring and row 64*9/64 = 9 falls in the disc band, while the centre
        // pixel must be 0, fully transparent.
        int middle = bitmap.getWidth() / 2;
        assertEquals(ContextCompat.getColor(activity, R.color.metis), bitmap.getPixel(middle, 1));
        assertEquals(ContextCompat.getColor(activity, R.color.first_nations), bitmap.getPixel(middle, bitmap.getWidth() * 9 / 64));
        assertEquals(0, bitmap.getPixel(middle, middle));

        assertEquals(-activity.getScrollRange(), appBarOffset());
        // If the scroll range were 0, the check above would pass with the bar never moved, so this
        // rules that out.
        assertTrue(activity.getScrollRange() > 0);
    }

    @Test
    public void searchedPlaceLoadsItsGreetingAndACancelledSearchLoadsNothing() {
        activity.findViewById(R.id.searchBar).performClick();
        TestSupport.idle();
        // Reading the next started activity consumes it, so the second click below yields the new
        // search intent and not this one.
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PlaceAutocomplete.ACTION_AUTOCOMPLETE, search.getAction());
        assertEquals("CA", search.getStringExtra(PlaceAutocomplete.EXTRA_COUNTRY));

        // The data is null on a cancel, and the view model must still hold no location afterwards.
        shadowOf(activity).receiveResult(search, Activity.RESULT_CANCELED, null);
        assertNull(viewModel().getLocationInfo().getValue());

        // The cancelled search let go of the screen, so the search bar opens a search again.
        activity.findViewById(R.id.searchBar).performClick();
        TestSupport.idle();
        search = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent()
                .putExtra(PlaceAutocomplete.EXTRA_LATITUDE, 63.75)
                .putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, -68.52));
        // Covers the camera move to the chosen place and the reply for it.
        TestSupport.idleFor(300);

        assertEquals(63.75, map.getCameraPosition().target.latitude, 1e-9);
        // A searched place is shown at zoom 6, unlike a tap, which keeps zoom 8.
        assertEquals(6f, map.getCameraPosition().zoom, 0);
        assertEquals("Welcome to Nunavut, the land of the Inuit.",
                ((TextView) row(0).findViewById(R.id.textViewContent)).getText().toString());
    }

    @Test
    public void goButtonAsksForLocationThenLoadsTheCurrentPlace() {
        activity.findViewById(R.id.buttonGo).performClick();
        TestSupport.idle();
        // The activity asks for location permission first, with request code 676, which the later
        // calls deliver back.
        assertEquals(676, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The permission is granted and a fix is simulated before the result is delivered, so the
        // activity finds a location when it reacts.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location winnipeg = new Location(LocationManager.GPS_PROVIDER);
        winnipeg.setLatitude(49.9);
        winnipeg.setLongitude(-97.14);
        winnipeg.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(winnipeg);
        // Robolectric records the permission request without answering it, so the result is passed
        // straight to the activity's callback.
        activity.onRequestPermissionsResult(676, new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                new int[] { PackageManager.PERMISSION_GRANTED });
        TestSupport.idle();
        TestSupport.idleFor(300);

        assertEquals(49.9, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals("Welcome to the homeland of the Red River Métis.",
                ((TextView) row(0).findViewById(R.id.textViewContent)).getText().toString());
    }

    @Test
    public void permissionRationaleDenialAndMissingLocationEachShowTheirDialog() {
        // With a rationale due, Go shows the rationale dialog first; its positive button is what
        // sends the permission request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        activity.findViewById(R.id.buttonGo).performClick();
        TestSupport.idle();
        MaterialDialog rationale = latestDialog();
        assertEquals(text(R.string.location_rationale), rationale.getContentView().getText().toString());
        rationale.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(676, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Denied once, with the rationale still to show: Go asks again.
        activity.onRequestPermissionsResult(676, new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                new int[] { PackageManager.PERMISSION_DENIED });
        activity.findViewById(R.id.buttonGo).performClick();
        TestSupport.idle();
        // A fresh dialog is built for each ask instead of the earlier one being reused.
        assertTrue(latestDialog() != rationale);
        assertEquals(text(R.string.location_rationale), latestDialog().getContentView().getText().toString());
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();

        // Denied for good: only the settings screen can grant it now.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        activity.onRequestPermissionsResult(676, new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                new int[] { PackageManager.PERMISSION_DENIED });
        // Denial with no rationale due is taken as final, so the denied dialog offers the app's
        // settings screen instead of another request.
        MaterialDialog settings = latestDialog();
        assertEquals(text(R.string.location_rationale_denied), settings.getContentView().getText().toString());
        settings.getActionButton(DialogAction.POSITIVE).performClick();
        Intent settingsIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settingsIntent.getAction());

        // Granted there, but the device knows no location.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission is now granted but no location was simulated, so returning from settings
        // ends in the location error dialog.
        shadowOf(activity).receiveResult(settingsIntent, Activity.RESULT_OK, null);
        TestSupport.idle();
        assertEquals(text(R.string.location_error_title), latestDialog().getTitleView().getText().toString());
    }

    @Test
    public void pointWithNoTerritoryOffersTheReportForm() {
        // The tests expect the server to return no territory for this point, which produces the
        // no-greeting dialog instead of a list.
        tap(new LatLng(45.0, -40.0));

        MaterialDialog dialog = latestDialog();
        assertEquals(text(R.string.greeting_error_no_greeting_title), dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The dialog's positive button opens ReportActivity.
        assertEquals(ReportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsTheGreetingError() {
        // With the server stopped before the tap, the request fails. The error dialog appears, and
        // the view model keeps no location for the failed point.
        server.stop(0);
        tap(EDMONTON);

        assertEquals(text(R.string.greeting_error_title), latestDialog().getTitleView().getText().toString());
        assertNull(viewModel().getLocationInfo().getValue());
    }

    /**
     * Checks that the loading dialog stays up for at least a second from when it appears, even
     * when the reply arrives sooner.
     */
    @Test
    public void slowReplyShowsTheLoadingDialogForAtLeastASecond() {
        // Frames don't move the clock here, so the times below are the scheduler's own.
        ShadowChoreographer.setPaused(true);
        // Requests wait on this TestScheduler until triggerActions(), so the reply can be held
        // back while the clock moves.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        List<Long> loadingChanges = new ArrayList<>();
        // Records the uptime of each loading change. Because frames are paused, that clock moves
        // only through TestSupport's idle calls.
        viewModel().getLoading().observeForever(loading -> loadingChanges.add(SystemClock.uptimeMillis()));

        // The request waits on the io scheduler, and the dialog comes a second after it started.
        tap(EDMONTON);
        // The tap's 700 ms and these 600 ms together pass the one second after which the dialog is
        // expected.
        TestSupport.idleFor(600);
        MaterialDialog loading = latestDialog();
        assertEquals(text(R.string.progress_taking_too_long), loading.getContentView().getText().toString());
        assertTrue(loading.isShowing());

        io.triggerActions();
        TestSupport.idle();
        // The reply has been handled, but the dialog stays until its minimum time is up.
        assertTrue(loading.isShowing());
        TestSupport.idleFor(1000);
        assertFalse(loading.isShowing());
        // Exactly two changes, on and then off, at least 1000 ms apart.
        assertEquals(2, loadingChanges.size());
        assertTrue(loadingChanges.get(1) - loadingChanges.get(0) >= 1000);
        assertEquals(8, list().getAdapter().getItemCount());
    }

    @Test
    public void listRowsOpenTheLinkTheReportFormAndTheServerPage() {
        tap(EDMONTON);

        // Row 3 is Treaty 6's second detail (0 greeting, 1 heading, 2 and 3 details); clicking its
        // value opens that detail's web page.
        row(3).findViewById(R.id.textViewValue).performClick();
        assertEquals("https://en.wikipedia.org/wiki/Treaty_6", shadowOf(activity).getNextStartedActivity().getDataString());

        row(0).findViewById(R.id.buttonReport).performClick();
        TestSupport.idle();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report intent carries the tapped point and the greeting text shown in row 0.
        assertEquals(EDMONTON.longitude, report.getDoubleExtra("lng", 0), 1e-9);
        assertTrue(report.getStringExtra("greeting").startsWith("Welcome to Treaty 6 territory"));

        // Row 7 is the read more button, the last of the 8 rows, which opens the server's root
        // page.
        row(7).findViewById(R.id.buttonReadMore).performClick();
        TestSupport.idle();
        assertEquals("http://127.0.0.1:18080/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void systemBackFirstExpandsTheBarThenFinishes() {
        tap(EDMONTON);

        // First back with the bar collapsed expands it and keeps the activity; the 400 ms lets the
        // expansion run, and offset 0 confirms it.
        activity.onBackPressed();
        TestSupport.idleFor(400);
        assertFalse(activity.isFinishing());
        assertEquals(0, appBarOffset());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void barBackAtFullBeforeTheMarkerHasFadedInDropsTheSelection() {
        // Animations take their time only when frames come one by one with the clock.
        ShadowChoreographer.setPaused(true);
        // Frames are paused, so animations advance only with the idle calls below.
        touch(EDMONTON);
        // The camera moves for 250ms, then the marker fades in for 250ms as the bar moves.
        for (int frame = 0; frame < 25; frame++) {
            TestSupport.idleFor(16);
        }
        assertTrue(appBarOffset() < 0);

        ((AppBarLayout) activity.findViewById(R.id.app_bar)).setExpanded(true, false);
        TestSupport.idleFor(16);
        assertNull(viewModel().getLocationInfo().getValue());
    }

    @Test
    public void backButtonFinishes() {
        activity.findViewById(R.id.buttonBack).performClick();
        TestSupport.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void instanceStateKeepsTheCameraAndTheMarker() {
        tap(EDMONTON);

        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // The saved state holds the camera's zoom, the tapped point and whether a marker was
        // showing.
        assertEquals(8f, state.getFloat("key_zoom"), 0);
        assertEquals(EDMONTON.latitude, state.getDouble("lat"), 1e-9);
        assertEquals(EDMONTON.longitude, state.getDouble("lng"), 1e-9);
        assertTrue(state.getBoolean("had_marker"));
    }

    /**
     * These qualifiers pick the large landscape layout, in which the results list sits in an
     * end-side drawer inside a LandscapeMapView.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void largeLandscapeScreenShowsResultsInTheDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        assertTrue(drawer.getParent() instanceof LandscapeMapView);

        tap(EDMONTON);
        // The drawer slides only while frames are drawn, so it needs drawFrames before
        // isDrawerOpen can be true.
        drawFrames();
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        assertEquals(8, list().getAdapter().getItemCount());

        drawer.closeDrawer(GravityCompat.END);
        drawFrames();
        // Closing the drawer drops the selection, and the marker becomes INVISIBLE rather than
        // GONE.
        assertNull(viewModel().getLocationInfo().getValue());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.markerPin).getVisibility());
    }
}
