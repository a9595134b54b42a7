/*
 * Bundles one sku's id, price string, stock and value list as mutable fields. Unlike the other
 * beans here it does not implement Serializable.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class SkuItemPOJO
{
  private long mSkuId;
  private String mPrice;
  private int mStock;
  private List<SkuValuePOJO> mSkuValuePOJOS;

  /**
   * No-argument form leaves the id and stock at zero and both references null until the setters
   * run.
   */
  public SkuItemPOJO(){}
  /**
   * Stores the given list reference as is, so the caller and this object share one list.
   */
  public SkuItemPOJO(
    long skuId, String price, int stock, List<SkuValuePOJO> skuValuePOJOS)
  {
    mSkuId = skuId;
    mPrice = price;
    mStock = stock;
    mSkuValuePOJOS = skuValuePOJOS;
  }

  public String getPrice()
  {
    return mPrice;
  }

  public long getSkuId()
  {
    return mSkuId;
  }

  public List<SkuValuePOJO> getSkuValuePOJOS()
  {
    return mSkuValuePOJOS;
  }

  public int getStock()
  {
    return mStock;
  }

  public void setPrice(String price)
  {
    mPrice = price;
  }

  public void setSkuId(long skuId)
  {
    mSkuId = skuId;
  }

  public void setSkuValuePOJOS(
    List<SkuValuePOJO> skuValuePOJOS)
  {
    mSkuValuePOJOS = skuValuePOJOS;
  }

  public void setStock(int stock)
  {
    mStock = stock;
  }

  @NonNull
  @Override
  public String toString()
  {
    return "SkuItemPOJO{" +
      "mSkuId=" + mSkuId +
      ", mPrice='" + mPrice + '\'' +
      ", mStock=" + mStock +
      ", mSkuValuePOJOS=" + mSkuValuePOJOS +
      '}';
  }
}
