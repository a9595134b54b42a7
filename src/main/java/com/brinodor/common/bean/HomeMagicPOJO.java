/*
 * Stores a grid-style block: row and column counts, spacing, a scale type code and the list of
 * MagicItemPOJO cells. Values pass through the getters and setters unchanged, and toString prints
 * them.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class HomeMagicPOJO extends HomeBaseItemPOJO {

    /**
     * Row and column are independent ints, and nothing here ties them to the size of magicItems.
     * For example, a 2-by-3 grid that holds only four items is accepted as it is.
     */
    private int column;

    private List<MagicItemPOJO> magicItems;

    private int row;

    private int scaleType;

    private int spacing;

    public int getColumn() {
        return column;
    }

    public List<MagicItemPOJO> getMagicItems() {
        return magicItems;
    }

    public int getRow() {
        return row;
    }

    public int getScaleType() {
        return scaleType;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setMagicItems(List<MagicItemPOJO> magicItems) {
        this.magicItems = magicItems;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    @NonNull
    public String toString() {
        return "HomeMagicPOJO{" +
                "scaleType=" + scaleType +
                ", spacing=" + spacing +
                ", column=" + column +
                ", row=" + row +
                ", magicItems=" + magicItems +
                '}';
    }
}
