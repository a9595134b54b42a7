/*
 * Drives the order screens end to end under Robolectric, with real server round trips through the
 * app's own ApiClient. A chain of helpers builds orders in a given state, each starting from the
 * one before: placed, paid with balance, shipped by ShopServer, then completed. A finished order
 * has therefore passed through every earlier state. The tests then open the orders tab, the order
 * list, the detail, express and receipt screens, tap their views and read them back. View
 * assertions go through assertSoon, next or waitUntil because screen answers arrive
 * asynchronously. Server state is checked directly with detailOf or an order page query.
 */
package com.mivonor.brinodor.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.AddressPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.OrderDetailPOJO;
import com.brinodor.common.bean.ShopCartActivityPOJO;
import com.brinodor.common.bean.ShopCartGoodsPOJO;
import com.brinodor.common.bean.ShopCartPOJO;
import com.brinodor.common.dialog.AUBalancePayDialog;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.EncryptUtil;
import com.brinodor.order.R;
import com.brinodor.order.activity.ExpressActivity;
import com.brinodor.order.activity.OrderListActivity;
import com.brinodor.order.activity.PaymentSelectedActivity;
import com.brinodor.order.fragment.OrderHomeUserFragment;
import com.brinodor.order.fragment.OrderListFragment;
import com.brinodor.stub.ShopServer;
import com.google.android.material.tabs.TabLayout;
import com.mivonor.brinodor.activity.MainActivity;
import com.mivonor.brinodor.activity.ReceiptActivity;
import com.mivonor.brinodor.host.AppTestBase;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 21-24 and 27: order lists, actions on orders, order detail, express tracking, receipt. */
@Config(qualifiers = "w360dp-h2400dp") // a tall screen: every row of a short list is laid out
public class OrderTest extends AppTestBase {

    // ---- orders placed through the app's own ApiClient ----

    private static <T extends java.io.Serializable> GsonResult<T> call(rx.Observable<GsonResult<T>> call) {
        // toBlocking().first() blocks the test thread until the Observable emits its first
        // GsonResult. An Observable that errors or completes empty throws here rather than
        // returning.
        return call.toBlocking().first();
    }

