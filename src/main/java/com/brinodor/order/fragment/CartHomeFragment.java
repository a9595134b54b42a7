/*
 * Shows the shopping cart as one flat list in which a shop row heads its goods rows and each goods
 * row is followed by its activity rows. It keeps selection, quantities, chosen activities and the
 * total price in step with the remote cart service. Most actions follow the same loop: a click
 * changes flags on rows owned by the adapter, shop and select-all checkmarks are recomputed by
 * scanning the rows, and then either a new price is requested or the whole list is reloaded.
 * Before a refreshing reload, the ids of selected goods are saved in selectedIds so
 * restoreSelection can apply them to the new rows. Requests run on the IO scheduler and deliver
 * their results on the main thread.
 */
package com.brinodor.order.fragment;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brinodor.common.base.BaseHomeFragment;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.SettlementPOJO;
import com.brinodor.common.bean.ShopCartActivityPOJO;
import com.brinodor.common.bean.ShopCartGoodsPOJO;
import com.brinodor.common.bean.ShopCartPOJO;
import com.brinodor.common.bean.ShopCartPricePOJO;
import com.brinodor.common.bean.ShopCartSelectedPOJO;
import com.brinodor.common.dialog.CommonDialog;
import com.brinodor.common.event.RxEventBus;
import com.brinodor.common.event.ShopcarCountEvent;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.router.MainService;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DeviceUtils;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.LogUtil;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.util.ToastUtil;
import com.brinodor.common.view.AUNavigationBar;
import com.brinodor.common.view.AUReloadView;
import com.brinodor.common.view.AUSwipeMenuLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.brinodor.order.R;
import com.brinodor.order.R2;
import com.brinodor.order.activity.ShopCartActivity;
import com.brinodor.order.adapter.ShopCartAdapter;
import com.brinodor.order.adapter.ShopCartAdapter.CartRow;
import com.brinodor.order.decoration.ShopCartItemDecoration;
import com.brinodor.order.dialog.ActivityChooseDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Can be created by router path. When hosted by ShopCartActivity it gets a back arrow and onResume
 * does not reload; in any other host, onResume reloads through the main service.
 */
@Route(path = "/order/CartFragment")
public class CartHomeFragment extends BaseHomeFragment {
    /**
     * Passed as the second ApiSubscriber argument on list loads only. Lifecycle loads set it to
     * true and the first successful load clears it, so later loads triggered by edits pass false.
     */
    private boolean isFirstLoad = true;

    @BindView(R2.id.navigation_bar)
    AUNavigationBar mNavigationBar;
    @BindView(R2.id.cart_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.cart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.cart_reload_view)
    AUReloadView mReloadView;
    @BindView(R2.id.cart_delete_footer)
    View mDeleteFooter;
    @BindView(R2.id.cart_settlement_footer)
    View mSettlementFooter;
    @BindView(R2.id.cart_select_all)
    TextView mSelectAllTextView;
    @BindView(R2.id.cart_total)
    TextView mTotalTextView;
    @BindView(R2.id.cart_rmb_tip)
    TextView mSettleTipTextView;

    /**
     * Stays null until initRecyclerView runs, which is why scrollToTop checks it.
     */
    private LinearLayoutManager layoutManager;
    //行类型: 1 店铺, 3 商品, 4 活动
    private ShopCartAdapter cartAdapter;
    /**
     * Built on first use and reused, so the listeners attached at build time must read current
     * state rather than captured values.
     */
    private CommonDialog deleteDialog;
    /**
     * Built on first use; its item listener reads activityPosition each time an item is tapped.
     */
    private ActivityChooseDialog activityDialog;

    /**
     * Holds the goodsId of each selected goods row, gathered just before a refresh load and by
     * buildActIds. restoreSelection reads it after the new rows arrive, and then it is cleared.
     */
    private List<Long> selectedIds = new ArrayList<>();

    /**
     * Looked up by router path on the first onResume outside ShopCartActivity and kept afterwards.
     */
    private MainService mainService;

    private boolean isEditMode;
    /**
     * Adapter position of the activity row whose change button was tapped. The dialog callback and
     * updateCartActivity's success handler read it later, so it must still point at that row while
     * the dialog or request is pending.
     */
    private int activityPosition;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void initViews(View rootView) {
        // The title starts with a count of zero; updateTitle replaces it after each successful
        // load.
        mNavigationBar.setTitle(String.format(getString(R.string.shop_cart_count), 0));

        // Only the standalone cart screen gets the back arrow; as a home tab the fragment keeps
        // the default navigation image.
        if (activity instanceof ShopCartActivity) {
            mNavigationBar.setBackImg(R.drawable.ic_back_gray);
        }

        mReloadView.setEmptyDes("暂无任何宝贝哦~");
        // The reload view starts at status 1. onSuccess later sets 2 (empty, per its comment) or 0
        // when rows exist, and onFailure sets 3.
        mReloadView.setStatus(1);

        initNavigationBar();
        initRecyclerView();
        initListeners();

        // Shows a total of "0" before anything has been loaded or selected.
        updateTotalPrice(null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!(activity instanceof ShopCartActivity)) {
            if (mainService == null) {
                mainService = (MainService) ARouter.getInstance().build("/service/Main").navigation();
            }
            // attachFragment is called on every resume in this branch; the login check runs only
            // when it returns true, and only then is the cart refreshed with a price update.
            if (mainService.attachFragment(activity, this) && UserSessionHelper.isLoggedIn()) {
                isFirstLoad = true;
                loadCartList(true, true);
            }
        }
    }

