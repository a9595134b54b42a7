/*
 * Shows a confirmation dialog assembled from a CommonDialogBuilder. The builder only stores texts
 * and listeners, build() hands the builder itself to the private constructor, and onCreate copies
 * those values into the dialog_common layout. A title, message or button text left null hides its
 * view, and the divider is hidden unless both buttons are shown. Clicking a button only runs its
 * listener, so the caller decides when to dismiss.
 */
package com.brinodor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brinodor.common.R;

/**
 * Confirmation dialog with a title, a message and up to two buttons, built with
 * CommonDialogBuilder. A button only calls its listener; the listener dismisses the dialog.
 */
public class CommonDialog extends Dialog {

    /**
     * Read only in onCreate, so builder changes made after build but before the first show still
     * take effect.
     */
    private CommonDialogBuilder builder;

    private CommonDialog(@NonNull Context context, CommonDialogBuilder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 80% of the screen width.
        window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView titleView = findViewById(R.id.dialog_common_title);
        TextView messageView = findViewById(R.id.dialog_common_message);
        TextView negativeView = findViewById(R.id.dialog_common_negative);
        TextView positiveView = findViewById(R.id.dialog_common_positive);

        setText(titleView, builder.title);
        setText(messageView, builder.message);
        setButton(negativeView, builder.negativeText, builder.negativeListener);
        setButton(positiveView, builder.positiveText, builder.positiveListener);
        // The divider only separates two buttons.
        if (negativeView.getVisibility() != View.VISIBLE || positiveView.getVisibility() != View.VISIBLE) {
            findViewById(R.id.dialog_common_button_divider).setVisibility(View.GONE);
        }
    }

    /**
     * Only a null text hides the view; any other value, even an empty one, is set and the view
     * keeps its visibility.
     */
    private void setText(TextView textView, CharSequence text) {
        if (text == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    /**
     * A null text hides the button and gives it no listener; a non-null text with a null listener
     * shows a button whose clicks do nothing.
     */
    private void setButton(TextView button, String text, View.OnClickListener listener) {
        if (text == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
            button.setOnClickListener(listener);
        }
    }

    /**
     * Setters return the builder so calls can be chained; every value starts as null, so any part
     * left unset is hidden.
     */
    public static class CommonDialogBuilder {

        private Context context;
        private String title;
        private CharSequence message;
        private String negativeText;
        private View.OnClickListener negativeListener;
        private String positiveText;
        private View.OnClickListener positiveListener;

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        public CommonDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CommonDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public CommonDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CommonDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CommonDialog build() {
            // Each call creates a new dialog that shares this builder.
            return new CommonDialog(context, this);
        }
    }
}
