/*
 * Gathers the data for one order: status code and text, delivery address, order number, payment
 * method and times, items grouped per shop, settlement lines, a paid-amount text and the payment
 * options. Items nest two levels, from OrderDetailPOJO to OrderDetailGroupPOJO to
 * OrderDetailGoodsPOJO. Every field has a matching getter and setter, and none is computed from
 * another. Whoever fills the object must keep related fields consistent.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailPOJO implements Serializable {
	private long                        id;               // id
	/**
	 * The integer status and its text statusName are stored separately, and nothing here keeps
	 * them in step.
	 */
	private int                         status;           // 订单状态
	private String                      statusName;       // 状态名称
	private AddressPOJO                 addressInfo;      // 地址信息
	private String                      orderNum;         // 订单编号
	private String                      payMethod;        // 支付名称
	/**
	 * orderTime and payTime are plain strings, kept exactly as given with no parsing or
	 * formatting.
	 */
	private String                      orderTime;        // 下单时间
	private String                      payTime;          // 支付时间
	private List<OrderDetailGroupPOJO>  orderItemGroups;  // 订单条目ITEMS
	private List<KeyValuePOJO>          settlementInfoList; //结算项列表
	/**
	 * Stored as text, not a number, and never computed from settlementInfoList, so the two are set
	 * independently.
	 */
	private String                      desc;             // 实付款
	/**
	 * Declared as ArrayList, so setPayTypeList needs that concrete type. ArrayList and PaymentPOJO
	 * are both Serializable, so this field does not stop the object being serialized.
	 */
	private ArrayList<PaymentPOJO>      payTypeList;      // 支付方式列表
	/**
	 * A separate int. Nothing here checks it against the entries of payTypeList.
	 */
	private int                         selectedPayType;  // 上次选择的支付ID
	/**
	 * An int flag rather than a boolean. Any value is stored unchanged.
	 */
	private int                         appliedInvoice;   // 是否支持发票

	public AddressPOJO getAddressInfo() {
		return addressInfo;
	}
	
	public int getAppliedInvoice() {
		return appliedInvoice;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public long getId() {
		return id;
	}
	
	public List<OrderDetailGroupPOJO> getOrderItemGroups() {
		return orderItemGroups;
	}
	
	public String getOrderNum() {
		return orderNum;
	}
	
	public String getOrderTime() {
		return orderTime;
	}
	
	public String getPayMethod() {
		return payMethod;
	}
	
	public String getPayTime() {
		return payTime;
	}
	
	public ArrayList<PaymentPOJO> getPayTypeList() {
		return payTypeList;
	}
	
	public int getSelectedPayType() {
		return selectedPayType;
	}
	
	public List<KeyValuePOJO> getSettlementInfoList() {
		return settlementInfoList;
	}
	
	public int getStatus() {
		return status;
	}
	
	public String getStatusName() {
		return statusName;
	}
	
	public void setAddressInfo(AddressPOJO addressInfo) {
		this.addressInfo = addressInfo;
	}
	
	public void setAppliedInvoice(int appliedInvoice) {
		this.appliedInvoice = appliedInvoice;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setOrderItemGroups(List<OrderDetailGroupPOJO> orderItemGroups) {
		this.orderItemGroups = orderItemGroups;
	}
	
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	
	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}
	
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	
	public void setPayTypeList(ArrayList<PaymentPOJO> payTypeList) {
		this.payTypeList = payTypeList;
	}
	
	public void setSelectedPayType(int selectedPayType) {
		this.selectedPayType = selectedPayType;
	}
	
	public void setSettlementInfoList(List<KeyValuePOJO> settlementInfoList) {
		this.settlementInfoList = settlementInfoList;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	
	@NonNull
	@Override
	public String toString() {
		return "OrderDetailPOJO{"
				+ "id=" + id
				+ ", status=" + status
				+ ", statusName='" + statusName + '\''
				+ ", addressInfo=" + addressInfo
				+ ", orderNum='" + orderNum + '\''
				+ ", payMethod='" + payMethod + '\''
				+ ", orderTime='" + orderTime + '\''
				+ ", payTime='" + payTime + '\''
				+ ", orderItemGroups=" + orderItemGroups
				+ ", settlementInfoList=" + settlementInfoList
				+ ", desc='" + desc + '\''
				+ ", payTypeList=" + payTypeList
				+ ", selectedPayType=" + selectedPayType
				+ ", appliedInvoice=" + appliedInvoice
				+ '}';
	}
}
