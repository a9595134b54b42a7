/*
 * Lets the user pick a channel and the product's spec values and a quantity, then add to cart or
 * buy now. setSku flattens each spec combination into one SkuItemPOJO per channel, with the
 * channel as the first value. onViewCreated shows one SkuView row per name, and each change in a
 * row runs onSkuValueSelected. That method rebuilds the summary text, narrows the other rows
 * through SkuUtil, looks up the matching item and updates price and stock. The quantity buttons
 * and the two actions require a matched item, and the actions pass its id, the count and the
 * channel type to OnSkuActionListener. setSku and setPreviewData must run before the view is
 * created, because row building reads their data.
 */
package com.mivonor.brinodor.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinodor.common.bean.ImagePOJO;
import com.brinodor.common.bean.SkuChannelPOJO;
import com.brinodor.common.bean.SkuItemPOJO;
import com.brinodor.common.bean.SkuPOJO;
import com.brinodor.common.bean.SkuValuePOJO;
import com.brinodor.common.bean.SkuValuesPOJO;
import com.brinodor.common.dialog.BaseDialog;
import com.brinodor.common.event.GoodsDetailSKUViewOpreateEvent;
import com.brinodor.common.event.RxEventBus;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.ParseUtils;
import com.brinodor.common.util.ToastUtil;
import com.brinodor.common.view.AULabelImageView;
import com.brinodor.common.view.AULinearLayout;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.utils.SkuUtil;
import com.mivonor.brinodor.utils.TrackingHelper;
import com.mivonor.brinodor.view.SkuView;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class SkuDialog extends BaseDialog {

    private SkuPOJO sku;
    private ImagePOJO image;
    private String price;
    private int initialNum;
    private OnSkuActionListener listener;
    private SkuView.OnCheckedChangedListener checkedChangeListener;
    /**
     * 0 shows both bottom buttons, 1 only add to cart, 2 only buy now; any other value makes
     * updateBottomButtons throw.
     */
    private int dialogType = 0;

    @BindView(R.id.dialog_sku_scroll)
    ScrollView mScrollView;
    @BindView(R.id.dialog_sku_img)
    AULabelImageView mImageView;
    @BindView(R.id.dialog_sku_price)
    TextView mPriceTextView;
    @BindView(R.id.dialog_sku_stock)
    TextView mStockTextView;
    @BindView(R.id.dialog_sku_selected_info)
    TextView mSelectedInfoTextView;
    @BindView(R.id.dialog_sku_container)
    AULinearLayout mSkuContainer;
    @BindView(R.id.dialog_sku_num)
    TextView mNumTextView;
    @BindView(R.id.dialog_sku_add_to_cart)
    LinearLayout mAddToCartLayout;
    @BindView(R.id.dialog_sku_add_to_cart_money)
    TextView mAddToCartMoneyTextView;
    @BindView(R.id.dialog_sku_buy_now)
    LinearLayout mBuyNowLayout;
    @BindView(R.id.dialog_sku_buy_now_money)
    TextView mBuyNowMoneyTextView;
    @BindView(R.id.lin_bottom)
    LinearLayout bottom;

    /**
     * One entry per spec combination and channel, filled by setSku.
     */
    private List<SkuItemPOJO> skuItems = new ArrayList<>();
    /**
     * Stock shown while the selection is incomplete; nothing in the shown code changes it from 0.
     */
    private int defaultStock = 0;
    /**
     * Replaced by each findMatchingSku result, which may be null.
     */
    private SkuItemPOJO selectedItem = new SkuItemPOJO();

    public void setDialogType(int type) {
        this.dialogType = type;
        // Views are null before binding, and onViewCreated applies the type at that point, so this
        // refreshes only when the views are already bound.
        if (mAddToCartLayout != null && mBuyNowLayout != null) {
            updateBottomButtons();
        }
    }

    public SkuDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dialog_sku;
    }

    /**
     * 初始化
     */
    @Override
    public void onViewCreated(View root) {
        super.onViewCreated(root);
        registerScrollView(mScrollView);

        TrackingHelper.reportEvent("init---","init");
        updateBottomButtons();
        // The listener must exist before populateSkuViews hands it to each new SkuView; in the
        // reverse order the rows would get a null listener.
        initCheckListener();
        populateSkuViews();
    }

    public void setPreviewData(ImagePOJO image, String price, int initialNum) {
        this.image = image;
        this.price = price;
        this.initialNum = initialNum;
    }

    public void setSku(SkuPOJO sku) {
        this.sku = sku;
        // The channel title becomes row 0, matching the channel value that the loop below places
        // first in every item.
        this.sku.getSkuNames().add(0, "渠道");
        // For example, 2 spec combinations sold on 3 channels give 6 items, each valued [channel,
        // spec values...] with that channel's price and total stock.
        for (SkuValuesPOJO item : this.sku.getSkuValues()) {
            List<SkuValuePOJO> values = item.getValues();
            for (SkuChannelPOJO channel : item.getSkuChannels()) {
                List<SkuValuePOJO> channelValues = new ArrayList<>();
                channelValues.add(new SkuValuePOJO(channel.getChannelName(), null, channel.getChannelType()));
                channelValues.addAll(values);
                SkuItemPOJO skuItem = new SkuItemPOJO(item.getId(), channel.getPrice(), channel.getTotalStock(), channelValues);
                skuItems.add(skuItem);
            }
        }
    }

    public void setListener(OnSkuActionListener listener) {
        this.listener = listener;
    }

    public String getSelectedInfo() {
        return mSelectedInfoTextView.getText().toString();
    }

    @OnClick({R.id.dialog_sku_plus, R.id.dialog_sku_minus, R.id.dialog_sku_add_to_cart, R.id.dialog_sku_buy_now, R.id.dialog_sku_close})
    public void doClick(View view) {
        if (!ClickUtils.isValidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.dialog_sku_add_to_cart: //添加到购物车
                // The four count- and action-dependent cases share this guard: without a usable
                // matched item a prompt toast is shown and nothing else happens.
                if (selectedItem == null || selectedItem.getSkuValuePOJOS() == null || selectedItem.getSkuValuePOJOS().size() < mScrollView.getChildCount()) {
                    ToastUtil.showResToast(R.string.sku_toast);
                    return;
                }
                if (listener != null) {
                    // Text that is not a number falls back to a count of 1.
                    int num = ParseUtils.parseInt(mNumTextView.getText().toString(), 1);
                    listener.onAddToCart(selectedItem.getSkuId(), num, getSelectedChannelType());
                }
                // Closes after notifying, and also when no listener is set.
                dismiss();
                break;
            case R.id.dialog_sku_buy_now: //立即购买
                if (selectedItem == null || selectedItem.getSkuValuePOJOS() == null || selectedItem.getSkuValuePOJOS().size() < mScrollView.getChildCount()) {
                    ToastUtil.showResToast(R.string.sku_toast);
                    return;
                }
                if (listener != null) {
                    int num = ParseUtils.parseInt(mNumTextView.getText().toString(), 1);
                    listener.onBuyNow(selectedItem.getSkuId(), num, getSelectedChannelType());
                }
                dismiss();
                break;
            case R.id.dialog_sku_minus: //数量减一
                if (selectedItem == null || selectedItem.getSkuValuePOJOS() == null || selectedItem.getSkuValuePOJOS().size() < mScrollView.getChildCount()) {
                    ToastUtil.showResToast(R.string.sku_toast);
                    return;
                }
                // The lower bound is 1: pressing minus at "1" is refused with a toast.
                if (ParseUtils.parseInt(mNumTextView.getText().toString(), 1) > 1) {
                    changeNum(-1);
                } else {
                    ToastUtil.showToast("数量不能为0");
                }
                break;
            case R.id.dialog_sku_plus: //数量加一
                if (selectedItem == null || selectedItem.getSkuValuePOJOS() == null || selectedItem.getSkuValuePOJOS().size() < mScrollView.getChildCount()) {
                    ToastUtil.showResToast(R.string.sku_toast);
                    return;
                }
                // The upper bound is the matched item's stock; with stock 5, plus stops at 5.
                if (ParseUtils.parseInt(mNumTextView.getText().toString(), 1) < selectedItem.getStock()) {
                    changeNum(1);
                } else {
                    ToastUtil.showToast("已达到最大库存");
                }
                break;
            case R.id.dialog_sku_close: //关闭
                dismiss();
                break;
        }
    }

    /**
     * 改变数量
     *
     * @param add +1  -1
     */
    private void changeNum(int add) {
        // Reads the shown count (1 if it cannot be parsed) and writes back the sum, e.g. "3" with
        // -1 gives "2"; callers enforce the bounds.
        int num = ParseUtils.parseInt(mNumTextView.getText().toString(), 1) + add;
        mNumTextView.setText(String.valueOf(num));
    }

    /**
     * 构建提示选择的文本
     */
    private String buildPromptText() {
        StringBuilder source = new StringBuilder("请选择 \"");
        // Joins every row title with spaces inside quotes, so rows titled A and B give the prompt
        // followed by "A B".
        int count = mSkuContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i != 0) {
                source.append(" ");
            }
            SkuView child = (SkuView) mSkuContainer.getChildAt(i);
            source.append(child.getTitle());
        }
        source.append("\"");
        TrackingHelper.reportEventDetail("-----",source.toString());
        return source.toString();
    }

    /**
     * 初始化数据
     */
    private void populateSkuViews() {
        //默认设置
        mNumTextView.setText(String.valueOf(initialNum));
        // Shows the preview price and the default stock until every row has a choice.
        updatePriceAndStock(price, defaultStock);
        ViewHelper.bindImage(mImageView, image);
        ViewGroup.LayoutParams params = mScrollView.getLayoutParams();
        // Uses a taller list for more than two rows; after setSku, one spec name plus the channel
        // makes two rows and 220dp.
        params.height = SmartUtil.dp2px(sku.getSkuNames().size() > 2 ? 288.0F : 220.0F);
        mScrollView.setLayoutParams(params);
        mSkuContainer.removeAllViewsInLayout();

        List<String> names = sku.getSkuNames();
        for (int i = 0; i < names.size(); i++) {
            SkuView view = new SkuView(getContext());
            view.setOnCheckedChangedListener(checkedChangeListener);
            String name = names.get(i);
            view.setTitle(name);
            // Row i is filled from SkuUtil.getSkuValuesAt at index i; because setSku put the
            // channel first, row 0 offers the channels.
            view.setSkuTags(i, SkuUtil.getSkuValuesAt(skuItems, i));
            mSkuContainer.addViewInLayout(view, i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mSkuContainer.requestLayout();
        mSkuContainer.invalidate();

        mSelectedInfoTextView.setText(buildPromptText());

        // Runs one selection pass as if row 0 had changed, so the summary, row states and price
        // match the initial state.
        onSkuValueSelected(0);
    }

    /**
     * 初始化监听 处理更改选项
     */
    private void initCheckListener() {
        checkedChangeListener = new SkuView.OnCheckedChangedListener() {

            @Override
            public void onCheckedChanged(View view, int position) {
                // The row index comes from the view's id_position tag, not from the position
                // argument.
                int skuPosition = (int) view.getTag(R.id.id_position);
                onSkuValueSelected(skuPosition);
            }
        };
    }

    private void onSkuValueSelected(int position) {
        int count = mSkuContainer.getChildCount();
        StringBuilder source = new StringBuilder("已选择 \"");
        // Counts rows that have a selected tag; the summary is used only when this reaches the row
        // count.
        int complete = 0;

        List<SkuValuePOJO> tags = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SkuView child = (SkuView) mSkuContainer.getChildAt(i);
            SkuValuePOJO tag = child.getSelectedTag();
            tags.add(tag);
            if (tag != null) {
                complete++;
                if (i != 0) {
                    source.append(" ");
                }
                // Row 1, the first spec row after the channel row, sets the product image.
                if (i == 1) {
                    ViewHelper.bindImage(mImageView, tag.getImage());
                }
                source.append(tag.getValue());
            }
        }
        source.append("\"");

        // Unless every row has a value, the prompt text replaces the partial summary.
        if (complete != count) {
            source = new StringBuilder(buildPromptText());
        }
        mSelectedInfoTextView.setText(source.toString());

        //更新sku数据
        refreshOtherSkus(position, tags);

        if (complete == count) {
            selectedItem = SkuUtil.findMatchingSku(skuItems, tags);
            // Every row is chosen but no item matches: an error toast is shown and price and stock
            // keep their previous values.
            if (selectedItem == null) {
                ToastUtil.showResToast(R.string.error_system);
            } else {
                updatePriceAndStock(selectedItem.getPrice(), selectedItem.getStock());
            }
        } else {
            // A partial choice still stores the lookup result, and the preview price with the
            // default stock is shown again.
            selectedItem = SkuUtil.findMatchingSku(skuItems, tags);
            updatePriceAndStock(price, defaultStock);
        }
        TrackingHelper.reportEvent("=====",mSelectedInfoTextView.getText().toString().trim());
        // Publishes the trimmed summary on the event bus with code 0 for subscribers outside the
        // dialog.
        RxEventBus.getInstance().post(0, new GoodsDetailSKUViewOpreateEvent(mSelectedInfoTextView.getText().toString().trim()));
    }

    private void updatePriceAndStock(String price, int stock) {
        // The stock count is formatted with the stock_count string resource; the price is shown
        // with a "¥ " prefix on all three price views.
        mStockTextView.setText(String.format(getContext().getString(R.string.stock_count), stock));
        mPriceTextView.setText("¥ " + price);
        mAddToCartMoneyTextView.setText("¥ " + price);
        mBuyNowMoneyTextView.setText("¥ " + price);
    }

    /**
     * 更新未选择的sku数据
     *
     * @param selectedIndex 当前选择项
     */
    private void refreshOtherSkus(int selectedIndex, List<SkuValuePOJO> selectedValues) {
        int count = mSkuContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            SkuView view = (SkuView) mSkuContainer.getChildAt(i);
            // The row that just changed keeps its state; every other row is reset from the values
            // SkuUtil.filterSkuValues returns for its index.
            if (selectedIndex != i) {
                //更新sku
                List<SkuValuePOJO> values = SkuUtil.filterSkuValues(skuItems, i, selectedValues);
                view.setSelectedState(values);
            }
        }
    }

    /**
     * 初始化底部按钮
     */
    private void updateBottomButtons() {
        switch (dialogType) {
            case 1:
                ViewHelper.setVisibilityIfChanged(mAddToCartLayout, View.VISIBLE);
                ViewHelper.setVisibilityIfChanged(mBuyNowLayout, View.GONE);
                break;
            case 2:
                ViewHelper.setVisibilityIfChanged(mAddToCartLayout, View.GONE);
                ViewHelper.setVisibilityIfChanged(mBuyNowLayout, View.VISIBLE);
                break;
            case 0:
                ViewHelper.setVisibilityIfChanged(mAddToCartLayout, View.VISIBLE);
                ViewHelper.setVisibilityIfChanged(mBuyNowLayout, View.VISIBLE);
                bottom.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                mAddToCartLayout.setBackgroundResource(R.drawable.shape_333333_corner2dp_new);
                mBuyNowLayout.setBackgroundResource(R.drawable.shape_fe6802_corner2dp_new);
                // Returns early to keep the _new backgrounds and no dividers; cases 1 and 2
                // continue to the shared styling below.
                return;
            default:
                throw new InvalidParameterException("弹窗类型错误");
        }
        // Styling for a single button: plain backgrounds and a divider between the children of
        // bottom.
        mAddToCartLayout.setBackgroundResource(R.drawable.shape_333333_corner2dp);
        mBuyNowLayout.setBackgroundResource(R.drawable.shape_fe6802_corner2dp);
        bottom.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    /**
     * 获取渠道类型
     */
    private int getSelectedChannelType() {
        int channelType = 0;
        int count = mSkuContainer.getChildCount();
        // With no rows the type is 0; otherwise row 0's selected channel counts only when it
        // equals one of the matched item's values, and 0 is returned if not.
        if (count > 0) {
            SkuValuePOJO tag = ((SkuView) mSkuContainer.getChildAt(0)).getSelectedTag();
            List<SkuValuePOJO> values = selectedItem.getSkuValuePOJOS();
            for (SkuValuePOJO value : values) {
                if (tag.equals(value)) {
                    channelType = tag.getChannelType();
                    break;
                }
            }
        }
        return channelType;
    }

    /**
     * Receives the matched item's id, the chosen count and the channel type taken from row 0.
     */
    public interface OnSkuActionListener {
        //加入购物车
        void onAddToCart(long skuId, int num, int channelType);

        //马上购买
        void onBuyNow(long skuId, int num, int channelType);
    }
}
