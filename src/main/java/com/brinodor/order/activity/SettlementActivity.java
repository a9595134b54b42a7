/*
 * Shows an order checkout screen built from a SettlementPOJO passed in at launch, and keeps that
 * object as the source for address, goods groups, coupon, promotional activities and price
 * breakdown. Each user change (address, coupon, activity toggle) updates a local id field and
 * calls reloadSettlement. That asks the server for a new settlement on the cart or single-item
 * path chosen by fromCart, and on success refreshViews redraws everything. Submitting creates the
 * order on the same path and hands the returned PayResultPOJO to PaymentHelper, whose callbacks
 * here open the order detail and close the screen.
 */
package com.brinodor.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.AddressPOJO;
import com.brinodor.common.bean.CouponPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.ImagePOJO;
import com.brinodor.common.bean.KeyValuePOJO;
import com.brinodor.common.bean.PayResultPOJO;
import com.brinodor.common.bean.PaymentPOJO;
import com.brinodor.common.bean.SettlementActivitiesPOJO;
import com.brinodor.common.bean.SettlementGoodsGroupPOJO;
import com.brinodor.common.bean.SettlementGoodsItemPOJO;
import com.brinodor.common.bean.SettlementPOJO;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.helper.PaymentHelper;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.listener.ActionListener;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.ImageLoader;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.ParseUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.util.ToastUtil;
import com.brinodor.common.enums.PaymentTypeEnum;
import com.brinodor.common.view.AULinearLayout;
import com.brinodor.common.view.AUReloadView;
import com.brinodor.order.R;
import com.brinodor.order.R2;
import com.brinodor.order.dialog.CouponChooseDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

@Route(path = "/order/Settlement")
public class SettlementActivity extends BaseActivity implements ActionListener {

    @BindView(R2.id.settlement_address_choose) TextView mAddressChooseTextView;
    @BindView(R2.id.settlement_receiver_label) TextView mReceiverLabelTextView;
    @BindView(R2.id.settlement_receiver) TextView mReceiverTextView;
    @BindView(R2.id.settlement_receiver_address) TextView mAddressDetailTextView;

    @BindView(R2.id.chanel_container) AULinearLayout mChanelLinearLayout;

    @BindView(R2.id.settlement_coupon) LinearLayout mCouponLayout;
    @BindView(R2.id.settlement_coupon_value) TextView mCouponValueTextView;

    @BindView(R2.id.settlement_goods_container) AULinearLayout mSettlementDetailLayout;

    @BindView(R2.id.settlement_payment_quick) TextView mQuickPayTextView;
    @BindView(R2.id.settlement_payment_other) TextView mOtherPayTextView;

    @BindView(R2.id.settlement_total_money) TextView mTotalMoneyTextView;

    @BindView(R2.id.settlement_reload_view) AUReloadView mReloadView;
    @BindView(R2.id.user_remark) EditText mRemarkEditText;
    @BindView(R2.id.user_remark_limit) TextView mRemarkLimitTextView;

    /**
     * Chooses the cart endpoints (true) or the single-item endpoints (false) for both reload and
     * order creation; only the single-item case draws the activity rows.
     */
    @Autowired(name = "isFromCart")
    boolean fromCart;

    /**
     * Read without a null check by initData and refreshViews, so it must be present at start; each
     * successful reload replaces it.
     */
    @Autowired(name = "settlementInfo")
    SettlementPOJO settlementInfo;

    /**
     * goodsId, skuId, buyNum and channelType are sent only by the single-item requests.
     */
    @Autowired(name = "goodsId")
    long goodsId;

    @Autowired(name = "skuId")
    long skuId;

    @Autowired(name = "channelType")
    long channelType;

    @Autowired(name = "buyNum")
    int buyNum;

    /**
     * JSON array text, parsed once into cartAndActArray in initData and used only on the cart
     * path.
     */
    @Autowired(name = "cartAndActIds")
    String cartAndActIds;

    private LayoutInflater layoutInflater;

    private CouponChooseDialog couponDialog;

