package com.galravo.module_cardManager.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * <p>Description         : 营业执照下载的回调接口;<br>
 * */


public interface ILicenseDownloadListener extends IStBaseListener {
    /**
     * <p>Function List：下载成功</p>
     * @param ossUrl
     */
    void onSuccess(String ossUrl);

    /**
     * <p>Function List：登录超时</p>
     */
    void onLoginTimeout();
}
