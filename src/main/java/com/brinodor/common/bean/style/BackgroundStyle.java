/*
 * Describes a background as a color string, an image address and an optional ImageStyle for that
 * image, all nullable and set one at a time through void setters.
 */
package com.brinodor.common.bean.style;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class BackgroundStyle implements Serializable {

    private String color; // 背景颜色
    private String imageUrl;  // 背景图片
    /**
     * Sizing and padding for the image named by imageUrl; toString prints it through
     * ImageStyle.toString, or as null when it is unset.
     */
    private ImageStyle imageStyle;

    public String getColor() {
        return color;
    }

    public ImageStyle getImageStyle() {
        return imageStyle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setImageStyle(ImageStyle imageStyle) {
        this.imageStyle = imageStyle;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @NonNull
    @Override
    public String toString() {
        return "BackgroundStyle{" +
                "color='" + color + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageStyle=" + imageStyle +
                '}';
    }
}
