/*
 * Carries a flash-sale block: a goods list, one item style shared by that list, a countdown
 * colour, an end time and a shadow flag, added to whatever HomeBaseItemPOJO holds. Each field has
 * a plain getter and setter, and toString prints them all.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class HomeFlashSalePOJO extends HomeBaseItemPOJO {

    private String countdownColor;

    /**
     * Kept as the raw string, so nothing here parses or checks the end time; the countdown code
     * that reads it has to do that.
     */
    private String endTime;

    /**
     * No constructor fills this list, so it stays null until setItemList is called, and readers
     * must check before iterating.
     */
    private List<GoodsPOJO> itemList;

    private ItemStylePOJO itemStyle;

    private int showShadow;

    public String getCountdownColor() {
        return countdownColor;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<GoodsPOJO> getItemList() {
        return itemList;
    }

    public ItemStylePOJO getItemStyle() {
        return itemStyle;
    }

    public int getShowShadow() {
        return showShadow;
    }

    public void setCountdownColor(String countdownColor) {
        this.countdownColor = countdownColor;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setItemList(List<GoodsPOJO> itemList) {
        this.itemList = itemList;
    }

    public void setItemStyle(ItemStylePOJO itemStyle) {
        this.itemStyle = itemStyle;
    }

    public void setShowShadow(int showShadow) {
        this.showShadow = showShadow;
    }

    @Override
    @NonNull
    public String toString() {
        return "HomeFlashSalePOJO{" +
                "showShadow=" + showShadow +
                ", countdownColor='" + countdownColor + '\'' +
                ", itemStyle=" + itemStyle +
                ", endTime='" + endTime + '\'' +
                ", itemList=" + itemList +
                '}';
    }
}
