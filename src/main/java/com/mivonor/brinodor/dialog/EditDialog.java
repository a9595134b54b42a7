/*
 * Builds a modal dialog with an optional title, a text field prefilled with the given content, and
 * optional cancel and confirm buttons. Builder collects the texts and click listeners. build()
 * then inflates the layout, keeps the found views in its own fields and attaches itself to the
 * dialog, so getInputText reads the live EditText through the builder. Any title or button with
 * empty text is hidden. Button listeners are attached as given, and the shown code does not
 * dismiss the dialog on a button tap.
 */
package com.mivonor.brinodor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brinodor.common.helper.ViewHelper;
import com.mivonor.brinodor.R;

public class EditDialog extends Dialog {

    /**
     * Set by Builder.build() right after construction; the constructor is private, so every
     * EditDialog comes from build and getInputText always finds a builder.
     */
    private Builder builder;

    private EditDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setBuilder(Builder builder) {
        this.builder = builder;
    }

    private Builder getBuilder() {
        return this.builder;
    }

    public String getInputText() {
        return getBuilder().getContent();
    }

    /**
     * 构建
     */
    public static class Builder {

        private TextView titleView;
        private EditText contentView;
        private TextView cancelView;
        private TextView ensureView;

        private Context context;
        /**
         * No shown setter changes this, so outside taps and the back key both cancel the dialog.
         */
        private boolean cancelable = true;

        private String title;
        private String content;
        private String cancelText;
        private String ensureText;

        private View.OnClickListener cancelListener;
        private View.OnClickListener ensureListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setEnsureButton(String ensureText, View.OnClickListener ensureListener) {
            this.ensureText = ensureText;
            this.ensureListener = ensureListener;
            return this;
        }

        /**
         * Reads the EditText that build() looked up, so it is usable only after build() has run.
         */
        public String getContent() {
            return contentView.getText().toString();
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancelButton(String cancelText, View.OnClickListener cancelListener) {
            this.cancelText = cancelText;
            this.cancelListener = cancelListener;
            return this;
        }

        public EditDialog build() {
            EditDialog dialog = new EditDialog(context, R.style.AlertDialogTheme);
            // attachToRoot is false, so the FrameLayout only supplies layout params and the
            // inflated layout itself becomes the dialog content.
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_edit_text, new FrameLayout(context), false);
            dialog.setContentView(contentView);
            dialog.setBuilder(this);
            this.titleView = contentView.findViewById(R.id.dialog_edit_text_title);
            this.contentView = contentView.findViewById(R.id.dialog_edit_text_content);
            this.cancelView = contentView.findViewById(R.id.dialog_edit_text_cancel);
            this.ensureView = contentView.findViewById(R.id.dialog_edit_text_ensure);

            //是否可点击边界和返回键关闭
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);

            // TextUtils.isEmpty treats null and "" alike, so an unset title hides the title view.
            if (TextUtils.isEmpty(title)) {
                ViewHelper.setVisibilityIfChanged(this.titleView, View.GONE);
            } else {
                this.titleView.setText(title);
            }

            if (this.content != null) {
                this.contentView.setText(content);
                // Places the cursor after the last character; for example, content "abc" leaves it
                // at index 3, ready for more typing.
                this.contentView.setSelection(content.length());
            } else {
                // Null content gives an empty field instead of keeping any text from the layout.
                this.contentView.setText("");
            }

            // A button is shown only when it has text; only the given listener is attached, so
            // closing the dialog is left to that listener.
            if (TextUtils.isEmpty(cancelText)) {
                ViewHelper.setVisibilityIfChanged(this.cancelView, View.GONE);
            } else {
                this.cancelView.setText(cancelText);
                this.cancelView.setOnClickListener(cancelListener);
            }

            if (TextUtils.isEmpty(ensureText)) {
                ViewHelper.setVisibilityIfChanged(this.ensureView, View.GONE);
            } else {
                this.ensureView.setText(ensureText);
                this.ensureView.setOnClickListener(ensureListener);
            }
            return dialog;
        }
    }
}
