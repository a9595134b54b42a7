/*
 * Binds PayPasswordForgetActivity's fields and click handlers to views under the given root, and
 * undoes this on unbind. Each id is looked up with ButterKnife's Utils, which throws if a required
 * view is missing or has the wrong type. Clicks on the send, back and submit views go through
 * DebouncingOnClickListener to target.doClick. Those views are kept so unbind can detach their
 * listeners.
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

public class PayPasswordForgetActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which marks the binding as cleared.
     */
    private PayPasswordForgetActivity target;
    private View viewSendVerifyCode;
    private View viewBack;
    private View viewSubmit;

    @UiThread
    public PayPasswordForgetActivity_ViewBinding(final PayPasswordForgetActivity target, View source) {
        this.target = target;

        View view;
        // The phone is bound as a TextView, which matches the field's declared type.
        target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneEditText'", TextView.class);
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mPasswordEditText'", EditText.class);
        target.mConfirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'mConfirmPasswordEditText'", EditText.class);
        target.mVerifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'mVerifyCodeEditText'", EditText.class);
        // The send view is both a field and a click source, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.verification_send, "field 'mSendVerifyCodeTextView' and method 'doClick'");
        target.mSendVerifyCodeTextView = Utils.castView(view, R.id.verification_send, "field 'mSendVerifyCodeTextView'", TextView.class);
        viewSendVerifyCode = view;
        // Only one click gets through until a posted re-enable runs on the main thread; the flag
        // is shared by all such listeners.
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
        view = Utils.findRequiredView(source, R.id.submit, "method 'doClick'");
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
        PayPasswordForgetActivity target = this.target;
        // A second unbind throws here instead of failing later on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneEditText = null;
        target.mPasswordEditText = null;
        target.mConfirmPasswordEditText = null;
        target.mVerifyCodeEditText = null;
        target.mSendVerifyCodeTextView = null;

        // Removing the listeners drops the views' references to the listeners, which hold the
        // activity.
        viewSendVerifyCode.setOnClickListener(null);
        viewSendVerifyCode = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
