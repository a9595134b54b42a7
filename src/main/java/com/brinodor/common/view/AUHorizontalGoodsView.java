/*
 * Horizontal goods card inflated from a layout, whose parts are handed to a GoodsProvider for
 * binding. setGoodsProvider binds the image, name, origin, prices, stock and cart in that order,
 * then rebuilds the label row from scratch. The existing labels are removed, and one new TextView
 * per label count is created, bound and added. Calling it again with another provider rebinds
 * everything and replaces the labels.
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

import androidx.annotation.Nullable;

import com.brinodor.common.R;
import com.brinodor.common.util.DimensionUtils;

/**
 * 横排商品数据内容展示界面
 *
 * @see GoodsProvider
 */
public class AUHorizontalGoodsView extends FrameLayout {
    private AULabelImageView imageView;
    private AULinearLayout labelLayout;
    private TextView nameView;
    private TextView fromView;
    private TextView priceView;
    private TextView oldPriceView;
    private TextView stockView;
    private ImageView cartView;
    /**
     * Holds the latest provider; it is replaced on each setGoodsProvider call.
     */
    private GoodsProvider provider;

    public AUHorizontalGoodsView(Context context) {
        this(context, null);
    }

    public AUHorizontalGoodsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUHorizontalGoodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The inflated layout is attached to this frame, so the ids found below live inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_horizontal_goods_view, this);

        imageView = findViewById(R.id.goods_img);
        labelLayout = findViewById(R.id.goods_text_label);
        nameView = findViewById(R.id.goods_name);
        fromView = findViewById(R.id.goods_from);
        priceView = findViewById(R.id.goods_price);
        stockView = findViewById(R.id.goods_stock);
        oldPriceView = findViewById(R.id.goods_old_price);
        cartView = findViewById(R.id.goods_cart);
    }

    /**
     * 设置数据提供对象然后进行内容绑定和创建工作
     *
     * @param provider 数据提供接口对象
     */
    public void setGoodsProvider(GoodsProvider provider) {
        this.provider = provider;
        if (this.provider == null){
            throw new NullPointerException("Null GoodsProvider");
        }
        // Each binder receives the view found in the constructor; the provider decides what it
        // shows.
        this.provider.bindImage(imageView);
        this.provider.bindName(nameView);
        this.provider.bindFrom(fromView);
        this.provider.bindPrice(priceView);
        this.provider.bindOldPrice(oldPriceView);
        this.provider.bindStock(stockView);
        this.provider.bindCart(cartView);
        // The rebuild is skipped only when there are no labels to remove and none to add.
        // Otherwise the old labels are cleared, even when the new count is 0, which leaves the row
        // empty.
        int count = this.provider.getCount();
        // labelLayout 没有子项目并且 count 为 0 时，不进行创建子项目
        if (labelLayout.getChildCount() != 0 || count != 0) {
            // 清空子项目
            labelLayout.removeAllViewsInLayout();
            // 逐个创建标签
            for (int i = 0; i < count; i++) {
                // 创建TextView，进行标签数据绑定操作
                TextView labelText = new TextView(getContext());
                // Each label is a fresh TextView, bound by the provider before its layout params
                // are attached.
                this.provider.bindLabel(labelText, i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.TOP;
                // Every label gets a 5dp left gap, and the last also gets 5dp on its right; with 3
                // labels, only the third has both.
                layoutParams.leftMargin = DimensionUtils.dpToPx(5.0f);
                if (i == count - 1){
                    layoutParams.rightMargin = layoutParams.leftMargin;
                }
                // 添加进入容器
                labelLayout.addViewInLayout(labelText, i, layoutParams);
            }
            // 重新计算位置刷新视图
            labelLayout.requestLayout();
            // One layout request and one redraw follow the whole batch of additions.
            labelLayout.invalidate();
        }
    }

    /**
     * 商品内容接口
     */
    public interface GoodsProvider {
        /**
         * 绑定图片
         *
         * @param imageView 图片控件
         */
        void bindImage(AULabelImageView imageView);

        /**
         * 绑定名称数据
         *
         * @param nameView 名称控件
         */
        void bindName(TextView nameView);

        /**
         * 绑定商品来源信息
         *
         * @param fromView 商品来源控件
         */
        void bindFrom(TextView fromView);

        /**
         * 绑定商品价格
         *
         * @param priceView 绑定商品价格的控件
         */
        void bindPrice(TextView priceView);

        /**
         * 绑定商品原始价格
         *
         * @param oldPriceView 商品原始价格控件
         */
        void bindOldPrice(TextView oldPriceView);

        /**
         * 绑定剩余商品信息
         *
         * @param stockView 剩余商品信息
         */
        void bindStock(TextView stockView);

        /**
         * 获取商品标签数量
         * @return 标签数量
         */
        int getCount();

        /**
         * 绑定商品标签数据
         *
         * @param labelText 标签控件
         * @param position 标签的位置
         */
        void bindLabel(TextView labelText, int position);

        /**
         * 绑定商品购物车信息
         * @param cartView 商品购物车控件
         */
        void bindCart(ImageView cartView);
    }
}
