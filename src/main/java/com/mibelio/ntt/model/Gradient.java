/*
 * Holds the settings for a volume fade: whether it is enabled, the starting volume and the total
 * duration in seconds. These are moved through a Parcel as three ints and exposed to Gson.
 * writeToParcel and CREATOR share one order: flag, start volume, duration.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 渐变参数
 */

public class Gradient implements Parcelable {

  /**
   * 使能
   */
  @Expose
  private boolean enable;

  /**
   * 起始音量
   */
  @Expose
  private int startVolume;

  /**
   * 音量调节的总时长(s)
   */
  @Expose
  private int duration;

  /**
   * Creates a new instance and reads the three ints in the order they were written.
   */
  public static final Creator<Gradient> CREATOR = new Creator<Gradient>() {
    @Override
    public Gradient createFromParcel(Parcel source) {
      Gradient gradient = new Gradient();
      // A written 1 decodes as true, and any other value, such as 0, decodes as false.
      gradient.enable = source.readInt() == 1;
      gradient.startVolume = source.readInt();
      gradient.duration = source.readInt();
      return gradient;
    }

    @Override
    public Gradient[] newArray(int size) {
      return new Gradient[size];
    }
  };

  public boolean isEnable() {
    return enable;
  }

  public void setEnable(boolean enable) {
    this.enable = enable;
  }

  public int getStartVolume() {
    return startVolume;
  }

  public void setStartVolume(int startVolume) {
    this.startVolume = startVolume;
  }

  public int getDuration() {
    return duration;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }


  /**
   * Zero means no file descriptors are held.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The boolean goes out as 1 or 0: true is written as 1, which createFromParcel turns back into
    // true.
    dest.writeInt(this.enable ? 1 : 0);
    dest.writeInt(this.startVolume);
    dest.writeInt(this.duration);
  }
}
