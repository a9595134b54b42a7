/*
 * Serializable pair of range ends kept as raw text, with getters and setters.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * A range chosen in the filter, as the texts of its two ends; either may be empty.
 */
public class RangePOJO implements Serializable {

    private String left; // 最小值

    private String right; // 最大值

    /**
     * Stored as given. Nothing checks that left is below right or that either end is a number, so
     * parsing and ordering are up to the reader.
     */
    public RangePOJO(String left, String right) {
        this.left = left;
        this.right = right;
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public void setRight(String right) {
        this.right = right;
    }

    @NonNull
    @Override
    public String toString() {
        return "RangePOJO{" +
                "left='" + left + '\'' +
                ", right='" + right + '\'' +
                '}';
    }
}
