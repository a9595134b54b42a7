/*
 * Fills a vertical product card, inflated from a layout, with data from a GoodsProvider. The
 * constructor inflates the layout into this frame and caches its child views. setGoodsProvider
 * then hands each cached view to the matching bind method and rebuilds the label row: it creates
 * one TextView for each index below getLabelCount and passes each one to bindLabel. A new provider
 * can be set later to rebind the same views.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinodor.common.R;
import com.brinodor.common.util.DimensionUtils;

public class AUVerticalGoodsView extends FrameLayout {

    private Context context;

    private AULabelImageView goodsImage;
    private TextView nameText;
    private AULinearLayout labelContainer;
    private TextView fromText;
    private TextView priceText;
    private TextView oldPriceText;
    private TextView stockText;
    private ImageView cartIcon;

    private GoodsProvider provider;

    public AUVerticalGoodsView(@NonNull Context context) {
        this(context, null);
    }

    public AUVerticalGoodsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUVerticalGoodsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Passing this as the root attaches the inflated views as children, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_goods_vertical, this);
        // Initializing
        goodsImage = findViewById(R.id.goods_img);
        labelContainer = findViewById(R.id.goods_text_label);
        nameText = findViewById(R.id.goods_name);
        fromText = findViewById(R.id.goods_from);
        priceText = findViewById(R.id.goods_price);
        oldPriceText = findViewById(R.id.goods_old_price);
        stockText = findViewById(R.id.goods_stock);
        cartIcon = findViewById(R.id.goods_cart);
    }

    public void setGoodsProvider(GoodsProvider provider) {
        // The field is assigned before the null check, so a null provider is stored and then the
        // exception is thrown.
        this.provider = provider;
        if (this.provider == null) {
            throw new NullPointerException("Null GoodsProvider");
        }

        // The strike-through is applied to the old price's paint each time a provider is bound.
        oldPriceText.getPaint().setStrikeThruText(true);
        this.provider.bindImage(goodsImage);
        this.provider.bindName(nameText);
        this.provider.bindFrom(fromText);
        this.provider.bindPrice(priceText);
        this.provider.bindOldPrice(oldPriceText);
        this.provider.bindStock(stockText);
        this.provider.bindCart(cartIcon);

        int labelCount = provider.getLabelCount();
        // The rebuild is skipped only when the container is already empty and no labels are
        // wanted; old labels are cleared even when the new count is 0.
        if (labelContainer.getChildCount() != 0 || labelCount != 0) {
            // The InLayout variants of remove and add do not request a layout each time, so a
            // single requestLayout and invalidate follow the loop.
            labelContainer.removeAllViewsInLayout();
            for (int i = 0; i < labelCount; i++) {
                TextView tv = new TextView(getContext());
                this.provider.bindLabel(tv, i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.TOP;
                // Every label gets a 5dp left margin, and the last one also gets 5dp on the right.
                // With 3 labels, the margins are 5, 5 and 5 on the left, plus 5 on the right of
                // the third label.
                params.leftMargin = DimensionUtils.dpToPx(5.0F);
                if (i == labelCount - 1) {
                    params.rightMargin = params.leftMargin;
                }
                labelContainer.addViewInLayout(tv, i, params);
            }
            labelContainer.requestLayout();
            labelContainer.invalidate();
        }
    }

    /**
     * Callers fill each view the card hands them; getLabelCount decides how many bindLabel calls
     * happen, with positions 0 to count minus 1.
     */
    public interface GoodsProvider {
        void bindImage(AULabelImageView image);
        void bindName(TextView name);
        int getLabelCount();
        void bindLabel(TextView label, int position);
        void bindFrom(TextView from);
        void bindPrice(TextView price);
        void bindOldPrice(TextView oldPrice);
        void bindStock(TextView stock);
        void bindCart(ImageView cart);
    }
}
