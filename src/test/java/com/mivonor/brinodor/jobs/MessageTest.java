/*
 * Checks the coupon list and the message centre through Robolectric, opening each screen by its
 * route path and reading the rows it binds. Server state is set up or read with blocking API
 * calls, built with the local params and call helpers. Pages of a ViewPager are reached through
 * its adapter, and tabs are switched by tapping their views. Rows are loaded asynchronously, so
 * each check first waits for the expected number of rows.
 */
package com.mivonor.brinodor.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brinodor.common.bean.CouponPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.NotificationPOJO;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.util.PreferenceStore;
import com.google.android.material.tabs.TabLayout;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.activity.ActiveDetailActivity;
import com.mivonor.brinodor.host.AppTestBase;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 28 (my coupons), 30 (notifications), 31 (announcements). */
public class MessageTest extends AppTestBase {

    /** Opens a route as AppRouter does (ARouter), then the screen it started. */
    private Activity route(String path) throws Exception {
        // go starts the route on the app context, so the screen's intent is read from the app's
        // started activities.
        go(path);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("route not started: " + path, next != null);
        return openIntent(next);
    }

    private static View page(Activity activity, int pagerId, int index) {
        ViewPager pager = activity.findViewById(pagerId);
        // Gets the fragment for that page from the pager's adapter and uses its view, which exists
        // only once that fragment has been created.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    private static void selectTab(Activity activity, int tabId, int index) throws Exception {
        // Taps the tab's own view, so the same listener runs as for a user tap.
        tap(((TabLayout) activity.findViewById(tabId)).getTabAt(index).view);
    }

