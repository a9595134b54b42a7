/*
 * Dismisses the soft keyboard by asking the input method service to hide input for the window
 * token of the given view.
 */
package com.mivonor.brinodor.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helper. Screen size and status bar height are in com.brinodor.common.util.DeviceUtils.
 */
public class DisplayUtils {

    /**
     * Hides the soft keyboard of the window the view is attached to.
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then nothing is done.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
