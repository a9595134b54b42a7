/*
 * Groups checkout items under a TextPOJO title, with a TextPOJO info line, and holds the
 * SettlementGoodsItemPOJO entries of the group. SettlementPOJO keeps a list of these groups.
 */
package com.brinodor.common.bean;

import java.io.Serializable;
import java.util.List;

public class SettlementGoodsGroupPOJO implements Serializable {
	private TextPOJO     title; // 分组标题
	private TextPOJO     info; // 运费/最久送达时间
	/**
	 * Null until set. toString prints each item through its own toString.
	 */
	private List<SettlementGoodsItemPOJO> itemList; // 订单条目列表
	
	
	public TextPOJO getInfo() {
		return info;
	}
	
	public List<SettlementGoodsItemPOJO> getItemList() {
		return itemList;
	}
	
	public TextPOJO getTitle() {
		return title;
	}
	
	public void setInfo(TextPOJO info) {
		this.info = info;
	}
	
	public void setItemList(List<SettlementGoodsItemPOJO> itemList) {
		this.itemList = itemList;
	}
	
	public void setTitle(TextPOJO title) {
		this.title = title;
	}
	
	@Override
	public String toString() {
		return "SettlementGoodsGroupPOJO{"
				+ "title=" + title
				+ ", info=" + info
				+ ", itemList=" + itemList
				+ '}';
	}
}
