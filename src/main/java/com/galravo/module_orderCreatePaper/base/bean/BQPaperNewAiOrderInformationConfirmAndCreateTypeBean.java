package com.galravo.module_orderCreatePaper.base.bean;

import java.util.List;

/**
 * 保全信息确认列表的一行。type：0 订单基本信息，1 业务员，2 投保人与被保人，3 主险，4 新增附加险，5 操作按钮（无数据）
 */
public class BQPaperNewAiOrderInformationConfirmAndCreateTypeBean {
    private final int type;
    private BaseInformationBean baseInformationBean;
    private SalesmanInformationBean salesmanInformationBean;
    private ApplicantInformationBean applicantInformationBean;
    private List<InsuredPersonInformationBean> insuredPersonInformationBeans;
    private MainInsuranceInformationBean mainInsuranceInformationBean;
    private AdditionalInsuranceInformationBean additionalInsuranceInformationBean;

    public BQPaperNewAiOrderInformationConfirmAndCreateTypeBean(int type) {
        this.type = type;
    }

    public BQPaperNewAiOrderInformationConfirmAndCreateTypeBean(int type, BaseInformationBean baseInformationBean) {
        this.type = type;
        this.baseInformationBean = baseInformationBean;
    }

    public BQPaperNewAiOrderInformationConfirmAndCreateTypeBean(int type, SalesmanInformationBean salesmanInformationBean) {
        this.type = type;
        this.salesmanInformationBean = salesmanInformationBean;
    }

    public BQPaperNewAiOrderInformationConfirmAndCreateTypeBean(int type, ApplicantInformationBean applicantInformationBean, List<InsuredPersonInformationBean> insuredPersonInformationBeans) {
        this.type = type;
        this.applicantInformationBean = applicantInformationBean;
        this.insuredPersonInformationBeans = insuredPersonInformationBeans;
    }

    public BQPaperNewAiOrderInformationConfirmAndCreateTypeBean(int type, MainInsuranceInformationBean mainInsuranceInformationBean) {
        this.type = type;
        this.mainInsuranceInformationBean = mainInsuranceInformationBean;
    }

    public BQPaperNewAiOrderInformationConfirmAndCreateTypeBean(int type, AdditionalInsuranceInformationBean additionalInsuranceInformationBean) {
        this.type = type;
        this.additionalInsuranceInformationBean = additionalInsuranceInformationBean;
    }

    public int getType() {
        return type;
    }

    public BaseInformationBean getBaseInformationBean() {
        return baseInformationBean;
    }

    public SalesmanInformationBean getSalesmanInformationBean() {
        return salesmanInformationBean;
    }

    public ApplicantInformationBean getApplicantInformationBean() {
        return applicantInformationBean;
    }

    public List<InsuredPersonInformationBean> getInsuredPersonInformationBeans() {
        return insuredPersonInformationBeans;
    }

    public MainInsuranceInformationBean getMainInsuranceInformationBean() {
        return mainInsuranceInformationBean;
    }

    public AdditionalInsuranceInformationBean getAdditionalInsuranceInformationBean() {
        return additionalInsuranceInformationBean;
    }
}
