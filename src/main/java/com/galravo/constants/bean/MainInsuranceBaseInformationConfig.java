/*
 * Holds twenty-six main-insurance items, each a BaseItemBean, in one mutable holder with no
 * behaviour of its own. The constructor fills every field at once by position. Each field also has
 * a getter that returns the stored reference and a setter that replaces it, so a later setter call
 * overrides what the constructor supplied. Nothing is validated, computed or copied: references,
 * including null, pass unchanged between the caller, the constructor, the setters and the getters.
 */
package com.galravo.constants.bean;

/**
 * 主险基础信息
 */
public class MainInsuranceBaseInformationConfig {
    /** 主险产品名称 */
    private BaseItemBean mainInsuranceProductName;
    /** 主险产品代码 */
    private BaseItemBean mainInsuranceProductCode;
    /** 主险产品类别 */
    private BaseItemBean mainInsuranceProductCategory;
    /** 主险产品类型 */
    private BaseItemBean mainInsuranceProductType;
    /** 主险首次交费及金额 */
    private BaseItemBean mainInsuranceInitialPaymentAmount;
    /** 主险首年度缴费金额 */
    private BaseItemBean mainInsuranceFirstYearPaymentAmount;
    /** 主险交费期间 */
    private BaseItemBean mainInsurancePaymentPeriod;
    /** 主险各期缴费金额 */
    private BaseItemBean mainInsurancePaymentAmountOfEachPeriod;
    /** 主险缴费方式 */
    private BaseItemBean mainInsurancePaymentMethod;
    /** 主险保险金额 */
    private BaseItemBean mainInsuranceInsuredAmount;
    /** 主险保险期间 */
    private BaseItemBean mainInsuranceInsurancePeriod;
    /** 主险退保金 */
    private BaseItemBean mainInsuranceSurrenderMoney;
    /** 主险首年度现金价值 */
    private BaseItemBean mainInsuranceFirstYearCashValue;
    /** 主险是否需要显示被保人信息 */
    private BaseItemBean mainInsuranceIsNeedShowInsured;

    /** 计划编码 */
    private BaseItemBean planCoding;
    /** 是否保证续保 */
    private BaseItemBean isItGuaranteedToRenew;
    /** 保证续保期 */
    private BaseItemBean guaranteedRenewalPeriod;
    /** 一年期保费 */
    private BaseItemBean oneYearTermInsurance;
    /** 首年度投保保费 */
    private BaseItemBean firstYearPremium;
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


    /** 保证生效时间 */
    public BaseItemBean getGuaranteeEffectiveDate() {
        // The accessors above the constructor cover the twelve fields declared after the
        // main-insurance group, listed in reverse declaration order. Their position has no effect,
        // because the constructor follows declaration order. This returns whatever the constructor
        // or the setter below last stored, which is null if null was passed and no setter has run
        // since.
        return guaranteeEffectiveDate;
    }

    /** 保证生效时间 */
    public void setGuaranteeEffectiveDate(BaseItemBean guaranteeEffectiveDate) {
        // Overwrites the constructor's value without a null check, so passing null clears the item
        // and the getter then returns null.
        this.guaranteeEffectiveDate = guaranteeEffectiveDate;
    }

    /** 是否在份额内 */
    public BaseItemBean getIsInScope() {
        return isInScope;
    }

    /** 是否在份额内 */
    public void setIsInScope(BaseItemBean isInScope) {
        // Touches only this field; no other item is recalculated or checked against it.
        this.isInScope = isInScope;
    }

    /** 最低保证利率/率 */
    public BaseItemBean getLowestRate() {
        return lowestRate;
    }

    /** 最低保证利率/率 */
    public void setLowestRate(BaseItemBean lowestRate) {
        this.lowestRate = lowestRate;
    }

    /** 初投费用率/率 */
    public BaseItemBean getInitalFee() {
        return initalFee;
    }

    /** 初投费用率/率 */
    public void setInitalFee(BaseItemBean initalFee) {
        // initalFee and oneTimeInitalFee are separate fields, so setting one leaves the other as
        // it was.
        this.initalFee = initalFee;
    }

    /** 一次性初投金额 */
    public BaseItemBean getOneTimeInitalFee() {
        return oneTimeInitalFee;
    }

    /** 一次性初投金额 */
    public void setOneTimeInitalFee(BaseItemBean oneTimeInitalFee) {
        this.oneTimeInitalFee = oneTimeInitalFee;
    }

