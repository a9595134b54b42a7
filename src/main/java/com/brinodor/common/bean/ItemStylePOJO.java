/*
 * Bundles the display settings for a goods card: width, column spacing, background, border,
 * padding, and six TextStyle entries for name, price, source, discount, stock and spec value. The
 * class only stores them. Getters return and setters replace the references with no defaults, so
 * any style that is not supplied is null, and drawing code must fall back on its own.
 * HomeFlashSalePOJO holds a single one of these beside its goods list.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.brinodor.common.bean.style.BackgroundStyle;
import com.brinodor.common.bean.style.BorderStyle;
import com.brinodor.common.bean.style.TextStyle;

import java.io.Serializable;

/**
 * 可以配置的item
 */
public class ItemStylePOJO implements Serializable {

    // 宽度
    private int width;

    // 栅格间距
    private int columnSpacing;

    // 背景
    private BackgroundStyle background;

    // 边框样式
    private BorderStyle borderStyle;

    // 内边距
    private String padding;

    // 商品名称样式
    private TextStyle nameStyle;

    // 价格样式
    private TextStyle priceStyle;

    // 来源样式
    private TextStyle sourceStyle;

    // 折扣样式
    private TextStyle discountStyle;

    // 库存样式
    private TextStyle stockStyle;

    // 规格值样式
    private TextStyle skuValueStyle;

    /**
     * Getters return the stored object itself, so a caller that changes a returned style changes
     * it for every reader of this item.
     */
    public BackgroundStyle getBackground() {
        return background;
    }

    public BorderStyle getBorderStyle() {
        return borderStyle;
    }

    public int getColumnSpacing() {
        return columnSpacing;
    }

    public TextStyle getDiscountStyle() {
        return discountStyle;
    }

    public TextStyle getNameStyle() {
        return nameStyle;
    }

    /**
     * Padding is the only layout value kept as a String rather than a number, so its format is
     * whatever the source sends, and the reader has to parse it.
     */
    public String getPadding() {
        return padding;
    }

    public TextStyle getPriceStyle() {
        return priceStyle;
    }

    public TextStyle getSkuValueStyle() {
        return skuValueStyle;
    }

    public TextStyle getSourceStyle() {
        return sourceStyle;
    }

    public TextStyle getStockStyle() {
        return stockStyle;
    }

    /**
     * Width and column spacing are ints that default to 0 when absent; no unit is fixed here.
     */
    public int getWidth() {
        return width;
    }

    public void setBackground(BackgroundStyle background) {
        this.background = background;
    }

    public void setBorderStyle(BorderStyle borderStyle) {
        this.borderStyle = borderStyle;
    }

    public void setColumnSpacing(int columnSpacing) {
        this.columnSpacing = columnSpacing;
    }

    public void setDiscountStyle(TextStyle discountStyle) {
        this.discountStyle = discountStyle;
    }

    public void setNameStyle(TextStyle nameStyle) {
        this.nameStyle = nameStyle;
    }

    public void setPadding(String padding) {
        this.padding = padding;
    }

    public void setPriceStyle(TextStyle priceStyle) {
        this.priceStyle = priceStyle;
    }

    public void setSkuValueStyle(TextStyle skuValueStyle) {
        this.skuValueStyle = skuValueStyle;
    }

    public void setSourceStyle(TextStyle sourceStyle) {
        this.sourceStyle = sourceStyle;
    }

    public void setStockStyle(TextStyle stockStyle) {
        this.stockStyle = stockStyle;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    @NonNull
    public String toString() {
        // Nested styles are printed through their own toString, or as null when they are unset.
        return "ItemStylePOJO{" +
                "width=" + width +
                ", columnSpacing=" + columnSpacing +
                ", background=" + background +
                ", borderStyle=" + borderStyle +
                ", padding='" + padding + '\'' +
                ", nameStyle=" + nameStyle +
                ", priceStyle=" + priceStyle +
                ", sourceStyle=" + sourceStyle +
                ", discountStyle=" + discountStyle +
                ", stockStyle=" + stockStyle +
                ", skuValueStyle=" + skuValueStyle +
                '}';
    }
}
