/*
 * Plain serializable holder for the applicant's fields on a paper order, all kept as text. Every
 * setter assigns one field and returns this, so fields can be filled in a chain such as new
 * ApplicantInformationBean().setApplicantFullName(a).setApplicantGender(b), which yields the same
 * object. No field is initialised, so every getter returns null until its setter runs.
 */
package com.galravo.module_orderCreatePaper.base.bean;

import java.io.Serializable;

/**
 * 纸质入件：投保人信息
 */
public class ApplicantInformationBean implements Serializable {
    // 姓名
    private String applicantFullName;
    // 性别
    private String applicantGender;
    // 尊称
    private String applicantHonorificTitle;
    // 年龄
    private String applicantAge;
    // 职业
    private String applicantJob;
    // 手机号码
    private String applicantPhoneNumber;
    // 出生日期
    private String applicantBirthday;
    // 通讯地址
    private String applicantPostalAddress;
    // 证件类型
    private String applicantDocumentType;
    // 证件号码
    private String applicantIdentificationNumber;
    // 关系
    private String applicantRelation;
    // 是否需要签署其他投保文件
    private String applicantIsNeedSignOtherInsuranceDocuments;
    // 是否需要抄录
    private String applicantIsNeedCopy;
    // 是否为销售人员
    private String applicantIsSalesman;

    /**
     * Returns the stored name as given. No trimming or validation happens in this bean, so an
     * empty string and null stay distinct.
     */
    public String getApplicantFullName() {
        return applicantFullName;
    }

    /**
     * Overwrites the previous value, null included, and hands back this same instance for chaining
     * rather than a copy.
     */
    public ApplicantInformationBean setApplicantFullName(String applicantFullName) {
        this.applicantFullName = applicantFullName;
        return this;
    }

    public String getApplicantGender() {
        return applicantGender;
    }

    public ApplicantInformationBean setApplicantGender(String applicantGender) {
        this.applicantGender = applicantGender;
        return this;
    }

    public String getApplicantHonorificTitle() {
        return applicantHonorificTitle;
    }

    public ApplicantInformationBean setApplicantHonorificTitle(String applicantHonorificTitle) {
        this.applicantHonorificTitle = applicantHonorificTitle;
        return this;
    }

    /**
     * Age is kept as a String, not a number, and is not checked against the birthday, so "30" and
     * a birthday that implies 31 can both be stored.
     */
    public String getApplicantAge() {
        return applicantAge;
    }

    public ApplicantInformationBean setApplicantAge(String applicantAge) {
        this.applicantAge = applicantAge;
        return this;
    }

    public String getApplicantJob() {
        return applicantJob;
    }

    public ApplicantInformationBean setApplicantJob(String applicantJob) {
        this.applicantJob = applicantJob;
        return this;
    }

    public String getApplicantPhoneNumber() {
        return applicantPhoneNumber;
    }

    public ApplicantInformationBean setApplicantPhoneNumber(String applicantPhoneNumber) {
        this.applicantPhoneNumber = applicantPhoneNumber;
        return this;
    }

    public String getApplicantBirthday() {
        return applicantBirthday;
    }

    /**
     * The birthday is stored verbatim with no date parsing, so its format is whatever the caller
     * writes.
     */
    public ApplicantInformationBean setApplicantBirthday(String applicantBirthday) {
        this.applicantBirthday = applicantBirthday;
        return this;
    }

    public String getApplicantPostalAddress() {
        return applicantPostalAddress;
    }

    public ApplicantInformationBean setApplicantPostalAddress(String applicantPostalAddress) {
        this.applicantPostalAddress = applicantPostalAddress;
        return this;
    }

    public String getApplicantDocumentType() {
        return applicantDocumentType;
    }

    public ApplicantInformationBean setApplicantDocumentType(String applicantDocumentType) {
        this.applicantDocumentType = applicantDocumentType;
        return this;
    }

    /**
     * The identification number is stored independently of the document type; nothing here ties
     * one to the other or checks its length.
     */
    public String getApplicantIdentificationNumber() {
        return applicantIdentificationNumber;
    }

    public ApplicantInformationBean setApplicantIdentificationNumber(String applicantIdentificationNumber) {
        this.applicantIdentificationNumber = applicantIdentificationNumber;
        return this;
    }

    public String getApplicantRelation() {
        return applicantRelation;
    }

    public ApplicantInformationBean setApplicantRelation(String applicantRelation) {
        this.applicantRelation = applicantRelation;
        return this;
    }

    /**
     * The flag fields from here on are Strings rather than booleans, so besides whatever words
     * callers choose they can also hold null when never set.
     */
    public String getApplicantIsNeedSignOtherInsuranceDocuments() {
        return applicantIsNeedSignOtherInsuranceDocuments;
    }

    public ApplicantInformationBean setApplicantIsNeedSignOtherInsuranceDocuments(String applicantIsNeedSignOtherInsuranceDocuments) {
        this.applicantIsNeedSignOtherInsuranceDocuments = applicantIsNeedSignOtherInsuranceDocuments;
        return this;
    }

    public String getApplicantIsNeedCopy() {
        return applicantIsNeedCopy;
    }

    public ApplicantInformationBean setApplicantIsNeedCopy(String applicantIsNeedCopy) {
        this.applicantIsNeedCopy = applicantIsNeedCopy;
        return this;
    }

    public String getApplicantIsSalesman() {
        return applicantIsSalesman;
    }

    /**
     * Returns this like every other setter, so it can close a chain of calls on the same bean.
     */
    public ApplicantInformationBean setApplicantIsSalesman(String applicantIsSalesman) {
        this.applicantIsSalesman = applicantIsSalesman;
        return this;
    }
}
