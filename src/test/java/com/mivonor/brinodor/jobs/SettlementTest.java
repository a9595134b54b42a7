/*
 * Opens the settlement screen the way the cart and goods detail do: fetch the settlement from the
 * server, start the screen through AppRouter, then open the intent that was started. The static
 * helpers are package-visible because PaymentTest uses openFromDetail, order and openedOrder too.
 * The tests check the receiver, activity chips, totals and remark counter on screen, pay with the
 * quick button and read the created order back from the server. Refusals are checked by the toast
 * and by the screen staying open with nothing started.
 */
package com.mivonor.brinodor.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.OrderDetailPOJO;
import com.brinodor.common.bean.SettlementPOJO;
import com.brinodor.common.bean.ShopCartActivityPOJO;
import com.brinodor.common.bean.ShopCartGoodsPOJO;
import com.brinodor.common.bean.ShopCartPOJO;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.util.AppRouter;
import com.brinodor.order.R;
import com.brinodor.order.activity.OrderDetailActivity;
import com.brinodor.order.activity.SettlementActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.alipay.sdk.app.PayTask;
import com.mivonor.brinodor.host.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: settlement from the cart and from goods detail. */
public class SettlementTest extends AppTestBase {

    /** What goods detail does on "buy now": settlement.fromDetail, then AppRouter.startSettlement. */
    static SettlementActivity openFromDetail(long itemId, long skuId, long channelType, int buyNum) throws Exception {
        // The same four values go both to the server request and to AppRouter, so the screen and
        // its settlement describe one purchase.
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("skuId", skuId);
        params.put("buyNum", buyNum);
        params.put("channelType", channelType);
        SettlementPOJO settlement = call("settlement.fromDetail", params);
        AppRouter.startSettlement(RuntimeEnvironment.getApplication(), null, settlement, itemId, skuId, channelType, buyNum);
        // The screen is started from the application context, so the intent is taken from the
        // application's queue rather than an activity's.
        return (SettlementActivity) openIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static SettlementPOJO call(String op, Map<String, Object> params) {
        // Blocks on the request and returns only the data, without checking the result code.
        return ApiClient.getService().getSettlement(ApiClient.buildRequest(op, params, null)).toBlocking().first().getData();
    }

    static String submit(String op, Map<String, Object> params) {
        GsonResult<String> result = ApiClient.getService().submitForm(ApiClient.buildRequest(op, params, null)).toBlocking().first();
        // Only the server's message is returned; the result code is dropped.
        return result.getMessage();
    }

    static OrderDetailPOJO order(String orderNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNum", orderNum);
        // Returns the order as the server holds it now, looked up by its order number.
        return ApiClient.getService().getOrderDetail(ApiClient.buildRequest("order.getOrderDetail", params, null)).toBlocking().first().getData();
    }

    /** The order number of the order detail screen the settlement opened (every payment outcome opens it). */
    static String openedOrder(Activity settlement) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // read only once. The asserts also fail unless that screen is the order detail and the
        // settlement is finishing.
        Intent next = shadowOf(settlement).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settlement.isFinishing());
        return next.getStringExtra("orderNum");
    }


    /** What the cart does on "settle" with every row selected: settlement.fromCart, then startSettlementFromCart. */
    private SettlementActivity openFromCart() throws Exception {
        // Reads the cart as the server holds it, and every row of every available activity group
        // is selected.
        ArrayList<ShopCartPOJO> shops = ApiClient.getService()
                .listShopCartItems(ApiClient.buildRequest("cart.queryCartItemList", new HashMap<String, Object>(), null))
                .toBlocking().first().getData();
        JsonArray cartAndActList = new JsonArray();
        for (ShopCartPOJO shop : shops) {
            for (ShopCartActivityPOJO group : shop.getAvailableActivityList()) {
                for (ShopCartGoodsPOJO goods : group.getCartItemList()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("cartId", goods.getId());
                    JsonArray actIds = new JsonArray();
                    // Rows in a group whose id is 0 get an empty actIdList; all other rows carry
                    // their group's id.
                    if (group.getId() != 0) actIds.add(group.getId());
                    row.add("actIdList", actIds);
                    cartAndActList.add(row);
                }
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cartAndActList", cartAndActList);
        // The same rows go to the server as a JSON array and to the screen as that array's string
        // form.
        AppRouter.startSettlementFromCart(app, null, call("settlement.fromCart", params), cartAndActList.toString());
        return (SettlementActivity) openIntent(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void fromCartWithCouponAndRemarkCreatesOrder() throws Exception {
        signIn();
        addToCart(1, 101, 1, 2);   // 2 x 79.00
        addToCart(7, 701, 1, 1);   // 89.00, both in 满200减20
        Map<String, Object> receive = new HashMap<>();
        receive.put("couponConfigId", 3);
        submit("coupon.receiveCoupon", receive);   // 零食无门槛5元券 beside the user's 全场满100减10
        SettlementActivity settlement = openFromCart();
        View root = root(settlement);

        assertEquals("张三  13800000000", text(root, R.id.settlement_receiver));
        assertEquals("浙江省杭州市西湖区文三路100号", text(root, R.id.settlement_address_detail));
        assertNull("activity chips belong to the detail flow", viewWithText(root, "满200减20"));
        // 2 x 79.00 + 89.00 = 247.00; the 200-minus-20 activity and the 10 coupon bring it down to
        // 217.00.
        assertEquals("¥217.00", text(root, R.id.settlement_total));   // 247 - 20 - 10

        click(root, R.id.settlement_coupon);
        tapText(dialogRoot(), "零食无门槛5元券");
        // Picking the 5 coupon in the dialog replaces the 10 one: 247 - 20 - 5 = 222.00.
        assertEquals("¥222.00", text(root, R.id.settlement_total));   // 247 - 20 - 5

        type(root, R.id.settlement_remark, "请尽快发货");
        // The counter shows the number of characters typed over the 140 limit.
        assertEquals("5/140", text(root, R.id.settlement_remark_limit));

        click(root, R.id.settlement_payment_quick);   // first server type: Alipay, which the stand-in cancels
        // The payment here ends cancelled, yet the order is still created with status 1, keeps the
        // remark and lists the 5 coupon.
        waitUntil(() -> settlement.isFinishing());
        assertEquals("支付取消", toast());
        OrderDetailPOJO order = order(openedOrder(settlement));
        assertEquals(1, order.getStatus());
        assertEquals("请尽快发货", order.getDesc());
        assertEquals("-¥5.00", order.getSettlementInfoList().get(2).getValue().getText());
        // The settled rows have left the cart, so the item count is 0.
        Long cartCount = ApiClient.getService().getLongResult(ApiClient.buildRequest("cart.getCartItemNum", new HashMap<String, Object>(), null))
                .toBlocking().first().getData();
        assertEquals(0L, (long) cartCount);
    }

    @Test
    public void fromDetailTogglesActivityAndPays() throws Exception {
        signIn();
        SettlementActivity settlement = openFromDetail(1, 101, 1, 3);   // 3 x 79.00
        View root = root(settlement);
        assertEquals("张三  13800000000", text(root, R.id.settlement_receiver));
        // The detail flow shows activity chips, with the qualifying activity already selected: 3 x
        // 79.00 = 237.00, less 20 and 10, gives 207.00.
        View chip = viewWithText(root, "满200减20");
        assertTrue(chip.isSelected());
        assertEquals("¥207.00", text(root, R.id.settlement_total));   // 237 - 20 - 10

        // Tapping the chip deselects it and removes the 20 discount: 237 - 10 = 227.00.
        tap(chip);
        assertFalse(viewWithText(root, "满200减20").isSelected());
        assertEquals("¥227.00", text(root, R.id.settlement_total));

        // Makes the next Alipay attempt succeed, so the settlement finishes with the success
        // toast.
        PayTask.setNextResultForTest("9000");
        click(root, R.id.settlement_payment_quick);
        waitUntil(() -> settlement.isFinishing());
        assertEquals("支付成功", toast());
        OrderDetailPOJO order = order(openedOrder(settlement));
        // With the activity off, entry 1 of the settlement info shows a zero discount, and the
        // quantity of 3 carries into the order.
        assertEquals("-¥0.00", order.getSettlementInfoList().get(1).getValue().getText());
        assertEquals(3, order.getOrderItemGroups().get(0).getOrderItemList().get(0).getBuyNum());
    }

    @Test
    public void withoutAddressBothPayButtonsRefuse() throws Exception {
        signInNewUser("13900000001");
        SettlementActivity settlement = openFromDetail(7, 701, 1, 1);
        View root = root(settlement);
        // A new user with no address sees the address chooser in place of the receiver line.
        assertEquals(View.VISIBLE, root.findViewById(R.id.settlement_address_choose).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.settlement_receiver).getVisibility());

        click(root, R.id.settlement_payment_quick);
        assertEquals("请选择收货地址", toast());
        // Counting toasts proves the second button produced a new toast, rather than the first
        // toast being read again.
        int shown = ShadowToast.shownToastCount();
        click(root, R.id.settlement_payment_other);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("请选择收货地址", toast());
        // Neither button starts a screen or closes the settlement.
        assertNull(shadowOf(settlement).getNextStartedActivity());
        assertFalse(settlement.isFinishing());
    }

    @Test
    public void remarkStopsAt140() throws Exception {
        signIn();
        View root = root(openFromDetail(7, 701, 1, 1));
        // Builds 150 copies of one character by replacing the zero characters of a new array; the
        // field stops taking input at 140.
        type(root, R.id.settlement_remark, new String(new char[150]).replace('\0', '好'));
        assertEquals("140/140", text(root, R.id.settlement_remark_limit));
    }

    @Test
    public void refusedOrderToastsAndStaysOnSettlement() throws Exception {
        signIn();
        // Opens the settlement to buy all 5 in stock; the separate order for 1 below then leaves
        // too few.
        SettlementActivity settlement = openFromDetail(3, 303, 1, 5);   // the last 5 in stock
        Map<String, Object> other = new HashMap<>();
        other.put("itemId", 3);
        other.put("skuId", 303);
        other.put("buyNum", 1);
        other.put("channelType", 1);
        other.put("selectedPayType", 1);
        other.put("addressId", ApiClient.getService().listAddresses(ApiClient.buildRequest("address.list", new HashMap<String, Object>(), null))
                .toBlocking().first().getData().get(0).getId());
        // Places the competing order straight through the API, using the user's first address.
        ApiClient.getService().getPayResult(ApiClient.buildRequest("order.createOrderFromDetail", other, null)).toBlocking().first();

        click(root(settlement), R.id.settlement_payment_quick);
        // The server's stock refusal is shown as a toast, and the settlement neither closes nor
        // starts another screen.
        assertEquals("商品“修身牛仔裤”库存不足", toast());
        assertFalse(settlement.isFinishing());
        assertNull(shadowOf(settlement).getNextStartedActivity());
    }

    @Test
    public void noPaymentTypesClosesScreen() throws Exception {
        signIn();
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", 7);
        params.put("skuId", 701);
        params.put("buyNum", 1);
        params.put("channelType", 1);
        SettlementPOJO settlement = call("settlement.fromDetail", params);
        // Empties the server's method list before the screen starts; the screen then shows a
        // system-error toast and closes.
        settlement.setPayTypeList(new ArrayList<>());
        AppRouter.startSettlement(app, null, settlement, 7, 701, 1, 1);
        Activity screen = openIntent(shadowOf(app).getNextStartedActivity());
        assertEquals("系统错误，请稍后重试", toast());
        assertTrue(screen.isFinishing());
    }
}
