/*
 * Callback that reports a new width as an int.
 */
package com.galravo.module_videoRecordBase.listener;

/**
 * @Description 主要用来监听宽度的变化
 *
 */
public interface IPdfLocalListener {
    void onWidthSizeChanged(int width);
}
