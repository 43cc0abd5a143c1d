/*
 * Immutable list row pairing an int row kind with a main-insurance bean. Both are final and set
 * only in the constructor, and only the kind is readable.
 */
package com.galravo.module_orderCreatePaper.base.bean;

/**
 * 主险与附加险列表的一行；type 1 为主险行，此时带主险信息
 */
public class MainAndAdditionalInsuranceListTypeBean {
    private final int type;
    private final MainInsuranceInformationBean mainInsuranceInformationBean;

    public MainAndAdditionalInsuranceListTypeBean(int type, MainInsuranceInformationBean mainInsuranceInformationBean) {
        this.type = type;
        this.mainInsuranceInformationBean = mainInsuranceInformationBean;
    }

    public int getType() {
        return type;
    }
}
