package com.galvavan.movie.common.retrofitnetwork.dowload;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Download states of a {@link DownInfo}.
 */
@IntDef({DownInfo.STATE_NONE, DownInfo.STATE_WAITING, DownInfo.STATE_DOWNLOADING, DownInfo.STATE_PAUSED, DownInfo.STATE_FINISHED, DownInfo.STATE_ERROR})
@Retention(RetentionPolicy.SOURCE)
public @interface DownState {
}
