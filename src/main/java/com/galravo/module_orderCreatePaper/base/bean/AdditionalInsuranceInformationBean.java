/*
 * Plain Serializable holder for one additional-insurance product entered on paper, covering
 * product identity, payment terms, amounts, guardian name and the insured persons it covers. Every
 * value is kept as text and returned exactly as set, with no parsing or checking. The fluent
 * setters return this so a bean can be filled in one chained expression.
 */
package com.galravo.module_orderCreatePaper.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 纸质入件：附加险信息，含被保人
 */
public class AdditionalInsuranceInformationBean implements Serializable {
    // 产品名称
    private String additionalInsuranceProductName;
    // 产品代码
    private String additionalInsuranceProductCode;
    // 险种类别
    private String additionalInsuranceProductCategory;
    // 缴费方式
    private String additionalInsurancePaymentMethod;
    // 每期缴费金额
    private String additionalInsurancePaymentAmountOfEachPeriod;
    // 缴费期间
    private String additionalInsurancePaymentPeriod;
    // 保险期间
    private String additionalInsuranceInsurancePeriod;
    // 首年缴费金额
    private String additionalInsuranceFirstYearPaymentAmount;
    // 首期缴费金额
    private String additionalInsuranceInitialPaymentAmount;
    // 保额
    private String additionalInsuranceInsuredAmount;
    // 退保金
    private String additionalInsuranceSurrenderMoney;
    // 首年现金价值
    private String additionalInsuranceFirstYearCashValue;
    // 首年保费
    private String additionalInsuranceFirstYearPremium;
    // 监护人名称
    private String additionalInsuranceGuardianName;
    // 被保人
    private List<InsuredPersonInformationBean> insuredPersonInformationBeans = new ArrayList<>();

    /**
     * Null until setAdditionalInsuranceProductName runs, since no field except the insured list
     * has a default.
     */
    public String getAdditionalInsuranceProductName() {
        return additionalInsuranceProductName;
    }

    /**
     * Stored as given, and nothing here ties the code to the product name.
     */
    public String getAdditionalInsuranceProductCode() {
        return additionalInsuranceProductCode;
    }

    /**
     * Category text is kept verbatim, and no list of allowed categories is checked.
     */
    public String getAdditionalInsuranceProductCategory() {
        return additionalInsuranceProductCategory;
    }

    public String getAdditionalInsurancePaymentMethod() {
        return additionalInsurancePaymentMethod;
    }

    /**
     * A text amount with no numeric format enforced, so callers must parse it themselves.
     */
    public String getAdditionalInsurancePaymentAmountOfEachPeriod() {
        return additionalInsurancePaymentAmountOfEachPeriod;
    }

    /**
     * Payment period and insurance period (next getter) are separate fields and are never derived
     * from each other.
     */
    public String getAdditionalInsurancePaymentPeriod() {
        return additionalInsurancePaymentPeriod;
    }

    public String getAdditionalInsuranceInsurancePeriod() {
        return additionalInsuranceInsurancePeriod;
    }

    /**
     * The first-year payment amount is stored independently of the per-period amount, and nothing
     * here multiplies one into the other.
     */
    public String getAdditionalInsuranceFirstYearPaymentAmount() {
        return additionalInsuranceFirstYearPaymentAmount;
    }

    /**
     * The initial payment amount is also independent text, not computed from the other amounts.
     */
    public String getAdditionalInsuranceInitialPaymentAmount() {
        return additionalInsuranceInitialPaymentAmount;
    }

    /**
     * The insured amount as entered, returned unchanged.
     */
    public String getAdditionalInsuranceInsuredAmount() {
        return additionalInsuranceInsuredAmount;
    }

    public String getAdditionalInsuranceSurrenderMoney() {
        return additionalInsuranceSurrenderMoney;
    }

    /**
     * First-year cash value and first-year premium are two separate strings, and no relation
     * between them is checked.
     */
    public String getAdditionalInsuranceFirstYearCashValue() {
        return additionalInsuranceFirstYearCashValue;
    }

    public String getAdditionalInsuranceFirstYearPremium() {
        return additionalInsuranceFirstYearPremium;
    }

    /**
     * May be null when no guardian name has been set.
     */
    public String getAdditionalInsuranceGuardianName() {
        return additionalInsuranceGuardianName;
    }

