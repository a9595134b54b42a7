/*
 * Shows one order's details, identified by orderNum, and offers the actions that fit the order's
 * status. initViews starts loadOrderDetail, and on success the response is kept in orderDetail and
 * drawn by bindOrderDetail. bindOrderDetail fills the address and time rows, rebuilds the goods
 * and settlement containers, and then picks the action buttons. The click handlers read
 * orderDetail, so they depend on a finished load. Paying runs in four steps: a payment-select
 * screen, onActivityResult with request code 1, payOrder, and finally PaymentHelper, which reports
 * back through this activity's ActionListener callbacks.
 */
package com.brinodor.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.AddressPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.KeyValuePOJO;
import com.brinodor.common.bean.OrderDetailGoodsPOJO;
import com.brinodor.common.bean.OrderDetailGroupPOJO;
import com.brinodor.common.bean.OrderDetailPOJO;
import com.brinodor.common.bean.PayResultPOJO;
import com.brinodor.common.bean.StaticResourceInfoPOJO;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.dialog.CommonDialog;
import com.brinodor.common.dialog.QRCodeDialog;
import com.brinodor.common.helper.PaymentHelper;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.listener.ActionListener;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.DeviceUtils;
import com.brinodor.common.util.ImageLoader;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.ParseUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.util.ToastUtil;
import com.brinodor.common.view.AULinearLayout;
import com.brinodor.common.view.AUReloadView;
import com.brinodor.order.R;
import com.brinodor.order.R2;
import com.brinodor.order.enums.OrderStatusEnum;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reached through this route path. The orderNum field below is bound to the route parameter of the
 * same name.
 */
@Route(path = "/order/OrderDetailActivity")
public class OrderDetailActivity extends BaseActivity implements ActionListener {


    @BindView(R2.id.order_detail_order_no)
    TextView mOrderNoTextView;
    @BindView(R2.id.order_detail_payment)
    TextView mPaymentTextView;
    @BindView(R2.id.order_detail_pay_time)
    TextView mOrderPayTimeTextView;
    @BindView(R2.id.order_detail_take_time)
    TextView mOrderTakeTimeTextView;

    @BindView(R2.id.order_detail_receiver_name_phone)
    TextView mNamePhoneTextView;
    @BindView(R2.id.order_detail_receiver_address)
    TextView mAddressTextView;

    /**
     * Rebuilt from scratch by bindChannels on every bind, with one inflated shop block per order
     * item group.
     */
    @BindView(R2.id.order_detail_goods_container)
    AULinearLayout mGoodsContainer;
    /**
     * Rebuilt by bindSettlementInfo, with one inflated key/value row per settlement entry.
     */
    @BindView(R2.id.order_detail_settlement_layout)
    AULinearLayout mKeyValueContainer;

    @BindView(R2.id.invoice)
    TextView mInvoiceTextView;
    @BindView(R2.id.order_detail_remark)
    LinearLayout mRemarkLayout;
    @BindView(R2.id.order_detail_remark_text)
    TextView mRemarkTextView;

    @BindView(R2.id.order_detail_reload)
    AUReloadView mReloadView;

    @BindView(R2.id.order_detail_delete)
    TextView mDeleteTextView;
    @BindView(R2.id.order_detail_express)
    TextView mExpressTextView;
    @BindView(R2.id.order_detail_receipt)
    TextView mReceiptTextView;
    @BindView(R2.id.order_detail_pay)
    TextView mPayTextView;
    @BindView(R2.id.order_detail_service)
    TextView mServiceTextView;

    /**
     * Sent by the detail, delete, complete and pay requests, and copied by the copy button.
     * Because it comes from the route and not from the response, it is usable before any load
     * finishes.
     */
    @Autowired(name = "orderNum")
    String orderNum;

    private LayoutInflater layoutInflater;
    private CommonDialog deleteDialog;
    private CommonDialog receiptDialog;
    /**
     * Null until loadOrderDetail succeeds. doClick reads it for pay, express and invoice, and
     * onActivityResult writes to it after invoice creation.
     */
    private OrderDetailPOJO orderDetail;
    /**
     * Set from the payment-select result just before payOrder runs. It is sent in the pay request
     * and also tells PaymentHelper which method to run.
     */
    private int payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void initViews() {
        StatusBarUtils.applyStatusBarStyle(activity);
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);

        layoutInflater = LayoutInflater.from(activity);

