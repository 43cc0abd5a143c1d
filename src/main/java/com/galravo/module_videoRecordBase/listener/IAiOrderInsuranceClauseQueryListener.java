/*
 * Callback for the clause query: success delivers the Video with its phases, and onLoginTimeout
 * reports an expired login.
 */
package com.galravo.module_videoRecordBase.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_base.entity.Video;

/**
 * 保险条款（环节内容）查询监听
 */
public interface IAiOrderInsuranceClauseQueryListener extends IStBaseListener {

    /**
     * @param video 含大环节、小环节列表的视频信息
     */
    void onSuccess(Video video);

    void onLoginTimeout();
}
