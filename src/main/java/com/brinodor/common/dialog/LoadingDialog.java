/*
 * Shows the dialog_loading layout on a transparent, undimmed window that touches outside cannot
 * close.
 */
package com.brinodor.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.brinodor.common.R;

/**
 * Spinner shown while a request runs; one per activity (see BaseActivity.getLoadingDialog).
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A zero dim amount leaves the screen behind at full brightness, so only the spinner
        // stands out.
        window.setDimAmount(0f);
        // Touches outside are ignored, but the back key can still cancel, since the dialog stays
        // cancelable by default.
        setCanceledOnTouchOutside(false);
    }
}
