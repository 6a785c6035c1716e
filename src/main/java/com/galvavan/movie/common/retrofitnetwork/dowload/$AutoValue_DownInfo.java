/*
 * Holds one download record as an immutable value and supplies the field-by-field equals, hashCode
 * and toString that DownInfo leaves abstract. The nested Builder keeps values in boxed or nullable
 * fields. Its build() checks that every required one was set, then hands them all to the
 * AutoValue_DownInfo constructor. Both the setters and the constructor here reject a null downUrl,
 * downType or savePath, so the methods below use those three without null checks. downName, title,
 * showImg, duration and pubdate may stay null.
 */
package com.galvavan.movie.common.retrofitnetwork.dowload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The class is abstract and package-private, so instances come from the AutoValue_DownInfo
 * subclass that Builder.build() and DownInfo.FACTORY create.
 */
abstract class $AutoValue_DownInfo extends DownInfo {

  private final long _id;
  private final String downUrl;
  private final String downName;
  private final String downType;
  private final String title;
  private final String showImg;
  private final String duration;
  private final String pubdate;
  private final String savePath;
  private final long totalLength;
  private final long downLength;
  private final int downState;
  private final long startTime;
  private final long finishTime;

  /**
   * Fails at once with a NullPointerException naming the field when a required string is null. The
   * primitive fields accept any value, including 0 for _id.
   */
  $AutoValue_DownInfo(
      long _id,
      String downUrl,
      @Nullable String downName,
      String downType,
      @Nullable String title,
      @Nullable String showImg,
      @Nullable String duration,
      @Nullable String pubdate,
      String savePath,
      long totalLength,
      long downLength,
      int downState,
      long startTime,
      long finishTime) {
    this._id = _id;
    if (downUrl == null) {
      throw new NullPointerException("Null downUrl");
    }
    this.downUrl = downUrl;
    this.downName = downName;
    if (downType == null) {
      throw new NullPointerException("Null downType");
    }
    this.downType = downType;
    this.title = title;
    this.showImg = showImg;
    this.duration = duration;
    this.pubdate = pubdate;
    if (savePath == null) {
      throw new NullPointerException("Null savePath");
    }
    this.savePath = savePath;
    this.totalLength = totalLength;
    this.downLength = downLength;
    this.downState = downState;
    this.startTime = startTime;
    this.finishTime = finishTime;
  }

  @Override
  public long getId() {
    return _id;
  }

  @NonNull
  @Override
  public String getDownUrl() {
    return downUrl;
  }

  @Nullable
  @Override
  public String getDownName() {
    return downName;
  }

  @NonNull
  @Override
  public String getDownType() {
    return downType;
  }

  @Nullable
  @Override
  public String getTitle() {
    return title;
  }

  @Nullable
  @Override
  public String getShowImg() {
    return showImg;
  }

  @Nullable
  @Override
  public String getDuration() {
    return duration;
  }

  @Nullable
  @Override
  public String getPubdate() {
    return pubdate;
  }

  @NonNull
  @Override
  public String getSavePath() {
    return savePath;
  }

  @Override
  public long getTotalLength() {
    return totalLength;
  }

  @Override
  public long getDownLength() {
    return downLength;
  }

  @Override
  public int getDownState() {
    return downState;
  }

  @Override
  public long getStartTime() {
    return startTime;
  }

  @Override
  public long getFinishTime() {
    return finishTime;
  }

