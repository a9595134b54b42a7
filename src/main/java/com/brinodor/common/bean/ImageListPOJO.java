/*
 * Pairs a list of ImagePOJO with a single ImageStyle that applies to the list as a whole.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.brinodor.common.bean.style.ImageStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 带样式的图片列表
 */
public class ImageListPOJO implements Serializable {

    private List<ImagePOJO> images;

    private ImageStyle style;

    /**
     * Starting with an empty ArrayList means a fresh object's getImages returns a usable list;
     * only setImages(null) makes it null again. The style is left null.
     */
    public ImageListPOJO() {
        this.images = new ArrayList<>();
    }

    public List<ImagePOJO> getImages() {
        return images;
    }

    public ImageStyle getStyle() {
        return style;
    }

    public void setImages(List<ImagePOJO> images) {
        this.images = images;
    }

    public void setStyle(ImageStyle style) {
        this.style = style;
    }

    @NonNull
    @Override
    public String toString() {
        return "ImageListPOJO{" +
                "style=" + style +
                ", images=" + images +
                '}';
    }
}
