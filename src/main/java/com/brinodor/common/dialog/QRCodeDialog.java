/*
 * Loads the image at the given url into the dialog_qr_code layout and passes long presses on that
 * image to the caller's listener; a touch outside closes the dialog. Both values arrive through
 * the constructor and are used once, in onCreate.
 */
package com.brinodor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.brinodor.common.R;
import com.brinodor.common.util.ImageLoader;

/**
 * Shows a QR code image; a long press on it is passed to the listener (e.g. to save it).
 */
public class QRCodeDialog extends Dialog {

    private View.OnLongClickListener longClickListener;
    private String url;

    public QRCodeDialog(@NonNull Context context, View.OnLongClickListener longClickListener, String url) {
        super(context);
        this.longClickListener = longClickListener;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_qr_code);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);

        ImageView imageView = findViewById(R.id.dialog_qr_code_img);
        ImageLoader.load(getContext(), url).into(imageView);
        // The listener is attached after the load request; a null listener leaves long presses
        // unhandled.
        imageView.setOnLongClickListener(longClickListener);
    }
}
