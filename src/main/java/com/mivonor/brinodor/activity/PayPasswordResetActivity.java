/*
 * Screen that changes the pay password using the old one and a new one entered twice. doClick
 * sends back taps to onBackPressed and submit taps to submitPayPasswordChange. That method
 * validates the new password and its confirmation, encrypts the old and new passwords with
 * EncryptUtil.encrypt, and sends them with type 1. On success it shows the server's message or a
 * default text and finishes. No timer or verification code is used.
 */
package com.mivonor.brinodor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.util.EncryptUtil;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.util.ToastUtil;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.utils.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

@Route(path = "/main/PayPasswordReset")
public class PayPasswordResetActivity extends BaseActivity {

    /**
     * Old pay password; it is sent encrypted and gets no local check.
     */
    @BindView(R.id.ori_password)
    EditText mOriEditText;
    @BindView(R.id.new_password)
    EditText mPasswordEditText;
    @BindView(R.id.confirm_password)
    EditText mConfirmPasswordEditText;
    @BindView(R.id.submit)
    TextView mTextView;

    @OnClick({R.id.navigation_back, R.id.submit})
    public void doClick(View view) {
        if (ClickUtils.isValidClick()) {
            switch (view.getId()) {
                case R.id.navigation_back:
                    // Uses onBackPressed rather than finish, so any back handling in the activity
                    // hierarchy also runs.
                    onBackPressed();
                    break;
                case R.id.submit:
                    submitPayPasswordChange();
                    break;
                default:
                    break;
            }
        }
    }

    private void submitPayPasswordChange() {
        String oriPassword = mOriEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();
        String confirmPassword = mConfirmPasswordEditText.getText().toString();
        /** 对密码，确认密码进行验证。*/
        if (ValidationUtil.validatePassword(password)) {
            // Only the new password and its confirmation are checked; the first true result stops
            // the submit.
            return;
        }
        if (ValidationUtil.validateConfirmPassword(password, confirmPassword)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Both passwords are encrypted before sending. Type 1 is sent here, and 2 by
        // PayPasswordForgetActivity, which sends a code instead of the old password.
        map.put("payPassword", EncryptUtil.encrypt(password));
        map.put("oriPayPassword", EncryptUtil.encrypt(oriPassword));
        map.put("type", 1);
        addSubscription(ApiClient.getService()
                .submitForm(ApiClient.buildRequest("user.updatePayPassword", map, new StatisticalData("重置支付密码页")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<String>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<String> result) {
                        super.onSuccess(result);
                        String tip = result.getMessage();
                        // Shows the server's message, or a default text when the message is null
                        // or empty.
                        ToastUtil.showToast(TextUtils.isEmpty(tip) ? "重置密码成功" : tip);
                        finish();
                    }
                }));
    }

    @Override
    protected void initViews() {
        StatusBarUtils.applyStatusBarStyle(activity);
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password_reset);
    }
}
