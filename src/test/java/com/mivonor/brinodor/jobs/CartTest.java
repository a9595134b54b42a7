/*
 * Drives the cart with Robolectric for a signed-in demo user and checks each step twice: on screen
 * and in the cart the server returns. Tests seed rows with addToCart, then openCartTab opens
 * MainActivity, taps the cart tab and hands the CartHomeFragment view to cartView, which waits for
 * the first load. goodsRow, shopRow and rowAfterGoods re-layout the list and scan its attached
 * children, so a row must be fetched again after any tap that rebinds it. serverCart reads the
 * server's cart directly, which shows what a tap actually saved. The host field ties openCartTab
 * to the checkout test, which waits for the activity started from that screen.
 */
package com.mivonor.brinodor.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.ShopCartActivityPOJO;
import com.brinodor.common.bean.ShopCartGoodsPOJO;
import com.brinodor.common.bean.ShopCartPOJO;
import com.brinodor.common.net.ApiClient;
import com.brinodor.order.R;
import com.brinodor.order.activity.SettlementActivity;
import com.brinodor.order.activity.ShopCartActivity;
import com.brinodor.order.fragment.CartHomeFragment;
import com.brinodor.stub.ShopServer;
import com.mivonor.brinodor.activity.GoodsDetailActivity;
import com.mivonor.brinodor.activity.MainActivity;
import com.mivonor.brinodor.host.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 13-17: the cart (tab and /order/ShopCart), quantities, deleting rows, promotions, checkout.
 * Seed ids from stubs/data/shop.json: item 1 "纯棉圆领T恤" sku 101 (79.00, shop 1, 满200减20),
 * item 2 "商务长袖衬衫" sku 201 (169.00, shop 1, 满200减20 / 满300减50), item 3 "修身牛仔裤" sku 303
 * (199.00, stock 5), item 6 "丝绒哑光口红" sku 601 (149.00, shop 2, chip 会员95折),
 * item 7 "每日坚果礼盒" sku 701 (89.00, shop 1).
 */
@Config(qualifiers = "h1600dp")
public class CartTest extends AppTestBase {
    /**
     * Goods names exactly as the cart rows show them; goodsRow matches on full text, so they must
     * match the seed data character for character.
     */
    private static final String TSHIRT = "纯棉圆领T恤";
    private static final String SHIRT = "商务长袖衬衫";
    private static final String JEANS = "修身牛仔裤";
    private static final String LIPSTICK = "丝绒哑光口红";
    private static final String NUTS = "每日坚果礼盒";

    /**
     * The MainActivity opened by the latest openCartTab call; it stays null in tests that reach
     * the cart another way. checksOutTheSelectedRows reads the started settlement screen from it.
     */
    private Activity host;

    /**
     * Runs before every test, so cart requests and the cart tab work without a login prompt.
     */
    @Before
    public void signInDemoUser() {
        signIn();
    }

    // ---- job 13: view, select, price ----

    @Test
    public void cartTabSelectsRowsShopsAndAllWithServerPrice() throws Exception {
        // Two T-shirts at 79.00 and one lipstick at 149.00. Nothing starts selected, so the total
        // reads 0 until a check is tapped.
        addToCart(1, 101, 1, 2);
        addToCart(6, 601, 2, 1);
        View cart = openCartTab();
        // The title counts rows, not pieces: two rows here, although three pieces are in the cart.
        assertEquals("购物车(2)", text(cart, R.id.navigation_title));
        assertEquals("0", text(cart, R.id.cart_settle_total));

        tap(goodsRow(cart, TSHIRT).findViewById(R.id.item_cart_goods_check));
        assertEquals("158.00", text(cart, R.id.cart_settle_total));
        // This shop holds the lipstick: the total goes from 158.00 (2 x 79.00) to 307.00 (158.00 +
        // 149.00). With every row now checked, select-all turns on by itself.
        tap(shopRow(cart, "BrinoDor海外购").findViewById(R.id.item_cart_shop_check));
        assertEquals("307.00", text(cart, R.id.cart_settle_total));
        assertTrue(cart.findViewById(R.id.cart_select_all).isSelected());

        // Select-all toggles: the first click clears every row, the second checks them all again.
        click(cart, R.id.cart_select_all);
        assertEquals("0", text(cart, R.id.cart_settle_total));
        assertFalse(goodsRow(cart, LIPSTICK).findViewById(R.id.item_cart_goods_check).isSelected());
        click(cart, R.id.cart_select_all);
        assertEquals("307.00", text(cart, R.id.cart_settle_total));
    }

