/*
 * Forms a leaf of the category tree: a TextPOJO name, an ImagePOJO and a JumpPOJO. It has no child
 * list of its own.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * @apiNote 分类项目对象
 */
public class CategorySubItemPOJO implements Serializable{

    /** 分类项目名称 */
    private TextPOJO name;

    /** 分类项目logoURL */
    private ImagePOJO image;

    /** 跳转对象值对 */
    private JumpPOJO jump;

    public TextPOJO getName() {
        return name;
    }

    /**
     * Returns the ImagePOJO, which is null until setImage is called.
     */
    public ImagePOJO getImage() {
        return image;
    }

    public JumpPOJO getJump() {
        return jump;
    }

    public void setName(TextPOJO name) {
        this.name = name;
    }

    public void setImage(ImagePOJO image) {
        this.image = image;
    }

    public void setJump(JumpPOJO jump) {
        this.jump = jump;
    }

    /**
     * Prints name, image and jump through their own toString, with none of them quoted.
     */
    @NonNull @Override public String toString() {
        return "CategorySubItemPOJO{" +
            "name=" + name +
            ", image=" + image +
            ", jump=" + jump +
            '}';
    }
}
