/*
 * Declares a Retrofit GET to any full URL, with a Range header built by the caller. @Streaming
 * returns the raw body as a stream instead of reading it fully into memory.
 */
package com.galvavan.movie.common.retrofitnetwork.dowload.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadService {

    /**
     * 下载接口
     *
     * @param start 下载起点
     * @param url 文件路径
     * @return Observable<ResponseBody>
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("Range") String start, @Url String url);
}
