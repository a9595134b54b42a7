/*
 * Converts between dp, sp and pixels using the system display metrics.
 */
package com.brinodor.common.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Unit conversions with the system display metrics, so no context is needed. Results are rounded
 * to the nearest pixel (or sp).
 */
public class DimensionUtils {

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds the result; for example, 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(float sp) {
        return (int) (sp * getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int pxToSp(float px) {
        // The inverse of spToPx: 42 px at a scaledDensity of 3 gives 14.
        return (int) (px / getDisplayMetrics().scaledDensity + 0.5f);
    }

    private static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
