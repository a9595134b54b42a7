/*
 * Binds a flash-sale block to an AUFlashSaleView: a title, an end time and goods cards. bind
 * stores the sale data, title and item style, applies background and padding, and installs a
 * FlashSaleProvider. The view calls that provider for item width, item views, the title and the
 * count. refreshTime works separately: it parses the stored end time and passes it to the view, so
 * it needs bind to have set flashSaleData first. Card clicks pass the double-click guard, then
 * open the goods image's jump target.
 */
package com.mivonor.brinodor.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.GoodsPOJO;
import com.brinodor.common.bean.HomeFlashSalePOJO;
import com.brinodor.common.bean.HomeTitlePOJO;
import com.brinodor.common.bean.ItemStylePOJO;
import com.brinodor.common.bean.JumpPOJO;
import com.brinodor.common.bean.style.TextStyle;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.JumpUtil;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.view.AUFlashSaleView;
import com.brinodor.common.view.AULabelImageView;
import com.mivonor.brinodor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HomeFlashSaleViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private AUFlashSaleView flashSaleView;
    private LayoutInflater inflater;
    /**
     * One formatter per holder. It uses the pattern yyyy-MM-dd HH:mm:ss with the default locale
     * and time zone, so end times must match this pattern exactly.
     */
    private SimpleDateFormat sdf;

    private HomeFlashSalePOJO flashSaleData;
    /**
     * May be null; bindTitle then leaves the title view untouched.
     */
    private HomeTitlePOJO titleData;
    private ItemStylePOJO itemStyle;

    /**
     * itemView must be an AUFlashSaleView, or the cast throws ClassCastException.
     */
    public HomeFlashSaleViewHolder(View itemView, RecyclerView.RecycledViewPool recycledViewPool) {
        super(itemView);
        this.flashSaleView = (AUFlashSaleView) itemView;
        this.context = this.flashSaleView.getContext();
        this.inflater = LayoutInflater.from(this.context);
        this.flashSaleView.setRecycledViewPool(recycledViewPool);
        this.sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    /**
     * Throws NullPointerException if called before bind. On a ParseException the stack trace is
     * printed and setTime receives null; for example, a value with slashes instead of dashes fails
     * the pattern.
     */
    public void refreshTime() {
        Date endTime = null;
        try {
            endTime = sdf.parse(HomeFlashSaleViewHolder.this.flashSaleData.getEndTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        this.flashSaleView.setTime(endTime);
    }

    public void bind(HomeFlashSalePOJO flashSaleData, HomeTitlePOJO titleData) {
        // Only a new sale object gets past this check, so passing a different title with the same
        // sale object does not update titleData.
        if (flashSaleData == this.flashSaleData) {
            return;
        }

        this.flashSaleData = flashSaleData;
        this.titleData = titleData;
        this.itemStyle = this.flashSaleData.getItemStyle();

        // 样式
        ViewHelper.applyBackgroundStyle(this.flashSaleView, this.flashSaleData.getBackgroundStyle());
        ViewHelper.setPaddingIfChanged(this.flashSaleView, ViewHelper.parsePadding(this.flashSaleData.getPadding()));

        this.flashSaleView.setFlashSaleProvider(new AUFlashSaleView.FlashSaleProvider() {
            @Override
            public int getItemWidth() {
                // Returns the style's column spacing converted to pixels, or 10 dp when there is
                // no item style.
                return DimensionUtils.dpToPx(itemStyle == null ? 10.0F : HomeFlashSaleViewHolder.this.itemStyle.getColumnSpacing());
            }

            @Override
            public View createItemView(ViewGroup parent, int viewType) {
                // Inflated against parent for correct layout params but not attached; the view
                // attaches it itself.
                return inflater.inflate(R.layout.item_flash_sale_goods, parent, false);
            }

            @Override
            public void bindItemView(View view, int position) {
                AULabelImageView imageView = view.findViewById(R.id.item_flash_sale_goods_img);
                TextView nameTextView = view.findViewById(R.id.item_flash_sale_goods_name);
                TextView priceTextView = view.findViewById(R.id.item_flash_sale_goods_price);

                GoodsPOJO goods = flashSaleData.getItemList().get(position);
                // The scale type is set on every bind because item views are reused between
                // positions.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ViewHelper.bindImageWithPlaceholders(imageView, goods.getImage(), 0, R.drawable.ic_placeholder);
                TextStyle nameStyle = null;
                if (itemStyle != null) {
                    nameStyle = itemStyle.getNameStyle();
                }
                ViewHelper.applyTextStyle(nameTextView, nameStyle);
                ViewHelper.setTextIfChanged(nameTextView, goods.getName());

                TextStyle priceStyle = null;
                if (itemStyle != null) {
                    priceStyle = itemStyle.getPriceStyle();
                }
                ViewHelper.applyTextStyle(priceTextView, priceStyle);
                ViewHelper.setTextIfChanged(priceTextView, goods.getPrice());

                // Stores the position for the click handler; a reused view gets a fresh tag and
                // listener on each bind.
                view.setTag(R.id.id_position, position);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 防止重复点击
                        if (!ClickUtils.isValidClick()) {
                            return;
                        }

                        int index = (int) v.getTag(R.id.id_position);

                        // The goods and image are looked up at click time from the currently bound
                        // sale data.
                        JumpPOJO jump = flashSaleData.getItemList().get(index)
                                .getImage().getJump();
                        JumpUtil.jump(context, jump, null);
                    }
                });
            }

            @Override
            public void bindTitle(TextView titleTextView) {
                // With a title present, its style is applied only when it exists, and with no
                // fallback style (null). The text is set either way.
                if (titleData != null) {
                    if (titleData.getTitleStyle() != null) {
                        ViewHelper.applyMergedTextStyle(titleTextView, titleData.getTitleStyle(), null);
                    }
                    ViewHelper.setTextIfChanged(titleTextView, titleData.getTitleText());
                }
            }

            @Override
            public int getItemCount() {
                return ListUtils.getSize(flashSaleData.getItemList());
            }
        });
    }
}
