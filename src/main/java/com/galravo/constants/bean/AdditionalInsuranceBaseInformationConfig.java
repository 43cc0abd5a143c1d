/*
 * Holds the display settings for a product's additional-insurance details as twenty-six
 * BaseItemBean references. Each reference carries its own manage flag, item name, value list and
 * base value. A caller builds the object once through the single positional constructor, then
 * reads or replaces individual items through the matching getters and setters. No field is checked
 * or copied, so the object shares every BaseItemBean it receives, and a change made through one
 * holder is seen by every other holder of the same item. The class keeps no other state and
 * requires no order of calls.
 */
package com.galravo.constants.bean;

public class AdditionalInsuranceBaseInformationConfig {


    /**
     * The fourteen fields from here through additionalInsuranceIsNeedShowInsured carry the
     * additionalInsurance prefix and fill the first fourteen constructor slots in this same order.
     * Adding a field means adding a parameter at the matching position and an assignment in the
     * constructor.
     */
    private BaseItemBean additionalInsuranceProductName;
    private BaseItemBean additionalInsuranceProductCode;
    private BaseItemBean additionalInsuranceProductCategory;

    /**
     * The blank line above has no effect in code. These eleven fields continue the same prefixed
     * run and take constructor positions four through fourteen.
     */
    private BaseItemBean additionalInsuranceProductType;
    private BaseItemBean additionalInsuranceInitialPaymentAmount;
    private BaseItemBean additionalInsuranceFirstYearPaymentAmount;
    private BaseItemBean additionalInsurancePaymentPeriod;
    private BaseItemBean additionalInsurancePaymentAmountOfEachPeriod;
    private BaseItemBean additionalInsurancePaymentMethod;
    private BaseItemBean additionalInsuranceInsuredAmount;
    private BaseItemBean additionalInsuranceInsurancePeriod;
    private BaseItemBean additionalInsuranceSurrenderMoney;
    private BaseItemBean additionalInsuranceFirstYearCashValue;
    /**
     * Despite the Is in its name this is a BaseItemBean like the rest, not a boolean, so a reader
     * must check the bean for null before looking at its flag, list or base value.
     */
    private BaseItemBean additionalInsuranceIsNeedShowInsured;

    /**
     * The twelve fields from planCoding through guaranteeEffectiveDate lack the prefix and take
     * constructor positions fifteen to twenty-six, in this order.
     */
    private BaseItemBean planCoding;
    private BaseItemBean isItGuaranteedToRenew;
    private BaseItemBean guaranteedRenewalPeriod;
    private BaseItemBean oneYearTermInsurance;
    private BaseItemBean firstYearPremium;
    private BaseItemBean secondYearSurrenderAmount;
    private BaseItemBean orgHesitate;
    private BaseItemBean oneTimeInitalFee;
    private BaseItemBean initalFee;
    private BaseItemBean lowestRate;
    /**
     * This is also a BaseItemBean rather than a boolean, and it may be null if the caller supplied
     * null.
     */
    private BaseItemBean isInScope;
    private BaseItemBean guaranteeEffectiveDate;

    /**
     * The getters and setters below are in alphabetical order, not declaration order, so use the
     * constructor, not this block, to find parameter positions. Each getter hands back the stored
     * reference itself, so calling setBaseValue or setValueList on the result changes what this
     * config reports.
     */
    public BaseItemBean getAdditionalInsuranceFirstYearCashValue() {
        return additionalInsuranceFirstYearCashValue;
    }

    public BaseItemBean getAdditionalInsuranceFirstYearPaymentAmount() {
        return additionalInsuranceFirstYearPaymentAmount;
    }

    public BaseItemBean getAdditionalInsuranceInitialPaymentAmount() {
        return additionalInsuranceInitialPaymentAmount;
    }

    public BaseItemBean getAdditionalInsuranceInsurancePeriod() {
        return additionalInsuranceInsurancePeriod;
    }

    public BaseItemBean getAdditionalInsuranceInsuredAmount() {
        return additionalInsuranceInsuredAmount;
    }

    public BaseItemBean getAdditionalInsuranceIsNeedShowInsured() {
        return additionalInsuranceIsNeedShowInsured;
    }

    public BaseItemBean getAdditionalInsurancePaymentAmountOfEachPeriod() {
        return additionalInsurancePaymentAmountOfEachPeriod;
    }

    public BaseItemBean getAdditionalInsurancePaymentMethod() {
        return additionalInsurancePaymentMethod;
    }

    public BaseItemBean getAdditionalInsurancePaymentPeriod() {
        return additionalInsurancePaymentPeriod;
    }

    public BaseItemBean getAdditionalInsuranceProductCategory() {
        return additionalInsuranceProductCategory;
    }

    public BaseItemBean getAdditionalInsuranceProductCode() {
        return additionalInsuranceProductCode;
    }

    public BaseItemBean getAdditionalInsuranceProductName() {
        return additionalInsuranceProductName;
    }

    public BaseItemBean getAdditionalInsuranceProductType() {
        return additionalInsuranceProductType;
    }

