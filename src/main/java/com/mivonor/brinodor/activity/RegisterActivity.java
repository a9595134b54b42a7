/*
 * Drives phone-number registration: the user requests an SMS verification code, waits out a
 * 60-second resend countdown, then submits phone, password, confirmation, code and a contact field
 * to the server. The companion binding class fills the view fields, and doClick routes the three
 * bound buttons. The secondsLeft counter is shared between the click handler and the countdown
 * timer, and any nonzero value blocks a new code request. On successful registration the phone
 * number goes back to the caller as an activity result and the screen closes.
 */
package com.mivonor.brinodor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.StaticResourceInfoPOJO;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.util.StringUtils;
import com.brinodor.common.util.ToastUtil;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.utils.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
@Route(path = "/main/Register")
public class RegisterActivity extends BaseActivity {

    /**
     * Phone number used for both the code request and registration, and read again on success to
     * return to the caller.
     */
    @BindView(R.id.register_phone)
    EditText mPhoneEditText;

    @BindView(R.id.register_new_password)
    EditText mPasswordEditText;

    @BindView(R.id.register_confirm_password)
    EditText mConfirmPasswordEditText;
    /**
     * Contact text that is trimmed and sent as "contacts" with no validation step.
     */
    @BindView(R.id.et_contract)
    EditText et_contract;

    @BindView(R.id.register_verify_code)
    EditText mVerifyCodeEditText;

    /**
     * Tapping this view requests a code, and while the countdown runs its text shows the remaining
     * seconds.
     */
    @BindView(R.id.register_verify_code_send)
    TextView mSendVerifyCodeTextView;

    @BindView(R.id.register_protocol)
    TextView mProtocolTextView;

    /**
     * Seconds left before another code may be requested. It is 0 when no countdown runs, set to 60
     * after a successful send and lowered on each tick.
     */
    private int secondsLeft;
    /**
     * Created on the first successful send and reused for later sends, then cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initViews() {
        StatusBarUtils.applyStatusBarStyle(activity);
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);
        initProtocolText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.navigation_back, R.id.register_verify_code_send, R.id.register_submit})
    public void doClick(View view) {
        // ClickUtils.isValidClick gates every button, so rapid repeat taps are dropped before any
        // branch runs.
        if (ClickUtils.isValidClick()) {
            switch (view.getId()) {
                case R.id.register_verify_code_send:
                    // This only checks that the trimmed text is not blank;
                    // ValidationUtil.validatePhone runs later in sendVerifyCode on the untrimmed
                    // text.
                    if (StringUtils.isNullOrBlank(mPhoneEditText.getText().toString().trim())) {
                        ToastUtil.showToast("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                        return;
                    }
                    // While a countdown runs (secondsLeft above 0) the tap does nothing, which
                    // allows at most one accepted code request per 60-second window.
                    if (secondsLeft == 0) {
                        //获取验证码
                        sendVerifyCode();
                    }
                    break;

                case R.id.register_submit:
                    submitRegister();
                    break;

                case R.id.navigation_back:
                    finish();
                    break;
            }
        }
    }

    private void initProtocolText() {
        // Characters from index 13 up to but not including 21 of the protocol string get the click
        // and color spans. If the string resource becomes shorter than 21 characters, setSpan
        // throws for the out-of-range end.
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.register_protocol));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the registration agreement URL from the cached static resources. When the
                // resources or the URL are missing, the web page still opens with an empty URL.
                StaticResourceInfoPOJO pojo = UserSessionHelper.getStaticResources();
                if (pojo != null && !StringUtils.isNullOrBlank(pojo.getResources().getRegistrationAgreementUrl())) {
                    AppRouter.startWeb(activity, null, pojo.getResources().getRegistrationAgreementUrl());
                } else {
                    AppRouter.startWeb(activity, null, "");
                }
            }
        };
        ssb.setSpan(clickableSpan, 13, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(0xfffe6802), 13, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required for the ClickableSpan to receive taps; without it the
        // text only shows the color.
        mProtocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mProtocolTextView.setText(ssb);
    }

    private void sendVerifyCode() {
        //截取电话号
        String userPhone = mPhoneEditText.getText().toString();
        // A true result from ValidationUtil.validatePhone ends the method without any request.
        if (ValidationUtil.validatePhone(userPhone)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userPhone", userPhone);
        params.put("verifyCodeBizType", 1);
        // The request runs on the io scheduler and delivers results on the main thread because the
        // callbacks touch views. It is registered through addSubscription.
        addSubscription(ApiClient.getService().submitForm(
                ApiClient.buildRequest("user.verifyCode", params, new StatisticalData("\u6ce8\u518c\u9875")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<String>>(activity) {

                    @Override
                    public void onSuccess(GsonResult<String> baseResult) {
                        super.onSuccess(baseResult);
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves secondsLeft at 0 and the button still usable.
                        startCountDown();
                    }

                    @Override
                    public void onFailure(GsonResult<String> baseResult) {
                        super.onFailure(baseResult);
                        // Failure restores the retry text and leaves secondsLeft untouched, so the
                        // next tap sends again.
                        mSendVerifyCodeTextView.setTextColor(getResources().getColor(R.color.color333333));
                        mSendVerifyCodeTextView.setText(R.string.get_code_again);
                    }
                }));
    }

    private void startCountDown() {
        // secondsLeft must be set before the timer is built, because the first creation uses 60 *
        // 1000 = 60000 ms as the total. That same 60000 ms timer is restarted on later sends.
        secondsLeft = 60;
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(secondsLeft * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division floors the value, so 59400 ms left gives 59. The shown
                    // count falls from 59 toward 1, and onFinish then shows the retry text.
                    secondsLeft = (int) (millisUntilFinished / 1000);
                    mSendVerifyCodeTextView.setTextColor(getResources().getColor(R.color.color333333));
                    mSendVerifyCodeTextView.setText(String.format(getString(R.string.code_send_new), secondsLeft));
                }

                @Override
                public void onFinish() {
                    // Resetting to 0 lets doClick request a code again.
                    secondsLeft = 0;
                    mSendVerifyCodeTextView.setTextColor(getResources().getColor(R.color.color333333));
                    mSendVerifyCodeTextView.setText(R.string.get_code_again);
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Reads all fields and runs four ValidationUtil checks in the order phone, code, password,
     * confirmation. It returns at the first check that yields true, and only when all four pass
     * does it post "user.register".
     */
    private void submitRegister() {
        String userPhone = mPhoneEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();
        String confirmPassword = mConfirmPasswordEditText.getText().toString();
        String verifyCode = mVerifyCodeEditText.getText().toString();
        String contract = et_contract.getText().toString().trim();

        if (ValidationUtil.validatePhone(userPhone)) {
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
        Map<String, Object> params = new HashMap<>();
        // The fixed "op" value "normal" is sent with every registration.
        params.put("op", "normal");
        params.put("userPhone", userPhone);
        params.put("password", password);
        params.put("verifyCode", verifyCode);
        params.put("contacts", contract);

        addSubscription(ApiClient.getService().submitForm(
                ApiClient.buildRequest("user.register", params, new StatisticalData("\u6ce8\u518c\u9875")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<String>>(activity) {

                    // On success the phone number is read again from the field and returned under
                    // the "phone" extra with RESULT_OK, then the activity finishes.
                    @Override
                    public void onSuccess(GsonResult<String> tBaseResult) {
                        super.onSuccess(tBaseResult);
                        ToastUtil.showToast("\u6ce8\u518c\u6210\u529f");
                        Intent intent = new Intent();
                        intent.putExtra("phone", mPhoneEditText.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }));
    }
}
