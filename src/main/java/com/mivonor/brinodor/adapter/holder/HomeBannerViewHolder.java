/*
 * Displays a home-page image carousel in an AUBannerView and opens the jump of whichever image is
 * tapped. bind applies the background, padding, proportion, looping and delay from the banner
 * data. It then installs a provider that builds one image view per page and starts auto scrolling.
 * Each page view carries its index as a tag, and the shared click handler reads that tag to pick
 * the image from the data stored by the latest bind.
 */
package com.mivonor.brinodor.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.HomeBannerPOJO;
import com.brinodor.common.bean.ImagePOJO;
import com.brinodor.common.bean.JumpPOJO;
import com.brinodor.common.bean.style.BackgroundStyle;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.JumpUtil;
import com.brinodor.common.view.AUBannerView;
import com.brinodor.common.view.AULabelImageView;
import com.mivonor.brinodor.R;

import java.util.List;

public class HomeBannerViewHolder extends RecyclerView.ViewHolder {

    private AUBannerView bannerView;

    private BackgroundStyle backgroundStyle;

    private Context context;

    private HomeBannerPOJO data;

    public HomeBannerViewHolder(View itemView) {
        super(itemView);

        bannerView = (AUBannerView) itemView;
        context = itemView.getContext();

        initBackgroundStyle();
    }

    private void initBackgroundStyle() {
        backgroundStyle = new BackgroundStyle();
        backgroundStyle.setColor("#FFFFFF");
        backgroundStyle.setImageUrl(null);
    }

    private void bindClickListener(AULabelImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isValidClick()) {
                    return;
                }

                // The tag set in getView gives the page index, which is used to look up the image
                // in the data this holder holds at click time.
                int position = (int) v.getTag(R.id.id_position);
                ImagePOJO imagePOJO = data.getImageList().get(position);
                JumpPOJO jump = imagePOJO.getJump();
                JumpUtil.jump(v.getContext(), jump, null);
            }
        });
    }

    public void bind(HomeBannerPOJO homeBannerPOJO) {
        // The same object by reference returns early, without replacing the provider or restarting
        // auto scroll.
        if (this.data == homeBannerPOJO) {
            return;
        }

        this.data = homeBannerPOJO;

        // 设置背景
        ViewHelper.applyBackgroundStyle(bannerView, this.data.getBackgroundStyle());

        // 设置内边距
        ViewHelper.setPaddingIfChanged(bannerView, ViewHelper.parsePadding(this.data.getPadding()));

        double proportion = this.data.getProportion();
        bannerView.setProportion(proportion);

        int size = this.data.getImageList().size();
        // Looping is turned on only with two or more images. A single image or an empty list does
        // not loop.
        bannerView.setLopper(size > 1);
        bannerView.setDelayTime(this.data.getDuration());
        bannerView.setBannerProvider(new AUBannerView.BannerProvider() {

            // The list is captured when the provider is created, so getCount and getView keep
            // using it even if data is replaced later.
            private List<ImagePOJO> imageList = data.getImageList();

            @Override
            public int getCount() {
                return imageList.size();
            }

            @Override
            public View getView(int position) {
                // A new image view is created for every page request. It fills its parent, and
                // FIT_XY stretches the image to fit.
                AULabelImageView view = new AULabelImageView(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                ImagePOJO imagePOJO = imageList.get(position);
                ViewHelper.bindImageWithPlaceholders(view, imagePOJO, 0, R.drawable.ic_placeholder);
                // Stores the page index so the click handler can find the image without keeping a
                // reference to it.
                view.setTag(R.id.id_position, position);

                bindClickListener(view);

                return view;
            }
        });

        // Started last, after the provider, looping and delay are in place.
        bannerView.startAutoScroll();
    }

}
