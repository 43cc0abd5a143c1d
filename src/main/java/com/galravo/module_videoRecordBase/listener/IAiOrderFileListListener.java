/*
 * Callback for the order file list query: success delivers the server's file list, and
 * onLoginTimeout reports an expired login.
 */
package com.galravo.module_videoRecordBase.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_videoRecordBase.entity.AiOrderFile;

import java.util.List;

/**
 * 订单文件列表查询监听
 */
public interface IAiOrderFileListListener extends IStBaseListener {

    /**
     * @param aiOrderFileList 服务器上该订单的文件列表
     */
    void onSuccess(List<AiOrderFile> aiOrderFileList);

    void onLoginTimeout();
}
