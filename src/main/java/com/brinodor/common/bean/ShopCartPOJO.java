/*
 * Groups a shop id, a styled display text and a list of available activities for one shop in the
 * cart, with plain getters and setters and no logic between them.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class ShopCartPOJO implements Serializable
{
  //店铺id
  private long shopId;

  //显示的文本
  private TextPOJO text;

  /**
   * Shares the element type of the per-goods activity lists, so the same activity objects can sit
   * at both shop and goods level.
   */
  private List<ShopCartActivityPOJO> availableActivityList;

  public List<ShopCartActivityPOJO> getAvailableActivityList()
  {
    return availableActivityList;
  }

  public long getShopId()
  {
    return shopId;
  }

  public TextPOJO getText()
  {
    return text;
  }

  public void setAvailableActivityList(
    List<ShopCartActivityPOJO> availableActivityList)
  {
    this.availableActivityList = availableActivityList;
  }

  public void setShopId(long shopId)
  {
    this.shopId = shopId;
  }

  public void setText(TextPOJO text)
  {
    this.text = text;
  }

  @NonNull
  @Override
  public String toString()
  {
    // Text prints through TextPOJO.toString, so its style and jump appear nested inside.
    return "ShopCartPOJO{" +
    "shopId=" + shopId +
    ", text=" + text +
    ", availableActivityList=" + availableActivityList +
    '}';
  }
}
