/*
 * Describes one payment option by an integer type, a logo image address and a descriptive text.
 * Lists of these appear in OrderPOJO, OrderDetailPOJO and SettlementPOJO.
 */
package com.brinodor.common.bean;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PaymentPOJO implements Serializable {
    /**
     * A primitive int, so it reads 0 if never set.
     */
    private int type;    // 支付方式
    private String logo; // 支付方式的图片
    private String info; // 支付方式描述

    public String getInfo() {
        return info;
    }

    public String getLogo() {
        return logo;
    }

    public int getType() {
        return type;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PaymentPOJO{" +
                "type=" + type +
                ", logo='" + logo + '\'' +
                ", info='" + info + '\'' +
                '}';
    }
}
