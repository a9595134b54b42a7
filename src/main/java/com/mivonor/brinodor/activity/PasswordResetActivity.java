/*
 * Screen that resets the login password using the phone number, a verification code requested from
 * the server, and the new password entered twice. doClick routes taps: the send button calls
 * requestVerifyCode, whose success starts a 60-second countdown through startCountDown, and the
 * submit button runs submitPasswordReset. secondsLeft is the state these paths share. It is zero
 * when no countdown runs, and only then may a new code be requested. When a reset succeeds, the
 * stored session is cleared and the main and login screens are started. onDestroy cancels the
 * timer.
 */
package com.mivonor.brinodor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.util.StringUtils;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.ToastUtil;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.utils.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Registered with ARouter under this path, so other screens can open it by path string rather than
 * by class.
 */
@Route(path = "/main/PasswordReset")
public class PasswordResetActivity extends BaseActivity {
    @BindView(R.id.reset_phone)
    EditText mPhoneEditText;
    @BindView(R.id.reset_new_password)
    EditText mPasswordEditText;
    @BindView(R.id.reset_confirm_password)
    EditText mConfirmPasswordEditText;
    @BindView(R.id.reset_verification_code)
    EditText mVerifyCodeEditText;
    @BindView(R.id.reset_verification_send)
    TextView mSendVerifyCodeTextView;
    /**
     * Seconds left before another code may be requested; 0 means idle. It is set to 60 when a
     * countdown starts and to the whole seconds remaining on each tick (42500 ms left gives 42).
     * It goes back to 0 on finish.
     */
    private int secondsLeft;
    /**
     * Created on the first countdown, reused for later ones, and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    @OnClick({R.id.navigation_back, R.id.reset_submit, R.id.reset_verification_send})
    public void doClick(View view) {
        // Taps for which ClickUtils.isValidClick returns false are dropped, on top of the
        // debouncing done by the view binding.
        if (ClickUtils.isValidClick()) {
            switch (view.getId()) {
                case R.id.navigation_back:
                    finish();
                    break;
                case R.id.reset_submit:
                    submitPasswordReset();
                    break;
                case R.id.reset_verification_send:
                    // The phone is trimmed before the blank check, so a field holding only spaces
                    // shows the toast and sends nothing.
                    if (StringUtils.isNullOrBlank(mPhoneEditText.getText().toString().trim())) {
                        ToastUtil.showToast("手机号不能为空");
                        return;
                    }
                    // While a countdown runs, secondsLeft is above zero and the tap is ignored;
                    // requestVerifyCode still does its own phone validation.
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
        // Set before the timer starts, so the button is locked and shows 60 even before the first
        // tick arrives.
        secondsLeft = 60;
        mSendVerifyCodeTextView.setText(String.format(getString(R.string.code_send), secondsLeft));
        // The timer is built only once and restarted on later countdowns; its callbacks read the
        // activity's fields, so one instance serves every countdown.
        if (null == countDownTimer) {
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    secondsLeft = (int) (millisUntilFinished / 1000);
                    mSendVerifyCodeTextView.setText(String.format(getString(R.string.code_send_new), secondsLeft));
                }

                @Override
                public void onFinish() {
                    // Clearing secondsLeft here is what lets doClick request a new code again; the
                    // button also gets its retry colour and text back.
                    secondsLeft = 0;
                    mSendVerifyCodeTextView.setTextColor(getResources().getColor(R.color.color333333));
                    mSendVerifyCodeTextView.setText(R.string.get_code_again);
                }
            };
        }
        countDownTimer.start();
    }

    private void requestVerifyCode() {
        // Read without trimming; only the blank check in doClick trimmed it.
        String phone = mPhoneEditText.getText().toString();
        /** 对电话验证的处理。*/
        if (ValidationUtil.validatePhone(phone)) {
            // A true result from validatePhone means the number was rejected, and no request is
            // sent.
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("userPhone", phone);
        // This verifyCodeBizType value differs from the one PayPasswordForgetActivity sends for
        // its code request.
        map.put("verifyCodeBizType", 3);
        // The subscription is handed to BaseActivity through addSubscription. The call runs on the
        // io scheduler and its result comes back on the main thread, where views may be touched.
        addSubscription(ApiClient.getService()
                .submitForm(ApiClient.buildRequest("user.verifyCode", map, new StatisticalData("重置密码页")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<String>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<String> result) {
                        super.onSuccess(result);
                        // The countdown starts only once the server accepts the request, so a
                        // failed send leaves secondsLeft at 0 and allows an immediate retry.
                        startCountDown();
                    }

                    @Override
                    public void onFailure(GsonResult<String> result) {
                        super.onFailure(result);
                        // Puts the button back in its retry look; secondsLeft is still 0 at this
                        // point.
                        mSendVerifyCodeTextView.setTextColor(getResources().getColor(R.color.color333333));
                        mSendVerifyCodeTextView.setText(R.string.get_code_again);
                    }
                }));
    }

    private void submitPasswordReset() {
        String phone = mPhoneEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();
        String confirmPassword = mConfirmPasswordEditText.getText().toString();
        String verifyCode = mVerifyCodeEditText.getText().toString();
        /** 对电话，验证码，密码，确认密码进行验证。*/
        if (ValidationUtil.validatePhone(phone)) {
            // Checks run in the order phone, code, password, confirmation. The first true result
            // stops the submit, so later fields are not checked.
            return;
        }
        if (ValidationUtil.validateCode(verifyCode)) {
            return;
        }
        if (ValidationUtil.validatePassword(password)) {
            return;
        }
        if (ValidationUtil.validateConfirmPassword(password, confirmPassword)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // All three values are sent as entered, without trimming.
        map.put("userPhone", phone);
        map.put("password", password);
        map.put("verifyCode", verifyCode);
        addSubscription(ApiClient.getService()
                .submitForm(ApiClient.buildRequest("user.changePassword", map, new StatisticalData("重置密码页")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<String>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<String> result) {
                        super.onSuccess(result);
                        ToastUtil.showToast("修改成功，请重新登陆");
                        // The session is cleared before any navigation. Main is started first and
                        // login last, so login is the last screen launched.
                        UserSessionHelper.clearSession();
                        AppRouter.startMain(activity, null);
                        AppRouter.startLogin(activity, null);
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
        setContentView(R.layout.activity_password_reset);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so onTick and onFinish do not touch views after the screen is
        // gone. The null check covers screens where no code was ever requested.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }
}
