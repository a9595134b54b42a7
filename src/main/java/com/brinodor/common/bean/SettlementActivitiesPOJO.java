/*
 * Describes one checkout activity: its id, its name, the ids of activities it excludes, and its
 * selection state.
 */
package com.brinodor.common.bean;

import java.io.Serializable;
import java.util.List;

public class SettlementActivitiesPOJO implements Serializable {
	private long       id;           // 活动id
	private String     name;         // 活动名称
	/**
	 * The entries refer to other activities' id values. They are stored without checking, and no
	 * exclusion is applied here.
	 */
	private List<Long> mutexActIds;// 互斥活动id列表
	/**
	 * The selection state is an int rather than a boolean and is stored unchanged.
	 */
	private int        selected;     // 当前活动的选中状态
	
	public long getId() {
		return id;
	}
	
	public List<Long> getMutexActIds() {
		return mutexActIds;
	}
	
	public String getName() {
		return name;
	}
	
	public int getSelected() {
		return selected;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setMutexActIds(List<Long> mutexActIds) {
		this.mutexActIds = mutexActIds;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setSelected(int selected) {
		this.selected = selected;
	}
	
	@Override
	public String toString() {
		return "SettlementActivitiesPOJO{"
				+ "id=" + id
				+ ", name='" + name + '\''
				+ ", mutexActIds=" + mutexActIds
				+ ", selected=" + selected
				+ '}';
	}
}
