/*
 * Holds one row of the applicant-and-insured entry list: an int row kind plus a single payload
 * bean, chosen by which constructor is called. Nothing checks that the kind matches the payload.
 * Each constructor fills exactly one reference and leaves the other three null, so a reader picks
 * the getter by getType().
 */
package com.galravo.module_orderCreatePaper.base.bean;

/**
 * 投被保人信息录入列表的一行。type：0 订单基本信息，1 业务员，2 投保人，3 被保人；只有与 type 对应的信息不为空
 */
public class ApplicantAndInsuredInformationTypeBean {
    private final int type;
    private BaseInformationBean baseInformationBean;
    private SalesmanInformationBean salesmanInformationBean;
    private ApplicantInformationBean applicantInformationBean;
    private InsuredPersonInformationBean insuredPersonInformationBean;

    /**
     * Overloaded on the payload type, so a bare null second argument is ambiguous and does not
     * compile; cast it to pick the constructor.
     */
    public ApplicantAndInsuredInformationTypeBean(int type, BaseInformationBean baseInformationBean) {
        this.type = type;
        this.baseInformationBean = baseInformationBean;
    }

    public ApplicantAndInsuredInformationTypeBean(int type, SalesmanInformationBean salesmanInformationBean) {
        this.type = type;
        this.salesmanInformationBean = salesmanInformationBean;
    }

    public ApplicantAndInsuredInformationTypeBean(int type, ApplicantInformationBean applicantInformationBean) {
        this.type = type;
        this.applicantInformationBean = applicantInformationBean;
    }

    public ApplicantAndInsuredInformationTypeBean(int type, InsuredPersonInformationBean insuredPersonInformationBean) {
        this.type = type;
        this.insuredPersonInformationBean = insuredPersonInformationBean;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns null unless the row was built with the BaseInformationBean constructor.
     */
    public BaseInformationBean getBaseInformationBean() {
        return baseInformationBean;
    }

    public SalesmanInformationBean getSalesmanInformationBean() {
        return salesmanInformationBean;
    }

    public ApplicantInformationBean getApplicantInformationBean() {
        return applicantInformationBean;
    }

    public InsuredPersonInformationBean getInsuredPersonInformationBean() {
        return insuredPersonInformationBean;
    }
}
