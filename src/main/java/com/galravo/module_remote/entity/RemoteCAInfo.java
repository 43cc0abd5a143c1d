/*
 * Serializable value object for one remote signing step, recording who signs and how, with no
 * validation or derived values. Strings stay null and the three int codes stay 0 until set.
 */
package com.galravo.module_remote.entity;

import java.io.Serializable;

/**
 * 远程双录签字环节的 CA 信息：被签字人与签字方式。由 LittlePhase 读写，setter 返回 this，可链式调用。
 */
public class RemoteCAInfo implements Serializable {
    /**
     * 被签字人证件号码
     */
    private String idNum;
    /**
     * 被签字人姓名
     */
    private String name;
    /**
     * 签字风险提示语
     */
    private String signatureRiskPrompt;
    /**
     * 签字提示语
     */
    private String signaturePrompt;
    /**
     * 签字对象
     */
    private int signatureTarget;
    /**
     * 签字类型
     */
    private int signatureType;
    /**
     * 签字方式
     */
    private int signatureWay;

    public String getIdNum() {
        return idNum;
    }

    /**
     * The id number is stored exactly as given, with no format or length check.
     */
    public RemoteCAInfo setIdNum(String idNum) {
        this.idNum = idNum;
        return this;
    }

    public String getName() {
        return name;
    }

    public RemoteCAInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getSignatureRiskPrompt() {
        return signatureRiskPrompt;
    }

    public RemoteCAInfo setSignatureRiskPrompt(String signatureRiskPrompt) {
        this.signatureRiskPrompt = signatureRiskPrompt;
        return this;
    }

    public String getSignaturePrompt() {
        return signaturePrompt;
    }

    public RemoteCAInfo setSignaturePrompt(String signaturePrompt) {
        this.signaturePrompt = signaturePrompt;
        return this;
    }

    public int getSignatureTarget() {
        return signatureTarget;
    }

    /**
     * Target, type and way are raw int codes stored unchecked; no constants are defined here, so
     * any value, including 0, is kept as passed.
     */
    public RemoteCAInfo setSignatureTarget(int signatureTarget) {
        this.signatureTarget = signatureTarget;
        return this;
    }

    public int getSignatureType() {
        return signatureType;
    }

    public RemoteCAInfo setSignatureType(int signatureType) {
        this.signatureType = signatureType;
        return this;
    }

    public int getSignatureWay() {
        return signatureWay;
    }

    /**
     * Like the other setters it overwrites the field and returns the same instance.
     */
    public RemoteCAInfo setSignatureWay(int signatureWay) {
        this.signatureWay = signatureWay;
        return this;
    }
}
