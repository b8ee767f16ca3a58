package com.solvalio.ipacca.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.inputmethod.InputMethodManager;

import ca.solvalio.ipac.R;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.a.a_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogHelpersTest {
    private static final int[] DISABLED = { -android.R.attr.state_enabled };
    private static final int[] ENABLED = { android.R.attr.state_enabled };

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.AppTheme);
    }

    @Test
    public void keyboardHelpersShowAndHideTheKeyboardForTheInput() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .input("Name", "", (dialog, input) -> { });
        MaterialDialog dialog = builder.show();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        a_2.a(dialog, builder);
        TestSupport.idle();
        assertTrue(dialog.getInputEditText().hasFocus());
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        a_2.b(dialog, builder);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void colorRules() {
        // Only the alpha is scaled.
        assertEquals(0x66112233, a_2.a(0xFF112233, 0.4f));
        // Weighted luma: white is light, pure red and black are dark.
        assertFalse(a_2.a(Color.WHITE));
        assertTrue(a_2.a(Color.RED));
        assertTrue(a_2.a(Color.BLACK));
        // A light theme's dark text gives black at 30 %.
        assertEquals(Color.argb(77, 0, 0, 0), a_2.a(activity));

        ColorStateList burgundy = a_2.b(activity, R.color.burgundy);
        int color = activity.getResources().getColor(R.color.burgundy);
        assertEquals(color, burgundy.getColorForState(ENABLED, 0));
        assertEquals(a_2.a(color, 0.4f), burgundy.getColorForState(DISABLED, 0));
        assertEquals(color, a_2.c(activity, R.color.burgundy));

        // No colour falls back to the theme's primary text colour.
        assertEquals(a_2.a(activity, android.R.attr.textColorPrimary), a_2.h(activity, 0).getColorForState(ENABLED, 0));
    }

    @Test
    public void attributeHelpersFallBackWhenTheThemeLacksTheAttribute() {
        int missing = android.R.attr.autofillHints;
        assertEquals(GravityEnum.CENTER, a_2.a(activity, missing, GravityEnum.CENTER));
        assertEquals(GravityEnum.END, a_2.a(activity, missing, GravityEnum.END));
        assertEquals(-1, a_2.f(activity, missing));
        assertTrue(a_2.a(activity, missing, true));
        assertFalse(a_2.a("x", new String[0]));
        assertTrue(a_2.a("x", new String[] { "w", "x" }));
    }
}
