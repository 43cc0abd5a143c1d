package com.galravo.module_cardManager.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_cardManager.entity.IdCardBackInfo;
import com.galravo.module_cardManager.entity.IdCardFrontInfo;

/**
 * <p>Description         : 证件识别的回调接口;<br>
 * */


public interface IIdCardOcrListener extends IStBaseListener {
    /**
     * <p>Function List：证件识别成功</p>
     * @param idCardFrontInfo IdCardFrontInfo
     * @param idCardBackInfo IdCardBackInfo
     */
    void onSuccess(IdCardFrontInfo idCardFrontInfo, IdCardBackInfo idCardBackInfo);

    /**
     * <p>Function List：登录超时</p>
     */
    void onLoginTimeout();
}
