/*
 * Mutable carrier that the dispatcher fills in and passes to a signature or comment
 * implementation. It holds caller data, a flow type stamp, two flags and three CA helper objects.
 * Every setter stores its argument and returns this so calls can be chained. Every getter returns
 * the stored field with no check or default beyond Java's own. On the routes that use them, the
 * dispatcher overwrites the flow type, the reset flag, the trajectory flag and one helper field,
 * replacing any value the caller set.
 */
package com.galravo.module_signatureAndComment.data.dto;

import com.galravo.ca.avivacofco.AvivacofcoCaHelper;
import com.galravo.ca.manulife.ManulifeCaHelper;
import com.galravo.ca.oldmutual.OldmutualCaHelper;
import com.galravo.module_signatureAndComment.bean.GetSignPositionBean;
import com.galravo.rtc2.entity.RemoteRoomInfo;

import java.io.Serializable;

/**
 * 描述:签字和备注DTO
 */

public class SignatureAndCommentDTO implements Serializable {

    //设置类型(签字/备注)
    private int signatureAndCommentType;

    // 签字的路径
    private String signatureTemporaryFilePath;
    // 备注的路径
    private String commentTemporaryFilePath;

    // 签字设置弹框标题
    private String signatureRiskPrompt;
    // 签字iv左上角提示
    private String signaturePrompt;
    // webTitle
    private String webTitle;
    //过滤ip
    private String ipNumber;
    //网页传递参数
    private int identifyNumber;
    //  签字类型
    private int signatureType;

    // 该字段为是否需要上传轨迹的标志
    private boolean isNeedUploadTrajectory = false;
    /**
     * Plain request value; neither the dispatcher nor this class reads it.
     */
    private long orderRecordId;
    private int idCardType;
    private String idCardNum;
    private String fullName;//用户全名
    private String policyNumber;//投保单号
    /**
     * 端（CA保险系统编号）
     */
    private String systemSource;

    /**
     * Object holder for sign position data, reached only through its getter and setter here.
     */
    private GetSignPositionBean getSignPositionBean;
    private int signNum;

    /**
     * Distinct from signatureType and from the dispatcher's codes; nothing shown reads it.
     */
    private int signatureObject;// 签字的类型,公用

    /**
     * Suppresses the IDE spell checker warning on the field name.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private String faceHash;// faceHash交易号

    /**
     * Together with channel and encryptionMode, this value goes to every CA helper constructor, so
     * it must be set before a BJCA sign or copy. systemSource is passed to the Avivacofco helper
     * only.
     */
    private String businessId;//业务id
    private String channel;//渠道
    private String encryptionMode;//加密方式
    private String destinationUrl;//目标地址


    //AvivacofcoCaHelper
    private AvivacofcoCaHelper avivacofcoCaHelper;

    //加密长字符串(BJCA模块)
    private String bjcaSignatureSecretString;

    //用户角色
    private int userRole;

    /**
     * Returns the helper the dispatcher attached on the Avivacofco route, or null if that route
     * was not taken on this object.
     */
    public AvivacofcoCaHelper getAvivacofcoCaHelper() {
        return avivacofcoCaHelper;
    }

