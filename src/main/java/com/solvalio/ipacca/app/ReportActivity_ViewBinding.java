/*
 * Connects the eight annotated view fields of a ReportActivity to views found inside a source
 * view, and clears them again in unbind. The constructor looks up each id and casts it to the
 * field's type; findRequiredViewAsType throws if a view is missing or has another type, naming the
 * field in the message. unbind works once per binding, because it drops the stored target and a
 * second call finds it null and throws.
 */
package com.solvalio.ipacca.app;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.solvalio.ipac.R;

import com.solvalio.ipacca.app.customviews.ActionButton;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ReportActivity target;

  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.buttonBack, "field 'buttonBack'", ImageButton.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.buttonSubmit, "field 'buttonSubmit'", ActionButton.class);
    target.fieldName = Utils.findRequiredViewAsType(source, R.id.fieldName, "field 'fieldName'", EditText.class);
    target.fieldEmail = Utils.findRequiredViewAsType(source, R.id.fieldEmail, "field 'fieldEmail'", EditText.class);
    target.fieldComments = Utils.findRequiredViewAsType(source, R.id.fieldComments, "field 'fieldComments'", EditText.class);
    target.textInputLayoutName = Utils.findRequiredViewAsType(source, R.id.textInputLayoutName, "field 'textInputLayoutName'", TextInputLayout.class);
    target.textInputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.textInputLayoutEmail, "field 'textInputLayoutEmail'", TextInputLayout.class);
    target.textInputLayoutComments = Utils.findRequiredViewAsType(source, R.id.textInputLayoutComments, "field 'textInputLayoutComments'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the activity even though the local
    // copy is still used below.
    this.target = null;

    target.buttonBack = null;
    target.buttonSubmit = null;
    target.fieldName = null;
    target.fieldEmail = null;
    target.fieldComments = null;
    target.textInputLayoutName = null;
    target.textInputLayoutEmail = null;
    target.textInputLayoutComments = null;
  }
}