    private static <T extends java.io.Serializable> GsonResult<T> call(
            rx.Observable<GsonResult<T>> answer) {
        // Blocks until the observable gives its first result.
        return answer.toBlocking().first();
    }

    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        // Arguments come in key, value pairs. An odd count makes the last key read past the end of
        // the array, and a repeated key keeps its later value.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static List<NotificationPOJO> serverNotices() {
        return call(ApiClient.getService().getNotificationPage(ApiClient.buildRequest("notice.queryNotice",
                params("page", 1, "limit", 20), null))).getData().getDataList();
    }

    /** Job 28: each tab lists the coupons of its state; a tab with none shows the empty text. */
    @Test
    public void myCouponsByState() throws Exception {
        signIn();
        // Use the demo coupon on an order, and receive another one: one used, one unused, none expired.
        assertEquals("0", call(ApiClient.getService().submitForm(ApiClient.buildRequest("coupon.receiveCoupon",
                params("couponConfigId", 2), null))).getCode());
        // Index 1 of the unused list is the demo coupon, as the name check below confirms.
        CouponPOJO demo = call(ApiClient.getService().getCouponPage(ApiClient.buildRequest("coupon.myCoupon",
                params("page", 1, "limit", 20, "couponStatus", 0), null))).getData().getDataList().get(1);
        assertEquals("全场满100减10", demo.getCouponName());
        long addressId = call(ApiClient.getService().listAddresses(ApiClient.buildRequest("address.list",
                params(), null))).getData().get(0).getId();
        // Spending the demo coupon on an order from detail moves it to the used state, which
        // leaves exactly one unused coupon.
        assertEquals("0", call(ApiClient.getService().getPayResult(ApiClient.buildRequest("order.createOrderFromDetail",
                params("itemId", 2, "skuId", 201, "channelType", 1, "buyNum", 1, "selectedPayType", 6,
                        "addressId", addressId, "couponIdList", Collections.singletonList(demo.getId())), null))).getCode());

        Activity coupons = route("/main/MyCoupon");
        View unused = page(coupons, R.id.coupon_pager, 0);
        RecyclerView unusedList = unused.findViewById(R.id.coupon_list);
        waitUntil(() -> unusedList.getChildCount() == 1);
        View row = unusedList.getChildAt(0);
        assertEquals("美妆满300减30", text(row, R.id.item_coupon_name));
        assertEquals("¥30", text(row, R.id.item_coupon_value));
        assertEquals("满300元可用，限指定商品", text(row, R.id.item_coupon_limit));

        selectTab(coupons, R.id.coupon_tab, 1);
        RecyclerView usedList = page(coupons, R.id.coupon_pager, 1).findViewById(R.id.coupon_list);
        waitUntil(() -> usedList.getChildCount() == 1);
        assertEquals("全场满100减10", text(usedList.getChildAt(0), R.id.item_coupon_name));
        assertEquals("已使用", text(usedList.getChildAt(0), R.id.item_coupon_state));

        selectTab(coupons, R.id.coupon_tab, 2);
        View expired = page(coupons, R.id.coupon_pager, 2);
        // The expired page shows its reload container, holding the empty text, when it has no
        // rows.
        waitUntil(() -> expired.findViewById(R.id.coupon_reload).getVisibility() == View.VISIBLE);
        assertEquals("您还没有相关优惠券", text(expired, R.id.layout_empty_text));
        assertEquals(View.VISIBLE, expired.findViewById(R.id.layout_empty_text).getVisibility());
        assertEquals(0, ((RecyclerView) expired.findViewById(R.id.coupon_list)).getChildCount());
    }

    /** Rule under 28: a refused first load shows the server's message and the retry view; retry loads. */
    @Test
    public void refusedLoadShowsRetryAndRetryLoads() throws Exception {
        // Stores a token the server will refuse, so the first load fails with a login message.
        PreferenceStore.putString("pre_user_token", "expired-token");
        Activity coupons = route("/main/MyCoupon");
        View unused = page(coupons, R.id.coupon_pager, 0);
        View reload = unused.findViewById(R.id.coupon_reload);
        waitUntil(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals("请先登录", toast());
        // The retry view is child 2 of the reload container.
        View error = ((ViewGroup) reload).getChildAt(2);
        assertEquals(View.VISIBLE, error.getVisibility());

        signIn();
        // After a real sign-in, tapping the retry view repeats the load, which now succeeds and
        // hides the reload container.
        tap(error);
        RecyclerView list = unused.findViewById(R.id.coupon_list);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, reload.getVisibility());
        assertEquals("全场满100减10", text(list.getChildAt(0), R.id.item_coupon_name));
    }

    /** Job 30: tapping an unread notification hides its dot and the server then has it read. */
    @Test
    public void tappingAnUnreadNotificationMarksItRead() throws Exception {
        signIn();
        Activity message = route("/main/Message");
        RecyclerView list = message.findViewById(R.id.notification_list);
        waitUntil(() -> list.getChildCount() == 2);
        View row = list.getChildAt(1);
        String title = text(row, R.id.item_notification_title);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_notification_read).getVisibility());

        tap(row);
        // The dot disappears locally at once, before the server confirms the read.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.item_notification_read).getVisibility());
        // The server marks the notice read afterwards, so the test polls for it. Only the tapped
        // notice changes, and the other stays unread.
        waitUntil(() -> serverNotices().get(1).isRead() == 1);
        assertEquals(title, serverNotices().get(1).getTitle());
        assertEquals(0, serverNotices().get(0).isRead());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_notification_read).getVisibility());
    }

    /** Job 31: the 公告 tab shows every announcement with its text; only one with a jump opens a page. */
    @Test
    public void announcementsShowAndJump() throws Exception {
        signIn();
        Activity message = route("/main/Message");
        selectTab(message, R.id.message_tab, 1);
        RecyclerView list = message.findViewById(R.id.announcement_list);
        waitUntil(() -> list.getChildCount() == 2);
        View plain = list.getChildAt(0);
        assertEquals("春节物流安排公告", text(plain, R.id.item_announcement_title));
        assertEquals("春节期间部分地区物流停运，订单将于节后依次发出。", text(plain, R.id.item_announcement_content));
        assertEquals(View.VISIBLE, plain.findViewById(R.id.item_announcement_content).getVisibility());
        assertEquals("2024-01-20 10:00:00", text(plain, R.id.item_announcement_time));

        tap(plain);
        // An announcement without a jump starts nothing when tapped.
        assertNull(shadowOf(message).getNextStartedActivity());

        tap(list.getChildAt(1));
        Intent next = shadowOf(message).getNextStartedActivity();
        assertEquals(ActiveDetailActivity.class.getName(), next.getComponent().getClassName());
        // The announcement with a jump opens the activity page for its id.
        assertEquals(1L, next.getLongExtra("actId", -1));
        Activity active = openIntent(next);
        assertEquals(ActiveDetailActivity.class, active.getClass());
    }
}
