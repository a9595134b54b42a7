/*
 * A Parcelable holder of four strings, so it can travel in Android bundles and intents.
 * writeToParcel writes the fields in a fixed order, and the private Parcel constructor reads them
 * back in the same order through CREATOR.
 */
package com.brinodor.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StatisticalData implements Parcelable
{
  private String fp;
  private String fm;
  private String t;
  private String i;

  /**
   * Single-argument form leaves the other three fields null; those nulls are written to the parcel
   * and read back as null.
   */
  public StatisticalData(String fp)
  {
    this.fp = fp;
  }

  public StatisticalData(String fp, String fm, String t, String i)
  {
    this.fp = fp;
    this.fm = fm;
    this.t = t;
    this.i = i;
  }

  /**
   * Read order must match writeToParcel exactly; swapping two reads would silently put values in
   * the wrong fields.
   */
  private StatisticalData(Parcel in)
  {
    this.fp = in.readString();
    this.fm = in.readString();
    this.t = in.readString();
    this.i = in.readString();
  }

  @Override
  public int describeContents()
  {
    // Returns zero, as no file descriptors are written into the parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // Write order here defines the parcel layout the private constructor expects.
    dest.writeString(fp);
    dest.writeString(fm);
    dest.writeString(t);
    dest.writeString(i);
  }

  public String getFp()
  {
    return fp;
  }

  public void setFp(String fp)
  {
    this.fp = fp;
  }

  public String getFm()
  {
    return fm;
  }

  public void setFm(String fm)
  {
    this.fm = fm;
  }

  public String getT()
  {
    return t;
  }

  public void setT(String t)
  {
    this.t = t;
  }

  public String getI()
  {
    return i;
  }

  public void setI(String i)
  {
    this.i = i;
  }

  @Override
  public String toString()
  {
    return "StatisticalData{" +
      "fp='" + fp + '\'' +
      ", fm='" + fm + '\'' +
      ", t='" + t + '\'' +
      ", i='" + i + '\'' +
      '}';
  }

  /**
   * Android locates this public static field by name when unparcelling; it rebuilds each object
   * through the private constructor.
   */
  public static final Creator<StatisticalData> CREATOR = new Creator<StatisticalData>()
  {
    @Override
    public StatisticalData createFromParcel(Parcel source)
    {
      return new StatisticalData(source);
    }

    @Override
    public StatisticalData[] newArray(int size)
    {
      return new StatisticalData[size];
    }
  };
}