        // The reload view gets status 1 before the first request. Its listener reruns the same
        // load, so after a failure a retry calls exactly the same code path.
        mReloadView.setStatus(1);
        mReloadView.setOnReloadListener(new AUReloadView.OnReloadListener() {
            @Override
            public void onReload() {
                loadOrderDetail();
            }
        });
        loadOrderDetail();
    }

    private void showActionButtons(int status) {
        // Maps the raw server status to the enum. The buttons are only ever switched to visible
        // here and never hidden, and statuses missing from the switch leave every button
        // untouched.
        OrderStatusEnum orderStatusEnum = OrderStatusEnum.valueOf(status);
        switch (orderStatusEnum) {
            case ORDER_WAIT_PAY:
                ViewHelper.setVisibilityIfChanged(mPayTextView, View.VISIBLE);
                break;
            case ORDER_WAIT_SEND:
                ViewHelper.setVisibilityIfChanged(mServiceTextView, View.VISIBLE);
                break;
            case ORDER_WAIT_RECEIPT:
                ViewHelper.setVisibilityIfChanged(mServiceTextView, View.VISIBLE);
                ViewHelper.setVisibilityIfChanged(mExpressTextView, View.VISIBLE);
                ViewHelper.setVisibilityIfChanged(mReceiptTextView, View.VISIBLE);
                break;
            case ORDER_FINISH:
            case ORDER_CLOSED:
                ViewHelper.setVisibilityIfChanged(mDeleteTextView, View.VISIBLE);
                break;
        }
    }

    @OnClick({R2.id.navigation_back
            , R2.id.order_detail_info_no_copy
            , R2.id.order_detail_pay
            , R2.id.order_detail_express
            , R2.id.order_detail_receipt
            , R2.id.order_detail_delete
            , R2.id.order_detail_service
            , R2.id.invoice
    })
    public void doClick(View v) {
        // Ids are compared against R.id here, while the click annotation uses R2.id, because
        // ButterKnife in a library module needs R2's constant values.
        int id = v.getId();
        if (id == R.id.navigation_back) {
            finish();
        } else if (id == R.id.order_detail_delete) {
            showDeleteDialog();
        } else if (id == R.id.order_detail_service) {
            // The QR code URL comes from the session's static resources. The same URL is both
            // shown in the dialog and saved on long press.
            final StaticResourceInfoPOJO infoPOJO = UserSessionHelper.getStaticResources();
            QRCodeDialog dialog = new QRCodeDialog(activity, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    saveImage(infoPOJO.getResources().getServiceQRCode());
                    // Returning false leaves the long click unconsumed, so other handlers on the
                    // view may still see it.
                    return false;
                }
            }, infoPOJO.getResources().getServiceQRCode());
            dialog.show();
        } else if (id == R.id.order_detail_pay) {
            // Request code 1 ties the selected payment back to case 1 in onActivityResult, which
            // then calls payOrder.
            AppRouter.startPaymentSelect(activity, null, orderDetail.getPayTypeList(), orderDetail.getSelectedPayType(), 1);
        } else if (id == R.id.order_detail_express) {
            AppRouter.startExpressDetail(activity, new StatisticalData("订单详情"), orderDetail.getOrderNum());
        } else if (id == R.id.order_detail_receipt) {
            showReceiptDialog();
        } else if (id == R.id.order_detail_info_no_copy) {
            // Copies the orderNum field and not orderDetail's number, so this works even if the
            // load failed.
            DeviceUtils.copyText(activity, "订单编号", orderNum);
            ToastUtil.showResToast(R.string.copy_success);
        } else if (id == R.id.invoice) {
            // An order that already has an invoice opens the invoice detail. Otherwise the invoice
            // creation screen opens with request code 2 and receives the order's address.
            if (ParseUtils.toBoolean(orderDetail.getAppliedInvoice())) {
                AppRouter.startInvoiceDetail(activity, null, orderDetail.getOrderNum());
            } else {
                AppRouter.startCreateInvoice(activity, null, orderDetail.getOrderNum(), orderDetail.getAddressInfo(), 2);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled payment selection, are ignored
        // completely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // If the payment extra is missing, payType falls back to 0 and payment still
                    // goes ahead.
                    payType = data.getIntExtra("payment", 0);
                    payOrder();
                    break;
                case 2:
                    // Marks the invoice as applied only locally, with no reload. The next tap on
                    // the invoice button then opens the invoice detail instead of the creation
                    // screen.
                    orderDetail.setAppliedInvoice(ParseUtils.fromBoolean(true));
                    break;
            }
        }
    }


    /**
     * 本地存储
     */
    private void saveImage(final String url) {
        // A null or empty URL does nothing and shows no toast.
        if (!TextUtils.isEmpty(url)) {
            Observable.create(new Observable.OnSubscribe<File>() {
                @Override
                public void call(Subscriber<? super File> subscriber) {
                    try {
                        // download at the original size
                        File file = com.bumptech.glide.Glide.with(activity).downloadOnly()
                                .load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        if (file != null && file.exists()) {
                            subscriber.onNext(file);
                        } else {
                            subscriber.onError(null);
                        }
                    } catch (Exception e) {
                        subscriber.onError(e);
                    } finally {
                        // onCompleted is sent from finally, so it follows both the onNext path and
                        // the onError path.
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
                @Override
                public void onCompleted() {
                    // The saved-image toast is shown from onCompleted and not from onNext, after
                    // the file has gone to the media store.
                    ToastUtil.showToast("图片已保存在相册中");
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(File file) {
                    try {
                        // Copies the downloaded file into the device image gallery, using the
                        // file's name as the title.
                        MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void bindChannels(List<OrderDetailGroupPOJO> groupPOJOList) {
        // The InLayout remove and add variants do not trigger a layout pass for each child. That
        // is why the requestLayout and invalidate calls after the loop are required for the new
        // children to appear.
        mGoodsContainer.removeAllViewsInLayout();
        for (int i = 0; i < groupPOJOList.size(); i++) {
            OrderDetailGroupPOJO group = groupPOJOList.get(i);
            String shopName = group.getShopName();
            List<OrderDetailGoodsPOJO> goodsList = group.getOrderItemList();
            // Inflating with the parent but without attaching gives the view layout params of the
            // container's type, which addViewInLayout then reuses at index i.
            View goodsLayout = layoutInflater.inflate(R.layout.layout_order_detail_chanel, mGoodsContainer, false);
            TextView nameView = goodsLayout.findViewById(R.id.shop_name);
            // A null shop name is shown as empty text.
            nameView.setText(shopName == null ? "" : shopName);
            // A group with no goods still gets its shop header, just with an empty goods
            // container.
            if (!ListUtils.isEmpty(goodsList)) {
                AULinearLayout mAddGoodsContainer = goodsLayout.findViewById(R.id.goods_container);
                for (int j = 0; j < goodsList.size(); j++) {
                    OrderDetailGoodsPOJO goods = goodsList.get(j);
                    View childView = layoutInflater.inflate(R.layout.item_order_list_goods, mAddGoodsContainer, false);
                    bindGoodsItem(childView, goods);
                    mAddGoodsContainer.addViewInLayout(childView, j, childView.getLayoutParams());
                }
            }
            mGoodsContainer.addViewInLayout(goodsLayout, i, goodsLayout.getLayoutParams());
        }
        mGoodsContainer.requestLayout();
        mGoodsContainer.invalidate();
    }

    private void bindSettlementInfo(List<KeyValuePOJO> infoList) {
        mKeyValueContainer.removeAllViewsInLayout();
        // A null or empty list leaves the container empty, but the relayout below still runs so
        // any old rows disappear.
        if (!ListUtils.isEmpty(infoList)) {
            for (int i = 0; i < infoList.size(); i++) {
                KeyValuePOJO pojo = infoList.get(i);
                View childView = layoutInflater.inflate(R.layout.item_settlement_info, mKeyValueContainer, false);
                TextView keyTextView = childView.findViewById(R.id.item_settlement_key);
                TextView valueTextView = childView.findViewById(R.id.item_settlement_value);
                ViewHelper.bindText(keyTextView, pojo.getKey());
                ViewHelper.bindText(valueTextView, pojo.getValue());
                mKeyValueContainer.addViewInLayout(childView, i, childView.getLayoutParams());
            }
        }
        mKeyValueContainer.requestLayout();
        mKeyValueContainer.invalidate();
    }

    private void bindGoodsItem(View itemView, OrderDetailGoodsPOJO item) {
        ImageView mGoodsImageView = itemView.findViewById(R.id.item_order_list_goods_img);
        TextView mGoodsNameTextView = itemView.findViewById(R.id.item_order_list_goods_name);
        TextView mGoodsPriceTextView = itemView.findViewById(R.id.item_order_list_goods_price);
        TextView mGoodsSkuTextView = itemView.findViewById(R.id.item_order_list_goods_sku);
        TextView mGoodsNumTextView = itemView.findViewById(R.id.item_order_list_goods_num);
        TextView mGoodsChannelTextView = itemView.findViewById(R.id.item_order_list_goods_channel);

        String imgUrl = item.getImage();
        String goodsName = item.getName();
        String goodsSku = item.getSku();
        String goodsPrice = item.getPrice();
        String goodsChanel = item.getChannelName();

        // Loads the goods image asynchronously into the row's image view.
        ImageLoader.load(activity, imgUrl).into(mGoodsImageView);
        mGoodsNameTextView.setText(goodsName == null ? "" : goodsName);
        mGoodsSkuTextView.setText(goodsSku == null ? "" : goodsSku);
        mGoodsPriceTextView.setText(goodsPrice == null ? "" : goodsPrice);
        mGoodsChannelTextView.setText(goodsChanel == null ? "" : goodsChanel);
        // Fills the buy_count format string with the item's buy number.
        mGoodsNumTextView.setText(String.format(getString(R.string.buy_count), item.getBuyNum()));

        // The goods id is stored as a view tag, and the click listener casts it back to long.
        // getId therefore has to produce a value that unboxes to long.
        mGoodsImageView.setTag(R.id.id_tag, item.getId());
        mGoodsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long goodsId = (long) v.getTag(R.id.id_tag);
                AppRouter.startGoodsDetail(activity, null, goodsId);
            }
        });
    }

    private void bindOrderDetail(OrderDetailPOJO orderDetail) {
        AddressPOJO addressInfo = orderDetail.getAddressInfo();
        // Joins name and phone with no separator, so name "A" and phone "123" show as "A123".
        String nameAndPhone = addressInfo.getName() + addressInfo.getPhone();
        // Joins province, city, district and the first address line in that order, again with no
        // separators. A null part would appear as the text "null", because of Java string
        // concatenation.
        String address = addressInfo.getProvince() + addressInfo.getCity()
                + addressInfo.getDistrict() + addressInfo.getAddress1();

        mNamePhoneTextView.setText(nameAndPhone);
        mAddressTextView.setText(address);

        bindChannels(orderDetail.getOrderItemGroups());
        bindSettlementInfo(orderDetail.getSettlementInfoList());

        mOrderNoTextView.setText(String.format(getString(R.string.order_number_colon), orderDetail.getOrderNum()));
        mOrderTakeTimeTextView.setText(String.format(getString(R.string.order_create_time_colon), orderDetail.getOrderTime()));
        String payTime = orderDetail.getPayTime();
        // The pay time row is hidden when the server sends no pay time, for example for an order
        // that hasn't been paid yet.
        if (!TextUtils.isEmpty(payTime)) {
            ViewHelper.setVisibilityIfChanged(mOrderPayTimeTextView, View.VISIBLE);
            mOrderPayTimeTextView.setText(String.format(getString(R.string.order_pay_time_colon), payTime));
        } else {
            ViewHelper.setVisibilityIfChanged(mOrderPayTimeTextView, View.GONE);
        }

        // The payment method row follows the same rule: it is shown only when a method name is
        // present.
        if (!TextUtils.isEmpty(orderDetail.getPayMethod())) {
            ViewHelper.setVisibilityIfChanged(mPaymentTextView, View.VISIBLE);
            mPaymentTextView.setText(String.format(getString(R.string.payment_colon), orderDetail.getPayMethod()));
        } else {
            ViewHelper.setVisibilityIfChanged(mPaymentTextView, View.GONE);
        }

        OrderStatusEnum statusEnum = OrderStatusEnum.valueOf(orderDetail.getStatus());
        // The invoice button is shown only for the waiting-to-send, waiting-for-receipt and
        // finished statuses. Every other status hides it.
        if (statusEnum == OrderStatusEnum.ORDER_WAIT_SEND || statusEnum == OrderStatusEnum.ORDER_WAIT_RECEIPT || statusEnum == OrderStatusEnum.ORDER_FINISH) {
            ViewHelper.setVisibilityIfChanged(mInvoiceTextView, View.VISIBLE);
        } else {
            ViewHelper.setVisibilityIfChanged(mInvoiceTextView, View.GONE);
        }

        String msg = orderDetail.getDesc();
        // An empty remark is replaced by a fixed placeholder text, so the remark row is never
        // blank.
        if (!TextUtils.isEmpty(msg)) {
            mRemarkTextView.setText(msg);
        } else {
            mRemarkTextView.setText("暂无留言");
        }

        // Action buttons are chosen last, from the same status value that decided the invoice
        // button's visibility.
        showActionButtons(orderDetail.getStatus());
    }

    private void showDeleteDialog() {
        // Built lazily on first use and reused after that. The confirm button dismisses the dialog
        // before deleteOrder starts the request.
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog.CommonDialogBuilder(activity)
                    .setTitle(getString(R.string.delete_order))
                    .setMessage(getString(R.string.delete_order_msg))
                    .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteDialog.dismiss();
                        }
                    }).setPositiveButton(getString(R.string.ensure), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteDialog.dismiss();
                            deleteOrder();
                        }
                    }).build();
        }
        deleteDialog.show();
    }

    private void showReceiptDialog() {
        // Built and reused the same way as the delete dialog. Confirming dismisses it and then
        // calls completeOrder.
        if (receiptDialog == null) {
            receiptDialog = new CommonDialog.CommonDialogBuilder(activity)
                    .setTitle(getString(R.string.confirm_receipt))
                    .setMessage(getString(R.string.receipt_order_msg))
                    .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            receiptDialog.dismiss();
                        }
                    }).setPositiveButton(getString(R.string.ensure), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            receiptDialog.dismiss();
                            completeOrder();
                        }
                    }).build();
        }
        receiptDialog.show();
    }

    private void loadOrderDetail() {
        // The detail request carries only the order number.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("orderNum", orderNum);

        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // views can be bound directly. The subscription is handed to addSubscription.
        addSubscription(ApiClient.getService().getOrderDetail(ApiClient.buildRequest("order.getOrderDetail", requestParams, new StatisticalData("订单详情"))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GsonResult<OrderDetailPOJO>>(activity) {
            @Override
            public void onSuccess(GsonResult<OrderDetailPOJO> model) {
                super.onSuccess(model);
                // On success the reload view gets status 0, and only then is the response stored
                // and bound.
                mReloadView.setStatus(0);
                orderDetail = model.getData();
                bindOrderDetail(orderDetail);
            }

            @Override
            public void onFailure(GsonResult<OrderDetailPOJO> error) {
                super.onFailure(error);
                // On failure the reload view gets status 3, and its reload listener from initViews
                // retries the load.
                mReloadView.setStatus(3);
            }
        }));
    }

    private void deleteOrder() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("orderNum", orderNum);

        // On success a toast is shown and the screen finishes, because the deleted order has
        // nothing left to display.
        addSubscription(ApiClient.getService().submitForm(ApiClient.buildRequest("order.deleteOrder", requestParams, null)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GsonResult<String>>(activity, true) {
            @Override
            public void onSuccess(GsonResult<String> model) {
                super.onSuccess(model);
                ToastUtil.showToast("订单已删除");
                finish();
            }
        }));
    }

    private void completeOrder() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("orderNum", orderNum);

        addSubscription(ApiClient.getService().submitForm(ApiClient.buildRequest("order.completeOrder", requestParams, null)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GsonResult<String>>(activity, true) {
            @Override
            public void onSuccess(GsonResult<String> model) {
                super.onSuccess(model);
                // A confirmed receipt opens the receipt screen. This detail screen stays open
                // underneath and is not reloaded.
                AppRouter.startReceipt(activity, new StatisticalData("订单详情"));
            }
        }));
    }

    private void payOrder() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("orderNum", orderNum);
        // payType is whatever onActivityResult just stored from the payment-select screen.
        requestParams.put("payType", payType);

        addSubscription(ApiClient.getService().getPayResult(ApiClient.buildRequest("order.payForOrder", requestParams, new StatisticalData("订单详情"))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GsonResult<PayResultPOJO>>(activity) {
            @Override
            public void onSuccess(GsonResult<PayResultPOJO> model) {
                super.onSuccess(model);
                // The server's pay result data is passed unchanged to PaymentHelper, together with
                // the chosen payType.
                PayResultPOJO resultPOJO = model.getData();
                // This activity is passed as the ActionListener, so the payment outcome comes back
                // through onFailure, onCancel and onSuccess.
                PaymentHelper.getInstance().pay(payType, activity, resultPOJO, OrderDetailActivity.this);
            }
        }));
    }

    /**
     * onFailure reports a payment failure. It shows the given message, or a generic failure text
     * when the message is empty.
     */
    @Override
    public void onFailure(String message) {
        ToastUtil.showToast(TextUtils.isEmpty(message) ? "支付失败" : message);
    }

    @Override
    public void onCancel() {
        // On cancel, only a toast is shown. The order stays unpaid and the screen keeps its
        // current data.
        ToastUtil.showToast("支付取消");
    }

    /**
     * onSuccess means the payment succeeded. A fresh detail screen is opened and this one is
     * finished, so the updated status is loaded from the server.
     */
    @Override
    public void onSuccess() {
        ToastUtil.showToast("支付成功");
        AppRouter.startOrderDetail(activity, null, orderNum);
        finish();
    }
}
