/*
 * Describes one goods item as shown in lists: its image, name, price and original price, discount,
 * text labels, source, stock, jump target and channel name. Every value, including price, discount
 * and stock, is a String, so the bean holds display text and does no number handling. It is
 * Serializable so it can travel inside containers such as GoodsListPOJO pages and HomeClosetPOJO
 * item lists.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class GoodsPOJO implements Serializable {
    /**
     * 图片
     */
    private ImagePOJO image;
    /**
     * 商品名
     */
    private String name;
    /**
     * 商品价格
     */
    private String price;
    /**
     * 原价
     */
    private String originalPrice;
    /**
     * 折扣
     */
    private String discount;
    /**
     * 标签列表
     */
    private List<String> textLabelList;
    /**
     * 商品来源
     */
    private String itemSource;
    /**
     * 商品库存
     */
    private String stock;
    /**
     * 跳转
     */
    private JumpPOJO jump;
    /**
     * 商品所属频道名称
     */
    private String channelName;

    public String getChannelName() {
        return channelName;
    }

    public String getDiscount() {
        return discount;
    }

    public ImagePOJO getImage() {
        return image;
    }

    public String getItemSource() {
        return itemSource;
    }

    public JumpPOJO getJump() {
        return jump;
    }

    public String getName() {
        return name;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns stock as the stored String; nothing here checks that it is numeric or non-negative.
     */
    public String getStock() {
        return stock;
    }

    /**
     * Returns the stored list of plain label strings, or null when unset.
     */
    public List<String> getTextLabelList() {
        return textLabelList;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setImage(ImagePOJO image) {
        this.image = image;
    }

    public void setItemSource(String itemSource) {
        this.itemSource = itemSource;
    }

    public void setJump(JumpPOJO jump) {
        this.jump = jump;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setTextLabelList(List<String> textLabelList) {
        this.textLabelList = textLabelList;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out channelName, so log lines built from it do not show which channel an item
        // belongs to.
        return "GoodsPOJO{" +
                "image=" + image +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", discount='" + discount + '\'' +
                ", textLabelList=" + textLabelList +
                ", itemSource='" + itemSource + '\'' +
                ", stock='" + stock + '\'' +
                ", jump=" + jump +
                '}';
    }
}
