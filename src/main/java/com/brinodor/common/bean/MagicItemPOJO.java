/*
 * Serializable holder of one grid cell: its image and its start and end grid points, with no
 * checks on the values.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * One cell of the home magic (grid) module. The cell spans from the start point to the end
 * point in grid units, so start (1,0) and end (3,2) covers 2 columns and 2 rows.
 */
public class MagicItemPOJO implements Serializable {

    private ImagePOJO image; // 图片

    /**
     * The end is exclusive: width is endX - startX and height is endY - startY. For start (1,0)
     * and end (3,2) that gives 3-1=2 columns and 2-0=2 rows.
     */
    private int startX; // 起始列

    private int startY; // 起始行

    private int endX; // 结束列

    /**
     * Nothing enforces endY > startY or endX > startX; a cell with equal start and end spans zero
     * units.
     */
    private int endY; // 结束行

    public ImagePOJO getImage() {
        return image;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getEndX() {
        return endX;
    }

    public int getEndY() {
        return endY;
    }

    public void setImage(ImagePOJO image) {
        this.image = image;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }

    @NonNull
    @Override
    public String toString() {
        return "MagicItemPOJO{" +
                "image=" + image +
                ", startX=" + startX +
                ", startY=" + startY +
                ", endX=" + endX +
                ", endY=" + endY +
                '}';
    }
}
