/*
 * Summarises one order: id, order number, status code and text, amount as a string, its item lines
 * and the payment options offered. Unlike OrderDetailPOJO, items sit in one flat list of
 * OrderItemPOJO with no per-shop grouping. Fields are plain storage with matching getters and
 * setters.
 */
package com.brinodor.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderPOJO implements Serializable {
	private long                    id;            // 订单id
	private String                  orderNum;      // 订单编号
	private int                     status;        // 订单状态
	private String                  statusName;    // 状态名称
	/**
	 * price is a string, so the amount arrives already formatted. It is never computed from
	 * orderItemList here.
	 */
	private String                  price;         // 支付金额
	private List<OrderItemPOJO>     orderItemList; // 订单条目ITEMS
	/**
	 * Declared as ArrayList, as in OrderDetailPOJO and SettlementPOJO, so the same payment list
	 * type can pass between them.
	 */
	private ArrayList<PaymentPOJO>  payTypeList;   // 支付方式列表
	/**
	 * Stored apart from payTypeList. Nothing here checks that it matches any entry's type.
	 */
	private int                     selectedPayType;  // 用户上次选择的支付方式

	public long getId() {
		return id;
	}

	public List<OrderItemPOJO> getOrderItemList() {
		return orderItemList;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public ArrayList<PaymentPOJO> getPayTypeList() {
		return payTypeList;
	}

	public String getPrice() {
		return price;
	}

	public int getSelectedPayType() {
		return selectedPayType;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setOrderItemList(List<OrderItemPOJO> orderItemList) {
		this.orderItemList = orderItemList;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setPayTypeList(ArrayList<PaymentPOJO> payTypeList) {
		this.payTypeList = payTypeList;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSelectedPayType(int selectedPayType) {
		this.selectedPayType = selectedPayType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	@Override
	public String toString() {
		return "OrderPOJO{" +
				"id=" + id +
				", orderNum='" + orderNum + '\'' +
				", status=" + status +
				", statusName='" + statusName + '\'' +
				", price='" + price + '\'' +
				", orderItemList=" + orderItemList +
				", payTypeList=" + payTypeList +
				", selectedPayType=" + selectedPayType +
				'}';
	}
}
