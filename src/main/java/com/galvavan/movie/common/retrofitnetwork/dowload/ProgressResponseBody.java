/*
 * Wraps an OkHttp ResponseBody so that reading its body reports progress. Type and length calls go
 * straight to the wrapped body. source() builds a buffered stream over a counting
 * ForwardingSource. Each read through that stream posts a ProgressInfo on the RxBus singleton
 * under the constructor's tag, so subscribers filtered on that tag can follow the download.
 */
package com.galvavan.movie.common.retrofitnetwork.dowload;

import com.galvavan.movie.common.retrofitnetwork.dowload.event.ProgressInfo;
import com.galvavan.movie.common.retrofitnetwork.dowload.event.RxBus;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

public class ProgressResponseBody extends ResponseBody {

    //实际的待包装响应体
    private ResponseBody responseBody;
    //包装完成的BufferedSource
    private BufferedSource bufferedSource;
    private String tag;
    public ProgressResponseBody(ResponseBody responseBody, String tag) {
        this.responseBody = responseBody;
        this.tag = tag;
    }

    /** 重写调用实际的响应体的contentType */
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    /** 重写调用实际的响应体的contentLength */
    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    /** 重写进行包装source */
    @Override
    public BufferedSource source() {
        // The source is built once and cached, because a second wrap would restart the byte
        // counter and drop bytes already buffered.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    /** 包装 */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            //当前读取字节数
            long bytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {

                long bytesCount = super.read(sink, byteCount);
                // A read that returns -1 at end of stream adds nothing. For a 1000-byte body read
                // as 600, then 400, then -1, the events carry 600, 1000 and 1000 with done set
                // only on the last. Done needs both the end of stream and a total equal to
                // contentLength, so it stays false when the length is unknown (-1).
                bytesRead += bytesCount != -1 ? bytesCount : 0;
                //通过RxBus将进度信息发送给订阅者
                RxBus.getInstance().post(tag, new ProgressInfo(bytesRead, responseBody.contentLength(), bytesCount == -1 && bytesRead == responseBody.contentLength())); //新建一个进度信息类
                return bytesCount;
            }
        };
    }
}