    public String getBjcaSignatureSecretString() {
        return bjcaSignatureSecretString;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getChannel() {
        return channel;
    }

    public String getCommentTemporaryFilePath() {
        return commentTemporaryFilePath;
    }

    public String getDestinationUrl() {
        return destinationUrl;
    }

    public String getEncryptionMode() {
        return encryptionMode;
    }

    public String getFaceHash() {
        return faceHash;
    }

    public String getFullName() {
        return fullName;
    }

    public GetSignPositionBean getGetSignPositionBean() {
        return this.getSignPositionBean;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public int getIdCardType() {
        return idCardType;
    }

    public int getIdentifyNumber() {
        return identifyNumber;
    }

    public String getIpNumber() {
        return ipNumber;
    }

    /**
     * Non-null only after the dispatcher took the Manulife route for this DTO, or after the caller
     * set it.
     */
    public ManulifeCaHelper getManulifeCaHelper() {
        return manulifeCaHelper;
    }

    public OldmutualCaHelper getOldmutualCaHelper() {
        return oldmutualCaHelper;
    }

    public long getOrderRecordId() {
        return orderRecordId;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    /**
     * Returns the room info as set by the caller; the dispatcher never reads or writes it.
     */
    public RemoteRoomInfo getRemoteRoomInfo() {
        return remoteRoomInfo;
    }

    public int getSignNum() {
        return signNum;
    }

    /**
     * Returns 1 after sign or 2 after copy, or 0 if neither has been called on this object.
     */
    public int getSignatureAndCommentType() {
        return signatureAndCommentType;
    }

    public int getSignatureObject() {
        return signatureObject;
    }

    public String getSignaturePrompt() {
        return signaturePrompt;
    }

    public String getSignatureRiskPrompt() {
        return signatureRiskPrompt;
    }

    public String getSignatureTemporaryFilePath() {
        return signatureTemporaryFilePath;
    }

    public int getSignatureType() {
        return signatureType;
    }

    public String getSystemSource() {
        return systemSource;
    }

    public int getUserRole() {
        return userRole;
    }

    public String getWebTitle() {
        return webTitle;
    }

    /**
     * The dispatcher's helper getters read this on the comment path. sign sets it to true and copy
     * sets it to false just before that read.
     */
    public boolean isCaHelperNeedReset() {
        return isCaHelperNeedReset;
    }

    /**
     * Defaults to false. The dispatcher only ever sets it to false, so true comes only from the
     * caller on the BJCA route.
     */
    public boolean isNeedUploadTrajectory() {
        return isNeedUploadTrajectory;
    }

    /**
     * Setters return this for chaining, for example new
     * SignatureAndCommentDTO().setBusinessId(id).setChannel(c).setEncryptionMode(m).
     */
    public SignatureAndCommentDTO setAvivacofcoCaHelper(AvivacofcoCaHelper avivacofcoCaHelper) {
        this.avivacofcoCaHelper = avivacofcoCaHelper;
        return this;
    }

    public SignatureAndCommentDTO setBjcaSignatureSecretString(String bjcaSignatureSecretString) {
        this.bjcaSignatureSecretString = bjcaSignatureSecretString;
        return this;
    }

    public SignatureAndCommentDTO setBusinessId(String businessId) {
        this.businessId = businessId;
        return this;
    }

    /**
     * Declared among the setters; the position has no effect, and the value stays false until a
     * setter or the dispatcher writes it.
     */
    private boolean isCaHelperNeedReset;

    public SignatureAndCommentDTO setCaHelperNeedReset(boolean caHelperNeedReset) {
        isCaHelperNeedReset = caHelperNeedReset;
        return this;
    }

    public SignatureAndCommentDTO setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public SignatureAndCommentDTO setCommentTemporaryFilePath(String commentTemporaryFilePath) {
        this.commentTemporaryFilePath = commentTemporaryFilePath;
        return this;
    }

    /**
     * Reached only through its getter and setter; it plays no part in dispatch.
     */
    private RemoteRoomInfo remoteRoomInfo;

    public SignatureAndCommentDTO setDestinationUrl(String destinationUrl) {
        this.destinationUrl = destinationUrl;
        return this;
    }

    public SignatureAndCommentDTO setEncryptionMode(String encryptionMode) {
        this.encryptionMode = encryptionMode;
        return this;
    }

    public SignatureAndCommentDTO setFaceHash(String faceHash) {
        this.faceHash = faceHash;
        return this;
    }

    public SignatureAndCommentDTO setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public SignatureAndCommentDTO setGetSignPositionBean(GetSignPositionBean getSignPositionBean) {
        this.getSignPositionBean = getSignPositionBean;
        return this;
    }

    public SignatureAndCommentDTO setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
        return this;
    }

    public SignatureAndCommentDTO setIdCardType(int idCardType) {
        this.idCardType = idCardType;
        return this;
    }

    public SignatureAndCommentDTO setIdentifyNumber(int identifyNumber) {
        this.identifyNumber = identifyNumber;
        return this;
    }

    public SignatureAndCommentDTO setIpNumber(String ipNumber) {
        this.ipNumber = ipNumber;
        return this;
    }

    /**
     * Written by the dispatcher only when the customer input type selects Manulife; the other two
     * helper fields keep their earlier values.
     */
    private ManulifeCaHelper manulifeCaHelper;

    public SignatureAndCommentDTO setManulifeCaHelper(ManulifeCaHelper manulifeCaHelper) {
        this.manulifeCaHelper = manulifeCaHelper;
        return this;
    }

    public SignatureAndCommentDTO setNeedUploadTrajectory(boolean needUploadTrajectory) {
        isNeedUploadTrajectory = needUploadTrajectory;
        return this;
    }

    /**
     * Written by the dispatcher only on the Oldmutual route, for both sign and copy.
     */
    private OldmutualCaHelper oldmutualCaHelper;

    /**
     * Suppresses the IDE warning that the method always returns the same object, which is true of
     * every setter in this class.
     */
    @SuppressWarnings("SameReturnValue")
    public SignatureAndCommentDTO setOldmutualCaHelper(OldmutualCaHelper oldmutualCaHelper) {
        this.oldmutualCaHelper = oldmutualCaHelper;
        return this;
    }

    public SignatureAndCommentDTO setOrderRecordId(long orderRecordId) {
        this.orderRecordId = orderRecordId;
        return this;
    }

    public SignatureAndCommentDTO setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
        return this;
    }

    public SignatureAndCommentDTO setRemoteRoomInfo(RemoteRoomInfo remoteRoomInfo) {
        this.remoteRoomInfo = remoteRoomInfo;
        return this;
    }

    public SignatureAndCommentDTO setSignNum(int signNum) {
        this.signNum = signNum;
        return this;
    }

    /**
     * Overwritten by sign with 1 and by copy with 2, so a value set here by the caller does not
     * survive dispatch.
     */
    public SignatureAndCommentDTO setSignatureAndCommentType(int signatureAndCommentType) {
        this.signatureAndCommentType = signatureAndCommentType;
        return this;
    }

    public SignatureAndCommentDTO setSignatureObject(int signatureObject) {
        this.signatureObject = signatureObject;
        return this;
    }

    public SignatureAndCommentDTO setSignaturePrompt(String signaturePrompt) {
        this.signaturePrompt = signaturePrompt;
        return this;
    }

    public SignatureAndCommentDTO setSignatureRiskPrompt(String signatureRiskPrompt) {
        this.signatureRiskPrompt = signatureRiskPrompt;
        return this;
    }

    public SignatureAndCommentDTO setSignatureTemporaryFilePath(String signatureTemporaryFilePath) {
        this.signatureTemporaryFilePath = signatureTemporaryFilePath;
        return this;
    }

    /**
     * Separate from the dispatcher's own signature code; the dispatcher neither reads nor writes
     * this field.
     */
    public SignatureAndCommentDTO setSignatureType(int signatureType) {
        this.signatureType = signatureType;
        return this;
    }

    /**
     * Only the Avivacofco helper constructor consumes this value; the other two helpers ignore it.
     */
    public SignatureAndCommentDTO setSystemSource(String systemSource) {
        this.systemSource = systemSource;
        return this;
    }

    public SignatureAndCommentDTO setUserRole(int userRole) {
        this.userRole = userRole;
        return this;
    }

    public SignatureAndCommentDTO setWebTitle(String webTitle) {
        this.webTitle = webTitle;
        return this;
    }
}
