/*
 * Holds one entry with a display name, a key string, text labels, a selection flag and an integer
 * category. Identity rests on maskKey alone, so equals and hashCode agree.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.brinodor.common.bean.style.TextLabelPOJO;
import com.brinodor.common.util.ObjectUtils;

import java.io.Serializable;
import java.util.List;

public class MaskKeyPOJO implements Serializable {
	private String           name;         // name
	private String           maskKey;      // 蒙层标识
	private List<TextLabelPOJO> labels;       // 标签列表
	/**
	 * Selection is ignored by equals and hashCode, so toggling it never moves the entry inside a
	 * hash-based collection.
	 */
	private boolean          mIsSelected;  // 当前是否选中
	private int              mType;        // 分类 类型
	
	/**
	 * Equal when the classes match exactly and maskKey values match through ObjectUtils.equal,
	 * even if name, labels, selection or type differ.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		MaskKeyPOJO that = (MaskKeyPOJO) o;
		return ObjectUtils.equal(maskKey, that.maskKey);
	}
	
	public List<TextLabelPOJO> getLabels() {
		return labels;
	}
	
	public String getMaskKey() {
		return maskKey;
	}
	
	public String getName() {
		return name;
	}
	
	public int getType() {
		return mType;
	}
	
	/**
	 * Built from maskKey only, matching equals. Changing maskKey after the object is used as a
	 * HashMap key or HashSet member leaves it in the wrong bucket.
	 */
	@Override
	public int hashCode() {
		return ObjectUtils.hash(maskKey);
	}
	
	public boolean isSelected() {
		return mIsSelected;
	}
	
	public void setLabels(List<TextLabelPOJO> labels) {
		this.labels = labels;
	}
	
	public void setMaskKey(String maskKey) {
		this.maskKey = maskKey;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setSelected(boolean selected) {
		this.mIsSelected = selected;
	}
	
	public void setType(int type) {
		this.mType = type;
	}
	
	@NonNull
	@Override
	public String toString() {
		return "MaskKeyPOJO{"
				+ "name='" + name + '\''
				+ ", maskKey='" + maskKey + '\''
				+ ", labels=" + labels
				+ ", mIsSelected=" + mIsSelected
				+ ", mType=" + mType
				+ '}';
	}
}
