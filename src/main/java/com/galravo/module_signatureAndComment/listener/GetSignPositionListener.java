/*
 * Callback type that adds to the base listener a success method receiving the sign position bean.
 */
package com.galravo.module_signatureAndComment.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_signatureAndComment.bean.GetSignPositionBean;

/**
 * 获取签字位置的监听者
 */
public interface GetSignPositionListener extends IStBaseListener {
    void onSuccess(GetSignPositionBean getSignPositionBean);
}
