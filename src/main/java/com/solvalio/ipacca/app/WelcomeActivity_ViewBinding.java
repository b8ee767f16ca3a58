/*
 * Connects WelcomeActivity's view fields to the inflated layout and later clears them. The
 * constructor looks up each id under source and writes the view into the matching field. It fails
 * with an exception naming the field when a view is missing or has the wrong type. unbind nulls
 * every field again and can run only once per binding.
 */
package com.solvalio.ipacca.app;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.solvalio.ipac.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null to detect a second call.
     */
    private WelcomeActivity target;

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.headingAppNameGroup = Utils.findRequiredViewAsType(source, R.id.headingAppName, "field 'headingAppNameGroup'", ViewGroup.class);

        target.heading1Group = Utils.findRequiredViewAsType(source, R.id.heading1, "field 'heading1Group'", ViewGroup.class);

        target.heading2Group = Utils.findRequiredViewAsType(source, R.id.heading2, "field 'heading2Group'", ViewGroup.class);

        target.headingAboutGroup = Utils.findRequiredViewAsType(source, R.id.headingAbout, "field 'headingAboutGroup'", ViewGroup.class);

        target.buttonLearnMore1 = Utils.findRequiredViewAsType(source, R.id.learnMore1, "field 'buttonLearnMore1'", ViewGroup.class);

        target.buttonLearnMore2 = Utils.findRequiredViewAsType(source, R.id.learnMore2, "field 'buttonLearnMore2'", ViewGroup.class);

        target.buttonAbout1 = Utils.findRequiredViewAsType(source, R.id.about1, "field 'buttonAbout1'", ViewGroup.class);

        target.buttonAbout2 = Utils.findRequiredViewAsType(source, R.id.about2, "field 'buttonAbout2'", ViewGroup.class);

        target.buttonAbout3 = Utils.findRequiredViewAsType(source, R.id.about3, "field 'buttonAbout3'", ViewGroup.class);

        target.buttonAbout4 = Utils.findRequiredViewAsType(source, R.id.about4, "field 'buttonAbout4'", ViewGroup.class);

        target.buttonFindLocation = Utils.findRequiredViewAsType(source, R.id.buttonFindLocation, "field 'buttonFindLocation'", Button.class);

        // No type is given because findLocationView is declared as a plain View, so any view with
        // this id fits.
        target.findLocationView = Utils.findRequiredView(source, R.id.view, "field 'findLocationView'");

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);

        target.scrollRoot = Utils.findRequiredViewAsType(source, R.id.scrollRoot, "field 'scrollRoot'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared first, so a second unbind hits the
        // null check and throws IllegalStateException instead of clearing fields again.
        WelcomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the activity's view fields are null, so bindContent or the scroll listener
        // would throw NullPointerException if they ran later.
        target.headingAppNameGroup = null;

        target.heading1Group = null;

        target.heading2Group = null;

        target.headingAboutGroup = null;

        target.buttonLearnMore1 = null;

        target.buttonLearnMore2 = null;

        target.buttonAbout1 = null;

        target.buttonAbout2 = null;

        target.buttonAbout3 = null;

        target.buttonAbout4 = null;

        target.buttonFindLocation = null;

        target.findLocationView = null;

        target.scrollView = null;

        target.scrollRoot = null;
    }
}