    /** 递延/犹豫期至 */
    public BaseItemBean getOrgHesitate() {
        return orgHesitate;
    }

    /** 递延/犹豫期至 */
    public void setOrgHesitate(BaseItemBean orgHesitate) {
        this.orgHesitate = orgHesitate;
    }

    /** 第二个保单年度末退保金 */
    public BaseItemBean getSecondYearSurrenderAmount() {
        return secondYearSurrenderAmount;
    }

    /** 第二个保单年度末退保金 */
    public void setSecondYearSurrenderAmount(BaseItemBean secondYearSurrenderAmount) {
        this.secondYearSurrenderAmount = secondYearSurrenderAmount;
    }

    /** 首年度投保保费 */
    public BaseItemBean getFirstYearPremium() {
        return firstYearPremium;
    }

    /** 首年度投保保费 */
    public void setFirstYearPremium(BaseItemBean firstYearPremium) {
        // This field is separate from mainInsuranceFirstYearPaymentAmount, and nothing here keeps
        // the two in step; each holds whatever its own setter or constructor argument supplied.
        this.firstYearPremium = firstYearPremium;
    }

    /** 一年期保费 */
    public BaseItemBean getOneYearTermInsurance() {
        return oneYearTermInsurance;
    }

    /** 一年期保费 */
    public void setOneYearTermInsurance(BaseItemBean oneYearTermInsurance) {
        this.oneYearTermInsurance = oneYearTermInsurance;
    }

    /** 保证续保期 */
    public BaseItemBean getGuaranteedRenewalPeriod() {
        return guaranteedRenewalPeriod;
    }

    /** 保证续保期 */
    public void setGuaranteedRenewalPeriod(BaseItemBean guaranteedRenewalPeriod) {
        this.guaranteedRenewalPeriod = guaranteedRenewalPeriod;
    }

    /** 是否保证续保 */
    public BaseItemBean getIsItGuaranteedToRenew() {
        return isItGuaranteedToRenew;
    }

    /** 是否保证续保 */
    public void setIsItGuaranteedToRenew(BaseItemBean isItGuaranteedToRenew) {
        this.isItGuaranteedToRenew = isItGuaranteedToRenew;
    }

    /** 计划编码 */
    public BaseItemBean getPlanCoding() {
        return planCoding;
    }

    /** 计划编码 */
    public void setPlanCoding(BaseItemBean planCoding) {
        // Last of the accessors placed before the constructor. From here on, the main-insurance
        // group's getters and setters follow the constructor.
        this.planCoding = planCoding;
    }

