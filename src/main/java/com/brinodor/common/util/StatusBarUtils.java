/*
 * Sets the window's status bar colour, transparency and icon tone by changing window flags and the
 * decor view's system UI visibility bits. Every call that sets a colour first clears
 * FLAG_TRANSLUCENT_STATUS and adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, because the window paints
 * the colour from setStatusBarColor only with the flags in that state. Icon tone is the single
 * LIGHT_STATUS_BAR bit: setLightStatusBar sets it, setDarkMode clears it, and every other
 * visibility bit is kept as it was.
 */
package com.brinodor.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling for API 23 and up. "Light" status bar means a light background with dark
 * icons; the calls only add or clear their own flags, so they can be combined in any order.
 */
public class StatusBarUtils {

    /**
     * The app's usual status bar: the window draws the bar background itself (so a colour or a
     * transparent bar set before or after stays in effect) and the icons are dark.
     */
    public static void applyStatusBarStyle(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setLightStatusBar(activity);
    }

    /**
     * Gives the bar a solid colour but leaves the icon tone as it is, so a light colour usually
     * needs setLightStatusBar as well.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Dark status bar icons, for a light bar or a light area under a transparent bar.
     */
    public static void setLightStatusBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Light (white) status bar icons, for a dark bar or a dark area under a transparent bar.
     */
    public static void setDarkMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The bar becomes transparent and the layout extends under it. When paddingView is not null,
     * its top padding grows by the status bar height so its content stays below the bar; callers
     * that pass null adjust their own views.
     */
    public static void setTransparentStatusBar(Activity activity, View paddingView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the content start at the top of the screen under the bar, and
        // LAYOUT_STABLE keeps the insets from changing if the bar is hidden later.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (paddingView != null) {
            // The height is added to the padding already there, so a second call with the same
            // view adds it again: 8 px of padding and a 24 px bar give 32 px, then 56 px.
            paddingView.setPadding(paddingView.getPaddingLeft(),
                    paddingView.getPaddingTop() + DeviceUtils.getStatusBarHeight(activity),
                    paddingView.getPaddingRight(), paddingView.getPaddingBottom());
        }
    }
}
