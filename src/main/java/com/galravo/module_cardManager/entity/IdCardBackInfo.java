/*
 * Holds the issuing authority and validity text read from the back of an ID card. Its setters
 * return the same instance so they can be chained.
 */
package com.galravo.module_cardManager.entity;

/**
 * 身份证反面信息
 */
public class IdCardBackInfo {
    /**
     * 签发机构
     */
    private String agency;

    /**
     * 有效日期
     */
    private String validDate;

    public String getAgency() {
        return agency;
    }

    public String getValidDate() {
        return validDate;
    }

    /**
     * Returns this so that setValidDate can follow in the same expression.
     */
    public IdCardBackInfo setAgency(String agency) {
        this.agency = agency;
        return this;
    }

    public IdCardBackInfo setValidDate(String validDate) {
        this.validDate = validDate;
        return this;
    }
}
