package com.galravo.module_login.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 帐号激活回调
 */
public interface IUsrActivateListener extends IStBaseListener {
    /**
     * 帐号激活成功
     */
    void onSuccess();
}
