/*
 * Makes the download record Parcelable by writing its fourteen values to a Parcel and rebuilding
 * it from them. CREATOR reads the values in exactly the order and with exactly the types
 * writeToParcel writes them. Adding, removing or reordering a field means changing both sides
 * together, or every later value is read from the wrong position.
 */
package com.galvavan.movie.common.retrofitnetwork.dowload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable part of the download record: writes and reads the fields in constructor order.
 */
final class AutoValue_DownInfo extends $AutoValue_DownInfo {

  public static final Parcelable.Creator<AutoValue_DownInfo> CREATOR = new Parcelable.Creator<AutoValue_DownInfo>() {
    @Override
    public AutoValue_DownInfo createFromParcel(Parcel in) {
      // This matches the writes one to one: _id as long, eight strings, totalLength and downLength
      // as longs, downState as the only int, then startTime and finishTime as longs.
      return new AutoValue_DownInfo(in.readLong(), in.readString(), in.readString(), in.readString(),
          in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
          in.readLong(), in.readLong(), in.readInt(), in.readLong(), in.readLong());
    }

    @Override
    public AutoValue_DownInfo[] newArray(int size) {
      return new AutoValue_DownInfo[size];
    }
  };

  AutoValue_DownInfo(long _id, String downUrl, String downName, String downType, String title,
      String showImg, String duration, String pubdate, String savePath, long totalLength,
      long downLength, int downState, long startTime, long finishTime) {
    super(_id, downUrl, downName, downType, title, showImg, duration, pubdate, savePath,
        totalLength, downLength, downState, startTime, finishTime);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(getId());
    // writeString accepts null and readString returns it as null, so null strings survive the
    // round trip.
    dest.writeString(getDownUrl());
    dest.writeString(getDownName());
    dest.writeString(getDownType());
    dest.writeString(getTitle());
    dest.writeString(getShowImg());
    dest.writeString(getDuration());
    dest.writeString(getPubdate());
    dest.writeString(getSavePath());
    dest.writeLong(getTotalLength());
    dest.writeLong(getDownLength());
    dest.writeInt(getDownState());
    dest.writeLong(getStartTime());
    dest.writeLong(getFinishTime());
  }

  @Override
  public int describeContents() {
    // 0 declares that the parcel carries no file descriptors.
    return 0;
  }
}
