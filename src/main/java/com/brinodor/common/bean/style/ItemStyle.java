/*
 * Aggregates the styling for one item: background, border, column spacing, weight, padding and
 * width, plus one label style and five text styles. Every field is a reference type, so each unset
 * property stays null and readers must check it. Setters return this, so a whole style can be
 * built in one chained expression.
 */
package com.brinodor.common.bean.style;

import java.io.Serializable;
import java.math.BigDecimal;

public class ItemStyle implements Serializable {
    private BackgroundStyle background;
    private Integer columnSpacing;  // 列间距
    private BorderStyle borderStyle;
    /**
     * Kept as BigDecimal, so the weight is an exact decimal; compare values with compareTo rather
     * than equals, since equals also checks scale and treats 1.0 and 1.00 as unequal.
     */
    private BigDecimal proportion;  // 比重
    private String padding;  // 内边距
    private Integer width;  // 宽度

    /**
     * Unlike the five text styles below, this is a TextLabelStyle, which carries only a background
     * and a border and no font settings.
     */
    private TextLabelStyle skuValueStyle;  // 规格值样式

    /**
     * These five share the TextStyle type; each is set independently, and no value is copied from
     * one to another.
     */
    private TextStyle titleStyle;
    private TextStyle discountStyle;
    private TextStyle priceStyle;
    private TextStyle stockStyle;
    private TextStyle sourceStyle;

    public BackgroundStyle getBackground() {
        return background;
    }

    public BorderStyle getBorderStyle() {
        return borderStyle;
    }

    public Integer getColumnSpacing() {
        return columnSpacing;
    }

    public TextStyle getDiscountStyle() {
        return discountStyle;
    }

    public String getPadding() {
        return padding;
    }

    public TextStyle getPriceStyle() {
        return priceStyle;
    }

    public BigDecimal getProportion() {
        return proportion;
    }

    public TextLabelStyle getSkuValueStyle() {
        return skuValueStyle;
    }

    public TextStyle getSourceStyle() {
        return sourceStyle;
    }

    public TextStyle getStockStyle() {
        return stockStyle;
    }

    public TextStyle getTitleStyle() {
        return titleStyle;
    }

    public Integer getWidth() {
        return width;
    }

    public ItemStyle setBackground(BackgroundStyle background) {
        this.background = background;
        return this;
    }

    public ItemStyle setBorderStyle(BorderStyle borderStyle) {
        this.borderStyle = borderStyle;
        return this;
    }

    public ItemStyle setColumnSpacing(Integer columnSpacing) {
        this.columnSpacing = columnSpacing;
        return this;
    }

    public ItemStyle setDiscountStyle(TextStyle discountStyle) {
        this.discountStyle = discountStyle;
        return this;
    }

    public ItemStyle setPadding(String padding) {
        this.padding = padding;
        return this;
    }

    public ItemStyle setPriceStyle(TextStyle priceStyle) {
        this.priceStyle = priceStyle;
        return this;
    }

    /**
     * Stores the reference as given; BigDecimal is immutable, so sharing it with the caller cannot
     * let later changes leak in.
     */
    public ItemStyle setProportion(BigDecimal proportion) {
        this.proportion = proportion;
        return this;
    }

    public ItemStyle setSkuValueStyle(TextLabelStyle skuValueStyle) {
        this.skuValueStyle = skuValueStyle;
        return this;

    }

    public ItemStyle setSourceStyle(TextStyle sourceStyle) {
        this.sourceStyle = sourceStyle;
        return this;
    }

    public ItemStyle setStockStyle(TextStyle stockStyle) {
        this.stockStyle = stockStyle;
        return this;
    }

    public ItemStyle setTitleStyle(TextStyle titleStyle) {
        this.titleStyle = titleStyle;
        return this;
    }

    public ItemStyle setWidth(Integer width) {
        this.width = width;
        return this;
    }
}
