/*
 * Describes one sku option: an id, an original price string, its attribute values and its
 * per-channel prices and stock.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/*商品sku的所有选项*/
public class SkuValuesPOJO implements Serializable
{
  private long id;
  private String originalPrice;
  /**
   * The same value text with a different channel type counts as a different SkuValuePOJO under its
   * equals.
   */
  private List<SkuValuePOJO> values;
  /**
   * Each entry carries its own price and stock, kept apart from originalPrice.
   */
  private List<SkuChannelPOJO> skuChannels;

  public long getId()
  {
    return id;
  }

  public String getOriginalPrice()
  {
    return originalPrice;
  }

  public List<SkuChannelPOJO> getSkuChannels()
  {
    return skuChannels;
  }

  public List<SkuValuePOJO> getValues()
  {
    return values;
  }

  public void setId(long id)
  {
    this.id = id;
  }

  public void setOriginalPrice(String originalPrice)
  {
    this.originalPrice = originalPrice;
  }

  public void setSkuChannels(List<SkuChannelPOJO> skuChannels)
  {
    this.skuChannels = skuChannels;
  }

  public void setValues(List<SkuValuePOJO> values)
  {
    this.values = values;
  }

  @NonNull
  @Override
  public String toString()
  {
    return "SkuValuesPOJO{" +
      "id=" + id +
      ", originalPrice='" + originalPrice + '\'' +
      ", values=" + values +
      ", skuChannels=" + skuChannels +
      '}';
  }
}
