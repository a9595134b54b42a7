package com.mivonor.brinodor.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brinodor.common.bean.JumpPOJO;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.util.JumpUtil;
import com.brinodor.order.fragment.OrderHomeFragment;
import com.brinodor.stub.ShopServer;
import com.google.android.material.tabs.TabLayout;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.activity.ActiveDetailActivity;
import com.mivonor.brinodor.activity.GoodsDetailActivity;
import com.mivonor.brinodor.activity.GoodsListActivity;
import com.mivonor.brinodor.activity.LoginActivity;
import com.mivonor.brinodor.activity.MainActivity;
import com.mivonor.brinodor.activity.MessageActivity;
import com.mivonor.brinodor.activity.SearchActivity;
import com.mivonor.brinodor.fragment.GroupFilterFragment;
import com.mivonor.brinodor.host.AppTestBase;
import com.mivonor.brinodor.util.SearchHistoryHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-7: launch and tabs, home feed, categories, search, goods lists, the filter drawer, promotion pages. */
public class BrowseTest extends AppTestBase {

    private static ViewPager pager(Activity main) {
        return main.findViewById(R.id.main_pager);
    }

    private static void tab(Activity main, int index) throws Exception {
        tap(((ViewGroup) main.findViewById(R.id.main_footer)).getChildAt(index));
    }

