/*
 * Defines the callbacks a download reports to: start, completion, success with a result of type T,
 * and progress either as bytes with a speed or as a percentage. Error, status, cancel, pause and
 * resume have empty bodies, so subclasses override only the ones they need.
 */
package com.galvavan.movie.common.retrofitnetwork.dowload.api;

public abstract class DownloadCallback<T> {
     /**
     * onStart：开始下载
     */
    public abstract void onStart();

    /**
     * onCompleted：下载完成
     */
    public abstract void onComplete();

    /**
     * onSuccess：下载成功
     */
    public abstract void onSuccess(T t);

    /**
     * onError：下载异常
     */
    public void onError(Throwable e) {

    }

    /**
     * onProgress：下载进度
     */
    public abstract void onProgress(long progress,long maxProgress, int speed);
    /**
     * onProgress：下载进度，百分比
     */
    public abstract void onProgress(int progress);
    /**
     * onStatus：下载返回状态
     */
    public void onStatus(int status) {

    }

    /**
     * LoadController: 取消
     */
    public void onCancel() {

    }

    /**
     * LoadController：暂停
     */
    public void onPause() {

    }

    /**
     * LoadController：恢复
     */
    public void onResume() {

    }

}
