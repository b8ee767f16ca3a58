/*
 * Tests ReportActivity's feedback form against ApiServer, with the feedback.file property naming a
 * fresh temp file, so each test can read what a submission left there. setUp sets that property
 * before the server starts, puts RxJava's io scheduler on trampoline so the request runs on the
 * test thread, and opens the form with the lat, lng and greeting extras the greeting screen sends.
 * submit fills the comments, clicks submit and idles; the tests then check the required-field
 * error, the written line and closing toast, the submit button's drawing, and the error dialog
 * when the server is down. tearDown undoes each of these setups.
 */
package com.solvalio.ipacca.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;

import ca.solvalio.ipac.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solvalio.ipacca.server.ApiServer;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    private HttpServer server;
    private File feedback;
    private ReportActivity activity;

    @Before
    public void setUp() throws Exception {
        // createTempFile leaves an empty file, so a length of 0 later means no submission wrote to
        // it.
        feedback = File.createTempFile("feedback", ".log");
        System.setProperty("feedback.file", feedback.getPath());
        server = ApiServer.start();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Intent intent = new Intent().putExtra("lat", 53.55).putExtra("lng", -113.49).putExtra("greeting", "Welcome to Treaty 6 territory");
        activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        server.stop(0);
        // Clearing the property and deleting the file means the next test starts with a new empty
        // file.
        System.clearProperty("feedback.file");
        feedback.delete();
    }

    private void submit(String comments) {
        ((EditText) activity.findViewById(R.id.fieldComments)).setText(comments);
        activity.findViewById(R.id.buttonSubmit).performClick();
        TestSupport.idle();
    }

    @Test
    public void emptyCommentsAreRequired() {
        submit("");
        assertEquals(activity.getString(R.string.field_required),
                ((TextInputLayout) activity.findViewById(R.id.textInputLayoutComments)).getError().toString());
        // Nothing was written, so an empty form never reaches the server.
        assertEquals(0, feedback.length());
    }

    @Test
    public void filledFormIsSentThenThanksAndCloses() throws Exception {
        ((EditText) activity.findViewById(R.id.fieldEmail)).setText("reader@example.org");
        submit("The reserve boundary looks shifted.");
        MaterialDialog submitting = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.submitting), submitting.getContentView().getText().toString());

        // Waits for the activity to finish instead of a fixed time, since it closes only after the
        // reply and the thanks.
        TestSupport.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.submission_success), ShadowToast.getTextOfLatestToast());
        List<String> lines = Files.readAllLines(feedback.toPath(), StandardCharsets.UTF_8);
        // One submission writes exactly one line.
        assertEquals(1, lines.size());
        String line = lines.get(0);
        assertTrue(line.contains("comments=The reserve boundary looks shifted."));
        // The name field was left empty, and the submission carries "Not Submitted" in its place.
        assertTrue(line.contains("name=Not Submitted"));
        assertTrue(line.contains("email=reader@example.org"));
        assertTrue(line.contains("greeting=Welcome to Treaty 6 territory"));
        assertTrue(line.contains("lat=53.55"));
        assertTrue(line.contains("build-name=1.0"));
        assertTrue(line.contains("os-version=35"));
        assertTrue(line.contains("device-model=robolectric"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void submitButtonDrawsItsTextWithoutAnIcon() {
        Button submit = activity.findViewById(R.id.buttonSubmit);
        // With the icons and background removed, any pixel that is not fully transparent can come
        // only from the button's text.
        submit.setCompoundDrawables(null, null, null, null);
        submit.setBackground(null);
        Bitmap bitmap = Bitmap.createBitmap(submit.getWidth(), submit.getHeight(), Bitmap.Config.ARGB_8888);
        submit.draw(new Canvas(bitmap));

        boolean drawn = false;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Scans every pixel and ORs in whether its alpha is above 0, so a single drawn
                // pixel is enough.
                drawn |= Color.alpha(bitmap.getPixel(x, y)) > 0;
            }
        }
        assertTrue(drawn);
    }

    @Test
    public void unreachableServerShowsTheReportError() {
        // With the server stopped, the submission fails, and the report error dialog must still be
        // showing.
        server.stop(0);
        submit("Please add the Métis settlements.");

        MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.report_error_title), error.getTitleView().getText().toString());
        assertTrue(error.isShowing());
    }

    @Test
    public void backButtonCloses() {
        activity.findViewById(R.id.buttonBack).performClick();
        TestSupport.idle();
        assertTrue(activity.isFinishing());
    }
}
