/*
 * Root of server results: the error code, filled by subclass parsing, and a message with plain
 * accessors.
 */
package com.galravo.module_base.result;

/**
 * 所有接口结果的根类：服务器返回的错误码与提示信息
 */
public class RootResult {
    /**
     * 0 成功；2909 登录超时；其余为失败
     */
    protected long errorCode;
    private String msg;

    /**
     * Returns errorCode as parsed; it stays 0 until a subclass sets it.
     */
    public long getCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
