/*
 * Serializable holder for the order-level fields of a paper order, all kept as Strings: order and
 * policy numbers, channel, organisation, recording settings and money figures. Setters assign one
 * field and return this for chaining; getters return the stored reference. No field has an initial
 * value, so a freshly constructed bean answers null from every getter.
 */
package com.galravo.module_orderCreatePaper.base.bean;

import java.io.Serializable;

/**
 * 纸质入件：订单基本信息
 */
public class BaseInformationBean implements Serializable {
    // 订单号
    private String orderOrderNumber;
    // 销售渠道
    private String orderChannelSource;
    // 机构代码
    private String orderOrganizationCode;
    // 机构名称
    private String orderOrganizationName;
    // 保单号
    private String orderPolicyNumber;
    // 保单类型
    private String orderPolicyType;
    // 双录方式
    private String orderRecordPattern;
    // 双录类型
    private String orderRecordType;
    // 保全项
    private String orderBQItem;
    // 保全识别码
    private String orderIdentificationCode;
    // 双录创建日期
    private String orderCreateTime;
    // 双录时间
    private String orderRecordTime;
    // 是否允许投保人远程
    private String orderRemoteRecordAuthorized;
    // 入件方式
    private String orderOrderSource;
    // 首年保费
    private String orderFirstYearPremium;
    // 退保金
    private String orderSurrenderMoney;
    // 第一年退保金百分比
    private String orderSurrenderMoneyPercentage;

    /**
     * Returns the order number as stored; no format or emptiness check is made here.
     */
    public String getOrderOrderNumber() {
        return orderOrderNumber;
    }

    /**
     * Returns this, so calls chain: new
     * BaseInformationBean().setOrderOrderNumber(n).setOrderPolicyNumber(p) sets both fields on one
     * object.
     */
    public BaseInformationBean setOrderOrderNumber(String orderOrderNumber) {
        this.orderOrderNumber = orderOrderNumber;
        return this;
    }

    public String getOrderChannelSource() {
        return orderChannelSource;
    }

    public BaseInformationBean setOrderChannelSource(String orderChannelSource) {
        this.orderChannelSource = orderChannelSource;
        return this;
    }

    /**
     * This class offers only a getter for the organisation code, so on a bean created with new it
     * stays null. The value comes in only by means other than these setters, such as
     * deserialization.
     */
    public String getOrderOrganizationCode() {
        return orderOrganizationCode;
    }

    /**
     * The organisation name is stored separately from the code; setting one never updates the
     * other.
     */
    public String getOrderOrganizationName() {
        return orderOrganizationName;
    }

    public BaseInformationBean setOrderOrganizationName(String orderOrganizationName) {
        this.orderOrganizationName = orderOrganizationName;
        return this;
    }

    public String getOrderPolicyNumber() {
        return orderPolicyNumber;
    }

    public BaseInformationBean setOrderPolicyNumber(String orderPolicyNumber) {
        this.orderPolicyNumber = orderPolicyNumber;
        return this;
    }

    public String getOrderPolicyType() {
        return orderPolicyType;
    }

    public BaseInformationBean setOrderPolicyType(String orderPolicyType) {
        this.orderPolicyType = orderPolicyType;
        return this;
    }

    public String getOrderRecordPattern() {
        return orderRecordPattern;
    }

    public BaseInformationBean setOrderRecordPattern(String orderRecordPattern) {
        this.orderRecordPattern = orderRecordPattern;
        return this;
    }

    public String getOrderRecordType() {
        return orderRecordType;
    }

    public BaseInformationBean setOrderRecordType(String orderRecordType) {
        this.orderRecordType = orderRecordType;
        return this;
    }

    public String getOrderBQItem() {
        return orderBQItem;
    }

    /**
     * Stores the policy-change item as free text; nothing here restricts it to a fixed set of
     * values.
     */
    public BaseInformationBean setOrderBQItem(String orderBQItem) {
        this.orderBQItem = orderBQItem;
        return this;
    }

    public String getOrderIdentificationCode() {
        return orderIdentificationCode;
    }

    public BaseInformationBean setOrderIdentificationCode(String orderIdentificationCode) {
        this.orderIdentificationCode = orderIdentificationCode;
        return this;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public BaseInformationBean setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
        return this;
    }

    /**
     * Like the organisation code, the recording time has only this getter, so it is null unless
     * set by means other than this class's setters.
     */
    public String getOrderRecordTime() {
        return orderRecordTime;
    }

    public String getOrderRemoteRecordAuthorized() {
        return orderRemoteRecordAuthorized;
    }

    public BaseInformationBean setOrderRemoteRecordAuthorized(String orderRemoteRecordAuthorized) {
        this.orderRemoteRecordAuthorized = orderRemoteRecordAuthorized;
        return this;
    }

    public String getOrderOrderSource() {
        return orderOrderSource;
    }

    public BaseInformationBean setOrderOrderSource(String orderOrderSource) {
        this.orderOrderSource = orderOrderSource;
        return this;
    }

    /**
     * Premium and surrender amounts are Strings and nothing here parses them. An empty or
     * non-numeric value is kept unchanged, so any arithmetic must parse first.
     */
    public String getOrderFirstYearPremium() {
        return orderFirstYearPremium;
    }

    public BaseInformationBean setOrderFirstYearPremium(String orderFirstYearPremium) {
        this.orderFirstYearPremium = orderFirstYearPremium;
        return this;
    }

    public String getOrderSurrenderMoney() {
        return orderSurrenderMoney;
    }

    public BaseInformationBean setOrderSurrenderMoney(String orderSurrenderMoney) {
        this.orderSurrenderMoney = orderSurrenderMoney;
        return this;
    }

    public String getOrderSurrenderMoneyPercentage() {
        return orderSurrenderMoneyPercentage;
    }

    /**
     * The percentage is stored on its own and is not derived here from the surrender money and
     * premium. A caller that changes either amount must also set this if the three should stay
     * consistent.
     */
    public BaseInformationBean setOrderSurrenderMoneyPercentage(String orderSurrenderMoneyPercentage) {
        this.orderSurrenderMoneyPercentage = orderSurrenderMoneyPercentage;
        return this;
    }
}
