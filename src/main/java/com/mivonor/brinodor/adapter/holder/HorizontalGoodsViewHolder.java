/*
 * Binds one goods item into an AUHorizontalGoodsView that is itself the item view. bindGoods
 * stores the item and hands the view a GoodsProvider whose callbacks read the holder's current
 * goods field each time the view asks for a name, label, image, source, price, original price or
 * stock. The provider and the click listener are created on the first bind and reused for later
 * items. The styled flag is false only until the first setGoodsProvider call returns, so style
 * branches take effect only on callbacks made before that point, while text, image and visibility
 * are refreshed on every call.
 */
package com.mivonor.brinodor.adapter.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.GoodsPOJO;
import com.brinodor.common.bean.ImagePOJO;
import com.brinodor.common.bean.ItemStylePOJO;
import com.brinodor.common.util.JumpUtil;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.view.AUHorizontalGoodsView;
import com.brinodor.common.view.AULabelImageView;
import com.mivonor.brinodor.R;

public class HorizontalGoodsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Every style branch in the provider checks this flag, so styles are applied during the first
     * hand-off and later binds change only content.
     */
    private boolean styled;
    /**
     * Its callbacks close over the holder rather than a particular item, so they pick up whichever
     * goods is stored when they run.
     */
    private AUHorizontalGoodsView.GoodsProvider goodsProvider;
    private GoodsPOJO goods;
    private AUHorizontalGoodsView goodsView;
    /**
     * May be null, in which case each style lookup below passes null to ViewHelper.applyTextStyle.
     */
    private ItemStylePOJO itemStyle;
    private Context context;
    private View.OnClickListener itemClickListener;

    public HorizontalGoodsViewHolder(View itemView, ItemStylePOJO itemStyle) {
        super(itemView);
        this.itemStyle = itemStyle;
        this.context = itemView.getContext();
        this.goodsView = (AUHorizontalGoodsView) itemView;
    }

    public void bindGoods(GoodsPOJO newGoods) {
        // Same object as last time, so the provider and listener are already in place and nothing
        // is redone.
        if (this.goods == newGoods) {
            return;
        }
        this.goods = newGoods;

        // 如果provider为null，则创建新的provider，否则重用原先的provider
        if (goodsProvider == null) {
            goodsProvider = new AUHorizontalGoodsView.GoodsProvider() {
                @Override
                public int getCount() {
                    // The view is told there is one label per entry in the text label list, and
                    // bindLabel then reads the entry at that index.
                    return ListUtils.getSize(goods.getTextLabelList());
                }

                @Override
                public void bindCart(ImageView cartView) {
                }

                @Override
                public void bindName(TextView nameView) {
                    if (!styled) {
                        ViewHelper.applyTextStyle(nameView, itemStyle == null ? null : itemStyle.getNameStyle());
                    }
                    ViewHelper.setTextIfChanged(nameView, goods.getName());
                }

                @Override
                public void bindLabel(TextView labelView, int index) {
                    if (!styled) {
                        // Label chip look: white fill, 1px light grey border, 2dp corners, 1.5dp
                        // vertical and 5dp horizontal padding, and dark 12sp text.
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setColor(0xffffffff);
                        drawable.setStroke(1, 0xffdddddd);
                        drawable.setCornerRadius(DimensionUtils.dpToPx(2.0f));
                        labelView.setBackground(drawable);
                        int paddingTop = DimensionUtils.dpToPx(1.5f);
                        int paddingStart = DimensionUtils.dpToPx(5.0f);
                        labelView.setPadding(paddingStart, paddingTop, paddingStart, paddingTop);
                        labelView.setTextColor(0xff333333);
                        labelView.setTextSize(12);
                    }
                    ViewHelper.setTextIfChanged(labelView, goods.getTextLabelList().get(index));
                }

                @Override
                public void bindImage(AULabelImageView imageView) {
                    ImagePOJO image = goods.getImage();
                    // The aspect ratio comes from the image data and is set on the view before the
                    // image itself is bound.
                    imageView.setProportion(image.getProportion());
                    ViewHelper.bindImageWithPlaceholders(imageView, image, 0, R.drawable.ic_placeholder);
                }

                @Override
                public void bindFrom(TextView fromView) {
                    // Visibility follows each bound item; the style is applied only while styled is
                    // false.
                    String from = goods.getItemSource();// 货物来源
                    // The text is still set below in both branches, so a reused view never keeps
                    // an earlier item's source text.
                    if (TextUtils.isEmpty(from)) {
                        ViewHelper.setVisibilityIfChanged(fromView, View.GONE);
                    } else {
                        ViewHelper.setVisibilityIfChanged(fromView, View.VISIBLE);
                        if (!styled) {
                            ViewHelper.applyTextStyle(fromView, itemStyle == null ? null : itemStyle.getSourceStyle());
                        }
                    }
                    ViewHelper.setTextIfChanged(fromView, goods.getItemSource());
                }

                @Override
                public void bindPrice(TextView priceView) {
                    // Price, original price and stock follow the same pattern: the style from the
                    // matching itemStyle entry applies only while styled is false, and the text is
                    // set every time.
                    if (!styled) {
                        ViewHelper.applyTextStyle(priceView, itemStyle == null ? null : itemStyle.getPriceStyle());
                    }
                    ViewHelper.setTextIfChanged(priceView, goods.getPrice());
                }

                @Override
                public void bindOldPrice(TextView oldPriceView) {
                    if (!styled) {
                        ViewHelper.applyTextStyle(oldPriceView, itemStyle == null ? null : itemStyle.getDiscountStyle());
                    }
                    ViewHelper.setTextIfChanged(oldPriceView, goods.getOriginalPrice());// 原价
                }

                @Override
                public void bindStock(TextView stockView) {
                    if (!styled) {
                        ViewHelper.applyTextStyle(stockView, itemStyle == null ? null : itemStyle.getStockStyle());
                    }
                    ViewHelper.setTextIfChanged(stockView, goods.getStock());// 剩余几件
                }
            };
        }
        // Called for every new item, even though the provider object is reused; this is the only
        // place this class hands the provider to the view.
        goodsView.setGoodsProvider(goodsProvider);
        // From here on the provider's style branches are skipped for this holder.
        styled = true;

        // Like the provider, the listener reads goods only when clicked, so one instance serves
        // every item.
        if (itemClickListener == null) {
            itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The jump happens only when ClickUtils.isValidClick allows it, and its target
                    // comes from the goods bound at click time.
                    if (ClickUtils.isValidClick()) {
                        JumpUtil.jump(context, goods.getJump(), null);
                    }
                }
            };
        }
        goodsView.setOnClickListener(itemClickListener);
    }
}
