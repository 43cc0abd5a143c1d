/*
 * Groups eighteen order-level items, each a BaseItemBean, into one serializable holder. A single
 * constructor sets all of them by position; after that, one getter and one setter per field read
 * and replace the stored references. Nothing is validated, derived or copied along the way.
 * Because the class is Serializable and no field is transient, every non-null BaseItemBean it
 * holds is written with it and must itself be serializable for serialization to succeed.
 */
package com.galravo.constants.bean;

import java.io.Serializable;

/**
 * 订单基础信息
 */
public class OrderBaseInformationConfig implements Serializable {
    /** 订单号 */
    private BaseItemBean orderOrderNumber;
    /** 接入渠道来源 */
    private BaseItemBean orderChannelSource;
    /** 机构代码 */
    private BaseItemBean orderOrganizationCode;
    /** 机构名称 */
    private BaseItemBean orderOrganizationName;
    /** 投保单号 */
    private BaseItemBean orderPolicyNumber;
    /** 保单类型 */
    private BaseItemBean orderPolicyType;
    /** 录制模式 */
    private BaseItemBean orderRecordPattern;
    /** 录制类型 */
    private BaseItemBean orderRecordType;
    /** BQ项目 */
    private BaseItemBean orderBQItem;
    /** 识别码 */
    private BaseItemBean orderIdentificationCode;
    /** 建单时间(核保时间) */
    private BaseItemBean orderCreateTime;
    /** 录制时间 */
    private BaseItemBean orderRecordTime;
    /** 是否为远程录制授权 */
    private BaseItemBean orderRemoteRecordAuthorized;
    /** 投保方式 */
    private BaseItemBean orderOrderSource;
    /** 首年度投保保费 */
    private BaseItemBean orderFirstYearPremium;
    /** 退保金 */
    private BaseItemBean orderSurrenderMoney;
    /** 退保金/年缴保费比例 */
    private BaseItemBean orderSurrenderMoneyPercentage;

    /** 险种代码 */
    private BaseItemBean orderInsuranceCode;

    /** 险种代码 */
    public BaseItemBean getOrderInsuranceCode() {
        // Although this field is declared last, its accessors come first in the class; the
        // constructor still takes it as its final argument.
        return orderInsuranceCode;
    }


    /** 险种代码 */
    public void setOrderInsuranceCode(BaseItemBean orderInsuranceCode) {
        // Replaces the value given as the constructor's last argument; null is stored as it is.
        this.orderInsuranceCode = orderInsuranceCode;
    }

    /**
     * Arguments are positional and all share one type, so every caller must keep this order, which
     * matches the field declarations with the insurance code last. A swap compiles but files items
     * under the wrong fields. Standard Java deserialization does not need a no-argument
     * constructor here, because it uses the one belonging to Object, the first non-serializable
     * superclass.
     */
    public OrderBaseInformationConfig(BaseItemBean orderOrderNumber, BaseItemBean orderChannelSource,
                                      BaseItemBean orderOrganizationCode, BaseItemBean orderOrganizationName,
                                      BaseItemBean orderPolicyNumber, BaseItemBean orderPolicyType,
                                      BaseItemBean orderRecordPattern, BaseItemBean orderRecordType,
                                      BaseItemBean orderBQItem, BaseItemBean orderIdentificationCode,
                                      BaseItemBean orderCreateTime, BaseItemBean orderRecordTime,
                                      BaseItemBean orderRemoteRecordAuthorized, BaseItemBean orderOrderSource,
                                      BaseItemBean orderFirstYearPremium, BaseItemBean orderSurrenderMoney,
                                      BaseItemBean orderSurrenderMoneyPercentage, BaseItemBean orderInsuranceCode) {
        // The this prefix is required on each line because each parameter shadows its field;
        // leaving it off would leave the field null.
        this.orderOrderNumber = orderOrderNumber;
        this.orderChannelSource = orderChannelSource;
        this.orderOrganizationCode = orderOrganizationCode;
        this.orderOrganizationName = orderOrganizationName;
        this.orderPolicyNumber = orderPolicyNumber;
        this.orderPolicyType = orderPolicyType;
        this.orderRecordPattern = orderRecordPattern;
        this.orderRecordType = orderRecordType;
        this.orderBQItem = orderBQItem;
        this.orderIdentificationCode = orderIdentificationCode;
        this.orderCreateTime = orderCreateTime;
        this.orderRecordTime = orderRecordTime;
        this.orderRemoteRecordAuthorized = orderRemoteRecordAuthorized;
        this.orderOrderSource = orderOrderSource;
        this.orderFirstYearPremium = orderFirstYearPremium;
        this.orderSurrenderMoney = orderSurrenderMoney;
        this.orderSurrenderMoneyPercentage = orderSurrenderMoneyPercentage;
        // No serialVersionUID is declared, so the runtime computes one from the class structure.
        // Adding, removing or renaming a field changes that value, and data serialized before such
        // a change can no longer be read back.
        this.orderInsuranceCode = orderInsuranceCode;
    }

    /** 获取订单号 */
    public BaseItemBean getOrderOrderNumber() {
        // Each getter hands back the stored reference itself, or null when none was supplied; none
        // falls back to a default.
        return orderOrderNumber;
    }

    /** 获取接入渠道来源 */
    public BaseItemBean getOrderChannelSource() {
        return orderChannelSource;
    }

