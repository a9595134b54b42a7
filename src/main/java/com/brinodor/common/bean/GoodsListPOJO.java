/*
 * Holds a page of GoodsPOJO results through PagePOJO, together with a brand detail, an item style
 * for the list and mask filter info. toString prints only these three extra fields. It does not
 * print the paging data or the goods held by the parent.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

public class GoodsListPOJO extends PagePOJO<GoodsPOJO> {

    private BrandDetailPOJO brandDetail;

    private ItemStylePOJO itemStyle;

    private MaskKeyInfoPOJO maskInfo;

    public BrandDetailPOJO getBrandDetail() {
        return brandDetail;
    }

    public ItemStylePOJO getItemStyle() {
        return itemStyle;
    }

    public MaskKeyInfoPOJO getMaskInfo() {
        return maskInfo;
    }

    public void setBrandDetail(BrandDetailPOJO brandDetail) {
        this.brandDetail = brandDetail;
    }

    public void setItemStyle(ItemStylePOJO itemStyle) {
        this.itemStyle = itemStyle;
    }

    public void setMaskInfo(MaskKeyInfoPOJO maskInfo) {
        this.maskInfo = maskInfo;
    }

    @NonNull
    @Override
    public String toString() {
        return "GoodsListPOJO{" +
                "itemStyle=" + itemStyle +
                ", maskInfo=" + maskInfo +
                ", brandDetail=" + brandDetail +
                '}';
    }
}
