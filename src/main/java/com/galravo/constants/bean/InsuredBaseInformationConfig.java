/*
 * Groups fifteen BaseItemBean settings for the insured person's personal details and three yes/no
 * items. An instance is built only through the fifteen-argument positional constructor, then read
 * or changed field by field through getters and setters. Nothing is validated or copied, so a null
 * item stays null, and a BaseItemBean shared with another holder changes in both.
 */
package com.galravo.constants.bean;

public class InsuredBaseInformationConfig {
    /**
     * The field order here is the constructor's parameter order, which the getters and setters
     * below do not follow. All fifteen fields share one type, so the compiler cannot catch two
     * swapped arguments.
     */
    private BaseItemBean insuredFullName; //投保人姓名
    private BaseItemBean insuredGender; //投保人性别
    private BaseItemBean insuredHonorificTitle;//投保人称谓
    private BaseItemBean insuredAge; //投保人年龄
    private BaseItemBean insuredJob; //投保人职业
    private BaseItemBean insuredPhoneNumber; //投保人电话号码
    private BaseItemBean insuredBirthday; //投保人出生日期
    private BaseItemBean insuredPostalAddress;//投保人通信地址
    private BaseItemBean insuredDocumentType; //投保人证件类型
    private BaseItemBean insuredIdentificationNumber;//投保人证件号码
    private BaseItemBean insuredGuardianName; //投保人监护人姓名
    private BaseItemBean insuredRelation; //投保人关系
    /**
     * Although these last three are named as flags, they are BaseItemBean like the rest, not
     * booleans.
     */
    private BaseItemBean insuredIsNeedSignOtherInsuranceDocuments;
    private BaseItemBean insuredIsNeedCopy;
    private BaseItemBean insuredIsSalesman;

    /**
     * Getters return the stored reference, so editing its base value or list changes this config
     * directly.
     */
    public BaseItemBean getInsuredAge() {
        return insuredAge;
    }

    public BaseItemBean getInsuredBirthday() {
        return insuredBirthday;
    }

    public BaseItemBean getInsuredDocumentType() {
        return insuredDocumentType;
    }

    public BaseItemBean getInsuredFullName() {
        return insuredFullName;
    }

    public BaseItemBean getInsuredGender() {
        return insuredGender;
    }

    public BaseItemBean getInsuredGuardianName() {
        return insuredGuardianName;
    }

    public BaseItemBean getInsuredHonorificTitle() {
        return insuredHonorificTitle;
    }

    public BaseItemBean getInsuredIdentificationNumber() {
        return insuredIdentificationNumber;
    }

    public BaseItemBean getInsuredIsNeedCopy() {
        return insuredIsNeedCopy;
    }

    public BaseItemBean getInsuredIsNeedSignOtherInsuranceDocuments() {
        return insuredIsNeedSignOtherInsuranceDocuments;
    }

    /**
     * Like every getter here, this returns null if the item was supplied as null.
     */
    public BaseItemBean getInsuredIsSalesman() {
        return insuredIsSalesman;
    }

    public BaseItemBean getInsuredJob() {
        return insuredJob;
    }

    public BaseItemBean getInsuredPhoneNumber() {
        return insuredPhoneNumber;
    }

    public BaseItemBean getInsuredPostalAddress() {
        return insuredPostalAddress;
    }

    public BaseItemBean getInsuredRelation() {
        return insuredRelation;
    }

    /**
     * Setters swap the reference only and accept null, with no effect on other fields.
     */
    public void setInsuredAge(BaseItemBean insuredAge) {
        this.insuredAge = insuredAge;
    }

    public void setInsuredBirthday(BaseItemBean insuredBirthday) {
        this.insuredBirthday = insuredBirthday;
    }

    public void setInsuredDocumentType(BaseItemBean insuredDocumentType) {
        this.insuredDocumentType = insuredDocumentType;
    }

