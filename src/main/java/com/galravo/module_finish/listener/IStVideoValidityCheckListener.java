/*
 * Callback that reports whether a checked video was judged valid or invalid.
 */
package com.galravo.module_finish.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 视频验证结果监听
 *
 */
public interface IStVideoValidityCheckListener extends IStBaseListener {

    void onVideoInvalid();

    void onVideoValid();

}
