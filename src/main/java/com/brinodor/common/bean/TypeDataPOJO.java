package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 数据格式封装
 */

public class TypeDataPOJO implements Serializable
{
  private int type;
  private JsonObject data;

  public JsonObject getData()
  {
    return data;
  }

  public int getType()
  {
    return type;
  }

  public void setData(JsonObject data)
  {
    this.data = data;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  /**
   * Calls data.toString() directly rather than concatenating the field.
   */
  @NonNull
  @Override
  public String toString()
  {
    return "TypeDataPOJO{" +
      "type=" + type +
      ", data=" + data.toString() +
      '}';
  }
}
