/*
 * Shows one paged list of orders for a single status inside the order pager, loading pages from
 * the order.queryOrderList request into OrderListAdapter through a pull-to-refresh layout. The
 * status comes from the fragment arguments in initViews, and loading starts in lazyLoad once the
 * main service attaches and the user is logged in. Row buttons open detail, express, refund or
 * service screens, or start the receipt, delete and pay flows, which store clickedPosition so the
 * later request and payment callbacks act on that row. Paying goes picker, onActivityResult,
 * payOrder, PaymentHelper, then one ActionListener callback. The wait-to-pay list also takes
 * TickManager ticks that update visible title rows.
 */
package com.brinodor.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brinodor.common.base.BaseFragment;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.OrderPOJO;
import com.brinodor.common.bean.PagePOJO;
import com.brinodor.common.bean.PayResultPOJO;
import com.brinodor.common.bean.StaticResourceInfoPOJO;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.dialog.CommonDialog;
import com.brinodor.common.dialog.QRCodeDialog;
import com.brinodor.common.helper.PaymentHelper;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.listener.ActionListener;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.timer.TickManager;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.router.MainService;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.ToastUtil;
import com.brinodor.common.view.AUReloadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brinodor.order.R;
import com.brinodor.order.R2;
import com.brinodor.order.adapter.OrderListAdapter;
import com.brinodor.order.adapter.holder.OrderTitleViewHolder;
import com.brinodor.order.decoration.OrderListItemDecoration;
import com.brinodor.order.enums.OrderStatusEnum;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered with ARouter under this path so other modules can create it by path alone.
 */
@Route(path = "/order/OrderListFragment")
public class OrderListFragment extends BaseFragment implements ActionListener, TickManager.TickListener {
    /**
     * Annotations use R2 ids, as Butter Knife needs in library modules, while the generated
     * binding class looks the views up through R.
     */
    @BindView(R2.id.order_list_reload)
    AUReloadView mReloadView;
    @BindView(R2.id.order_list_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.order_list)
    RecyclerView mRecyclerView;

    // 当前页码
    private int pageIndex;
    // 是否为刷新
    private boolean isRefresh = true;
    // 是否为第一次加载订单
    private boolean isFirstLoad = true;
    // 列表数据适配器
    private OrderListAdapter orderAdapter;
    /**
     * Status filter sent with every page request; it is compared with the wait-to-pay status to
     * decide whether to register for ticks.
     */
    private int orderStatus;
    private MainService mainService;
    private LinearLayoutManager layoutManager;
    private CommonDialog receiptDialog;
    private CommonDialog deleteDialog;
    /**
     * Adapter position of the last row whose pay, receipt, delete or cancel button was tapped;
     * deleteOrder, completeOrder, payOrder and the payment callbacks read it later.
     */
    private int clickedPosition;
    /**
     * Pay type returned by the picker in onActivityResult, then sent with order.payForOrder and
     * handed to PaymentHelper.
     */
    private int payType;

    /**
     * Walks upward from the row above position while rows share its order number, collecting the
     * item name of each row of view type 2, so names come out bottom-up. Example: for position 5
     * with rows 3 and 4 sharing its number and row 2 not, rows 4 and 3 are examined and the walk
     * stops at 2. The loop needs currentPosition > 0, so row 0 is never examined.
     */
    private ArrayList<String> getGroupOrderNums(int position) {
        String orderNum = orderAdapter.getOrderNum(position);
        ArrayList<String> nums =  new ArrayList<>();
        int currentPosition = position - 1;
        while(currentPosition > 0 && TextUtils.equals(orderAdapter.getOrderNum(currentPosition), orderNum)) {
            if(orderAdapter.getItemViewType(currentPosition) == 2) {
                nums.add(orderAdapter.getItemName(currentPosition));
            }
            currentPosition--;
        }
        return nums;
    }

