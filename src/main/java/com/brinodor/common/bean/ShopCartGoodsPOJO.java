/*
 * Holds one shopping-cart line as plain mutable fields: cart id, item id, name, channel name,
 * image, on-shelf state, sku text, price, quantity, two activity lists and a selection flag. Each
 * getter returns the stored field itself and each setter overwrites it, so the activity lists
 * handed out are the very list objects that were set. There is no validation, no default beyond
 * Java's zero, false and null, and no link between fields. Default serialization also walks both
 * activity lists, so their elements must be serializable for it to succeed.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class ShopCartGoodsPOJO implements Serializable
{
  //购物车id
  private long id;

  //商品id
  private long itemId;

  //商品名称
  private String itemName;

  //渠道名称
  private String channelTypeName;

  //商品图片
  private String imageUrl;

  //是否在售
  private int isOnShelf;

  //属性
  private String skuValue;

  //单价
  private String price;

  //购物车数量
  private int number;

  //其他活动（互斥不可用）
  private List<ShopCartActivityPOJO> mutexActivityList;

  //可用活动
  private List<ShopCartActivityPOJO> availableActivityList;

  //是否选中商品
  private boolean mIsSelected;

  public List<ShopCartActivityPOJO> getAvailableActivityList()
  {
    return availableActivityList;
  }

  public String getChannelTypeName()
  {
    return channelTypeName;
  }

  public long getId()
  {
    return id;
  }

  public String getImageUrl()
  {
    return imageUrl;
  }

  /**
   * On-shelf state is kept as an int rather than a boolean, and nothing here reads or checks its
   * value.
   */
  public int getIsOnShelf()
  {
    return isOnShelf;
  }

  public long getItemId()
  {
    return itemId;
  }

  public String getItemName()
  {
    return itemName;
  }

  public List<ShopCartActivityPOJO> getMutexActivityList()
  {
    return mutexActivityList;
  }

  public int getNumber()
  {
    return number;
  }

  /**
   * Price stays the string it was set with; no parsing or arithmetic happens in this class.
   */
  public String getPrice()
  {
    return price;
  }

  public String getSkuValue()
  {
    return skuValue;
  }

  /**
   * Selection is held only on this object, apart from every other field, and starts false until
   * setSelected is called.
   */
  public boolean isSelected()
  {
    return mIsSelected;
  }

  public void setAvailableActivityList(List<ShopCartActivityPOJO> availableActivityList)
  {
    this.availableActivityList = availableActivityList;
  }

  public void setChannelTypeName(String channelTypeName)
  {
    this.channelTypeName = channelTypeName;
  }

  public void setId(long id)
  {
    this.id = id;
  }

  public void setImageUrl(String imageUrl)
  {
    this.imageUrl = imageUrl;
  }

  public void setIsOnShelf(int isOnShelf)
  {
    this.isOnShelf = isOnShelf;
  }

  public void setItemId(long itemId)
  {
    this.itemId = itemId;
  }

  public void setItemName(String itemName)
  {
    this.itemName = itemName;
  }

  public void setMutexActivityList(List<ShopCartActivityPOJO> mutexActivityList)
  {
    this.mutexActivityList = mutexActivityList;
  }

  public void setNumber(int number)
  {
    this.number = number;
  }

  public void setPrice(String price)
  {
    this.price = price;
  }

  /**
   * Selection changes here touch no other field; quantity and the activity lists stay as they
   * were.
   */
  public void setSelected(boolean selected)
  {
    mIsSelected = selected;
  }

  public void setSkuValue(String skuValue)
  {
    this.skuValue = skuValue;
  }

  @NonNull
  @Override
  public String toString()
  {
    // Each list prints through its own toString, so nested activities appear in full, and a list
    // that was never set prints as null.
    return "ShopCartGoodsPOJO{" +
      "id=" + id +
      ", itemId=" + itemId +
      ", itemName='" + itemName + '\'' +
      ", channelTypeName='" + channelTypeName + '\'' +
      ", imageUrl='" + imageUrl + '\'' +
      ", isOnShelf=" + isOnShelf +
      ", skuValue='" + skuValue + '\'' +
      ", price='" + price + '\'' +
      ", number=" + number +
      ", mutexActivityList=" + mutexActivityList +
      ", availableActivityList=" + availableActivityList +
      ", mIsSelected=" + mIsSelected +
      '}';
  }
}
