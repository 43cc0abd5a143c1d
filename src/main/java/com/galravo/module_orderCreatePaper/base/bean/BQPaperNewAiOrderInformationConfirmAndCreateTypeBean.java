/*
 * Extends the new-contract confirmation row with one extra payload, an added rider bean, for the
 * policy-change list. The five inherited constructors pass straight to the parent. Only the rider
 * constructor sets the new field, and it calls super(type), so every inherited getter returns null
 * for that row.
 */
package com.galravo.module_orderCreatePaper.base.bean;

import java.util.List;

/**
 * 保全信息确认列表的一行。type：0 订单基本信息，1 业务员，2 投保人与被保人，3 主险，4 新增附加险，5 操作按钮（无数据）
 */
public class BQPaperNewAiOrderInformationConfirmAndCreateTypeBean extends PaperNewAiOrderInformationConfirmAndCreateTypeBean {
    private AdditionalInsuranceInformationBean additionalInsuranceInformationBean;

    public BQPaperNewAiOrderInformationConfirmAndCreateTypeBean(int type) {
        super(type);
    }

    public BQPaperNewAiOrderInformationConfirmAndCreateTypeBean(int type, BaseInformationBean baseInformationBean) {
        super(type, baseInformationBean);
    }

    public BQPaperNewAiOrderInformationConfirmAndCreateTypeBean(int type, SalesmanInformationBean salesmanInformationBean) {
        super(type, salesmanInformationBean);
    }

    public BQPaperNewAiOrderInformationConfirmAndCreateTypeBean(int type, ApplicantInformationBean applicantInformationBean, List<InsuredPersonInformationBean> insuredPersonInformationBeans) {
        super(type, applicantInformationBean, insuredPersonInformationBeans);
    }

    public BQPaperNewAiOrderInformationConfirmAndCreateTypeBean(int type, MainInsuranceInformationBean mainInsuranceInformationBean) {
        super(type, mainInsuranceInformationBean);
    }

    /**
     * Called with a rider bean, the parent keeps only the type. A bare null argument is ambiguous
     * among the overloads and needs a cast.
     */
    public BQPaperNewAiOrderInformationConfirmAndCreateTypeBean(int type, AdditionalInsuranceInformationBean additionalInsuranceInformationBean) {
        super(type);
        this.additionalInsuranceInformationBean = additionalInsuranceInformationBean;
    }

    /**
     * Null for rows built by any other constructor.
     */
    public AdditionalInsuranceInformationBean getAdditionalInsuranceInformationBean() {
        return additionalInsuranceInformationBean;
    }
}
