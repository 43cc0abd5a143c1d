package com.galravo.base.listener;

/**
 * 异步任务监听的公共部分：开始、失败
 */
public interface IStBaseListener {

    void onStart();

    /**
     * @param code 错误码
     * @param msg  错误信息
     */
    void onFailure(long code, String msg);
}
