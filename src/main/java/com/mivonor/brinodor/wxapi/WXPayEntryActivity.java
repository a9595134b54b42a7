/*
 * Receives WeChat SDK callbacks: the incoming intent goes to IWXAPI with this activity as handler.
 * Pay results go to the callback held by PaymentHelper, and then the activity closes without an
 * animation.
 */
package com.mivonor.brinodor.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brinodor.common.helper.PaymentHelper;
import com.brinodor.common.listener.ActionListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册IWXAPI
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        //获取Intent传递的数据
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the newest callback, then passes that
        // intent to the SDK again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // onReq() 这里不需要处理
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        ActionListener listener = PaymentHelper.getInstance().getCallback();
        if (listener != null) {
            // Only pay responses are mapped: -2 calls onCancel, 0 calls onSuccess, any other code
            // calls onFailure(null).
            if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                switch (baseResp.errCode) {
                    case -2: listener.onCancel(); break;
                    case 0: listener.onSuccess(); break;
                    default: listener.onFailure(null); break;
                }
            }
        }
        // Closes for every response, including non-pay types and when no callback is registered.
        finish();
        // Passing 0 for both animations makes the activity close without a visible transition.
        overridePendingTransition(0, 0);
    }
}