    @Override
    public void scrollToTop() {
        // Open swipe menus are closed first so no row stays half-swiped after the jump.
        closeSwipeMenus();

        if (null != layoutManager) {
            // A synthetic ACTION_CANCEL ends any touch gesture the list is handling, so an ongoing
            // drag does not keep scrolling after the jump below.
            mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
            // Offset 0 places the first row exactly at the top edge.
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        // The status bar style is applied each time lazy loading fires, so it matches this page
        // when the tab becomes visible.
        StatusBarUtils.applyStatusBarStyle(activity);

        // Resetting the flag makes this load pass true to its subscriber, as the first load did.
        isFirstLoad = true;
        loadCartList(true, true);
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    /**
     * Every click goes through ClickUtils.isValidClick first, so rapid repeat taps are dropped
     * before any branch runs.
     */
    @OnClick({R2.id.navigation_back, R2.id.cart_settle_forward, R2.id.navigation_menu, R2.id.cart_delete, R2.id.cart_select_all})
    public void doClick(View view) {
        if (!ClickUtils.isValidClick()) return;
        int viewId = view.getId();
        if (viewId == R.id.navigation_back) {
            activity.finish();
        } else if (viewId == R.id.cart_settle_forward) {
            settle();
        } else if (viewId == R.id.navigation_menu) {
            // Edit mode and select-all both need rows; with an empty adapter the user gets a toast
            // instead.
            if (cartAdapter.getItemCount() == 0) {
                ToastUtil.showToast("暂无数据");
            } else {
                toggleEditMode();
            }
        } else if (viewId == R.id.cart_delete) {
            if (hasSelectedGoods()) {
                showDeleteDialog();
            } else {
                ToastUtil.showToast("请选择商品");
            }
        } else if (viewId == R.id.cart_select_all) {
            if (cartAdapter.getItemCount() == 0) {
                ToastUtil.showToast("暂无数据");
            } else {
                // The new state is the opposite of the button's current selected state. Turning it
                // on needs a server price; turning it off can set the total to zero locally,
                // because nothing is selected any more.
                boolean isAll = !mSelectAllTextView.isSelected();
                mSelectAllTextView.setSelected(isAll);
                selectAll(isAll);
                if (isAll) {
                    updatePrice();
                } else {
                    updateTotalPrice(null, null);
                }
            }
        }
    }

    /**
     * Makes the bar draw under the status bar while its content sits below it. Example: a 44px bar
     * with a 24px status bar becomes 68px tall with 24px of top padding.
     */
    private void initNavigationBar() {
        int statusBarHeight = DeviceUtils.getStatusBarHeight(activity);
        ViewGroup.LayoutParams layoutParams = mNavigationBar.getLayoutParams();
        layoutParams.height += statusBarHeight;
        mNavigationBar.setLayoutParams(layoutParams);
        mNavigationBar.setPadding(0, statusBarHeight, 0, 0);
    }

    private void initRecyclerView() {
        // Pull-to-refresh is switched off; loadCartList still calls finishRefresh when each list
        // request finishes.
        mRefreshLayout.setEnableRefresh(false);

        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new ShopCartItemDecoration(activity));
        mRecyclerView.setHasFixedSize(true);

        // Change animations are disabled so that notifyItemChanged after a checkbox toggle redraws
        // the row in place without a cross-fade.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
        cartAdapter = new ShopCartAdapter(activity);
        // Stable ids must be turned on before setAdapter, because RecyclerView throws if this is
        // changed after observers are registered.
        cartAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(cartAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadCartList(true, true);
            }
        });
        mReloadView.setOnReloadListener(new AUReloadView.OnReloadListener() {
            @Override
            public void onReload() {
                // A reload after a failure passes isRefresh false, so the current selection is not
                // saved into selectedIds; a price request still follows.
                loadCartList(false, true);
            }
        });
        // Handles clicks inside rows by view id. A branch that returns has handled the click. The
        // goods actions fall through to the off-shelf toast at the end when the goods is off
        // shelf, and unknown ids return silently.
        cartAdapter.setCallback(new OnItemBindListener() {
            @Override
            public void bindView(View view, int position) {
                CartRow row = cartAdapter.getRow(position);
                int viewId = view.getId();
                if (viewId == R.id.item_cart_shop_check) {
                    toggleShopSelect(position, row);
                    return;
                } else if (viewId == R.id.item_cart_goods_content) {
                    // When a swipe menu was open, the first tap only closes it; the detail page
                    // opens only when no menu was open.
                    if (!closeSwipeMenus()) {
                        AppRouter.startGoodsDetailFrom(activity, null
                                , row.goods.getItemId(), row.goods.getIsOnShelf()
                                , "shopcar");
                    }
                    return;
                } else if (viewId == R.id.item_cart_goods_delete) {
                    closeSwipeMenus();
                    // The swipe-menu delete removes this one row at once, without the confirmation
                    // dialog used by the footer delete.
                    deleteCartItem(row.goodsId);
                    return;
                } else if (viewId == R.id.item_cart_goods_check) {
                    closeSwipeMenus();
                    // Throughout this class, getIsOnShelf() >= 1 counts as on shelf; lower values
                    // block selection, quantity changes and activity changes.
                    if (row.goods.getIsOnShelf() >= 1) {
                        toggleGoodsSelect(position, row);
                        return;
                    }
                } else if (viewId == R.id.item_cart_goods_num_add) {
                    closeSwipeMenus();
                    if (row.goods.getIsOnShelf() >= 1) {
                        changeGoodsNumber(position, row.goods, 1);
                        return;
                    }
                } else if (viewId == R.id.item_cart_goods_num_reduce) {
                    closeSwipeMenus();

                    if (row.goods.getIsOnShelf() >= 1) {
                        changeGoodsNumber(position, row.goods, -1);
                        return;
                    }
                } else if (viewId == R.id.item_cart_goods_activities_change) {
                    // The position is saved for the dialog callback. The owning goods row is found
                    // by walking back from here, because activity rows come after their goods row.
                    activityPosition = position;
                    CartRow row2 = findGoodsBefore(activityPosition);
                    if (row2 != null && row2.goods.getIsOnShelf() >= 1) {
                        showActivityDialog();
                        return;
                    }
                } else if (viewId == R.id.item_cart_multi_activity) {
                    CartRow row2 = findGoodsBefore(position);
                    if (row2 != null && row2.goods.getIsOnShelf() >= 1) {
                        // findViewById returns the view itself when its own id matches, so this
                        // passes the tapped toggle; updateMultiActivity flips its state back if
                        // the server rejects the change.
                        updateMultiActivity(view.findViewById(R.id.item_cart_multi_activity), row);
                        return;
                    }
                } else {
                    return;
                }

                // Reached only when one of the on-shelf checks above failed.
                ToastUtil.showResToast(R.string.off_shelf_toast);
            }
        });
    }

    /**
     * Walks backward from position, including it, to the nearest goods row, which for an activity
     * row is its owner. Index 0 is never examined, and null is returned when positions from
     * position down to 1 hold no goods row.
     */
    private CartRow findGoodsBefore(int position) {
        for (int i = position; i > 0; i--) {
            CartRow row2 = cartAdapter.getRow(i);
            if (row2.viewType == 3) {
                return row2;
            }
        }
        return null;
    }

    /**
     * Only attached children are checked, so only rows currently laid out can have an open menu
     * closed. The result tells callers whether the tap was used just to close a menu.
     */
    private boolean closeSwipeMenus() {
        boolean closedAnyMenu = false;
        View child;
        for (int ii = 0; ii < mRecyclerView.getChildCount(); ii++) {
            child = mRecyclerView.getChildAt(ii);
            if (child instanceof AUSwipeMenuLayout) {
                if (((AUSwipeMenuLayout) child).isMenuOpen()) {
                    ((AUSwipeMenuLayout) child).closeMenu();
                    closedAnyMenu = true;
                }
            }
        }
        return closedAnyMenu;
    }

    /**
     * The ids are gathered when the user confirms, not when the dialog is built, so selection
     * changes made while the dialog is showing are included.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog.CommonDialogBuilder(activity)
                    .setTitle(getString(R.string.friendly_tips))
                    .setMessage("确认删除选中的商品吗？")
                    .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                        }
                    })
                    .setPositiveButton(getString(R.string.ensure), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                            //删除商品
                            List<Long> ids = new ArrayList<>();
                            CartRow row;
                            for (int ii = 0; ii < cartAdapter.getItemCount(); ii++) {
                                row = cartAdapter.getRow(ii);
                                // Only goods rows are collected; shop and activity rows carry no
                                // selection to delete.
                                if (row.viewType == 3 && row.goods.isSelected()) {
                                    ids.add(row.goodsId);
                                }
                            }

                            deleteCartItems(ids);
                        }
                    }).build();
        }
        deleteDialog.show();
    }

    /**
     * The activity list is reloaded from the row at activityPosition each time the dialog is
     * shown. The tapped index is read from that same row's mutexActivities, and a request is sent
     * only when the chosen id differs from the row's current activityId.
     */
    private void showActivityDialog() {
        if (activityDialog == null) {
            activityDialog = new ActivityChooseDialog(activity);
            activityDialog.setOnItemBindListener(new OnItemBindListener() {
                @Override
                public void bindView(View view, int position) {
                    activityDialog.dismiss();

                    CartRow row = cartAdapter.getRow(activityPosition);
                    long actId = row.mutexActivities.get(position).getId();
                    if (actId != row.activityId) {
                        updateCartActivity(row.goodsId, actId);
                    }
                }
            });
        }
        activityDialog.setActivities(cartAdapter.getRow(activityPosition).mutexActivities);
        activityDialog.show();
    }

    /**
     * Select-all shows as on only when every shop row is checked. A list with no shop rows leaves
     * it on.
     */
    private void updateSelectAllState() {
        boolean isAll = true;
        for (int ii = 0; ii < cartAdapter.getItemCount(); ii++) {
            if (cartAdapter.getItemViewType(ii) == 1 && !cartAdapter.getRow(ii).checked) {
                isAll = false;
                break;
            }
        }

        mSelectAllTextView.setSelected(isAll);
    }

    /**
     * Makes one pass, carrying the current shop row forward and settling its checked flag when the
     * next shop row, or the end of the list, is reached. Goods rows become selected only when on
     * shelf, and activity rows copy the state of the goods row before them, provided they are
     * active. Traced through, every shop row ends with checked equal to isAll.
     */
    private void selectAll(boolean isAll) {
        ShopCartAdapter.CartRow row;
        int viewType;

        ShopCartAdapter.CartRow shopRow = null;
        boolean checked = isAll;
        boolean shopSelected = isAll;

        for (int ii = 0; ii < cartAdapter.getItemCount(); ii++) {
            row = cartAdapter.getRow(ii);
            viewType = row.viewType;
            if (viewType == 1) {
                // Settles the previous shop before moving on; isAll && checked reduces to isAll,
                // because checked only ever holds isAll.
                if (shopRow != null) {
                    shopRow.checked = (isAll && checked);
                }
                shopRow = row;
                checked = isAll;
            } else if (row.viewType == 3) {
                ShopCartGoodsPOJO goods = row.goods;
                // Example with isAll true: an on-shelf goods row becomes selected, an off-shelf
                // one does not, and shopSelected keeps that value for the activity rows that
                // follow.
                shopSelected = goods.getIsOnShelf() >= 1 && isAll;
                if (goods.getIsOnShelf() >= 1) {
                    checked = shopSelected;
                }
                row.goods.setSelected(shopSelected);
            } else if (row.viewType == 4) {
                ShopCartActivityPOJO activity = row.activity;
                // An activity row is selected only when the goods row just before it was selected
                // and the activity is active.
                activity.setSelected(shopSelected && activity.getActive() >= 1);
            }
        }

        // The last shop has no following shop row to settle it, so it is settled here.
        if (shopRow != null) {
            shopRow.checked = checked;
        }

        cartAdapter.notifyDataSetChanged();
    }

    private void loadCartList(boolean isRefresh, final boolean updatePrice) {
        // A refresh saves the goodsId of each selected goods row so the selection survives the
        // rows being rebuilt; restoreSelection reads these ids once the response arrives.
        if (isRefresh) {
            CartRow row;
            for (int ii = 0; ii < cartAdapter.getItemCount(); ii++) {
                row = cartAdapter.getRow(ii);
                if (row.viewType == 3 && row.goods.isSelected()) {
                    selectedIds.add(row.goodsId);
                }
            }
        }

        addSubscription(ApiClient.getService().listShopCartItems(ApiClient.buildRequest("cart.queryCartItemList", null))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<ArrayList<ShopCartPOJO>>>(activity, isFirstLoad) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The refresh indicator is stopped when the request finishes.
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(GsonResult<ArrayList<ShopCartPOJO>> result) {
                        super.onSuccess(result);
                        isFirstLoad = false;

                        List<ShopCartPOJO> data = result.getData();
                        boolean isEmpty = ListUtils.isEmpty(data);

                        cartAdapter.setShops(data);
                        // Must run after setShops, because it works on the new rows, and before
                        // selectedIds is cleared below.
                        restoreSelection();
                        cartAdapter.notifyDataSetChanged();
                        // Cleared after use so the next refresh starts with an empty id list.
                        selectedIds.clear();

                        updateTitle();

                        if (isEmpty) {
                            mSelectAllTextView.setSelected(false);
                            // An empty cart turns select-all off and sets the total to zero
                            // without a price request.
                            updateTotalPrice(null, null);
                            //空数据状态
                            mReloadView.setStatus(2);
                        } else {
                            mReloadView.setStatus(0);
                            updateSelectAllState();
                            // After a delete this is false, so no price request is made and the
                            // total stays at the zero set just before the reload.
                            if (updatePrice) {
                                updatePrice();
                            }
                        }
                    }

                    @Override
                    public void onFailure(GsonResult<ArrayList<ShopCartPOJO>> result) {
                        super.onFailure(result);
                        //加载失败状态
                        mReloadView.setStatus(3);
                    }
                }));
    }

    private void deleteCartItem(long cartId) {
        List<Long> ids = new ArrayList<>();
        ids.add(cartId);
        deleteCartItems(ids);
    }

    /**
     * Sends the ids under "ids". On success it posts a ShopcarCountEvent, sets the total to zero
     * and reloads without saving the selection.
     */
    private void deleteCartItems(List<Long> ids) {
        Map<String, Object> param = new HashMap<>();
        param.put("ids", ids);

        addSubscription(ApiClient.getService().submitForm(ApiClient.buildRequest("cart.deleteCartItemList", param, null))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<String>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<String> result) {
                        super.onSuccess(result);
                        LogUtil.warn("CartHomeFragment", "删除商品成功");
                        RxEventBus.getInstance().post(1, new ShopcarCountEvent());

                        updateTotalPrice(null, null);
                        loadCartList(false, false);
                    }
                }));
    }

    private void toggleGoodsSelect(int position, CartRow row) {
        ShopCartGoodsPOJO goods = row.goods;
        // The goods row flips first, then its following activity rows copy the new state, provided
        // they are active.
        boolean isSelected = !goods.isSelected();
        goods.setSelected(isSelected);

        int itemCount = 1;
        if (position != cartAdapter.getItemCount()) {
            List<CartRow> rows = cartAdapter.getRows();
            CartRow row2;
            itemCount = 1;
            // Scans the activity rows right after this goods row up to the first row of any other
            // type. Example: goods at 5 with activities at 6 and 7 gives itemCount 3, so rows 5 to
            // 7 are redrawn.
            for (int ii = position + 1; ii < rows.size(); ii++) {
                row2 = rows.get(ii);
                if (row2.viewType == 4) {
                    row2.activity.setSelected(isSelected && row2.activity.getActive() >= 1);
                    itemCount++;
                } else {
                    break;
                }
            }
        }


        cartAdapter.notifyItemChanged(position);
        cartAdapter.notifyItemRangeChanged(position, itemCount);

        // The shop checkmark and the total both depend on the new goods state, so both are
        // recomputed here.
        updateShopSelection(row.shopId);
        updatePrice();
    }

    /**
     * Walks the rows after the shop row while their shopId matches, so a shop's rows must follow
     * its header without a gap. Goods rows take the new state only when on shelf, and each
     * activity row uses the shelf state of the goods row before it. Example: shop at 0, goods at 1
     * and 3, activity at 2, next shop at 4 gives itemCount 4.
     */
    private void toggleShopSelect(int position, CartRow row) {
        int itemCount = 1;
        boolean allOffShelf = true;
        boolean isOffShelf = true;
        boolean isSelected = !row.checked;

        CartRow row2;
        for (int ii = position + 1; ii < cartAdapter.getItemCount(); ii++) {
            row2 = cartAdapter.getRow(ii);
            if (row2.shopId != row.shopId) {
                break;
            }

            itemCount++;
            if (row2.viewType == 3) {
                // isOffShelf keeps the last goods row's value, so the activity rows after an
                // off-shelf goods row are left unselected.
                isOffShelf = row2.goods.getIsOnShelf() < 1;
                if (!isOffShelf) {
                    allOffShelf = false;
                }
                row2.goods.setSelected(!isOffShelf && isSelected);
            } else if (row2.viewType == 4) {
                row2.activity.setSelected(!isOffShelf && isSelected && row2.activity.getActive() >= 1);
            }
        }
        // When no goods row of the shop is on shelf, the shop checkbox stays as it was; every
        // goods and activity row of the shop has already been set unselected by the loop.
        if (allOffShelf) {
            ToastUtil.showResToast(R.string.off_shelf_toast);
        } else {
            row.checked = isSelected;
            cartAdapter.notifyItemChanged(position);
            cartAdapter.notifyItemRangeChanged(position, itemCount);
            updateSelectAllState();
            updatePrice();
        }
    }

    /**
     * Finds the shop row for shopId and decides whether all of that shop's on-shelf goods are
     * selected. The scan stops at the first unselected on-shelf goods row, or at the first row of
     * another shop once the header has been seen. Off-shelf goods do not affect the result.
     */
    private void updateShopSelection(long shopId) {
        boolean isAll = true;
        CartRow row;
        int shopIndex = -1;
        int goodsViewType;
        for (int ii = 0; ii < cartAdapter.getItemCount(); ii++) {
            row = cartAdapter.getRow(ii);
            if (row.shopId == shopId) {
                goodsViewType = row.viewType;
                if (goodsViewType == 1) {
                    shopIndex = ii;
                } else if (goodsViewType == 3
                        && row.goods.getIsOnShelf() >= 1 && !row.goods.isSelected()) {
                        isAll = false;
                        break;
                }
            } else if (shopIndex != -1) {
                // The shop's rows are over without an unselected on-shelf goods row, so the shop
                // counts as fully selected.
                isAll = true;
                break;
            }
        }

        // Relies on the shop row coming before its goods rows, so shopIndex has been set by this
        // point.
        row = cartAdapter.getRow(shopIndex);
        row.checked = isAll;

        updateSelectAllState();
        cartAdapter.notifyItemChanged(shopIndex);
    }

    /**
     * Builds a comma-separated list of activity ids for the update request, starting with
     * row.activityId. The rows considered are those whose shopId, activityId and goodsId all equal
     * the clicked row's.
     */
    private String buildActIds(ShopCartAdapter.CartRow row) {
        StringBuilder actBuild = new StringBuilder("" + row.activityId);
        ShopCartAdapter.CartRow row2;
        ShopCartActivityPOJO activity;
        boolean needChange;
        for (int ii = 0; ii < cartAdapter.getItemCount(); ii++) {
            row2 = cartAdapter.getRow(ii);
            // The clicked row matches itself too, so its own activity is always decided by the
            // rule below.
            if (row2.shopId != row.shopId || row2.activityId != row.activityId || row2.goodsId != row.goodsId) {
                continue;
            }

            if (row2.viewType == 4) {
                activity = row2.activity;
                // The clicked activity is included when it is currently unselected, because it is
                // being turned on; any other matching activity is included when it is selected.
                // Example: activityId 7, clicked 12 unselected, 15 selected, 20 unselected gives
                // "7,12,15".
                needChange = row.activity.getId() == activity.getId() ? !activity.isSelected() : activity.isSelected();
                if (needChange) {
                    actBuild.append(",").append(activity.getId());
                }
            } else if (row2.viewType == 3) {
                // Records matching goods rows so the reload that follows keeps them selected;
                // contains avoids adding the same id twice here.
                if (!selectedIds.contains(row2.goodsId)) {
                    selectedIds.add(row2.goodsId);
                }
            }
        }
        return actBuild.toString();
    }

    private void updateMultiActivity(final View view, final CartRow row) {
        Map<String, Object> param = new HashMap<>();
        param.put("cartId", row.goodsId);
        param.put("actIds", buildActIds(row));

        addSubscription(ApiClient.getService().submitForm(ApiClient.buildRequest("cart.updateCartItemActivity", param, null))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<String>>(activity) {

                    @Override
                    public void onSuccess(GsonResult<String> result) {
                        super.onSuccess(result);

                        // A refresh reload saves the current selection first and then requests a
                        // new price.
                        loadCartList(true, true);
                    }

                    @Override
                    public void onFailure(GsonResult<String> result) {
                        super.onFailure(result);
                        // Reverts the toggle's selected state when the server rejects the change.
                        view.setSelected(!view.isSelected());
                    }
                }));
    }

    private void updateCartActivity(long cartId, long activityId) {
        Map<String, Object> param = new HashMap<>();
        param.put("cartId", cartId);
        // A single id is sent as actIds, unlike the comma-separated string built by buildActIds.
        param.put("actIds", activityId);

        addSubscription(ApiClient.getService().submitForm(ApiClient.buildRequest("cart.updateCartItemActivity", param, null))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<String>>(activity) {

                    @Override
                    public void onSuccess(GsonResult<String> result) {
                        super.onSuccess(result);

                        boolean selected = true;
                        CartRow cartRow;
                        // Walks back from the edited activity row to its goods row. The price is
                        // requested after the reload only if that goods row was selected; it
                        // defaults to true when no goods row is found.
                        for (int index = activityPosition; index > 0; index--) {
                            cartRow = cartAdapter.getRow(index);
                            if (cartRow.viewType == 3) {
                                selected = cartRow.goods.isSelected();
                                break;
                            }
                        }

                        loadCartList(true, selected);
                    }
                }));
    }

    private void restoreSelection() {
        CartRow row;
        int itemCount = cartAdapter.getItemCount();

        // Nothing to restore when the list is empty or no ids were saved.
        if (itemCount == 0 || ListUtils.isEmpty(selectedIds)) {
            return;
        }

        boolean isSelected;
        List<ShopCartActivityPOJO> actPOJOs;
        ShopCartGoodsPOJO goods;
        //选中商品
        for (int ii = 0; ii < itemCount; ii++) {
            row = cartAdapter.getRow(ii);

            if (row.viewType == 3) {
                isSelected = false;
                goods = row.goods;
                // A goods row is selected again only when it is on shelf and its id is among the
                // saved ids; every other goods row is set unselected.
                if (goods.getIsOnShelf() >= 1 && selectedIds.contains(goods.getId())) {
                    isSelected = true;
                }

                goods.setSelected(isSelected);

                //选中活动
                if (isSelected) {
                    // A selected goods row also gets each active activity in its available list
                    // marked selected; activities of unselected goods are left as they are.
                    actPOJOs = goods.getAvailableActivityList();
                    if (!ListUtils.isEmpty(actPOJOs)) {
                        for (ShopCartActivityPOJO activity : actPOJOs) {
                            activity.setSelected(activity.getActive() >= 1);
                        }
                    }
                }
            }
        }
        //选中店铺
        boolean shopSelected = true;
        // Second pass, with the same carry-forward as selectAll: a shop is checked when none of
        // its on-shelf goods is unselected, so a shop whose goods are all off shelf ends up
        // checked.
        ShopCartAdapter.CartRow shopRow = null;
        for (int ii = 0; ii < itemCount; ii++) {
            row = cartAdapter.getRow(ii);
            if (row.viewType == 1) {
                if (shopRow != null) {
                    shopRow.checked = shopSelected;
                }
                shopSelected = true;
                shopRow = row;
            } else if (row.viewType == 3
                    && shopRow != null && row.shopId == shopRow.shopId) {
                // Off-shelf goods are skipped because they can never be selected.
                if (row.goods.getIsOnShelf() >= 1 && !row.goods.isSelected()) {
                    shopSelected = false;
                }
            }
        }
        // The last shop has no following shop row to settle it, so it is settled here.
        if (shopRow != null) {
            shopRow.checked = shopSelected;
        }
    }

    private void changeGoodsNumber(int position, ShopCartGoodsPOJO goods, int change) {
        // Example: number 1 with change -1 gives 0, which only shows the minimum-quantity toast
        // and sends no request. No upper limit is checked here.
        int number = goods.getNumber() + change;
        if (number <= 0) {
            ToastUtil.showToast("最少购买一件哦");
        } else {
            updateGoodsNumber(position, goods, number);
        }
    }

    private void updateGoodsNumber(final int position, final ShopCartGoodsPOJO goods, final int number) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", goods.getId());
        param.put("number", number);

        addSubscription(ApiClient.getService().submitForm(ApiClient.buildRequest("cart.updateCartItem", param, null))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<String>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<String> result) {
                        super.onSuccess(result);
                        // The local quantity changes only after the server accepts it; the row is
                        // then redrawn and the total requested again.
                        goods.setNumber(number);

                        cartAdapter.notifyItemChanged(position);
                        updatePrice();
                    }
                }));
    }

    private void updateTitle() {
        int goodsCount = 0;
        for (int ii = 0; ii < cartAdapter.getItemCount(); ii++) {
            // Counts goods rows whatever their shelf or selection state.
            if (cartAdapter.getItemViewType(ii) == 3) {
                goodsCount++;
            }
        }

        mNavigationBar.setTitle(String.format(getString(R.string.shop_cart_count), goodsCount));
    }

    private boolean hasSelectedGoods() {
        CartRow row;
        for (int index = 0; index < cartAdapter.getItemCount(); index++) {
            row = cartAdapter.getRow(index);
            // The shelf state is not checked here; off-shelf goods never become selected anyway.
            if (row.viewType == 3 && row.goods.isSelected()) {
                return true;
            }
        }

        return false;
    }

    private void updatePrice() {
        List<ShopCartSelectedPOJO> selectedPOJOS = buildSelectedList();

        // With nothing selected, the total is set to zero locally and no request is made.
        if (ListUtils.isEmpty(selectedPOJOS)) {
            updateTotalPrice(null, null);
        } else {
            Map<String, Object> param = new HashMap<>();
            param.put("forms", selectedPOJOS);

            addSubscription(ApiClient.getService().getShopCartPrice(ApiClient.buildRequest("cart.getCartItemPrice", param, null))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<GsonResult<ShopCartPricePOJO>>(activity) {
                        @Override
                        public void onSuccess(GsonResult<ShopCartPricePOJO> result) {
                            super.onSuccess(result);
                            ShopCartPricePOJO pricePOJO = result.getData();
                            String tips = pricePOJO.getDesc();

                            // The tip view is made visible only once a server price has arrived.
                            ViewHelper.setVisibilityIfChanged(mSettleTipTextView, View.VISIBLE);

                            updateTotalPrice(tips, pricePOJO.getPrice());
                        }
                    }));

        }
    }

    private void updateTotalPrice(String tips, String totalPrice) {
        // A null or empty price is shown as "0".
        if (TextUtils.isEmpty(totalPrice)) {
            totalPrice = "0";
        }

        mTotalTextView.setText(totalPrice);
        mSettleTipTextView.setText("（价格已包含关税）");
    }

    /**
     * The menu label names the next action: "finish" while editing, "edit" otherwise. The delete
     * footer and the settlement footer swap visibility.
     */
    private void toggleEditMode() {
        if (isEditMode) {
            isEditMode = false;

            mNavigationBar.setMenuImg(R.string.edit, 0);

            ViewHelper.setVisibilityIfChanged(mDeleteFooter, View.GONE);
            ViewHelper.setVisibilityIfChanged(mSettlementFooter, View.VISIBLE);
        } else {
            isEditMode = true;

            mNavigationBar.setMenuImg(R.string.finish, 0);

            ViewHelper.setVisibilityIfChanged(mDeleteFooter, View.VISIBLE);
            ViewHelper.setVisibilityIfChanged(mSettlementFooter, View.GONE);
        }
    }

    /**
     * Makes one entry for each selected on-shelf goods row, holding its cart id, its quantity and
     * its activity ids.
     */
    private List<ShopCartSelectedPOJO> buildSelectedList() {
        CartRow row;
        List<ShopCartSelectedPOJO> selectedPOJOS = new ArrayList<>();
        ShopCartSelectedPOJO selectedPOJO;
        for (int index = 0; index < cartAdapter.getItemCount(); index++) {
            row = cartAdapter.getRow(index);
            if (row.viewType == 3
                    && row.goods.getIsOnShelf() >= 1 && row.goods.isSelected()) {
                selectedPOJO = new ShopCartSelectedPOJO();
                ShopCartGoodsPOJO goods = row.goods;
                selectedPOJO.setCartId(goods.getId());
                selectedPOJO.setNumber(goods.getNumber());

                List<ShopCartActivityPOJO> availabelActivities = goods.getAvailableActivityList();
                ShopCartActivityPOJO activity;
                List<Long> cartActivityIds = new ArrayList<>();
                // The row's own activityId comes first when positive, followed by the active ids
                // from the available list. Example: activityId 7 with available 12 (active) and 15
                // (inactive) gives [7, 12].
                if (row.activityId > 0) {
                    cartActivityIds.add(row.activityId);
                }
                if (!ListUtils.isEmpty(availabelActivities)) {
                    for (int subIndex = 0; subIndex < availabelActivities.size(); subIndex++) {
                        activity = availabelActivities.get(subIndex);
                        if (activity.getActive() >= 1) {
                            cartActivityIds.add(activity.getId());
                        }
                    }
                }

                selectedPOJO.setActIds(cartActivityIds);
                selectedPOJOS.add(selectedPOJO);
            }
        }
        return selectedPOJOS;
    }

    /**
     * Uses the same selection rule as buildSelectedList but produces JSON with cartId and
     * actIdList and no quantity.
     */
    private JsonArray buildCartJson() {
        CartRow row;
        JsonArray array = new JsonArray();

        for (int ii = 0; ii < cartAdapter.getItemCount(); ii++) {
            row = cartAdapter.getRow(ii);

            if (row.viewType == 3
                    && row.goods.getIsOnShelf() >= 1 && row.goods.isSelected()) {
                JsonObject json = new JsonObject();
                ShopCartGoodsPOJO goods = row.goods;
                json.addProperty("cartId", goods.getId());

                JsonArray actArray = new JsonArray();
                // row.activityId is included whenever it is nonzero, whereas buildSelectedList
                // includes it only when positive.
                if (row.activityId != 0) {
                    actArray.add(row.activityId);
                }
                List<ShopCartActivityPOJO> availabelActivities = goods.getAvailableActivityList();
                ShopCartActivityPOJO activity;
                if (!ListUtils.isEmpty(availabelActivities)) {
                    for (int subIndex = 0; subIndex < availabelActivities.size(); subIndex++) {
                        activity = availabelActivities.get(subIndex);
                        if (activity.getActive() >= 1) {
                            actArray.add(activity.getId());
                        }
                    }

                }
                json.add("actIdList", actArray);

                array.add(json);
            }
        }

        return array;
    }

    private void settle() {
        final JsonArray array = buildCartJson();
        // With no selected on-shelf goods, the user gets a toast and no request is sent.
        if (array.size() == 0) {
            ToastUtil.showToast("请选择商品");
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("cartAndActList", array);

        addSubscription(ApiClient.getService().getSettlement(ApiClient.buildRequest("settlement.fromCart", param, null))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<SettlementPOJO>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<SettlementPOJO> result) {
                        super.onSuccess(result);

                        // The same JSON sent to the server is passed on as a string with the
                        // settlement result, so the next screen receives exactly the selection
                        // that was priced.
                        AppRouter.startSettlementFromCart(activity, null, result.getData(), array.toString());
                    }
                }));
    }
}
