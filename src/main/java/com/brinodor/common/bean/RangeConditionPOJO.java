/*
 * Pairs an integer display type with a list of RangePOJO ranges. The constructor requires both
 * values.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class RangeConditionPOJO implements Serializable {
	private int             type;  // 显示类型
	private List<RangePOJO> ranges;// 范围
	
	/**
	 * Stores the caller's list reference directly, so later changes to that list show through
	 * getRanges.
	 */
	public RangeConditionPOJO(int type, List<RangePOJO> ranges) {
		this.type = type;
		this.ranges = ranges;
	}
	
	public List<RangePOJO> getRanges() {
		return ranges;
	}
	
	public int getType() {
		return type;
	}
	
	public void setRanges(List<RangePOJO> ranges) {
		this.ranges = ranges;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	@NonNull
	@Override
	public String toString() {
		return "RangeConditionPOJO{"
				+ "type=" + type
				+ ", ranges=" + ranges
				+ '}';
	}
}
