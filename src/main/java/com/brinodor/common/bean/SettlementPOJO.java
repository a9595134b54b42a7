/*
 * Carries the checkout state: delivery address, coupons, item groups, settlement amount lines,
 * activities, the amount payable and the accepted payment options. Item groups nest down to
 * SettlementGoodsGroupPOJO and its items. Each SettlementActivitiesPOJO lists the ids of the
 * activities it excludes. Every field is stored and returned as given, and no amount is recomputed
 * when coupons or activities change, so new totals must be set from outside.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 结算对象
 */
public class SettlementPOJO implements Serializable {
	private AddressPOJO address;           // 地址值得信息
	/**
	 * The coupon list is held apart from settlementList, and changing one does not alter the
	 * other.
	 */
	private List<CouponPOJO> couponList; // 优惠券列表
	private List<SettlementGoodsGroupPOJO>
	            itemGroupList;   // 商品列表
	private List<KeyValuePOJO>
	            settlementList;  // 结算金额列表
	private List<SettlementActivitiesPOJO>
	            activityList;   // 活动列表
	/**
	 * A TextPOJO rather than a number, so it is shown as given and not summed from settlementList.
	 */
	private TextPOJO payAmount;//实付款
	/**
	 * Declared as ArrayList, as in OrderPOJO and OrderDetailPOJO, so setPayTypeList needs that
	 * concrete type.
	 */
	private ArrayList<PaymentPOJO>
	            payTypeList;     // 支持的支付方式
	
	
	public List<SettlementActivitiesPOJO> getActivityList() {
		return activityList;
	}
	
	public AddressPOJO getAddress() {
		return address;
	}
	
	public List<CouponPOJO> getCouponList() {
		return couponList;
	}
	
	public List<SettlementGoodsGroupPOJO> getItemGroupList() {
		return itemGroupList;
	}
	
	public TextPOJO getPayAmount() {
		return payAmount;
	}
	
	public ArrayList<PaymentPOJO> getPayTypeList() {
		return payTypeList;
	}
	
	public List<KeyValuePOJO> getSettlementList() {
		return settlementList;
	}
	
	public void setActivityList(List<SettlementActivitiesPOJO> activityList) {
		this.activityList = activityList;
	}
	
	public void setAddress(AddressPOJO address) {
		this.address = address;
	}
	
	public void setCouponList(List<CouponPOJO> couponList) {
		this.couponList = couponList;
	}
	
	public void setItemGroupList(List<SettlementGoodsGroupPOJO> itemGroupList) {
		this.itemGroupList = itemGroupList;
	}
	
	public void setPayAmount(TextPOJO payAmount) {
		this.payAmount = payAmount;
	}
	
	public void setPayTypeList(ArrayList<PaymentPOJO> payTypeList) {
		this.payTypeList = payTypeList;
	}
	
	public void setSettlementList(List<KeyValuePOJO> settlementList) {
		this.settlementList = settlementList;
	}
	
	@NonNull
	@Override
	public String toString() {
		return "SettlementPOJO{"
				+ "address=" + address
				+ ", couponList=" + couponList
				+ ", itemGroupList=" + itemGroupList
				+ ", settlementList=" + settlementList
				+ ", activityList=" + activityList
				+ ", payAmount=" + payAmount
				+ ", payTypeList=" + payTypeList
				+ '}';
	}
}
