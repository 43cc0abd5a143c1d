/*
 * Plain mutable holder with no validation; fields left unset stay null, and nothing checks that
 * both are filled before the object is used.
 */
package com.galravo.module_remote.entity;

/**
 * 某一角色的人脸认证结果：环境 id 与人脸哈希。setter 返回 this，可链式调用。
 */
public class FaceHash {
    /**
     * 环境 id
     */
    private String envId;
    /**
     * 人脸哈希
     */
    private String faceHash;

    public String getEnvId() {
        return envId;
    }

    public FaceHash setEnvId(String envId) {
        this.envId = envId;
        return this;
    }

    public String getFaceHash() {
        return faceHash;
    }

    public FaceHash setFaceHash(String faceHash) {
        this.faceHash = faceHash;
        return this;
    }
}
