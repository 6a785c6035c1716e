/*
 * Describes one download as an immutable value that can be put in a Parcel and read from the
 * DownInfoTable schema through row mappers. It covers the source URL, save path, display metadata,
 * byte counts, state and start and finish times. Rows mapped through FACTORY become
 * AutoValue_DownInfo objects directly. New records are built through builder(), whose
 * $AutoValue_DownInfo.Builder enforces the required fields. The static create and the init helpers
 * always set _id to 0. toBuilder copies an existing record so a caller can change some fields and
 * build a replacement.
 */
package com.galvavan.movie.common.retrofitnetwork.dowload;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galvavan.movie.DownInfoTable;
import com.squareup.sqldelight.RowMapper;

/**
 * Code Description：
 * <pre>
 * 1,对应一个下载的所有信息
 * </pre>
 */
public abstract class DownInfo implements Parcelable,DownInfoTable {


    /**
     * These are the values kept in downState, and the DownState annotation lists exactly these
     * six.
     */
    public static final int STATE_NONE        = 0;       //无状态
    public static final int STATE_WAITING     = 1;       //等待
    public static final int STATE_DOWNLOADING = 2;       //下载中
    public static final int STATE_PAUSED      = 3;       //暂停
    public static final int STATE_FINISHED    = 4;       //下载完成
    public static final int STATE_ERROR       = 5;       //出错

    /**
     * Every mapped row becomes a record by calling the AutoValue_DownInfo constructor with all
     * fourteen columns. This skips the builder's missing-property check.
     */
    public static final DownInfoTable.DownInfoQueries<DownInfo> FACTORY = new DownInfoTable.DownInfoQueries<>(new DownInfoTable.DownInfoFactory<DownInfo>() {
        @Override
        public DownInfo create(long _id, @NonNull String downUrl, @Nullable String downName, @NonNull String downType,
                               @Nullable String title, @Nullable String showImg, @Nullable String duration,
                               @Nullable String pubdate, @NonNull String savePath, long totalLength,
                               long downLength, int downState, long startTime, long finishTime) {
            return new AutoValue_DownInfo(_id, downUrl, downName, downType, title, showImg, duration, pubdate,
                    savePath, totalLength, downLength, downState, startTime, finishTime);
        }
    });

    // Row mappers provided by the factory
    public static final RowMapper<DownInfo> DOWN_INFO_ADAPTER = FACTORY.rowMapper();
    public static final RowMapper<String> STRING_ADAPTER = FACTORY.stringMapper();
    public static final RowMapper<Long> LONG_ADAPTER = FACTORY.longMapper();

    /**
     * Sets _id to 0 whatever the caller holds. A null downUrl, downType or savePath throws a
     * NullPointerException from its setter before build() is reached.
     */
    public static DownInfo create(String downUrl, String downName, String downType,
                                  String title, String showImg, String duration,
                                  String pubdate, String savePath, long totalLength,
                                  long downLength, int downState, long startTime,
                                  long finishTime, long startPointer, long endPointer) {

        return builder()
                .setId(0)
                .setDownUrl(downUrl)
                .setDownName(downName)
                .setDownType(downType)
                .setTitle(title)
                .setShowImg(showImg)
                .setDuration(duration)
                .setPubdate(pubdate)
                .setSavePath(savePath)
                .setTotalLength(totalLength)
                .setDownLength(downLength)
                .setDownState(downState)
                .setStartTime(startTime)
                .setFinishTime(finishTime)
                .build();

    }

    /**
     * Copies every field, _id included, so the rebuilt record still names its database row.
     */
    public static  Builder toBuilder(DownInfo downInfo){
        return builder()
                .setId(downInfo.getId())
                .setDownUrl(downInfo.getDownUrl())
                .setDownName(downInfo.getDownName())
                .setDownType(downInfo.getDownType())
                .setTitle(downInfo.getTitle())
                .setShowImg(downInfo.getShowImg())
                .setDuration(downInfo.getDuration())
                .setPubdate(downInfo.getPubdate())
                .setSavePath(downInfo.getSavePath())
                .setTotalLength(downInfo.getTotalLength())
                .setDownLength(downInfo.getDownLength())
                .setDownState(downInfo.getDownState())
                .setStartTime(downInfo.getStartTime())
                .setFinishTime(downInfo.getFinishTime());
    }

    /**
     * Every builder handed out is a $AutoValue_DownInfo.Builder, so its null checks and
     * missing-property check also apply to initMinimal and initWithPaths below.
     */
    public static DownInfo.Builder builder() {
        return new $AutoValue_DownInfo.Builder();
    }


    public abstract static class Builder    {


        public abstract Builder setId(long id);

        public abstract Builder setDownUrl(String downUrl);

        public abstract Builder setDownName(String downName);

        public abstract Builder setDownType(String downType);

        public abstract Builder setTitle(String title);

        public abstract Builder setShowImg(String showImg);

        public abstract Builder setDuration(String duration);

        public abstract Builder setPubdate(String pubdate);

        public abstract Builder setSavePath(String savePath);

        public abstract Builder setTotalLength(long totalLength);

        public abstract Builder setDownLength(long downLength);

        public abstract Builder setDownState(int downState);

        public abstract Builder setStartTime(long startTime);

        public abstract Builder setFinishTime(long finishTime);


        public abstract DownInfo build();


        /**
         * This is for the minimum parameters required for a download object
         *
         */
        public DownInfo initMinimal(String savePath, String url,String name) {

            // Sets every required property, so build() never reports one missing. The optional
            // strings get empty strings rather than null, lengths and times start at 0, and the
            // state is STATE_NONE. A null url or savePath still throws from its setter.
            setId(0);
            setDownUrl(url);
            setSavePath(savePath);
            setDownName(name);
            // There is no downType parameter, so an empty string meets the builder's non-null
            // rule.
            setDownType("");
            setTitle("");
            setShowImg("");
            setDuration("");
            setPubdate("");
            setStartTime(0);
            setFinishTime(0);
            setTotalLength(0);
            setDownLength(0);
            setDownState(STATE_NONE);

            return build();
        }
        /**
         * This is for the various given parameters required for a download object
         *
         */
        public DownInfo initWithPaths(String savePath, String url, String name, String title, String img, String showTime, String showSub) {

            // Uses the same defaults as initMinimal, except that title and image come from the
            // arguments. showTime goes to duration and showSub goes to pubdate. These four may be
            // null because their setters accept it.
            setId(0);
            setDownUrl(url);
            setSavePath(savePath);
            setDownName(name);
            setDownType("");
            setTitle(title);
            setShowImg(img);
            setDuration(showTime);
            setPubdate(showSub);
            setStartTime(0);
            setFinishTime(0);
            setTotalLength(0);
            setDownLength(0);
            setDownState(STATE_NONE);

            return build();
        }


    }

}
