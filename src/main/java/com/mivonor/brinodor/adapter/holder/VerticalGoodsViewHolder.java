/*
 * Binds one goods item into an AUVerticalGoodsView by handing the view a GoodsProvider whose
 * callbacks fill the image, name, labels, channel, prices and stock. The provider and the click
 * listener are each created on the first bind and reused afterwards. Both read the holder's goods
 * field when called, so they always work on the most recently bound item. The shared bound flag
 * limits text styles and label decoration to the first setGoodsProvider call, while text, image
 * proportion and price colour are refreshed on every bind.
 */
package com.mivonor.brinodor.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.GoodsPOJO;
import com.brinodor.common.bean.ImagePOJO;
import com.brinodor.common.bean.ItemStylePOJO;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.JumpUtil;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.StringUtils;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.view.AULabelImageView;
import com.brinodor.common.view.AUVerticalGoodsView;
import com.mivonor.brinodor.R;

public class VerticalGoodsViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    /**
     * May be null; each style lookup below then passes null to applyTextStyle.
     */
    private ItemStylePOJO itemStyle;
    private AUVerticalGoodsView goodsView;

    /**
     * False until the first bind finishes; gates the one-time styling in every provider callback.
     */
    private boolean bound;
    private GoodsPOJO goods;
    private View.OnClickListener clickListener;
    private AUVerticalGoodsView.GoodsProvider goodsProvider;

    public VerticalGoodsViewHolder(View itemView, ItemStylePOJO itemStyle) {
        super(itemView);
        this.itemStyle = itemStyle;
        this.context = itemView.getContext();
        goodsView = (AUVerticalGoodsView) itemView;
    }

    public void bind(GoodsPOJO goods) {
        // Compares by reference: rebinding the same object skips everything, while a different
        // object with equal contents is rebound in full.
        if (this.goods == goods) {
            return;
        }
        this.goods = goods;

        // The anonymous provider reads VerticalGoodsViewHolder.this.goods at call time rather than
        // capturing a value, which is what lets one instance serve every later bind.
        if (goodsProvider == null) {
            goodsProvider = new AUVerticalGoodsView.GoodsProvider() {
                @Override
                public int getLabelCount() {
                    // bindLabel indexes the same list, so any index it receives must stay below
                    // this count.
                    return ListUtils.getSize(VerticalGoodsViewHolder.this.goods.getTextLabelList());
                }

                @Override
                public void bindImage(AULabelImageView imageView) {
                    ImagePOJO image = VerticalGoodsViewHolder.this.goods.getImage();
                    // The proportion follows each bound goods. bound stays false only until the
                    // first setGoodsProvider call returns, so one-time styling (text styles, label
                    // background) is applied only during the first bind.
                    imageView.setProportion(image.getProportion());
                    ViewHelper.bindImageWithPlaceholders(imageView, image, 0, R.drawable.ic_placeholder);
                }

                @Override
                public void bindName(TextView nameView) {
                    if (!bound) {
                        ViewHelper.applyTextStyle(nameView, (itemStyle == null) ? null : itemStyle.getNameStyle());
                    }
                    ViewHelper.setTextIfChanged(nameView, VerticalGoodsViewHolder.this.goods.getName());
                }

                @Override
                public void bindLabel(TextView labelView, int index) {
                    if (!bound) {
                        // Label background, padding, colour and the 12sp text size are set only
                        // once; because the holder's views are recycled, later items keep this
                        // decoration.
                        GradientDrawable background = new GradientDrawable();
                        background.setColor(Color.WHITE);
                        background.setStroke(1, 0xFFDDDDDD);
                        background.setCornerRadius(DimensionUtils.dpToPx(2.0F));
                        labelView.setBackground(background);

                        int paddingVertical = DimensionUtils.dpToPx(1.5F);
                        int paddingHorizontal = DimensionUtils.dpToPx(5.0F);
                        labelView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                        labelView.setTextColor(0xFF333333);
                        labelView.setTextSize(12);
                    }
                    ViewHelper.setTextIfChanged(labelView, VerticalGoodsViewHolder.this.goods.getTextLabelList().get(index));
                }

                @Override
                public void bindFrom(TextView fromView) {
                    if (!bound) {
                        ViewHelper.setVisibilityIfChanged(fromView, View.VISIBLE);
                        ViewHelper.applyTextStyle(fromView, (itemStyle == null) ? null : itemStyle.getSourceStyle());
                    }
                    // A null or blank channel name becomes an empty string, leaving the view
                    // visible but empty.
                    ViewHelper.setTextIfChanged(fromView, StringUtils.isNullOrBlank(VerticalGoodsViewHolder.this.goods.getChannelName()) ? "" : VerticalGoodsViewHolder.this.goods.getChannelName());
                }

                @Override
                public void bindPrice(TextView priceView) {
                    if (!bound) {
                        ViewHelper.applyTextStyle(priceView, (itemStyle == null) ? null : itemStyle.getPriceStyle());
                    }
                    Context context = goodsView.getContext();
                    // Colour and size sit outside the bound check because they depend on the login
                    // state, which can change between binds: logged out gives size 14 with
                    // color_262626, logged in gives 16 with color_E61128.
                    int color = R.color.color_E61128;
                    if (!UserSessionHelper.isLoggedIn()) {
                        ViewHelper.setTextSizeIfChanged(priceView, 14);
                        color = R.color.color_262626;
                    } else {
                        ViewHelper.setTextSizeIfChanged(priceView, 16);
                    }
                    priceView.setTextColor(ContextCompat.getColor(context, color));
                    ViewHelper.setTextIfChanged(priceView, VerticalGoodsViewHolder.this.goods.getPrice());
                }

                @Override
                public void bindOldPrice(TextView oldPriceView) {
                    if (!bound) {
                        ViewHelper.applyTextStyle(oldPriceView, (itemStyle == null) ? null : itemStyle.getDiscountStyle());
                    }
                    ViewHelper.setTextIfChanged(oldPriceView, VerticalGoodsViewHolder.this.goods.getOriginalPrice());
                }

                @Override
                public void bindStock(TextView stockView) {
                    if (!bound) {
                        ViewHelper.applyTextStyle(stockView, (itemStyle == null) ? null : itemStyle.getStockStyle());
                    }
                    ViewHelper.setTextIfChanged(stockView, VerticalGoodsViewHolder.this.goods.getStock());
                }

                // Left empty, so this holder never changes the add-to-cart image.
                @Override
                public void bindCart(ImageView addCartView) {
                }
            };
        }

        goodsView.setGoodsProvider(goodsProvider);
        // Must come after setGoodsProvider; setting it first would skip all one-time styling on
        // the very first bind.
        bound = true;

        if (clickListener == null) {
            // Created once and reads the current goods when clicked, so a recycled holder jumps to
            // the item it shows now.
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isValidClick()) {
                        // The jump runs only when isValidClick() returns true.
                        JumpUtil.jump(context, VerticalGoodsViewHolder.this.goods.getJump(), null);
                    }
                }
            };
        }
        goodsView.setOnClickListener(clickListener);
    }
}
