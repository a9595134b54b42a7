/*
 * Drives the goods-detail screens through Robolectric the way a user would and checks the results
 * on screen and on the server. Each test signs in if it needs to and opens detail through
 * openDetail, which starts the screen the way the app does and marks its rich text as loaded. It
 * then taps or clicks views found by id or by exact text. Server state such as cart rows, coupons
 * and gallery saves is read back through cartRows, myUnusedCoupons and galleryInserts. The SKU
 * dialog is found among the shown dialogs by skuDialog, which skips the hidden copy the screen
 * builds in advance.
 */
package com.mivonor.brinodor.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.CouponPOJO;
import com.brinodor.common.bean.ShopCartActivityPOJO;
import com.brinodor.common.bean.ShopCartGoodsPOJO;
import com.brinodor.common.bean.ShopCartPOJO;
import com.brinodor.common.dialog.QRCodeDialog;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.util.AppRouter;
import com.brinodor.order.activity.SettlementActivity;
import com.brinodor.order.activity.ShopCartActivity;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.activity.GoodsDetailActivity;
import com.mivonor.brinodor.activity.LoginActivity;
import com.mivonor.brinodor.activity.MainActivity;
import com.mivonor.brinodor.activity.MultiImageShareActivity;
import com.mivonor.brinodor.activity.ReceiveCouponActivity;
import com.mivonor.brinodor.dialog.SkuDialog;
import com.mivonor.brinodor.host.AppTestBase;
import com.mivonor.brinodor.host.ShadowFileImageDecoder;
import com.mivonor.brinodor.view.MyWebView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 8-12 and 29: goods detail, SKU choice and cart, buy now, customer-service QR code,
 * multi-image share and claiming a product's coupons.
 */
@Config(shadows = ShadowFileImageDecoder.class)
public class GoodsDetailTest extends AppTestBase {

    // ---- job 8: goods detail ----

