/*
 * Holds one row of the new-contract confirmation list: a final int row kind plus the payload
 * chosen by which constructor ran. Each constructor sets only its own payload, except the
 * applicant one, which stores the applicant and the insured-person list together. Every field not
 * set stays null. The type is never checked against the payload, and the type-only constructor
 * leaves every payload null.
 */
package com.galravo.module_orderCreatePaper.base.bean;

import java.util.List;

/**
 * 新契约信息确认列表的一行。type：0 订单基本信息，1 业务员，2 投保人与被保人，3 主险，4 操作按钮（无数据）
 */
public class PaperNewAiOrderInformationConfirmAndCreateTypeBean {
    private final int type;
    private BaseInformationBean baseInformationBean;
    private SalesmanInformationBean salesmanInformationBean;
    private ApplicantInformationBean applicantInformationBean;
    private List<InsuredPersonInformationBean> insuredPersonInformationBeans;
    private MainInsuranceInformationBean mainInsuranceInformationBean;

    public PaperNewAiOrderInformationConfirmAndCreateTypeBean(int type) {
        this.type = type;
    }

    public PaperNewAiOrderInformationConfirmAndCreateTypeBean(int type, BaseInformationBean baseInformationBean) {
        this.type = type;
        this.baseInformationBean = baseInformationBean;
    }

    public PaperNewAiOrderInformationConfirmAndCreateTypeBean(int type, SalesmanInformationBean salesmanInformationBean) {
        this.type = type;
        this.salesmanInformationBean = salesmanInformationBean;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show in this
     * row.
     */
    public PaperNewAiOrderInformationConfirmAndCreateTypeBean(int type, ApplicantInformationBean applicantInformationBean, List<InsuredPersonInformationBean> insuredPersonInformationBeans) {
        this.type = type;
        this.applicantInformationBean = applicantInformationBean;
        this.insuredPersonInformationBeans = insuredPersonInformationBeans;
    }

    /**
     * Overloaded on payload type, so a bare null argument cannot pick a constructor without a
     * cast.
     */
    public PaperNewAiOrderInformationConfirmAndCreateTypeBean(int type, MainInsuranceInformationBean mainInsuranceInformationBean) {
        this.type = type;
        this.mainInsuranceInformationBean = mainInsuranceInformationBean;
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

    /**
     * Null unless the row came from the applicant-and-insured constructor.
     */
    public List<InsuredPersonInformationBean> getInsuredPersonInformationBeans() {
        return insuredPersonInformationBeans;
    }

    public MainInsuranceInformationBean getMainInsuranceInformationBean() {
        return mainInsuranceInformationBean;
    }
}
