/*
 * Landscape form of the map screen: a CoordinatorLayout that inflates its own layout into itself.
 * It hands out the bound child views, both through MapContainer and through extra getters for the
 * drawer, toolbar, content view and map frame. LandscapeMapView_ViewBinding fills the fields from
 * the inflated views, so inflateLandscapeLayout must run before binding. Every getter returns null
 * until binding, and again after unbind.
 */
package com.solvalio.ipacca.app.customviews;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;

import ca.solvalio.ipac.R;

public class LandscapeMapView extends CoordinatorLayout implements MapContainer {
	/**
	 * Bound by id; each field stays null until the binding constructor runs.
	 */
	@BindView(R.id.contentView) ViewGroup contentView;
	@BindView(R.id.mapFrame) View mapFrame;
	@BindView(R.id.drawerLayout) DrawerLayout drawerLayout;
	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.searchBar) CardView searchBar;
	@BindView(R.id.buttonGo) Button buttonGo;
	@BindView(R.id.recyclerView) RecyclerView recyclerView;
	@BindView(R.id.buttonBack) ImageButton buttonBack;
	@BindView(R.id.markerPin) ImageView markerPin;
	@BindView(R.id.parentLandscape) ViewGroup parentViewGroup;
	@BindView(R.id.buttonMapStyle) FloatingActionButton buttonMapStyle;

	public LandscapeMapView(Context context) {
		super(context);
	}

	public LandscapeMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LandscapeMapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void inflateLandscapeLayout() {
		// Attaches the layout's views as children of this view, where the binding then looks them
		// up by id.
		LayoutInflater.from(getContext()).inflate(R.layout.activity_greeting_land, this);
	}

	@Override
	public Button getButtonGo() {
		return buttonGo;
	}

	@Override
	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	@Override
	public CardView getSearchBar() {
		return searchBar;
	}

	@Override
	public ImageButton getButtonBack() {
		return buttonBack;
	}

	@Override
	public ViewGroup getParentViewGroup() {
		return parentViewGroup;
	}

	@Override
	public ImageView getMarkerView() {
		return markerPin;
	}

	@Override
	public FloatingActionButton getButtonMapStyle() {
		return buttonMapStyle;
	}

	/**
	 * Not part of MapContainer, so callers need the concrete type to reach it.
	 */
	public ViewGroup getContentView() {
		return contentView;
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	public DrawerLayout getDrawerLayout() {
		return drawerLayout;
	}

	public View getMapFrame() {
		return mapFrame;
	}
}
