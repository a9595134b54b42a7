/*
 * Runs one payment for an order through Alipay, WeChat or account balance and reports the outcome
 * to an ActionListener. pay stores the callback, a weak reference to the activity and the order's
 * pay info in fields of the shared instance, then dispatches on the payment type; the private pay
 * methods read those fields, so they must be set first and are replaced by the next pay call.
 * Alipay and balance results arrive asynchronously on the main thread, while the WeChat path only
 * sends the request. The chosen payment type can be saved to and read back from preferences.
 */
package com.brinodor.common.helper;

import com.alipay.sdk.app.PayTask;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.PayResult;
import com.brinodor.common.bean.PayResultPOJO;
import com.brinodor.common.dialog.AUBalancePayDialog;
import com.brinodor.common.enums.PaymentTypeEnum;
import com.brinodor.common.listener.ActionListener;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.EncryptUtil;
import com.brinodor.common.util.ParseUtils;
import com.brinodor.common.util.PreferenceStore;
import com.brinodor.common.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class PaymentHelper {

    private static PaymentHelper instance;

    /**
     * Held weakly so the long-lived singleton does not keep the paying activity from being
     * collected.
     */
    private WeakReference<BaseActivity> activityRef;

    private PayResultPOJO payInfo;

    private ActionListener callback;

    public static PaymentHelper getInstance() {

        if (instance == null) {
            synchronized (PaymentHelper.class) {
                if (instance == null) {
                    instance = new PaymentHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Stored under the preference key pre_payment; getPaymentType returns 0 when nothing has been
     * saved.
     */
    public static void savePaymentType(int paymentType) {
        PreferenceStore.putInt("pre_payment", paymentType);
    }

    public static int getPaymentType() {
        return PreferenceStore.getInt("pre_payment", 0);
    }

    /**
     * 支付宝支付
     */
    private void payByAlipay() {
        // payV2 blocks until Alipay returns, so it runs on an io thread and the parsed PayResult
        // is delivered on the main thread for the callback.
        Observable.create(new Observable.OnSubscribe<PayResult>() {
            @Override
            public void call(final Subscriber<? super PayResult> subscriber) {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activityRef.get());
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payInfo.getPayStr(), true);
                subscriber.onNext(new PayResult(result));
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<PayResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An exception in the task reports a fixed failure message instead of going
                // through a status code.
                callback.onFailure("支付失败，请重试");
            }

            @Override
            public void onNext(PayResult payResult) {
                String payStatus = payResult.getResultStatus();
                switch (payStatus) {
                    // Status codes map onto the listener's success, cancel and failure.
                    case "9000":  // 代表支付成功
                        if (callback != null) callback.onSuccess();
                        break;
                    case "6001":  // 代表用户中途取消
                        if (callback != null) callback.onCancel();
                        break;
                    default:  // 其他状态值则为支付失败
                        // Failure from a status code passes a null message, leaving the wording to
                        // the listener.
                        if (callback != null) callback.onFailure(null);
                        break;
                }
            }
        });
    }

    /**
     * 微信支付
     */
    private void payByWechat() {
        // The pay string is expected to be a JSON object whose fields fill the WeChat PayReq one
        // by one; optString yields an empty string for any missing key.
        JSONObject payInfoJson = ParseUtils.parseObject(payInfo.getPayStr());
        if (payInfoJson == null) {
            // Reads the same callback field through the singleton accessor.
            ActionListener callback = PaymentHelper.getInstance().getCallback();
            if (callback != null) callback.onFailure("系统错误");
            return;
        }
        try {
            IWXAPI wechatApi = WXAPIFactory.createWXAPI(activityRef.get(), "YOUR_WECHAT_APP_ID");
            PayReq request = new PayReq();
            request.appId = payInfoJson.optString("appId");
            request.partnerId = payInfoJson.optString("partnerId");
            request.prepayId = payInfoJson.optString("prepayId");
            request.nonceStr = payInfoJson.optString("nonceStr");
            request.timeStamp = payInfoJson.optString("timeStamp");
            request.packageValue = payInfoJson.optString("packageValue");
            request.sign = payInfoJson.optString("sign");
            // Only sends the request to the WeChat app; no callback fires here, and exceptions
            // while building or sending are printed, not reported.
            wechatApi.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 余额支付
     */
    private void payByBalance() {
        // The dialog shows the order amount and asks for the pay password; nothing is sent until
        // the user confirms.
        AUBalancePayDialog balanceDialog = new AUBalancePayDialog(activityRef.get(), payInfo.getPayAmount());
        balanceDialog.setOnPayListener(new AUBalancePayDialog.OnPayListener() {
            @Override
            public void onCancel() {
                if (callback != null) callback.onCancel();
            }

            @Override
            public void onConfirm(String password) {
                Map<String, Object> params = new HashMap<>();
                params.put("orderNum", payInfo.getOrderNum());
                // The password goes through EncryptUtil before it joins the order number in the
                // order.payByAccount request.
                params.put("payPassword", EncryptUtil.encrypt(password));
                Subscription subscription = ApiClient.getService().submitForm(ApiClient.buildRequest("order.payByAccount", params, null))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<GsonResult<String>>(activityRef.get()) {
                            @Override
                            public void onSuccess(GsonResult<String> response) {
                                // The base ApiSubscriber handling runs before the listener is told
                                // the result.
                                super.onSuccess(response);
                                if (callback != null) callback.onSuccess();
                            }

                            @Override
                            public void onFailure(GsonResult<String> response) {
                                super.onFailure(response);
                                if (callback != null) callback.onFailure(response.getMessage());
                            }
                        });
                activityRef.get().addSubscription(subscription);
            }
        });
        balanceDialog.show();
    }

    /**
     * 支付入口
     */
    public void pay(int paymentType, BaseActivity activity, PayResultPOJO payInfo, ActionListener callback) {

        //支付回调
        this.callback = callback;

        //保存Activity
        this.activityRef = new WeakReference<>(activity);

        //支付信息
        this.payInfo = payInfo;

        //支付
        switch (PaymentTypeEnum.valueOf(paymentType)) {
            case PAYMENT_ZFB:
                payByAlipay();
                break;
            // WeChat is attempted only when its app is installed; otherwise a toast is shown and
            // the callback is not invoked.
            case PAYMENT_WX:
                //检查是否安装微信
                IWXAPI wechatApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                if (wechatApi.isWXAppInstalled()) {
                    payByWechat();
                } else {
                    ToastUtil.showToast("微信未安装");
                }
                break;
            case PAYMENT_YE:
                payByBalance();
                break;
            // Unsupported types fail at once with a message rather than doing nothing.
            default:
                callback.onFailure("暂不支持该支付方式");
                break;
        }
    }

    /**
     * 获取支付回调
     */
    public ActionListener getCallback() {
        // Returns the listener from the latest pay call, or null before any call.
        return callback;
    }
}
