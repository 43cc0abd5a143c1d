package com.galravo.module_login.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 密码重置回调
 */
public interface IPwdRetrieveListener extends IStBaseListener {
    /**
     * 密码重置成功
     */
    void onSuccess();
}
