/*
 * Serializable holder for one insured person: name, ID type and number, age and guardian name, set
 * through setters that return this. Every field is a string that starts null, and nothing here
 * checks them against each other.
 */
package com.galravo.module_base.entity;

import java.io.Serializable;

/**
 * 被保人信息。年龄按服务端给出的字符串保存，监护人姓名为空表示无监护人。
 */
public class InsuredPerson implements Serializable {
    /**
     * 被保人姓名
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
    /**
     * 年龄
     */
    private String age;
    /**
     * 监护人姓名
     */
    private String guardianName;

    public String getName() {
        return name;
    }

    public InsuredPerson setName(String name) {
        this.name = name;
        return this;
    }

    public String getIdType() {
        return idType;
    }

    public InsuredPerson setIdType(String idType) {
        this.idType = idType;
        return this;
    }

    public String getIdNum() {
        return idNum;
    }

    public InsuredPerson setIdNum(String idNum) {
        this.idNum = idNum;
        return this;
    }

    public String getAge() {
        return age;
    }

    /**
     * Age is stored unparsed, for example "35", so any numeric use needs a parse that fails on
     * non-numeric text.
     */
    public InsuredPerson setAge(String age) {
        this.age = age;
        return this;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public InsuredPerson setGuardianName(String guardianName) {
        this.guardianName = guardianName;
        return this;
    }
}