    @Test
    public void emptyCartHasNoDataToSelectOrEdit() throws Exception {
        // Nothing is added, so the server cart is empty.
        View cart = openCartTab();
        assertEquals("购物车(0)", text(cart, R.id.navigation_title));
        click(cart, R.id.cart_select_all);
        assertEquals("暂无数据", toast());
        click(cart, R.id.navigation_menu);
        assertEquals("暂无数据", toast());
        assertEquals(View.GONE, cart.findViewById(R.id.cart_footer_delete).getVisibility());
    }

    @Test
    public void shopCartScreenOpensFromGoodsDetail() throws Exception {
        addToCart(7, 701, 1, 1);
        // The detail screen's cart button starts ShopCartActivity. cartView finds the cart by
        // fragment type, so it works for this host as well as for the tab.
        Intent intent = new Intent(app, GoodsDetailActivity.class).putExtra("goodsId", 7L);
        Activity detail = open(GoodsDetailActivity.class, intent);
        click(root(detail), R.id.goods_detail_cart);
        Activity shopCart = openNext(detail);
        assertTrue(shopCart instanceof ShopCartActivity);
        View cart = cartView(shopCart);
        assertEquals("购物车(1)", text(cart, R.id.navigation_title));
        assertEquals("1", text(goodsRow(cart, NUTS), R.id.item_cart_goods_num));
    }

    @Test
    public void offShelfRowsAreRefused() throws Exception {
        addToCart(1, 101, 1, 1);
        addToCart(7, 701, 1, 1);
        addToCart(6, 601, 2, 1);
        // Both goods go off the shelf on the server before the cart screen loads, so their rows
        // arrive already marked off-shelf.
        ShopServer.setOnShelf(7, 0);
        ShopServer.setOnShelf(6, 0);
        View cart = openCartTab();
        // Read from the order module's R, which is the one imported here, so the expected toast
        // follows that module's string.
        String offShelf = app.getString(R.string.off_shelf_toast);

        View nuts = goodsRow(cart, NUTS);
        assertEquals(View.VISIBLE, nuts.findViewById(R.id.item_cart_goods_off_shelf).getVisibility());
        tap(nuts.findViewById(R.id.item_cart_goods_check));
        assertEquals(offShelf, toast());
        assertFalse(goodsRow(cart, NUTS).findViewById(R.id.item_cart_goods_check).isSelected());
        tap(goodsRow(cart, NUTS).findViewById(R.id.item_cart_goods_num_add));
        assertEquals(offShelf, toast());
        assertEquals(1, serverRow(7).getNumber());

        // A shop holding only off-shelf goods cannot be checked.
        tap(shopRow(cart, "BrinoDor海外购").findViewById(R.id.item_cart_shop_check));
        assertEquals(offShelf, toast());
        assertFalse(shopRow(cart, "BrinoDor海外购").findViewById(R.id.item_cart_shop_check).isSelected());

        // Select-all leaves the off-shelf rows out of the selection and the price.
        click(cart, R.id.cart_select_all);
        // Only the T-shirt is counted: 1 x 79.00. The off-shelf rows add nothing.
        assertEquals("79.00", text(cart, R.id.cart_settle_total));
        assertFalse(goodsRow(cart, NUTS).findViewById(R.id.item_cart_goods_check).isSelected());
    }

    /** Select-all checks a shop with goods on the shelf also when the shop before it ends with an off-shelf goods. */
    @Test
    public void selectAllChecksShopAfterOffShelfGoods() throws Exception {
        addToCart(1, 101, 1, 1);
        addToCart(6, 601, 2, 1);
        ShopServer.setOnShelf(6, 0);
        View cart = openCartTab();
        click(cart, R.id.cart_select_all);
        assertTrue(shopRow(cart, "BrinoDor自营").findViewById(R.id.item_cart_shop_check).isSelected());
    }

    // ---- job 14: quantity ----

    @Test
    public void changesRowQuantityOnTheServer() throws Exception {
        addToCart(1, 101, 1, 1);
        View cart = openCartTab();
        // The row is checked first so that the total follows the quantity changes.
        tap(goodsRow(cart, TSHIRT).findViewById(R.id.item_cart_goods_check));
        assertEquals("79.00", text(cart, R.id.cart_settle_total));

        // At a quantity of 1, reduce is refused on the device; the server row keeps 1.
        tap(goodsRow(cart, TSHIRT).findViewById(R.id.item_cart_goods_num_reduce));
        assertEquals("最少购买一件哦", toast());
        assertEquals(1, serverRow(1).getNumber());

        // Add is saved on the server, and the total becomes 2 x 79.00 = 158.00.
        tap(goodsRow(cart, TSHIRT).findViewById(R.id.item_cart_goods_num_add));
        assertEquals("2", text(goodsRow(cart, TSHIRT), R.id.item_cart_goods_num));
        assertEquals(2, serverRow(1).getNumber());
        assertEquals("158.00", text(cart, R.id.cart_settle_total));
    }