    @Test
    public void detailNeedsLogin() throws Exception {
        // No signIn here, so the screen has no session: it finishes itself straight away and its
        // only started activity is the login screen.
        Activity detail = openDetail(1);

        assertTrue(detail instanceof GoodsDetailActivity);
        assertTrue(detail.isFinishing());
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void detailShowsGoodsRichTextRecommendationsAndCartBadge() throws Exception {
        signIn();
        // Puts one row of goods 2 in the cart before detail opens, so the badge read on load
        // should be "1" even though goods 1 itself is not in the cart.
        addToCart(2, 201, 1, 1);

        Activity detail = openDetail(1);

        View root = root(detail);
        assertEquals("纯棉圆领T恤", text(root, R.id.item_goods_detail_name));
        assertEquals("¥75.00", text(root, R.id.item_goods_detail_new_price));
        assertEquals("100%新疆长绒棉，亲肤透气", text(root, R.id.item_goods_detail_remark));
        MyWebView web = detail.findViewById(R.id.item_goods_detail_web_cache);
        // The rich text reaches the web view through loadDataWithBaseURL, so the shadow's last
        // call holds the goods HTML.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>纯棉圆领T恤</p>"));
        assertEquals(View.GONE, detail.findViewById(R.id.goods_detail_reload).getVisibility());
        assertEquals("1", text(root, R.id.goods_detail_cart_count));
        RecyclerView list = detail.findViewById(R.id.goods_detail_list);
        // Rows further down are not bound until scrolled to, so each lookup scrolls the list
        // rather than searching the views already on screen.
        assertNotNull(scrollToText(list, "领券"));
        assertNotNull(scrollToText(list, "为您推荐"));
        assertNotNull(scrollToText(list, "修护精华液"));
        // a goods of the 为你推荐 strip opens its own detail
        TextView strip = scrollToText(list, "商务长袖衬衫");
        assertEquals(R.id.item_goods_detail_recommend_goods_name, strip.getId());
        // The click listener sits on the list row, so the test taps the row that holds the name
        // rather than the TextView itself.
        tap(row(strip));
        assertEquals(2L, shadowOf(detail).getNextStartedActivity().getLongExtra("goodsId", -1));

        // Each getNextStartedActivity call consumes one intent, so this reads the cart screen and
        // not the recommendation's detail opened above.
        click(root, R.id.goods_detail_cart);
        assertEquals(ShopCartActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- job 9: SKU dialog and add to cart ----

    @Test
    public void skuDialogAddsChosenSkuToCart() throws Exception {
        signIn();
        Activity detail = openDetail(1);
        // With an empty cart the badge is hidden, not shown as "0".
        assertEquals(View.GONE, detail.findViewById(R.id.goods_detail_cart_count).getVisibility());
        click(root(detail), R.id.goods_detail_btn_cart);
        View sku = skuDialogRoot();
        assertEquals("已选择 \"国内现货 白色 M\"", text(sku, R.id.dialog_sku_selected_info));

        // The quantity starts at 1, so one minus would take it to 0, which the dialog refuses with
        // a toast.
        click(sku, R.id.dialog_sku_minus);
        assertEquals("数量不能为0", toast());
        tap(findText(sku, "保税直发"));
        assertEquals("已选择 \"保税直发 白色 M\"", text(sku, R.id.dialog_sku_selected_info));
        assertEquals("¥ 75.00", text(sku, R.id.dialog_sku_price));
        assertEquals("库存20件", text(sku, R.id.dialog_sku_stock));
        // Once the 保税直发 channel is chosen the 黑色 option is disabled, so that colour has no SKU
        // available on this channel.
        assertFalse(findText(sku, "黑色").isEnabled());
        click(sku, R.id.dialog_sku_plus);
        click(sku, R.id.dialog_sku_plus);
        // Quantity 1 plus two clicks gives 3.
        assertEquals("3", text(sku, R.id.dialog_sku_num));
        click(sku, R.id.dialog_sku_add_to_cart);

        assertEquals("已加入购物车", toast());
        assertNull(skuDialog());
        List<ShopCartGoodsPOJO> rows = cartRows();
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getItemId());
        assertEquals("保税直发", rows.get(0).getChannelTypeName());
        assertEquals(3, rows.get(0).getNumber());
        // The badge counts cart rows, not pieces: 3 pieces of one SKU still show "1".
        assertEquals("1", text(root(detail), R.id.goods_detail_cart_count));
        // the 选择 row shows the chosen SKU
        assertNotNull(scrollToText(detail.findViewById(R.id.goods_detail_list), "已选择 \"保税直发 白色 M\""));
    }

    @Test
    public void skuDialogLimitsQuantityToStockAndNeedsFullChoice() throws Exception {
        signIn();
        Activity detail = openDetail(3);
        click(root(detail), R.id.goods_detail_btn_cart);
        View sku = skuDialogRoot();

        tap(findText(sku, "32"));
        // Choosing size 32 sets a stock of 5, which becomes the upper bound for the quantity.
        assertEquals("库存5件", text(sku, R.id.dialog_sku_stock));
        for (int i = 0; i < 4; i++) {
            click(sku, R.id.dialog_sku_plus);
        }
        // Starting at 1, four plus clicks reach 5 = stock; the fifth click is refused and the
        // number stays 5.
        assertEquals("5", text(sku, R.id.dialog_sku_num));
        click(sku, R.id.dialog_sku_plus);
        assertEquals("已达到最大库存", toast());
        assertEquals("5", text(sku, R.id.dialog_sku_num));

        // Tapping the chosen size again deselects it, so the prompt names what is still missing
        // and adding to the cart is refused locally, without a server call.
        tap(findText(sku, "32"));
        assertEquals("请选择 \"渠道 尺码\"", text(sku, R.id.dialog_sku_selected_info));
        click(sku, R.id.dialog_sku_add_to_cart);
        assertEquals(app.getString(R.string.sku_toast), toast());
        assertTrue(cartRows().isEmpty());
    }

    @Test
    public void addingBeyondStockIsRefusedByServer() throws Exception {
        signIn();
        // The cart already holds 5 of this SKU, so adding 1 more would make 6. The dialog allows
        // that because it checks only the quantity it is adding, and the server refuses it.
        addToCart(3, 303, 1, 5);
        Activity detail = openDetail(3);
        click(root(detail), R.id.goods_detail_btn_cart);
        View sku = skuDialogRoot();

        tap(findText(sku, "32"));
        click(sku, R.id.dialog_sku_add_to_cart);

        assertEquals("商品“修身牛仔裤”库存不足", toast());
        // The refused request leaves the existing row at its old quantity of 5.
        assertEquals(5, cartRows().get(0).getNumber());
    }

    @Test
    public void offShelfGoodsCannotBeAddedOrBought() throws Exception {
        signIn();
        // Goods 9 is off the shelf: both bottom buttons answer with a toast and never open the SKU
        // dialog.
        Activity detail = openDetail(9);

        click(root(detail), R.id.goods_detail_btn_cart);
        assertEquals("该商品不可加入购物车", toast());
        click(root(detail), R.id.goods_detail_btn_buy);
        assertEquals("该商品不可购买", toast());
        assertNull(skuDialog());
    }

    @Test
    public void offShelfGoodsOpenedFromCartSkipsSkusAndRecommendations() throws Exception {
        signIn();
        // Opening from the cart passes the "shopcar" source, which changes the bottom bar and
        // skips the recommendations.
        AppRouter.startGoodsDetailFrom(app, null, 9, 0, "shopcar");
        Activity detail = openIntent(shadowOf(app).getNextStartedActivity());

        assertEquals(View.VISIBLE, detail.findViewById(R.id.lin_bottom_right).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.operate_lin).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.goods_detail_reload).getVisibility());
        RecyclerView list = detail.findViewById(R.id.goods_detail_list);
        assertNull(scrollToText(list, "为您推荐"));
        // The 选择 row would normally open the SKU dialog; for off-shelf goods it only shows a
        // toast.
        tap(row(scrollToText(list, "选择")));
        assertEquals("该商品已下架", toast());
        assertNull(skuDialog());
    }

