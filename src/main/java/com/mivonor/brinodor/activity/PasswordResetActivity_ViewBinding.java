/*
 * Binds PasswordResetActivity's fields and click handlers to views under the given root, and
 * undoes this on unbind. The constructor looks up each id with ButterKnife's Utils, which throws
 * when a required view is missing or has the wrong type. Clicks on the send, back and submit views
 * go through DebouncingOnClickListener to target.doClick. Those three views are kept in fields so
 * unbind can detach their listeners.
 */
package com.mivonor.brinodor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;

public class PasswordResetActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which marks the binding as cleared.
     */
    private PasswordResetActivity target;
    private View viewSendVerifyCode;
    private View viewBack;
    private View viewSubmit;

    @UiThread
    public PasswordResetActivity_ViewBinding(final PasswordResetActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the exception message when the view is missing or
        // has the wrong type.
        target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.reset_phone, "field 'mPhoneEditText'", EditText.class);
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.reset_new_password, "field 'mPasswordEditText'", EditText.class);
        target.mConfirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.reset_confirm_password, "field 'mConfirmPasswordEditText'", EditText.class);
        target.mVerifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.reset_verification_code, "field 'mVerifyCodeEditText'", EditText.class);
        // The send view is both a bound field and a click source, so it is looked up once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.reset_verification_send, "field 'mSendVerifyCodeTextView' and method 'doClick'");
        target.mSendVerifyCodeTextView = Utils.castView(view, R.id.reset_verification_send, "field 'mSendVerifyCodeTextView'", TextView.class);
        viewSendVerifyCode = view;
        // DebouncingOnClickListener lets one click through and ignores further clicks until a
        // posted re-enable runs on the main thread. Its enabled flag is static, so it is shared by
        // every such listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_submit, "method 'doClick'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordResetActivity target = this.target;
        // A second unbind throws here instead of failing later on the view fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneEditText = null;
        target.mPasswordEditText = null;
        target.mConfirmPasswordEditText = null;
        target.mVerifyCodeEditText = null;
        target.mSendVerifyCodeTextView = null;

        // Detaching the listeners drops the views' references to the listeners, which hold the
        // activity.
        viewSendVerifyCode.setOnClickListener(null);
        viewSendVerifyCode = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
