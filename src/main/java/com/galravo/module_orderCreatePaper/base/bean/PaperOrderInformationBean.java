/*
 * Root of a paper order: a policy-change type, an original detail string, and the order, salesman,
 * applicant, insured, main-insurance and added-rider data. Every bean and list field starts as a
 * new instance and has no setter, so callers fill them in place through the getters, which return
 * the live objects.
 */
package com.galravo.module_orderCreatePaper.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 纸质入件的整单信息：新契约由录入页逐项填写；保全单由服务器按保单号查询返回（Gson，键即字段名）。
 * 以 Intent extra "paperOrderInformation" 在页面间传递。
 */
public class PaperOrderInformationBean implements Serializable {
    // 保全类型：1 新增附加险，2 变更投保人
    private int bqType;
    // 保全单原始详情（JSON 字符串，含 "订单基本信息" 对象），提交保全单时在其上修改
    private String originalBqOrderDetail;
    // 订单基本信息
    private BaseInformationBean baseInformationBean = new BaseInformationBean();
    // 业务员信息
    private SalesmanInformationBean salesmanInformationBean = new SalesmanInformationBean();
    // 投保人信息
    private ApplicantInformationBean applicantInformationBean = new ApplicantInformationBean();
    // 被保人信息
    private List<InsuredPersonInformationBean> insuredPersonInformationBeans = new ArrayList<>();
    // 主险信息
    private List<MainInsuranceInformationBean> mainInsuranceInformationBeans = new ArrayList<>();
    // 保全新增的附加险
    private List<AdditionalInsuranceInformationBean> bqAdditionalInsuranceInformationBeans = new ArrayList<>();

    /**
     * Defaults to 0 on a new bean, which matches neither policy-change value listed above.
     */
    public int getBqType() {
        return bqType;
    }

    public void setBqType(int bqType) {
        this.bqType = bqType;
    }

    /**
     * Only a getter exists, so the value stays null on a bean created with new.
     */
    public String getOriginalBqOrderDetail() {
        return originalBqOrderDetail;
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

    public List<MainInsuranceInformationBean> getMainInsuranceInformationBeans() {
        return mainInsuranceInformationBeans;
    }

    /**
     * Kept apart from the riders each main-insurance bean carries in its own list.
     */
    public List<AdditionalInsuranceInformationBean> getBqAdditionalInsuranceInformationBeans() {
        return bqAdditionalInsuranceInformationBeans;
    }
}
