package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the Alipay SDK's PayTask, which is not available here. No payment happens:
 * payV2 answers resultStatus "6001" (user cancelled) unless a test has called
 * setNextResultForTest, whose status is used once for the next payV2 call.
 */
public class PayTask {

    private static String nextResultStatus;

    /**
     * The activity is ignored here, while the SDK's PayTask uses it to start the Alipay payment.
     */
    public PayTask(Activity activity) {
    }

    /** Test hook: the resultStatus ("9000" paid, "6001" cancelled, ...) of the next payV2 only. */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeNextResultStatus() {
        String status = nextResultStatus == null ? "6001" : nextResultStatus;
        nextResultStatus = null;
        return status;
    }

    /** Keys as the SDK gives them: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // orderInfo and showPayLoading are ignored.
        String status = takeNextResultStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "6001".equals(status) ? "用户中途取消" : "支付失败");
        return result;
    }
}
