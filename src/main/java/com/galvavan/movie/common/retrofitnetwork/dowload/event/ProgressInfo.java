/*
 * Holds one progress snapshot: the bytes read so far, the expected total and a done flag, with
 * plain getters and setters.
 */
package com.galvavan.movie.common.retrofitnetwork.dowload.event;

public class ProgressInfo {
    long bytesRead; //当前读取字节数
    long totalBytes;   //总字节数
    /**
     * ProgressResponseBody sets it only on the end-of-stream read, and only when the bytes read
     * equal the reported length.
     */
    boolean done;   //下载是否完成

    public ProgressInfo(long bytesRead, long totalBytes, boolean done) {
        this.bytesRead = bytesRead;
        this.totalBytes = totalBytes;
        this.done = done;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public void setBytesRead(long bytesRead) {
        this.bytesRead = bytesRead;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
