/*
 * A home-page module that shows a header image above a list of GoodsPOJO items, with header and
 * footer padding Strings, an offset, a shadow flag and one ItemStylePOJO for all items. The base
 * padding, divider and background come from HomeBaseItemPOJO, and this class's toString does not
 * print them. Every field is stored and returned as set, with no checks on the list or the
 * numbers.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class HomeClosetPOJO extends HomeBaseItemPOJO {
    /**
     * 头图
     */
    private ImagePOJO             headerImage;
    /**
     * 头图的填充
     */
    private String                headerPadding;
    /**
     * 尾部的填充
     */
    private String                footerPadding;
    /**
     * 偏移量
     */
    private int                   offset;
    /**
     * 是否需要显示item的阴影
     */
    private int                   showShadow;
    /**
     * 商品条目的样式
     */
    private ItemStylePOJO         itemStyle;
    /**
     * 数据列表
     */
    private List<GoodsPOJO>       itemList;

    public String getFooterPadding() {
        return footerPadding;
    }

    public ImagePOJO getHeaderImage() {
        return headerImage;
    }

    public String getHeaderPadding() {
        return headerPadding;
    }

    /**
     * Returns the stored list without copying, and it may be null.
     */
    public List<GoodsPOJO> getItemList() {
        return itemList;
    }

    public ItemStylePOJO getItemStyle() {
        return itemStyle;
    }

    /**
     * offset is a plain int that reads 0 when unset; the code that reads it decides its unit and
     * direction.
     */
    public int getOffset() {
        return offset;
    }

    /**
     * showShadow is an int flag rather than a boolean, so callers decide which values mean show;
     * it reads 0 when unset.
     */
    public int getShowShadow() {
        return showShadow;
    }

    public void setFooterPadding(String footerPadding) {
        this.footerPadding = footerPadding;
    }

    public void setHeaderImage(ImagePOJO headerImage) {
        this.headerImage = headerImage;
    }

    public void setHeaderPadding(String headerPadding) {
        this.headerPadding = headerPadding;
    }

    public void setItemList(List<GoodsPOJO> itemList) {
        this.itemList = itemList;
    }

    public void setItemStyle(ItemStylePOJO itemStyle) {
        this.itemStyle = itemStyle;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setShowShadow(int showShadow) {
        this.showShadow = showShadow;
    }

    @NonNull
    @Override
    public String toString() {
        return "HomeClosetPOJO{" +
                "headerImage=" + headerImage +
                ", headerPadding='" + headerPadding + '\'' +
                ", footerPadding='" + footerPadding + '\'' +
                ", offset=" + offset +
                ", showShadow=" + showShadow +
                ", itemStyle=" + itemStyle +
                ", itemList=" + itemList +
                '}';
    }
}
