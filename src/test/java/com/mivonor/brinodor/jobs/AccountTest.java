/*
 * Robolectric tests of the signed-in account screens: the "Me" tab of MainActivity, the account
 * flow, the settings screen's nickname dialog, log out and cache clearing. Most tests sign in
 * first, then set up server state by calling ApiClient directly and blocking on the first
 * emission. They then drive the UI with taps and check three things: what is shown, what the
 * server now returns, and what UserSessionHelper holds. waitUntil is used wherever data arrives
 * asynchronously, and each started intent is popped from Robolectric's queue before the next
 * check.
 */
package com.mivonor.brinodor.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.dialog.QRCodeDialog;
import com.brinodor.common.event.LoginNotifyEvent;
import com.brinodor.common.event.Message;
import com.brinodor.common.event.RxEventBus;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.util.EncryptUtil;
import com.brinodor.order.activity.OrderListActivity;
import com.google.android.material.tabs.TabLayout;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.activity.AddressListActivity;
import com.mivonor.brinodor.activity.MainActivity;
import com.mivonor.brinodor.activity.MessageActivity;
import com.mivonor.brinodor.activity.MyCouponActivity;
import com.mivonor.brinodor.activity.SettingActivity;
import com.mivonor.brinodor.host.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 32 (the "Me" tab), 33 (account flow), 34 (nickname), 35 (log out, clear cache). */
public class AccountTest extends AppTestBase {

    /**
     * Routes by path, then pops the intent the router started on the application (not on an
     * activity) and opens it, so the assertion fails at once if the path started nothing.
     */
    private Activity route(String path) throws Exception {
        go(path);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("route not started: " + path, next != null);
        return openIntent(next);
    }

    /**
     * Builds a request map from alternating key/value arguments, e.g. params("nickname", "小明")
     * gives {nickname=小明}. Keys must be Strings or the cast throws, an odd count throws on the
     * missing value, and a repeated key keeps its last value.
     */
    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Asks the server for the profile and blocks on the first result, so the nickname comes from
     * the server and not from the session cached by UserSessionHelper.
     */
    private static String serverNickname() {
        return ApiClient.getService().getUserInfo(ApiClient.buildRequest("user.getUserInfo", null))
                .toBlocking().first().getData().getNickname();
    }

