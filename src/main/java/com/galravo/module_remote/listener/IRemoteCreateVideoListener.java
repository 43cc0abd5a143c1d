/*
 * Video-building callbacks that extend no IStBaseListener, so a failure arrives only through
 * onCreateFail.
 */
package com.galravo.module_remote.listener;

/**
 * 远程双录视频合成回调，均在主线程回调
 */
public interface IRemoteCreateVideoListener {
    void onCreateStart();

    /**
     * @param progress 进度 0-100
     */
    void onCreateProgress(int progress);

    void onCreateSuccess();

    void onCreateFail();
}
