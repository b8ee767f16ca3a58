/*
 * Lists the views shared by the portrait and landscape map screens, so code can use either form
 * through one type. LandscapeMapView and PortraitMapView both implement it.
 */
package com.solvalio.ipacca.app.customviews;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

public interface MapContainer {
	Button getButtonGo();

	RecyclerView getRecyclerView();

	CardView getSearchBar();

	ImageButton getButtonBack();

	ViewGroup getParentViewGroup();

	ImageView getMarkerView();

	FloatingActionButton getButtonMapStyle();
}
