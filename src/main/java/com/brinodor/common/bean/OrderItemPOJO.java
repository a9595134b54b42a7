/*
 * Describes one line of an order: image URL, display name, SKU code, quantity, price text and
 * channel name. OrderPOJO holds these lines in a flat list.
 */
package com.brinodor.common.bean;

import java.io.Serializable;

public class OrderItemPOJO implements Serializable {
    private String imgUrl;   // 商品的图片地址
    private String itemName; // 商品条目名：商品名 规格
    private String itemSku;  // 商品条目编码
    /**
     * A plain int count. Nothing here rejects zero or negative values.
     */
    private int    itemNum;  // 商品数量
    /**
     * Kept as preformatted text that may hold more than one price, so any arithmetic on it needs
     * parsing first.
     */
    private String itemPrice; // 商品条目的价格，包含结算价/划线价
    private String channelName; // 渠道名
    public String getImgUrl() {
        return imgUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemNum() {
        return itemNum;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getItemSku() {
        return itemSku;
    }

    public String getChannelName() {
        return channelName;
    }


    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setItemSku(String itemSku) {
        this.itemSku = itemSku;
    }

    @Override
    public String toString() {
        return "OrderItemPOJO{" +
                "imgUrl='" + imgUrl + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemSku='" + itemSku + '\'' +
                ", itemNum=" + itemNum +
                ", itemPrice='" + itemPrice + '\'' +
                '}';
    }
}
