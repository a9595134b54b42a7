/*
 * Pairs an integer refund reason code with its descriptive text.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class RefundReasonPOJO implements Serializable {
	/**
	 * The code and its text are set independently, and nothing here keeps them consistent.
	 */
	private int    refundReason;     // 退款原因
	private String refundReasonDesc; // 退款原因描述
	
	public int getRefundReason() {
		return refundReason;
	}
	
	public String getRefundReasonDesc() {
		return refundReasonDesc;
	}
	
	public void setRefundReason(int refundReason) {
		this.refundReason = refundReason;
	}
	
	public void setRefundReasonDesc(String refundReasonDesc) {
		this.refundReasonDesc = refundReasonDesc;
	}
	
	@NonNull
	@Override
	public String toString() {
		return "RefundReasonPOJO{"
				+ "refundReason=" + refundReason
				+ ", refundReasonDesc=" + refundReasonDesc
				+ '}';
	}
}