    public void setInsuredFullName(BaseItemBean insuredFullName) {
        this.insuredFullName = insuredFullName;
    }

    public void setInsuredGender(BaseItemBean insuredGender) {
        this.insuredGender = insuredGender;
    }

    public void setInsuredGuardianName(BaseItemBean insuredGuardianName) {
        this.insuredGuardianName = insuredGuardianName;
    }

    public void setInsuredHonorificTitle(BaseItemBean insuredHonorificTitle) {
        this.insuredHonorificTitle = insuredHonorificTitle;
    }

    public void setInsuredIdentificationNumber(BaseItemBean insuredIdentificationNumber) {
        this.insuredIdentificationNumber = insuredIdentificationNumber;
    }

    public void setInsuredIsNeedCopy(BaseItemBean insuredIsNeedCopy) {
        this.insuredIsNeedCopy = insuredIsNeedCopy;
    }

    public void setInsuredIsNeedSignOtherInsuranceDocuments(BaseItemBean insuredIsNeedSignOtherInsuranceDocuments) {
        this.insuredIsNeedSignOtherInsuranceDocuments = insuredIsNeedSignOtherInsuranceDocuments;
    }

    public void setInsuredIsSalesman(BaseItemBean insuredIsSalesman) {
        this.insuredIsSalesman = insuredIsSalesman;
    }

    public void setInsuredJob(BaseItemBean insuredJob) {
        this.insuredJob = insuredJob;
    }

    public void setInsuredPhoneNumber(BaseItemBean insuredPhoneNumber) {
        this.insuredPhoneNumber = insuredPhoneNumber;
    }

    public void setInsuredPostalAddress(BaseItemBean insuredPostalAddress) {
        this.insuredPostalAddress = insuredPostalAddress;
    }

    public void setInsuredRelation(BaseItemBean insuredRelation) {
        this.insuredRelation = insuredRelation;
    }

    /**
     * This is the only constructor; declaring it stops Java from adding a no-arg one, so every
     * instance needs all fifteen items up front. For example, passing the phone item and the
     * birthday item in each other's slots (six and seven) compiles and makes getInsuredPhoneNumber
     * return the birthday item.
     */
    public InsuredBaseInformationConfig( BaseItemBean insuredFullName
            , BaseItemBean insuredGender
            , BaseItemBean insuredHonorificTitle
            , BaseItemBean insuredAge
            , BaseItemBean insuredJob
            , BaseItemBean insuredPhoneNumber
            , BaseItemBean insuredBirthday
            , BaseItemBean insuredPostalAddress
            , BaseItemBean insuredDocumentType
            , BaseItemBean insuredIdentificationNumber
            , BaseItemBean insuredGuardianName
            , BaseItemBean insuredRelation
            , BaseItemBean insuredIsNeedSignOtherInsuranceDocuments
            , BaseItemBean insuredIsNeedCopy
            , BaseItemBean insuredIsSalesman) {
        // Each argument is stored in declaration order, without a null check or copy.
        this.insuredFullName = insuredFullName;
        this.insuredGender = insuredGender;
        this.insuredHonorificTitle = insuredHonorificTitle;
        this.insuredAge = insuredAge;
        this.insuredJob = insuredJob;
        this.insuredPhoneNumber = insuredPhoneNumber;
        this.insuredBirthday = insuredBirthday;
        this.insuredPostalAddress = insuredPostalAddress;
        this.insuredDocumentType = insuredDocumentType;
        this.insuredIdentificationNumber = insuredIdentificationNumber;
        this.insuredGuardianName = insuredGuardianName;
        this.insuredRelation = insuredRelation;
        this.insuredIsNeedSignOtherInsuranceDocuments = insuredIsNeedSignOtherInsuranceDocuments;
        this.insuredIsNeedCopy = insuredIsNeedCopy;
        // This is the last assignment. Any field dropped from this list would remain null until
        // its setter is called.
        this.insuredIsSalesman = insuredIsSalesman;
    }
}
