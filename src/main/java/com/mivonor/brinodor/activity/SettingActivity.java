/*
 * Routes each settings row to an action: nickname editing through a dialog and
 * "user.editUserInfo", the password and pay-password screens, the registration agreement page,
 * logout and cache clearing. The cache size label is refreshed in every onResume and set to "0KB"
 * after clearing. The nickname dialog is created once and reused, and a successful update stores
 * the returned user info through UserSessionHelper.
 */
package com.mivonor.brinodor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.StaticResourceInfoPOJO;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.bean.UserInfoPOJO;
import com.brinodor.common.cache.CacheUtils;
import com.brinodor.common.event.LoginNotifyEvent;
import com.brinodor.common.event.RxEventBus;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.util.StringUtils;
import com.brinodor.common.util.ToastUtil;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.dialog.EditDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置
 */
@Route(path = "/main/Setting")
public class SettingActivity extends BaseActivity {
    /**
     * Label that shows the string returned by CacheUtils.getTotalCacheSize.
     */
    @BindView(R.id.cache_data)
    TextView cache_data;
    /**
     * Built on first use and kept, so its content is the nickname stored at that moment.
     */
    private EditDialog nickNameDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any failure while measuring the cache only prints the stack trace, and the label keeps
        // its previous text.
        try {
            String totalCacheSize = CacheUtils.getTotalCacheSize(activity);
            cache_data.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        StatusBarUtils.applyStatusBarStyle(activity);
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);
    }


    @OnClick({R.id.navigation_back, R.id.setting_change_nick_name, R.id.setting_change_account_password, R.id.setting_register_protocol, R.id.setting_change_pay_password, R.id.setting_logout, R.id.setting_clear_cache})
    public void doClick(View view) {
        if (ClickUtils.isValidClick()) {
            switch (view.getId()) {
                case R.id.navigation_back:
                    finish();
                    break;

                case R.id.setting_change_nick_name:
                    showNickNameDialog();
                    break;

                case R.id.setting_change_account_password:
                    AppRouter.startPasswordReset(activity, new StatisticalData("\u8bbe\u7f6e\u9875"));
                    break;

                case R.id.setting_change_pay_password:
                    // Opens the reset screen when a pay password already exists, and the set
                    // screen otherwise.
                    if (UserSessionHelper.hasPayPassword()) {
                        //修改支付密码
                        AppRouter.startPayPasswordReset(activity, new StatisticalData("\u8bbe\u7f6e\u9875"));
                    } else {
                        //设置支付密码
                        AppRouter.startPayPasswordSet(activity, new StatisticalData("\u8bbe\u7f6e\u9875"));
                    }
                    break;

                case R.id.setting_register_protocol:
                    StaticResourceInfoPOJO pojo = UserSessionHelper.getStaticResources();
                    // A blank agreement URL is replaced by "" and the web page still opens.
                    AppRouter.startWeb(activity, null, StringUtils.isNullOrBlank(pojo.getResources().getRegistrationAgreementUrl()) ? "" :
                            pojo.getResources().getRegistrationAgreementUrl());
                    break;

                case R.id.setting_logout:
                    // Order: the session is cleared, then a LoginNotifyEvent(0) is posted through
                    // RxEventBus with 2 as the first argument, and then the main screen is opened.
                    UserSessionHelper.clearSession();
                    RxEventBus.getInstance().post(2, new LoginNotifyEvent(0));
                    AppRouter.startMain(activity, new StatisticalData("\u8bbe\u7f6e\u9875"));
                    break;
                case R.id.setting_clear_cache:
                    CacheUtils.clearAllCache(activity);
                    // clearAllCache is called directly. The label is then set to "0KB" after 500
                    // ms instead of being re-measured, and the toast appears at the same time.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            cache_data.setText("0KB");
                            ToastUtil.showToast("\u6e05\u7406\u6210\u529f");
                        }
                    }, 500);
                    break;
            }
        }
    }

    private void showNickNameDialog() {
        if (nickNameDialog == null) {
            nickNameDialog = new EditDialog.Builder(activity)
                    .setTitle(getString(R.string.change_nick_name))
                    .setContent(UserSessionHelper.getUserInfo().getNickname())
                    .setCancelButton(getString(R.string.cancel), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            nickNameDialog.dismiss();
                        }
                    })
                    .setEnsureButton(getString(R.string.ensure), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Input checks run in order: empty text is refused, text equal to the
                            // stored nickname is refused, and otherwise the update request is
                            // sent. The dialog stays open during the request.
                            String nickName = nickNameDialog.getInputText();
                            if (TextUtils.isEmpty(nickName)) {
                                ToastUtil.showToast("\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
                                return;
                            }
                            if (TextUtils.equals(UserSessionHelper.getUserInfo().getNickname(), nickName)) {
                                ToastUtil.showToast("\u4e0e\u4e4b\u524d\u6635\u79f0\u76f8\u540c");
                                return;
                            }
                            updateNickName(nickName);
                        }
                    })
                    .build();
        }
        nickNameDialog.show();
    }

    private void updateNickName(String nickName) {
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", nickName);

        // This uses the getUserInfo service call with the "user.editUserInfo" method name, and the
        // response carries the updated UserInfoPOJO.
        addSubscription(ApiClient.getService().getUserInfo(
                ApiClient.buildRequest("user.editUserInfo", params, new StatisticalData("\u8bbe\u7f6e\u9875")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<UserInfoPOJO>>(activity, true) {

                    @Override
                    public void onSuccess(GsonResult<UserInfoPOJO> baseResult) {
                        super.onSuccess(baseResult);
                        ToastUtil.showToast("\u4fee\u6539\u6210\u529f");
                        // The dialog is dismissed only on success.
                        nickNameDialog.dismiss();
                        // Saving the returned user info makes the dialog's next equality check
                        // compare against the new nickname.
                        UserSessionHelper.saveSession(baseResult.getData());
                    }
                }));
    }
}