    /**
     * Returns the live list, which starts empty and has no setter, so it is never null and callers
     * add insured persons by changing the returned list. Serializing the bean also needs each
     * element to be Serializable.
     */
    public List<InsuredPersonInformationBean> getInsuredPersonInformationBeans() {
        return insuredPersonInformationBeans;
    }

    /**
     * Every setter stores the value, null included, and returns this for chaining.
     */
    public AdditionalInsuranceInformationBean setAdditionalInsuranceProductName(String additionalInsuranceProductName) {
        this.additionalInsuranceProductName = additionalInsuranceProductName;
        return this;
    }

    /**
     * For example, new
     * AdditionalInsuranceInformationBean().setAdditionalInsuranceProductName(a).setAdditionalInsuranceProductCode(b)
     * fills two fields in one expression.
     */
    public AdditionalInsuranceInformationBean setAdditionalInsuranceProductCode(String additionalInsuranceProductCode) {
        this.additionalInsuranceProductCode = additionalInsuranceProductCode;
        return this;
    }

    public AdditionalInsuranceInformationBean setAdditionalInsuranceProductCategory(String additionalInsuranceProductCategory) {
        this.additionalInsuranceProductCategory = additionalInsuranceProductCategory;
        return this;
    }

    public AdditionalInsuranceInformationBean setAdditionalInsurancePaymentMethod(String additionalInsurancePaymentMethod) {
        this.additionalInsurancePaymentMethod = additionalInsurancePaymentMethod;
        return this;
    }

    /**
     * Accepts any text, so a blank or non-numeric amount is stored as is.
     */
    public AdditionalInsuranceInformationBean setAdditionalInsurancePaymentAmountOfEachPeriod(String additionalInsurancePaymentAmountOfEachPeriod) {
        this.additionalInsurancePaymentAmountOfEachPeriod = additionalInsurancePaymentAmountOfEachPeriod;
        return this;
    }

    public AdditionalInsuranceInformationBean setAdditionalInsurancePaymentPeriod(String additionalInsurancePaymentPeriod) {
        this.additionalInsurancePaymentPeriod = additionalInsurancePaymentPeriod;
        return this;
    }

    public AdditionalInsuranceInformationBean setAdditionalInsuranceInsurancePeriod(String additionalInsuranceInsurancePeriod) {
        this.additionalInsuranceInsurancePeriod = additionalInsuranceInsurancePeriod;
        return this;
    }

    /**
     * Setting this does not update the first-year premium or any other amount field.
     */
    public AdditionalInsuranceInformationBean setAdditionalInsuranceFirstYearPaymentAmount(String additionalInsuranceFirstYearPaymentAmount) {
        this.additionalInsuranceFirstYearPaymentAmount = additionalInsuranceFirstYearPaymentAmount;
        return this;
    }

    public AdditionalInsuranceInformationBean setAdditionalInsuranceInitialPaymentAmount(String additionalInsuranceInitialPaymentAmount) {
        this.additionalInsuranceInitialPaymentAmount = additionalInsuranceInitialPaymentAmount;
        return this;
    }

    public AdditionalInsuranceInformationBean setAdditionalInsuranceInsuredAmount(String additionalInsuranceInsuredAmount) {
        this.additionalInsuranceInsuredAmount = additionalInsuranceInsuredAmount;
        return this;
    }

    /**
     * Surrender money is stored as plain text like the other amounts.
     */
    public AdditionalInsuranceInformationBean setAdditionalInsuranceSurrenderMoney(String additionalInsuranceSurrenderMoney) {
        this.additionalInsuranceSurrenderMoney = additionalInsuranceSurrenderMoney;
        return this;
    }

    public AdditionalInsuranceInformationBean setAdditionalInsuranceFirstYearCashValue(String additionalInsuranceFirstYearCashValue) {
        this.additionalInsuranceFirstYearCashValue = additionalInsuranceFirstYearCashValue;
        return this;
    }

    public AdditionalInsuranceInformationBean setAdditionalInsuranceFirstYearPremium(String additionalInsuranceFirstYearPremium) {
        this.additionalInsuranceFirstYearPremium = additionalInsuranceFirstYearPremium;
        return this;
    }

    /**
     * Passing null clears a guardian name set earlier.
     */
    public AdditionalInsuranceInformationBean setAdditionalInsuranceGuardianName(String additionalInsuranceGuardianName) {
        this.additionalInsuranceGuardianName = additionalInsuranceGuardianName;
        return this;
    }
}
