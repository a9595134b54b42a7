/*
 * Drives the payment flows from a settlement screen opened with SettlementTest's helpers: choosing
 * a method in the picker, paying by balance through the pay-password dialog, and calling
 * PaymentHelper directly for Alipay, WeChat and an unsupported type. Balance payments are checked
 * three ways: by the toast, by the status of the order the settlement opened, and by the balance
 * read back from the server. Outcome records PaymentHelper's callbacks so that asynchronous
 * results can be waited for. typePayPassword presses keys at positions worked out from the
 * keyboard view's size.
 */
package com.mivonor.brinodor.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.brinodor.common.bean.AddressPOJO;
import com.brinodor.common.bean.OrderDetailPOJO;
import com.brinodor.common.bean.PayResultPOJO;
import com.brinodor.common.dialog.AUBalancePayDialog;
import com.brinodor.common.helper.PaymentHelper;
import com.brinodor.common.listener.ActionListener;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.view.AUNumberKeyboardView;
import com.brinodor.order.R;
import com.brinodor.order.activity.PaymentSelectedActivity;
import com.brinodor.order.activity.SettlementActivity;
import com.mivonor.brinodor.activity.PayPasswordSetActivity;
import com.mivonor.brinodor.host.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.mivonor.brinodor.jobs.SettlementTest.openFromDetail;
import static com.mivonor.brinodor.jobs.SettlementTest.openedOrder;
import static com.mivonor.brinodor.jobs.SettlementTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 19 (payment method choice) and 20 (pay: balance with pay password, Alipay, WeChat). */
public class PaymentTest extends AppTestBase {

