/*
 * Holds one salesman's profile for a paper application (organization, name, gender, honorific
 * title, age, birthday, job number, ID number, vocational certificate number, job status, branch
 * company and branch office names, codes and address, and distribution channel), every value kept
 * as a String. The class is Serializable, so it can travel whole as an Intent extra or Bundle
 * value. It defines fluent setters for only the full name, honorific title and job number; every
 * other field is only read through its getter.
 */
package com.galravo.module_orderCreatePaper.base.bean;

import java.io.Serializable;

/**
 * 纸质入件：业务员信息
 */
public class SalesmanInformationBean implements Serializable {
    // 机构名称
    private String salesmanOrganizationName;
    // 姓名
    private String salesmanFullName;
    // 性别
    private String salesmanGender;
    // 尊称
    private String salesmanHonorificTitle;
    // 年龄
    private String salesmanAge;
    // 出生日期
    private String salesmanBirthday;
    // 工号
    private String salesmanJobNumber;
    // 证件号码
    private String salesmanIDNumber;
    // 执业证号
    private String salesmanVocationalCertificateNumber;
    // 在职状态
    private String salesmanJobStatus;
    // 分公司名称
    private String salesmanBranchCompanyName;
    // 分公司代码
    private String salesmanBranchCompanyCode;
    // 支公司名称
    private String salesmanBranchOfficeName;
    // 支公司代码
    private String salesmanBranchOfficeCode;
    // 支公司机构地址
    private String salesmanBranchCompanyAddress;
    // 渠道
    private String salesmanDistributionChannel;

    public String getSalesmanOrganizationName() {
        return salesmanOrganizationName;
    }

    public String getSalesmanFullName() {
        return salesmanFullName;
    }

    /**
     * Returns this so calls can be chained, e.g. new
     * SalesmanInformationBean().setSalesmanFullName(a).setSalesmanJobNumber(b).
     */
    public SalesmanInformationBean setSalesmanFullName(String salesmanFullName) {
        this.salesmanFullName = salesmanFullName;
        return this;
    }

    public String getSalesmanGender() {
        return salesmanGender;
    }

    public String getSalesmanHonorificTitle() {
        return salesmanHonorificTitle;
    }

    /**
     * Same chaining pattern as the name setter; the value is stored as given, so null and empty
     * strings are kept unchanged.
     */
    public SalesmanInformationBean setSalesmanHonorificTitle(String salesmanHonorificTitle) {
        this.salesmanHonorificTitle = salesmanHonorificTitle;
        return this;
    }

    /**
     * Age is kept as text, not as a number, so callers that do arithmetic on it must parse it
     * themselves and handle null or non-numeric values.
     */
    public String getSalesmanAge() {
        return salesmanAge;
    }

    public String getSalesmanBirthday() {
        return salesmanBirthday;
    }

    public String getSalesmanJobNumber() {
        return salesmanJobNumber;
    }

    /**
     * Chains like the other two setters; these three are the only fields this class lets callers
     * change.
     */
    public SalesmanInformationBean setSalesmanJobNumber(String salesmanJobNumber) {
        this.salesmanJobNumber = salesmanJobNumber;
        return this;
    }

    public String getSalesmanIDNumber() {
        return salesmanIDNumber;
    }

    public String getSalesmanVocationalCertificateNumber() {
        return salesmanVocationalCertificateNumber;
    }

    public String getSalesmanJobStatus() {
        return salesmanJobStatus;
    }

    public String getSalesmanBranchCompanyName() {
        return salesmanBranchCompanyName;
    }

    public String getSalesmanBranchCompanyCode() {
        return salesmanBranchCompanyCode;
    }

    public String getSalesmanBranchOfficeName() {
        return salesmanBranchOfficeName;
    }

    public String getSalesmanBranchOfficeCode() {
        return salesmanBranchOfficeCode;
    }

    public String getSalesmanBranchCompanyAddress() {
        return salesmanBranchCompanyAddress;
    }

    public String getSalesmanDistributionChannel() {
        return salesmanDistributionChannel;
    }
}
