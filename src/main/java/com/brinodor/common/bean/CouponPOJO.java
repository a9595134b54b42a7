/*
 * Holds one coupon's id, name, value, start and end time, combined time text, usage-limit text and
 * a selected flag. Values, amounts and times included, stay as the strings that were set, so
 * nothing here parses or formats them or checks that the start comes before the end.
 */
package com.brinodor.common.bean;

import java.io.Serializable;

/**
 * @apiNote 优惠券数据类
 */
public class CouponPOJO implements Serializable{

    /** 优惠券id */
    private long id;

    /** 优惠券名称 */
    private String couponName;

    /** 优惠券金额 */
    private String couponValue;

    /** 优惠券开始时间 */
    private String startTime;

    /** 优惠券结束时间 */
    private String endTime;

    /** 优惠券时间 */
    private String couponTime;

    /** 优惠券使用限制 */
    private String limitTip;

    /** 是否已选 */
    private int selected;

    public String getCouponName() {
        return couponName;
    }

    public String getCouponTime() {
        return couponTime;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the id, which is 0 if setId was never called.
     */
    public long getId() {
        return id;
    }

    public String getLimitTip() {
        return limitTip;
    }

    /**
     * selected is an int rather than a boolean, and this class gives no meaning to particular
     * values; it stays 0 until setSelected is called.
     */
    public int getSelected() {
        return selected;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponTime(String couponTime) {
        this.couponTime = couponTime;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLimitTip(String limitTip) {
        this.limitTip = limitTip;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * id and selected print unquoted; every string field is quoted, so an unset one shows as
     * 'null'.
     */
    @Override public String toString() {
        return "CouponPOJO{" +
            "id=" + id +
            ", couponName='" + couponName + '\'' +
            ", couponValue='" + couponValue + '\'' +
            ", startTime='" + startTime + '\'' +
            ", endTime='" + endTime + '\'' +
            ", couponTime='" + couponTime + '\'' +
            ", limitTip='" + limitTip + '\'' +
            ", selected=" + selected +
            '}';
    }
}
