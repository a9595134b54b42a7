/*
 * Holds two int flags that limit purchase actions on a goods detail page, one for adding to the
 * cart and one for buying directly, plus a toString for logging.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class GoodsDetailLimitPOJO implements Serializable {
    /**
     * 禁用加入购物车
     */
    private int disableCartBuy;
    /**
     * 禁用直接购买
     */
    private int disableDirectBuy;

    /**
     * The flags are plain ints; this class gives no meaning to any value, and both read 0 until
     * set.
     */
    public int getDisableCartBuy() {
        return disableCartBuy;
    }

    public int getDisableDirectBuy() {
        return disableDirectBuy;
    }

    public void setDisableCartBuy(int disableCartBuy) {
        this.disableCartBuy = disableCartBuy;
    }

    public void setDisableDirectBuy(int disableDirectBuy) {
        this.disableDirectBuy = disableDirectBuy;
    }

    @NonNull
    @Override
    public String toString() {
        return "GoodsDetailLimitPOJO{" +
                "disableCartBuy=" + disableCartBuy +
                ", disableDirectBuy=" + disableDirectBuy +
                '}';
    }
}
