package com.galravo.module_orderShow.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 订单视频信息提交回调
 */
public interface IAiOrderSubmitListener extends IStBaseListener {
    /**
     * 提交成功
     */
    void onSuccess();

    /**
     * 登录超时
     */
    void onLoginTimeout();
}