    /**
     * Walks the shown dialogs from the newest back, so the latest balance dialog still on screen
     * wins. If none is showing, the AssertionError fails the test at once rather than leaving a
     * null to fail later.
     */
    private static AUBalancePayDialog balanceDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AUBalancePayDialog && shown.get(i).isShowing()) {
                return (AUBalancePayDialog) shown.get(i);
            }
        }
        throw new AssertionError("no balance dialog");
    }

    /** Presses the digits on the dialog's number keyboard; keys are found by where they were last drawn. */
    private static void typePayPassword(AUBalancePayDialog dialog, String digits) throws Exception {
        AUNumberKeyboardView keyboard = dialog.findViewById(R.id.dialog_balance_pay_keyboard);
        int width = keyboard.getWidth();
        int height = keyboard.getHeight();
        // Drawing onto an offscreen bitmap of the keyboard's own size is what records the key
        // positions that the touches below are matched against.
        keyboard.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
        // Reads the keyboard as 3 columns by 4 rows, row by row; the space and '-' only fill the
        // bottom-left and bottom-right cells. Every digit passed in must appear in this string.
        String keys = "123456789 0-";
        for (char digit : digits.toCharArray()) {
            int index = keys.indexOf(digit);
            // A key's index gives its cell, and the touch lands at the cell's centre: for '0',
            // index 10 gives column 10 % 3 = 1 and row 10 / 3 = 3, so x = 1.5 * width / 3 and y =
            // 3.5 * height / 4.
            float x = (index % 3 + 0.5f) * width / 3;
            float y = (index / 3 + 0.5f) * height / 4;
            long now = SystemClock.uptimeMillis();
            // Down and up share one down time and the up comes 50 ms later, so each digit is one
            // complete tap; settle() is called once, after the last digit.
            keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        settle();
    }

    /**
     * Makes a blocking call and returns the signed-in user's balance as the server reports it, as
     * a string such as "852.00".
     */
    private static String balance() {
        return ApiClient.getService().getUserInfo(ApiClient.buildRequest("user.getUserInfo", new HashMap<String, Object>(), null))
                .toBlocking().first().getData().getBalance();
    }

    /** Records what PaymentHelper reports. */
    private static class Outcome implements ActionListener {
        /**
         * Stays null until a callback arrives, and each callback overwrites it, so every attempt
         * needs a fresh Outcome.
         */
        String result;

        @Override
        public void onSuccess() {
            result = "paid";
        }

        @Override
        public void onCancel() {
            result = "cancelled";
        }

        @Override
        public void onFailure(String message) {
            // String concatenation turns a null message into "failed:null".
            result = "failed:" + message;
        }
    }

    @Test
    public void chooseBalanceAndPayWithPayPassword() throws Exception {
        signIn();
        SettlementActivity settlement = openFromDetail(1, 101, 1, 2);   // 158.00 - 10 coupon
        click(root(settlement), R.id.settlement_payment_other);
        PaymentSelectedActivity picker = (PaymentSelectedActivity) openNext(settlement);
        View pickerRoot = root(picker);
        // The picker lists two methods here, and none of them is WeChat.
        assertEquals(2, ((RecyclerView) pickerRoot.findViewById(R.id.payment_list)).getAdapter().getItemCount());
        assertNull("WeChat is not offered", viewWithText(pickerRoot, "微信支付"));
        ImageView logo = pickerRoot.findViewById(R.id.item_choose_payment_img);
        // Waits until the row's logo holds a bitmap wider than one pixel before tapping anything.
        waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable && logo.getDrawable().getIntrinsicWidth() > 1);

        tapText(pickerRoot, "余额支付");
        click(pickerRoot, R.id.submit);
        assertTrue(picker.isFinishing());
        // Submitting finishes the picker, and returnResult hands its answer to the settlement,
        // which then shows the balance label and stores payment type 6.
        returnResult(picker, settlement);
        assertEquals("余额支付", text(root(settlement), R.id.settlement_payment_quick));
        assertEquals(6, PaymentHelper.getPaymentType());

        // Choosing balance opens the pay dialog with the amount due: 2 x 79.00 = 158.00, less the
        // 10 coupon, gives 148.00.
        AUBalancePayDialog dialog = balanceDialog();
        assertEquals("¥ 148.00", text(dialog.getWindow().getDecorView(), R.id.dialog_balance_pay_amount));
        typePayPassword(dialog, "123456");
        waitUntil(() -> settlement.isFinishing());
        assertEquals("支付成功", toast());
        OrderDetailPOJO order = order(openedOrder(settlement));
        assertEquals(100, order.getStatus());
        // Paying 148.00 out of 1000.00 leaves 852.00, and the opened order has status 100.
        assertEquals("852.00", balance());
    }

    @Test
    public void wrongPayPasswordIsRefused() throws Exception {
        signIn();
        PaymentHelper.savePaymentType(6);   // balance, as picked at an earlier checkout
        SettlementActivity settlement = openFromDetail(7, 701, 1, 2);
        assertEquals("余额支付", text(root(settlement), R.id.settlement_payment_quick));
        // With type 6 already stored, the quick button reads balance and opens the pay dialog
        // directly, with no picker.
        click(root(settlement), R.id.settlement_payment_quick);

        typePayPassword(balanceDialog(), "654321");
        // A refused password still finishes the settlement and opens the order's detail screen,
        // but the order keeps status 1 and the balance is unchanged.
        waitUntil(() -> settlement.isFinishing());
        assertEquals("支付密码错误", toast());
        assertEquals(1, order(openedOrder(settlement)).getStatus());
        assertEquals("1000.00", balance());
    }

    @Test
    public void balanceWithoutPayPasswordAsksToSetOne() throws Exception {
        // A new user has neither an address nor a pay password. The address is saved over the API
        // first, because without one the settlement's pay buttons only show a toast.
        signInNewUser("13900000002");
        AddressPOJO address = new AddressPOJO();
        address.setName("李四");
        address.setPhone("13900000002");
        address.setProvince("江苏省");
        address.setCity("南京市");
        address.setDistrict("玄武区");
        address.setAddress1("中山路1号");
        Map<String, Object> params = new HashMap<>();
        params.put("address", address);
        ApiClient.getService().saveAddress(ApiClient.buildRequest("address.save", params, null)).toBlocking().first();

        SettlementActivity settlement = openFromDetail(7, 701, 1, 1);
        click(root(settlement), R.id.settlement_payment_other);
        PaymentSelectedActivity picker = (PaymentSelectedActivity) openNext(settlement);
        tapText(root(picker), "余额支付");
        click(root(picker), R.id.submit);
        // Without a pay password the picker refuses balance: it shows a toast, starts
        // PayPasswordSetActivity and stays open.
        assertEquals("请先设置支付密码", toast());
        assertEquals(PayPasswordSetActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void emptyPaymentListClosesPicker() throws Exception {
        signIn();
        SettlementActivity settlement = openFromDetail(7, 701, 1, 1);
        // Starts the picker directly with an empty method list; it shows a toast and closes at
        // once.
        AppRouter.startPaymentSelect(settlement, null, new ArrayList<>(), 0, 2);
        Activity picker = openNext(settlement);
        assertEquals("无可用支付方式", toast());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void alipayStatusesMapToOutcomes() throws Exception {
        signIn();
        SettlementActivity activity = openFromDetail(7, 701, 1, 1);
        PayResultPOJO payInfo = new PayResultPOJO("app_id=2021000000000000");
        // Each pair holds an Alipay status and the Outcome it must produce; 4000 reports a failure
        // with a null message.
        String[][] cases = {{"9000", "paid"}, {"6001", "cancelled"}, {"4000", "failed:null"}};
        for (String[] c : cases) {
            Outcome outcome = new Outcome();
            // Sets the status that the next PayTask returns; the outcome arrives asynchronously,
            // hence the wait.
            PayTask.setNextResultForTest(c[0]);
            PaymentHelper.getInstance().pay(1, activity, payInfo, outcome);
            waitUntil(() -> outcome.result != null);
            assertEquals(c[1], outcome.result);
        }
    }

    @Test
    public void wechatMissingAndUnknownTypes() throws Exception {
        signIn();
        SettlementActivity activity = openFromDetail(7, 701, 1, 1);
        Outcome wechat = new Outcome();
        // Type 2 with WeChat not installed only shows a toast, and no callback reaches the
        // listener.
        PaymentHelper.getInstance().pay(2, activity, new PayResultPOJO("{}"), wechat);
        settle();
        assertEquals("微信未安装", toast());
        assertNull("no outcome is reported", wechat.result);

        Outcome unknown = new Outcome();
        // Type 3 fails synchronously, so its result is read without waiting.
        PaymentHelper.getInstance().pay(3, activity, new PayResultPOJO(""), unknown);
        assertEquals("failed:暂不支持该支付方式", unknown.result);
    }
}
