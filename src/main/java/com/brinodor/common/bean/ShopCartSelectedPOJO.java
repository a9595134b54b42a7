/*
 * Describes one selected cart entry as cart id, quantity and a list of activity ids, with plain
 * accessors and no checks.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class ShopCartSelectedPOJO implements Serializable
{
  private long cartId;
  private int number;
  /**
   * Ids are boxed Long values; the list may be null or empty, and nothing here checks for
   * duplicate ids.
   */
  private List<Long> actIds;

  public List<Long> getActIds()
  {
    return actIds;
  }

  public long getCartId()
  {
    return cartId;
  }

  public int getNumber()
  {
    return number;
  }

  /**
   * Stores the caller's list reference, so later changes to that list show through getActIds.
   */
  public void setActIds(List<Long> actIds)
  {
    this.actIds = actIds;
  }

  public void setCartId(long cartId)
  {
    this.cartId = cartId;
  }

  public void setNumber(int number)
  {
    this.number = number;
  }

  @NonNull
  @Override
  public String toString()
  {
    return "ShopCartSelectedPOJO{" +
      "cartId=" + cartId +
      ", number=" + number +
      ", actIds='" + actIds + '\'' +
      '}';
  }
}
