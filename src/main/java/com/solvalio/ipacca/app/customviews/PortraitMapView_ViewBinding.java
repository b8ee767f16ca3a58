/*
 * Fills a PortraitMapView's eleven annotated fields with views found by id in a given root, and
 * clears them on unbind. Every lookup is required and typed, so a missing id or a view of another
 * type makes the constructor throw. Fields already assigned before the failure keep their values.
 * unbind works once: the target is cleared before its fields, so a second call throws
 * IllegalStateException.
 */
package com.solvalio.ipacca.app.customviews;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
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

public class PortraitMapView_ViewBinding implements Unbinder {
	private PortraitMapView target;

	public PortraitMapView_ViewBinding(PortraitMapView target, View view) {
		this.target = target;

		target.searchBar = Utils.findRequiredViewAsType(view, R.id.searchBar, "field 'searchBar'", CardView.class);
		target.buttonGo = Utils.findRequiredViewAsType(view, R.id.buttonGo, "field 'buttonGo'", Button.class);
		target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.buttonBack = Utils.findRequiredViewAsType(view, R.id.buttonBack, "field 'buttonBack'", ImageButton.class);
		// The app_bar and toolbar_layout ids map to fields with other names, appBar and
		// collapsingToolbarLayout; only the id is looked up, not the field name.
		target.appBar = Utils.findRequiredViewAsType(view, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
		target.collapsingToolbarLayout = Utils.findRequiredViewAsType(view, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
		target.facadeToolbar = Utils.findRequiredViewAsType(view, R.id.facadeToolbar, "field 'facadeToolbar'", Toolbar.class);
		// This binding uses parentPortrait, where the landscape binding uses parentLandscape for
		// the same field.
		target.parentViewGroup = Utils.findRequiredViewAsType(view, R.id.parentPortrait, "field 'parentViewGroup'", ViewGroup.class);
		target.markerPin = Utils.findRequiredViewAsType(view, R.id.markerPin, "field 'markerPin'", ImageView.class);
		target.buttonMapStyle = Utils.findRequiredViewAsType(view, R.id.buttonMapStyle, "field 'buttonMapStyle'", FloatingActionButton.class);
	}

	@Override
	public void unbind() {
		PortraitMapView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field releases the views and makes the getters return null.
		target.searchBar = null;
		target.buttonGo = null;
		target.recyclerView = null;
		target.toolbar = null;
		target.buttonBack = null;
		target.appBar = null;
		target.collapsingToolbarLayout = null;
		target.facadeToolbar = null;
		target.parentViewGroup = null;
		target.markerPin = null;
		target.buttonMapStyle = null;
	}
}
