/*
 * Binds a home-page closet block: an optional header image followed by goods cards, all hosted in
 * an AUClosetView. The constructor hands the closet view a RecycledViewPool supplied by the
 * caller. bind stores the data and its item style in fields, applies background and padding, and
 * installs a ClosetProvider. The view then calls that provider for the header, item views, count,
 * top margin and recycler padding. The callbacks read the holder's fields when they are called,
 * not when they were created. Header and card clicks pass the double-click guard, then open a jump
 * target through JumpUtil.
 */
package com.mivonor.brinodor.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.GoodsPOJO;
import com.brinodor.common.bean.HomeClosetPOJO;
import com.brinodor.common.bean.ImagePOJO;
import com.brinodor.common.bean.ItemStylePOJO;
import com.brinodor.common.bean.JumpPOJO;
import com.brinodor.common.bean.style.TextStyle;
import com.brinodor.common.divider.AUDividerItemDecoration;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.JumpUtil;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.LogUtil;
import com.brinodor.common.util.ParseUtils;
import com.brinodor.common.view.AUClosetView;
import com.brinodor.common.view.AULabelImageView;
import com.mivonor.brinodor.R;

public class HomeClosetViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private LayoutInflater inflater;
    private AUClosetView closetView;

    /**
     * Last object given to bind; bind compares against it by reference to skip rebinding the same
     * instance.
     */
    private HomeClosetPOJO closetData;
    /**
     * Cached on each bind; when null, the callbacks keep the layout's own card width and pass null
     * text styles.
     */
    private ItemStylePOJO itemStyle;

    /**
     * itemView must be an AUClosetView, or the cast throws ClassCastException.
     */
    public HomeClosetViewHolder(View itemView, RecyclerView.RecycledViewPool recycledViewPool) {
        super(itemView);
        this.context = itemView.getContext();
        this.inflater = LayoutInflater.from(itemView.getContext());
        this.closetView = (AUClosetView) itemView;
        this.closetView.setRecycledViewPool(recycledViewPool);
    }

    /**
     * Called through the provider's getHeaderView, and builds a new image view on each call.
     * Returns null when the data has no header image.
     */
    private View createHeaderView() {
        ImagePOJO header = this.closetData.getHeaderImage();
        if (header == null) {
            return null;
        }

        // The four entries are used as left, top, right and bottom margins, so the parsed array
        // must hold at least four values.
        int[] padding = ViewHelper.parsePadding(this.closetData.getHeaderPadding());

        AULabelImageView imageView = new AULabelImageView(this.context);
        // A proportion of zero or less falls back to 1.875.
        imageView.setProportion(header.getProportion() <= 0.0 ? 1.875 : header.getProportion());
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = padding[0];
        layoutParams.topMargin = padding[1];
        layoutParams.rightMargin = padding[2];
        layoutParams.bottomMargin = padding[3];
        imageView.setLayoutParams(layoutParams);
        // FIT_XY stretches the bitmap to the bounds, so the view's proportion alone sets the
        // header's shape.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewHelper.bindImageWithPlaceholders(imageView, this.closetData.getHeaderImage(), 0, R.drawable.ic_placeholder);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (!ClickUtils.isValidClick()) {
                    return;
                }

                // The header is re-read from closetData at click time, so after a rebind the click
                // follows the current data.
                JumpPOJO jump = HomeClosetViewHolder.this.closetData.getHeaderImage().getJump();
                JumpUtil.jump(HomeClosetViewHolder.this.context, jump, null);
            }
        });

        return imageView;
    }

    /**
     * Uses reference equality: rebinding the same instance after changing its contents does not
     * refresh anything.
     */
    public void bind(HomeClosetPOJO closetData) {
        if (closetData == this.closetData) {
            return;
        }

        this.closetData = closetData;

        this.itemStyle = this.closetData.getItemStyle();

        // 样式
        ViewHelper.applyBackgroundStyle(this.closetView, this.closetData.getBackgroundStyle());
        ViewHelper.setPaddingIfChanged(this.closetView, ViewHelper.parsePadding(this.closetData.getPadding()));

        // Local copy used only by the column-spacing check at the end; the provider callbacks use
        // the field instead.
        ItemStylePOJO itemStyle = this.closetData.getItemStyle();

        this.closetView.setClosetProvider(new AUClosetView.ClosetProvider() {
            @Override
            public View getHeaderView() {
                return createHeaderView();
            }

            @Override
            public View createItemView(ViewGroup parent, int viewType) {
                View view = HomeClosetViewHolder.this.inflater.inflate(R.layout.item_closet_goods,
                        parent, false);
                // setElevation exists only from API 21. When showShadow parses to false, elevation
                // is set explicitly to 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    float elevation = HomeClosetViewHolder.this.context.getResources()
                            .getDimensionPixelOffset(R.dimen.goods_elevation_height);
                    view.setElevation(ParseUtils.toBoolean(HomeClosetViewHolder.this.closetData.getShowShadow()) ? elevation : 0);
                }

                // A width of 0 or less keeps the width from item_closet_goods; a positive dp width
                // from the style is converted to pixels.
                int width = 0;
                if (HomeClosetViewHolder.this.itemStyle != null) {
                    width = DimensionUtils.dpToPx(HomeClosetViewHolder.this.itemStyle.getWidth());
                }
                // Relies on the parent producing MarginLayoutParams for the inflated view; any
                // other type makes this cast throw.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // setLayoutParams triggers a new layout, so it runs only when the width actually
                // changes.
                if (width > 0 && layoutParams.width != width) {
                    layoutParams.width = width;
                    view.setLayoutParams(layoutParams);
                }
                return view;
            }

            @Override
            public void bindItemView(View view, int position) {
                LogUtil.debug("position", position + "");

                AULabelImageView imageView = view.findViewById(R.id.item_closet_goods_img);
                TextView nameTextView = view.findViewById(R.id.item_closet_goods_name);
                TextView priceTextView = view.findViewById(R.id.item_closet_goods_price);

                // position is a direct index into itemList, which is valid because getItemCount
                // reports that same list's size.
                GoodsPOJO goods = HomeClosetViewHolder.this.closetData.getItemList().get(position);
                ViewHelper.bindImageWithPlaceholders(imageView, goods.getImage(), 0, R.drawable.ic_placeholder);
                TextStyle nameStyle = null;
                if (HomeClosetViewHolder.this.itemStyle != null) {
                    nameStyle = HomeClosetViewHolder.this.itemStyle.getNameStyle();
                }
                ViewHelper.applyTextStyle(nameTextView, nameStyle);
                ViewHelper.setTextIfChanged(nameTextView, goods.getName());

                TextStyle priceStyle = null;
                if (HomeClosetViewHolder.this.itemStyle != null) {
                    priceStyle = HomeClosetViewHolder.this.itemStyle.getPriceStyle();
                }
                ViewHelper.applyTextStyle(priceTextView, priceStyle);
                ViewHelper.setTextIfChanged(priceTextView, goods.getPrice());

                // The position goes into the view tag and is read back on click. Both the tag and
                // the listener are rewritten on every bind, so a reused view reports its current
                // position.
                view.setTag(R.id.id_position, position);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 防止重复点击
                        if (!ClickUtils.isValidClick()) {
                            return;
                        }

                        // The tag was stored as an autoboxed Integer, so this cast unboxes it.
                        int index = (int) v.getTag(R.id.id_position);

                        // The jump target comes from the image, so a goods without an image
                        // has nothing to open.
                        ImagePOJO image = HomeClosetViewHolder.this.closetData.getItemList().get(index)
                                .getImage();
                        if (image == null) {
                            return;
                        }
                        JumpPOJO jump = image.getJump();
                        JumpUtil.jump(HomeClosetViewHolder.this.context, jump, null);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return ListUtils.getSize(HomeClosetViewHolder.this.closetData.getItemList());
            }

            @Override
            public int getTopMargin() {
                // offset is a dp value, converted to pixels for the margin above the list.
                return DimensionUtils.dpToPx(HomeClosetViewHolder.this.closetData.getOffset());
            }

            @Override
            public int[] getRecyclerPadding() {
                // footerPadding is parsed the same way as padding, and the result is used as the
                // inner list's padding.
                return ViewHelper.parsePadding(HomeClosetViewHolder.this.closetData.getFooterPadding());
            }
        });

        // 列间距
        if (itemStyle != null && itemStyle.getColumnSpacing() != 0) {
            AUDividerItemDecoration decoration = new AUDividerItemDecoration(this.context,
                    LinearLayout.HORIZONTAL, false);

            // A transparent rectangle whose intrinsic width is the spacing, so each divider draws
            // as an empty gap. For example, 8 dp of spacing gives dpToPx(8) pixels.
            ShapeDrawable drawable = new ShapeDrawable(new RectShape());
            drawable.getPaint().setColor(Color.TRANSPARENT);
            drawable.setIntrinsicWidth(DimensionUtils.dpToPx(itemStyle.getColumnSpacing()));

            // 设置Linear Divider
            decoration.setDivider(drawable);
            this.closetView.setItemDecoration(decoration);
        }
    }
}
