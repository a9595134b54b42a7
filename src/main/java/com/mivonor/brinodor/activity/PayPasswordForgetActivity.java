/*
 * Screen that resets the pay password of the signed-in user with a verification code. The phone
 * shown is taken from the session in initViews and read back by requestVerifyCode. On success,
 * requestVerifyCode starts a 60-second countdown through startCountDown, and secondsLeft, zero
 * when idle, gates further requests in doClick. submitPayPasswordReset validates the code and both
 * password fields, encrypts the new password and finishes the screen on success. onDestroy cancels
 * the timer.
 */
package com.mivonor.brinodor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.util.EncryptUtil;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.util.ToastUtil;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.utils.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

@Route(path = "/main/PayPasswordForget")
public class PayPasswordForgetActivity extends BaseActivity {

    /**
     * A TextView rather than an EditText; its text comes from the user session, not from typing.
     */
    @BindView(R.id.phone)
    TextView mPhoneEditText;
    @BindView(R.id.new_password)
    EditText mPasswordEditText;
    @BindView(R.id.confirm_password)
    EditText mConfirmPasswordEditText;
    @BindView(R.id.verification_code)
    EditText mVerifyCodeEditText;
    @BindView(R.id.verification_send)
    TextView mSendVerifyCodeTextView;
    /**
     * Zero when no countdown runs. It is 60 at start, then the whole seconds left on each tick
     * (59400 ms gives 59), and 0 again on finish.
     */
    private int secondsLeft;
    private CountDownTimer countDownTimer;

    @OnClick({R.id.navigation_back, R.id.submit, R.id.verification_send})
    public void doClick(View view) {
        if (ClickUtils.isValidClick()) {
            switch (view.getId()) {
                case R.id.navigation_back:
                    finish();
                    break;
                case R.id.submit:
                    submitPayPasswordReset();
                    break;
                case R.id.verification_send:
                    // There is no blank check here; requestVerifyCode validates the phone taken
                    // from the session.
                    if (secondsLeft == 0) {
                        requestVerifyCode();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void startCountDown() {
        // The button text is not set here, so it keeps its previous text until the first tick
        // arrives.
        secondsLeft = 60;
        if (null == countDownTimer) {
            // Built once and restarted for later countdowns.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    secondsLeft = (int) (millisUntilFinished / 1000);
                    mSendVerifyCodeTextView.setText(String.format(getString(R.string.code_send_new), secondsLeft));
                }

                @Override
                public void onFinish() {
                    // Clearing secondsLeft here is what lets doClick request a new code.
                    secondsLeft = 0;
                    mSendVerifyCodeTextView.setTextColor(getResources().getColor(R.color.color333333));
                    mSendVerifyCodeTextView.setText(R.string.get_code_again);
                }
            };
        }
        countDownTimer.start();
    }

    private void requestVerifyCode() {
        // This is the session phone written into the view by initViews.
        String phone = mPhoneEditText.getText().toString();
        /** 对电话验证的处理。*/
        if (ValidationUtil.validatePhone(phone)) {
            // A true result means the number was rejected, and nothing is sent.
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("userPhone", phone);
        // This value differs from the 3 that PasswordResetActivity sends.
        map.put("verifyCodeBizType", 4);
        addSubscription(ApiClient.getService()
                .submitForm(ApiClient.buildRequest("user.verifyCode", map, new StatisticalData("重置密码页")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<String>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<String> result) {
                        super.onSuccess(result);
                        // The countdown starts only after the server accepts the request; a
                        // failure leaves secondsLeft at 0.
                        startCountDown();
                    }

                    @Override
                    public void onFailure(GsonResult<String> result) {
                        super.onFailure(result);
                        // Puts the button back in its retry look.
                        mSendVerifyCodeTextView.setTextColor(getResources().getColor(R.color.color333333));
                        mSendVerifyCodeTextView.setText(R.string.get_code_again);
                    }
                }));
    }

    private void submitPayPasswordReset() {
        String password = mPasswordEditText.getText().toString();
        String confirmPassword = mConfirmPasswordEditText.getText().toString();
        /** 对验证码，密码，确认密码进行验证。*/
        if (ValidationUtil.validateCode(mVerifyCodeEditText.getText().toString())) {
            // Checks run in the order code, password, confirmation, and the first true result
            // stops the submit. No phone is sent with this request.
            return;
        }
        if (ValidationUtil.validatePassword(password)) {
            return;
        }
        if (ValidationUtil.validateConfirmPassword(password, confirmPassword)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The new password goes through EncryptUtil.encrypt. Type 2 is sent here, while
        // PayPasswordResetActivity sends 1 along with the old password.
        map.put("payPassword", EncryptUtil.encrypt(password));
        map.put("type", 2);
        // The code is trimmed when sent, while validateCode above received the untrimmed text.
        map.put("verifyCode",mVerifyCodeEditText.getText().toString().trim());
        addSubscription(ApiClient.getService()
                .submitForm(ApiClient.buildRequest("user.updatePayPassword", map, new StatisticalData("重置密码页")))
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
        // getUserInfo is dereferenced directly, so a user must be in the session when the screen
        // is set up.
        mPhoneEditText.setText(UserSessionHelper.getUserInfo().getPhone());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password_forget);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its callbacks do not touch views after the screen is
        // destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }
}
