/*
 * Pairs a list of sku attribute names with a list of SkuValuesPOJO entries, each of which holds
 * values and channel data.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

//商品sku属性
public class SkuPOJO implements Serializable
{
  /**
   * Nothing here ties this list's length or order to skuNames; any such match is up to the code
   * that fills them.
   */
  private List<SkuValuesPOJO> skuValues;
  private List<String> skuNames;

  public List<String> getSkuNames()
  {
    return skuNames;
  }

  public List<SkuValuesPOJO> getSkuValues()
  {
    return skuValues;
  }

  public void setSkuNames(List<String> skuNames)
  {
    this.skuNames = skuNames;
  }

  public void setSkuValues(List<SkuValuesPOJO> skuValues)
  {
    this.skuValues = skuValues;
  }

  @NonNull
  @Override
  public String toString()
  {
    return "SkuPOJO{" +
      "skuValues=" + skuValues +
      ", skuNames=" + skuNames +
      '}';
  }
}
