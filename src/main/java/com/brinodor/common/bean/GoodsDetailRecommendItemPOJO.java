/*
 * Serializable holder of one recommended item's image, name and price text, with plain getters and
 * setters and no logic.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * One recommended goods item on the goods detail page. The image carries the jump that a tap
 * follows.
 */
public class GoodsDetailRecommendItemPOJO implements Serializable {

    private ImagePOJO image; // 商品图片

    private String name; // 商品名称

    /**
     * Text for display only; nothing here parses it, so any currency sign or format passes through
     * as given.
     */
    private String price; // 价格

    public ImagePOJO getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public void setImage(ImagePOJO image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @NonNull
    @Override
    public String toString() {
        return "GoodsDetailRecommendItemPOJO{" +
                "image=" + image +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                '}';
    }
}