    /** Opens the "Me" tab as the user does and returns its view. */
    private static View meTab(MainActivity main) throws Exception {
        // Footer child 4 is the "Me" button; the pager index is checked before the fragment is
        // fetched, so a tap that did not switch pages fails here rather than later.
        tap(((ViewGroup) main.findViewById(R.id.main_footer)).getChildAt(4));
        ViewPager pager = main.findViewById(R.id.main_pager);
        assertEquals(4, pager.getCurrentItem());
        return ((Fragment) pager.getAdapter().instantiateItem(pager, 4)).getView();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the launch
     * caused by the tap just before it; null means nothing was started.
     */
    private static String startedClass(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Job 32: the header shows the profile the server holds now (and stores it); order shortcuts open their tab. */
    @Test
    public void meTabShowsServerProfileAndOrderShortcuts() throws Exception {
        signIn();
        // changed on the server after sign-in: the session still holds the old nickname
        ApiClient.getService().getUserInfo(ApiClient.buildRequest("user.editUserInfo",
                params("nickname", "小明"), null)).toBlocking().first();
        // The session was filled at sign-in and is still stale, so the header passing below proves
        // the tab fetched the profile itself.
        assertEquals("演示用户", UserSessionHelper.getUserInfo().getNickname());

        MainActivity main = open(MainActivity.class, null);
        View me = meTab(main);
        // The profile request is asynchronous, so the header is polled until the server's new name
        // appears.
        waitUntil(() -> "小明".equals(text(me, R.id.user_center_name)));
        // 1000.00 is the top-up the server is seeded with for the signed-in user.
        assertEquals("1000.00", text(me, R.id.item_user_center_balance));
        // The fetched profile is also written back to the session, replacing the nickname that was
        // read at sign-in.
        assertEquals("小明", UserSessionHelper.getUserInfo().getNickname());
        // the avatar the server names is loaded from it
        waitUntil(() -> ((ImageView) me.findViewById(R.id.user_center_avatar)).getDrawable() != null);

        // Shortcut i opens OrderListActivity on tab i + 1, because tab 0 is not any shortcut's
        // tab; e.g. i = 0 (pay) must select tab 1 titled 待付款.
        int[] shortcuts = {R.id.user_center_order_pay, R.id.user_center_order_send,
                R.id.user_center_order_receive, R.id.user_center_order_finish};
        String[] titles = {"待付款", "待发货", "待收货", "已完成"};
        for (int i = 0; i < shortcuts.length; i++) {
            tap(me.findViewById(shortcuts[i]));
            Activity orders = openNext(main);
            assertEquals(OrderListActivity.class, orders.getClass());
            TabLayout tabs = orders.findViewById(R.id.order_tab);
            assertEquals(i + 1, tabs.getSelectedTabPosition());
            assertEquals(titles[i], tabs.getTabAt(i + 1).getText().toString());
        }
    }

    /** Job 32: the message and setting icons and the rows below the header open their screens. */
    @Test
    public void meTabIconsAndRows() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, null);
        View me = meTab(main);
        tap(me.findViewById(R.id.user_center_message));
        // Each icon only starts its screen; the class name is checked without opening it, and
        // popping the intent keeps the next check independent.
        assertEquals(MessageActivity.class.getName(), startedClass(main));
        tap(me.findViewById(R.id.user_center_setting));
        assertEquals(SettingActivity.class.getName(), startedClass(main));

        RecyclerView rows = me.findViewById(R.id.user_center_list);
        tap(rows.findViewById(R.id.item_user_center_coupon));
        assertEquals(MyCouponActivity.class.getName(), startedClass(main));
        tap(rows.findViewById(R.id.item_user_center_address));
        assertEquals(AddressListActivity.class.getName(), startedClass(main));
        tap(rows.findViewById(R.id.item_user_center_service));
        // The service row shows a QR code dialog instead of starting a screen, so the latest
        // dialog is checked rather than a started intent.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QRCodeDialog);
        assertTrue(dialog.isShowing());
    }

