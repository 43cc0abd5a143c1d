/*
 * Holds eighteen BaseItemBean entries describing a salesperson: identity, certificate, employment
 * status, branch and organization details, channel and document type. The constructor sets every
 * field positionally and nothing else writes them; there are no setters. The class is
 * Serializable, so serializing it also requires each BaseItemBean value to be serializable.
 */
package com.galravo.constants.bean;

import java.io.Serializable;

/**
 * 销售人员基础信息
 */
public class SalesmanBaseInformationConfig implements Serializable {
    /** 销售人员姓名 */
    private BaseItemBean salesmanFullName;
    /** 销售人员工号 */
    private BaseItemBean salesmanJobNumber;
    /** 销售人员性别 */
    private BaseItemBean salesmanGender;
    /** 销售人员年龄 */
    private BaseItemBean salesmanAge;
    /** 销售人员尊称 */
    private BaseItemBean salesmanHonorificTitle;
    /** 销售人员出生日期 */
    private BaseItemBean salesmanBirthday;
    /** 销售人员执业证号 */
    private BaseItemBean salesmanVocationalCertificateNumber;
    /** 销售人员身份证号 */
    private BaseItemBean salesmanIDNumber;
    /** 销售人员在职状态 */
    private BaseItemBean salesmanJobStatus;
    /** 销售人员分公司名称 */
    private BaseItemBean salesmanBranchOfficeName;
    /** 销售人员分公司代码 */
    private BaseItemBean salesmanBranchOfficeCode;
    /** 销售人员支公司名称 */
    private BaseItemBean salesmanBranchCompanyName;
    /** 销售人员支公司代码 */
    private BaseItemBean salesmanBranchCompanyCode;
    /** 销售人员所属机构名称 */
    private BaseItemBean salesmanOrganizationName;
    /** 销售人员支公司机构地址 */
    private BaseItemBean salesmanBranchCompanyAddress;
    /** 销售人员渠道 */
    private BaseItemBean salesmanDistributionChannel;
    /** 销售人员证件类型 */
    private BaseItemBean salesmanDocumentType;
    /** 销售人员机构代码 */
    private BaseItemBean salesmanOrganizationCode;

    /**
     * The eighteen parameters follow the field order above; all share the type BaseItemBean,
     * so a swapped argument still compiles.
     */
    public SalesmanBaseInformationConfig(BaseItemBean salesmanFullName
            , BaseItemBean salesmanJobNumber
            , BaseItemBean salesmanGender
            , BaseItemBean salesmanAge
            , BaseItemBean salesmanHonorificTitle
            , BaseItemBean salesmanBirthday
            , BaseItemBean salesmanVocationalCertificateNumber
            , BaseItemBean salesmanIDNumber
            , BaseItemBean salesmanJobStatus
            , BaseItemBean salesmanBranchOfficeName
            , BaseItemBean salesmanBranchOfficeCode
            , BaseItemBean salesmanBranchCompanyName
            , BaseItemBean salesmanBranchCompanyCode
            , BaseItemBean salesmanOrganizationName
            , BaseItemBean salesmanBranchCompanyAddress
            , BaseItemBean salesmanDistributionChannel
            , BaseItemBean salesmanDocumentType
            , BaseItemBean salesmanOrganizationCode) {
        // Every argument is stored as the same reference, with no copying, validation or null
        // checks; a null argument leaves that field null.
        this.salesmanFullName = salesmanFullName;
        this.salesmanJobNumber = salesmanJobNumber;
        this.salesmanGender = salesmanGender;
        this.salesmanAge = salesmanAge;
        this.salesmanHonorificTitle = salesmanHonorificTitle;
        this.salesmanBirthday = salesmanBirthday;
        this.salesmanVocationalCertificateNumber = salesmanVocationalCertificateNumber;
        this.salesmanIDNumber = salesmanIDNumber;
        this.salesmanJobStatus = salesmanJobStatus;
        // The branch office and branch company pairs come as name then code, four arguments in a
        // row. Swapping a name and a code compiles silently, because every parameter has the same
        // type.
        this.salesmanBranchOfficeName = salesmanBranchOfficeName;
        this.salesmanBranchOfficeCode = salesmanBranchOfficeCode;
        this.salesmanBranchCompanyName = salesmanBranchCompanyName;
        this.salesmanBranchCompanyCode = salesmanBranchCompanyCode;
        this.salesmanOrganizationName = salesmanOrganizationName;
        this.salesmanBranchCompanyAddress = salesmanBranchCompanyAddress;
        this.salesmanDistributionChannel = salesmanDistributionChannel;
        // Document type and organization code are the final two arguments, after the distribution
        // channel.
        this.salesmanDocumentType = salesmanDocumentType;
        this.salesmanOrganizationCode = salesmanOrganizationCode;
    }

    /** 销售人员姓名 */
    public BaseItemBean getSalesmanFullName() {
        // Each getter below returns the stored BaseItemBean itself, not a copy, so callers share
        // one object with this config.
        return salesmanFullName;
    }

    /** 销售人员工号 */
    public BaseItemBean getSalesmanJobNumber() {
        return salesmanJobNumber;
    }

    /** 销售人员性别 */
    public BaseItemBean getSalesmanGender() {
        return salesmanGender;
    }

    /** 销售人员年龄 */
    public BaseItemBean getSalesmanAge() {
        return salesmanAge;
    }

    /** 销售人员尊称 */
    public BaseItemBean getSalesmanHonorificTitle() {
        return salesmanHonorificTitle;
    }

    /** 销售人员出生日期 */
    public BaseItemBean getSalesmanBirthday() {
        return salesmanBirthday;
    }

    /** 销售人员执业证号 */
    public BaseItemBean getSalesmanVocationalCertificateNumber() {
        return salesmanVocationalCertificateNumber;
    }

    /** 销售人员身份证号 */
    public BaseItemBean getSalesmanIDNumber() {
        return salesmanIDNumber;
    }

    /** 销售人员在职状态 */
    public BaseItemBean getSalesmanJobStatus() {
        return salesmanJobStatus;
    }

    /** 销售人员分公司名称 */
    public BaseItemBean getSalesmanBranchOfficeName() {
        return salesmanBranchOfficeName;
    }

    /** 销售人员分公司代码 */
    public BaseItemBean getSalesmanBranchOfficeCode() {
        return salesmanBranchOfficeCode;
    }

    /** 销售人员支公司名称 */
    public BaseItemBean getSalesmanBranchCompanyName() {
        return salesmanBranchCompanyName;
    }

    /** 销售人员支公司代码 */
    public BaseItemBean getSalesmanBranchCompanyCode() {
        return salesmanBranchCompanyCode;
    }

    /** 销售人员所属机构名称 */
    public BaseItemBean getSalesmanOrganizationName() {
        return salesmanOrganizationName;
    }

    /** 销售人员支公司机构地址 */
    public BaseItemBean getSalesmanBranchCompanyAddress() {
        return salesmanBranchCompanyAddress;
    }

    /** 销售人员渠道 */
    public BaseItemBean getSalesmanDistributionChannel() {
        // The distribution channel is the sixteenth constructor argument, between the branch
        // company address and the document type.
        return salesmanDistributionChannel;
    }
}