  @Override
  public String toString() {
    // Lists all fields in declaration order. A null optional string prints as null rather than
    // being left out.
    return "DownInfo{"
        + "_id=" + _id + ", "
        + "downUrl=" + downUrl + ", "
        + "downName=" + downName + ", "
        + "downType=" + downType + ", "
        + "title=" + title + ", "
        + "showImg=" + showImg + ", "
        + "duration=" + duration + ", "
        + "pubdate=" + pubdate + ", "
        + "savePath=" + savePath + ", "
        + "totalLength=" + totalLength + ", "
        + "downLength=" + downLength + ", "
        + "downState=" + downState + ", "
        + "startTime=" + startTime + ", "
        + "finishTime=" + finishTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any DownInfo and reads the other side through its getters, so two DownInfo objects
    // of different subclasses with equal properties compare equal.
    if (o instanceof DownInfo) {
      DownInfo that = (DownInfo) o;
      // Required strings call equals directly because the constructor never lets them be null.
      // Optional ones use the null-aware form, so null matches only null. All fourteen properties
      // take part, _id included, so the same download stored under two row ids is not equal.
      return (this._id == that.getId())
           && (this.downUrl.equals(that.getDownUrl()))
           && ((this.downName == null) ? (that.getDownName() == null) : this.downName.equals(that.getDownName()))
           && (this.downType.equals(that.getDownType()))
           && ((this.title == null) ? (that.getTitle() == null) : this.title.equals(that.getTitle()))
           && ((this.showImg == null) ? (that.getShowImg() == null) : this.showImg.equals(that.getShowImg()))
           && ((this.duration == null) ? (that.getDuration() == null) : this.duration.equals(that.getDuration()))
           && ((this.pubdate == null) ? (that.getPubdate() == null) : this.pubdate.equals(that.getPubdate()))
           && (this.savePath.equals(that.getSavePath()))
           && (this.totalLength == that.getTotalLength())
           && (this.downLength == that.getDownLength())
           && (this.downState == that.getDownState())
           && (this.startTime == that.getStartTime())
           && (this.finishTime == that.getFinishTime());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the fields in the same order as equals, multiplying the running value by 1000003 and
    // xoring in each field's hash. This keeps hashes equal for equal objects. A null optional
    // string contributes 0.
    int h = 1;
    h *= 1000003;
    // Folds a long into an int by xoring its high and low halves. For _id 0x100000005 the halves
    // are 1 and 5, giving 4. The other long fields below are folded the same way.
    h ^= (int) ((_id >>> 32) ^ _id);
    h *= 1000003;
    h ^= downUrl.hashCode();
    h *= 1000003;
    h ^= (downName == null) ? 0 : downName.hashCode();
    h *= 1000003;
    h ^= downType.hashCode();
    h *= 1000003;
    h ^= (title == null) ? 0 : title.hashCode();
    h *= 1000003;
    h ^= (showImg == null) ? 0 : showImg.hashCode();
    h *= 1000003;
    h ^= (duration == null) ? 0 : duration.hashCode();
    h *= 1000003;
    h ^= (pubdate == null) ? 0 : pubdate.hashCode();
    h *= 1000003;
    h ^= savePath.hashCode();
    h *= 1000003;
    h ^= (int) ((totalLength >>> 32) ^ totalLength);
    h *= 1000003;
    h ^= (int) ((downLength >>> 32) ^ downLength);
    h *= 1000003;
    // downState is already an int, so it is xored in without folding.
    h ^= downState;
    h *= 1000003;
    h ^= (int) ((startTime >>> 32) ^ startTime);
    h *= 1000003;
    h ^= (int) ((finishTime >>> 32) ^ finishTime);
    return h;
  }

  /**
   * Fields are boxed or plain references so that null can mean "not yet set". Each setter
   * overwrites any earlier value and returns this for chaining.
   */
  static final class Builder extends DownInfo.Builder {
    private Long _id;
    private String downUrl;
    private String downName;
    private String downType;
    private String title;
    private String showImg;
    private String duration;
    private String pubdate;
    private String savePath;
    private Long totalLength;
    private Long downLength;
    private Integer downState;
    private Long startTime;
    private Long finishTime;

    @Override public DownInfo.Builder setId(long _id) {
      this._id = _id;
      return this;
    }

    @Override public DownInfo.Builder setDownUrl(String downUrl) {
      // Rejecting null here reports the error at the setter call instead of later, when build()
      // runs.
      if (downUrl == null) {
        throw new NullPointerException("Null downUrl");
      }
      this.downUrl = downUrl;
      return this;
    }

    /**
     * Passing null to an optional setter is indistinguishable from never calling it, because
     * build() does not check these five strings.
     */
    @Override public DownInfo.Builder setDownName(@Nullable String downName) {
      this.downName = downName;
      return this;
    }

    @Override public DownInfo.Builder setDownType(String downType) {
      if (downType == null) {
        throw new NullPointerException("Null downType");
      }
      this.downType = downType;
      return this;
    }

    @Override public DownInfo.Builder setTitle(@Nullable String title) {
      this.title = title;
      return this;
    }

    @Override public DownInfo.Builder setShowImg(@Nullable String showImg) {
      this.showImg = showImg;
      return this;
    }

    @Override public DownInfo.Builder setDuration(@Nullable String duration) {
      this.duration = duration;
      return this;
    }

    @Override public DownInfo.Builder setPubdate(@Nullable String pubdate) {
      this.pubdate = pubdate;
      return this;
    }

    @Override public DownInfo.Builder setSavePath(String savePath) {
      if (savePath == null) {
        throw new NullPointerException("Null savePath");
      }
      this.savePath = savePath;
      return this;
    }

    @Override public DownInfo.Builder setTotalLength(long totalLength) {
      this.totalLength = totalLength;
      return this;
    }

    @Override public DownInfo.Builder setDownLength(long downLength) {
      this.downLength = downLength;
      return this;
    }

    @Override public DownInfo.Builder setDownState(int downState) {
      this.downState = downState;
      return this;
    }

    @Override public DownInfo.Builder setStartTime(long startTime) {
      this.startTime = startTime;
      return this;
    }

    @Override public DownInfo.Builder setFinishTime(long finishTime) {
      this.finishTime = finishTime;
      return this;
    }

    /**
     * Gathers every unset required property into one message rather than stopping at the first.
     * For example, a builder with only downUrl, downType and savePath set fails with "Missing
     * required properties: _id totalLength downLength downState startTime finishTime". Unset
     * optional strings reach the constructor as null.
     */
    @Override public DownInfo build() {
      String missing = "";
      if (this._id == null) {
        missing += " _id";
      }
      if (this.downUrl == null) {
        missing += " downUrl";
      }
      if (this.downType == null) {
        missing += " downType";
      }
      if (this.savePath == null) {
        missing += " savePath";
      }
      if (this.totalLength == null) {
        missing += " totalLength";
      }
      if (this.downLength == null) {
        missing += " downLength";
      }
      if (this.downState == null) {
        missing += " downState";
      }
      if (this.startTime == null) {
        missing += " startTime";
      }
      if (this.finishTime == null) {
        missing += " finishTime";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed numbers are unboxed here. Unboxing cannot throw, because each one was checked
      // non-null above.
      return new AutoValue_DownInfo(
          this._id,
          this.downUrl,
          this.downName,
          this.downType,
          this.title,
          this.showImg,
          this.duration,
          this.pubdate,
          this.savePath,
          this.totalLength,
          this.downLength,
          this.downState,
          this.startTime,
          this.finishTime);
    }
  }

}
