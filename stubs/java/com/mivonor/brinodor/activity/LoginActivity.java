/*
 * Signs a user in with a phone number and password. initViews points the back, submit, register
 * and forgot-password buttons at doClick. login rejects an empty phone (trimmed) or an empty
 * password, then sends a "user.login" request on the io scheduler. On success it saves the
 * returned user info as the session, posts event code 2, and finishes with RESULT_OK. An OK result
 * for request 1001 fills the phone field from the "phone" extra.
 */
package com.mivonor.brinodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.bean.UserInfoPOJO;
import com.brinodor.common.event.LoginNotifyEvent;
import com.brinodor.common.event.RxEventBus;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.ToastUtil;
import com.mivonor.brinodor.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录 (stand-in)
 * <p>
 * The first commit has no sign-in screen and no login operation. This is a plain stand-in for
 * /main/Login, not part of the original app: phone + password signed in against the stub
 * server's "user.login", the session saved, the login event posted and RESULT_OK returned for
 * request 1000.
 */
@Route(path = "/main/Login")
public class LoginActivity extends BaseActivity {

    private EditText mPhoneEditText;
    private EditText mPasswordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initViews() {
        mPhoneEditText = findViewById(R.id.login_phone);
        mPasswordEditText = findViewById(R.id.login_password);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClick(v);
            }
        };
        findViewById(R.id.navigation_back).setOnClickListener(clickListener);
        findViewById(R.id.login_submit).setOnClickListener(clickListener);
        findViewById(R.id.login_register).setOnClickListener(clickListener);
        findViewById(R.id.login_forget_password).setOnClickListener(clickListener);
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;

            case R.id.login_submit:
                login();
                break;

            case R.id.login_register:
                // The register page answers request 1001 with the new phone number.
                AppRouter.startRegister(activity, new StatisticalData("登录页"));
                break;

            case R.id.login_forget_password:
                AppRouter.startPasswordReset(activity, new StatisticalData("登录页"));
                break;
        }
    }

    private void login() {
        String userPhone = mPhoneEditText.getText().toString().trim();
        String password = mPasswordEditText.getText().toString();
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userPhone", userPhone);
        params.put("password", password);
        addSubscription(ApiClient.getService().getUserAccount(
                ApiClient.buildRequest("user.login", params, new StatisticalData("登录页")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<UserInfoPOJO>>(activity, true) {

                    @Override
                    public void onSuccess(GsonResult<UserInfoPOJO> result) {
                        super.onSuccess(result);
                        // The returned user info carries the token, which makes the session.
                        UserSessionHelper.saveSession(result.getData());
                        // Code 2 with a non-zero status tells the listeners a user signed in.
                        RxEventBus.getInstance().post(2, new LoginNotifyEvent(1));
                        setResult(RESULT_OK);
                        finish();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            mPhoneEditText.setText(data.getStringExtra("phone"));
        }
    }
}
