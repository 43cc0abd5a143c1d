/*
 * Serializable holder for one insured person's fields, all Strings, with chaining setters that
 * return this. Unlike the applicant bean, the name and identification number are initialised to
 * empty strings. A new bean therefore returns non-null values from those two getters, and they can
 * be compared with equals without a null check. All other getters return null until set.
 */
package com.galravo.module_orderCreatePaper.base.bean;

import java.io.Serializable;

/**
 * 纸质入件：被保人信息
 */
public class InsuredPersonInformationBean implements Serializable {
    // 姓名（未填为空串，与证件号码一样可比较）
    private String insuredFullName = "";
    // 性别
    private String insuredGender;
    // 尊称
    private String insuredHonorificTitle;
    // 年龄
    private String insuredAge;
    // 职业
    private String insuredJob;
    // 手机号码
    private String insuredPhoneNumber;
    // 出生日期
    private String insuredBirthday;
    // 通讯地址
    private String insuredPostalAddress;
    // 证件类型
    private String insuredDocumentType;
    // 证件号码
    private String insuredIdentificationNumber = "";
    // 关系
    private String insuredRelation;
    // 监护人名称
    private String insuredGuardianName;
    // 是否需要签署其他投保文件
    private String insuredIsNeedSignOtherInsuranceDocuments;
    // 是否需要抄录
    private String insuredIsNeedCopy;
    // 是否为销售人员
    private String insuredIsSalesman;

    /**
     * Non-null on a new bean, but a later setInsuredFullName(null) makes it null again, so callers
     * comparing names cannot rely on the default alone.
     */
    public String getInsuredFullName() {
        return insuredFullName;
    }

    /**
     * Accepts any value, including null, and returns this for chaining.
     */
    public InsuredPersonInformationBean setInsuredFullName(String insuredFullName) {
        this.insuredFullName = insuredFullName;
        return this;
    }

    public String getInsuredGender() {
        return insuredGender;
    }

    public InsuredPersonInformationBean setInsuredGender(String insuredGender) {
        this.insuredGender = insuredGender;
        return this;
    }

    public String getInsuredHonorificTitle() {
        return insuredHonorificTitle;
    }

    public InsuredPersonInformationBean setInsuredHonorificTitle(String insuredHonorificTitle) {
        this.insuredHonorificTitle = insuredHonorificTitle;
        return this;
    }

    /**
     * Age stays text and is not checked against the birthday or the guardian field.
     */
    public String getInsuredAge() {
        return insuredAge;
    }

    public InsuredPersonInformationBean setInsuredAge(String insuredAge) {
        this.insuredAge = insuredAge;
        return this;
    }

    public String getInsuredJob() {
        return insuredJob;
    }

    public InsuredPersonInformationBean setInsuredJob(String insuredJob) {
        this.insuredJob = insuredJob;
        return this;
    }

    public String getInsuredPhoneNumber() {
        return insuredPhoneNumber;
    }

    public InsuredPersonInformationBean setInsuredPhoneNumber(String insuredPhoneNumber) {
        this.insuredPhoneNumber = insuredPhoneNumber;
        return this;
    }

    public String getInsuredBirthday() {
        return insuredBirthday;
    }

    /**
     * Birthday is kept verbatim with no date parsing or format check.
     */
    public InsuredPersonInformationBean setInsuredBirthday(String insuredBirthday) {
        this.insuredBirthday = insuredBirthday;
        return this;
    }

    public String getInsuredPostalAddress() {
        return insuredPostalAddress;
    }

    public InsuredPersonInformationBean setInsuredPostalAddress(String insuredPostalAddress) {
        this.insuredPostalAddress = insuredPostalAddress;
        return this;
    }

    public String getInsuredDocumentType() {
        return insuredDocumentType;
    }

    public InsuredPersonInformationBean setInsuredDocumentType(String insuredDocumentType) {
        this.insuredDocumentType = insuredDocumentType;
        return this;
    }

    /**
     * Starts non-null like the name. Two new beans return equal values here, so a match on this
     * field alone does not tell two unfilled persons apart.
     */
    public String getInsuredIdentificationNumber() {
        return insuredIdentificationNumber;
    }

    public InsuredPersonInformationBean setInsuredIdentificationNumber(String insuredIdentificationNumber) {
        this.insuredIdentificationNumber = insuredIdentificationNumber;
        return this;
    }

    public String getInsuredRelation() {
        return insuredRelation;
    }

    public InsuredPersonInformationBean setInsuredRelation(String insuredRelation) {
        this.insuredRelation = insuredRelation;
        return this;
    }

    /**
     * The guardian name is stored without any check tied to age; it is null unless set.
     */
    public String getInsuredGuardianName() {
        return insuredGuardianName;
    }

    public InsuredPersonInformationBean setInsuredGuardianName(String insuredGuardianName) {
        this.insuredGuardianName = insuredGuardianName;
        return this;
    }

    /**
     * The flag fields from here on are Strings, not booleans, so they may hold null as a third
     * state when never set.
     */
    public String getInsuredIsNeedSignOtherInsuranceDocuments() {
        return insuredIsNeedSignOtherInsuranceDocuments;
    }

    public InsuredPersonInformationBean setInsuredIsNeedSignOtherInsuranceDocuments(String insuredIsNeedSignOtherInsuranceDocuments) {
        this.insuredIsNeedSignOtherInsuranceDocuments = insuredIsNeedSignOtherInsuranceDocuments;
        return this;
    }

    public String getInsuredIsNeedCopy() {
        return insuredIsNeedCopy;
    }

    public InsuredPersonInformationBean setInsuredIsNeedCopy(String insuredIsNeedCopy) {
        this.insuredIsNeedCopy = insuredIsNeedCopy;
        return this;
    }

    /**
     * Last getter and setter pair; like the rest, the setter returns this, not a copy.
     */
    public String getInsuredIsSalesman() {
        return insuredIsSalesman;
    }

    public InsuredPersonInformationBean setInsuredIsSalesman(String insuredIsSalesman) {
        this.insuredIsSalesman = insuredIsSalesman;
        return this;
    }
}
