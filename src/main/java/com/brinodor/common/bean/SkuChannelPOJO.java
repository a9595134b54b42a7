/*
 * Describes one sales channel of a sku: an int channel type, its display name, a price string and
 * a total stock count, with plain accessors.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class SkuChannelPOJO implements Serializable
{
  //渠道类型
  private int channelType;

  //渠道类型名称
  private String channelName;

  //渠道价格
  private String price;

  //该渠道库存总数
  private int totalStock;

  public String getChannelName()
  {
    return channelName;
  }

  public int getChannelType()
  {
    return channelType;
  }

  /**
   * Price is a string, so formatting and parsing are up to the caller.
   */
  public String getPrice()
  {
    return price;
  }

  /**
   * Stock is an int set as given; nothing here stops zero or negative values.
   */
  public int getTotalStock()
  {
    return totalStock;
  }

  public void setChannelName(String channelName)
  {
    this.channelName = channelName;
  }

  public void setChannelType(int channelType)
  {
    this.channelType = channelType;
  }

  public void setPrice(String price)
  {
    this.price = price;
  }

  public void setTotalStock(int totalStock)
  {
    this.totalStock = totalStock;
  }

  @NonNull
  @Override
  public String toString()
  {
    return "SkuChannelPOJO{" +
      "channelType=" + channelType +
      ", channelName='" + channelName + '\'' +
      ", price='" + price + '\'' +
      ", totalStock=" + totalStock +
      '}';
  }
}
