package com.galravo.module_login.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 版本更新查询回调
 */
public interface IVersionUpdateListener extends IStBaseListener {
    /**
     * 有新版本
     *
     * @param updateUrl 安装包下载地址
     * @param md5       安装包MD5
     */
    void haveUpdate(String updateUrl, String md5);

    /**
     * 已是最新版本
     */
    void noUpdate();
}