    public BaseItemBean getAdditionalInsuranceSurrenderMoney() {
        return additionalInsuranceSurrenderMoney;
    }

    /**
     * The getters for the unprefixed group begin here. Like the others, they return null when the
     * constructor or setter received null.
     */
    public BaseItemBean getFirstYearPremium() {
        return firstYearPremium;
    }

    public BaseItemBean getGuaranteeEffectiveDate() {
        return guaranteeEffectiveDate;
    }

    public BaseItemBean getGuaranteedRenewalPeriod() {
        return guaranteedRenewalPeriod;
    }

    public BaseItemBean getInitalFee() {
        return initalFee;
    }

    public BaseItemBean getIsInScope() {
        return isInScope;
    }

    public BaseItemBean getIsItGuaranteedToRenew() {
        return isItGuaranteedToRenew;
    }

    public BaseItemBean getLowestRate() {
        return lowestRate;
    }

    public BaseItemBean getOneTimeInitalFee() {
        return oneTimeInitalFee;
    }

    public BaseItemBean getOneYearTermInsurance() {
        return oneYearTermInsurance;
    }

    public BaseItemBean getOrgHesitate() {
        return orgHesitate;
    }

    public BaseItemBean getPlanCoding() {
        return planCoding;
    }

    public BaseItemBean getSecondYearSurrenderAmount() {
        return secondYearSurrenderAmount;
    }

    /**
     * Setters replace the reference only and accept null. The previous BaseItemBean is not altered
     * and may still be held elsewhere.
     */
    public void setAdditionalInsuranceFirstYearCashValue(BaseItemBean additionalInsuranceFirstYearCashValue) {
        this.additionalInsuranceFirstYearCashValue = additionalInsuranceFirstYearCashValue;
    }

    public void setAdditionalInsuranceFirstYearPaymentAmount(BaseItemBean additionalInsuranceFirstYearPaymentAmount) {
        this.additionalInsuranceFirstYearPaymentAmount = additionalInsuranceFirstYearPaymentAmount;
    }

    public void setAdditionalInsuranceInitialPaymentAmount(BaseItemBean additionalInsuranceInitialPaymentAmount) {
        this.additionalInsuranceInitialPaymentAmount = additionalInsuranceInitialPaymentAmount;
    }

    public void setAdditionalInsuranceInsurancePeriod(BaseItemBean additionalInsuranceInsurancePeriod) {
        this.additionalInsuranceInsurancePeriod = additionalInsuranceInsurancePeriod;
    }

    public void setAdditionalInsuranceInsuredAmount(BaseItemBean additionalInsuranceInsuredAmount) {
        this.additionalInsuranceInsuredAmount = additionalInsuranceInsuredAmount;
    }

    /**
     * Passing null here leaves the item absent, so any reader of
     * getAdditionalInsuranceIsNeedShowInsured must handle null.
     */
    public void setAdditionalInsuranceIsNeedShowInsured(BaseItemBean additionalInsuranceIsNeedShowInsured) {
        this.additionalInsuranceIsNeedShowInsured = additionalInsuranceIsNeedShowInsured;
    }

    public void setAdditionalInsurancePaymentAmountOfEachPeriod(BaseItemBean additionalInsurancePaymentAmountOfEachPeriod) {
        this.additionalInsurancePaymentAmountOfEachPeriod = additionalInsurancePaymentAmountOfEachPeriod;
    }

    public void setAdditionalInsurancePaymentMethod(BaseItemBean additionalInsurancePaymentMethod) {
        this.additionalInsurancePaymentMethod = additionalInsurancePaymentMethod;
    }

    public void setAdditionalInsurancePaymentPeriod(BaseItemBean additionalInsurancePaymentPeriod) {
        this.additionalInsurancePaymentPeriod = additionalInsurancePaymentPeriod;
    }

    public void setAdditionalInsuranceProductCategory(BaseItemBean additionalInsuranceProductCategory) {
        this.additionalInsuranceProductCategory = additionalInsuranceProductCategory;
    }

    public void setAdditionalInsuranceProductCode(BaseItemBean additionalInsuranceProductCode) {
        this.additionalInsuranceProductCode = additionalInsuranceProductCode;
    }

    public void setAdditionalInsuranceProductName(BaseItemBean additionalInsuranceProductName) {
        this.additionalInsuranceProductName = additionalInsuranceProductName;
    }

    public void setAdditionalInsuranceProductType(BaseItemBean additionalInsuranceProductType) {
        this.additionalInsuranceProductType = additionalInsuranceProductType;
    }

    public void setAdditionalInsuranceSurrenderMoney(BaseItemBean additionalInsuranceSurrenderMoney) {
        this.additionalInsuranceSurrenderMoney = additionalInsuranceSurrenderMoney;
    }

    /**
     * The setters for the unprefixed group begin here. None of them reads or alters another field,
     * so items can be swapped in any order after construction.
     */
    public void setFirstYearPremium(BaseItemBean firstYearPremium) {
        this.firstYearPremium = firstYearPremium;
    }

    public void setGuaranteeEffectiveDate(BaseItemBean guaranteeEffectiveDate) {
        this.guaranteeEffectiveDate = guaranteeEffectiveDate;
    }

