/*
 * Holds a payment string plus the order number and amount it relates to, all kept as text.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PayResultPOJO implements Serializable {
	private String payStr;
	private String orderNum;
	private String payAmount;
	
	/**
	 * Leaves every field null, for callers that fill the object through setters.
	 */
	public PayResultPOJO() {
	
	}
	
	/**
	 * Sets only payStr. orderNum and payAmount stay null until they are set.
	 */
	public PayResultPOJO(String payStr) {
		this.payStr = payStr;
	}
	
	public String getOrderNum() {
		return orderNum;
	}
	
	public String getPayAmount() {
		return payAmount;
	}
	
	public String getPayStr() {
		return payStr;
	}
	
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	
	public void setPayStr(String payStr) {
		this.payStr = payStr;
	}
	
	@NonNull
	@Override
	public String toString() {
		return "PayResultPOJO{"
				+ "payStr='" + payStr + '\''
				+ ", orderNum='" + orderNum + '\''
				+ ", payAmount='" + payAmount + '\''
				+ '}';
	}
}
