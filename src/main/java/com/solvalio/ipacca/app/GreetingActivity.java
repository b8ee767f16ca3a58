package com.solvalio.ipacca.app;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import butterknife.ButterKnife;

import ca.solvalio.ipac.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solvalio.ipacca.app.behaviours.AppBarTracker;
import com.solvalio.ipacca.app.behaviours.CustomAppBarBehaviour;
import com.solvalio.ipacca.app.behaviours.CustomRecyclerView;
import com.solvalio.ipacca.app.content.ContentAdapter;
import com.solvalio.ipacca.app.customviews.LandscapeMapView;
import com.solvalio.ipacca.app.customviews.MapContainer;
import com.solvalio.ipacca.app.customviews.PortraitMapView;
import com.solvalio.ipacca.app.api.ApiException;
import com.solvalio.ipacca.app.model.Greeting;
import com.solvalio.ipacca.app.model.LocationInfo;
import com.solvalio.ipacca.app.utils.CustomTabLauncher;
import com.solvalio.ipacca.app.viewmodels.GreetingViewModel;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jakewharton.rxbinding2.view.RxView;

import dagger.android.AndroidInjection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Receives three kinds of callbacks: ContentAdapter row actions (link, report, read more),
 * AppBarTracker queries for the app bar's offset and range, and the map fragment's ready call.
 */
public class GreetingActivity extends AppCompatActivity implements ContentAdapter.ContentListener, AppBarTracker, OnMapReadyCallback {

    /**
     * Filled by AndroidInjection in onCreate and passed to ViewModelProviders, so the view model
     * is built by this factory.
     */
    @Inject GreetingViewModelFactory viewModelFactory;

    /**
     * Only one of portraitMapView and landscapeMapView is created in onCreate, chosen by
     * R.bool.landscape; the other stays null, and most code reaches the shared views through
     * mapContainer instead.
     */
    PortraitMapView portraitMapView;
    LandscapeMapView landscapeMapView;

    private MapContainer mapContainer;
    private GoogleMap googleMap;
    private AppBarLayout.Behavior appBarLayoutBehavior;
    private CustomAppBarBehaviour appBarBehaviour;
    private GreetingViewModel viewModel;
    private FusedLocationProviderClient locationClient;
    private MaterialDialog loadingDialog;
    private MaterialDialog errorDialog;
    /**
     * Each permission or settings dialog built here is added, and onPause dismisses each one.
     */
    private List<MaterialDialog> dialogs;
    private View mapView;
    /**
     * Half of the app bar's total scroll range, measured in a posted runnable after the first
     * portrait layout; it stays 0 until then and in landscape. Offsets from 0 to -collapseRange
     * form the upper half of the bar's travel.
     */
    private int collapseRange;
    /**
     * Last app bar offset reported: 0 when fully expanded, negative as the bar scrolls up, e.g.
     * -collapseRange at the half-way rest point.
     */
    private int verticalOffset;
    /**
     * One third of the screen width in pixels, set in setupDrawer and used to shift the map frame
     * as the drawer slides.
     */
    private int drawerWidth;
    private boolean atEdge = true;
    /**
     * True only while verticalOffset is 0; it decides whether the map keeps its scroll gestures
     * and whether the app bar may be dragged.
     */
    private boolean expanded = true;
    /**
     * Guard that lets one navigation run at a time: set before a tap, search, location or back
     * action starts, and cleared when the flow ends through a cancelled camera move, a denied
     * permission, a greeting error, a failed location lookup or the app bar reaching
     * -collapseRange.
     */
    private boolean navigating = false;
    /**
     * Set while scrollAppBarTo animates; back presses and app bar drags are ignored meanwhile, and
     * the animation's end clears it.
     */
    private boolean animatingAppBar = false;
    /**
     * Latest value from the view model; when non-null it feeds the marker bitmap, the report
     * extras, the saved "had_marker" key and the selection clearing.
     */
    private LocationInfo locationInfo;
    /**
     * Repeating pulse on the marker, created after each fade-in ends; showSearchControls and the
     * drawer close cancel it.
     */
    private ObjectAnimator markerAnimator;

    @Override public void onLinkClicked(Uri url) {
        CustomTabLauncher.openCustomTab(this, url);
    }

    /**
     * The click listener needs googleMap, and the observers are registered here after it is
     * stored, so no greeting result, error or loading state is handled before the map exists.
     */
    @Override public void onMapReady(GoogleMap map) {

        googleMap = map; // Keep a reference to the google map

        // Set padding for logo and info
        googleMap.setPadding(
                getResources().getDimensionPixelSize(R.dimen.google_map_logo_padding_start),
                getResources().getDimensionPixelSize(R.dimen.google_map_logo_padding_bottom),
                getResources().getDimensionPixelSize(R.dimen.google_map_logo_padding_start),
                getResources().getDimensionPixelSize(R.dimen.google_map_logo_padding_bottom)
        );

        // Apply custom map style
        try {
            // setMapStyle returns false when the style cannot be parsed, and a missing raw
            // resource throws; both cases are only logged and the map keeps its default style.
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style));
            if (!success) {
                Log.e("greetingActivity", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("greetingActivity", "Can't find style. Error: ", e);
        }

        setupMapClickListener();
        observeLocationInfo();
        observeGreetingError();
        observeLoading();

        // Move to the default location/zoom
        double lat = FirebaseRemoteConfig.getInstance().getDouble("default_lat");
        double lng = FirebaseRemoteConfig.getInstance().getDouble("default_lng");
        double zoom = FirebaseRemoteConfig.getInstance().getDouble("default_zoom");

        LatLng position = new LatLng((float) lat, (float) lng);

        // moveCamera jumps without animation, so the opening view at the remote-config position
        // and default_zoom appears at once.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, (float) zoom));
    }

    /**
     * True when the app bar is fully expanded (offset 0) or resting exactly at -collapseRange;
     * with collapseRange 300, offsets 0 and -300 give true and -150 gives false.
     */
    @Override public boolean tryCollapse() {
        return verticalOffset == 0 || getScrollOffset() == -collapseRange;
    }

    /**
     * Reported through AppBarTracker as the collapse range, which is half the bar's full scroll
     * range.
     */
    @Override public int getScrollRange() {
        return collapseRange;
    }

