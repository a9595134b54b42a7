/*
 * Carries a price string with its description text, both stored and returned unchanged.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ShopCartPricePOJO implements Serializable
{
  private String price;
  private String desc;

  public String getDesc()
  {
    return desc;
  }

  public String getPrice()
  {
    return price;
  }

  public void setDesc(String desc)
  {
    this.desc = desc;
  }

  public void setPrice(String price)
  {
    this.price = price;
  }

  @NonNull
  @Override
  public String toString()
  {
    // Both values print in quotes, so an unset field shows as 'null'.
    return "ShopCartPricePOJO{" +
      "price='" + price + '\'' +
      ", desc='" + desc + '\'' +
      '}';
  }
}
