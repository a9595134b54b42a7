/*
 * Wraps an int type code and a Gson JsonObject. Custom writeObject and readObject move the JSON as
 * its string form, and readObject parses that string back into a fresh JsonObject.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 数据格式封装
 */

public class TypeDataPOJO implements Serializable
{
  private int type;
  /**
   * Holds a Gson tree, which is why this class handles serialization itself.
   */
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
   * Writes the int first and then the string; readObject must read them back in that order.
   */
  private void writeObject(ObjectOutputStream out) throws IOException
  {
    out.writeInt(type);
    // A null object is written as null, so it round-trips as null; otherwise its JSON text is
    // written.
    out.writeObject(data == null ? null : data.toString());
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    type = in.readInt();
    String json = (String) in.readObject();
    // Text that parses to something other than a JSON object makes getAsJsonObject throw, and
    // deserialization fails.
    data = json == null ? null : new JsonParser().parse(json).getAsJsonObject();
  }

  /**
   * Concatenates the data field, so an unset data prints as null.
   */
  @NonNull
  @Override
  public String toString()
  {
    return "TypeDataPOJO{" +
      "type=" + type +
      ", data=" + data +
      '}';
  }
}