    /** The fragment of a tab, under the tag FragmentPagerAdapter gives it. */
    private static Fragment page(MainActivity main, int index) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":" + index);
    }

    /** Job 1: tabs 2-4 ask a signed-out user to log in; back on tab 0 needs a second press. */
    @Test
    public void launchAndTabsWhileSignedOut() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        assertEquals(0, pager(main).getCurrentItem());
        tab(main, 1);
        assertEquals(1, pager(main).getCurrentItem());
        for (int i = 2; i <= 4; i++) {
            tab(main, i);
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(1, pager(main).getCurrentItem());
        }
        // back on another tab goes to the home tab
        main.onBackPressed();
        assertEquals(0, pager(main).getCurrentItem());
        main.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Job 1: signing in from the orders tab lands on the orders tab, the cart badge shows the cart rows. */
    @Test
    public void ordersTabAndCartBadgeAfterSignIn() throws Exception {
        signIn();
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", 7);
        params.put("skuId", 701);
        params.put("channelType", 1);
        params.put("number", 2);
        assertEquals("0", ApiClient.getService().submitForm(ApiClient.buildRequest("cart.addCartItem", params, null))
                .toBlocking().first().getCode());
        UserSessionHelper.clearSession();

        MainActivity main = open(MainActivity.class, null);
        assertEquals(View.GONE, main.findViewById(R.id.cart_count).getVisibility());
        tab(main, 3);
        Activity login = openNext(main);
        type(root(login), R.id.login_phone, DEMO_PHONE);
        type(root(login), R.id.login_password, DEMO_PASSWORD);
        click(root(login), R.id.login_submit);
        waitUntil(login::isFinishing);
        shadowOf(main).receiveResult(login.getIntent(), Activity.RESULT_OK, null);
        settle();

        assertEquals(3, pager(main).getCurrentItem());
        Fragment orders = page(main, 3);
        assertEquals(OrderHomeFragment.class, orders.getClass());
        TabLayout statuses = orders.getView().findViewById(R.id.order_tab);
        assertEquals(6, statuses.getTabCount());
        assertEquals("所有", statuses.getTabAt(0).getText().toString());
        waitUntil(() -> main.findViewById(R.id.cart_count).getVisibility() == View.VISIBLE);
        assertEquals("1", text(root(main), R.id.cart_count));
    }

    /** Job 2: the home tab shows the modules of index.getIndexTab, then the goods of item.search; a goods card opens its detail, messages ask for login. */
    @Test
    public void homeFeed() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        RecyclerView list = main.findViewById(R.id.home_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        // banner + divider, magic, flash sale, titled closet, scroll page, titled gallery, goods title, 8 goods
        assertEquals(Arrays.asList(1, 803, 7, 4, 802, 2, 5, 802, 6, 802, 800, 800, 800, 800, 800, 800, 800, 800), types);
        View last = rowAt(list, types.size() - 1);
        assertEquals("72%黑巧克力", text(last, R.id.goods_name));
        // the search hint is one of the hot keywords
        String hint = ((EditText) main.findViewById(R.id.search_text)).getHint().toString();
        assertTrue(hint, Arrays.asList("T恤", "面霜", "坚果", "口红", "牛仔裤", "巧克力").contains(hint));

        tap(last);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(8L, detail.getLongExtra("goodsId", -1));
        // flash-sale and closet cards open their goods too
        tapText(rowAt(list, 3), "每日坚果礼盒");
        assertEquals(7L, shadowOf(main).getNextStartedActivity().getLongExtra("goodsId", -1));
        tapText(rowAt(list, 5), "商务长袖衬衫");
        assertEquals(2L, shadowOf(main).getNextStartedActivity().getLongExtra("goodsId", -1));
        // messages need a session
        click(root(main), R.id.home_header_message_img);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 3: the category tab lists level 1 on the left, levels 2/3 in the grid; a cell opens its goods list. */
    @Test
    public void categories() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        tab(main, 1);
        View page = page(main, 1).getView();
        RecyclerView first = page.findViewById(R.id.category_first_list);
        RecyclerView grid = page.findViewById(R.id.category_second_list);
        waitUntil(() -> first.getAdapter().getItemCount() == 3);
        assertEquals("服饰", text(rowAt(first, 0), R.id.item_category_first_title));
        // label, 上装, T恤, 衬衫, 下装, 牛仔裤
        assertEquals(6, grid.getAdapter().getItemCount());

        tap(rowAt(first, 1).findViewById(R.id.item_category_first_title));
        assertEquals("查看全部美妆", ((TextView) rowAt(grid, 0)).getText().toString());
        assertEquals("护肤", text(rowAt(grid, 1), R.id.item_category_title));
        View cell = rowAt(grid, 2);
        assertEquals("面霜", text(cell, R.id.item_category_data_name));
        tap(cell);
        Activity list = openNext(main);
        assertEquals(GoodsListActivity.class, list.getClass());
        assertEquals("cat_211", list.getIntent().getStringExtra("maskKey"));
        assertEquals(Arrays.asList("保湿面霜"), goodsNames(list.findViewById(R.id.goods_list)));
    }

    /** Job 4: search from the home box: a typed word opens its goods list and goes to the history; blank input takes the hint. */
    @Test
    public void search() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        tap(main.findViewById(R.id.search_text));
        Activity search = openNext(main);
        assertEquals(SearchActivity.class, search.getClass());
        RecyclerView rows = search.findViewById(R.id.search_list);
        assertEquals("热门搜索", text(rowAt(rows, 0), R.id.item_search_title));
        EditText input = search.findViewById(R.id.search_text);
        String hint = input.getHint().toString();

        input.setText("衬衫");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("衬衫", next.getStringExtra("keyword"));
        assertEquals("衬衫", next.getStringExtra("title"));
        assertEquals(Arrays.asList("商务长袖衬衫"), goodsNames(openIntent(next).findViewById(R.id.goods_list)));

        // blank input: the hint is searched
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(hint, shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));

        // the history row shows both words, newest first; a tap searches again
        View history = rowAt(rows, 0);
        assertEquals("历史搜索", text(history, R.id.item_search_title));
        ViewGroup chips = history.findViewById(R.id.item_search_container);
        assertEquals(2, chips.getChildCount());
        assertEquals(hint, ((TextView) chips.getChildAt(0)).getText().toString());
        tap(chips.getChildAt(1));
        assertEquals("衬衫", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));

        // a hot word opens the goods of the category of that name
        tapText(rowAt(rows, 2), "T恤");
        Activity hot = openNext(search);
        assertEquals("cat_111", hot.getIntent().getStringExtra("maskKey"));
        assertEquals(Arrays.asList("纯棉圆领T恤"), goodsNames(hot.findViewById(R.id.goods_list)));
    }

    private static Activity openList(String keyword, String maskKey, String title) throws Exception {
        // the extras AppRouter.startGoodsList puts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
                .putExtra("keyword", keyword).putExtra("maskKey", maskKey).putExtra("title", title);
        return open(GoodsListActivity.class, intent);
    }

    /** Job 5: the sort tabs of a goods list: newest, sales, then price descending and ascending in turn. */
    @Test
    public void goodsListSorting() throws Exception {
        Activity list = openList(null, "cat_2", "美妆");
        RecyclerView goods = list.findViewById(R.id.goods_list);
        assertEquals("美妆", text(root(list), R.id.navigation_title));
        assertEquals(Arrays.asList("保湿面霜", "修护精华液", "丝绒哑光口红"), goodsNames(goods));
        click(root(list), R.id.filter_sales);
        assertEquals(Arrays.asList("丝绒哑光口红", "保湿面霜", "修护精华液"), goodsNames(goods));
        // the first card, rebound to other goods, opens the goods it now shows
        tap(rowAt(goods, 0));
        assertEquals(6L, shadowOf(list).getNextStartedActivity().getLongExtra("goodsId", -1));
        click(root(list), R.id.filter_price);
        assertEquals(Arrays.asList("修护精华液", "保湿面霜", "丝绒哑光口红"), goodsNames(goods));
        click(root(list), R.id.filter_price);
        assertEquals(Arrays.asList("丝绒哑光口红", "保湿面霜", "修护精华液"), goodsNames(goods));
        // away from price and back: descending again
        click(root(list), R.id.filter_new);
        click(root(list), R.id.filter_price);
        assertEquals(Arrays.asList("修护精华液", "保湿面霜", "丝绒哑光口红"), goodsNames(goods));
    }

    /** Job 5: a list longer than a page loads its second page on pulling up; a search without goods shows the empty row. */
    @Test
    public void goodsListPagingAndEmpty() throws Exception {
        ShopServer.copyGoods(6, 20);
        Activity list = openList(null, "cat_2", "美妆");
        RecyclerView goods = list.findViewById(R.id.goods_list);
        SmartRefreshLayout refresh = list.findViewById(R.id.goods_list_refresh);
        waitUntil(() -> goods.getAdapter().getItemCount() == 20);
        refresh.autoLoadMore();
        waitUntil(() -> goods.getAdapter().getItemCount() == 23);
        assertEquals("丝绒哑光口红 21", text(rowAt(goods, 22), R.id.goods_name));

        Activity empty = openList("不存在的东西", null, "不存在的东西");
        RecyclerView none = empty.findViewById(R.id.goods_list);
        waitUntil(() -> none.getAdapter().getItemCount() == 1);
        assertEquals("暂无数据", text(rowAt(none, 0), R.id.layout_empty_text));
    }

    /** Opens the filter drawer of a list screen and waits for its conditions (分类, 品牌, 价格区间). */
    private static RecyclerView openFilter(Activity screen) throws Exception {
        click(root(screen), R.id.filter_menu);
        animate(screen);
        RecyclerView conditions = screen.findViewById(R.id.filter_list);
        assertNotNull(conditions);
        waitUntil(() -> conditions.getAdapter().getItemCount() == 3);
        return conditions;
    }

    private static View chip(RecyclerView conditions, int row, String name) throws Exception {
        ViewGroup flow = rowAt(conditions, row).findViewById(R.id.item_filter_container);
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (name.equals(((TextView) flow.getChildAt(i)).getText().toString())) {
                return flow.getChildAt(i);
            }
        }
        throw new AssertionError("no chip " + name);
    }

    /** Job 6: a brand tag and a price range from the drawer narrow the list; the category it was opened with stays. */
    @Test
    public void filterTagAndRange() throws Exception {
        Activity list = openList(null, "cat_1", "服饰");
        RecyclerView goods = list.findViewById(R.id.goods_list);
        assertEquals(Arrays.asList("纯棉圆领T恤", "商务长袖衬衫", "修身牛仔裤"), goodsNames(goods));
        RecyclerView conditions = openFilter(list);
        assertEquals("品牌", text(rowAt(conditions, 1), R.id.item_filter_title));
        tap(chip(conditions, 1, "Brino"));
        assertTrue(chip(conditions, 1, "Brino").isSelected());
        View range = rowAt(conditions, 2);
        type(range, R.id.item_filter_range_min, "50");
        type(range, R.id.item_filter_range_max, "100");
        click(root(list), R.id.filter_ensure);
        assertEquals(Arrays.asList("纯棉圆领T恤"), goodsNames(goods));
    }

    /** Job 6: after the screen turns, the drawer it brings back still applies its choice on confirm. */
    @Test
    public void filterDrawerWorksAfterRotation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
                .putExtra("maskKey", "cat_1").putExtra("title", "服饰");
        ActivityController<GoodsListActivity> screen = Robolectric.buildActivity(GoodsListActivity.class, intent).setup();
        settle();
        openFilter(screen.get());
        click(root(screen.get()), R.id.filter_ensure);
        screen.recreate();
        settle();
        Activity list = screen.get();
        RecyclerView conditions = openFilter(list);
        tap(chip(conditions, 1, "Brino"));
        click(root(list), R.id.filter_ensure);
        assertEquals(Arrays.asList("纯棉圆领T恤"), goodsNames(list.findViewById(R.id.goods_list)));
    }

    /** Job 6: a category picked in the layer panel is applied on confirm; a range with one end only is not sent. */
    @Test
    public void filterLayerPanel() throws Exception {
        Activity list = openList(null, "cat_1", "服饰");
        RecyclerView goods = list.findViewById(R.id.goods_list);
        goodsNames(goods);
        RecyclerView conditions = openFilter(list);
        click(rowAt(conditions, 0), R.id.item_filter_more);
        assertEquals("选择并返回", text(root(list), R.id.filter_ensure));
        RecyclerView layers = list.findViewById(R.id.filter_layer_list);
        assertEquals(2, layers.getAdapter().getItemCount());
        ViewGroup lower = rowAt(layers, 1).findViewById(R.id.item_filter_category_content);
        assertEquals("牛仔裤", ((TextView) lower.getChildAt(0)).getText().toString());
        tap(lower.getChildAt(0));
        click(root(list), R.id.filter_ensure);
        assertTrue(chip(conditions, 0, "牛仔裤").isSelected());
        type(rowAt(conditions, 2), R.id.item_filter_range_min, "300");
        click(root(list), R.id.filter_ensure);
        assertEquals(Arrays.asList("修身牛仔裤"), goodsNames(goods));
    }

    /**
     * Job 6: the group panel (brands) opens empty without conditions; the select type of the
     * conditions set last applies, and a single choice redraws the row it replaced.
     */
    @Test
    public void groupFilterPanel() throws Exception {
        FragmentActivity list = (FragmentActivity) openList(null, "cat_1", "服饰");
        GroupFilterFragment panel = new GroupFilterFragment();
        panel.setArguments(new Bundle());
        list.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        panel.setConditions(1, "[{\"key\":\"B\",\"nodes\":[{\"name\":\"Brino\",\"maskKey\":\"brand_1\"},"
                + "{\"name\":\"Bella\",\"maskKey\":\"brand_2\"}]}]");
        RecyclerView rows = panel.getView().findViewById(R.id.filter_group_list);
        tap(rowAt(rows, 0));
        tap(rowAt(rows, 1));
        assertFalse(rowAt(rows, 0).isSelected());
        assertTrue(rowAt(rows, 1).isSelected());
        assertEquals(1, panel.getSelectedNodes().size());
    }

    private static Activity openActivityPage(long actId) throws Exception {
        // the extra AppRouter.startActiveDetail puts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveDetailActivity.class).putExtra("actId", actId);
        return open(ActiveDetailActivity.class, intent);
    }

    /** Job 7: a promotion page shows its summary and goods, sorts them and filters them within the promotion. */
    @Test
    public void promotionPage() throws Exception {
        Activity page = openActivityPage(1);
        RecyclerView goods = page.findViewById(R.id.active_detail_list);
        assertEquals(Arrays.asList("纯棉圆领T恤", "商务长袖衬衫", "修身牛仔裤", "每日坚果礼盒"), goodsNames(goods));
        assertEquals(View.VISIBLE, page.findViewById(R.id.active_detail_desc).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.active_detail_reload).getVisibility());
        click(root(page), R.id.filter_price);
        assertEquals(Arrays.asList("修身牛仔裤", "商务长袖衬衫", "每日坚果礼盒", "纯棉圆领T恤"), goodsNames(goods));
        RecyclerView conditions = openFilter(page);
        tap(chip(conditions, 1, "Brino"));
        click(root(page), R.id.filter_ensure);
        assertEquals(Arrays.asList("每日坚果礼盒", "纯棉圆领T恤"), goodsNames(goods));
    }

    /** Job 7: an activity the server does not know: its refusal is shown and the page offers a reload. */
    @Test
    public void unknownPromotion() throws Exception {
        Activity page = openActivityPage(99);
        assertEquals("活动不存在", toast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.active_detail_reload).getVisibility());
        assertTrue(shows(page.findViewById(R.id.active_detail_reload), "网络异常，点击重新加载"));
    }

    private static JumpPOJO jump(int type, String data, String title) {
        JumpPOJO jump = new JumpPOJO();
        jump.setJumpType(type);
        jump.setJumpData(data);
        jump.setTitle(title);
        return jump;
    }

    /** Module and cell taps go through JumpUtil: bad ids and empty types open nothing, session pages ask for login. */
    @Test
    public void jumpRules() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        JumpUtil.jump(main, jump(26, "abc", "活动"), null);
        JumpUtil.jump(main, jump(6, "", "商品"), null);
        JumpUtil.jump(main, jump(10, "x", "无"), null);
        assertNull(shadowOf(main).getNextStartedActivity());
        JumpUtil.jump(main, jump(23, null, "消息"), null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        JumpUtil.jump(main, jump(26, "2", "满300减50"), null);
        assertEquals(2L, shadowOf(main).getNextStartedActivity().getLongExtra("actId", -1));
        signIn();
        JumpUtil.jump(main, jump(23, null, "消息"), null);
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Search history: newest first, no duplicates (a repeated word moves to the front), at most 14 words. */
    @Test
    public void searchHistoryRules() {
        for (int i = 1; i <= 15; i++) {
            SearchHistoryHelper.addHistory("w" + i);
        }
        List<String> history = SearchHistoryHelper.readHistory(null);
        assertEquals(14, history.size());
        assertEquals("w15", history.get(0));
        assertEquals("w2", history.get(13));
        SearchHistoryHelper.addHistory("w9");
        history = SearchHistoryHelper.readHistory(null);
        assertEquals(Arrays.asList("w9", "w15", "w14"), history.subList(0, 3));
        assertEquals(14, history.size());
    }

    /** True when a shown text view under root has the text. */
    private static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs a second of frames: the drawer slides as the window is drawn. */
    private static void animate(Activity screen) throws Exception {
        View root = root(screen);
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
        settle();
    }

    /** Names of the goods a list shows, top to bottom. */
    private static List<String> goodsNames(RecyclerView list) throws Exception {
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            TextView name = row.findViewById(R.id.goods_name);
            names.add(name == null ? null : name.getText().toString());
        }
        return names;
    }

    /** Scrolls the list to a row and lays it out; returns the row's view. */
    private static View rowAt(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        return holder.itemView;
    }
}
