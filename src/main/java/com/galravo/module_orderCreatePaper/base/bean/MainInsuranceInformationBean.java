/*
 * Serializable holder for one main insurance product: its descriptive and money fields as Strings,
 * plus two lists of the insured persons and the riders attached to it. Scalar setters assign one
 * field and return this for chaining. The lists have no setters. They start empty and are filled
 * by adding to the list a getter returns, which is the bean's own instance, so every holder of
 * that list sees the same changes.
 */
package com.galravo.module_orderCreatePaper.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 纸质入件：主险信息，含被保人与附加险
 */
public class MainInsuranceInformationBean implements Serializable {
    // 产品名称
    private String mainInsuranceProductName;
    // 产品代码
    private String mainInsuranceProductCode;
    // 险种类别
    private String mainInsuranceProductCategory;
    // 缴费方式
    private String mainInsurancePaymentMethod;
    // 每期缴费金额
    private String mainInsurancePaymentAmountOfEachPeriod;
    // 缴费期间
    private String mainInsurancePaymentPeriod;
    // 保险期间
    private String mainInsuranceInsurancePeriod;
    // 首年缴费金额
    private String mainInsuranceFirstYearPaymentAmount;
    // 首期缴费金额
    private String mainInsuranceInitialPaymentAmount;
    // 保额
    private String mainInsuranceInsuredAmount;
    // 退保金
    private String mainInsuranceSurrenderMoney;
    // 首年现金价值
    private String mainInsuranceFirstYearCashValue;
    // 被保人
    private List<InsuredPersonInformationBean> insuredPersonInformationBeans = new ArrayList<>();
    // 附加险
    private List<AdditionalInsuranceInformationBean> additionalInsuranceInformationBeans = new ArrayList<>();

    /**
     * Null on a new bean; scalar getters return whatever was last set.
     */
    public String getMainInsuranceProductName() {
        return mainInsuranceProductName;
    }

    public String getMainInsuranceProductCode() {
        return mainInsuranceProductCode;
    }

    public String getMainInsuranceProductCategory() {
        return mainInsuranceProductCategory;
    }

    public String getMainInsurancePaymentMethod() {
        return mainInsurancePaymentMethod;
    }

    /**
     * Amounts are Strings, so no totals are computed here. For example, the first-year amount is
     * not derived from the per-period amount and payment method and must be set on its own.
     */
    public String getMainInsurancePaymentAmountOfEachPeriod() {
        return mainInsurancePaymentAmountOfEachPeriod;
    }

    public String getMainInsurancePaymentPeriod() {
        return mainInsurancePaymentPeriod;
    }

    public String getMainInsuranceInsurancePeriod() {
        return mainInsuranceInsurancePeriod;
    }

    public String getMainInsuranceFirstYearPaymentAmount() {
        return mainInsuranceFirstYearPaymentAmount;
    }

    public String getMainInsuranceInitialPaymentAmount() {
        return mainInsuranceInitialPaymentAmount;
    }

    /**
     * The insured amount is text; a caller that compares or sums it must parse it and handle empty
     * or null values itself.
     */
    public String getMainInsuranceInsuredAmount() {
        return mainInsuranceInsuredAmount;
    }

    public String getMainInsuranceSurrenderMoney() {
        return mainInsuranceSurrenderMoney;
    }

    public String getMainInsuranceFirstYearCashValue() {
        return mainInsuranceFirstYearCashValue;
    }

    /**
     * Returns the live list, never a copy, so add or remove on the result changes this bean. It
     * starts empty, not null, so a loop over a new bean's list runs zero times.
     */
    public List<InsuredPersonInformationBean> getInsuredPersonInformationBeans() {
        return insuredPersonInformationBeans;
    }

    /**
     * Same as the insured list: the returned riders list is the field itself and starts empty, so
     * callers add riders through it.
     */
    public List<AdditionalInsuranceInformationBean> getAdditionalInsuranceInformationBeans() {
        return additionalInsuranceInformationBeans;
    }

    /**
     * Returns this, so a chain such as new
     * MainInsuranceInformationBean().setMainInsuranceProductName(n).setMainInsuranceProductCode(c)
     * ends with the same object holding both values.
     */
    public MainInsuranceInformationBean setMainInsuranceProductName(String mainInsuranceProductName) {
        this.mainInsuranceProductName = mainInsuranceProductName;
        return this;
    }

    public MainInsuranceInformationBean setMainInsuranceProductCode(String mainInsuranceProductCode) {
        this.mainInsuranceProductCode = mainInsuranceProductCode;
        return this;
    }

    public MainInsuranceInformationBean setMainInsuranceProductCategory(String mainInsuranceProductCategory) {
        this.mainInsuranceProductCategory = mainInsuranceProductCategory;
        return this;
    }

    public MainInsuranceInformationBean setMainInsurancePaymentMethod(String mainInsurancePaymentMethod) {
        this.mainInsurancePaymentMethod = mainInsurancePaymentMethod;
        return this;
    }

    public MainInsuranceInformationBean setMainInsurancePaymentAmountOfEachPeriod(String mainInsurancePaymentAmountOfEachPeriod) {
        this.mainInsurancePaymentAmountOfEachPeriod = mainInsurancePaymentAmountOfEachPeriod;
        return this;
    }

    /**
     * The payment and insurance periods are stored as given text; nothing relates them or checks
     * that one fits within the other.
     */
    public MainInsuranceInformationBean setMainInsurancePaymentPeriod(String mainInsurancePaymentPeriod) {
        this.mainInsurancePaymentPeriod = mainInsurancePaymentPeriod;
        return this;
    }

    public MainInsuranceInformationBean setMainInsuranceInsurancePeriod(String mainInsuranceInsurancePeriod) {
        this.mainInsuranceInsurancePeriod = mainInsuranceInsurancePeriod;
        return this;
    }

    public MainInsuranceInformationBean setMainInsuranceFirstYearPaymentAmount(String mainInsuranceFirstYearPaymentAmount) {
        this.mainInsuranceFirstYearPaymentAmount = mainInsuranceFirstYearPaymentAmount;
        return this;
    }

    public MainInsuranceInformationBean setMainInsuranceInitialPaymentAmount(String mainInsuranceInitialPaymentAmount) {
        this.mainInsuranceInitialPaymentAmount = mainInsuranceInitialPaymentAmount;
        return this;
    }

    public MainInsuranceInformationBean setMainInsuranceInsuredAmount(String mainInsuranceInsuredAmount) {
        this.mainInsuranceInsuredAmount = mainInsuranceInsuredAmount;
        return this;
    }

    public MainInsuranceInformationBean setMainInsuranceSurrenderMoney(String mainInsuranceSurrenderMoney) {
        this.mainInsuranceSurrenderMoney = mainInsuranceSurrenderMoney;
        return this;
    }

    /**
     * Last scalar setter; like the others it overwrites any previous value, null included.
     */
    public MainInsuranceInformationBean setMainInsuranceFirstYearCashValue(String mainInsuranceFirstYearCashValue) {
        this.mainInsuranceFirstYearCashValue = mainInsuranceFirstYearCashValue;
        return this;
    }
}
