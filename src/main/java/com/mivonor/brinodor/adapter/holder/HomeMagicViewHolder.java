/*
 * Binds a magic block: images placed in an AUMagicView by start and end coordinates. bind applies
 * background and padding, uses one spacing value for both rows and columns, and sets the column
 * count. It then installs a MagicProvider that reports each item's start point and span and builds
 * an image view for it. Clicks read the item's position from the view tag and open that item's
 * image jump target after the double-click guard.
 */
package com.mivonor.brinodor.adapter.holder;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.HomeMagicPOJO;
import com.brinodor.common.bean.JumpPOJO;
import com.brinodor.common.bean.MagicItemPOJO;
import com.brinodor.common.bean.style.BackgroundStyle;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.JumpUtil;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.view.AULabelImageView;
import com.brinodor.common.view.AUMagicView;
import com.mivonor.brinodor.R;

import java.util.List;

public class HomeMagicViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private AUMagicView magicView;

    private HomeMagicPOJO magicData;

    private BackgroundStyle backgroundStyle;

    public HomeMagicViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        // itemView must be an AUMagicView, or the cast throws ClassCastException.
        this.magicView = (AUMagicView) itemView;

        initBackgroundStyle();
    }

    private void initBackgroundStyle() {
        this.backgroundStyle = new BackgroundStyle();
        this.backgroundStyle.setColor("#FFFFFF");
        this.backgroundStyle.setImageUrl(null);
    }

    private void setItemClickListener(AULabelImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (!ClickUtils.isValidClick()) {
                    return;
                }

                int index = (int) v.getTag(R.id.id_position);

                // The item is found in the holder's current magicData when the click happens, not
                // when the view was built.
                JumpPOJO jump = HomeMagicViewHolder.this.magicData.getMagicItems().get(index)
                        .getImage().getJump();

                JumpUtil.jump(v.getContext(), jump, null);
            }
        });
    }

    public void bind(HomeMagicPOJO magicData) {
        // Reference equality: an already-bound instance is skipped even if its fields have
        // changed.
        if (magicData == this.magicData) {
            return;
        }

        this.magicData = magicData;

        // 样式
        ViewHelper.applyBackgroundStyle(this.magicView, this.magicData.getBackgroundStyle());
        ViewHelper.setPaddingIfChanged(this.magicView, ViewHelper.parsePadding(this.magicData.getPadding()));
        // One spacing value, converted from dp, is used for both rows and columns.
        this.magicView.setRowSpacing(DimensionUtils.dpToPx(this.magicData.getSpacing()));
        this.magicView.setColumnSpacing(DimensionUtils.dpToPx(this.magicData.getSpacing()));
        // The column count is a plain number, so no dp conversion applies.
        this.magicView.setColumnCount(this.magicData.getColumn());

        this.magicView.setMagicProvider(new AUMagicView.MagicProvider() {

            // Captured when the provider is created; each new bind builds a new provider with the
            // new list.
            private List<MagicItemPOJO> magicItems = HomeMagicViewHolder.this.magicData.getMagicItems();

            @Override
            public int getCount() {
                return ListUtils.getSize(magicItems);
            }

            @Override
            public Point getStartPoint(int position) {
                MagicItemPOJO magicItem = magicItems.get(position);
                // The start coordinates are passed through unchanged as x and y.
                return new Point(magicItem.getStartX(), magicItem.getStartY());
            }

            @Override
            public Point getSpan(int position) {
                MagicItemPOJO magicItem = magicItems.get(position);
                return new Point(
                        magicItem.getEndX() - magicItem.getStartX(),
                        magicItem.getEndY() - magicItem.getStartY()
                );
            }

            @Override
            public View getView(int position) {
                AULabelImageView imageView = new AULabelImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // FIT_XY stretches the image to fill the item's cell whatever its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewHelper.bindImageWithPlaceholders(imageView, magicItems.get(position).getImage(),
                        0, R.drawable.ic_placeholder);
                // The position tag is what the click handler uses to find this item again.
                imageView.setTag(R.id.id_position, position);
                setItemClickListener(imageView);
                return imageView;
            }
        });
    }
}
