/*
 * Launches the app end to end under Robolectric and records the second screen instead of asserting
 * anything. start() runs ApiServer, sends the package's launch intent through launch(), then sends
 * the intent that first activity started through launch() again. collectTexts and top gather that
 * screen's visible, non-empty texts and order them by height for printing, and the decor view is
 * drawn into a PNG. The server is stopped in finally, so a failing step does not leave it running.
 */
package com.solvalio.ipacca.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvalio.ipacca.server.ApiServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host, Robolectric: with the territories API stand-in running, the
 * launcher activity starts through the manifest's launcher intent and hands on to the welcome
 * screen, whose texts are printed top to bottom and whose picture is saved under target/. Run by
 * the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The activity class comes from the intent's component name, so one helper serves both
     * screens; a null component fails on getClassName, and asSubclass throws ClassCastException if
     * the named class is not an Activity.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    /**
     * Depth-first walk that returns at the first view that is not VISIBLE, so a hidden group's
     * children are skipped even when they are visible themselves; the list comes out in tree order
     * and start() re-sorts it.
     */
    private static void collectTexts(View view, List<TextView> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Only the y of the on-screen location counts, so texts on one row compare equal; List.sort is
     * stable and keeps them in tree order.
     */
    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    @Test
    public void start() throws Exception {
        HttpServer server = ApiServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // The intent the launcher activity started during its setup and idle; if it started
            // none this is null, and launch() fails on it.
            Activity welcome = launch(shadowOf(splash).getNextStartedActivity());

            View screen = welcome.getWindow().getDecorView();
            List<TextView> texts = new ArrayList<>();
            collectTexts(screen, texts);
            texts.sort((a, b) -> Integer.compare(top(a), top(b)));
            System.out.println(welcome.getClass().getSimpleName() + " shows:");
            for (TextView text : texts) {
                System.out.println("  " + text.getText());
            }

            // createBitmap rejects a zero width or height, so this depends on setup() having laid
            // out the decor view.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // A relative path, resolved against the working directory; if target/ does not exist,
            // FileOutputStream throws FileNotFoundException.
            File file = new File("target/welcome.png");
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved as " + file.getAbsolutePath());
        } finally {
            server.stop(0);
        }
    }
}