    /**
     * Callers must pass all 26 values in exactly this parameter order. Every parameter has the
     * same type, so two swapped arguments still compile and silently land in the wrong fields.
     * Because this constructor is declared, Java supplies no no-argument constructor, so every
     * instance is created here, with null accepted for any item that is not supplied.
     */
    public MainInsuranceBaseInformationConfig(BaseItemBean mainInsuranceProductName,
            BaseItemBean mainInsuranceProductCode, BaseItemBean mainInsuranceProductCategory,
            BaseItemBean mainInsuranceProductType, BaseItemBean mainInsuranceInitialPaymentAmount,
            BaseItemBean mainInsuranceFirstYearPaymentAmount, BaseItemBean mainInsurancePaymentPeriod,
            BaseItemBean mainInsurancePaymentAmountOfEachPeriod, BaseItemBean mainInsurancePaymentMethod,
            BaseItemBean mainInsuranceInsuredAmount, BaseItemBean mainInsuranceInsurancePeriod,
            BaseItemBean mainInsuranceSurrenderMoney, BaseItemBean mainInsuranceFirstYearCashValue,
            BaseItemBean mainInsuranceIsNeedShowInsured, BaseItemBean planCoding,
            BaseItemBean isItGuaranteedToRenew, BaseItemBean guaranteedRenewalPeriod,
            BaseItemBean oneYearTermInsurance, BaseItemBean firstYearPremium,
            BaseItemBean secondYearSurrenderAmount, BaseItemBean orgHesitate,
            BaseItemBean oneTimeInitalFee, BaseItemBean initalFee,
            BaseItemBean lowestRate, BaseItemBean isInScope, BaseItemBean guaranteeEffectiveDate) {
        // Each assignment needs the this prefix because the parameters shadow the fields. Without
        // it the parameter would be assigned to itself and the field would stay null.
        this.mainInsuranceProductName = mainInsuranceProductName;
        this.mainInsuranceProductCode = mainInsuranceProductCode;
        this.mainInsuranceProductCategory = mainInsuranceProductCategory;
        this.mainInsuranceProductType = mainInsuranceProductType;
        this.mainInsuranceInitialPaymentAmount = mainInsuranceInitialPaymentAmount;
        this.mainInsuranceFirstYearPaymentAmount = mainInsuranceFirstYearPaymentAmount;
        this.mainInsurancePaymentPeriod = mainInsurancePaymentPeriod;
        this.mainInsurancePaymentAmountOfEachPeriod = mainInsurancePaymentAmountOfEachPeriod;
        this.mainInsurancePaymentMethod = mainInsurancePaymentMethod;
        this.mainInsuranceInsuredAmount = mainInsuranceInsuredAmount;
        this.mainInsuranceInsurancePeriod = mainInsuranceInsurancePeriod;
        this.mainInsuranceSurrenderMoney = mainInsuranceSurrenderMoney;
        this.mainInsuranceFirstYearCashValue = mainInsuranceFirstYearCashValue;
        // Last of the fourteen main-insurance fields. The assignments keep declaration order,
        // which matches the parameter order, so a misplaced line is easy to spot against either
        // list.
        this.mainInsuranceIsNeedShowInsured = mainInsuranceIsNeedShowInsured;
        // Start of the twelve fields declared after the main-insurance group, still in declaration
        // order and still matching the parameter list.
        this.planCoding = planCoding;
        this.isItGuaranteedToRenew = isItGuaranteedToRenew;
        this.guaranteedRenewalPeriod = guaranteedRenewalPeriod;
        this.oneYearTermInsurance = oneYearTermInsurance;
        this.firstYearPremium = firstYearPremium;
        this.secondYearSurrenderAmount = secondYearSurrenderAmount;
        this.orgHesitate = orgHesitate;
        this.oneTimeInitalFee = oneTimeInitalFee;
        this.initalFee = initalFee;
        this.lowestRate = lowestRate;
        this.isInScope = isInScope;
        // No copies are taken, so the holder shares each BaseItemBean with the caller. If that
        // type can change, later changes made by the caller show through the getters.
        this.guaranteeEffectiveDate = guaranteeEffectiveDate;
    }

    /** 获取主险产品名称 */
    public BaseItemBean getMainInsuranceProductName() {
        // The main-insurance getters return the stored references unchanged. None substitutes a
        // default for null, so code reading an item that was never supplied must handle null
        // itself.
        return mainInsuranceProductName;
    }

    /** 获取主险产品代码 */
    public BaseItemBean getMainInsuranceProductCode() {
        return mainInsuranceProductCode;
    }

    /** 获取主险产品类别 */
    public BaseItemBean getMainInsuranceProductCategory() {
        return mainInsuranceProductCategory;
    }

    /** 获取主险产品类型 */
    public BaseItemBean getMainInsuranceProductType() {
        return mainInsuranceProductType;
    }

    /** 获取主险首次交费及金额 */
    public BaseItemBean getMainInsuranceInitialPaymentAmount() {
        return mainInsuranceInitialPaymentAmount;
    }

    /** 获取主险首年度缴费金额 */
    public BaseItemBean getMainInsuranceFirstYearPaymentAmount() {
        return mainInsuranceFirstYearPaymentAmount;
    }

    /** 获取主险交费期间 */
    public BaseItemBean getMainInsurancePaymentPeriod() {
        return mainInsurancePaymentPeriod;
    }

    /** 获取主险各期缴费金额 */
    public BaseItemBean getMainInsurancePaymentAmountOfEachPeriod() {
        return mainInsurancePaymentAmountOfEachPeriod;
    }

    /** 获取主险缴费方式 */
    public BaseItemBean getMainInsurancePaymentMethod() {
        return mainInsurancePaymentMethod;
    }

    /** 获取主险保险金额 */
    public BaseItemBean getMainInsuranceInsuredAmount() {
        return mainInsuranceInsuredAmount;
    }

    /** 获取主险保险期间 */
    public BaseItemBean getMainInsuranceInsurancePeriod() {
        return mainInsuranceInsurancePeriod;
    }

    /** 获取主险退保金 */
    public BaseItemBean getMainInsuranceSurrenderMoney() {
        return mainInsuranceSurrenderMoney;
    }

