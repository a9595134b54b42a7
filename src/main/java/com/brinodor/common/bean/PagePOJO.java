/*
 * Wraps one page of results together with the overall item count and the page count. T must be
 * Serializable, so the whole page can be serialized with its data.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class PagePOJO<T extends Serializable> implements Serializable {
	/**
	 * total is a long while totalPage is an int. Both are taken as given and never checked against
	 * the size of dataList.
	 */
	private long   total;
	private int    totalPage;
	private List<T>  dataList;
	
	public List<T> getDataList() {
		return dataList;
	}
	
	public long getTotal() {
		return total;
	}
	
	public int getTotalPage() {
		return totalPage;
	}
	
	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
	}
	
	public void setTotal(long total) {
		this.total = total;
	}
	
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	
	@NonNull
	@Override
	public String toString() {
		return "PagePOJO{"
				+ "total=" + total
				+ ", totalPage=" + totalPage
				+ ", dataList=" + dataList
				+ '}';
	}
}
