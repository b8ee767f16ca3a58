package com.afollestad.materialdialogs.a;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

@SuppressWarnings("WeakerAccess")
public class a_2 {

    // PROGRAMMATIC COLOR HELPERS

    public static int a(int color, float amount) {
        // Only alpha is scaled; colour channels are kept. For example, alpha 255 with amount 0.4
        // becomes 102.
        return Color.argb(Math.round(Color.alpha(color) * amount), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int a(Context context) {
        int textColor = a(context, android.R.attr.textColorPrimary);
        // Dark primary text gives black and light text gives white, both at 30% alpha (255 becomes
        // 77).
        return a(a(textColor) ? Color.BLACK : Color.WHITE, 0.3f);
    }

    public static int a(Context context, int attr) {
        return a(context, attr, 0);
    }

    public static int a(Context context, int attr, int fallback) {
        // The TypedArray is recycled in finally, so this runs on every return path.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }

    /**
     * A zero colour falls back to the theme's textColorPrimary. The disabled state gets 40% alpha.
     */
    public static ColorStateList h(Context context, int color) {
        if (color == 0) {
            color = a(context, android.R.attr.textColorPrimary);
        }

        // The empty state set matches any state, so it must stay last or it would hide the
        // disabled entry.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
        };
        int[] colors = new int[]{
                a(color, 0.4f),
                color
        };
        return new ColorStateList(states, colors);
    }

    /**
     * These codes must match the switch in a(Context, int, GravityEnum). START and unknown values both map
     * to 0.
     */
    private static int a(GravityEnum gravityEnum) {
        switch (gravityEnum) {
            case CENTER:
                return 1;
            case END:
                return 2;
            case START:
            default:
                return 0;
        }
    }

    public static ColorStateList a(Context context, int attr, ColorStateList def) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            final TypedValue value = ta.peekValue(0);
            if (value == null) {
                return def;
            }
            ColorStateList result = null;
            // Plain colour values are wrapped by h so they also get a faded disabled state. Other
            // value types are read as a state list.
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                result = h(context, value.data);
            } else {
                result = ta.getColorStateList(0);
            }
            // Falls back to def when the attribute is missing or yields no list.
            if (result != null) {
                return result;
            }
            return def;
        } finally {
            ta.recycle();
        }
    }

    private static Drawable a(Context context, int attr, Drawable def) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            final Drawable d = ta.getDrawable(0);
            if (d == null) {
                return def;
            }
            return d;
        } finally {
            ta.recycle();
        }
    }

    public static GravityEnum a(Context context, int attr, GravityEnum def) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            int val = ta.getInt(0, a(def));
            // Any unrecognised integer resolves to START.
            switch (val) {
                default:
                case 0:
                    return GravityEnum.START;
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
            }
        } finally {
            ta.recycle();
        }
    }

    public static void a(DialogInterface dialogInterface, final MaterialDialog.Builder builder) {
        final MaterialDialog dialog = (MaterialDialog) dialogInterface;
        // Does nothing when the dialog has no getInputEditText() view.
        if (dialog.getInputEditText() == null) {
            return;
        }
        final Runnable functionality = new Runnable() {
            @Override
            public void run() {

                dialog.getInputEditText().requestFocus();
                InputMethodManager imm = (InputMethodManager)
                        builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.showSoftInput(dialog.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
            }
        };
        // Posting runs focus and keyboard display later, from the view's message queue, not during
        // this call.
        dialog.getInputEditText().post(functionality);
    }

    public static void b(DialogInterface dialogInterface, final MaterialDialog.Builder builder) {
        final MaterialDialog dialog = (MaterialDialog) dialogInterface;
        if (dialog.getInputEditText() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)
                builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;
        View focusedView = dialog.getCurrentFocus();
        // Prefers the focused view's token, then getView()'s token. With neither, the keyboard is left
        // as is.
        final IBinder windowToken = focusedView != null ?
                focusedView.getWindowToken() :
                dialog.getView() != null ? dialog.getView().getWindowToken() : null;
        if (windowToken != null)
            imm.hideSoftInputFromWindow(windowToken, 0);
    }

    public static void a(View v, Drawable d) {
        // View.setBackground exists only from API 16.
        if (Build.VERSION.SDK_INT < 16) {
            //noinspection deprecation
            v.setBackgroundDrawable(d);
        } else {
            v.setBackground(d);
        }
    }

    public static boolean a(int argb) {
        // Weighted luma: pure white gives darkness 0 (light), pure red gives 1 - 0.299 = 0.701
        // (dark). Exactly 0.5 counts as dark.
        final double darkness = 1.0 - (0.299 * Color.red(argb) + 0.587 * Color.green(argb) + 0.114 * Color.blue(argb)) / 255;
        return darkness >= 0.5;
    }

    public static ColorStateList b(Context context, int colorId) {
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(colorId, typedValue, true);
        // A plain colour resource becomes a two-state list via h. Anything else is loaded as a
        // colour state list resource.
        if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            int resId = typedValue.data;
            return h(context, resId);
        } else if (Build.VERSION.SDK_INT <= 22) {
            return context.getResources().getColorStateList(colorId);
        } else {
            return context.getColorStateList(colorId);
        }
    }

    public static boolean g(Context context, int attr) {
        return a(context, attr, false);
    }

    public static boolean a(Context context, int attr, boolean fallback) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getBoolean(0, fallback);
        } finally {
            ta.recycle();
        }
    }

    public static String d(Context context, int attr) {
        TypedValue typedvalue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedvalue, true);
        return (String) typedvalue.string;
    }

    public static Drawable e(Context context, int attr) {
        return a(context, attr, (Drawable) null);
    }

    private static int b(Context context, int attr, int fallback) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getDimensionPixelSize(0, fallback);
        } finally {
            ta.recycle();
        }
    }

    public static int f(Context context, int attr) {
        // Returns -1 when the attribute has no dimension.
        return b(context, attr, -1);
    }

    public static <T> boolean a(T item, T[] items) {
        // A null or empty array gives false. Elements must be non-null, because equals is called
        // on each element.
        if (items == null || items.length == 0)
            return false;
        for (T i : items) {
            if (i.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public static int c(Context context, int color) {
        return android.support.v4.content.ContextCompat.getColor(context, color);
    }
}
