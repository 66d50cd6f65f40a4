/* Stand-in for the material Snackbar: a TextView shown at the bottom of the screen for a while. */
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    /** The shown view. */
    public final TextView c_4;
    private final View anchor;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide;

    private Snackbar(View anchor, CharSequence text, int duration) {
        this.anchor = anchor;
        this.duration = duration;
        c_4 = new TextView(anchor.getContext());
        c_4.setText(text);
        c_4.setTextColor(Color.WHITE);
        c_4.setBackgroundColor(0xFF323232);
        c_4.setPadding(32, 28, 32, 28);
        hide = () -> {
            ViewParent parent = c_4.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(c_4);
            }
        };
    }

    public static Snackbar j(View view, int resId, int duration) {
        return k(view, view.getResources().getText(resId), duration);
    }

    public static Snackbar k(View view, CharSequence text, int duration) {
        return new Snackbar(view, text, duration);
    }

    /** Shows it at the bottom of the content view, for 1500 ms (short) or 2750 ms (long). */
    public void l() {
        if (c_4.getParent() == null) {
            ViewGroup target = null;
            for (ViewParent v = anchor instanceof ViewGroup ? (ViewGroup) anchor : anchor.getParent();
                 v instanceof ViewGroup; v = v.getParent()) {
                target = (ViewGroup) v;
                if (v instanceof FrameLayout && target.getId() == android.R.id.content) {
                    break;
                }
            }
            // With no ViewGroup ancestor, nothing is shown and nothing is thrown; Snackbar.make in
            // the material library throws when it finds no suitable parent.
            if (target == null) {
                return;
            }
            target.addView(c_4, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        handler.removeCallbacks(hide);
        // Any duration but LENGTH_SHORT hides after 2750 ms, unlike the library, which keeps
        // LENGTH_INDEFINITE shown and honours a positive duration in ms.
        handler.postDelayed(hide, duration == LENGTH_SHORT ? 1500 : 2750);
    }
}
