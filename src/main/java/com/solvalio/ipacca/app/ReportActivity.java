/*
 * Collects a user report and submits it through ReportViewModel, together with the coordinates and
 * greeting passed in the intent, the app version and device details. onCreate needs a fixed order:
 * injection supplies the factory, the layout is set, the view model is obtained, ButterKnife binds
 * the views, and then click streams and LiveData observers are attached. The view model's loading,
 * success and error values drive a progress dialog, a toast followed by finish(), and an error
 * dialog, and onStop dismisses whichever dialogs exist.
 */
package com.solvalio.ipacca.app;

import dagger.android.AndroidInjection;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.solvalio.ipac.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.solvalio.ipacca.app.customviews.ActionButton;
import com.solvalio.ipacca.app.viewmodels.ReportViewModel;

import java.util.concurrent.TimeUnit;

public class ReportActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Filled by AndroidInjection.inject and must be set before the view model lookup in onCreate.
     */
    ReportViewModelFactory viewModelFactory;

    //access the view model
    private ReportViewModel viewModel;
    private MaterialDialog submittingDialog;
    private MaterialDialog errorDialog;

    @BindView(R.id.buttonBack) ImageButton buttonBack;
    @BindView(R.id.buttonSubmit) ActionButton buttonSubmit;
    @BindView(R.id.fieldName) EditText fieldName;
    @BindView(R.id.fieldEmail) EditText fieldEmail;
    @BindView(R.id.fieldComments) EditText fieldComments;
    @BindView(R.id.textInputLayoutName) TextInputLayout textInputLayoutName;
    @BindView(R.id.textInputLayoutEmail) TextInputLayout textInputLayoutEmail;
    @BindView(R.id.textInputLayoutComments) TextInputLayout textInputLayoutComments;

    /**
     * Stay 0 when the intent carries no extras or lacks the "lat" or "lng" key; greeting stays
     * null without extras.
     */
    private double latitude;
    private double longitude;
    private String greeting;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the view model lookup, which reads viewModelFactory.
        AndroidInjection.inject(this);
        //lock to portrait
        if (!getResources().getBoolean(R.bool.large))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must come before ButterKnife.bind, which finds the annotated views in this content view.
        setContentView(R.layout.activity_report);

        // The provider keeps one ReportViewModel per activity scope, so its LiveData state
        // survives a configuration change.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ReportViewModel.class);

        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            latitude = getIntent().getDoubleExtra("lat", 0);
            longitude = getIntent().getDoubleExtra("lng", 0);
            greeting = getIntent().getStringExtra("greeting");
        }

        // throttleFirst lets the first click through and drops others for 150 ms, so a quick
        // double tap calls finish() once.
        RxView.clicks(buttonBack)
                .throttleFirst(150, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(o -> finish());

        // The same throttle guards submission: taps at 0 ms and 100 ms submit once, and a tap at
        // 200 ms submits again.
        RxView.clicks(buttonSubmit)
                .throttleFirst(150, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Only the comments field is required; blank name or email is sent as "Not
                    // Submitted".
                    if (TextUtils.isEmpty(fieldComments.getText())) {
                        textInputLayoutComments.setError(getResources()
                                .getString(R.string.field_required));
                    } else {
                        textInputLayoutComments.setError(null);
                        // These placeholders are sent if looking up this app's own package info
                        // fails.
                        String versionName = "undefined";
                        String versionCode = "undefined";
                        try {
                            PackageInfo pInfo = getPackageManager()
                                    .getPackageInfo(getPackageName(), 0);
                            versionName = pInfo.versionName;
                            // versionCode is an int in PackageInfo and is converted to text for
                            // the report.
                            versionCode = String.valueOf(pInfo.versionCode);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        viewModel.submitReport(
                                latitude,
                                longitude,
                                greeting,
                                TextUtils.isEmpty(fieldName.getText()) ?
                                        "Not Submitted" : fieldName.getText().toString(),
                                TextUtils.isEmpty(fieldEmail.getText()) ?
                                        "Not Submitted" : fieldEmail.getText().toString(),
                                TextUtils.isEmpty(fieldComments.getText()) ?
                                        "Not Submitted" : fieldComments.getText().toString(),
                                versionName,
                                versionCode,
                                String.valueOf(Build.VERSION.SDK_INT),
                                Build.MODEL
                        );
                    }
                });

        // A true value builds and shows a new dialog and stores it; false or null dismisses the
        // dialog stored last.
        viewModel.getLoading().observe(this, loading -> {
            if (loading != null && loading) {
                submittingDialog = new MaterialDialog.Builder(ReportActivity.this)
                        .content(R.string.submitting)
                        .progress(true, 0)
                        .show();
            } else {
                if (submittingDialog != null)
                    submittingDialog.dismiss();
            }
        });
        // The toast uses the application context so it can still show after finish() closes this
        // activity; false or null does nothing.
        viewModel.getSuccess().observe(this, success -> {
            if (success != null && success) {
                Toast.makeText(getApplicationContext(), getString(R.string.submission_success), Toast
                        .LENGTH_LONG).show();
                finish();
            }
        });
        // True shows a dismissible error dialog; false or null dismisses the last one shown.
        viewModel.getError().observe(this, error -> {
            if (error != null && error) {
                errorDialog = new MaterialDialog.Builder(ReportActivity.this)
                        .titleColorRes(R.color.grey)
                        .title(R.string.report_error_title)
                        .contentColorRes(R.color.grey)
                        .content(R.string.report_error_body)
                        .positiveText(R.string.dismiss)
                        .positiveColorRes(R.color.burgundy)
                        .show();
            } else {
                if (errorDialog != null)
                    errorDialog.dismiss();
            }
        });
    }

    /**
     * Dialog references are kept after dismissal, so a later LiveData update may dismiss them
     * again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (submittingDialog != null)
            submittingDialog.dismiss();

        if (errorDialog != null)
            errorDialog.dismiss();
    }
}
