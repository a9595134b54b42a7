/*
 * Describes one entry of the home page list: an id, a layout type code, an optional title and a
 * style-and-data payload. The payload stays an untyped Gson JsonObject, so its shape is not
 * checked here, and readers must pick out its members themselves and handle any that are missing.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 首页的单个item类型
 */
public class HomeItemPOJO implements Serializable {

    private long id;

    // 布局类型
    private int layoutType;

    private HomeTitlePOJO title;

    /**
     * 样式与数据
     */
    private JsonObject styleAndData;

    public long getId() {
        return id;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * Returns the stored tree itself, so a caller that edits it changes this item's payload too.
     */
    public JsonObject getStyleAndData() {
        return styleAndData;
    }

    public HomeTitlePOJO getTitle() {
        return title;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setStyleAndData(JsonObject styleAndData) {
        this.styleAndData = styleAndData;
    }

    public void setTitle(HomeTitlePOJO title) {
        this.title = title;
    }

    @Override
    @NonNull
    public String toString() {
        return "HomeItemPOJO{" +
                "id=" + id +
                ", layoutType=" + layoutType +
                ", title=" + title +
                ", styleAndData=" + styleAndData +
                '}';
    }
}
