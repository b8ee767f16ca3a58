/*
 * Shows the welcome screen. It fills shared heading and card layouts with text and icons, and
 * turns taps into throttled click streams that open GreetingActivity or a server page. It also
 * slides a find-location view up as the content scrolls. onCreate fixes the order: dependency
 * injection, layout inflation, view binding, content and listener setup, the scroll listener, then
 * language detection. The click handlers read languageIndex at tap time, so they use the value set
 * at the end of onCreate.
 */
package com.solvalio.ipacca.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.solvalio.ipac.R;

import com.solvalio.ipacca.app.settings.PrefsWriter;
import com.solvalio.ipacca.app.utils.CustomTabLauncher;
import com.jakewharton.rxbinding2.view.RxView;

import retrofit2.Retrofit;

import dagger.android.AndroidInjection;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Fields bound by ButterKnife are package-private because WelcomeActivity_ViewBinding assigns
     * them directly; they are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.headingAppName)
    ViewGroup headingAppNameGroup;

    @BindView(R.id.heading1)
    ViewGroup heading1Group;

    @BindView(R.id.heading2)
    ViewGroup heading2Group;

    @BindView(R.id.headingAbout)
    ViewGroup headingAboutGroup;

    @BindView(R.id.learnMore1)
    ViewGroup buttonLearnMore1;

    @BindView(R.id.learnMore2)
    ViewGroup buttonLearnMore2;

    @BindView(R.id.about1)
    ViewGroup buttonAbout1;

    @BindView(R.id.about2)
    ViewGroup buttonAbout2;

    @BindView(R.id.about3)
    ViewGroup buttonAbout3;

    @BindView(R.id.about4)
    ViewGroup buttonAbout4;

    @BindView(R.id.buttonFindLocation)
    Button buttonFindLocation;

    /**
     * The view whose vertical translation follows the scroll position in the listener set up in
     * onCreate.
     */
    @BindView(R.id.view)
    View findLocationView;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.scrollRoot)
    ViewGroup scrollRoot;

    /**
     * Filled by AndroidInjection.inject at the start of onCreate, which must run before any code
     * reads these fields.
     */
    @Inject
    PrefsWriter prefsWriter;

    @Inject
    Retrofit retrofit;

    /**
     * 1 selects the first path of each about card and 2 the second. It starts at 1 and is set to 2
     * at the end of onCreate when the device locale's language code starts with "fr".
     */
    private int languageIndex = 1;

    /**
     * Every heading group holds a child with id textViewHeading, and every about card holds
     * textViewAbout and imageViewAboutIcon, so each lookup is made on its own group. Searching the
     * whole activity by those ids would reach only one of the copies. This requires
     * ButterKnife.bind to have run.
     */
    private void bindContent() {
        TextView appNameHeading = headingAppNameGroup.findViewById(R.id.textViewHeading);
        appNameHeading.setText(getString(R.string.companion_app));

        TextView heading1 = heading1Group.findViewById(R.id.textViewHeading);
        heading1.setText(getString(R.string.welcome_heading_1));
        TextView heading2 = heading2Group.findViewById(R.id.textViewHeading);
        heading2.setText(getString(R.string.welcome_heading_2));
        TextView heading3 = headingAboutGroup.findViewById(R.id.textViewHeading);
        heading3.setText(getString(R.string.welcome_heading_about));

        TextView about1 = buttonAbout1.findViewById(R.id.textViewAbout);
        about1.setText(getString(R.string.metis));
        TextView about2 = buttonAbout2.findViewById(R.id.textViewAbout);
        about2.setText(getString(R.string.inuit));
        TextView about3 = buttonAbout3.findViewById(R.id.textViewAbout);
        about3.setText(getString(R.string.first_nations));
        TextView about4 = buttonAbout4.findViewById(R.id.textViewAbout);
        about4.setText(getString(R.string.truth_and_reconciliation));

        ImageView imageView1 = buttonAbout1.findViewById(R.id.imageViewAboutIcon);
        imageView1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_traditional_lands));
        ImageView imageView2 = buttonAbout2.findViewById(R.id.imageViewAboutIcon);
        imageView2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_inuit));
        ImageView imageView3 = buttonAbout3.findViewById(R.id.imageViewAboutIcon);
        imageView3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_first_nations));
        ImageView imageView4 = buttonAbout4.findViewById(R.id.imageViewAboutIcon);
        imageView4.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_truth_and_reconciliation));
    }

    /**
     * Starts GreetingActivity with no extras and leaves this activity in place, so going back
     * returns to the welcome screen.
     */
    private void openGreeting() {
        Intent intent = new Intent(this, GreetingActivity.class);
        startActivity(intent);
    }

    /**
     * Each listener keeps only the first click in any 300 ms window: taps at 0 ms and 150 ms open
     * one page, while a further tap at 350 ms opens another. Handlers are delivered on the main
     * thread because they start activities and open pages.
     */
    @SuppressLint("CheckResult")
    private void setupClickListeners() {

        Observable<Object> observable1 = RxView.clicks(buttonFindLocation).throttleFirst(300, TimeUnit.MILLISECONDS);
        observable1.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        openGreeting();
                        Log.i("welcome_activity", "find location click");
                    }
                });

        Observable<Object> observableAbout1 = RxView.clicks(buttonAbout1).throttleFirst(300, TimeUnit.MILLISECONDS);
        observableAbout1.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // With languageIndex 2 (a French locale) the second path is used; any
                        // other value gives the first, and the other three cards follow the same
                        // rule.
                        String path = (languageIndex == 1 ? "/section/metis" : "/section/les-metis");
                        CustomTabLauncher.openServerPage(WelcomeActivity.this, path);
                    }
                });

        Observable<Object> observableAbout2 = RxView.clicks(buttonAbout2).throttleFirst(300, TimeUnit.MILLISECONDS);
        observableAbout2.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        String path = (languageIndex == 1 ? "/section/inuit" : "/section/inuit-fr");
                        CustomTabLauncher.openServerPage(WelcomeActivity.this, path);
                    }
                });

        Observable<Object> observableAbout3 = RxView.clicks(buttonAbout3).throttleFirst(300, TimeUnit.MILLISECONDS);
        observableAbout3.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        String path = (languageIndex == 1 ? "/section/first-nations" : "/section/les-premieres-nations");
                        CustomTabLauncher.openServerPage(WelcomeActivity.this, path);
                    }
                });

        Observable<Object> observableAbout4 = RxView.clicks(buttonAbout4).throttleFirst(300, TimeUnit.MILLISECONDS);
        observableAbout4.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        String path = (languageIndex == 1 ? "/section/truth-and-reconciliation" : "/section/la-commission-de-verite-et-reconciliation");
                        CustomTabLauncher.openServerPage(WelcomeActivity.this, path);
                    }
                });

        Observable<Object> observableLearnMore1 = RxView.clicks(buttonLearnMore1).throttleFirst(300, TimeUnit.MILLISECONDS);
        observableLearnMore1.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // Both learn-more cards open the server root path regardless of language.
                        CustomTabLauncher.openServerPage(WelcomeActivity.this, "/");
                    }
                });

        Observable<Object> observableLearnMore2 = RxView.clicks(buttonLearnMore2).throttleFirst(300, TimeUnit.MILLISECONDS);
        observableLearnMore2.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        CustomTabLauncher.openServerPage(WelcomeActivity.this, "/");
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are set before anything the
        // base class starts can reach them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; bindContent and setupClickListeners below dereference the bound fields.
        ButterKnife.bind(this);

        bindContent();
        setupClickListeners();

        // The offset is recomputed on every scroll event from the current position alone, so the
        // listener keeps no state between calls.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int scrollY, int oldX, int oldY) {
                // At scrollY 0 the view sits its height plus 200 px below its laid-out place, then
                // rises one pixel per pixel scrolled; with height 100 it starts 300 px down.
                int buttonHeight = findLocationView.getHeight();

                // Once scrolled past the view height plus 200 px, the offset would go negative; it
                // is clamped to 0. For example, with height 100: scrollY=50 gives 250, and scrollY=400 gives
                // 0.
                if (-scrollY + buttonHeight + 200 < 0){
                    findLocationView.setTranslationY(0);
                    return;
                }

                findLocationView.setTranslationY(-scrollY + findLocationView.getHeight() + 200);
            }
        });

        // determine if language is french
        languageIndex = (getResources().getConfiguration().locale.getLanguage().startsWith("fr") ? 2 : 1);
    }

}
