/*
 * Pairs a numeric brand category code with its display text.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * @apiNote 品牌分类数据类
 */
public class BrandTypePOJO implements Serializable {

    /** 品牌分类型值码 */
    private long type;

    /** 品牌分类型值说明 */
    private String text;

    public String getText() {
        return text;
    }

    /**
     * The code is a long and stays 0 until setType is called.
     */
    public long getType() {
        return type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(long type) {
        this.type = type;
    }

    /**
     * Unlike most sibling beans, text is printed without quotes, so a text of A shows as text=A.
     */
    @NonNull @Override public String toString() {
        return "BrandTypePOJO{" +
            "type=" + type +
            ", text=" + text +
            '}';
    }
}
