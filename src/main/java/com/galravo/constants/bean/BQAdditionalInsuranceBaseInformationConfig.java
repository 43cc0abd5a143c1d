/*
 * Holds twenty-seven BaseItemBean entries for an additional insurance product used in policy
 * preservation. The constructor sets them positionally and nothing else writes them; there are no
 * setters. The first sixteen parameters carry the bqAdditionalInsurance prefix, and the last
 * eleven are plain names. The class is Serializable, so serializing it also requires each
 * BaseItemBean value to be serializable.
 */
package com.galravo.constants.bean;

import java.io.Serializable;

/**
 * 保全附加险基础信息
 */
public class BQAdditionalInsuranceBaseInformationConfig implements Serializable {
    /** 保全附加险产品名称 */
    private BaseItemBean bqAdditionalInsuranceProductName;
    /** 保全附加险产品代码 */
    private BaseItemBean bqAdditionalInsuranceProductCode;
    /** 保全附加险产品类别 */
    private BaseItemBean bqAdditionalInsuranceProductCategory;
    /** 保全附加险产品类型 */
    private BaseItemBean bqAdditionalInsuranceProductType;
    /** 保全附加险首次交费及金额 */
    private BaseItemBean bqAdditionalInsuranceInitialPaymentAmount;
    /** 保全附加险首年度缴费金额 */
    private BaseItemBean bqAdditionalInsuranceFirstYearPaymentAmount;
    /** 保全附加险交费期间 */
    private BaseItemBean bqAdditionalInsurancePaymentPeriod;
    /** 保全附加险各期缴费金额 */
    private BaseItemBean bqAdditionalInsurancePaymentAmountOfEachPeriod;
    /** 保全附加险缴费方式 */
    private BaseItemBean bqAdditionalInsurancePaymentMethod;
    /** 保全附加险保险金额 */
    private BaseItemBean bqAdditionalInsuranceInsuredAmount;
    /** 保全附加险保险期间 */
    private BaseItemBean bqAdditionalInsuranceInsurancePeriod;
    /** 保全附加险退保金 */
    private BaseItemBean bqAdditionalInsuranceSurrenderMoney;
    /** 保全附加险首年度现金价值 */
    private BaseItemBean bqAdditionalInsuranceFirstYearCashValue;
    /** 保全附加险首年度投保保费 */
    private BaseItemBean bqAdditionalInsuranceFirstYearPremium;
    /** 保全附加险是否需要显示被保人信息 */
    private BaseItemBean bqAdditionalInsuranceIsNeedShowInsured;
    /** 保全附加险监护人姓名 */
    private BaseItemBean bqAdditionalInsuranceGuardianName;
    /** 计划编码 */
    private BaseItemBean planCoding;
    /** 是否保证续保 */
    private BaseItemBean isItGuaranteedToRenew;
    /** 保证续保期 */
    private BaseItemBean guaranteedRenewalPeriod;
    /** 一年期保费 */
    private BaseItemBean oneYearTermInsurance;
    /** 第二个保单年度末退保金 */
    private BaseItemBean secondYearSurrenderAmount;
    /** 递延/犹豫期至 */
    private BaseItemBean orgHesitate;
    /** 一次性初投金额 */
    private BaseItemBean oneTimeInitalFee;
    /** 初投费用率/率 */
    private BaseItemBean initalFee;
    /** 最低保证利率/率 */
    private BaseItemBean lowestRate;
    /** 是否在份额内 */
    private BaseItemBean isInScope;
    /** 保证生效时间 */
    private BaseItemBean guaranteeEffectiveDate;