    /** Job 33: the account flow lists each record under its month; the trade-type popup filters it. */
    @Test
    public void accountFlowFilteredByTradeType() throws Exception {
        signIn();
        // a balance payment of 169.00 besides the seeded 1000.00 top-up
        long addressId = ApiClient.getService().listAddresses(ApiClient.buildRequest("address.list", null))
                .toBlocking().first().getData().get(0).getId();
        // Orders one unit of goods 2 with pay type 6 at the first saved address, then pays it from
        // the balance; code "0" means the payment went through, adding the 169.00 expense the list
        // must show.
        String orderNum = ApiClient.getService().getPayResult(ApiClient.buildRequest("order.createOrderFromDetail",
                params("itemId", 2, "skuId", 201, "channelType", 1, "buyNum", 1, "selectedPayType", 6,
                        "addressId", addressId), null)).toBlocking().first().getData().getOrderNum();
        assertEquals("0", ApiClient.getService().submitForm(ApiClient.buildRequest("order.payByAccount",
                params("orderNum", orderNum, "payPassword", EncryptUtil.encrypt("123456")), null))
                .toBlocking().first().getCode());

        // Opened after the payment so the first load already contains both records.
        Activity flow = route("/main/AccountDetail");
        RecyclerView list = flow.findViewById(R.id.account_detail_list);
        // Three rows: the month header, then the two records newest first (the 169.00 payment
        // above the 1000.00 top-up).
        waitUntil(() -> list.getChildCount() == 3);
        // The month header sums that month's records: income 1000.00 from the top-up, expense
        // 169.00 from the payment.
        assertEquals("收入 ¥1000.00 支出 ¥169.00", text(list.getChildAt(0), R.id.item_account_detail_header_amount));
        assertEquals("消费", text(list.getChildAt(1), R.id.item_account_detail_name));
        assertEquals("-169.00", text(list.getChildAt(1), R.id.item_account_detail_amount));
        assertEquals("交易单号：" + orderNum, text(list.getChildAt(1), R.id.item_account_detail_number));
        assertEquals("充值", text(list.getChildAt(2), R.id.item_account_detail_name));

        // The navigation menu button opens the trade-type popup, which is taken from the
        // application shadow as the latest popup window.
        click(root(flow), R.id.navigation_menu);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Choosing a type closes the popup and reloads the list with only that type.
        tap(viewWithText(popup.getContentView(), "充值"));
        assertFalse(popup.isShowing());
        // Two rows remain: the month header and the top-up, now at position 1 and shown with a
        // plus sign.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("充值", text(list.getChildAt(1), R.id.item_account_detail_name));
        assertEquals("+1000.00", text(list.getChildAt(1), R.id.item_account_detail_amount));

        // The same popup reference is tapped again, so this step relies on the menu showing that
        // same window.
        click(root(flow), R.id.navigation_menu);
        tap(viewWithText(popup.getContentView(), "退款"));
        View reload = flow.findViewById(R.id.account_detail_reload);
        // No record has the refund type, so the list gives way to the reload view carrying the
        // empty message.
        waitUntil(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals("您还没有相关明细", text(reload, R.id.layout_empty_text));
    }

    /** Job 34: nickname dialog refuses an empty or unchanged name, saves a new one on the server and in the session. */
    @Test
    public void editNickname() throws Exception {
        signIn();
        Activity setting = route("/main/Setting");
        click(root(setting), R.id.setting_change_nick_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.dialog_edit_text_content);
        // The dialog opens filled with the session's current nickname.
        assertEquals("演示用户", input.getText().toString());

        // Confirming the prefilled text is refused locally as unchanged.
        tap(dialog.findViewById(R.id.dialog_edit_text_ensure));
        assertEquals("与之前昵称相同", toast());
        // An empty field is refused locally as well; the server check below confirms neither
        // attempt sent a request.
        input.setText("");
        tap(dialog.findViewById(R.id.dialog_edit_text_ensure));
        assertEquals("昵称不能为空", toast());
        assertEquals("演示用户", serverNickname());

        input.setText("小明");
        tap(dialog.findViewById(R.id.dialog_edit_text_ensure));
        // The save goes to the server asynchronously, so the test waits for the success toast
        // before reading state.
        waitUntil(() -> "修改成功".equals(toast()));
        assertFalse(dialog.isShowing());
        assertEquals("小明", serverNickname());
        // Both the server and the session must hold the new name, and the session must stay signed
        // in after its profile is replaced.
        assertEquals("小明", UserSessionHelper.getUserInfo().getNickname());
        assertTrue(UserSessionHelper.isLoggedIn());

        // the dialog comes back with what was typed; the "unchanged" check now follows the new name
        click(root(setting), R.id.setting_change_nick_name);
        // The same Dialog instance is shown again, so its field still holds "小明" and confirming it
        // now counts as unchanged.
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.dialog_edit_text_ensure));
        assertEquals("与之前昵称相同", toast());
    }

    /** Rule under 34: a name of spaces passes the app's check; the server's refusal is shown and nothing changes. */
    @Test
    public void blankNicknameRefusedByServer() throws Exception {
        signIn();
        Activity setting = route("/main/Setting");
        click(root(setting), R.id.setting_change_nick_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_text_content)).setText("   ");
        // Three spaces are not empty text, so the request reaches the server.
        tap(dialog.findViewById(R.id.dialog_edit_text_ensure));
        // The refusal arrives asynchronously; the toast text matches the local empty-name message,
        // so the open dialog and the two nickname checks below are what show nothing was saved.
        waitUntil(() -> "昵称不能为空".equals(toast()));
        assertTrue(dialog.isShowing());
        assertEquals("演示用户", serverNickname());
        assertEquals("演示用户", UserSessionHelper.getUserInfo().getNickname());
    }

    /** Rule under 32/34: back on the "Me" tab after a nickname change, the header shows the new name. */
    @Test
    public void meHeaderFollowsNicknameChangedInSettings() throws Exception {
        signIn();
        // A controller is used instead of open so the test can pause and resume MainActivity
        // itself, as leaving for settings and coming back would.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = controller.get();
        View me = meTab(main);
        waitUntil(() -> "演示用户".equals(text(me, R.id.user_center_name)));

        tap(me.findViewById(R.id.user_center_setting));
        // The main screen is paused before settings opens, so the resume below is a real return to
        // it.
        controller.pause();
        Activity setting = openNext(main);
        click(root(setting), R.id.setting_change_nick_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_text_content)).setText("小红");
        tap(dialog.findViewById(R.id.dialog_edit_text_ensure));
        waitUntil(() -> "修改成功".equals(toast()));
        // Back finishes the settings screen; the header must then update on resume, not through a
        // fresh MainActivity.
        click(root(setting), R.id.navigation_back);
        assertTrue(setting.isFinishing());

        controller.resume();
        // The name appears after resume only through a new fetch, since the view was filled before
        // the change.
        waitUntil(() -> "小红".equals(text(me, R.id.user_center_name)));
        // The top name is a separate view that must follow the same change.
        assertEquals("小红", text(me, R.id.user_center_top_name));
    }

    /** Job 35: log out clears the session, tells listeners (LoginNotifyEvent 0) and opens the main screen. */
    @Test
    public void logOut() throws Exception {
        signIn();
        List<Integer> statuses = new ArrayList<>();
        // Subscribes before logging out to collect the status of each login event sent under code
        // 2.
        Disposable events = RxEventBus.getInstance().<LoginNotifyEvent>filterByCode(2)
                .subscribe((Message<LoginNotifyEvent> m) -> statuses.add(m.getValue().getStatus()));
        Activity setting = route("/main/Setting");
        click(root(setting), R.id.setting_logout);
        // Disposed right after the click, since the log out runs within the click; the assertions
        // below count only what that click sent.
        events.dispose();

        assertFalse(UserSessionHelper.isLoggedIn());
        assertNull(UserSessionHelper.getUserInfo());
        // Exactly one event with status 0, so listeners are told once and with the signed-out
        // status.
        assertEquals(1, statuses.size());
        assertEquals(0, (int) statuses.get(0));
        // Log out starts MainActivity, which opens on the home tab.
        Activity main = openNext(setting);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
    }

    /** Rule under 35: logging out from the "Me" tab brings the main screen back to the home tab. */
    @Test
    public void logOutFromMeTabReturnsToHome() throws Exception {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = controller.get();
        View me = meTab(main);
        tap(me.findViewById(R.id.user_center_setting));
        controller.pause();
        Activity setting = openNext(main);
        click(root(setting), R.id.setting_logout);

        // MainActivity is singleTask: the running one gets the intent, then resumes
        controller.newIntent(shadowOf(setting).getNextStartedActivity());
        controller.resume();
        settle();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        // The cart badge is hidden once no session remains.
        assertEquals(View.GONE, main.findViewById(R.id.cart_count).getVisibility());
    }

    /** Job 35: clear cache empties the cache directories and reports "清理成功" after half a second. */
    @Test
    public void clearCache() throws Exception {
        // A 3 × 1024 = 3072 byte file in the cache directory; this test runs signed out, as
        // clearing the cache needs no session.
        File cached = new File(app.getCacheDir(), "img/cached.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        Activity setting = route("/main/Setting");
        // 3072 bytes are shown as 3.0KB.
        assertEquals("3.0KB", text(root(setting), R.id.cache_data));

        click(root(setting), R.id.setting_clear_cache);
        // The file is removed as soon as the button is clicked; only the toast is delayed.
        assertFalse(cached.exists());
        // Moves the main looper's clock forward 500 ms so the delayed toast and the size refresh
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("清理成功", toast());
        assertEquals("0KB", text(root(setting), R.id.cache_data));
    }
}
