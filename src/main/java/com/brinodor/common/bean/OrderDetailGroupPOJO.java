/*
 * Groups order lines under one shop name. OrderDetailPOJO holds a list of these groups, and each
 * group wraps a list of OrderDetailGoodsPOJO items.
 */
package com.brinodor.common.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailGroupPOJO implements Serializable {
	private String                    shopName;       // 店铺名称
	/**
	 * Null until set. toString prints the list through the list's own toString.
	 */
	private List<OrderDetailGoodsPOJO> orderItemList; // 订单条目列表
	
	public List<OrderDetailGoodsPOJO> getOrderItemList() {
		return orderItemList;
	}
	
	public String getShopName() {
		return shopName;
	}
	
	public void setOrderItemList(List<OrderDetailGoodsPOJO> orderItemList) {
		this.orderItemList = orderItemList;
	}
	
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	
	@Override
	public String toString() {
		return "OrderDetailGroupPOJO{"
				+ "shopName='" + shopName + '\''
				+ ", orderItemList=" + orderItemList
				+ '}';
	}
}