    /**
     * The 27 parameters follow the field order above. Unlike the additional-insurance config,
     * the first-year premium and the guardian name sit among the prefixed items, before planCoding.
     */
    public BQAdditionalInsuranceBaseInformationConfig(BaseItemBean bqAdditionalInsuranceProductName
            , BaseItemBean bqAdditionalInsuranceProductCode
            , BaseItemBean bqAdditionalInsuranceProductCategory
            , BaseItemBean bqAdditionalInsuranceProductType
            , BaseItemBean bqAdditionalInsuranceInitialPaymentAmount
            , BaseItemBean bqAdditionalInsuranceFirstYearPaymentAmount
            , BaseItemBean bqAdditionalInsurancePaymentPeriod
            , BaseItemBean bqAdditionalInsurancePaymentAmountOfEachPeriod
            , BaseItemBean bqAdditionalInsurancePaymentMethod
            , BaseItemBean bqAdditionalInsuranceInsuredAmount
            , BaseItemBean bqAdditionalInsuranceInsurancePeriod
            , BaseItemBean bqAdditionalInsuranceSurrenderMoney
            , BaseItemBean bqAdditionalInsuranceFirstYearCashValue
            , BaseItemBean bqAdditionalInsuranceFirstYearPremium
            , BaseItemBean bqAdditionalInsuranceIsNeedShowInsured
            , BaseItemBean bqAdditionalInsuranceGuardianName
            , BaseItemBean planCoding
            , BaseItemBean isItGuaranteedToRenew
            , BaseItemBean guaranteedRenewalPeriod
            , BaseItemBean oneYearTermInsurance
            , BaseItemBean secondYearSurrenderAmount
            , BaseItemBean orgHesitate
            , BaseItemBean oneTimeInitalFee
            , BaseItemBean initalFee
            , BaseItemBean lowestRate
            , BaseItemBean isInScope
            , BaseItemBean guaranteeEffectiveDate) {
        // Every argument is stored as the same reference, with no copying, validation or null
        // checks; a null argument leaves that field null.
        this.bqAdditionalInsuranceProductName = bqAdditionalInsuranceProductName;
        this.bqAdditionalInsuranceProductCode = bqAdditionalInsuranceProductCode;
        this.bqAdditionalInsuranceProductCategory = bqAdditionalInsuranceProductCategory;
        this.bqAdditionalInsuranceProductType = bqAdditionalInsuranceProductType;
        this.bqAdditionalInsuranceInitialPaymentAmount = bqAdditionalInsuranceInitialPaymentAmount;
        this.bqAdditionalInsuranceFirstYearPaymentAmount = bqAdditionalInsuranceFirstYearPaymentAmount;
        this.bqAdditionalInsurancePaymentPeriod = bqAdditionalInsurancePaymentPeriod;
        this.bqAdditionalInsurancePaymentAmountOfEachPeriod = bqAdditionalInsurancePaymentAmountOfEachPeriod;
        this.bqAdditionalInsurancePaymentMethod = bqAdditionalInsurancePaymentMethod;
        this.bqAdditionalInsuranceInsuredAmount = bqAdditionalInsuranceInsuredAmount;
        this.bqAdditionalInsuranceInsurancePeriod = bqAdditionalInsuranceInsurancePeriod;
        this.bqAdditionalInsuranceSurrenderMoney = bqAdditionalInsuranceSurrenderMoney;
        this.bqAdditionalInsuranceFirstYearCashValue = bqAdditionalInsuranceFirstYearCashValue;
        // The first-year premium is the fourteenth argument, right after the first-year cash
        // value. Moving it would shift every later argument by one without a compile error,
        // because all parameters share one type.
        this.bqAdditionalInsuranceFirstYearPremium = bqAdditionalInsuranceFirstYearPremium;
        this.bqAdditionalInsuranceIsNeedShowInsured = bqAdditionalInsuranceIsNeedShowInsured;
        this.bqAdditionalInsuranceGuardianName = bqAdditionalInsuranceGuardianName;
        // From here on the parameters drop the bqAdditionalInsurance prefix; there are eleven of
        // them, running from planCoding to guaranteeEffectiveDate in declaration order.
        this.planCoding = planCoding;
        this.isItGuaranteedToRenew = isItGuaranteedToRenew;
        this.guaranteedRenewalPeriod = guaranteedRenewalPeriod;
        this.oneYearTermInsurance = oneYearTermInsurance;
        this.secondYearSurrenderAmount = secondYearSurrenderAmount;
        this.orgHesitate = orgHesitate;
        this.oneTimeInitalFee = oneTimeInitalFee;
        this.initalFee = initalFee;
        this.lowestRate = lowestRate;
        this.isInScope = isInScope;
        this.guaranteeEffectiveDate = guaranteeEffectiveDate;
    }

