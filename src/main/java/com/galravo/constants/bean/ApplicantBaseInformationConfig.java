/*
 * Holds fourteen BaseItemBean entries describing a policy applicant. Each one is passed to the
 * constructor and read back through a getter of the same name. There are no setters, so which item
 * fills which slot is fixed once the object is built. The class is Serializable, so serializing it
 * also requires each BaseItemBean value to be serializable.
 */
package com.galravo.constants.bean;

import java.io.Serializable;

/**
 * 投保人基础信息
 */
public class ApplicantBaseInformationConfig implements Serializable {
    /** 投保人姓名 */
    private BaseItemBean applicantFullName;
    /** 投保人性别 */
    private BaseItemBean applicantGender;
    /** 投保人称谓 */
    private BaseItemBean applicantHonorificTitle;
    /** 投保人年龄 */
    private BaseItemBean applicantAge;
    /** 投保人职业 */
    private BaseItemBean applicantJob;
    /** 投保人电话号码 */
    private BaseItemBean applicantPhoneNumber;
    /** 投保人出生日期 */
    private BaseItemBean applicantBirthday;
    /** 投保人通信地址 */
    private BaseItemBean applicantPostalAddress;
    /** 投保人证件类型 */
    private BaseItemBean applicantDocumentType;
    /** 投保人证件号码 */
    private BaseItemBean applicantIdentificationNumber;
    /** 投保人与被保人关系 */
    private BaseItemBean applicantRelation;
    /** 投保人是否签署其他投保文件 */
    private BaseItemBean applicantIsNeedSignOtherInsuranceDocuments;
    /** 投保人是否需要抄录 */
    private BaseItemBean applicantIsNeedCopy;
    /** 投保人是否为销售人员 */
    private BaseItemBean applicantIsSalesman;

    /**
     * The fourteen parameters follow the field order above; all share the type BaseItemBean,
     * so a swapped argument still compiles.
     */
    public ApplicantBaseInformationConfig(BaseItemBean applicantFullName
            , BaseItemBean applicantGender
            , BaseItemBean applicantHonorificTitle
            , BaseItemBean applicantAge
            , BaseItemBean applicantJob
            , BaseItemBean applicantPhoneNumber
            , BaseItemBean applicantBirthday
            , BaseItemBean applicantPostalAddress
            , BaseItemBean applicantDocumentType
            , BaseItemBean applicantIdentificationNumber
            , BaseItemBean applicantRelation
            , BaseItemBean applicantIsNeedSignOtherInsuranceDocuments
            , BaseItemBean applicantIsNeedCopy
            , BaseItemBean applicantIsSalesman) {
        // References are stored as passed, without copying or null checks; a null argument simply
        // makes the matching getter return null.
        this.applicantFullName = applicantFullName;
        this.applicantGender = applicantGender;
        this.applicantHonorificTitle = applicantHonorificTitle;
        this.applicantAge = applicantAge;
        this.applicantJob = applicantJob;
        this.applicantPhoneNumber = applicantPhoneNumber;
        this.applicantBirthday = applicantBirthday;
        this.applicantPostalAddress = applicantPostalAddress;
        this.applicantDocumentType = applicantDocumentType;
        this.applicantIdentificationNumber = applicantIdentificationNumber;
        this.applicantRelation = applicantRelation;
        this.applicantIsNeedSignOtherInsuranceDocuments = applicantIsNeedSignOtherInsuranceDocuments;
        this.applicantIsNeedCopy = applicantIsNeedCopy;
        this.applicantIsSalesman = applicantIsSalesman;
    }

    /** 投保人姓名 */
    public BaseItemBean getApplicantFullName() {
        // Like the other getters, this returns the stored BaseItemBean itself rather than a copy,
        // so every holder of this config sees the same object.
        return applicantFullName;
    }

    /** 投保人性别 */
    public BaseItemBean getApplicantGender() {
        return applicantGender;
    }

    /** 投保人称谓 */
    public BaseItemBean getApplicantHonorificTitle() {
        return applicantHonorificTitle;
    }

    /** 投保人年龄 */
    public BaseItemBean getApplicantAge() {
        return applicantAge;
    }

    /** 投保人职业 */
    public BaseItemBean getApplicantJob() {
        return applicantJob;
    }

    /** 投保人电话号码 */
    public BaseItemBean getApplicantPhoneNumber() {
        return applicantPhoneNumber;
    }

    /** 投保人出生日期 */
    public BaseItemBean getApplicantBirthday() {
        return applicantBirthday;
    }

    /** 投保人通信地址 */
    public BaseItemBean getApplicantPostalAddress() {
        return applicantPostalAddress;
    }

    /** 投保人证件类型 */
    public BaseItemBean getApplicantDocumentType() {
        return applicantDocumentType;
    }

    /** 投保人证件号码 */
    public BaseItemBean getApplicantIdentificationNumber() {
        return applicantIdentificationNumber;
    }

    /** 投保人与被保人关系 */
    public BaseItemBean getApplicantRelation() {
        return applicantRelation;
    }

    /** 投保人是否签署其他投保文件 */
    public BaseItemBean getApplicantIsNeedSignOtherInsuranceDocuments() {
        // Together with the two getters below, this returns one of the three flag-style items,
        // which are passed in as the last three constructor arguments.
        return applicantIsNeedSignOtherInsuranceDocuments;
    }

    /** 投保人是否需要抄录 */
    public BaseItemBean getApplicantIsNeedCopy() {
        return applicantIsNeedCopy;
    }

    /** 投保人是否为销售人员 */
    public BaseItemBean getApplicantIsSalesman() {
        return applicantIsSalesman;
    }
}