    /**
     * Zero means no address chosen: the pay buttons refuse to submit while it is zero, and reloads
     * omit it.
     */
    private long addressId;
    /**
     * Id of the last toggled activity and the state it was toggled to; sent as opActId and
     * opActSelected only when activityId is positive.
     */
    private long activityId;
    private boolean activitySelected;

    /**
     * Zero means no coupon; otherwise each request sends it as a one-element couponIdList.
     */
    private long couponId;

    /**
     * Payment type code, taken from PaymentHelper's saved choice, or from the first server-offered
     * type when that is 0.
     */
    private int paymentType;
    private JsonArray cartAndActArray;

    /**
     * Set when an order is created; all three payment callbacks read its order number, so they
     * rely on it being set first.
     */
    private PayResultPOJO payResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
    }

    @Override
    protected void initViews() {
        // initData parses the cart ids and resolves the payment type before the sections are
        // filled.
        initData();

        StatusBarUtils.applyStatusBarStyle(activity);
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);

        layoutInflater = LayoutInflater.from(activity);

        // A reload from the error view rebuilds the request from the current id fields.
        mReloadView.setOnReloadListener(new AUReloadView.OnReloadListener() {
            @Override
            public void onReload() {
                reloadSettlement();
            }
        });

        refreshViews();
    }

    private void initData() {
        // An empty or null string leaves cartAndActArray null; the cart reload then puts a null
        // cartAndActList, while the cart order omits the key.
        if (!TextUtils.isEmpty(cartAndActIds)) {
            cartAndActArray = new JsonParser().parse(cartAndActIds).getAsJsonArray();
        }

        // The counter starts at 0 of 140 characters, and onTextChanged keeps it in step.
        String remarkLeft = String.format(getString(R.string.user_remark_limit), 0, 140);
        mRemarkLimitTextView.setText(remarkLeft);

        paymentType = PaymentHelper.getPaymentType();
        // 0 means no stored choice, so the first type the server offers is used; an empty offer
        // list is treated as a system error and closes the screen.
        if (paymentType == 0) {
            ArrayList<PaymentPOJO> paymentList = settlementInfo.getPayTypeList();
            if (ListUtils.isEmpty(paymentList)) {
                ToastUtil.showResToast(R.string.error_system);
                finish();
                return;
            }

            paymentType = paymentList.get(0).getType();
        }

        mQuickPayTextView.setText(PaymentTypeEnum.valueOf(paymentType).getTypeName());
    }

    /**
     * Redraws all sections from settlementInfo, both at start and after each successful reload.
     * The address step sets addressId and the coupon step sets couponId, so requests built
     * afterwards use the server's current choices.
     */
    private void refreshViews() {
        refreshAddress();

        refreshGoodsGroups();

        refreshCoupon();

        refreshSettlementDetail();

    }

    /**
     * With an address from the server, its id becomes addressId and the receiver rows replace the
     * choose prompt. Without one, the prompt shows and addressId keeps its previous value.
     */
    private void refreshAddress() {
        AddressPOJO address = settlementInfo.getAddress();
        if (address != null) {
            this.addressId = address.getId();

            ViewHelper.setVisibilityIfChanged(mAddressChooseTextView, View.GONE);
            ViewHelper.setVisibilityIfChanged(mReceiverLabelTextView, View.VISIBLE);
            ViewHelper.setVisibilityIfChanged(mReceiverTextView, View.VISIBLE);
            ViewHelper.setVisibilityIfChanged(mAddressDetailTextView, View.VISIBLE);

            // Name and phone are joined by two spaces; the address parts below are joined with no
            // separator.
            String receiverText = address.getName() + "  "
                    + address.getPhone();

            String detailText = address.getProvince() +
                    address.getCity() +
                    address.getDistrict() +
                    address.getAddress1();
            mReceiverTextView.setText(receiverText);
            mAddressDetailTextView.setText(detailText);
        } else {
            ViewHelper.setVisibilityIfChanged(mAddressChooseTextView, View.VISIBLE);
            ViewHelper.setVisibilityIfChanged(mReceiverLabelTextView, View.GONE);
            ViewHelper.setVisibilityIfChanged(mReceiverTextView, View.GONE);
            ViewHelper.setVisibilityIfChanged(mAddressDetailTextView, View.GONE);
        }
    }

    private void refreshGoodsGroups() {
        // Clears old group views so a reload doesn't duplicate them. The InLayout calls don't
        // request layout on each change, hence the requestLayout and invalidate at the end.
        mChanelLinearLayout.removeAllViewsInLayout();

        List<SettlementGoodsGroupPOJO> goodsGroups = settlementInfo.getItemGroupList();
        int groupSize = goodsGroups.size();

        for (int groupIndex = 0; groupIndex < groupSize; groupIndex ++) {
            SettlementGoodsGroupPOJO goodsGroup = goodsGroups.get(groupIndex);
            View groupView = layoutInflater.inflate(R.layout.layout_order_detail_chanel, mChanelLinearLayout, false);
            TextView shopNameTitleTextView = groupView.findViewById(R.id.shop_name);
            TextView couponStateTextView = groupView.findViewById(R.id.coupon_state);
            AULinearLayout goodsContainerLayout = groupView.findViewById(R.id.goods_container);

            ViewHelper.bindText(shopNameTitleTextView, goodsGroup.getTitle());

            ViewHelper.setVisibilityIfChanged(couponStateTextView, View.VISIBLE);

            // Every group gets the same badge, based on the one selected coupon across the whole
            // settlement.
            CouponPOJO coupon = getSelectedCoupon();
            String couponState;
            if (coupon != null) {
                couponState = "已使用优惠券";
                couponStateTextView.setTextColor(0xffde6802);
            } else {
                couponState = "无可用优惠券";
                couponStateTextView.setTextColor(0xff999999);
            }
            couponStateTextView.setText(couponState);

            List<SettlementGoodsItemPOJO> goodsItems = goodsGroup.getItemList();

            for (int itemIndex = 0; itemIndex < goodsItems.size(); itemIndex ++) {
                View itemView = layoutInflater.inflate(R.layout.item_order_list_goods, goodsContainerLayout, false);
                SettlementGoodsItemPOJO goodsItem = goodsItems.get(itemIndex);
                bindGoodsItem(itemView, goodsItem);
                // Each item view goes in at its index, keeping the server's item order.
                goodsContainerLayout.addViewInLayout(itemView, itemIndex, itemView.getLayoutParams());
            }

            mChanelLinearLayout.addViewInLayout(groupView, groupIndex, groupView.getLayoutParams());
        }

        // Activity rows exist only on the single-item path; they go after the last group, at index
        // groupSize.
        if (!fromCart) {
            addActivityViews(groupSize);
        }

        mChanelLinearLayout.requestLayout();
        mChanelLinearLayout.invalidate();
    }

    /**
     * With no selected coupon the row is hidden and couponId keeps its previous value; otherwise
     * couponId takes the selected coupon's id.
     */
    private void refreshCoupon() {
        CouponPOJO coupon = getSelectedCoupon();
        if (coupon == null) {
            ViewHelper.setVisibilityIfChanged(mCouponLayout, View.GONE);
        } else {
            this.couponId = coupon.getId();
            mCouponValueTextView.setText(coupon.getLimitTip());
        }
    }

    /**
     * Returns the first coupon whose selected flag ParseUtils.toBoolean reads as true. Returns
     * null for a null or empty list, or when no coupon is selected.
     */
    private CouponPOJO getSelectedCoupon() {
        List<CouponPOJO> coupons = settlementInfo.getCouponList();

        if (ListUtils.isEmpty(coupons)) {
            return null;
        }

        for (CouponPOJO coupon : coupons) {
            if (ParseUtils.toBoolean(coupon.getSelected())) {
                return coupon;
            }
        }

        return null;
    }

    private void refreshSettlementDetail() {
        // Rebuilds the price breakdown rows in server order; a null list leaves the section empty.
        mSettlementDetailLayout.removeAllViewsInLayout();
        List<KeyValuePOJO> detailList = settlementInfo.getSettlementList();
        if (detailList != null) {
            int index = 0;
            for (KeyValuePOJO keyValuePOJO : detailList) {
                View detailView = layoutInflater.inflate(R.layout.item_settlement_info, mSettlementDetailLayout, false);
                TextView keyTextView = detailView.findViewById(R.id.item_settlement_key);
                TextView valueTextView = detailView.findViewById(R.id.item_settlement_value);

                ViewHelper.bindText(keyTextView, keyValuePOJO.getKey());
                ViewHelper.bindText(valueTextView, keyValuePOJO.getValue());

                mSettlementDetailLayout.addViewInLayout(detailView, index, detailView.getLayoutParams());
                index ++;
            }
        }

        mSettlementDetailLayout.requestLayout();
        mSettlementDetailLayout.invalidate();

        // Writes the currency sign back into settlementInfo's pay amount object before binding it.
        // Example: a text of 99.00 becomes ¥99.00 both in the model and on screen.
        String moneyText = "¥" + settlementInfo.getPayAmount().getText();
        settlementInfo.getPayAmount().setText(moneyText);
        ViewHelper.bindText(mTotalMoneyTextView, settlementInfo.getPayAmount());
    }

    /**
     * A null name, sku, price or channel shows as empty text; a null image leaves the image view
     * as inflated.
     */
    private void bindGoodsItem(View view, SettlementGoodsItemPOJO goodsItem) {
        ImageView goodsImageView = view.findViewById(R.id.item_order_list_goods_img);
        TextView goodsNameTextView = view.findViewById(R.id.item_order_list_goods_name);
        TextView goodsChannelTextView = view.findViewById(R.id.item_order_list_goods_channel);
        TextView goodsSkuTextView = view.findViewById(R.id.item_order_list_goods_sku);
        TextView goodsCountTextView = view.findViewById(R.id.item_order_list_goods_num);
        TextView priceTextView = view.findViewById(R.id.item_order_list_goods_price);

        ImagePOJO imagePOJO = goodsItem.getImage();
        String goodsName = goodsItem.getName();
        String goodsSku = goodsItem.getSku();
        String price = goodsItem.getPrice();
        String channelName = goodsItem.getChannelName();

        if (imagePOJO != null) {
            ImageLoader.loadWithPlaceholder(activity, imagePOJO.getUrl(), R.drawable.ic_placeholder)
                    .into(goodsImageView);
        }

        goodsNameTextView.setText(goodsName == null ? "" : goodsName);
        goodsSkuTextView.setText(goodsSku == null ? "" : goodsSku);
        priceTextView.setText(price == null ? "" : price);
        goodsChannelTextView.setText(channelName == null ? "" : channelName);
        // The buy_count format string receives the item's buy count.
        goodsCountTextView.setText(String.format(getString(R.string.buy_count), goodsItem.getBuyNum()));
    }

    /**
     * index is the position after the goods groups in mChanelLinearLayout. Returns without adding
     * anything when the server sends no activities.
     */
    private void addActivityViews(int index) {
        List<SettlementActivitiesPOJO> activities = settlementInfo.getActivityList();
        if (ListUtils.isEmpty(activities)) {
            return;
        }

        AULinearLayout activityLayout = new AULinearLayout(activity);
        activityLayout.setOrientation(LinearLayout.VERTICAL);

        for (int activityIndex = 0; activityIndex < activities.size(); activityIndex++) {
            SettlementActivitiesPOJO activity = activities.get(activityIndex);
            View activityView = layoutInflater.inflate(R.layout.item_dialog_activity_choose,
                    activityLayout, false);
            TextView activityTextView = activityView.findViewById(R.id.item_dialog_activity_text);
            activityTextView.setText(activity.getName());
            // Any selected value of 1 or more shows the row as selected.
            activityTextView.setSelected(activity.getSelected() >= 1);
            // The position tag lets the shared click listener find the activity in
            // settlementInfo's current list at click time.
            activityTextView.setTag(R.id.id_position, activityIndex);
            activityLayout.addViewInLayout(activityTextView, activityIndex, activityTextView.getLayoutParams());

            activityTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int)view.getTag(R.id.id_position);
                    SettlementActivitiesPOJO activity = settlementInfo.getActivityList().get(index);

                    activityId = activity.getId();
                    // Flips the state: an activity whose selected value is 0 is being turned on,
                    // and any other value turns it off.
                    activitySelected = activity.getSelected() == 0;
                    updateActivitySelection();
                }
            });
        }

        mChanelLinearLayout.addViewInLayout(activityLayout, index,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Applies the toggle locally before asking the server: the toggled activity takes the new
     * state, other rows stay unless the mutex rule below clears them. Example: turning on id 7
     * while activity 3 is selected with mutex ids [7] leaves 7 selected and 3 cleared.
     */
    private void updateActivitySelection() {
        for (SettlementActivitiesPOJO activity : settlementInfo.getActivityList()) {
            int selected;
            if (activityId == activity.getId()) {
                selected = (activitySelected ? 1 : 0);
            } else if (activity.getSelected() == 1 && !ListUtils.isEmpty(activity.getMutexActIds()) && activity.getMutexActIds().contains(activityId)) {
                // deselect activities that are mutually exclusive with the toggled one
                selected = 0;
            } else {
                continue;
            }
            activity.setSelected(selected);
        }

        // The reload sends the updated selection, so the server recomputes the settlement with it.
        reloadSettlement();
    }

    /**
     * Collects, in list order, the ids of activities whose selected value is exactly 1; empty when
     * there are none.
     */
    private List<Long> getSelectedActivityIds() {
        List<Long> actIds = new ArrayList<>();
        List<SettlementActivitiesPOJO> activities = settlementInfo.getActivityList();
        if (ListUtils.isEmpty(activities)) {
            return actIds;
        }
        for (SettlementActivitiesPOJO activity : activities) {
            if (activity.getSelected() == 1) {
                actIds.add(activity.getId());
            }
        }

        return actIds;
    }

    /**
     * The dialog is created once and reused, but its coupons are reset from the current
     * settlementInfo on each opening, since reloads replace the list.
     */
    private void showCouponDialog() {
        if (couponDialog == null) {
            couponDialog = new CouponChooseDialog(activity);
            couponDialog.setOnItemBindListener(new OnItemBindListener() {
                @Override
                public void bindView(View view, int position) {
                    couponDialog.dismiss();
                    // position indexes the coupon list as it is at pick time. Picking the coupon
                    // already in couponId does nothing; any other pick triggers a reload with the
                    // new id.
                    CouponPOJO coupon = settlementInfo.getCouponList().get(position);
                    long selectCouponId = coupon.getId();
                    if (selectCouponId != couponId) {
                        couponId = selectCouponId;
                        reloadSettlement();
                    }
                }
            });
        }

        couponDialog.setCoupons(settlementInfo.getCouponList());
        couponDialog.show();
    }


    @OnClick({R2.id.navigation_back,
            R2.id.settlement_receiver_info,
            R2.id.settlement_payment_quick,
            R2.id.settlement_payment_other,
            R2.id.settlement_coupon
    })
    public void doClick(View view) {
        // Both pay buttons need a chosen address (nonzero addressId) before anything is sent.
        int id = view.getId();
        if (id == R.id.navigation_back) {
            finish();
        } else if (id == R.id.settlement_receiver_info) {
            gotoAddressList();
        } else if (id == R.id.settlement_payment_quick) {
            if (addressId != 0) {
                submitOrder();
            } else {
                ToastUtil.showResToast(R.string.please_choose_address);
            }
        } else if (id == R.id.settlement_payment_other) {
            // The other-payment screen returns through onActivityResult with request code 2, which
            // stores the chosen type and submits right away.
            if (addressId != 0) {
                // request code 2: payment type selection
                AppRouter.startPaymentSelect(activity, null,
                        settlementInfo.getPayTypeList(),
                        PaymentHelper.getPaymentType(),
                        2);
            } else {
                ToastUtil.showResToast(R.string.please_choose_address);
            }
        } else if (id == R.id.settlement_coupon) {
            showCouponDialog();
        }
    }

    @OnTextChanged(R2.id.user_remark)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        // s.length() counts the characters typed so far; 140 is the shown limit.
        String remarkLeft = String.format(getString(R.string.user_remark_limit), s.length(), 140);
        mRemarkLimitTextView.setText(remarkLeft);
    }

    /**
     * The chosen address comes back in onActivityResult, which reloads only when its id differs
     * from addressId.
     */
    private void gotoAddressList() {
        // request code 1: address selection
        AppRouter.startAddressListForResult(activity,
                new StatisticalData("结算页"),
                1);
    }

    /**
     * Like reloadSettlement, picks the cart or single-item endpoint by fromCart.
     */
    private void submitOrder() {
        if (fromCart) {
            createOrderFromCart();
        } else {
            createOrderFromDetail();
        }
    }

    private void reloadSettlement() {
        if (fromCart) {
            fetchSettlementFromCart();
        } else {
            fetchSettlementFromDetail();
        }
    }

    /**
     * Sends cartAndActList always, and addressId and couponIdList only when nonzero. Example:
     * addressId 5 with couponId 0 gives the keys cartAndActList and addressId.
     */
    private void fetchSettlementFromCart() {
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("cartAndActList", cartAndActArray);

        if (addressId != 0) {
            jsonObject.put("addressId", addressId);
        }

        if (couponId != 0) {
            List<Long> couponIdList = new ArrayList<>();
            couponIdList.add(couponId);
            jsonObject.put("couponIdList", couponIdList);
        }

        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // callbacks can touch the views directly.
        addSubscription(ApiClient.getService()
                .getSettlement(ApiClient.buildRequest("settlement.fromCart", jsonObject, new StatisticalData("结算页")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<SettlementPOJO>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<SettlementPOJO> result) {
                        super.onSuccess(result);
                        // 0: hide the reload view
                        mReloadView.setStatus(0);

                        // The response replaces the whole settlement, so the redraw picks up the
                        // server's address, coupon and activity selections.
                        settlementInfo = result.getData();
                        refreshViews();
                    }

                    @Override
                    public void onFailure(GsonResult<SettlementPOJO> result) {
                        super.onFailure(result);
                        // 3: show the error state
                        mReloadView.setStatus(3);
                    }
                })
        );
    }

    /**
     * Sends the item fields plus the current selections: selectedActIds for all selected
     * activities, and opActId with opActSelected only after an activity was toggled. Example: no
     * address, coupon, selection or toggle gives just itemId, skuId, buyNum and channelType.
     */
    private void fetchSettlementFromDetail() {
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("itemId", goodsId);
        jsonObject.put("skuId", skuId);
        jsonObject.put("buyNum", buyNum);
        jsonObject.put("channelType", channelType);

        if (addressId != 0) {
            jsonObject.put("addressId", addressId);
        }

        List<Long> actIds = getSelectedActivityIds();
        if (!ListUtils.isEmpty(actIds)) {
            jsonObject.put("selectedActIds", actIds);
        }

        if (activityId > 0) {
            jsonObject.put("opActId", activityId);
            jsonObject.put("opActSelected", activitySelected);
        }

        if (couponId != 0) {
            List<Long> couponIdList = new ArrayList<>();
            couponIdList.add(couponId);
            jsonObject.put("couponIdList", couponIdList);
        }

        addSubscription(ApiClient.getService()
                .getSettlement(ApiClient.buildRequest("settlement.fromDetail", jsonObject, new StatisticalData("结算页")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<SettlementPOJO>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<SettlementPOJO> result) {
                        super.onSuccess(result);
                        // 0: hide the reload view
                        mReloadView.setStatus(0);

                        settlementInfo = result.getData();
                        refreshViews();
                    }

                    @Override
                    public void onFailure(GsonResult<SettlementPOJO> result) {
                        super.onFailure(result);
                        // 3: show the error state
                        mReloadView.setStatus(3);
                    }
                })
        );
    }

    /**
     * Posts the order with the payment type and addressId, which doClick has checked as nonzero.
     * Cart ids, coupon and a non-empty remark are added when present.
     */
    private void createOrderFromCart() {
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("selectedPayType", paymentType);
        jsonObject.put("addressId", addressId);

        if (cartAndActArray != null && cartAndActArray.size() > 0) {
            jsonObject.put("cartAndActList", cartAndActArray);
        }

        if (couponId != 0) {
            List<Long> couponIdList = new ArrayList<>();
            couponIdList.add(couponId);
            jsonObject.put("couponIdList", couponIdList);
        }

        String userRemark = mRemarkEditText.getText().toString();
        if (!TextUtils.isEmpty(userRemark)) {
            jsonObject.put("desc", userRemark);
        }

        addSubscription(ApiClient.getService()
                .getPayResult(ApiClient.buildRequest("order.createOrderFromCart", jsonObject, new StatisticalData("结算页")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<PayResultPOJO>>(activity, true) {
                    @Override
                    public void onSuccess(GsonResult<PayResultPOJO> result) {
                        super.onSuccess(result);
                        // payResult is stored before pay starts because the payment callbacks read
                        // its order number.
                        payResult = result.getData();
                        PaymentHelper.getInstance().pay(paymentType, activity, payResult, SettlementActivity.this);
                    }
                })
        );
    }

    /**
     * Builds the same order request as the cart path, but with the item fields, and selected
     * activities go under actIdList rather than selectedActIds.
     */
    public void createOrderFromDetail() {
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("itemId", goodsId);
        jsonObject.put("skuId", skuId);
        jsonObject.put("buyNum", buyNum);
        jsonObject.put("channelType", channelType);

        jsonObject.put("selectedPayType", paymentType);
        jsonObject.put("addressId", addressId);

        List<Long> actIds = getSelectedActivityIds();
        if (!ListUtils.isEmpty(actIds)) {
            jsonObject.put("actIdList", actIds);
        }

        if (couponId != 0) {
            List<Long> couponIdList = new ArrayList<>();
            couponIdList.add(couponId);
            jsonObject.put("couponIdList", couponIdList);
        }

        String userRemark = mRemarkEditText.getText().toString();
        if (!TextUtils.isEmpty(userRemark)) {
            jsonObject.put("desc", userRemark);
        }

        addSubscription(ApiClient.getService()
                .getPayResult(ApiClient.buildRequest("order.createOrderFromDetail", jsonObject, new StatisticalData("结算页")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<PayResultPOJO>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<PayResultPOJO> result) {
                        super.onSuccess(result);
                        payResult = result.getData();
                        PaymentHelper.getInstance().pay(paymentType, activity, payResult, SettlementActivity.this);
                    }
                })
        );
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored; data is read only for RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                AddressPOJO address = (AddressPOJO) data.getSerializableExtra("address");
                // Reloads only for a different address, so picking the same one again sends no
                // request.
                if (address != null && address.getId() != addressId) {
                    addressId = address.getId();
                    reloadSettlement();
                }
                break;

            case 2:
                // A missing extra gives 0. The type is saved through PaymentHelper, where initData
                // reads it on later launches, and the order is submitted at once with it.
                paymentType = data.getIntExtra("payment", 0);
                PaymentHelper.savePaymentType(paymentType);
                mQuickPayTextView.setText(PaymentTypeEnum.valueOf(paymentType).getTypeName());
                submitOrder();
                break;

            default:
                break;
        }
    }

    /**
     * Payment callbacks from PaymentHelper: success, failure and cancel each show a message, open
     * the order detail for payResult's order number and close the checkout.
     */
    @Override
    public void onSuccess() {
        ToastUtil.showToast("支付成功");
        AppRouter.startOrderDetail(activity, null, payResult.getOrderNum());
        finish();
    }

    @Override
    public void onFailure(String errMsg) {
        // An empty or null error message falls back to a fixed failure text.
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = "支付失败";
        }
        ToastUtil.showToast(errMsg);
        AppRouter.startOrderDetail(activity, null, payResult.getOrderNum());
        finish();
    }

    @Override
    public void onCancel() {
        ToastUtil.showToast("支付取消");
        AppRouter.startOrderDetail(activity, null, payResult.getOrderNum());
        finish();
    }
}
