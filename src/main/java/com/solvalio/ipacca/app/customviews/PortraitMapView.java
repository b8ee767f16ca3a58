/*
 * Portrait form of the map screen: a RelativeLayout that inflates its own layout into itself. It
 * exposes the bound views through MapContainer, plus the toolbars, app bar and collapsing toolbar
 * layout that this form adds. PortraitMapView_ViewBinding fills the fields from the inflated
 * views, so inflatePortraitLayout must come before binding. The getters return null outside the
 * bound period.
 */
package com.solvalio.ipacca.app.customviews;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import ca.solvalio.ipac.R;

public class PortraitMapView extends RelativeLayout implements MapContainer {
	@BindView(R.id.searchBar) CardView searchBar;
	@BindView(R.id.buttonGo) Button buttonGo;
	@BindView(R.id.recyclerView) RecyclerView recyclerView;
	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.buttonBack) ImageButton buttonBack;
	@BindView(R.id.app_bar) AppBarLayout appBar;
	@BindView(R.id.toolbar_layout) CollapsingToolbarLayout collapsingToolbarLayout;
	@BindView(R.id.facadeToolbar) Toolbar facadeToolbar;
	@BindView(R.id.markerPin) ImageView markerPin;
	@BindView(R.id.parentPortrait) ViewGroup parentViewGroup;
	@BindView(R.id.buttonMapStyle) FloatingActionButton buttonMapStyle;

	/**
	 * This is the only constructor, so the view must be made in code. A layout file cannot create
	 * it, because inflation needs a constructor that also takes an AttributeSet.
	 */
	public PortraitMapView(Context context) {
		super(context);
	}

	public void inflatePortraitLayout() {
		// Adds the inflated views as children of this view, where the binding looks them up by id.
		LayoutInflater.from(getContext()).inflate(R.layout.activity_greeting, this);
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

	public Toolbar getToolbar() {
		return toolbar;
	}

	public AppBarLayout getAppBar() {
		return appBar;
	}

	public CollapsingToolbarLayout getCollapsingToolbarLayout() {
		return collapsingToolbarLayout;
	}

	public Toolbar getFacadeToolbar() {
		return facadeToolbar;
	}
}