    // ---- job 10: buy now ----

    @Test
    public void buyNowOpensSettlementForChosenSku() throws Exception {
        signIn();
        Activity detail = openDetail(4);
        click(root(detail), R.id.goods_detail_btn_buy);
        View sku = skuDialogRoot();
        // Opened by buy now, the dialog hides its add-to-cart button and offers only buy now.
        assertEquals(View.GONE, sku.findViewById(R.id.dialog_sku_add_to_cart).getVisibility());

        // One plus from the starting quantity of 1 gives the buyNum of 2 checked below.
        click(sku, R.id.dialog_sku_plus);
        click(sku, R.id.dialog_sku_buy_now);

        Activity settlement = openNext(detail);
        assertTrue(settlement instanceof SettlementActivity);
        Intent intent = settlement.getIntent();
        assertEquals(4, intent.getLongExtra("goodsId", 0));
        assertEquals(401, intent.getLongExtra("skuId", 0));
        assertEquals(2, intent.getLongExtra("channelType", 0));
        assertEquals(2, intent.getIntExtra("buyNum", 0));
        View screen = root(settlement);
        assertNotNull(findText(screen, "保湿面霜"));
        // 2 x ¥259.00, less ¥50 (满300减50) and the demo user's ¥10 coupon, as the server works it out.
        assertEquals("¥458.00", text(screen, com.brinodor.order.R.id.settlement_total));
        // Buy now goes straight to settlement and never writes the chosen SKU into the cart.
        assertTrue(cartRows().isEmpty());
    }

    // ---- job 11: customer-service QR code ----

    @Test
    public void serviceQrCodeIsSavedToGalleryOnLongPress() throws Exception {
        signIn();
        open(MainActivity.class, null);
        Activity detail = openDetail(1);

        click(root(detail), R.id.goods_detail_tab_service);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr instanceof QRCodeDialog && qr.isShowing());
        // The save is started by a long press on the QR image, not by a tap.
        qr.findViewById(com.brinodor.common.R.id.dialog_qr_code_img).performLongClick();

