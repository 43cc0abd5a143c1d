/*
 * Callback for the invalid-video report: either success, or the login session timing out.
 */
package com.galravo.module_finish.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 错误视频提交成功监听
 *
 */
public interface IErrorVideoInfoReportListener extends IStBaseListener {

    void onSuccess();

    void onLoginTimeout();
}
