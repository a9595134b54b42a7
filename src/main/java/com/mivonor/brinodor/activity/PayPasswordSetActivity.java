/*
 * Collects a new payment password twice, validates it, and sends it encrypted as the
 * "user.updatePayPassword" request. On success it marks the cached user session as having a
 * payment password, shows a toast and closes the screen. The view fields and both click handlers
 * are connected by PayPasswordSetActivity_ViewBinding, so doClick and setPayPassword depend on
 * that binding having run. initViews only styles the status bar and tints part of the notice text.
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
import com.brinodor.common.bean.UserInfoPOJO;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.EncryptUtil;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.util.ToastUtil;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.utils.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/main/PayPasswordSet")
public class PayPasswordSetActivity extends BaseActivity {

    @BindView(R.id.notice) TextView notice;
    @BindView(R.id.password) EditText mPasswordEditText;
    @BindView(R.id.password_confirm) EditText mConfirmPasswordEditText;

    @OnClick({R.id.navigation_back, R.id.submit})
    public void doClick(View view) {
        // Clicks rejected by ClickUtils.isValidClick are dropped before the view id is checked, so
        // neither back nor submit reacts to them.
        if (!ClickUtils.isValidClick()) return;
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;
            case R.id.submit:
                setPayPassword();
                break;
        }
    }

    private void setPayPassword() {
        String newPayPassword = mPasswordEditText.getText().toString();
        String confirmPayPassword = mConfirmPasswordEditText.getText().toString();
        // If either validator returns true, submission stops here and no request is built. Any
        // message shown to the user in that case comes from ValidationUtil.
        if (ValidationUtil.validatePassword(newPayPassword)) return;
        if (ValidationUtil.validateConfirmPassword(newPayPassword, confirmPayPassword)) return;
        Map<String, Object> params = new HashMap<>();
        // Only the EncryptUtil output of the new password goes into the request. The confirmation
        // text is used just for the comparison above and is never sent.
        params.put("payPassword", EncryptUtil.encrypt(newPayPassword));
        params.put("type", 0);
        // The request runs on the io scheduler and is observed on the main thread, so onSuccess
        // can update views and call finish. The subscription is passed to addSubscription like
        // every request in these activities.
        addSubscription(ApiClient.getService().submitForm(ApiClient.buildRequest("user.updatePayPassword", params, null))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<String>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<String> result) {
                        super.onSuccess(result);
                        // The cached session is updated locally with flag 1 and saved, so later
                        // reads through UserSessionHelper see the password as set without another
                        // fetch. When no session is cached, this step is skipped and only the
                        // toast and finish run.
                        UserInfoPOJO userInfo = UserSessionHelper.getUserInfo();
                        if (userInfo != null) {
                            userInfo.setSetPayPassword(1);
                            UserSessionHelper.saveSession(userInfo);
                        }
                        String toast = result.getMessage();
                        // The server's message is preferred, and the fixed text is used only when
                        // that message is null or empty.
                        if (TextUtils.isEmpty(toast)) toast = "设置支付密码成功";
                        ToastUtil.showToast(toast);
                        finish();
                    }
                }));
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setLightStatusBar(activity);
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);
        String text = getResources().getString(R.string.set_pay_password_notice);
        // Applies colorFE6802 to the span of the notice string given by offsets 0 and 1.
        ViewHelper.setColoredSpan(notice, text, getResources().getColor(R.color.colorFE6802),0, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password_set);
    }
}