    /**
     * Builds a map from alternating key and value arguments. For example params("orderNum", "A1",
     * "page", 1) gives {orderNum=A1, page=1}. Each key must be a String, a repeated key keeps its
     * last value, and an odd argument count throws on the unpaired key.
     */
    static Map<String, Object> params(Object... kv) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put((String) kv[i], kv[i + 1]);
        }
        return params;
    }

    /** A 待付款 order for one 纯棉圆领T恤 (balance chosen as its pay type). */
    static String placeOrder() {
        ArrayList<AddressPOJO> addresses = call(ApiClient.getService().listAddresses(
                ApiClient.buildRequest("address.list", null))).getData();
        // Buys one unit of sku 101 of item 1 through order.createOrderFromDetail, shipped to the
        // user's first address. An empty address list makes get(0) throw. The order number is read
        // from the pay result's data.
        return call(ApiClient.getService().getPayResult(ApiClient.buildRequest("order.createOrderFromDetail",
                params("itemId", 1, "skuId", 101, "buyNum", 1, "channelType", 1, "selectedPayType", 6,
                        "addressId", addresses.get(0).getId()), null))).getData().getOrderNum();
    }

    /**
     * Pays the placed order from the account balance, sending the demo password encrypted.
     * Asserting code "0" stops the test here if payment fails, rather than handing back an unpaid
     * order.
     */
    static String paidOrder() {
        String orderNum = placeOrder();
        GsonResult<String> paid = call(ApiClient.getService().submitForm(ApiClient.buildRequest("order.payByAccount",
                params("orderNum", orderNum, "payPassword", EncryptUtil.encrypt(DEMO_PASSWORD)), null)));
        assertEquals("0", paid.getCode());
        return orderNum;
    }

    static String shippedOrder() {
        String orderNum = paidOrder();
        // Shipping happens on the stub server and only after payment, so shipped orders always
        // pass through the paid state first.
        ShopServer.ship(orderNum);
        return orderNum;
    }

    static String finishedOrder() {
        String orderNum = shippedOrder();
        // Completion is the server-side receipt confirmation. Unlike payment, its result code is
        // not checked.
        call(ApiClient.getService().submitForm(ApiClient.buildRequest("order.completeOrder", params("orderNum", orderNum), null)));
        return orderNum;
    }

    /**
     * Reads the order straight from the server, independent of any screen. Tests compare its
     * status: 1 before payment, 100 after payment, 300 after receipt is confirmed.
     */
    static OrderDetailPOJO detailOf(String orderNum) {
        return call(ApiClient.getService().getOrderDetail(ApiClient.buildRequest("order.getOrderDetail",
                params("orderNum", orderNum), null))).getData();
    }

    // ---- waiting for answers, reading the screens ----

    /** Asserts what comes with a network answer: waits until it holds, else compares as usual. */
    static <T> void assertSoon(T expected, Callable<T> actual) throws Exception {
        // waitUntil polls until the values are equal. If it gives up with an AssertionError,
        // actual is called once more and passed to assertEquals, so the failure shows both values
        // instead of a bare timeout. expected must not be null, since equals is called on it.
        try {
            waitUntil(() -> expected.equals(actual.call()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.call());
        }
    }

    static void assertToast(String expected) throws Exception {
        // Polling lets a toast raised only after a network reply still be matched.
        assertSoon(expected, AppTestBase::toast);
    }

    /** Opens the screen the activity starts once the answer it waits for has arrived. */
    static Activity next(Activity from) throws Exception {
        // peek leaves the started intent queued, so openNext can take and open it once it exists.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return openNext(from);
    }

    static ShadowActivity.IntentForResult nextForResult(Activity from) throws Exception {
        // Unlike next, this consumes the intent and returns it with its requestCode. The caller
        // opens it and later feeds the result back with receiveResult.
        waitUntil(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        return shadowOf(from).getNextStartedActivityForResult();
    }

    private static MainActivity ordersTab() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        // Index 3 of the main footer is the child these tests tap to reach the orders tab.
        tap(((ViewGroup) root(main).findViewById(com.mivonor.brinodor.R.id.main_footer)).getChildAt(3));
        return main;
    }

    /** Taps the status tab at index (全部, 待付款, 待发货, 待收货, 已完成, 已关闭). */
    private static void selectStatusTab(Activity activity, int index) throws Exception {
        // A TabLayout's first child is the strip holding one view per tab. Tapping that view goes
        // through the same click path a finger would, instead of calling selectTab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root(activity).findViewById(R.id.order_tab)).getChildAt(0);
        tap(tabs.getChildAt(index));
    }

    private static OrderListFragment listFragment(FragmentActivity activity, int status) {
        // Searches two levels: the child fragments of every added top-level fragment. It matches
        // an OrderListFragment by its "orderStatus" argument. The status values differ from tab
        // indices: 0 is the all list, 1 is tab 1, 100 is tab 2, 200 is tab 3 and 700 is tab 5.
        for (Fragment home : activity.getSupportFragmentManager().getFragments()) {
            if (!home.isAdded()) continue;
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof OrderListFragment && f.getArguments().getInt("orderStatus") == status) {
                    return (OrderListFragment) f;
                }
            }
        }
        throw new AssertionError("no order list for status " + status);
    }

    private static RecyclerView listView(FragmentActivity activity, int status) {
        return listFragment(activity, status).getView().findViewById(R.id.order_list);
    }

    /** The order numbers the list shows, top to bottom ("订单编号：…" rows). */
    private static List<String> shownOrders(FragmentActivity activity, int status) {
        // Only attached children are read, so rows scrolled off screen are missed. The tall-screen
        // qualifier keeps short lists fully laid out.
        RecyclerView list = listView(activity, status);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.item_order_list_number);
            // Goods and footer rows have no number view and are skipped. A title row's "订单编号：A1"
            // yields "A1".
            if (number != null) numbers.add(number.getText().toString().replace("订单编号：", ""));
        }
        return numbers;
    }

    /** The footer row of the order, as the list shows it. */
    private static View footerOf(FragmentActivity activity, int status, String orderNum) {
        RecyclerView list = listView(activity, status);
        // Rows come as title, goods row and footer for each order. inOrder becomes true on the
        // title whose number ends with orderNum and false again at the next title. So the first
        // footer after the matching title is the one returned.
        boolean inOrder = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView number = row.findViewById(R.id.item_order_list_number);
            if (number != null) inOrder = number.getText().toString().endsWith(orderNum);
            if (inOrder && row.getId() == R.id.item_order_list_footer) return row;
        }
        throw new AssertionError("order " + orderNum + " not shown");
    }

    private static String emptyText(FragmentActivity activity, int status) {
        View reload = listFragment(activity, status).getView().findViewById(R.id.order_list_reload);
        TextView empty = reload.findViewById(R.id.layout_empty_text);
        // Returns null unless both the reload layout and its empty text are showing. assertSoon
        // therefore keeps waiting while the list is still loading.
        return reload.getVisibility() == View.VISIBLE && empty.isShown() ? empty.getText().toString() : null;
    }

    private static void confirmDialog() throws Exception {
        // Uses the most recent dialog, which must already be showing, so callers tap the button
        // that raises it just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.dialog_common_positive));
    }

    /** Types digits on the balance dialog's number keyboard as fingers would. */
    static void typePayPassword(String digits) throws Exception {
        // The balance dialog appears only after the chosen pay type has been handled, so this
        // waits for it to be the latest dialog and showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AUBalancePayDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View keyboard = dialog.findViewById(com.brinodor.common.R.id.dialog_balance_pay_keyboard);
        keyboard.draw(new Canvas(Bitmap.createBitmap(keyboard.getWidth(), keyboard.getHeight(), Bitmap.Config.ARGB_8888)));
        // The keyboard is treated as a grid of 3 columns and 4 rows.
        float cellW = keyboard.getWidth() / 3f;
        float cellH = keyboard.getHeight() / 4f;
        // Each digit's index in this string is its grid cell. The space fills index 9, the
        // bottom-left cell, so '0' lands at index 10.
        String keys = "123456789 0";
        for (char c : digits.toCharArray()) {
            int index = keys.indexOf(c);
            // Finds the centre of the key's cell. '5' has index 4, giving column 1 and row 1, so
            // it is touched at 1.5·cellW, 1.5·cellH. '0' has index 10, giving column 1 and row 3,
            // so it is touched at 1.5·cellW, 3.5·cellH.
            float x = (index % 3 + 0.5f) * cellW;
            float y = (index / 3 + 0.5f) * cellH;
            long t = SystemClock.uptimeMillis();
            // A down event and an up event at the same point and time form one tap. settle
            // afterwards lets the dialog act on the full password.
            keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
        settle();
    }

    private static String clipboard(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private Activity openRoute(Runnable start) throws Exception {
        // The router is called with the application context, so the started intent is queued on
        // the app's shadow. The test fails with "no activity started" if nothing was queued.
        start.run();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        return openIntent(next);
    }

    // ---- job 21: order lists ----

    @Test
    public void ordersTabListsOrdersByStatus() throws Exception {
        signIn();
        // The unpaid order is created before the shipped one. The all list shows the newest first,
        // so the shipped order comes first.
        String unpaid = placeOrder();
        String shipped = shippedOrder();

        MainActivity main = ordersTab();
        assertSoon(Arrays.asList(shipped, unpaid), () -> shownOrders(main, 0));
        // findViewById on the list returns the first goods row, which belongs to the shipped
        // order, the top row.
        View goods = listView(main, 0).findViewById(R.id.item_order_list_goods);
        assertEquals("国内现货", ((TextView) goods.findViewById(R.id.item_order_list_goods_channel)).getText().toString());

        selectStatusTab(main, 3);
        // Tab 3's list uses status 200 and holds only the shipped order, not the unpaid one.
        assertSoon(Arrays.asList(shipped), () -> shownOrders(main, 200));

        selectStatusTab(main, 5);
        // Tab 5's list (status 700) has no matching order, so it shows the empty text.
        assertSoon("暂无相关订单", () -> emptyText(main, 700));
    }

    @Test
    public void orderShortcutOpensItsTabAndLoadsTheNextPage() throws Exception {
        signIn();
        String oldest = paidOrder();
        // Eleven paid orders are placed in total, one more than a page holds. The extra unpaid
        // order is kept out of the status 100 list.
        for (int i = 0; i < 10; i++) paidOrder();
        placeOrder();

        // The second argument selects the initial tab, checked on the next line.
        FragmentActivity list = (FragmentActivity) openRoute(() -> AppRouter.startOrderList(app, 2));
        assertEquals(2, ((TabLayout) root(list).findViewById(R.id.order_tab)).getSelectedTabPosition());
        RecyclerView rows = listView(list, 100);
        // A page holds 10 orders: a title, a goods row and a footer each.
        assertSoon(30, () -> rows.getAdapter().getItemCount());
        // The first page holds the ten newest paid orders, so the oldest one is not yet loaded.
        assertFalse(shownOrders(list, 100).contains(oldest));

        ((SmartRefreshLayout) listFragment(list, 100).getView().findViewById(R.id.order_list_refresh)).autoLoadMore();
        // Loading more fetches page two, which holds the single remaining paid order: 30 + 3 = 33
        // rows.
        assertSoon(33, () -> rows.getAdapter().getItemCount());
        // Position 32 is the last footer. Scrolling there attaches the new order's rows, so
        // shownOrders can see its title.
        rows.scrollToPosition(32);
        settle();
        assertTrue(shownOrders(list, 100).contains(oldest));
    }

    @Test
    public void orderListSurvivesRotation() throws Exception {
        signIn();
        String orderNum = paidOrder();
        AppRouter.startOrderList(app, 2);
        ActivityController<OrderListActivity> screen = Robolectric.buildActivity(OrderListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        settle();
        // recreate stands in for a configuration change such as rotation.
        screen.recreate();
        settle();
        // Exactly one OrderHomeUserFragment must remain, so the restored fragment is reused rather
        // than stacked with a new one.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderHomeUserFragment).count());
        assertSoon(Arrays.asList(orderNum), () -> shownOrders(screen.get(), 100));
    }

    // ---- job 22: acting on an order from the list ----

    @Test
    public void payFromListWithBalance() throws Exception {
        signIn();
        String orderNum = placeOrder();
        MainActivity main = ordersTab();
        selectStatusTab(main, 1);
        assertSoon(Arrays.asList(orderNum), () -> shownOrders(main, 1));

        pickBalanceFromList(main, orderNum);
        // With a wrong password the server refuses, the toast carries its message, and the order
        // stays at status 1.
        typePayPassword("654321");
        assertToast("支付密码错误");
        assertEquals(1, detailOf(orderNum).getStatus());
        // Each pay attempt, failed or not, starts a screen carrying the order number. next
        // consumes it, so the second check sees the second attempt's screen.
        assertEquals(orderNum, next(main).getIntent().getStringExtra("orderNum"));

        pickBalanceFromList(main, orderNum);
        typePayPassword(DEMO_PASSWORD);
        assertToast("支付成功");
        assertEquals(100, detailOf(orderNum).getStatus());
        assertEquals(orderNum, next(main).getIntent().getStringExtra("orderNum"));
    }

    /** 去付款 opens the pay-type picker; its confirmed choice (the order's balance type) comes back to the list. */
    private static void pickBalanceFromList(MainActivity main, String orderNum) throws Exception {
        // The picker is started for a result, which Robolectric does not deliver by itself.
        // receiveResult hands the picker's result code and intent back to the list, and settle
        // lets the list raise the balance dialog.
        tap(footerOf(main, 1, orderNum).findViewById(R.id.item_order_list_pay));
        ShadowActivity.IntentForResult picker = nextForResult(main);
        Activity select = openIntent(picker.intent);
        assertTrue(select instanceof PaymentSelectedActivity);
        click(root(select), R.id.submit);
        shadowOf(main).receiveResult(picker.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        settle();
    }

    @Test
    public void confirmReceiptDeleteAndTrackFromList() throws Exception {
        signIn();
        String finished = finishedOrder();
        String shipped = shippedOrder();
        MainActivity main = ordersTab();
        assertSoon(Arrays.asList(shipped, finished), () -> shownOrders(main, 0));

        tap(footerOf(main, 0, shipped).findViewById(R.id.item_order_list_express));
        // openNext without waiting: tapping the express button starts the screen directly.
        Activity express = openNext(main);
        assertTrue(express instanceof ExpressActivity);
        assertEquals(shipped, express.getIntent().getStringExtra("orderNum"));

        tap(footerOf(main, 0, shipped).findViewById(R.id.item_order_list_receipt));
        confirmDialog();
        // Confirming receipt starts the receipt screen once the server agrees, moving the order to
        // status 300.
        assertTrue(next(main) instanceof ReceiptActivity);
        assertEquals(300, detailOf(shipped).getStatus());

        tap(footerOf(main, 0, finished).findViewById(R.id.item_order_list_delete));
        confirmDialog();
        // Deleting the finished order removes its row and starts no screen. The server's first
        // page then holds one order.
        assertSoon(Arrays.asList(shipped), () -> shownOrders(main, 0));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, call(ApiClient.getService().getOrderPage(ApiClient.buildRequest("order.queryOrderList",
                params("status", 0, "page", 1, "limit", 10), null))).getData().getDataList().size());
    }

    /** Each status has its own footer: the buttons offered follow the order's state. */
    @Test
    public void listFooterButtonsFollowStatus() throws Exception {
        signIn();
        String unpaid = placeOrder();
        String paid = paidOrder();
        String shipped = shippedOrder();
        String finished = finishedOrder();
        MainActivity main = ordersTab();
        // All four rows must be shown before any footer is read.
        assertSoon(4, () -> shownOrders(main, 0).size());

        assertEquals(Arrays.asList("去付款"), buttons(footerOf(main, 0, unpaid)));
        assertEquals(Arrays.asList("联系客服", "申请退款"), buttons(footerOf(main, 0, paid)));
        assertEquals(Arrays.asList("联系客服", "查看物流", "确认收货"), buttons(footerOf(main, 0, shipped)));
        assertEquals(Arrays.asList("删除订单"), buttons(footerOf(main, 0, finished)));
    }

    /** A refusal of the server surfaces as its message and leaves the row in place. */
    @Test
    public void refusedReceiptShowsServerMessage() throws Exception {
        signIn();
        String shipped = shippedOrder();
        MainActivity main = ordersTab();
        assertSoon(Arrays.asList(shipped), () -> shownOrders(main, 0));
        // The order is confirmed elsewhere (another device) while this list still shows it.
        call(ApiClient.getService().submitForm(ApiClient.buildRequest("order.completeOrder", params("orderNum", shipped), null)));

        // The list still offers 确认收货 from its stale data, so the tap reaches the server, which
        // refuses.
        tap(footerOf(main, 0, shipped).findViewById(R.id.item_order_list_receipt));
        confirmDialog();
        assertToast("当前订单状态不可确认收货");
        // A refusal starts no screen, unlike a successful receipt confirmation.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static List<String> buttons(View footer) {
        List<String> labels = new ArrayList<>();
        // Labels are collected in this fixed id order, not layout order. Ids absent from a footer
        // or hidden there are left out.
        int[] ids = {R.id.item_order_list_pay, R.id.item_order_list_service, R.id.item_order_list_cancel,
                R.id.item_order_list_express, R.id.item_order_list_receipt, R.id.item_order_list_delete};
        for (int id : ids) {
            TextView button = footer.findViewById(id);
            if (button != null && button.isShown()) labels.add(button.getText().toString());
        }
        return labels;
    }

    // ---- job 23: order detail ----

    private Activity detail(String orderNum) throws Exception {
        // Opened through the router, the detail counts as loaded only once its number row shows
        // the order, that is, once the reply has arrived.
        return loaded(openRoute(() -> AppRouter.startOrderDetail(app, null, orderNum)), orderNum);
    }

    private static Activity loaded(Activity detail, String orderNum) throws Exception {
        assertSoon("订单编号：" + orderNum, () -> text(root(detail), R.id.order_detail_info_no));
        return detail;
    }

    @Test
    public void detailPaysAnUnpaidOrder() throws Exception {
        signIn();
        String orderNum = placeOrder();
        Activity detail = detail(orderNum);

        click(root(detail), R.id.order_detail_info_no_copy);
        assertToast("复制成功");
        assertEquals(orderNum, clipboard(detail));

        click(root(detail), R.id.order_detail_pay);
        ShadowActivity.IntentForResult picker = nextForResult(detail);
        // The detail screen starts the pay-type picker with request code 1.
        assertEquals(1, picker.requestCode);
        Activity select = openIntent(picker.intent);
        click(root(select), R.id.submit);
        shadowOf(detail).receiveResult(picker.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        settle();
        typePayPassword(DEMO_PASSWORD);

        assertToast("支付成功");
        assertEquals(100, detailOf(orderNum).getStatus());
        // After payment the detail finishes itself and starts a fresh detail of the same order.
        // That fresh screen shows the paid state: 联系客服 first and the invoice row.
        assertTrue(detail.isFinishing());
        Activity fresh = loaded(next(detail), orderNum);
        assertEquals("联系客服", visibleButtons(fresh).get(0));
        assertTrue(root(fresh).findViewById(R.id.invoice).isShown());
    }

    @Test
    public void detailConfirmsReceiptThenDeletes() throws Exception {
        signIn();
        String orderNum = shippedOrder();
        Activity detail = detail(orderNum);

        click(root(detail), R.id.order_detail_receipt);
        confirmDialog();
        assertTrue(next(detail) instanceof ReceiptActivity);
        assertEquals(300, detailOf(orderNum).getStatus());

        // The detail is opened again because the previous one moved on to the receipt screen.
        detail = detail(orderNum);
        click(root(detail), R.id.order_detail_delete);
        confirmDialog();
        assertToast("订单已删除");
        assertTrue(detail.isFinishing());
        // Deleting the only order leaves the user's first page empty.
        assertEquals(0, call(ApiClient.getService().getOrderPage(ApiClient.buildRequest("order.queryOrderList",
                params("status", 0, "page", 1, "limit", 10), null))).getData().getDataList().size());
    }

    /** Buttons and the invoice row follow the order's status. */
    @Test
    public void detailButtonsFollowStatus() throws Exception {
        signIn();
        Activity unpaid = detail(placeOrder());
        assertEquals(Arrays.asList("去付款"), visibleButtons(unpaid));
        assertFalse(root(unpaid).findViewById(R.id.invoice).isShown());

        Activity paid = detail(paidOrder());
        assertEquals(Arrays.asList("联系客服"), visibleButtons(paid));
        assertTrue(root(paid).findViewById(R.id.invoice).isShown());

        Activity shipped = detail(shippedOrder());
        assertEquals(Arrays.asList("联系客服", "查看物流", "确认收货"), visibleButtons(shipped));

        Activity finished = detail(finishedOrder());
        assertEquals(Arrays.asList("删除订单"), visibleButtons(finished));
        assertTrue(root(finished).findViewById(R.id.invoice).isShown());
    }

    private static List<String> visibleButtons(Activity detail) {
        List<String> labels = new ArrayList<>();
        int[] ids = {R.id.order_detail_pay, R.id.order_detail_service, R.id.order_detail_express,
                R.id.order_detail_receipt, R.id.order_detail_delete};
        for (int id : ids) {
            TextView button = root(detail).findViewById(id);
            // Unlike buttons, there is no null check here: every id must exist on the detail
            // layout.
            if (button.isShown()) labels.add(button.getText().toString());
        }
        return labels;
    }

    // ---- job 24: express tracking ----

    /** A paid cart order with goods of both shops: it ships as two packages. */
    private static String twoPackageOrder() {
        // One item is added per channelType, 1 and 2, through cart.addCartItem.
        call(ApiClient.getService().submitForm(ApiClient.buildRequest("cart.addCartItem",
                params("itemId", 1, "skuId", 101, "channelType", 1, "number", 1), null)));
        call(ApiClient.getService().submitForm(ApiClient.buildRequest("cart.addCartItem",
                params("itemId", 4, "skuId", 401, "channelType", 2, "number", 1), null)));
        List<Map<String, Object>> cart = new ArrayList<>();
        // The cart list is flattened across shops and their available activity groups into one
        // cartId entry per goods line. Both lines go into one order.
        for (ShopCartPOJO shop : call(ApiClient.getService().listShopCartItems(
                ApiClient.buildRequest("cart.queryCartItemList", null))).getData()) {
            for (ShopCartActivityPOJO group : shop.getAvailableActivityList()) {
                for (ShopCartGoodsPOJO goods : group.getCartItemList()) {
                    cart.add(params("cartId", goods.getId()));
                }
            }
        }
        ArrayList<AddressPOJO> addresses = call(ApiClient.getService().listAddresses(
                ApiClient.buildRequest("address.list", null))).getData();
        String orderNum = call(ApiClient.getService().getPayResult(ApiClient.buildRequest("order.createOrderFromCart",
                params("cartAndActList", cart, "selectedPayType", 6, "addressId", addresses.get(0).getId()), null)))
                .getData().getOrderNum();
        call(ApiClient.getService().submitForm(ApiClient.buildRequest("order.payByAccount",
                params("orderNum", orderNum, "payPassword", EncryptUtil.encrypt(DEMO_PASSWORD)), null)));
        // Paid and shipped like shippedOrder, but the payment result is not asserted here.
        ShopServer.ship(orderNum);
        return orderNum;
    }

    @Test
    public void expressShowsPackagesTabsTimelinesAndCopiesNumber() throws Exception {
        signIn();
        String orderNum = twoPackageOrder();
        Activity detail = detail(orderNum);
        click(root(detail), R.id.order_detail_express);
        Activity express = openNext(detail);
        assertTrue(express instanceof ExpressActivity);
        View screen = root(express);
        // Groups in the express container appear only after the tracking reply has been rendered.
        assertSoon(true, () -> ((ViewGroup) screen.findViewById(R.id.express_detail_express_container)).getChildCount() > 0);

        ViewGroup tabs = screen.findViewById(R.id.express_detail_package_container);
        assertTrue(tabs.isShown());
        // One tab per package, labelled from 包裹1.
        assertEquals(2, tabs.getChildCount());
        assertEquals("包裹1", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("当前包裹：1", text(screen, R.id.express_detail_package_no));
        assertEquals("您的订单已拆成2个包裹发出", text(screen, R.id.express_detail_tip));
        assertEquals("快递公司：顺丰速运", text(screen, R.id.express_company_name));
        ViewGroup timeline = screen.findViewById(R.id.express_container);
        // Package 1's timeline has two entries, with the pickup entry listed first.
        assertEquals(2, timeline.getChildCount());
        assertEquals("【顺丰速运】快件已揽收", ((TextView) timeline.getChildAt(0).findViewById(R.id.item_express_content)).getText().toString());

        String number = text(screen, R.id.express_number).replace("快递单号：", "");
        click(screen, R.id.express_copy);
        assertToast("复制成功");
        assertEquals(number, clipboard(express));

        // Tapping the second tab switches the number, company and timeline in the same screen.
        tap(tabs.getChildAt(1));
        assertEquals("当前包裹：2", text(screen, R.id.express_detail_package_no));
        assertEquals("快递公司：中通快递", text(screen, R.id.express_company_name));
    }

    /** One package without tracking yet: no tabs, no tip, the "no tracking" text. */
    @Test
    public void expressOfUnshippedOrderHasNoTracking() throws Exception {
        signIn();
        String orderNum = paidOrder();
        Activity express = openRoute(() -> AppRouter.startExpressDetail(app, null, orderNum));
        View screen = root(express);
        assertSoon(true, () -> ((ViewGroup) screen.findViewById(R.id.express_detail_express_container)).getChildCount() > 0);
        // With a single package, neither the package tabs nor the split tip is shown.
        assertFalse(screen.findViewById(R.id.express_detail_package_scroll).isShown());
        assertFalse(screen.findViewById(R.id.express_detail_tip_layout).isShown());
        ViewGroup groups = screen.findViewById(R.id.express_detail_express_container);
        assertEquals("暂无物流信息", ((TextView) groups.getChildAt(0)).getText().toString());
    }

    // ---- job 27: receipt, back home ----

    @Test
    public void receiptGoesBackHome() throws Exception {
        signIn();
        // The receipt screen is opened directly with a null second argument, not after any order
        // action.
        Activity receipt = openRoute(() -> AppRouter.startReceipt(app, null));
        click(root(receipt), com.mivonor.brinodor.R.id.item_receipt_to_home);
        Activity home = openNext(receipt);
        assertTrue(home instanceof MainActivity);
        // The default of 0 distinguishes a missing extra from the -1 the receipt screen puts in
        // "page".
        assertEquals(-1, home.getIntent().getIntExtra("page", 0));
    }
}
