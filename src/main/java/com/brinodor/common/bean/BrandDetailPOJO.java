/*
 * Serializable holder of a brand's name, logo image and description, with plain getters and
 * setters. Unset fields stay null.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Brand header of a goods list opened for one brand: name, logo and description. Null for
 * lists that are not a brand's.
 */
public class BrandDetailPOJO implements Serializable {

    private String name; // 品牌名称

    /**
     * An ImagePOJO rather than a plain string, so the logo is handled like any other image in the
     * beans.
     */
    private ImagePOJO logo; // 品牌logo

    private String description; // 品牌介绍

    public String getName() {
        return name;
    }

    public ImagePOJO getLogo() {
        return logo;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(ImagePOJO logo) {
        this.logo = logo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @NonNull
    @Override
    public String toString() {
        // The logo is printed through its own toString and is not quoted, unlike the two strings.
        return "BrandDetailPOJO{" +
                "name='" + name + '\'' +
                ", logo=" + logo +
                ", description='" + description + '\'' +
                '}';
    }
}