    /** 保全附加险产品名称 */
    public BaseItemBean getBqAdditionalInsuranceProductName() {
        // Each getter below returns the stored BaseItemBean itself, not a copy, so callers share
        // one object with this config.
        return bqAdditionalInsuranceProductName;
    }

    /** 保全附加险产品代码 */
    public BaseItemBean getBqAdditionalInsuranceProductCode() {
        return bqAdditionalInsuranceProductCode;
    }

    /** 保全附加险产品类别 */
    public BaseItemBean getBqAdditionalInsuranceProductCategory() {
        return bqAdditionalInsuranceProductCategory;
    }

    /** 保全附加险产品类型 */
    public BaseItemBean getBqAdditionalInsuranceProductType() {
        return bqAdditionalInsuranceProductType;
    }

    /** 保全附加险首次交费及金额 */
    public BaseItemBean getBqAdditionalInsuranceInitialPaymentAmount() {
        return bqAdditionalInsuranceInitialPaymentAmount;
    }

    /** 保全附加险首年度缴费金额 */
    public BaseItemBean getBqAdditionalInsuranceFirstYearPaymentAmount() {
        return bqAdditionalInsuranceFirstYearPaymentAmount;
    }

    /** 保全附加险交费期间 */
    public BaseItemBean getBqAdditionalInsurancePaymentPeriod() {
        return bqAdditionalInsurancePaymentPeriod;
    }

    /** 保全附加险各期缴费金额 */
    public BaseItemBean getBqAdditionalInsurancePaymentAmountOfEachPeriod() {
        return bqAdditionalInsurancePaymentAmountOfEachPeriod;
    }

    /** 保全附加险缴费方式 */
    public BaseItemBean getBqAdditionalInsurancePaymentMethod() {
        return bqAdditionalInsurancePaymentMethod;
    }

    /** 保全附加险保险金额 */
    public BaseItemBean getBqAdditionalInsuranceInsuredAmount() {
        return bqAdditionalInsuranceInsuredAmount;
    }

    /** 保全附加险保险期间 */
    public BaseItemBean getBqAdditionalInsuranceInsurancePeriod() {
        return bqAdditionalInsuranceInsurancePeriod;
    }

    /** 保全附加险退保金 */
    public BaseItemBean getBqAdditionalInsuranceSurrenderMoney() {
        return bqAdditionalInsuranceSurrenderMoney;
    }

    /** 保全附加险首年度现金价值 */
    public BaseItemBean getBqAdditionalInsuranceFirstYearCashValue() {
        return bqAdditionalInsuranceFirstYearCashValue;
    }

    /** 保全附加险首年度投保保费 */
    public BaseItemBean getBqAdditionalInsuranceFirstYearPremium() {
        return bqAdditionalInsuranceFirstYearPremium;
    }

    /** 保全附加险是否需要显示被保人信息 */
    public BaseItemBean getBqAdditionalInsuranceIsNeedShowInsured() {
        // This item and the guardian name below are the fifteenth and sixteenth constructor
        // arguments, the last two prefixed items before planCoding.
        return bqAdditionalInsuranceIsNeedShowInsured;
    }

    /** 保全附加险监护人姓名 */
    public BaseItemBean getBqAdditionalInsuranceGuardianName() {
        return bqAdditionalInsuranceGuardianName;
    }
}
