/*
 * Declares listener callbacks for the start of a download and for its progress counts.
 */
package com.galvavan.movie.common.retrofitnetwork.dowload.api;

public interface DownloadListener {
    /**
     * 开始下载
     */
    void onStart();

    void onUpdate(long read, long max, boolean done);

    /**
     * 更新
     */
    void onProgress(long count);
}
