/*
 * Holds the description of a goods detail page in two forms, a short plain desc and a richDesc
 * String, both stored as given without parsing. toString prints both, so a long richDesc produces
 * long log output.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class GoodsDetailWebPOJO implements Serializable {
    /**
     * 简短介绍文本
     */
    private String desc;
    /**
     * 富文本内容
     */
    private String richDesc;

    public String getDesc() {
        return desc;
    }

    public String getRichDesc() {
        return richDesc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRichDesc(String richDesc) {
        this.richDesc = richDesc;
    }

    @NonNull
    @Override
    public String toString() {
        return "GoodsDetailWebPOJO{" +
                "desc='" + desc + '\'' +
                ", richDesc='" + richDesc + '\'' +
                '}';
    }
}