    @Override public int getScrollOffset() {
        return verticalOffset;
    }

    @Override public void onReportClicked() {
        openReport();
    }

    @Override public void onReadMoreClicked() {
        CustomTabLauncher.openServerPage(this, "/");
    }

    /**
     * Request code 1234 comes from openPlaceSearch and 5432 from the app settings screen. A
     * successful search animates to the place at default_zoom_content, which then loads its
     * greeting. Returning from settings calls fetchCurrentLocation whatever the result code, and
     * that call checks the permission again and does nothing if it is still missing. A cancelled
     * search falls to the last branch, which ends the navigation.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1234) {
            Place place = PlaceAutocomplete.getPlace(this, data);

            float zoom = (float) FirebaseRemoteConfig.getInstance().getDouble("default_zoom_content");
            animateTo(place.getLatLng(), zoom);

        } else if (requestCode == 5432) {
            fetchCurrentLocation();
        } else {
            navigating = false;
        }
    }

    /**
     * Back is ignored while the app bar animates. At offset 0 the activity handles back normally;
     * otherwise the bar scrolls home: below -collapseRange it returns to -collapseRange, otherwise
     * to 0. With collapseRange 300, -450 goes to -300 and -150 goes to 0.
     */
    @Override public void onBackPressed() {

        if (animatingAppBar) return;

        if (getScrollOffset() == 0) {
            super.onBackPressed();
        } else {
            scrollAppBarTo(getScrollOffset() < -collapseRange ? -collapseRange : 0);
        }
    }

    @Override @SuppressLint("CheckResult") protected void onCreate(Bundle savedInstanceState) {

        // Dagger Android fills the injected fields here, ahead of super.onCreate as
        // AndroidInjection expects for activities.
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);

        // Created before any dialog can be shown, since onPause and both permission paths use it.
        dialogs = new ArrayList<>();

