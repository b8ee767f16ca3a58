/*
 * Robolectric tests of the launcher splash and the welcome screen. Each test builds an activity,
 * lets the main looper drain through TestSupport, and then checks the views' texts and icons, the
 * intents the screen starts, or the translation that scrolling gives a view. Clicks only take
 * effect once the looper runs, so every click is followed by an idle before the started intent is
 * read. Config qualifiers switch the locale to French for one test and shrink the screen for
 * another.
 */
package com.solvalio.ipacca.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ca.solvalio.ipac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * The order of these rows must match the texts, icons and paths arrays in the tests below,
     * which are read by the same index.
     */
    private static final int[] TOPICS = { R.id.about1, R.id.about2, R.id.about3, R.id.about4 };

    /**
     * setup() takes the activity to resumed, and the idle then runs whatever it posted to the main
     * looper, so views hold their final content before any assertion.
     */
    private WelcomeActivity start() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TestSupport.idle();
        return activity;
    }

    /**
     * getNextStartedActivity pops one intent off Robolectric's queue of started activities, so
     * each call consumes one click's intent; if nothing was started it returns null and
     * getDataString throws NullPointerException.
     */
    private String clickAndGetUrl(WelcomeActivity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void launcherSplashOpensWelcomeAndFinishes() {
        // The launch intent comes from the manifest's launcher entry, so the first assertion pins
        // SplashActivity as the app's entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void headingsAndTopicsGetTheirTextsAndIcons() {
        WelcomeActivity activity = start();
        // Every heading include holds a view with the same textViewHeading id, so the lookup goes
        // through the include's id first; a lookup on the activity would only find the first
        // heading.
        int[] headings = { R.id.headingAppName, R.id.heading1, R.id.heading2, R.id.headingAbout };
        int[] headingTexts = { R.string.companion_app, R.string.welcome_heading_1, R.string.welcome_heading_2, R.string.welcome_heading_about };
        for (int i = 0; i < headings.length; i++) {
            TextView heading = activity.findViewById(headings[i]).findViewById(R.id.textViewHeading);
            assertEquals(activity.getString(headingTexts[i]), heading.getText().toString());
        }
        int[] topicTexts = { R.string.metis, R.string.inuit, R.string.first_nations, R.string.truth_and_reconciliation };
        int[] icons = { R.drawable.ic_traditional_lands, R.drawable.ic_inuit, R.drawable.ic_first_nations, R.drawable.ic_truth_and_reconciliation };
        for (int i = 0; i < TOPICS.length; i++) {
            View topic = activity.findViewById(TOPICS[i]);
            assertEquals(activity.getString(topicTexts[i]), ((TextView) topic.findViewById(R.id.textViewAbout)).getText().toString());
            ImageView icon = topic.findViewById(R.id.imageViewAboutIcon);
            // getCreatedFromResId compares the resource the drawable was loaded from, not its
            // pixels.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void findLocationOpensOneMapScreenForADoubleTap() {
        WelcomeActivity activity = start();
        // Both clicks land before the looper runs, as a fast double tap would. The first pop below
        // gives the GreetingActivity intent and the second gives null, so only one screen was
        // started.
        activity.findViewById(R.id.buttonFindLocation).performClick();
        activity.findViewById(R.id.buttonFindLocation).performClick();
        TestSupport.idle();

        assertEquals(GreetingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void topicRowsOpenTheirSectionPages() {
        WelcomeActivity activity = start();
        String[] paths = { "/section/metis", "/section/inuit", "/section/first-nations", "/section/truth-and-reconciliation" };
        for (int i = 0; i < TOPICS.length; i++) {
            assertEquals("http://127.0.0.1:18080" + paths[i], clickAndGetUrl(activity, TOPICS[i]));
        }
    }

    @Test
    @Config(qualifiers = "fr")
    public void frenchTopicRowsOpenTheFrenchServerPages() {
        WelcomeActivity activity = start();
        String[] paths = { "/section/les-metis", "/section/inuit-fr", "/section/les-premieres-nations",
                "/section/la-commission-de-verite-et-reconciliation" };
        for (int i = 0; i < TOPICS.length; i++) {
            assertEquals("http://127.0.0.1:18080/fr" + paths[i], clickAndGetUrl(activity, TOPICS[i]));
        }
    }

    @Test
    public void learnMoreRowsOpenTheServerRootPage() {
        WelcomeActivity activity = start();
        // Both rows give the same root URL; each call consumes only its own click's intent.
        assertEquals("http://127.0.0.1:18080/", clickAndGetUrl(activity, R.id.learnMore1));
        assertEquals("http://127.0.0.1:18080/", clickAndGetUrl(activity, R.id.learnMore2));
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void scrollingMovesTheFindLocationViewUntilItRests() {
        WelcomeActivity activity = start();
        NestedScrollView scrollView = activity.findViewById(R.id.scrollView);
        View findLocation = activity.findViewById(R.id.view);
        int height = findLocation.getHeight();
        assertTrue(height > 0);

        scrollView.scrollTo(0, 50);
        // The translation is height + 200 minus the scroll offset; with a 48 px view that is 48 +
        // 200 - 50 = 198.
        assertEquals(-50 + height + 200, findLocation.getTranslationY(), 0);

        // By that formula this offset would give -50, but the view stops at 0 and stays at rest
        // instead of going negative.
        scrollView.scrollTo(0, height + 250);
        assertEquals(0, findLocation.getTranslationY(), 0);
    }
}
