/*
 * Describes one image to share, tagged with an integer type and carrying three possible sources: a
 * URL string, a drawable resource id and a Uri. Nothing here links the type to which source is
 * filled.
 */
package com.brinodor.common.bean;

import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class MultiImageSharePOJO {
	private int        mImageType; // 类型
	private String     mImageUrl; // 图片链接
	@DrawableRes
	private int        mDrawableRes; // Drawable id
	private Uri        mImageUri; // Image uri
	
	/**
	 * The only constructor needs the type, so every instance starts with one. setImageType can
	 * still change it later.
	 */
	public MultiImageSharePOJO(int imageType) {
		this.mImageType = imageType;
	}
	
	@DrawableRes
	public int getDrawableRes() {
		return mDrawableRes;
	}
	
	public int getImageType() {
		return mImageType;
	}
	
	public Uri getImageUri() {
		return mImageUri;
	}
	
	public String getImageUrl() {
		return mImageUrl;
	}
	
	public void setDrawableRes(@DrawableRes int drawableRes) {
		this.mDrawableRes = drawableRes;
	}
	
	public void setImageType(int imageType) {
		this.mImageType = imageType;
	}
	
	public void setImageUri(Uri imageUri) {
		this.mImageUri = imageUri;
	}
	
	public void setImageUrl(String imageUrl) {
		this.mImageUrl = imageUrl;
	}
	
	@NonNull
	@Override
	public String toString() {
		return "MultiImageSharePOJO{"
				+ "mImageType=" + mImageType
				+ ", mImageUrl='" + mImageUrl + '\''
				+ ", mDrawableRes=" + mDrawableRes
				+ ", mImageUri=" + mImageUri
				+ '}';
	}
}