    /**
     * Downloads the image at path with Glide on an IO thread, then inserts the file into the
     * device's image store on the main thread; an empty or null path does nothing.
     */
    private void saveImage(final String path) {
        if(TextUtils.isEmpty(path)) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override public void call(Subscriber<? super File> subscriber) {
                try {
                    // get() blocks until the download finishes, which is why this body runs under
                    // subscribeOn(Schedulers.io()).
                    File file = Glide.with(activity)
                            .downloadOnly()
                            .load(path)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    if(file != null && file.exists()) {
                        subscriber.onNext(file);
                    }else {
                        subscriber.onError(null);
                    }
                }catch (Exception e) {
                    subscriber.onError(e);
                }finally {
                    subscriber.onCompleted();
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<File>() {
            @Override public void onCompleted() {
                ToastUtil.showToast("图片已保存在相册中");
            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onNext(File file) {
                try {
                    // Copies the file into the media store with its file name as title; a missing
                    // file only prints a stack trace.
                    MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new OrderListItemDecoration(activity));
        mRecyclerView.setHasFixedSize(true);
        // When nested in OrderHomeFragment, every tab's list shares the parent's view pool, so
        // sibling pages reuse row views. The cast throws if the parent is some other fragment
        // type.
        OrderHomeFragment parentFragment = (OrderHomeFragment) getParentFragment();
        if(parentFragment != null) {
            mRecyclerView.setRecycledViewPool(parentFragment.getRecycledViewPool());
        }
        orderAdapter = new OrderListAdapter(activity);
        // Stable ids let RecyclerView match holders to items across the notifyDataSetChanged calls
        // below, using the adapter's getItemId.
        orderAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(orderAdapter);
    }

    /**
     * 添加监听器
     */
    private void initListeners() {
        // 添加Item子View监听器
        orderAdapter.setCallback(new OnItemBindListener() {
            @Override
            public void bindView(View v, int position) {
                // One callback serves every clickable child of a row: the view id picks the
                // action, and position is that row's adapter position.
                int id = v.getId();
                if(id == R.id.item_order_list_title
                    || id == R.id.item_order_list_goods
                    || id == R.id.item_order_list_footer) {
                    AppRouter.startOrderDetail(activity, new StatisticalData("订单列表"), orderAdapter.getOrderNum(position));
                }else if(id == R.id.item_order_list_pay) {
                    clickedPosition = position;
                    // Request code 1 must match the check in onActivityResult, which reads the
                    // chosen pay type and calls payOrder.
                    AppRouter.startPaymentSelectForResult(OrderListFragment.this,
                            null, orderAdapter.getPayTypeList(position), orderAdapter.getSelectedPayType(position), 1);
                }else if(id == R.id.item_order_list_receipt) {
                    clickedPosition = position;
                    showReceiptDialog();
                }else if(id == R.id.item_order_list_express) {
                    AppRouter.startExpressDetail(activity, new StatisticalData("订单列表"), orderAdapter.getOrderNum(position));
                }else if(id == R.id.item_order_list_delete){
                    clickedPosition = position;
                    showDeleteDialog();
                }else if(id == R.id.item_order_list_service) {
                    // The long-press handler reads the QR code link from this resources object
                    // when pressed and saves that image; returning false leaves the event
                    // unconsumed.
                    StaticResourceInfoPOJO resources = UserSessionHelper.getStaticResources();
                    new QRCodeDialog(activity, new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            saveImage(resources.getResources().getServiceQRCode());
                            return false;
                        }
                    }, resources.getResources().getServiceQRCode()).show();
                }else if(id == R.id.item_order_list_cancel) {
                    clickedPosition = position;
                    // Passes the order number and price plus the names that getGroupOrderNums
                    // collects from the rows above with the same order number.
                    AppRouter.startApplyRefund(activity, null, orderAdapter.getOrderNum(position), orderAdapter.getPrice(position), getGroupOrderNums(position));
                }
            }
        });
        // 添加列表刷新/加载更多事件监听器
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // isRefresh makes loadOrders request page 1 and makes the response handlers
                // replace the list rather than append to it.
                isRefresh = true;
                loadOrders();
            }

            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                loadOrders();
            }

        });
        // 添加重新加载事件监听器
        mReloadView.setOnReloadListener(new AUReloadView.OnReloadListener() {
            @Override
            public void onReload() {
                isRefresh = true;
                loadOrders();
            }
        });
    }

    // 显示确认收货dialog
    private void showReceiptDialog() {
        // Built once and reused on later taps; the buttons act on whatever clickedPosition holds
        // when they are pressed.
        if(receiptDialog == null) {
            receiptDialog = new CommonDialog.CommonDialogBuilder(activity)
                    .setTitle(getString(R.string.confirm_receipt))
                    .setMessage(getString(R.string.receipt_order_msg))
                    .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            receiptDialog.dismiss();
                        }
                    })
                    .setPositiveButton(getString(R.string.ensure), new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            receiptDialog.dismiss();
                            // Dismisses first, then sends order.completeOrder for the stored row.
                            completeOrder();
                        }
                    })
                    .build();
        }
        receiptDialog.show();
    }

    // 显示删除订单dialog
    private void showDeleteDialog() {
        // Built lazily and reused like the receipt dialog; confirming calls deleteOrder for the
        // stored row.
        if(deleteDialog == null) {
            deleteDialog = new CommonDialog.CommonDialogBuilder(activity)
                    .setTitle(getString(R.string.delete_order))
                    .setMessage(getString(R.string.delete_order_msg))
                    .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            deleteDialog.dismiss();
                        }
                    })
                    .setPositiveButton(getString(R.string.ensure), new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            deleteDialog.dismiss();
                            deleteOrder();
                        }
                    })
                    .build();
        }
        deleteDialog.show();
    }

    /**
     * 加载订单列表
     */
    private void loadOrders() {
        Map<String, Object> params = new HashMap<>();
        params.put("status", orderStatus);
        // A refresh asks for page 1; load-more asks for the page after the last one loaded, so
        // with pageIndex 3 it sends page 4. The page size is fixed at 10.
        params.put("page", isRefresh ? 1 : pageIndex + 1);
        params.put("limit", 10);
        // The request runs on an IO thread and delivers on the main thread, so the handlers below
        // can touch views directly.
        addSubscription(ApiClient.getService().getOrderPage(ApiClient.buildRequest("order.queryOrderList", params, null))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiSubscriber<GsonResult<PagePOJO<OrderPOJO>>>(activity, isFirstLoad) {
                // Stops whichever indicator matches isRefresh as it reads when the response
                // arrives.
                @Override public void onFinish() {
                    super.onFinish();
                    if(isRefresh) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }

                @Override
                public void onSuccess(GsonResult<PagePOJO<OrderPOJO>> result) {
                    super.onSuccess(result);
                    isFirstLoad = false;
                    PagePOJO<OrderPOJO> pageData = result.getData();
                    List<OrderPOJO> orders = pageData.getDataList();
                    if(isRefresh) {
                        // A refresh resets the counter to 1 and replaces the adapter data
                        // wholesale.
                        pageIndex = 1;
                        orderAdapter.setOrders(orders);
                        orderAdapter.notifyDataSetChanged();
                        if(ListUtils.isEmpty(orders)) {
                            // Status 2 is set when the first page is empty and 0 when it has
                            // orders; these are values AUReloadView interprets.
                            mReloadView.setStatus(2);
                        }else {
                            mReloadView.setStatus(0);
                            if(orderStatus == OrderStatusEnum.ORDER_WAIT_PAY.getOrderStatus()) {
                                // Only the wait-to-pay list registers for ticks; onDestroy
                                // unregisters it.
                                TickManager.getInstance().addListener(OrderListFragment.this);
                            }
                        }
                    }else {
                        // Load-more advances the counter only after a successful response, so a
                        // failed load-more retries the same page next time.
                        pageIndex ++;
                        int position = orderAdapter.getItemCount();
                        orderAdapter.addOrders(orders);
                        // Every appended row is announced as inserted at the old end, and the
                        // range-changed call then rebinds them.
                        orderAdapter.notifyItemRangeInserted(position, orderAdapter.getItemCount() - position);
                        orderAdapter.notifyItemRangeChanged(position, orders.size());
                    }
                    // Turns off load-more once the counter reaches the server's total page count:
                    // with 3 total pages, loading page 3 sets no-more-data.
                    mRefreshLayout.setNoMoreData(pageIndex >= pageData.getTotalPage());
                }

                @Override
                public void onFailure(GsonResult<PagePOJO<OrderPOJO>> result) {
                    super.onFailure(result);
                    if(isRefresh) {
                        // A failed load-more leaves the list untouched; only a failed refresh
                        // switches the reload view to status 3.
                        mReloadView.setStatus(3);
                    }
                }

            }));
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNum", orderAdapter.getOrderNum(clickedPosition));
        addSubscription(ApiClient.getService().submitForm(ApiClient.buildRequest("order.deleteOrder", params, null))
                .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiSubscriber<GsonResult<String>>(activity) {
            @Override
            public void onSuccess(GsonResult<String> entity) {
                // Removes the stored row locally only after the server confirms, then redraws the
                // whole list.
                orderAdapter.removeOrder(clickedPosition);
                orderAdapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * 完成收货
     */
    private void completeOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNum", orderAdapter.getOrderNum(clickedPosition));
        addSubscription(ApiClient.getService().submitForm(ApiClient.buildRequest("order.completeOrder", params, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<String>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<String> entity) {
                        super.onSuccess(entity);
                        // On success the receipt screen opens.
                        AppRouter.startReceipt(activity, new StatisticalData("订单列表"));
                    }
                }));
    }

    /**
     * 支付订单
     */
    private void payOrder() {
        Map<String, Object> params = new HashMap<>();
        // Sends the stored row's order number together with the pay type chosen in
        // onActivityResult.
        params.put("orderNum", orderAdapter.getOrderNum(clickedPosition));
        params.put("payType", payType);
        addSubscription(ApiClient.getService().getPayResult(ApiClient.buildRequest("order.payForOrder", params, new StatisticalData("订单列表")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<PayResultPOJO>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<PayResultPOJO> entity) {
                        super.onSuccess(entity);
                        PayResultPOJO payResult = entity.getData();
                        // The result is reported back through onFailure, onCancel or onSuccess, and
                        // each one opens the order's detail.
                        PaymentHelper.getInstance().pay(payType, activity, payResult, OrderListFragment.this);
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initViews(View source) {
        // With no arguments orderStatus keeps its default of 0; with arguments but no key it falls
        // back to the all-orders status.
        Bundle args = getArguments();
        if(args != null) {
            orderStatus = args.getInt("orderStatus", OrderStatusEnum.ORDER_ALL.getOrderStatus());
        }
        // 设置空数据时的提示
        mReloadView.setEmptyDes("暂无相关订单");
        // Looks up the main service by ARouter path; lazyLoad skips loading while it is null.
        mainService = (MainService) ARouter.getInstance().build("/service/Main").navigation();
        initRecyclerView();
        // initRecyclerView must run first, because initListeners sets its callback on the adapter
        // created there.
        initListeners();
    }

    @Override
    public void onFailure(String msg) {
        // A null or empty message falls back to a default failure text; each payment outcome then
        // opens the detail of the order being paid.
        ToastUtil.showToast(TextUtils.isEmpty(msg) ? "支付失败" : msg);
        AppRouter.startOrderDetail(activity, null, orderAdapter.getOrderNum(clickedPosition));
    }

    @Override
    public void onCancel() {
        ToastUtil.showToast("支付取消");
        AppRouter.startOrderDetail(activity, null, orderAdapter.getOrderNum(clickedPosition));
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Loads only if mainService agrees to attach for this activity and parent and the user is
        // logged in; both flags are reset so the request acts as a first-time refresh.
        if (mainService != null && mainService.attachFragment(getActivity(), getParentFragment())) {
            if(UserSessionHelper.isLoggedIn()) {
                isRefresh = true;
                isFirstLoad = true;
                loadOrders();
            }
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.showToast("支付成功");
        AppRouter.startOrderDetail(activity, null, orderAdapter.getOrderNum(clickedPosition));
    }

    @Override
    public void onTick() {
        RecyclerView.ViewHolder holder;
        // getChildCount counts the row views currently attached to the RecyclerView, not the
        // adapter items, so only visible title rows get setRestTime.
        for(int i = 0, len = mRecyclerView.getChildCount(); i < len; i++) {
            holder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
            if(holder instanceof OrderTitleViewHolder) {
                ((OrderTitleViewHolder)holder).setRestTime("");
            }
        }
    }

    public void scrollToTop(){
        if(layoutManager != null) {
            // The synthetic ACTION_CANCEL ends any drag or fling in progress before the jump to
            // row 0 with zero offset; layoutManager stays null until initRecyclerView has run.
            mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Package-private, so only classes in this package can read which status this page lists.
     */
    int getOrderStatus() {
        return orderStatus;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pay-type picker uses request code 1, and a missing extra gives pay type 0.
        if(resultCode == Activity.RESULT_OK && requestCode == 1) {
            payType = data.getIntExtra("payment", 0);
            payOrder();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the shared TickManager, so onTick stops being called on this destroyed
        // fragment.
        TickManager.getInstance().removeListener(this);
        super.onDestroy();
    }
}
