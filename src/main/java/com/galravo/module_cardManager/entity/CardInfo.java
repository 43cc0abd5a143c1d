/*
 * Plain data holder for one person's ID card: their role, name, an optional guardian name, the
 * recognised ID type and number, and local paths to the front, back and salesperson photos. The
 * adapter reads it to choose row labels, backgrounds and which photos exist. Setters return the
 * same instance, so an entry can be built in one chained expression. It implements Serializable,
 * so it can be written with standard Java serialization.
 */
package com.galravo.module_cardManager.entity;

import java.io.Serializable;

public class CardInfo implements Serializable {
    /**
     * 业务人员
     */
    public static final int ROLE_TYPE_SALESMAN = 1;

    /***
     * 投保人
     */
    public static final int ROLE_TYPE_APPLICANT = 2;

    /**
     * 被保人
     */
    public static final int ROLE_TYPE_INSURED = 3;

    /**
     * 投/被保人姓名
     */
    private String roleName;

    /**
     * 如果是被保人的监护人，监护人姓名，否则传空
     */
    private String guardianName;

    /**
     * 角色类型
     */
    private int roleType;

    /**
     * 证件照类型
     */
    private String idType;

    /**
     * 证件号
     */
    private String idNum;

    /**
     * 证件照正面图
     */
    private String idCardFrontPath;

    /**
     * 证件照反面图
     */
    private String idCardBackPath;

    /**
     * 业务员照
     */
    private String photoPath;

    public String getGuardianName() {
        return guardianName;
    }

    public String getIdCardBackPath() {
        return idCardBackPath;
    }

    public String getIdCardFrontPath() {
        return idCardFrontPath;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getIdType() {
        return idType;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Compared against the ROLE_TYPE constants. The list adapter only labels the policyholder and
     * insured values.
     */
    public int getRoleType() {
        return roleType;
    }

    /**
     * @return 是否被识别为身份证
     */
    public boolean isIdCard() {
        // Only the exact string "0" counts as an ID card. Null or any other value returns false,
        // and the row then shows the non-ID warning.
        return "0".equals(idType);
    }

    /**
     * Each setter returns this for chaining, as in new
     * CardInfo().setRoleType(ROLE_TYPE_INSURED).setRoleName(name).
     */
    public CardInfo setGuardianName(String guardianName) {
        this.guardianName = guardianName;
        return this;
    }

    public CardInfo setIdCardBackPath(String idCardBackPath) {
        this.idCardBackPath = idCardBackPath;
        return this;
    }

    public CardInfo setIdCardFrontPath(String idCardFrontPath) {
        this.idCardFrontPath = idCardFrontPath;
        return this;
    }

    public CardInfo setIdNum(String idNum) {
        this.idNum = idNum;
        return this;
    }

    public CardInfo setIdType(String idType) {
        this.idType = idType;
        return this;
    }

    public CardInfo setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
        return this;
    }

    public CardInfo setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public CardInfo setRoleType(int roleType) {
        this.roleType = roleType;
        return this;
    }
}