    /** 获取机构代码 */
    public BaseItemBean getOrderOrganizationCode() {
        return orderOrganizationCode;
    }

    /** 获取机构名称 */
    public BaseItemBean getOrderOrganizationName() {
        return orderOrganizationName;
    }

    /** 获取投保单号 */
    public BaseItemBean getOrderPolicyNumber() {
        return orderPolicyNumber;
    }

    /** 获取保单类型 */
    public BaseItemBean getOrderPolicyType() {
        return orderPolicyType;
    }

    /** 获取录制模式 */
    public BaseItemBean getOrderRecordPattern() {
        return orderRecordPattern;
    }

    /** 获取录制类型 */
    public BaseItemBean getOrderRecordType() {
        return orderRecordType;
    }

    /** 获取BQ项目 */
    public BaseItemBean getOrderBQItem() {
        return orderBQItem;
    }

    /** 获取识别码 */
    public BaseItemBean getOrderIdentificationCode() {
        return orderIdentificationCode;
    }

    /** 获取建单时间(核保时间) */
    public BaseItemBean getOrderCreateTime() {
        return orderCreateTime;
    }

    /** 获取录制时间 */
    public BaseItemBean getOrderRecordTime() {
        return orderRecordTime;
    }

    /** 获取是否为远程录制授权 */
    public BaseItemBean getOrderRemoteRecordAuthorized() {
        return orderRemoteRecordAuthorized;
    }

    /** 获取投保方式 */
    public BaseItemBean getOrderOrderSource() {
        return orderOrderSource;
    }

    /** 获取首年度投保保费 */
    public BaseItemBean getOrderFirstYearPremium() {
        return orderFirstYearPremium;
    }

    /** 获取退保金 */
    public BaseItemBean getOrderSurrenderMoney() {
        return orderSurrenderMoney;
    }

    /** 获取退保金/年缴保费比例 */
    public BaseItemBean getOrderSurrenderMoneyPercentage() {
        // Although the item is described as a ratio, nothing here computes it from the surrender
        // money or premium items. It is whatever BaseItemBean the caller stored.
        return orderSurrenderMoneyPercentage;
    }

    /** 设置订单号 */
    public void setOrderOrderNumber(BaseItemBean orderOrderNumber) {
        // Setters can be called in any order after construction, and each changes only its own
        // field.
        this.orderOrderNumber = orderOrderNumber;
    }

    /** 设置接入渠道来源 */
    public void setOrderChannelSource(BaseItemBean orderChannelSource) {
        this.orderChannelSource = orderChannelSource;
    }

    /** 设置机构代码 */
    public void setOrderOrganizationCode(BaseItemBean orderOrganizationCode) {
        this.orderOrganizationCode = orderOrganizationCode;
    }

    /** 设置机构名称 */
    public void setOrderOrganizationName(BaseItemBean orderOrganizationName) {
        this.orderOrganizationName = orderOrganizationName;
    }

    /** 设置投保单号 */
    public void setOrderPolicyNumber(BaseItemBean orderPolicyNumber) {
        this.orderPolicyNumber = orderPolicyNumber;
    }

    /** 设置保单类型 */
    public void setOrderPolicyType(BaseItemBean orderPolicyType) {
        this.orderPolicyType = orderPolicyType;
    }

    /** 设置录制模式 */
    public void setOrderRecordPattern(BaseItemBean orderRecordPattern) {
        this.orderRecordPattern = orderRecordPattern;
    }

    /** 设置录制类型 */
    public void setOrderRecordType(BaseItemBean orderRecordType) {
        this.orderRecordType = orderRecordType;
    }

    /** 设置BQ项目 */
    public void setOrderBQItem(BaseItemBean orderBQItem) {
        this.orderBQItem = orderBQItem;
    }

    /** 设置识别码 */
    public void setOrderIdentificationCode(BaseItemBean orderIdentificationCode) {
        this.orderIdentificationCode = orderIdentificationCode;
    }

    /** 设置建单时间(核保时间) */
    public void setOrderCreateTime(BaseItemBean orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    /** 设置录制时间 */
    public void setOrderRecordTime(BaseItemBean orderRecordTime) {
        this.orderRecordTime = orderRecordTime;
    }

    /** 设置是否为远程录制授权 */
    public void setOrderRemoteRecordAuthorized(BaseItemBean orderRemoteRecordAuthorized) {
        // Holds a BaseItemBean rather than a boolean, so how the authorisation is read depends on
        // that object.
        this.orderRemoteRecordAuthorized = orderRemoteRecordAuthorized;
    }

    /** 设置投保方式 */
    public void setOrderOrderSource(BaseItemBean orderOrderSource) {
        this.orderOrderSource = orderOrderSource;
    }

    /** 设置首年度投保保费 */
    public void setOrderFirstYearPremium(BaseItemBean orderFirstYearPremium) {
        this.orderFirstYearPremium = orderFirstYearPremium;
    }

    /** 设置退保金 */
    public void setOrderSurrenderMoney(BaseItemBean orderSurrenderMoney) {
        this.orderSurrenderMoney = orderSurrenderMoney;
    }

    /** 设置退保金/年缴保费比例 */
    public void setOrderSurrenderMoneyPercentage(BaseItemBean orderSurrenderMoneyPercentage) {
        // Last setter. With no equals or hashCode override, two holders with the same items are
        // equal only when they are the same object.
        this.orderSurrenderMoneyPercentage = orderSurrenderMoneyPercentage;
    }
}
