/*
 * Binds a gallery block: paged images in an AUGalleryView. bind applies background and padding,
 * then sets the item proportion, page margin, width ratio and minimum scale, with defaults for
 * values of zero or less. It then installs a GalleryProvider that builds one image view per
 * position on demand. Each image holds its position in a tag, and one shared click handler maps
 * that position back to the image list to open the jump target after the double-click guard.
 */
package com.mivonor.brinodor.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.brinodor.common.bean.HomeGalleryPOJO;
import com.brinodor.common.bean.ImagePOJO;
import com.brinodor.common.bean.JumpPOJO;
import com.brinodor.common.bean.style.BackgroundStyle;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.JumpUtil;
import com.brinodor.common.view.AUGalleryView;
import com.brinodor.common.view.AULabelImageView;
import com.mivonor.brinodor.R;

import java.util.List;

public class HomeGalleryViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private AUGalleryView galleryView;

    private HomeGalleryPOJO galleryData;

    private BackgroundStyle backgroundStyle;

    public HomeGalleryViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        // itemView must be an AUGalleryView, or the cast throws ClassCastException.
        this.galleryView = (AUGalleryView) itemView;

        initBackgroundStyle();
    }

    private void initBackgroundStyle() {
        this.backgroundStyle = new BackgroundStyle();
        this.backgroundStyle.setColor("#FFFFFF");
        this.backgroundStyle.setImageUrl(null);
    }

    /**
     * The handler reads the position from the clicked view's tag, so one listener body serves
     * every image.
     */
    private void setItemClickListener(AULabelImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (!ClickUtils.isValidClick()) {
                    return;
                }

                int index = (int) v.getTag(R.id.id_position);

                // Looks up the image in the holder's current galleryData at click time.
                JumpPOJO jump = HomeGalleryViewHolder.this.galleryData.getImageList().get(index).getJump();

                JumpUtil.jump(v.getContext(), jump, null);
            }
        });
    }

    public void bind(HomeGalleryPOJO galleryData) {
        // Reference equality: the same instance is never rebound, even if its contents changed.
        if (galleryData == this.galleryData) {
            return;
        }

        this.galleryData = galleryData;

        // 样式
        ViewHelper.applyBackgroundStyle(this.galleryView, this.galleryData.getBackgroundStyle());
        ViewHelper.setPaddingIfChanged(this.galleryView, ViewHelper.parsePadding(this.galleryData.getPadding()));
        // The double proportion is narrowed to float for the view.
        this.galleryView.setItemProportion((float) this.galleryData.getProportion());
        int columnSpacing = this.galleryData.getColumnSpacing();
        // Spacing of zero or less becomes 20 dp. For example, 0 gives dpToPx(20) and 12 gives
        // dpToPx(12).
        this.galleryView.setPageMargin(DimensionUtils.dpToPx((columnSpacing <= 0 ?
                20.0F : columnSpacing)));

        this.galleryView.setGalleryProvider(new AUGalleryView.GalleryProvider() {

            // Taken once when the provider is built; each successful bind builds a new provider,
            // so it matches the galleryData set above.
            private List<ImagePOJO> images = HomeGalleryViewHolder.this.galleryData.getImageList();

            @Override
            public int getCount() {
                // Needs a non-null image list.
                return images.size();
            }

            @Override
            public View createView(int position) {
                // A new image view is created for each requested position.
                AULabelImageView imageView = new AULabelImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // CENTER_CROP fills the page and crops overflow, keeping the aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ViewHelper.bindImageWithPlaceholders(imageView, images.get(position), 0, R.drawable.ic_placeholder);
                imageView.setTag(R.id.id_position, position);
                setItemClickListener(imageView);
                return imageView;
            }

            @Override
            public float getWidthRatio() {
                float widthProportion = (float) HomeGalleryViewHolder.this.galleryData.getMaxItemWidthProportion();
                // Zero or less falls back to 0.8; for example, 0 gives 0.8 and 0.9 stays 0.9.
                return widthProportion <= 0 ? 0.8F : widthProportion;
            }

            @Override
            public float getMinScale() {
                float minScale = (float) HomeGalleryViewHolder.this.galleryData.getScale();
                // Same fallback: a scale of zero or less becomes 0.8.
                return minScale <= 0 ? 0.8F : minScale;
            }
        });
    }
}
