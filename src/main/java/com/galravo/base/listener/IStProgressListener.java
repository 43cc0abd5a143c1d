package com.galravo.base.listener;

/**
 * 进度监听（下载、压缩等）
 */
public interface IStProgressListener {

    /**
     * @param progress 进度 0-100
     */
    void update(int progress);
}
