/*
 * Connects a LandscapeMapView's eleven annotated fields to views found by id in a given root, and
 * clears them again on unbind. The constructor does every lookup at once. Butter Knife's required
 * lookups throw if an id is missing or its view has the wrong type, so a layout lacking any of
 * these ids fails at binding. unbind works once: it drops the target first, so a second call
 * throws IllegalStateException.
 */
package com.solvalio.ipacca.app.customviews;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.solvalio.ipac.R;

public class LandscapeMapView_ViewBinding implements Unbinder {
	private LandscapeMapView target;

	public LandscapeMapView_ViewBinding(LandscapeMapView target, View view) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.searchBar = Utils.findRequiredViewAsType(view, R.id.searchBar, "field 'searchBar'", CardView.class);
		target.buttonGo = Utils.findRequiredViewAsType(view, R.id.buttonGo, "field 'buttonGo'", Button.class);
		target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.buttonBack = Utils.findRequiredViewAsType(view, R.id.buttonBack, "field 'buttonBack'", ImageButton.class);
		target.contentView = Utils.findRequiredViewAsType(view, R.id.contentView, "field 'contentView'", ViewGroup.class);
		target.drawerLayout = Utils.findRequiredViewAsType(view, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
		// mapFrame is a plain View field, so its lookup needs no type cast.
		target.mapFrame = Utils.findRequiredView(view, R.id.mapFrame, "field 'mapFrame'");
		target.parentViewGroup = Utils.findRequiredViewAsType(view, R.id.parentLandscape, "field 'parentViewGroup'", ViewGroup.class);
		target.markerPin = Utils.findRequiredViewAsType(view, R.id.markerPin, "field 'markerPin'", ImageView.class);
		target.buttonMapStyle = Utils.findRequiredViewAsType(view, R.id.buttonMapStyle, "field 'buttonMapStyle'", FloatingActionButton.class);
	}

	@Override
	public void unbind() {
		LandscapeMapView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields, so the null check above catches any repeat call.
		this.target = null;

		// Nulling each field lets the views be freed with the layout; the getters return null
		// afterwards.
		target.toolbar = null;
		target.searchBar = null;
		target.buttonGo = null;
		target.recyclerView = null;
		target.buttonBack = null;
		target.contentView = null;
		target.drawerLayout = null;
		target.mapFrame = null;
		target.parentViewGroup = null;
		target.markerPin = null;
		target.buttonMapStyle = null;
	}
}