    @Test
    public void refusedQuantityKeepsTheOldCount() throws Exception {
        // Five jeans fill the stock of 5. Add asks for 6, the server refuses, and both the row and
        // the server keep 5.
        addToCart(3, 303, 1, 5);
        View cart = openCartTab();
        tap(goodsRow(cart, JEANS).findViewById(R.id.item_cart_goods_num_add));
        assertEquals("商品“修身牛仔裤”库存不足", toast());
        assertEquals("5", text(goodsRow(cart, JEANS), R.id.item_cart_goods_num));
        assertEquals(5, serverRow(3).getNumber());
    }

    // ---- job 15: delete ----

    @Test
    public void deletesOneRowBySwipeAndSelectedRowsInEditMode() throws Exception {
        addToCart(1, 101, 1, 1);
        addToCart(7, 701, 1, 1);
        addToCart(6, 601, 2, 1);
        View cart = openCartTab();

        // The row's own delete button removes the lipstick at once, with no confirmation dialog.
        tap(goodsRow(cart, LIPSTICK).findViewById(R.id.item_cart_goods_delete));
        assertEquals("购物车(2)", text(cart, R.id.navigation_title));
        assertEquals(2, serverCart().size());

        // The menu switches to edit mode and shows the delete footer. Delete with nothing checked
        // only shows a toast.
        click(cart, R.id.navigation_menu);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_footer_delete).getVisibility());
        click(cart, R.id.cart_delete);
        assertEquals("请选择商品", toast());

        tap(goodsRow(cart, TSHIRT).findViewById(R.id.item_cart_goods_check));
        click(cart, R.id.cart_delete);
        // The confirmation is the latest dialog shown. Confirming deletes the checked T-shirt,
        // which leaves only item 7 on the server.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认删除选中的商品吗？", text(dialog.getWindow().getDecorView(), R.id.dialog_common_message));
        click(dialog.getWindow().getDecorView(), R.id.dialog_common_positive);
        assertEquals("购物车(1)", text(cart, R.id.navigation_title));
        assertEquals(Collections.singletonList(7L), new ArrayList<>(serverCart().keySet()));
    }

    // ---- job 16: promotions ----

    @Test
    public void changesMutexActivityByDialogAndChipActivityByTap() throws Exception {
        addToCart(2, 201, 1, 1);
        addToCart(6, 601, 2, 1);
        View cart = openCartTab();

        // The mutex-activity row sits below the shirt's goods row. It starts on 满200减20, and
        // choosing 满300减50 in the dialog makes activity id 2 the server row's first mutex
        // activity.
        View mutex = rowAfterGoods(cart, SHIRT, R.id.item_cart_goods_activities_change);
        assertEquals("满200减20", text(mutex, R.id.item_cart_goods_activities_text));
        tap(mutex.findViewById(R.id.item_cart_goods_activities_change));
        Dialog chooser = ShadowDialog.getLatestDialog();
        View choice = findText(chooser.getWindow().getDecorView(), "满300减50");
        tap(choice);
        assertEquals(2L, serverRow(2).getMutexActivityList().get(0).getId());
        assertEquals("满300减50", text(rowAfterGoods(cart, SHIRT, R.id.item_cart_goods_activities_change),
                R.id.item_cart_goods_activities_text));

        // The lipstick's chip row for 会员95折 starts unchecked. A tap sets the activity active on
        // the server and checks the chip.
        View chip = rowAfterGoods(cart, LIPSTICK, R.id.item_cart_multi_activity);
        assertFalse(chip.findViewById(R.id.item_cart_multi_activity_check).isSelected());
        tap(chip);
        assertEquals(1, serverRow(6).getAvailableActivityList().get(0).getActive());
        assertTrue(rowAfterGoods(cart, LIPSTICK, R.id.item_cart_multi_activity)
                .findViewById(R.id.item_cart_multi_activity_check).isSelected());
        // The chip selects its goods, and the price takes the 95% off: 149.00 - 7.45.
        assertEquals("141.55", text(cart, R.id.cart_settle_total));
    }

    @Test
    public void refusedChipUpdateIsUndone() throws Exception {
        addToCart(6, 601, 2, 1);
        View cart = openCartTab();
        // The goods go off the shelf after the screen has loaded, so the row still looks on sale,
        // but the server refuses the chip update. The chip goes back to unchecked and the server
        // activity stays inactive.
        ShopServer.setOnShelf(6, 0);
        View chip = rowAfterGoods(cart, LIPSTICK, R.id.item_cart_multi_activity);
        tap(chip);
        assertEquals("商品已下架", toast());
        assertFalse(chip.isSelected());
        assertEquals(0, serverRow(6).getAvailableActivityList().get(0).getActive());
    }

    // ---- job 17: checkout ----

    @Test
    public void checksOutTheSelectedRows() throws Exception {
        addToCart(1, 101, 1, 2);
        addToCart(6, 601, 2, 1);
        View cart = openCartTab();
        // Settle with nothing checked is refused with a toast.
        click(cart, R.id.cart_settle_forward);
        assertEquals("请选择商品", toast());

        tap(goodsRow(cart, TSHIRT).findViewById(R.id.item_cart_goods_check));
        click(cart, R.id.cart_settle_forward);
        // The settlement screen is started from the main screen that holds the cart tab, so it is
        // taken from host.
        Activity settlement = openNext(host);
        assertTrue(settlement instanceof SettlementActivity);
        // 2 x 79.00, less the 10.00 coupon the demo user holds.
        assertEquals("¥148.00", text(root(settlement), R.id.settlement_total));
        assertNotNull(findText(root(settlement), TSHIRT));
    }

    // ---- helpers ----


    /** The cart the server holds now, by item id. */
    private static Map<Long, ShopCartGoodsPOJO> serverCart() {
        // Queries the cart API directly and blocks for the first result, bypassing the screen.
        GsonResult<ArrayList<ShopCartPOJO>> result = ApiClient.getService()
                .listShopCartItems(ApiClient.buildRequest("cart.queryCartItemList", null)).toBlocking().first();
        // LinkedHashMap keeps the server's order, which the delete test compares through keySet.
        // If an item appears in two activity groups, the later group's row replaces the earlier
        // one.
        Map<Long, ShopCartGoodsPOJO> rows = new LinkedHashMap<>();
        // Walks shops, then each shop's activity groups, then each group's goods rows.
        for (ShopCartPOJO shop : result.getData()) {
            for (ShopCartActivityPOJO group : shop.getAvailableActivityList()) {
                for (ShopCartGoodsPOJO goods : group.getCartItemList()) {
                    rows.put(goods.getItemId(), goods);
                }
            }
        }
        return rows;
    }

    private static ShopCartGoodsPOJO serverRow(long itemId) {
        // Fails with the item id when the server cart has no row for it, for example after a
        // delete.
        ShopCartGoodsPOJO row = serverCart().get(itemId);
        assertNotNull("no cart row for item " + itemId, row);
        return row;
    }

    /** Opens the main screen and taps the cart tab, as a signed-in user does. */
    private View openCartTab() throws Exception {
        // Replaces host each time it is called.
        host = open(MainActivity.class, null);
        // Uses the app module's R, because the order module's R is the one imported in this class.
        ViewGroup tabs = root(host).findViewById(com.mivonor.brinodor.R.id.main_footer);
        // Footer child 2 is the third tab, the cart; it opens directly because the user is signed
        // in.
        tap(tabs.getChildAt(2));
        return cartView(host);
    }

    private static View cartView(Activity activity) throws Exception {
        // Returns the view of the first CartHomeFragment found among the activity's fragments.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CartHomeFragment) {
                View view = fragment.getView();
                // A title other than 购物车(0) means rows have arrived. An empty cart keeps that
                // title, so the visible empty-text view ends the wait instead.
                waitUntil(() -> !"购物车(0)".equals(text(view, R.id.navigation_title))
                        || view.findViewById(R.id.layout_empty_text).isShown());
                settle();
                return view;
            }
        }
        throw new AssertionError("no cart fragment");
    }

    /**
     * Measuring and laying out at the list's current size makes the RecyclerView bind pending
     * adapter changes, so its children show the latest data after a tap.
     */
    private static RecyclerView list(View cart) {
        RecyclerView list = cart.findViewById(R.id.cart_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list;
    }

    /** The goods row (type 3) showing the item name. */
    private static View goodsRow(View cart, String name) {
        // Scans only the attached children, not adapter positions, so the row must be on screen.
        // The first match wins, and a missing row fails the test.
        RecyclerView list = list(cart);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameView = list.getChildAt(i).findViewById(R.id.item_cart_goods_name);
            if (nameView != null && name.contentEquals(nameView.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no goods row " + name);
    }

    private static View shopRow(View cart, String shop) {
        RecyclerView list = list(cart);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameView = list.getChildAt(i).findViewById(R.id.item_cart_shop);
            if (nameView != null && shop.contentEquals(nameView.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no shop row " + shop);
    }

    /** The first row below the goods row that holds a view with the id. */
    private static View rowAfterGoods(View cart, String name, int id) {
        RecyclerView list = list(cart);
        View goods = goodsRow(cart, name);
        // Starts at the child just after the goods row and takes the first later row holding the
        // id. If this goods has no such row, it can return a row belonging to goods further down.
        for (int i = list.indexOfChild(goods) + 1; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + id + " after " + name);
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly, or null.
     * Visibility is not checked.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
