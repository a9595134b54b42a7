/*
 * Describes one shipment package: its name, number and attribute text, the goods it contains as
 * nested OrderItem entries, and tracking records grouped as ExpressGroupPOJO. Both lists are
 * stored and returned by reference, so callers share them with this object. Default serialization
 * carries the lists along, which relies on OrderItem, ExpressGroupPOJO and its nested
 * ExpressItemPOJO all being Serializable.
 */
package com.brinodor.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @apiNote 快递信息详情数据对象
 */
public class ExpressDetailPOJO implements Serializable {

    /** 包裹名称 */
    private String pkgName;
    /** 包裹编号 */
    private String pkgNo;
    /** 物流信息分组值对 */
    private List<ExpressGroupPOJO> expressInfoList;
    /** 订单商品集合 */
    private List<OrderItem> orderItems;
    /** 包裹属性值对 */
    private String attr;

    public String getAttr() {
        return attr;
    }

    public List<ExpressGroupPOJO> getExpressInfoList() {
        return expressInfoList;
    }

    /**
     * Returns the live goods list, which is null until setOrderItems is called.
     */
    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPkgNo() {
        return pkgNo;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setExpressInfoList(List<ExpressGroupPOJO> expressInfoList) {
        this.expressInfoList = expressInfoList;
    }

    public void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPkgNo(String pkgNo) {
        this.pkgNo = pkgNo;
    }

    /**
     * Prints attr before the two lists, although attr is declared last, and expands every order
     * item and express group through its own toString.
     */
    @Override public String toString() {
        return "ExpressDetailPOJO{" +
            "pkgName='" + pkgName + '\'' +
            ", pkgNo='" + pkgNo + '\'' +
            ", attr='" + attr + '\'' +
            ", orderItems=" + orderItems +
            ", expressInfoList=" + expressInfoList +
            '}';
    }

    /**
     * 订单详情中项数据类
     */
    public static class OrderItem implements Serializable{

        /** 订单商品id */
        private long id;
        /** 订单商品名称 */
        private String name;
        /** 订单商品价格 */
        private String price;
        /** 订单商品LogoURL */
        private String image;
        /** 订单商品规格 */
        private String sku;
        /** 订单商品购买数量 */
        private int buyNum;
        /** 订单商品渠道 */
        private String channelName;


        /**
         * Returns the purchase count as an int; it is 0 when unset, and no bound is enforced.
         */
        public int getBuyNum() {
            return buyNum;
        }

        public String getChannelName() {
            return channelName;
        }

        /**
         * id is a long and reads 0 until setId is called.
         */
        public long getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        /**
         * The price is a string returned as set, so no rounding or currency handling happens here.
         */
        public String getPrice() {
            return price;
        }

        /**
         * The sku is free text, returned unchanged.
         */
        public String getSku() {
            return sku;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        /**
         * Quotes every string field and leaves id and buyNum bare, so an item with buyNum 2 prints
         * buyNum=2.
         */
        @Override public String toString() {
            return "OrderItem{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", image='" + image + '\'' +
                ", sku='" + sku + '\'' +
                ", buyNum=" + buyNum +
                ", channelName='" + channelName + '\'' +
                '}';
        }
    }
}
