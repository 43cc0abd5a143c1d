/*
 * Holds the fields read from the front of an ID card, all kept as plain strings: address,
 * birthday, gender, name, ethnicity and ID number. No parsing or checking is done, so birthday and
 * number stay in whatever form they were set in. Its setters return the same instance, so a whole
 * record can be filled in one chained expression.
 */
package com.galravo.module_cardManager.entity;

/**
 * 身份证正面信息
 */
public class IdCardFrontInfo {
    /**
     * 地址
     */
    private String address;

    /**
     * 生日
     */
    private String birthday;

    /**
     * 性别
     */
    private String gender;

    /**
     * 姓名
     */
    private String name;

    /**
     * 民族
     */
    private String nation;

    /**
     * 身份证号码
     */
    private String num;

    /**
     * Getters return the stored values unchanged, null if never set.
     */
    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getNation() {
        return nation;
    }

    public String getNum() {
        return num;
    }

    /**
     * Each setter stores its argument as given and returns this, for example new
     * IdCardFrontInfo().setName(n).setNum(num).
     */
    public IdCardFrontInfo setAddress(String address) {
        this.address = address;
        return this;
    }

    public IdCardFrontInfo setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public IdCardFrontInfo setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public IdCardFrontInfo setName(String name) {
        this.name = name;
        return this;
    }

    public IdCardFrontInfo setNation(String nation) {
        this.nation = nation;
        return this;
    }

    public IdCardFrontInfo setNum(String num) {
        this.num = num;
        return this;
    }
}
