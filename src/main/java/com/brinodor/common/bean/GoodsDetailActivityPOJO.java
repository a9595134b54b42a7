/*
 * Holds the presale or special-price activity block of a goods detail page as a plain Serializable
 * bean: the button text, the deposit, final-payment and prepayment labels, the start and end
 * times, a purchase limit and a JumpPOJO for the payment rule. Every price and time is kept as a
 * String exactly as set, so the class does no parsing, formatting or arithmetic. A deserializer or
 * the setters fill the fields, and callers read them back through the getters. No field has an
 * initializer, so unset references are null and limitNum is 0.
 */
package com.brinodor.common.bean;

import java.io.Serializable;

public class GoodsDetailActivityPOJO implements Serializable {

    /**
     * 按钮文字
     */
    private String btnText;
    /**
     * 定金文案
     */
    private String depositPrice;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 尾款文案
     */
    private String finalPaymentLabel;
    /**
     * 限购数量
     */
    private int limitNum;
    /**
     * 付款注意
     */
    private String paymentNotice;
    /**
     * 支付规则
     */
    private JumpPOJO paymentRule;
    /**
     * 预付款文案
     */
    private String prepayPaymentLabel;
    /**
     * 预付款提示
     */
    private String prepayTip;
    /**
     * 特价
     */
    private String specialPrice;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 尾款
     */
    private String tailPrice;

    /**
     * Each getter returns the stored reference directly, so a null result means the value was
     * never set.
     */
    public String getBtnText() {
        return btnText;
    }

    public String getDepositPrice() {
        return depositPrice;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFinalPaymentLabel() {
        return finalPaymentLabel;
    }

    /**
     * Returns 0 when the limit was never set, because the int field keeps Java's default, so
     * callers cannot tell an explicit 0 from an absent value.
     */
    public int getLimitNum() {
        return limitNum;
    }

    public String getPaymentNotice() {
        return paymentNotice;
    }

    /**
     * Returns the same JumpPOJO instance the bean holds, so changes made through this reference
     * show up in later reads.
     */
    public JumpPOJO getPaymentRule() {
        return paymentRule;
    }

    public String getPrepayPaymentLabel() {
        return prepayPaymentLabel;
    }

    public String getPrepayTip() {
        return prepayTip;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTailPrice() {
        return tailPrice;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setDepositPrice(String depositPrice) {
        this.depositPrice = depositPrice;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFinalPaymentLabel(String finalPaymentLabel) {
        this.finalPaymentLabel = finalPaymentLabel;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public void setPaymentNotice(String paymentNotice) {
        this.paymentNotice = paymentNotice;
    }

    public void setPaymentRule(JumpPOJO paymentRule) {
        this.paymentRule = paymentRule;
    }

    public void setPrepayPaymentLabel(String prepayPaymentLabel) {
        this.prepayPaymentLabel = prepayPaymentLabel;
    }

    public void setPrepayTip(String prepayTip) {
        this.prepayTip = prepayTip;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTailPrice(String tailPrice) {
        this.tailPrice = tailPrice;
    }
}
