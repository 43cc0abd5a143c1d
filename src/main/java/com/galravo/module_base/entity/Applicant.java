/*
 * Serializable value holder for the policy applicant. Fields start null and are filled only
 * through the chaining setters; the ID type is kept as a string code, and nothing here checks the
 * number against that type.
 */
package com.galravo.module_base.entity;

import java.io.Serializable;

/**
 * 投保人信息：姓名、证件类型与证件号码。setter 返回 this，可链式调用。
 */
public class Applicant implements Serializable {
    /**
     * 投保人姓名
     */
    private String name;
    /**
     * 证件类型，"0" 为身份证
     */
    private String idType;
    /**
     * 证件号码
     */
    private String idNum;

    public String getName() {
        return name;
    }

    public Applicant setName(String name) {
        this.name = name;
        return this;
    }

    public String getIdType() {
        return idType;
    }

    public Applicant setIdType(String idType) {
        this.idType = idType;
        return this;
    }

    public String getIdNum() {
        return idNum;
    }

    public Applicant setIdNum(String idNum) {
        this.idNum = idNum;
        return this;
    }
}