        // Devices without R.bool.large are locked to portrait.
        if (!getResources().getBoolean(R.bool.large)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Each branch inflates its view, stores it as mapContainer, binds ButterKnife to it and
        // sets it as content; only the landscape branch sets up the drawer.
        if (getResources().getBoolean(R.bool.landscape)) {

            landscapeMapView = new LandscapeMapView(this);
            landscapeMapView.inflateLandscapeLayout();

            mapContainer = landscapeMapView;

            ButterKnife.bind(landscapeMapView);
            setContentView(landscapeMapView);

            setupDrawer();

        } else {

            portraitMapView = new PortraitMapView(this);
            portraitMapView.inflatePortraitLayout();

            mapContainer = portraitMapView;

            ButterKnife.bind(portraitMapView);
            setContentView(portraitMapView);
        }

        // The view model is scoped to this activity and made by the injected factory.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(GreetingViewModel.class);

        // Toggles between satellite and normal; any other map type also becomes satellite. Taps
        // before the map is ready do nothing.
        mapContainer.getButtonMapStyle().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (googleMap != null) {
                    int type = googleMap.getMapType();
                    googleMap.setMapType(type == GoogleMap.MAP_TYPE_SATELLITE ? GoogleMap.MAP_TYPE_NORMAL : GoogleMap.MAP_TYPE_SATELLITE);
                }
            }
        });

        // The marker stays hidden until a location info arrives and its bitmap is drawn.
        mapContainer.getMarkerView().setVisibility(View.INVISIBLE);

        locationClient = LocationServices.getFusedLocationProviderClient(this);

        mapContainer.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        // No adapter until observeLocationInfo builds one for a loaded greeting.
        mapContainer.getRecyclerView().setAdapter(null);

        // throttleFirst keeps only the first back tap in each 300 ms window, and the navigating
        // check blocks it while another navigation runs; once accepted, navigating stays true as
        // the activity finishes.
        RxView.clicks(mapContainer.getButtonBack()).throttleFirst(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override public void accept(Object o) {
                if (navigating) return;
                navigating = true;
                finish();
            }
        });

        // The flag stays set through the permission and location steps, which clear it on decline,
        // denial or failure.
        RxView.clicks(mapContainer.getButtonGo()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override public void accept(Object o) {
                if (navigating) return;
                navigating = true;
                requestLocationPermission();
            }
        });

        // navigating is set before the search opens; onActivityResult or a Play Services error
        // clears it.
        RxView.clicks(mapContainer.getSearchBar()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override public void accept(Object o) {
                if (navigating) return;
                navigating = true;
                openPlaceSearch();
            }
        });

        // Portrait-only wiring: the recycler view and the custom behaviour both query this
        // activity as AppBarTracker, and two offset listeners follow the bar.
        if (mapContainer instanceof PortraitMapView) {

            ((CustomRecyclerView) mapContainer.getRecyclerView()).setAppBarTracking(this);

            // The cast assumes the app bar's layout params carry a CustomAppBarBehaviour; any
            // other behaviour would throw ClassCastException here.
            appBarBehaviour = (CustomAppBarBehaviour) ((CoordinatorLayout.LayoutParams) ((PortraitMapView) mapContainer).getAppBar().getLayoutParams()).getBehavior();
            assert appBarBehaviour != null;
            appBarBehaviour.setAppBarTracker(this);

            // On each offset it reports, this listener stores it, lifts the map style button by
            // the toolbar height plus spacing, puts the map back in parallax mode and then pins
            // the bar's offset at -collapseRange with a relayout.
            appBarBehaviour.setOffsetListener(new CustomAppBarBehaviour.OffsetListener() {
                @Override public void onOffsetChanged(int offset) {

                    GreetingActivity.this.verticalOffset = offset;

                    if (portraitMapView != null) {

                        int spacingHelper = getResources().getDimensionPixelSize(R.dimen.vertical_spacing_helper);
                        int stackedHeight = portraitMapView.getToolbar().getHeight() + spacingHelper;

                        portraitMapView.getButtonMapStyle().setTranslationY(-stackedHeight);

                        setMapCollapseModeParallax();

                        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) ((PortraitMapView) mapContainer).getAppBar().getLayoutParams()).getBehavior();

                        if (behavior != null) {
                            behavior.setTopAndBottomOffset(-collapseRange);
                            ((PortraitMapView) mapContainer).getAppBar().requestLayout();
                        }
                    }
                }
            });

            ((PortraitMapView) mapContainer).getAppBar().addOnOffsetChangedListener(offsetChangedListener);

            // Posted so the app bar has been laid out and getTotalScrollRange returns its real
            // size. The map is requested only after collapseRange and the facade height are set,
            // so onMapReady and the listeners it wires use a measured range.
            mapContainer.getRecyclerView().post(new Runnable() {
                @Override public void run() {

                    // The collapse range is half of the AppBar's total scroll range
                    collapseRange = ((PortraitMapView) mapContainer).getAppBar().getTotalScrollRange() / 2;

                    setFacadeHeight();

                    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                    mapView = mapFragment.getView();
                    mapFragment.getMapAsync(GreetingActivity.this);
                }
            });

        } else {

            // Landscape has no app bar, so the map is requested at once.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapView = mapFragment.getView();
            mapFragment.getMapAsync(GreetingActivity.this);
        }
    }

    /**
     * The error dialog and each dialog in the list are dismissed whenever the activity pauses.
     */
    @Override protected void onPause() {
        super.onPause();

        if (errorDialog != null) {
            errorDialog.dismiss();
        }

        if (dialogs != null && !dialogs.isEmpty()) {
            for (MaterialDialog dialog: dialogs) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Handles request code 676 from requestLocationPermission. A grant goes on to fetch the
     * location. A denial ends the navigation, and when Android will no longer show its own prompt
     * (shouldShowRequestPermissionRationale is false after a permanent refusal) a dialog offers
     * the app settings screen, which answers through onActivityResult with 5432. An empty
     * grantResults changes nothing.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 676: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fetchCurrentLocation();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    navigating = false;

                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                        MaterialDialog settingsDialog = new MaterialDialog.Builder(this)
                                .title(R.string.location_permission)
                                .titleColorRes(R.color.grey)
                                .content(R.string.location_rationale_denied)
                                .contentColorRes(R.color.grey)
                                .positiveText(R.string.take_me_to_settings)
                                .negativeText(R.string.no_thanks)
                                .positiveColorRes(R.color.burgundy)
                                .negativeColorRes(R.color.burgundy)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override public void onClick(MaterialDialog dialog, DialogAction action) {
                                        // Opens this app's details page in system settings,
                                        // addressed by its package name.
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivityForResult(intent, 5432);
                                    }
                                })
                                .build();

                        dialogs.add(settingsDialog);
                        settingsDialog.show();
                    }
                }

                return;
            }
        }
    }

    /**
     * The drag callback is set in a posted runnable so the app bar's layout params and behaviour
     * are in place; it is set again on each resume.
     */
    @Override protected void onResume() {
        super.onResume();

        if (mapContainer instanceof PortraitMapView) {

            ((PortraitMapView) mapContainer).getAppBar().post(new Runnable() {
                @Override public void run() {

                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((PortraitMapView) mapContainer).getAppBar().getLayoutParams();
                    appBarLayoutBehavior = (AppBarLayout.Behavior) params.getBehavior();

                    if (appBarLayoutBehavior != null) {

                        appBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                            // Called by the behaviour when a drag starts: no drags during
                            // scrollAppBarTo's animation, and dragging is allowed only when the
                            // bar is not fully expanded. As a side effect the map's scroll
                            // gestures follow expanded, and are switched off while a navigation
                            // runs.
                            @Override public boolean canDrag(AppBarLayout appBarLayout) {

                                if (animatingAppBar) return false;

                                if (googleMap != null && !navigating) {
                                    googleMap.getUiSettings().setScrollGesturesEnabled(expanded);
                                } else if (googleMap != null) {
                                    googleMap.getUiSettings().setScrollGesturesEnabled(false);
                                }

                                return !expanded;
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Stores the camera zoom and target under "key_zoom", "lat" and "lng", plus "had_marker" when
     * a location info is shown; nothing is saved before the map is ready.
     */
    @Override protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        if (googleMap != null) {
            bundle.putFloat("key_zoom", googleMap.getCameraPosition().zoom);
            bundle.putDouble("lat", googleMap.getCameraPosition().target.latitude);
            bundle.putDouble("lng", googleMap.getCameraPosition().target.longitude);

            if (locationInfo != null) {
                bundle.putBoolean("had_marker", true);
            }
        }
    }

    /**
     * Drop the enter-always and snap scroll flags of the collapsing toolbar
     */
    private void clearScrollFlags() {

        // Posted, and the flags are rewritten only when they are not already plain SCROLL; for
        // example SCROLL|ENTER_ALWAYS|SNAP becomes SCROLL. setLayoutParams is needed for the
        // toolbar to apply the change.
        if (mapContainer instanceof PortraitMapView) {
            ((PortraitMapView) mapContainer).getCollapsingToolbarLayout().post(new Runnable() {
                @Override public void run() {
                    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) ((PortraitMapView) mapContainer).getCollapsingToolbarLayout().getLayoutParams();
                    if (params.getScrollFlags() != AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL) {
                        params.setScrollFlags(params.getScrollFlags() & ~AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS & ~AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                        ((PortraitMapView) mapContainer).getCollapsingToolbarLayout().setLayoutParams(params);
                    }
                }
            });
        }
    }

    /**
     * Add the enter-always and snap scroll flags back to the collapsing toolbar
     */
    private void restoreScrollFlags() {
        if (mapContainer instanceof PortraitMapView) {
            ((PortraitMapView) mapContainer).getCollapsingToolbarLayout().post(new Runnable() {
                @Override public void run() {
                    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) ((PortraitMapView) mapContainer).getCollapsingToolbarLayout().getLayoutParams();
                    // Skips the write when SCROLL, ENTER_ALWAYS and SNAP are already the whole
                    // value; otherwise ENTER_ALWAYS and SNAP are ORed in, e.g. SCROLL becomes
                    // SCROLL|ENTER_ALWAYS|SNAP.
                    if (params.getScrollFlags() != (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP)) {
                        params.setScrollFlags(params.getScrollFlags() | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                        ((PortraitMapView) mapContainer).getCollapsingToolbarLayout().setLayoutParams(params);
                    }
                }
            });
        }
    }

    /**
     * Stops the map and the marker from moving with the collapsing toolbar once the bar scrolls
     * past -collapseRange. The params are changed in place at once, so a repeated call sees the
     * new mode and posts nothing; only setLayoutParams is posted. It needs mapView, which is set
     * once the map fragment is found.
     */
    private void setMapCollapseModeOff() {

        if (mapContainer instanceof PortraitMapView) {

            CollapsingToolbarLayout.LayoutParams mapViewParams = (CollapsingToolbarLayout.LayoutParams) mapView.getLayoutParams();

            if (mapViewParams.getCollapseMode() != CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_OFF) {

                mapViewParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_OFF);

                mapView.post(new Runnable() {
                    @Override public void run() {
                        mapView.setLayoutParams(mapViewParams);
                    }
                });
            }

            CollapsingToolbarLayout.LayoutParams markerParams = (CollapsingToolbarLayout.LayoutParams) mapContainer.getMarkerView().getLayoutParams();

            if (markerParams.getCollapseMode() != CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_OFF) {

                markerParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_OFF);

                mapContainer.getMarkerView().post(new Runnable() {
                    @Override public void run() {
                        mapContainer.getMarkerView().setLayoutParams(markerParams);
                    }
                });
            }
        }
    }

    /**
     * Counterpart of setMapCollapseModeOff that puts the map and marker back in parallax mode,
     * with the same in-place change and posted setLayoutParams.
     */
    private void setMapCollapseModeParallax() {

        if (mapContainer instanceof PortraitMapView) {

            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mapView.getLayoutParams();

            if (params.getCollapseMode() != CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX) {
                params.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX);
                mapView.post(new Runnable() {
                    @Override public void run() {
                        mapView.setLayoutParams(params);
                    }
                });
            }

            CollapsingToolbarLayout.LayoutParams markerParams = (CollapsingToolbarLayout.LayoutParams) mapContainer.getMarkerView().getLayoutParams();

            if (markerParams.getCollapseMode() != CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX) {
                markerParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX);
                mapContainer.getMarkerView().post(new Runnable() {
                    @Override public void run() {
                        mapContainer.getMarkerView().setLayoutParams(markerParams);
                    }
                });
            }
        }
    }

    /**
     * Registers the map's click listener, replacing any earlier one; it does nothing until
     * googleMap is set, and the offset listener calls it again each time the bar reaches 0.
     */
    private void setupMapClickListener() {

        if (googleMap != null) {

            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override public void onMapClick(LatLng latLng) {

                    if (navigating) {
                        return;
                    }

                    // Any tap while the bar is not fully expanded only scrolls it back to 0; a tap
                    // at offset 0 starts a navigation to the tapped point.
                    if (getScrollOffset() < -collapseRange || getScrollOffset() != 0) {
                        scrollAppBarTo(0);
                    } else {

                        navigating = true;

                        onAppBarCollapsed();

                        if (googleMap != null) {
                            // Scroll and zoom are switched off before the camera moves;
                            // onDrawerClosed turns both back on, and the drag callback sets scroll
                            // gestures again.
                            googleMap.getUiSettings().setScrollGesturesEnabled(false);
                            googleMap.getUiSettings().setZoomGesturesEnabled(false);
                        }

                        zoomToLocation(latLng);
                    }
                }
            });
        }
    }

    /**
     * Launches the Places autocomplete screen limited to country "CA"; its result comes back in
     * onActivityResult under request code 1234.
     */
    private void openPlaceSearch() {

        try {

            AutocompleteFilter filter = new AutocompleteFilter.Builder()
                    .setTypeFilter(1005)
                    .setCountry("CA")
                    .build();

            Intent intent = new PlaceAutocomplete.IntentBuilder(2)
                    .setFilter(filter)
                    .build(GreetingActivity.this);

            startActivityForResult(intent, 1234);

        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            // Play Services errors are only logged, and the navigation ends.
            Log.i("greetingActivity", "error opening place picker");
            navigating = false;
        }
    }

    private void onAppBarCollapsed() {
    }

    /**
     * With a location info it adds "lat", "lng" and the text of item 0, which must be a Greeting,
     * so a list whose first entry is another type throws ClassCastException. Without location info
     * the report opens with no extras.
     */
    private void openReport() {
        Intent intent = new Intent(this, ReportActivity.class);

        if (locationInfo != null) {
            intent.putExtra("lat", locationInfo.getLocation().latitude);
            intent.putExtra("lng", locationInfo.getLocation().longitude);
            intent.putExtra("greeting", ((Greeting) locationInfo.getItems().get(0)).getText());
        }

        startActivity(intent);
    }

    /**
     * Landscape-only: the drawer has a transparent scrim and is locked closed, so only openDrawer
     * in code opens it. It takes a third of the screen width and the content gets the rest, e.g. a
     * 1920 px wide screen gives a 640 px drawer and 1280 px of content.
     */
    private void setupDrawer() {

        landscapeMapView.getDrawerLayout().setScrimColor(getResources().getColor(android.R.color.transparent));
        landscapeMapView.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final int screenWidth = metrics.widthPixels;
        drawerWidth = screenWidth / 3;

        DrawerLayout.LayoutParams contentParams = (DrawerLayout.LayoutParams) landscapeMapView.getContentView().getLayoutParams();
        contentParams.width = screenWidth - drawerWidth;
        landscapeMapView.getContentView().setLayoutParams(contentParams);

        landscapeMapView.getDrawerLayout().addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override public void onDrawerStateChanged(int newState) { }
            // For each slide step the map frame moves left by the open fraction of drawerWidth on
            // the next animation frame, the search bar and Go button fade at twice the slide rate,
            // reaching alpha 0 at slideOffset 0.5, and the map style button moves with the
            // drawer's left edge; a drawer at x 1280 on a 1920 px screen shifts it by -640.
            @Override public void onDrawerSlide(View drawerView, float slideOffset) {

                ViewCompat.postOnAnimation(landscapeMapView.getMapFrame(), new Runnable() {
                    @Override public void run() {
                        landscapeMapView.getMapFrame().setTranslationX(-slideOffset * drawerWidth);
                    }
                });

                float fade = (1.0f - slideOffset * 2);
                mapContainer.getSearchBar().setAlpha(fade);
                mapContainer.getButtonGo().setAlpha(fade);
                mapContainer.getButtonMapStyle().setTranslationX(-(screenWidth - drawerView.getX()));
            }

            // Restores the search state: hides the marker and stops its pulse, locks the drawer
            // shut again, re-enables the controls and map gestures, and clears the selection when
            // a location info exists. It needs googleMap to be set.
            @Override public void onDrawerClosed(View drawerView) {
                mapContainer.getMarkerView().setVisibility(View.INVISIBLE);
                mapContainer.getMarkerView().clearAnimation();
                // markerAnimator is created only after the marker's fade-in ends.
                if (markerAnimator != null) markerAnimator.cancel();
                landscapeMapView.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                mapContainer.getButtonGo().setEnabled(true);
                mapContainer.getSearchBar().setEnabled(true);
                googleMap.getUiSettings().setScrollGesturesEnabled(true);
                googleMap.getUiSettings().setZoomGesturesEnabled(true);
                if (locationInfo != null) {
                    viewModel.clearSelection();
                }
            }

            // Unlocking lets the user swipe the open drawer closed; search and Go stay disabled
            // until it closes.
            @Override public void onDrawerOpened(View drawerView) {
                landscapeMapView.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                mapContainer.getButtonGo().setEnabled(false);
                mapContainer.getSearchBar().setEnabled(false);
            }
        });
    }

    /**
     * Draws up to three concentric rings into a square bitmap of marker_size, ordered by
     * dominantGroup and then pickCategory. The first ring is full width in the dominant colour;
     * the second, drawn over it, is as thick as the share left after the dominant group; the third
     * uses its own fraction. Later rings share the outer edge, so each covers the outer band of
     * the ones beneath. A category other than 1, 2 or 3 draws no ring.
     */
    private Bitmap createMarkerBitmap() {

        int markerSize = getResources().getDimensionPixelSize(R.dimen.marker_size);
        Bitmap bitmap = Bitmap.createBitmap(markerSize, markerSize, Bitmap.Config.ARGB_8888);

        assert locationInfo != null;

        int numGroups = locationInfo.countPeoples();

        // Groups: 1 = First Nations, 2 = Metis, 3 = Inuit
        int numFn = locationInfo.countPeople(1);
        int numInuit = locationInfo.countPeople(3);
        int numMetis = locationInfo.countPeople(2);

        // Float division, so numGroups 0 yields NaN or infinity instead of throwing; those values
        // are never drawn because of the early return below.
        float fractionFn = numFn / (float) numGroups;
        float fractionInuit = numInuit / (float) numGroups;
        float fractionMetis = numMetis / (float) numGroups;

        int firstCategory = locationInfo.dominantGroup();

        // With numGroups 0 a single full-width grey ring without a border is returned.
        if (numGroups == 0) {
            // grey if no detail on peoples in area
            return drawRing(bitmap, 1.0f, ContextCompat.getColor(this, R.color.grey), false);
        }

        // Example: with countPeoples 10 and countPeople(1) 6, group 1 dominant draws a full-width
        // first-nations ring, firstFraction is 0.6 and fractionFn becomes 1.0f, so the second ring
        // is 0.4 of full width.
        float firstFraction = 0.0f;

        // First category
        switch (firstCategory) {
            case 2: {
                bitmap = drawRing(bitmap, 1.0f, ContextCompat.getColor(this, R.color.metis), false);
                firstFraction = fractionMetis;
                fractionMetis = 1.0f;
                break;
            }

            case 1: {
                bitmap = drawRing(bitmap, 1.0f, ContextCompat.getColor(this, R.color.first_nations), false);
                firstFraction = fractionFn;
                fractionFn = 1.0f;
                break;
            }

            case 3: {
                bitmap = drawRing(bitmap, 1.0f, ContextCompat.getColor(this, R.color.inuit), false);
                firstFraction = fractionInuit;
                fractionInuit = 1.0f;
                break;
            }
        }

        // Second category
        int secondCategory = locationInfo.pickCategory(new int[] { firstCategory });
        // The second ring's thickness depends only on the dominant group's share, whichever group
        // pickCategory returns.
        float remainingFraction = 1.0f - firstFraction;
        switch (secondCategory) {
            case 2: {
                bitmap = drawRing(bitmap, remainingFraction, ContextCompat.getColor(this, R.color.metis), true);
                break;
            }

            case 1: {
                bitmap = drawRing(bitmap, remainingFraction, ContextCompat.getColor(this, R.color.first_nations), true);
                break;
            }

            case 3: {
                bitmap = drawRing(bitmap, remainingFraction, ContextCompat.getColor(this, R.color.inuit), true);
                break;
            }
        }

        // Third category
        int thirdCategory = locationInfo.pickCategory(new int[] {firstCategory, secondCategory});
        // Only this switch reads the fraction variables, one of which was set to 1.0f above; each
        // case returns at once after drawing.
        switch (thirdCategory) {
            case 2: {
                return drawRing(bitmap, fractionMetis, ContextCompat.getColor(this, R.color.metis), true);
            }

            case 1: {
                return drawRing(bitmap, fractionFn, ContextCompat.getColor(this, R.color.first_nations), true);
            }

            case 3: {
                return drawRing(bitmap, fractionInuit, ContextCompat.getColor(this, R.color.inuit), true);
            }
        }

        return bitmap;
    }

    /**
     * Draws one stroked circle whose outer edge lies on the bitmap edge and whose thickness grows
     * with fraction, then returns the same bitmap. For a 100 px bitmap, fraction 1 gives
     * ringRadius 40 and stroke 20, covering radius 30 to 50; fraction 0.5 gives ringRadius 45 and
     * stroke 10, covering 40 to 50. With stroke true a white border circle is drawn on the ring's
     * inner edge.
     */
    private Bitmap drawRing(Bitmap bitmap, float fraction, int ringColor, boolean stroke) {

        Paint paint = new Paint();

        int bitmapSize = bitmap.getWidth();
        Canvas canvas = new Canvas(bitmap);

        // Integer division, so an odd size such as 101 gives a radius of 50.
        float radius = bitmapSize / 2;
        float ringRadius = radius - ((radius - (bitmapSize * 0.4f)) * fraction);

        float strokeWidth = (radius - ringRadius) * 2;

        paint.setColor(ringColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        canvas.drawCircle(radius, radius, ringRadius, paint);

        if (stroke) {
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.marker_border_width));
            canvas.drawCircle(radius, radius, ringRadius - (strokeWidth / 2.0f), paint);
        }

        return bitmap;
    }

    /**
     * Keeps the current zoom when it is already closer than default_zoom_content, otherwise uses
     * that minimum; with a minimum of 12, a camera at 14 stays at 14 and one at 8 goes to 12.
     */
    private void zoomToLocation(LatLng position) {

        float minZoom = (float) FirebaseRemoteConfig.getInstance().getDouble("default_zoom_content");
        float targetZoom = googleMap.getCameraPosition().zoom > minZoom ? googleMap.getCameraPosition().zoom : minZoom;

        animateTo(position, targetZoom);
    }

    private void animateTo(final LatLng latLng, final float zoom) {

        CameraPosition position = new CameraPosition.Builder().target(latLng).zoom(zoom).build();
        // The greeting is loaded only after a 250ms camera move finishes. A cancelled move loads
        // nothing and ends the navigation.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), 250, new GoogleMap.CancelableCallback() {
            @Override public void onFinish() {
                // Greetings are requested in French when the device locale's language starts with
                // "fr" and in English for any other language.
                String language = getResources().getConfiguration().locale.getLanguage().startsWith("fr") ? "fr" : "en";
                viewModel.loadGreeting(latLng, language);
            }
            @Override public void onCancel() {
                navigating = false;
            }
        });
    }

    /**
     * Portrait: animates the bar's offset from its current value to targetOffset over 350 ms with
     * deceleration, writing each value to the behaviour and relayouting; animatingAppBar is held
     * true until the end, and the recycler view jumps to its first row as it starts. Landscape
     * ignores targetOffset and opens the drawer.
     */
    private void scrollAppBarTo(final int targetOffset) {
        if (mapContainer instanceof PortraitMapView) {

            animatingAppBar = true;

            final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) ((PortraitMapView) mapContainer).getAppBar().getLayoutParams()).getBehavior();

            if (behavior != null) {

                ValueAnimator valueAnimator = ValueAnimator.ofInt();
                valueAnimator.setInterpolator(new DecelerateInterpolator());

                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override public void onAnimationUpdate(ValueAnimator animation) {
                        behavior.setTopAndBottomOffset((Integer) animation.getAnimatedValue());
                        ((PortraitMapView) mapContainer).getAppBar().requestLayout();
                    }
                });

                // The animation runs from the current offset to targetOffset.
                valueAnimator.setIntValues(getScrollOffset(), targetOffset);

                valueAnimator.setDuration(350);
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator animation) {
                        portraitMapView.getRecyclerView().scrollToPosition(0);
                    }

                    @Override public void onAnimationEnd(Animator animation) {
                        animatingAppBar = false;
                    }

                    @Override public void onAnimationCancel(Animator animation) { }
                    @Override public void onAnimationRepeat(Animator animation) { }
                });

                valueAnimator.start();
            }

        } else {
            landscapeMapView.getDrawerLayout().openDrawer(GravityCompat.END);
        }
    }

    /**
     * A granted permission goes straight to fetchCurrentLocation. Otherwise, if Android says a
     * rationale should be shown, a dialog explains it and lets the user request the permission or
     * decline, which ends the navigation; without a rationale the system prompt is requested
     * directly. The prompt's answer arrives in onRequestPermissionsResult with 676.
     */
    private void requestLocationPermission() {

        int permissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                MaterialDialog permissionDialog = new MaterialDialog.Builder(this)
                        .title(R.string.location_permission)
                        .titleColorRes(R.color.grey)
                        .content(R.string.location_rationale)
                        .contentColorRes(R.color.grey)
                        .positiveText(R.string.grant_permission)
                        .negativeText(R.string.no_thanks)
                        .positiveColorRes(R.color.burgundy)
                        .negativeColorRes(R.color.burgundy)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override public void onClick(MaterialDialog dialog, DialogAction action) {
                                dialog.dismiss();
                                navigating = false;
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override public void onClick(MaterialDialog dialog, DialogAction action) {
                                ActivityCompat.requestPermissions(GreetingActivity.this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 676);
                            }
                        })
                        .build();

                dialogs.add(permissionDialog);

                permissionDialog.show();
            } else {

                ActivityCompat.requestPermissions(GreetingActivity.this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 676);
            }
        } else {
            fetchCurrentLocation();
        }
    }

    /**
     * Checks the permission again because it is also reached from onActivityResult; without it
     * nothing happens. The success listener is tied to this activity, so the Tasks API removes it
     * when the activity stops.
     */
    private void fetchCurrentLocation() {

        int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        navigating = true;

        locationClient.getLastLocation().addOnSuccessListener(GreetingActivity.this, new OnSuccessListener<Location>() {

                    @Override
                    public void onSuccess(Location location) {
                        // getLastLocation can yield null when no fix is cached; that case shows
                        // the same error as a failure and ends the navigation. A found location is
                        // animated to at default_zoom_content, which then loads its greeting.
                        if (location != null) {
                            LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
                            double zoomThresh = FirebaseRemoteConfig.getInstance().getDouble("default_zoom_content");
                            animateTo(loc, (float) zoomThresh);

                        } else {
                            showLocationError();

                            navigating = false;
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showLocationError();

                        navigating = false;
                    }
                });
    }

    /**
     * Any earlier error dialog is dismissed first, so only the newest stays open; errorDialog is
     * shared with the greeting errors.
     */
    private void showLocationError() {

        if (errorDialog != null) {
            errorDialog.dismiss();
        }

        errorDialog = new MaterialDialog.Builder(GreetingActivity.this)
                .titleColorRes(R.color.grey)
                .title(R.string.location_error_title)
                .contentColorRes(R.color.grey)
                .content(R.string.location_error_body)
                .positiveText(R.string.dismiss)
                .positiveColorRes(R.color.burgundy)
                .build();

        errorDialog.show();
    }

    /**
     * Observed with this activity as lifecycle owner. A non-null value replaces the list adapter
     * and, once the recycler view has handled the change, draws the marker, starts its 250 ms
     * fade-in and calls expandAppBar; the pulse starts only when the fade-in ends. A null value
     * only clears the stored field.
     */
    private void observeLocationInfo() {

        viewModel.getLocationInfo().observe(this, new Observer<LocationInfo>() {
            @Override public void onChanged(LocationInfo locationInfo) {

                GreetingActivity.this.locationInfo = locationInfo;

                if (locationInfo != null) {

                    ContentAdapter contentAdapter = new ContentAdapter(GreetingActivity.this, locationInfo.getItems(), GreetingActivity.this);

                    mapContainer.getRecyclerView().setLayoutManager(new LinearLayoutManager(GreetingActivity.this));
                    mapContainer.getRecyclerView().setAdapter(contentAdapter);

                    mapContainer.getRecyclerView().post(new Runnable() {
                        @Override public void run() {

                            mapContainer.getMarkerView().setImageBitmap(createMarkerBitmap());
                            // Alpha and scale are reset before each fade-in, so a marker left
                            // mid-pulse starts again transparent at scale 1.0.
                            mapContainer.getMarkerView().setAlpha(0.0f);
                            mapContainer.getMarkerView().setScaleX(1.0f);
                            mapContainer.getMarkerView().setScaleY(1.0f);
                            mapContainer.getMarkerView().setVisibility(View.VISIBLE);

                            mapContainer.getMarkerView().animate().alpha(1.0f).setDuration(250).setListener(new Animator.AnimatorListener() {
                                @Override public void onAnimationStart(Animator animation) { }
                                @Override public void onAnimationEnd(Animator animation) {

                                    markerAnimator = ObjectAnimator.ofPropertyValuesHolder(mapContainer.getMarkerView(),
                                            PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                                            PropertyValuesHolder.ofFloat("scaleY", 1.2f));

                                    markerAnimator.setDuration(750);      //will take 750ms to do the scale up, or down (so 1.5 seconds for both)
                                    markerAnimator.setRepeatCount(ObjectAnimator.INFINITE);   //repeat forever
                                    markerAnimator.setRepeatMode(ObjectAnimator.REVERSE);     //so that every repeats will be reverse of its former
                                    markerAnimator.start();
                                }
                                @Override public void onAnimationCancel(Animator animation) { }
                                @Override public void onAnimationRepeat(Animator animation) { }
                            }).start();

                            expandAppBar();
                        }
                    });
                }
            }
        });
    }

    /**
     * A null error dismisses any open error dialog; a non-null one replaces it with a dialog
     * chosen by the error code. Both cases end the navigation.
     */
    private void observeGreetingError() {

        viewModel.getError().observe(this, new Observer<ApiException>() {
            @Override public void onChanged(ApiException apiException) {
                if (apiException == null) {
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                    }
                } else {

                    if (errorDialog != null) {
                        errorDialog.dismiss();
                    }

                    // Code 2: no greeting for this location
                    errorDialog = apiException.getCode() == 2 ?
                            new MaterialDialog.Builder(GreetingActivity.this)
                                    .titleColorRes(R.color.grey)
                                    .title(R.string.greeting_error_no_greeting_title)
                                    .contentColorRes(R.color.grey)
                                    .content(R.string.greeting_error_no_greeting_body)
                                    .positiveText(R.string.contact_us)
                                    .negativeText(R.string.dismiss)
                                    .negativeColorRes(R.color.burgundy)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override public void onClick(MaterialDialog dialog, DialogAction action) {
                                            openReport();
                                        }
                                    })
                                    .positiveColorRes(R.color.burgundy)
                                    .build()
                            :
                            new MaterialDialog.Builder(GreetingActivity.this)
                                    .titleColorRes(R.color.grey)
                                    .title(R.string.greeting_error_title)
                                    .contentColorRes(R.color.grey)
                                    .content(R.string.greeting_error_body)
                                    .positiveText(R.string.dismiss)
                                    .positiveColorRes(R.color.burgundy)
                                    .build();

                    errorDialog.show();
                }

                navigating = false;
            }
        });
    }

    /**
     * A true value builds and shows a new indeterminate progress dialog that neither Back nor an
     * outside tap closes; false or null dismisses the last one built.
     */
    private void observeLoading() {

        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override public void onChanged(Boolean isLoading) {
                if (isLoading != null && isLoading) {

                    loadingDialog = new MaterialDialog.Builder(GreetingActivity.this)
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .autoDismiss(false)
                            .content(R.string.progress_taking_too_long)
                            .progress(true, 0)
                            .show();

                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Called when the bar returns to 0: hides the marker and stops its pulse, then shows the
     * search bar and Go button with a 150 ms AutoTransition on the shared parent.
     */
    private void showSearchControls() {

        mapContainer.getMarkerView().setVisibility(View.INVISIBLE);
        mapContainer.getMarkerView().clearAnimation();
        // markerAnimator is null until the first marker fade-in ends.
        if (markerAnimator != null) markerAnimator.cancel();

        AutoTransition transition = new AutoTransition();
        transition.setDuration(150);

        // beginDelayedTransition must run before the visibility changes so the transition can
        // animate them.
        TransitionManager.beginDelayedTransition(mapContainer.getParentViewGroup(), transition);

        mapContainer.getSearchBar().setVisibility(View.VISIBLE);
        mapContainer.getButtonGo().setVisibility(View.VISIBLE);
    }

    /**
     * Fades the search bar and Go button as the bar scrolls up, reaching zero two-thirds of the
     * way to -collapseRange. With collapseRange 300, startFading is -200: offset -100 gives alpha
     * 0.5, offset -200 or lower gives 0 and the views become GONE on the next loop, and offset 0
     * gives 1. While collapseRange is still 0, startFading is -0.0 and any offset, even 0, gives
     * alpha 0.
     */
    private void updateSearchAlpha() {

        float startFading = -collapseRange / 1.5f;

        float alpha;

        if (verticalOffset <= startFading) {
            alpha = 0.0f;
        } else if (verticalOffset == 0) {
            alpha = 1.0f;
        } else {
            alpha = Math.abs(1.0f - Math.abs(verticalOffset / startFading));
        }

        mapContainer.getSearchBar().setAlpha(alpha);
        mapContainer.getButtonGo().setAlpha(alpha);

        if (alpha <= 0) {
            mapContainer.getButtonGo().post(new Runnable() {
                @Override public void run() {
                    mapContainer.getButtonGo().setVisibility(View.GONE);
                }
            });
            mapContainer.getSearchBar().post(new Runnable() {
                @Override public void run() {
                    mapContainer.getSearchBar().setVisibility(View.GONE);
                }
            });
        } else {
            mapContainer.getButtonGo().setVisibility(View.VISIBLE);
            mapContainer.getSearchBar().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Portrait: animates the offset from 0 to -collapseRange over 350 ms, starting at 0 whatever
     * the current offset, and adds ENTER_ALWAYS to the toolbar's flags as it starts. Reaching
     * -collapseRange lets the offset listener end the navigation. Landscape opens the drawer
     * instead.
     */
    private void expandAppBar() {
        if (mapContainer instanceof PortraitMapView) {
            final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) ((PortraitMapView) mapContainer).getAppBar().getLayoutParams()).getBehavior();

            if (behavior != null) {

                ValueAnimator valueAnimator = ValueAnimator.ofInt();
                valueAnimator.setInterpolator(new DecelerateInterpolator());

                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override public void onAnimationUpdate(ValueAnimator animation) {
                        behavior.setTopAndBottomOffset((Integer) animation.getAnimatedValue());
                        ((PortraitMapView) mapContainer).getAppBar().requestLayout();
                    }
                });

                valueAnimator.setIntValues(0, -collapseRange);
                valueAnimator.setDuration(350);
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator animation) {
                        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) ((PortraitMapView) mapContainer).getCollapsingToolbarLayout().getLayoutParams();
                        params.setScrollFlags(params.getScrollFlags() | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                        ((PortraitMapView) mapContainer).getCollapsingToolbarLayout().setLayoutParams(params);
                    }

                    @Override public void onAnimationEnd(Animator animation) { }
                    @Override public void onAnimationCancel(Animator animation) { }
                    @Override public void onAnimationRepeat(Animator animation) { }
                });
                valueAnimator.start();
            }

        } else {
            landscapeMapView.getDrawerLayout().openDrawer(GravityCompat.END);
        }
    }

    /**
     * The facade toolbar is sized to collapseRange, so this has to run after collapseRange is
     * measured.
     */
    private void setFacadeHeight() {

        if (mapContainer instanceof PortraitMapView) {

            CollapsingToolbarLayout.LayoutParams params =
                    (CollapsingToolbarLayout.LayoutParams) ((PortraitMapView) mapContainer).getFacadeToolbar().getLayoutParams();

            params.height = collapseRange;

            ((PortraitMapView) mapContainer).getFacadeToolbar().setLayoutParams(params);
        }
    }

    /**
     * Main portrait state handler, fed by the AppBarLayout on each offset change. previousOffset
     * starts at 0 and is updated last, so each branch compares against the prior call.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {

        private int previousOffset;

        @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            GreetingActivity.this.verticalOffset = verticalOffset;

            // atEdge is true at full expansion and at or beyond the half-way point.
            atEdge = GreetingActivity.this.verticalOffset >= 0 || GreetingActivity.this.verticalOffset <= -collapseRange;

            // Past the half-way point the map stops following the bar, snap and enter-always are
            // dropped, and the map style button moves up by the scroll delta but never sits lower
            // on screen than maxOffset. With previousOffset -400, offset -420 and the button at
            // -200, delta is 20 and translation -220 is applied; a translation of -150 would be
            // pinned to -200.
            if (GreetingActivity.this.verticalOffset < -collapseRange && previousOffset != GreetingActivity.this.verticalOffset) {

                expanded = false;
                onAppBarCollapsed();
                clearScrollFlags();
                setMapCollapseModeOff();

                float delta = previousOffset - verticalOffset;
                float translation = portraitMapView.getButtonMapStyle().getTranslationY() - delta;
                float maxOffset = -(portraitMapView.getToolbar().getHeight() + getResources().getDimensionPixelSize(R.dimen.vertical_spacing_helper));

                if (translation >= maxOffset) {
                    portraitMapView.getButtonMapStyle().setTranslationY(maxOffset);
                } else {
                    portraitMapView.getButtonMapStyle().setTranslationY(translation);
                }

            } else if (previousOffset != GreetingActivity.this.verticalOffset) {

                // Reaching exactly -collapseRange, the rest point expandAppBar animates to, ends
                // the navigation.
                if (GreetingActivity.this.verticalOffset == -collapseRange) {
                    navigating = false;
                }

                expanded = GreetingActivity.this.verticalOffset == 0;

                if (expanded) {
                    setupMapClickListener();
                } else {
                    onAppBarCollapsed();
                }

                restoreScrollFlags();
                setMapCollapseModeParallax();

                // The button's lift scales with the offset within the upper half: collapseRange
                // 300, offset -150 and a buttonHeight of 200 give -100, and at -300 it reaches
                // -200, matching maxOffset in the branch above.
                float fraction = (float) verticalOffset / collapseRange;
                int buttonHeight = portraitMapView.getToolbar().getHeight() + getResources().getDimensionPixelSize(R.dimen.vertical_spacing_helper);

                portraitMapView.getButtonMapStyle().setTranslationY(fraction * buttonHeight);
            }

            expanded = GreetingActivity.this.verticalOffset == 0;

            if (expanded) {
                setupMapClickListener();
            } else {
                onAppBarCollapsed();
            }

            // The custom behaviour is locked while the offset stays within 0 to -collapseRange and
            // unlocked past it.
            if (GreetingActivity.this.verticalOffset >= -collapseRange) {
                appBarBehaviour.setLocked(true);
            } else {
                appBarBehaviour.setLocked(false);
            }

            // Arriving at 0 from another offset restores the search controls and clears the view
            // model's selection when a location info is shown.
            if (GreetingActivity.this.verticalOffset == 0 && previousOffset != GreetingActivity.this.verticalOffset) {
                showSearchControls();

                if (locationInfo != null) {
                    viewModel.clearSelection();
                }
            }

            // Runs on each call, so alpha and visibility track the offset continuously.
            updateSearchAlpha();

            previousOffset = GreetingActivity.this.verticalOffset;
        }
    };
}