    public void setGuaranteedRenewalPeriod(BaseItemBean guaranteedRenewalPeriod) {
        this.guaranteedRenewalPeriod = guaranteedRenewalPeriod;
    }

    public void setInitalFee(BaseItemBean initalFee) {
        this.initalFee = initalFee;
    }

    public void setIsInScope(BaseItemBean isInScope) {
        this.isInScope = isInScope;
    }

    public void setIsItGuaranteedToRenew(BaseItemBean isItGuaranteedToRenew) {
        this.isItGuaranteedToRenew = isItGuaranteedToRenew;
    }

    public void setLowestRate(BaseItemBean lowestRate) {
        this.lowestRate = lowestRate;
    }

    public void setOneTimeInitalFee(BaseItemBean oneTimeInitalFee) {
        this.oneTimeInitalFee = oneTimeInitalFee;
    }

    public void setOneYearTermInsurance(BaseItemBean oneYearTermInsurance) {
        this.oneYearTermInsurance = oneYearTermInsurance;
    }

    public void setOrgHesitate(BaseItemBean orgHesitate) {
        this.orgHesitate = orgHesitate;
    }

    public void setPlanCoding(BaseItemBean planCoding) {
        this.planCoding = planCoding;
    }

    public void setSecondYearSurrenderAmount(BaseItemBean secondYearSurrenderAmount) {
        this.secondYearSurrenderAmount = secondYearSurrenderAmount;
    }

    /**
     * This is the only constructor, so no instance exists without all twenty-six items; Java adds
     * no no-arg constructor once this one is declared. Every parameter has the same type, so two
     * swapped arguments compile without error and file one item under the other's name. For
     * example, passing the surrender item in slot nineteen and the premium item in slot twenty
     * makes getFirstYearPremium return the surrender item.
     */
    public AdditionalInsuranceBaseInformationConfig(BaseItemBean additionalInsuranceProductName
            , BaseItemBean additionalInsuranceProductCode
            , BaseItemBean additionalInsuranceProductCategory
            , BaseItemBean additionalInsuranceProductType
            , BaseItemBean additionalInsuranceInitialPaymentAmount
            , BaseItemBean additionalInsuranceFirstYearPaymentAmount
            , BaseItemBean additionalInsurancePaymentPeriod
            , BaseItemBean additionalInsurancePaymentAmountOfEachPeriod
            , BaseItemBean additionalInsurancePaymentMethod
            , BaseItemBean additionalInsuranceInsuredAmount
            , BaseItemBean additionalInsuranceInsurancePeriod
            , BaseItemBean additionalInsuranceSurrenderMoney
            , BaseItemBean additionalInsuranceFirstYearCashValue
            , BaseItemBean additionalInsuranceIsNeedShowInsured
            ,BaseItemBean planCoding
            ,BaseItemBean isItGuaranteedToRenew
            ,BaseItemBean guaranteedRenewalPeriod
            ,BaseItemBean oneYearTermInsurance
            ,BaseItemBean firstYearPremium
            ,BaseItemBean secondYearSurrenderAmount
            ,BaseItemBean orgHesitate
            ,BaseItemBean oneTimeInitalFee
            ,BaseItemBean initalFee
            ,BaseItemBean lowestRate
            ,BaseItemBean isInScope
            ,BaseItemBean guaranteeEffectiveDate) {
        // Each argument is stored as given, with no null check or copy, so the caller and this
        // object share the same BaseItemBean instances.
        this.additionalInsuranceProductName = additionalInsuranceProductName;
        this.additionalInsuranceProductCode = additionalInsuranceProductCode;
        this.additionalInsuranceProductCategory = additionalInsuranceProductCategory;
        this.additionalInsuranceProductType = additionalInsuranceProductType;
        this.additionalInsuranceInitialPaymentAmount = additionalInsuranceInitialPaymentAmount;
        this.additionalInsuranceFirstYearPaymentAmount = additionalInsuranceFirstYearPaymentAmount;
        this.additionalInsurancePaymentPeriod = additionalInsurancePaymentPeriod;
        this.additionalInsurancePaymentAmountOfEachPeriod = additionalInsurancePaymentAmountOfEachPeriod;
        this.additionalInsurancePaymentMethod = additionalInsurancePaymentMethod;
        this.additionalInsuranceInsuredAmount = additionalInsuranceInsuredAmount;
        this.additionalInsuranceInsurancePeriod = additionalInsuranceInsurancePeriod;
        this.additionalInsuranceSurrenderMoney = additionalInsuranceSurrenderMoney;
        this.additionalInsuranceFirstYearCashValue = additionalInsuranceFirstYearCashValue;
        this.additionalInsuranceIsNeedShowInsured = additionalInsuranceIsNeedShowInsured;
        // These are the assignments for the unprefixed group. Each line pairs a parameter with the
        // field of the same name, so position mistakes can only arise at the call site.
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
        // This is the last of the twenty-six assignments. A field left out of this list would stay
        // null until its setter is called.
        this.guaranteeEffectiveDate = guaranteeEffectiveDate;
    }
}