        // The toast comes only after the save finishes, so the test polls for it instead of
        // asserting at once.
        waitUntil(() -> "图片已保存在相册中".equals(toast()));
        assertEquals(1, galleryInserts());
    }

    // ---- job 12: multi-image share ----

    @Test
    public void shareSendsGoodsImagesToWeChatMoments() throws Exception {
        signIn();
        Activity detail = openDetail(1);
        click(root(detail), R.id.navigation_menu);
        final Activity share = openNext(detail);
        assertTrue(share instanceof MultiImageShareActivity);
        RecyclerView grid = share.findViewById(R.id.multi_share_grid);
        // The grid has 3 cells but only 2 images are saved and shared below, so one cell is not a
        // shareable image.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("纯棉圆领T恤，好物推荐，快来看看吧！", text(root(share), R.id.multi_share_content));

        click(root(share), R.id.multi_share_download_img);
        waitUntil(() -> "图片已保存在相册中".equals(toast()));
        assertEquals(2, galleryInserts());

        click(root(share), R.id.multi_share_wx_share);
        // The chooser is started only after the images are ready, so the test waits for a started
        // activity before reading it.
        waitUntil(() -> shadowOf(share).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // The send intent names an explicit component, so the chooser targets that one share
        // screen.
        assertEquals("com.tencent.mm", send.getComponent().getPackageName());
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", send.getComponent().getClassName());
        ArrayList<Uri> images = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size());
        assertEquals("纯棉圆领T恤，好物推荐，快来看看吧！", send.getStringExtra("Kdescription"));
    }

    @Test
    public void imagesDraggedToDeleteZoneLeaveNothingToShare() throws Exception {
        signIn();
        Activity detail = openDetail(1);
        click(root(detail), R.id.navigation_menu);
        Activity share = openNext(detail);
        RecyclerView grid = share.findViewById(R.id.multi_share_grid);

        // Each drag removes the cell at position 0: 3 cells drop to 2, then to 1.
        dragToDeleteZone(grid, 0);
        assertEquals(2, grid.getAdapter().getItemCount());
        dragToDeleteZone(grid, 0);
        assertEquals(1, grid.getAdapter().getItemCount());

        click(root(share), R.id.multi_share_wx_share);
        // With no images left, both share and download refuse with the same toast and start
        // nothing.
        assertEquals("暂无图片", toast());
        click(root(share), R.id.multi_share_download_img);
        assertEquals("暂无图片", toast());
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    // ---- job 29: claim a product's coupons ----

    @Test
    public void claimCouponFromGoodsDetail() throws Exception {
        signIn();
        Activity detail = openDetail(7);
        RecyclerView list = detail.findViewById(R.id.goods_detail_list);
        // Goods 7 has a 领券 row. Tapping it opens the coupon screen, which lists 2 coupons for this
        // goods.
        tap(row(scrollToText(list, "领券")));
        Activity coupons = openNext(detail);
        assertTrue(coupons instanceof ReceiveCouponActivity);
        RecyclerView couponList = coupons.findViewById(R.id.receive_coupon_list);
        assertEquals(2, couponList.getAdapter().getItemCount());

        tap(row(findText(root(coupons), "全场满100减10")).findViewById(R.id.item_receive_coupon_ensure));
        // A coupon the user already holds is refused by the server, and the screen stays open for
        // another choice.
        assertEquals("您已领取过该优惠券", toast());
        assertFalse(coupons.isFinishing());

        tap(row(findText(root(coupons), "零食无门槛5元券")).findViewById(R.id.item_receive_coupon_ensure));
        assertEquals("领取成功", toast());
        // A successful claim closes the coupon screen.
        assertTrue(coupons.isFinishing());
        List<String> mine = new ArrayList<>();
        for (CouponPOJO c : myUnusedCoupons()) {
            mine.add(c.getCouponName());
        }
        assertTrue(mine.toString(), mine.contains("零食无门槛5元券"));
    }

    // ---- helpers ----

    /** Long-presses the grid cell, drags it down into the delete zone and lets go there. */
    private static void dragToDeleteZone(RecyclerView grid, int position) {
        // Screen frames come only when the test advances the clock (the drag keeps asking for them).
        ShadowChoreographer.setPaused(true);
        // The cell must already be laid out, otherwise findViewHolderForAdapterPosition returns
        // null.
        View cell = grid.findViewHolderForAdapterPosition(position).itemView;
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        // The drop point lies one full root-view height below the cell's centre, well past the
        // bottom of the screen, where the delete zone is expected. For example, y = 100 on a root
        // 800 high gives drop = 900.
        float drop = y + grid.getRootView().getHeight();
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Frames run for 600 ms while the finger stays down, long enough for the press to count as
        // a long press and start the drag.
        frames(grid, 600);
        for (int step = 1; step <= 4; step++) {
            // Four equal steps from y to drop; with y = 100 and drop = 900 the moves go to 300,
            // 500, 700 and 900.
            float to = y + (drop - y) * step / 4;
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, to, 0));
            frames(grid, 32);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, drop, 0));
        // Frames run on after the finger lifts, so the drop handling and any removal animation can
        // finish before the caller reads the adapter.
        frames(grid, 600);
    }

    /** Runs the clock for a while, drawing the screen every frame as the display does. */
    private static void frames(View view, int millis) {
        View root = view.getRootView();
        // One 16 ms frame per pass: 600 ms gives 38 passes (t = 0 to 592), and 32 ms gives 2.
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Drawing needs a root view with non-zero width and height, because
            // Bitmap.createBitmap rejects zero dimensions.
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Opens goods detail the way the app does, then lets the web view finish its rich text. */
    private Activity openDetail(long goodsId) throws Exception {
        AppRouter.startGoodsDetail(app, null, goodsId);
        Activity detail = openIntent(shadowOf(app).getNextStartedActivity());
        MyWebView web = detail.findViewById(R.id.item_goods_detail_web_cache);
        // The page-finished callback is reported only when rich text was really loaded. A detail
        // that finished early, for example to ask for login, is returned untouched.
        if (web != null && shadowOf(web).getLastLoadDataWithBaseURL() != null) {
            // Robolectric's WebView renders nothing: report the page as finished, as the engine does.
            shadowOf(web).getWebViewClient().onPageFinished(web, null);
            // Lets the work queued by onPageFinished run before the test reads the screen.
            settle();
        }
        return detail;
    }

    /** The SKU dialog's views; the dialog must be on screen. */
    private static View skuDialogRoot() {
        SkuDialog dialog = skuDialog();
        // Fails the test with a readable message instead of a NullPointerException on the next
        // line.
        assertNotNull("no SKU dialog on screen", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** The SKU dialog on screen, or null (the screen builds it hidden once the SKUs arrive). */
    private static SkuDialog skuDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The screen also holds a hidden, prebuilt dialog, so the window's decor visibility,
            // not just isShowing, decides which dialog is really on screen.
            if (dialog instanceof SkuDialog && dialog.isShowing()
                    && dialog.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                return (SkuDialog) dialog;
            }
        }
        return null;
    }

    /** The first view under root whose text is exactly text, or null. */
    private static TextView findText(View root, String text) {
        // Depth-first search, node before children, so the first match in layout order wins.
        // contentEquals compares any CharSequence, including styled text, by its characters.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls the list row by row, as a user swipes, until a row shows text; null if none does. */
    private static TextView scrollToText(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Idling the main looper lets the list lay out and bind the row scrolled to before it
            // is searched.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            TextView found = findText(list, text);
            // Stops at the first row that shows the text, and leaves the list scrolled there.
            if (found != null) return found;
        }
        return null;
    }

    /** The list row (direct child of a RecyclerView) that holds view. */
    private static View row(View view) {
        assertNotNull(view);
        // The view must sit inside a RecyclerView. Otherwise the walk reaches a parent that is not
        // a View and the cast fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }


    /**
     * Reads the cart straight from the server, blocking. It flattens shops into their available
     * activity groups and those into item rows, so items outside getAvailableActivityList are not
     * counted.
     */
    private static List<ShopCartGoodsPOJO> cartRows() {
        List<ShopCartGoodsPOJO> rows = new ArrayList<>();
        for (ShopCartPOJO shop : ApiClient.getService()
                .listShopCartItems(ApiClient.buildRequest("cart.queryCartItemList", null, null)).toBlocking().first().getData()) {
            for (ShopCartActivityPOJO group : shop.getAvailableActivityList()) {
                rows.addAll(group.getCartItemList());
            }
        }
        return rows;
    }

    /**
     * Reads the first page of at most 20 of the user's coupons with status 0, blocking on the
     * server answer.
     */
    private static List<CouponPOJO> myUnusedCoupons() {
        Map<String, Object> params = new HashMap<>();
        params.put("couponStatus", 0);
        params.put("page", 1);
        params.put("limit", 20);
        return ApiClient.getService().getCouponPage(ApiClient.buildRequest("coupon.myCoupon", params, null))
                .toBlocking().first().getData().getDataList();
    }

    /** Images the app stored in the phone's gallery (MediaStore), kept ones only. */
    private int galleryInserts() {
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        int count = 0;
        for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements()) {
            ContentValues values = insert.getContentValues();
            // Only JPEG inserts into the external images table are counted. Inserts anywhere else
            // are ignored.
            if (MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri())
                    && "image/jpeg".equals(values.getAsString(MediaStore.MediaColumns.MIME_TYPE))) {
                count++;
            }
        }
        // Every deleted URI is subtracted, whatever its table. For example, 3 inserts and 1
        // deletion give 2.
        return count - resolver.getDeletedUris().size();
    }
}
