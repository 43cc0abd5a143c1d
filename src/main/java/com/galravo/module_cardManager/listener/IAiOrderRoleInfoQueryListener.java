package com.galravo.module_cardManager.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_base.entity.Applicant;
import com.galravo.module_base.entity.InsuredPerson;

import java.util.List;

/**
 * <p>Description         : AI 录制任务人员信息查询的回调接口;<br>
 * */


public interface IAiOrderRoleInfoQueryListener extends IStBaseListener {
    /**
     * <p>Function List：查询成功</p>
     * @param applicant 投保人
     * @param insuredPersonList 被保人列表
     */
    void onSuccess(Applicant applicant, List<InsuredPerson> insuredPersonList);

    /**
     * <p>Function List：登录超时</p>
     */
    void onLoginTimeout();
}
