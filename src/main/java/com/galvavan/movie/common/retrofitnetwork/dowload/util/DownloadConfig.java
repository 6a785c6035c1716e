/*
 * Holds one shared constant: a default thread count of ten.
 */
package com.galvavan.movie.common.retrofitnetwork.dowload.util;

public class DownloadConfig {

    /**
     * 默认线程数
     */
    public static final int DEFAULT_THREAD_COUNT = 10;
}
