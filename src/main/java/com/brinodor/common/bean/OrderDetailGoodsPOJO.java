/*
 * Serializable holder of one goods line in an order detail, with plain getters and setters.
 * Nothing is computed here; price stays text and there is no line total.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * One goods line of an order detail. id is the goods id opened when the image is tapped.
 */
public class OrderDetailGoodsPOJO implements Serializable {

    /**
     * 0 until set. This is the value used to open the goods when its image is tapped.
     */
    private long id; // 商品id

    private String name; // 商品名称

    /**
     * A plain address string, while SettlementGoodsItemPOJO holds an ImagePOJO for the same role.
     */
    private String image; // 商品图片地址

    private String sku; // 规格

    /**
     * Kept as text; multiplying by buyNum needs parsing elsewhere.
     */
    private String price; // 价格

    private String channelName; // 渠道名称

    /**
     * Not range-checked; 0 or a negative count is stored as given.
     */
    private int buyNum; // 购买数量

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    @NonNull
    @Override
    public String toString() {
        return "OrderDetailGoodsPOJO{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", sku='" + sku + '\'' +
                ", price='" + price + '\'' +
                ", channelName='" + channelName + '\'' +
                ", buyNum=" + buyNum +
                '}';
    }
}
