/*
 * Callbacks for the record-detail query, which either time out on login or deliver a Video.
 */
package com.galravo.module_remote.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_base.entity.Video;

/**
 * 远程双录环节详情查询回调
 */
public interface IAiOrderRecordDetailQueryListener extends IStBaseListener {
    void onLoginTimeout();

    void onSuccess(Video video);
}
