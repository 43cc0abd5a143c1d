package com.galravo.module_cardManager.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * <p>Description         : 营业执照上传的回调接口;<br>
 * */


public interface ILicenseUploadListener extends IStBaseListener {
    /**
     * <p>Function List：上传成功</p>
     */
    void onSuccess();

    /**
     * <p>Function List：登录超时</p>
     */
    void onLoginTimeout();
}
