/*
 * Shows MultiImageSharePOJO entries as single images and reports taps by position.
 * onCreateViewHolder inflates the item layout and hands each holder the listener that is set at
 * that moment. onBindViewHolder gives the holder its position and entry, and the holder chooses
 * how to load the image from the entry's image type. A tap on the image reaches the listener,
 * through the ButterKnife click binding, as bindView(view, position).
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinodor.common.bean.MultiImageSharePOJO;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ListUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.mivonor.brinodor.R;

import java.util.List;

public class MultiImageShareAdapter extends RecyclerView.Adapter<MultiImageShareAdapter.ViewHolder> {

    private List<MultiImageSharePOJO> images;
    private LayoutInflater inflater;
    private OnItemBindListener clickListener;

    public MultiImageShareAdapter(Context context, List<MultiImageSharePOJO> images) {
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemBindListener(OnItemBindListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(images);
    }

    @NonNull
    @Override
    public MultiImageShareAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_multi_image_share, parent, false);
        // The listener is passed in when the holder is created. Call setOnItemBindListener before the
        // first holders are made, or those holders keep the earlier (possibly null) listener.
        return new ViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiImageShareAdapter.ViewHolder holder, int position) {
        // The holder stores position here; doClick reports it later.
        holder.bind(position, images.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows the slot, not the entry.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_multi_image_share_img)
        ImageView mImageView;

        /**
         * Position as of the last bind, reported by doClick. It changes only when the holder is
         * bound again.
         */
        private int position;
        private OnItemBindListener clickListener;

        public ViewHolder(@NonNull View itemView, OnItemBindListener clickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.clickListener = clickListener;
        }

        public void bind(int position, MultiImageSharePOJO data) {
            this.position = position;

            // Type 0 shows a drawable resource, and type 1 loads a Uri or URL through Glide. Any
            // other type leaves the view as the recycled holder last drew it.
            switch (data.getImageType()) {
                case 0:
                    // Cancels any Glide load still pending from an earlier type-1 bind of this
                    // recycled view, so that load cannot replace the resource image set below.
                    Glide.with(mImageView.getContext()).clear(mImageView);
                    mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    mImageView.setImageResource(data.getDrawableRes());
                    break;
                case 1:
                    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    RequestBuilder<Drawable> builder;
                    Uri uri = data.getImageUri();
                    // A Uri takes precedence; the URL is used only when the Uri is null.
                    if (uri != null) {
                        builder = Glide.with(mImageView.getContext()).load(uri);
                    } else {
                        builder = Glide.with(mImageView.getContext()).load(data.getImageUrl());
                    }
                    builder.into(mImageView);
                    break;
            }
        }

        @OnClick(R.id.item_multi_image_share_img)
        public void doClick(View view) {
            // Null when no listener was set before this holder was created; taps are then ignored.
            if (clickListener != null) {
                clickListener.bindView(view, position);
            }
        }
    }
}