    /** 获取主险首年度现金价值 */
    public BaseItemBean getMainInsuranceFirstYearCashValue() {
        return mainInsuranceFirstYearCashValue;
    }

    /** 主险是否需要显示被保人信息 */
    public BaseItemBean getMainInsuranceIsNeedShowInsured() {
        // The value is a BaseItemBean, not a boolean, so any true or false reading is left to
        // whoever reads that object.
        return mainInsuranceIsNeedShowInsured;
    }

    /** 设置主险产品名称 */
    public void setMainInsuranceProductName(BaseItemBean mainInsuranceProductName) {
        // Setters can run at any time after construction and replace what the constructor stored.
        // Nothing checks for null or compares fields, so any mix of present and absent items is
        // possible.
        this.mainInsuranceProductName = mainInsuranceProductName;
    }

    /** 设置主险产品代码 */
    public void setMainInsuranceProductCode(BaseItemBean mainInsuranceProductCode) {
        this.mainInsuranceProductCode = mainInsuranceProductCode;
    }

    /** 设置主险产品类别 */
    public void setMainInsuranceProductCategory(BaseItemBean mainInsuranceProductCategory) {
        this.mainInsuranceProductCategory = mainInsuranceProductCategory;
    }

    /** 设置主险产品类型 */
    public void setMainInsuranceProductType(BaseItemBean mainInsuranceProductType) {
        this.mainInsuranceProductType = mainInsuranceProductType;
    }

    /** 设置主险首次交费及金额 */
    public void setMainInsuranceInitialPaymentAmount(BaseItemBean mainInsuranceInitialPaymentAmount) {
        this.mainInsuranceInitialPaymentAmount = mainInsuranceInitialPaymentAmount;
    }

    /** 设置主险首年度缴费金额 */
    public void setMainInsuranceFirstYearPaymentAmount(BaseItemBean mainInsuranceFirstYearPaymentAmount) {
        this.mainInsuranceFirstYearPaymentAmount = mainInsuranceFirstYearPaymentAmount;
    }

    /** 设置主险交费期间 */
    public void setMainInsurancePaymentPeriod(BaseItemBean mainInsurancePaymentPeriod) {
        this.mainInsurancePaymentPeriod = mainInsurancePaymentPeriod;
    }

    /** 设置主险各期缴费金额 */
    public void setMainInsurancePaymentAmountOfEachPeriod(BaseItemBean mainInsurancePaymentAmountOfEachPeriod) {
        this.mainInsurancePaymentAmountOfEachPeriod = mainInsurancePaymentAmountOfEachPeriod;
    }

    /** 设置主险缴费方式 */
    public void setMainInsurancePaymentMethod(BaseItemBean mainInsurancePaymentMethod) {
        this.mainInsurancePaymentMethod = mainInsurancePaymentMethod;
    }

    /** 设置主险保险金额 */
    public void setMainInsuranceInsuredAmount(BaseItemBean mainInsuranceInsuredAmount) {
        // Replaces only this reference; other amount items such as the payment or premium fields
        // are not adjusted along with it.
        this.mainInsuranceInsuredAmount = mainInsuranceInsuredAmount;
    }

    /** 设置主险保险期间 */
    public void setMainInsuranceInsurancePeriod(BaseItemBean mainInsuranceInsurancePeriod) {
        this.mainInsuranceInsurancePeriod = mainInsuranceInsurancePeriod;
    }

    /** 设置主险退保金 */
    public void setMainInsuranceSurrenderMoney(BaseItemBean mainInsuranceSurrenderMoney) {
        this.mainInsuranceSurrenderMoney = mainInsuranceSurrenderMoney;
    }

    /** 设置主险首年度现金价值 */
    public void setMainInsuranceFirstYearCashValue(BaseItemBean mainInsuranceFirstYearCashValue) {
        this.mainInsuranceFirstYearCashValue = mainInsuranceFirstYearCashValue;
    }

    /** 设置主险是否需要显示被保人信息 */
    public void setMainInsuranceIsNeedShowInsured(BaseItemBean mainInsuranceIsNeedShowInsured) {
        // Last setter. The class does not override equals or hashCode, so two holders with the
        // same items are equal only when they are the same object.
        this.mainInsuranceIsNeedShowInsured = mainInsuranceIsNeedShowInsured;
    }
}
