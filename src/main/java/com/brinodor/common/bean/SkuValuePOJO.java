/*
 * Holds one sku attribute value, an image and a channel type, with equals and hashCode built from
 * those three fields.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.brinodor.common.util.ObjectUtils;

import java.io.Serializable;

//商品sku属性的值
public class SkuValuePOJO implements Serializable
{
  private String value;
  private ImagePOJO image;
  private int mChannelType;

  /**
   * There is no no-argument constructor, so every instance must be built with all three values.
   */
  public SkuValuePOJO(String value, ImagePOJO image, int channelType)
  {
    this.value = value;
    this.image = image;
    this.mChannelType = channelType;
  }

  /**
   * Two values are equal only if the class, the channel type, the text and the image all match; a
   * subclass instance never equals this class.
   */
  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    SkuValuePOJO that = (SkuValuePOJO) o;
    return mChannelType == that.mChannelType &&
      ObjectUtils.equal(value, that.value) &&
      ObjectUtils.equal(image, that.image);
  }

  public int getChannelType()
  {
    return mChannelType;
  }

  public ImagePOJO getImage()
  {
    return image;
  }

  public String getValue()
  {
    return value;
  }

  /**
   * Hashes the same three fields that equals compares; changing one through a setter while the
   * object sits in a HashSet or map key leaves it under the old hash.
   */
  @Override
  public int hashCode()
  {
    return ObjectUtils.hash(value, image, mChannelType);
  }

  public void setChannelType(int channelType)
  {
    mChannelType = channelType;
  }

  public void setImage(ImagePOJO image)
  {
    this.image = image;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  @NonNull
  @Override
  public String toString()
  {
    return "SkuValuePOJO{" +
      "value='" + value + '\'' +
      ", image=" + image +
      ", mChannelType=" + mChannelType +
      '}';
  }
}
