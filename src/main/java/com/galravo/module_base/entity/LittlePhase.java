/*
 * Holds the recorded state of one sub-step: timings, result codes, captured image names, signature
 * and identity details, and CA and file info. It is a Serializable bean whose setters mostly
 * return this, so calls can be chained. childPhase2JsonObject flattens an instance into one
 * JSONObject, and json2ChildPhase rebuilds an instance from that text. Both use the same key
 * constants, so a key renamed on one side must be renamed on the other. The sequence, status,
 * execute count, last-one flag, merged position and identityNum are not written to the JSON and
 * reset after a round trip.
 */
package com.galravo.module_base.entity;

import android.text.TextUtils;

import com.galravo.base.log.CLog;
import com.galravo.module_remote.entity.RemoteCAInfo;
import com.galravo.module_remote.entity.RemoteFileInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Numeric fields start at 0 and object fields at null until set. Those defaults are what
 * childPhase2JsonObject writes when nothing has been set. A fresh instance has a null remoteCAInfo
 * and remoteFileInfo and an empty image name buffer.
 */
public class LittlePhase implements Serializable {
    // 小环节开始时间
    private static final String LITTLE_PHASE_BEGIN_TIME_STR = "littlePhaseBeginTime";
    // 小环节结束时间
    private static final String LITTLE_PHASE_END_TIME_STR = "littlePhaseEndTime";

    // 小环节TTS开始时间
    private static final String LITTLE_PHASE_TTS_BEGIN_TIME_STR = "littlePhaseTtsBeginTime";
    // 小环节TTS结束时间
    private static final String LITTLE_PHASE_TTS_END_TIME_STR = "littlePhaseTtsEndTime";

    // 小环节拍照保存成功时间
    private static final String LITTLE_PHASE_PHOTO_SAVE_TIME_STR = "littlePhasePhotoSaveTime";

    // 小环节TTS文字播放完成时间
    private static final String LITTLE_PHASE_TTS_FINISH_TIME_STR = "littlePhaseTTsFinishTime";

    /**
     * 小环节结果码
     */
    private static final String LITTLE_PHASE_RESULT_CODE_STR = "littlePhaseResultCode";

    /**
     * 小环节拍照结果
     */
    private static final String LITTLE_PHASE_PHOTO_RESULT_CODE_STR = "littlePhasePhotoResultCode";

    /**
     * 小环节结果信息
     */
    private static final String LITTLE_PHASE_RESULT_MSG_STR = "littlePhaseResultMsg";

    /**
     * 小环节顺序码
     */
    private static final String LITTLE_PHASE_NUM_STR = "littlePhaseNum";

    /**
     * 小环节类型
     */
    private static final String LITTLE_PHASE_TYPE_STR = "littlePhaseType";

    /**
     * 文件类型
     */
    private static final String LITTLE_PHASE_FILE_TYPE_STR = "littlePhaseFileType";
    /**
     * id卡类型
     */
    private static final String LITTLE_PHASE_ID_CARD_TYPE_STR = "littlePhaseIdCardType";
    /**
     * 身份证ocr功能开关
     */
    private static final String LITTLE_PHASE_ID_CARD_OCR_SWITCH_STR = "littlePhaseIdCardOcrSwitch";
    // 小环节标题
    private static final String LITTLE_PHASE_TITLE_STR = "littlePhaseTitle";
    // 小环节TTS播放内容
    private static final String LITTLE_PHASE_TTS_CONTENT_STR = "littlePhaseTtsContent";
    // oslpId
    private static final String OSLP_ID_STR = "oslpId";
    // osbpId
    private static final String OSBP_ID_STR = "osbpId";
    /// ai识别成功时间
    private static final String LITTLE_PHASE_AI_RECOGNIZE_SUCCESS_TIME = "aiRecognizeSuccessTime";
    // 即将播放的mp3名称
    private static final String LITTLE_PHASE_MP3_NAME_STR = "littlePhaseMp3Name";
    // 拍摄图片名称的数组
    private static final String LITTLE_PHASE_IMAGE_NAME_ARRAY_STR = "littlePhaseImageNameArray";
    // 可修改识别结果的拍摄图片名称的数组
    private static final String LITTLE_PHASE_RECOGNIZE_FAILURE_IMAGE_NAME_ARRAY_STR = "recognizeFailureImageNameArray";
    // 作答答案
    private static final String LITTLE_PHASE_ANSWER_STR = "littlePhaseAnswer";

    // 是否提前通过环节
    private static final String PASSED_BY_MACHINE_STR = "passedByMachine";

    // PDF文件名称
    private static final String PDF_FILE_NAME_STR = "pdfFileName";

    // 产品码
    private static final String PRODUCT_CODE = "productCode";

    // 销售许可证图片地址
    private static final String SALES_LICENSE_URL = "salesLicenseUrl";

    // 签字方式
    private static final String REMOTE_SIGNATURE_METHOD_STR = "remoteSignatureMethod";
    /**
     * Each remote key has an offline twin backed by its own field and its own JSON entry, so both
     * modes are stored side by side in one object.
     */
    private static final String OFFLINE_SIGNATURE_METHOD_STR = "offlineSignatureMethod";
    // 签字类型
    private static final String REMOTE_SIGNATURE_TYPE_STR = "remoteSignatureType";
    private static final String OFFLINE_SIGNATURE_TYPE_STR = "offlineSignatureType";
    // 签字模式提示语
    private static final String REMOTE_SIGNATURE_PROMPT_STR = "remoteSignaturePrompt";
    private static final String OFFLINE_SIGNATURE_PROMPT_STR = "offlineSignaturePrompt";
    private static final String REMOTE_SIGNATURE_RISK_PROMPT_STR = "remoteSignatureRiskPrompt";
    private static final String OFFLINE_SIGNATURE_RISK_PROMPT_STR = "offlineSignatureRiskPrompt";
    // 签字对象
    private static final String REMOTE_SIGNATURE_OBJECT_STR = "remoteSignatureObject";
    private static final String OFFLINE_SIGNATURE_OBJECT_STR = "offlineSignatureObject";
    /**
     * In the JSON, the ID type entries are strings while the method, type and object entries are
     * ints, and json2ChildPhase reads them with optString and optInt to match.
     */
    private static final String REMOTE_NAME_STR = "remoteName";
    private static final String OFFLINE_NAME_STR = "offlineName";
    private static final String REMOTE_ID_NUM_STR = "remoteIdNum";
    private static final String OFFLINE_ID_NUM_STR = "offlineIdNum";
    private static final String REMOTE_ID_TYPE_STR = "remoteIdType";
    private static final String OFFLINE_ID_TYPE_STR = "offlineIdType";
    // 核身方式
    private static final String REMOTE_VERIFICATION_METHOD_STR = "remoteVerificationMethod";
    private static final String OFFLINE_VERIFICATION_METHOD_STR = "offlineVerificationMethod";
    /**
     * These keys hold idCardNum and idCardType. The plain "idCard" string is also used by
     * LITTLE_PHASE_CA_ID_NUM_STR below, so the two values meet in one JSON entry.
     */
    private static final String ID_CARD_STR = "idCard";
    private static final String ID_CARD_TYPE_STR = "idCardType";
    private static final String USER_ROLE_STR = "userRole";
    /**
     * After a round trip this entry drives isInsuredPersonAdult. A missing entry reads back as 0,
     * which does not count as adult.
     */
    private static final String LITTLE_PHASE_USER_AGE = "age";
    private static final String LITTLE_PHASE_NAME_STR = "name";
    private static final String IP_NO_STR = "ipno";

    /**
     * 投保申请人名称(身份证上的名称),用于投保人勾选为本人的场景下
     */
    private static final String LITTLE_PHASE_APPLICANT_NAME="applicantName";
    /**
     * 申请人证件类型
     */
    private static final String LITTLE_PHASE_APPLICANT_CARD_TYPE="applicantIdCardType";
    /**
     * 投保申请人证件号码(身份证号),用于投保人勾选为本人的场景下
     */
    private static final String LITTLE_PHASE_APPLICANT_CARD_NUMBER="applicantIdCard";


    //查看文件弹窗
    private static final String FILE_SHOW_STR = "filePopup";

    //CA接口信息
    private static final String LITTLE_PHASE_CA_ID_NUM_STR = "idCard";
    /**
     * The CA keys repeat the strings of ID_CARD_STR, LITTLE_PHASE_NAME_STR and the remote
     * signature method, type, prompt, risk prompt and object keys. In childPhase2JsonObject the
     * later CA put therefore replaces the value written earlier under the same key.
     * json2ChildPhase then reads that single entry into both the LittlePhase field and the
     * RemoteCAInfo field. Example: remoteSignatureMethod 2 with a CA signatureWay of 5 writes 5,
     * and both fields read back as 5.
     */
    private static final String LITTLE_PHASE_CA_NAME_STR = "name";
    private static final String LITTLE_PHASE_CA_SIGNATURE_RISK_PROMPT_STR = "remoteSignatureRiskPrompt";
    private static final String LITTLE_PHASE_CA_SIGNATURE_PROMPT_STR = "remoteSignaturePrompt";
    private static final String LITTLE_PHASE_CA_SIGNATURE_TARGET_STR = "remoteSignatureObject";
    private static final String LITTLE_PHASE_CA_SIGNATURE_TYPE_STR = "remoteSignatureType";
    private static final String LITTLE_PHASE_CA_SIGNATURE_WAY_STR = "remoteSignatureMethod";


    //存储远程双录查看文件的文件信息
    private static final String LITTLE_PHASE_FILE_INFO_STR = "littlePhaseFileInfo";
    /**
     * These keys live inside the nested littlePhaseFileInfo object, not at the top level. "total"
     * carries RemoteFileInfo's page count.
     */
    private static final String LITTLE_PHASE_FILE_INFO_TOTAL_STR = "total";
    private static final String LITTLE_PHASE_FILE_INFO_TITLE_STR = "title";
    private static final String LITTLE_PHASE_FILE_INFO_URL_STR = "url";
    private static final String LITTLE_PHASE_FILE_INFO_RESOLUTION_STR= "resolution";
    /**
     * The applicant fields are written under the applicant keys above and read back with optString
     * and optInt, so absent values return as "" and 0.
     */
    private String applicantName;
    private int applicantIdCardType;
    private String applicantIdCard;

    public static final int LITTLE_PHASE_ID_PHOTO_CODE_NEGATIVE = 1;
    public static final int LITTLE_PHASE_ID_PHOTO_CODE_POSITIVE = 2;

    // 其他证件类型
    public static final int LITTLE_PHASE_CARD_TYPE_CODE_OTHER = 3;

    // 未执行结果
    public static final int LITTLE_PHASE_RESULT_CODE_UNDO = 0;
    // 成功结果码
    public static final int LITTLE_PHASE_RESULT_CODE_POSITIVE = 1;
    // 失败结果码
    public static final int LITTLE_PHASE_RESULT_CODE_NEGATIVE = 2;
    //人工干预
    public static final int LITTLE_PHASE_RESULT_CODE_ARTIFICIAL = 3;

    // 机审通过结果码
    public static final int LITTLE_PHASE_PASSED_BY_MACHINE_RESULT_CODE_SUCCESS = 0;
    // 机审不通过结果码
    public static final int LITTLE_PHASE_PASSED_BY_MACHINE_RESULT_CODE_FAILED = 1;


    /**
     * 文件id
     */
    private String osbpId;
    /**
     * 题目id
     */
    private String oslpId;

    /**
     * 是否从机器那里提前得到结果
     * 0 通过
     * 1 未通过
     */
    private int passedByMachine;

    /**
     * tts开始播放时间
     */
    private int littlePhaseTtsBeginTime;

    /**
     * tts结束播放时间
     */
    private int littlePhaseTtsEndTime;

    /**
     * 拍照结果
     * 成功
     * 失败
     * 未执行结果
     */
    private int littlePhasePhotoResultCode;

    /**
     * 文字播放结束时间
     */
    private int littlePhaseTTsFinishTime;

    /**
     * 拍照保存的时间，单位：秒
     */
    private int littlePhasePhotoSaveTime;


    /**
     * ocr识别成功 当前秒数
     */
    private int aiRecognizeSuccessTime;


    /**
     * 存储小环节顺利走完时，所有应该成功拍摄的照片，可修改识别结果
     */
    private String recognizeFailureImageNameArray;

    /**
     * 拍照list 存储小环节顺利走完时，所有应该成功拍摄的照片，逗号分隔
     */
    private StringBuffer littlePhaseImageNameArray;

    private HashMap<String, Boolean> littlePhaseImageNameMap = new HashMap<>();


    /**
     * 是否是最后一个小环节
     * TRUE 是
     * FALSE 不是
     */
    private boolean isLastOne;

    /**
     * 码录合拍位置
     * 0 非码录合拍
     * 1 首个
     * 2 中间
     * 3 最后一个
     */
    private int merged;

    public int getLittlePhasePhotoSaveTime() {
        return littlePhasePhotoSaveTime;
    }

    /**
     * Returns this so it can sit in the json2ChildPhase chain, which fills it from
     * littlePhasePhotoSaveTime, or with 0 when that key is absent.
     */
    public LittlePhase setLittlePhasePhotoSaveTime(int littlePhasePhotoSaveTime) {
        this.littlePhasePhotoSaveTime = littlePhasePhotoSaveTime;
        return this;
    }

    /**
     * littlePhaseType holds these values as a plain int from 1 to 9, so code compares
     * getLittlePhaseType() with getValue(). The JSON carries the int, not the constant name.
     */
    public enum PHASE_TYPE {
        ASK(1),
        STATE(2),
        FILE_SHOW(3),
        CARD_SHOW(4),
        COMMON(5),
        RECOGNIZE(6),
        READ(7),
        SIGN(8),
        SIGN_SHOW(9);


        private final int value;

        PHASE_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * The constants carry values 1 to 5. The trailing comma before the semicolon in the constant
     * list is legal Java and adds no constant.
     */
    public enum ID_TYPE {


        ID_CARD_FRONT(1),
        ID_CARD_BACK(2),
        LICENSE_FRONT(3),
        LICENSE_BACK(4),
        LICENSE_ELEC(5),;


        private final int value;

        ID_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * 小环节开始时间
     */
    private int littlePhaseBeginTime;
    /**
     * 小环节结束时间
     */
    private int littlePhaseEndTime;
    /**
     * 结果码
     */
    private int littlePhaseResultCode;
    /**
     * 结果消息
     */
    private String littlePhaseResultMsg;
    /**
     * 小环节顺序码
     */
    private int littlePhaseNum;
    /**
     * 小环节类型
     */
    private int littlePhaseType;

    /**
     * Stored and serialised only as an int. A missing JSON entry reads back as 0.
     */
    private int littlePhaseFileType;

    /**
     * ID类型
     */
    private int idCardType;

    /**
     * 小环节标题
     */
    private String littlePhaseTitle;
    /**
     * 小环节TTS播放内容
     */
    private String littlePhaseTtsContent;
    /**
     * 作答小环节答案
     */
    private String littlePhaseAnswer;
    /**
     * 即将播放的mp3名称
     */
    private String littlePhaseMp3Name;
    /**
     * PDF文件名称
     */
    private String pdfFileName;
    /**
     * 证件识别拍照类型
     */
    private int littlePhaseIdCardType;

    /**
     * ocr识别开关
     */
    private int littlePhaseIdCardOcrSwitch;

    /**
     * Carried as an int under "userRole". It is 0 when absent from the JSON.
     */
    private int userRole;
    /**
     * 产品码
     */
    private String productCode;
    /**
     * 销售许可证图片地址
     */
    private String salesLicenseUrl;

    /**
     * 签字对象
     */
    private int remoteSignatureObject;
    /**
     * Each offline field mirrors the remote field above it with its own key, so setting one leaves
     * the other unchanged.
     */
    private int offlineSignatureObject;
    /**
     * 签字方式
     */
    private int remoteSignatureMethod;
    private int offlineSignatureMethod;
    /**
     * 签字类型
     */
    private int remoteSignatureType;
    private int offlineSignatureType;
    /**
     * 签字模式提示语
     */
    private String remoteSignaturePrompt;
    /**
     * The offline prompts are kept apart from the remote ones. Only the remote prompt keys are
     * shared with the CA entries.
     */
    private String offlineSignaturePrompt;
    /**
     * Its JSON entry is shared with RemoteCAInfo's risk prompt, so the value childPhase2JsonObject
     * writes there is the CA one.
     */
    private String remoteSignatureRiskPrompt;
    private String offlineSignatureRiskPrompt;
    /**
     *被签字人员姓名
     */
    private String remoteName;
    private String offlineName;
    /**
     *被签字人员证件号码
     */
    private String remoteIdNum;
    /**
     *被签字人员证件号码
     */
    private String offlineIdNum;
    /**
     *被签字人员证件类型
     */
    private String remoteIdType;
    /**
     *被签字人员证件类型
     */
    private String offlineIdType;
    /**
     * 身份核实方式
     */
    private int offlineVerificationMethod;
    /**
     * Both verification methods are ints with keys that no CA entry shares, so they round-trip
     * exactly as set.
     */
    private int remoteVerificationMethod;

    /**
     * Serialised under "idCard", the same key as the CA id number. After childPhase2JsonObject the
     * entry holds the CA value, and json2ChildPhase restores both fields from it.
     */
    private String idCardNum;

    /**
     * Serialised under "name", which is shared with the CA name in the same way as idCardNum.
     */
    private String name;

    /**
     * Written and read under the lowercase key "ipno" as a string; an absent entry reads back as
     * "".
     */
    private String ipNo;

    /**
     * isInsuredPersonAdult compares this against 18.
     */
    private int age;

    /**
     * 显示类型
     */
    private int fileShow;

    /**
     * Neither JSON method touches identityNum, so it resets to 0 on a round trip.
     */
    private int identityNum;

    /**
     * 远程双录查看文件所需的PDF文件信息
     * */
    private RemoteFileInfo remoteFileInfo;

    /**
     * 远程双录签字环节ca信息
     */
    private RemoteCAInfo remoteCAInfo;
    /** 除去换节点小环节，其他所有的小环节自增1 */
    private int littlePhaseSequence;
    /**
     * 当前小环节状态
     */
    private int littlePhaseStatus;
    /**
     * 小环节执行次数
     */
    private int executeTimes;


    /**
     * Starts the image name buffer empty so that addLittlePhaseImageNameToArray and
     * getLittlePhaseImageNameArray can call length and toString without a null check.
     */
    public LittlePhase() {
        littlePhaseImageNameArray = new StringBuffer();
    }

    /**
     * Copies each serialised field into a flat JSONObject, one put per key, and nests
     * RemoteFileInfo under littlePhaseFileInfo when it is present. remoteCAInfo must be non-null
     * because its getters are called directly. With a fresh LittlePhase that throws a
     * NullPointerException, which is not caught here. A JSONException from any put turns the whole
     * result into null, so callers must handle null rather than a partial object.
     */
    public static JSONObject childPhase2JsonObject(LittlePhase littlePhase) {
        try {
            // With Android's org.json, put with a null value removes the key. A null string such
            // as an unset title therefore leaves no entry, and json2ChildPhase reads it back as
            // "". A null CA string likewise removes the entry an earlier put made under the same
            // key.
            return new JSONObject()
                    .put(LITTLE_PHASE_BEGIN_TIME_STR, littlePhase.getLittlePhaseBeginTime())
                    .put(LITTLE_PHASE_END_TIME_STR, littlePhase.getLittlePhaseEndTime())
                    .put(LITTLE_PHASE_RESULT_CODE_STR, littlePhase.getLittlePhaseResultCode())
                    .put(LITTLE_PHASE_PHOTO_RESULT_CODE_STR, littlePhase.getLittlePhasePhotoResultCode())
                    .put(LITTLE_PHASE_RESULT_MSG_STR, littlePhase.getLittlePhaseResultMsg())
                    .put(LITTLE_PHASE_NUM_STR, littlePhase.getLittlePhaseNum())
                    .put(LITTLE_PHASE_TYPE_STR, littlePhase.getLittlePhaseType())
                    .put(LITTLE_PHASE_FILE_TYPE_STR, littlePhase.getLittlePhaseFileType())
                    .put(LITTLE_PHASE_ID_CARD_TYPE_STR, littlePhase.getLittlePhaseIdCardType())
                    .put(LITTLE_PHASE_ID_CARD_OCR_SWITCH_STR, littlePhase.getLittlePhaseIdCardOcrSwitch())
                    .put(LITTLE_PHASE_TITLE_STR, littlePhase.getLittlePhaseTitle())
                    .put(LITTLE_PHASE_TTS_CONTENT_STR, littlePhase.getLittlePhaseTtsContent())
                    .put(OSBP_ID_STR, littlePhase.getOsbpId())
                    .put(OSLP_ID_STR, littlePhase.getOslpId())
                    .put(LITTLE_PHASE_MP3_NAME_STR, littlePhase.getLittlePhaseMp3Name())
                    .put(LITTLE_PHASE_IMAGE_NAME_ARRAY_STR, littlePhase.getLittlePhaseImageNameArray())
                    .put(LITTLE_PHASE_RECOGNIZE_FAILURE_IMAGE_NAME_ARRAY_STR, littlePhase.getRecognizeFailureImageNameArray())
                    .put(LITTLE_PHASE_AI_RECOGNIZE_SUCCESS_TIME, littlePhase.getAiRecognizeSuccessTime())
                    .put(LITTLE_PHASE_ANSWER_STR, littlePhase.getLittlePhaseAnswer())
                    .put(LITTLE_PHASE_TTS_BEGIN_TIME_STR, littlePhase.getLittlePhaseTtsBeginTime())
                    .put(LITTLE_PHASE_TTS_END_TIME_STR, littlePhase.getLittlePhaseTtsEndTime())
                    .put(LITTLE_PHASE_PHOTO_SAVE_TIME_STR, littlePhase.getLittlePhasePhotoSaveTime())
                    .put(LITTLE_PHASE_TTS_FINISH_TIME_STR, littlePhase.getLittlePhaseTTsFinishTime())
                    .put(PASSED_BY_MACHINE_STR, littlePhase.isPassedByMachine())
                    .put(PDF_FILE_NAME_STR, littlePhase.getPdfFileName())
                    .put(PRODUCT_CODE, littlePhase.getProductCode())
                    .put(SALES_LICENSE_URL, littlePhase.getSalesLicenseUrl())
                    .put(REMOTE_SIGNATURE_METHOD_STR, littlePhase.getRemoteSignatureMethod())
                    .put(OFFLINE_SIGNATURE_METHOD_STR, littlePhase.getOfflineSignatureMethod())
                    .put(REMOTE_SIGNATURE_TYPE_STR, littlePhase.getRemoteSignatureType())
                    .put(OFFLINE_SIGNATURE_TYPE_STR, littlePhase.getOfflineSignatureType())
                    .put(REMOTE_SIGNATURE_PROMPT_STR, littlePhase.getRemoteSignaturePrompt())
                    .put(OFFLINE_SIGNATURE_PROMPT_STR, littlePhase.getOfflineSignaturePrompt())
                    .put(REMOTE_SIGNATURE_RISK_PROMPT_STR, littlePhase.getRemoteSignatureRiskPrompt())
                    .put(OFFLINE_SIGNATURE_RISK_PROMPT_STR, littlePhase.getOfflineSignatureRiskPrompt())
                    .put(REMOTE_SIGNATURE_OBJECT_STR, littlePhase.getRemoteSignatureObject())
                    .put(OFFLINE_SIGNATURE_OBJECT_STR, littlePhase.getOfflineSignatureObject())
                    .put(REMOTE_NAME_STR, littlePhase.getRemoteName())
                    .put(OFFLINE_NAME_STR, littlePhase.getOfflineName())
                    .put(REMOTE_ID_NUM_STR, littlePhase.getRemoteIdNum())
                    .put(OFFLINE_ID_NUM_STR, littlePhase.getOfflineIdNum())
                    .put(REMOTE_ID_TYPE_STR, littlePhase.getRemoteIdType())
                    .put(OFFLINE_ID_TYPE_STR, littlePhase.getOfflineIdType())
                    .put(REMOTE_VERIFICATION_METHOD_STR, littlePhase.getRemoteVerificationMethod())
                    .put(OFFLINE_VERIFICATION_METHOD_STR, littlePhase.getOfflineVerificationMethod())
                    .put(ID_CARD_STR, littlePhase.getIdCardNum())
                    .put(ID_CARD_TYPE_STR, littlePhase.getIdCardType())
                    .put(USER_ROLE_STR, littlePhase.getUserRole())
                    .put(LITTLE_PHASE_NAME_STR, littlePhase.getName())
                    .put(LITTLE_PHASE_USER_AGE, littlePhase.getAge())
                    .put(IP_NO_STR, littlePhase.getIpNo())
                    .put(LITTLE_PHASE_APPLICANT_NAME,littlePhase.getApplicantName())
                    .put(LITTLE_PHASE_APPLICANT_CARD_TYPE,littlePhase.getApplicantIdCardType())
                    .put(LITTLE_PHASE_APPLICANT_CARD_NUMBER,littlePhase.getApplicantIdCard())
                    .put(FILE_SHOW_STR,littlePhase.getFileShow())
                    .put(LITTLE_PHASE_CA_ID_NUM_STR,littlePhase.getRemoteCAInfo().getIdNum())
                    .put(LITTLE_PHASE_CA_NAME_STR,littlePhase.getRemoteCAInfo().getName())
                    .put(LITTLE_PHASE_CA_SIGNATURE_RISK_PROMPT_STR,littlePhase.getRemoteCAInfo().getSignatureRiskPrompt())
                    .put(LITTLE_PHASE_CA_SIGNATURE_PROMPT_STR,littlePhase.getRemoteCAInfo().getSignaturePrompt())
                    .put(LITTLE_PHASE_CA_SIGNATURE_TARGET_STR,littlePhase.getRemoteCAInfo().getSignatureTarget())
                    .put(LITTLE_PHASE_CA_SIGNATURE_TYPE_STR,littlePhase.getRemoteCAInfo().getSignatureType())
                    .put(LITTLE_PHASE_CA_SIGNATURE_WAY_STR,littlePhase.getRemoteCAInfo().getSignatureWay())
                    .put(LITTLE_PHASE_FILE_INFO_STR,littlePhase.getRemoteFileInfo()==null
                                                    ?null
                                                    :new JSONObject()
                                                    .put(LITTLE_PHASE_FILE_INFO_URL_STR,littlePhase.getRemoteFileInfo().getUrl())
                                                    .put(LITTLE_PHASE_FILE_INFO_TOTAL_STR,littlePhase.getRemoteFileInfo().getTotalPages())
                                                    .put(LITTLE_PHASE_FILE_INFO_TITLE_STR,littlePhase.getRemoteFileInfo().getTitle())
                                                    .put(LITTLE_PHASE_FILE_INFO_RESOLUTION_STR,littlePhase.getRemoteFileInfo().getResolution()));

        } catch (JSONException e) {
            // The partly built object is discarded and nothing is logged. The caller only sees
            // null.
            return null;
        }
    }

    /**
     * Parses jsonStr and fills a new LittlePhase through one setter chain. It uses optInt and
     * optString, so a missing key becomes 0 or "" instead of failing. filePopup is the exception:
     * getInt throws JSONException when that key is absent or cannot be read as an int. Text from
     * childPhase2JsonObject always carries filePopup, since getFileShow returns an int.
     */
    public static LittlePhase json2ChildPhase(String jsonStr) throws JSONException {

        // Throws JSONException when jsonStr does not parse as a JSON object.
        JSONObject jsonObject = new JSONObject(jsonStr);

        // optJSONObject yields null when the key is missing or holds something other than an
        // object. remoteFileInfo then stays null, matching the writing side, where a null
        // remoteFileInfo produces no entry.
        JSONObject infoObj = jsonObject.optJSONObject(LITTLE_PHASE_FILE_INFO_STR);

        // The stored image names, already comma-joined, pass through
        // addLittlePhaseImageNameToArray. Because the new buffer is empty, "a.jpg,b.jpg" is
        // appended whole, and "" leaves the buffer empty. RemoteCAInfo is created even when no CA
        // keys are present, so a LittlePhase read here can go straight back into
        // childPhase2JsonObject.
        return new LittlePhase()
                .setLittlePhaseBeginTime(jsonObject.optInt(LITTLE_PHASE_BEGIN_TIME_STR))
                .setLittlePhaseEndTime(jsonObject.optInt(LITTLE_PHASE_END_TIME_STR))
                .setLittlePhaseResultCode(jsonObject.optInt(LITTLE_PHASE_RESULT_CODE_STR))
                .setLittlePhasePhotoResultCode(jsonObject.optInt(LITTLE_PHASE_PHOTO_RESULT_CODE_STR))
                .setLittlePhaseResultMsg(jsonObject.optString(LITTLE_PHASE_RESULT_MSG_STR))
                .setLittlePhaseNum(jsonObject.optInt(LITTLE_PHASE_NUM_STR))
                .setLittlePhaseType(jsonObject.optInt(LITTLE_PHASE_TYPE_STR))
                .setLittlePhaseFileType(jsonObject.optInt(LITTLE_PHASE_FILE_TYPE_STR))
                .setLittlePhaseIdCardType(jsonObject.optInt(LITTLE_PHASE_ID_CARD_TYPE_STR))
                .setLittlePhaseIdCardOcrSwitch(jsonObject.optInt(LITTLE_PHASE_ID_CARD_OCR_SWITCH_STR))
                .setLittlePhaseTitle(jsonObject.optString(LITTLE_PHASE_TITLE_STR))
                .setLittlePhaseTtsContent(jsonObject.optString(LITTLE_PHASE_TTS_CONTENT_STR))
                .setOsbpId(jsonObject.optString(OSBP_ID_STR))
                .setOslpId(jsonObject.optString(OSLP_ID_STR))
                .setLittlePhaseMp3Name(jsonObject.optString(LITTLE_PHASE_MP3_NAME_STR))
                .addLittlePhaseImageNameToArray(jsonObject.optString(LITTLE_PHASE_IMAGE_NAME_ARRAY_STR))
                .setRecognizeFailureImageNameArray(jsonObject.optString(LITTLE_PHASE_RECOGNIZE_FAILURE_IMAGE_NAME_ARRAY_STR))
                .setAiRecognizeSuccessTime(jsonObject.optInt(LITTLE_PHASE_AI_RECOGNIZE_SUCCESS_TIME))
                .setLittlePhaseAnswer(jsonObject.optString(LITTLE_PHASE_ANSWER_STR))
                .setLittlePhaseTTsFinishTime(jsonObject.optInt(LITTLE_PHASE_TTS_FINISH_TIME_STR))
                .setLittlePhaseTtsBeginTime(jsonObject.optInt(LITTLE_PHASE_TTS_BEGIN_TIME_STR))
                .setLittlePhaseTtsEndTime(jsonObject.optInt(LITTLE_PHASE_TTS_END_TIME_STR))
                .setLittlePhasePhotoSaveTime(jsonObject.optInt(LITTLE_PHASE_PHOTO_SAVE_TIME_STR))
                .setPassedByMachine(jsonObject.optInt(PASSED_BY_MACHINE_STR))
                .setPdfFileName(jsonObject.optString(PDF_FILE_NAME_STR))
                .setProductCode(jsonObject.optString(PRODUCT_CODE))
                .setSalesLicenseUrl(jsonObject.optString(SALES_LICENSE_URL))
                .setRemoteSignatureMethod(jsonObject.optInt(REMOTE_SIGNATURE_METHOD_STR))
                .setOfflineSignatureMethod(jsonObject.optInt(OFFLINE_SIGNATURE_METHOD_STR))
                .setRemoteSignatureType(jsonObject.optInt(REMOTE_SIGNATURE_TYPE_STR))
                .setOfflineSignatureType(jsonObject.optInt(OFFLINE_SIGNATURE_TYPE_STR))
                .setRemoteSignaturePrompt(jsonObject.optString(REMOTE_SIGNATURE_PROMPT_STR))
                .setOfflineSignaturePrompt(jsonObject.optString(OFFLINE_SIGNATURE_PROMPT_STR))
                .setRemoteSignatureRiskPrompt(jsonObject.optString(REMOTE_SIGNATURE_RISK_PROMPT_STR))
                .setOfflineSignatureRiskPrompt(jsonObject.optString(OFFLINE_SIGNATURE_RISK_PROMPT_STR))
                .setRemoteSignatureObject(jsonObject.optInt(REMOTE_SIGNATURE_OBJECT_STR))
                .setOfflineSignatureObject(jsonObject.optInt(OFFLINE_SIGNATURE_OBJECT_STR))
                .setRemoteName(jsonObject.optString(REMOTE_NAME_STR))
                .setOfflineName(jsonObject.optString(OFFLINE_NAME_STR))
                .setRemoteIdNum(jsonObject.optString(REMOTE_ID_NUM_STR))
                .setOfflineIdNum(jsonObject.optString(OFFLINE_ID_NUM_STR))
                .setRemoteIdType(jsonObject.optString(REMOTE_ID_TYPE_STR))
                .setOfflineIdType(jsonObject.optString(OFFLINE_ID_TYPE_STR))
                .setRemoteVerificationMethod(jsonObject.optInt(REMOTE_VERIFICATION_METHOD_STR))
                .setOfflineVerificationMethod(jsonObject.optInt(OFFLINE_VERIFICATION_METHOD_STR))
                .setIdCardNum(jsonObject.optString(ID_CARD_STR))
                .setIdCardType(jsonObject.optInt(ID_CARD_TYPE_STR))
                .setUserRole(jsonObject.optInt(USER_ROLE_STR))
                .setAge(jsonObject.optInt(LITTLE_PHASE_USER_AGE))
                .setName(jsonObject.optString(LITTLE_PHASE_NAME_STR))
                .setIpNo(jsonObject.optString(IP_NO_STR))
                .setApplicantName(jsonObject.optString(LITTLE_PHASE_APPLICANT_NAME))
                .setApplicantIdCardType(jsonObject.optInt(LITTLE_PHASE_APPLICANT_CARD_TYPE))
                .setApplicantIdCard(jsonObject.optString(LITTLE_PHASE_APPLICANT_CARD_NUMBER))
                .setFileShow(jsonObject.getInt(FILE_SHOW_STR))
                .setRemoteCAInfo(new RemoteCAInfo()
                        .setIdNum(jsonObject.optString(LITTLE_PHASE_CA_ID_NUM_STR))
                        .setName(jsonObject.optString(LITTLE_PHASE_CA_NAME_STR))
                        .setSignaturePrompt(jsonObject.optString(LITTLE_PHASE_CA_SIGNATURE_PROMPT_STR))
                        .setSignatureRiskPrompt(jsonObject.optString(LITTLE_PHASE_CA_SIGNATURE_RISK_PROMPT_STR))
                        .setSignatureTarget(jsonObject.optInt(LITTLE_PHASE_CA_SIGNATURE_TARGET_STR))
                        .setSignatureType(jsonObject.optInt(LITTLE_PHASE_CA_SIGNATURE_TYPE_STR))
                        .setSignatureWay(jsonObject.optInt(LITTLE_PHASE_CA_SIGNATURE_WAY_STR)))
                .setRemoteFileInfo(infoObj==null
                                   ?null
                                   :new RemoteFileInfo()
                                   .setTitle(infoObj.optString(LITTLE_PHASE_FILE_INFO_TITLE_STR))
                                   .setUrl(infoObj.optString(LITTLE_PHASE_FILE_INFO_URL_STR))
                                   .setTotalPages(infoObj.optInt(LITTLE_PHASE_FILE_INFO_TOTAL_STR))
                                   .setResolution(infoObj.optString(LITTLE_PHASE_FILE_INFO_RESOLUTION_STR)));
    }

    /**
     * 拼接小环节拍照结果
     *
     * @param imageName 图片名称
     */
    public LittlePhase addLittlePhaseImageNameToArray(String imageName) {

        // TextUtils.isEmpty covers both null and "", so the "" that optString returns for a
        // missing key changes nothing.
        if (TextUtils.isEmpty(imageName)) {
            return this;
        }

        // The first name goes in without a leading comma, so separators appear only between names.
        if (littlePhaseImageNameArray.length() == 0) {
            littlePhaseImageNameArray.append(imageName);
        } else {
            // The duplicate check compares whole comma-separated names. With "ba.jpg" already
            // stored, "a.jpg" is not present and is appended.
            if (!("," + littlePhaseImageNameArray + ",").contains("," + imageName + ",")) {
                // Example: with the buffer "a.jpg,b.jpg", adding "b.jpg" finds ",b.jpg," in
                // ",a.jpg,b.jpg," and is skipped. Adding "c.jpg" yields "a.jpg,b.jpg,c.jpg".
                littlePhaseImageNameArray.append(",").append(imageName);
            }
        }
        // Returns this in every case, including the skipped ones, so a chain of setters continues.
        return this;

    }

    /**
     * An age never set, or missing from the JSON, is 0, so this stays false until setAge stores 18
     * or more.
     */
    public boolean isInsuredPersonAdult() {
        return age >= 18;
    }


    public int getAge() {
        return age;
    }

    public LittlePhase setAge(int age) {
        this.age = age;
        return this;
    }

    public int getAiRecognizeSuccessTime() {
        return aiRecognizeSuccessTime;
    }

    public LittlePhase setAiRecognizeSuccessTime(int aiRecognizeSuccessTime) {
        this.aiRecognizeSuccessTime = aiRecognizeSuccessTime;
        return this;
    }

    public String getApplicantIdCard() {
        return applicantIdCard;
    }

    public LittlePhase setApplicantIdCard(String applicantIdCard) {
        this.applicantIdCard = applicantIdCard;
        return this;
    }

    public int getApplicantIdCardType() {
        return applicantIdCardType;
    }

    public LittlePhase setApplicantIdCardType(int applicantIdCardType) {
        this.applicantIdCardType = applicantIdCardType;
        return this;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public LittlePhase setApplicantName(String applicantName) {
        this.applicantName = applicantName;
        return this;
    }

    /**
     * executeTimes is not serialised, so it is 0 in any object built by json2ChildPhase.
     */
    public int getExecuteTimes() {
        return executeTimes;
    }

    public LittlePhase setExecuteTimes(int executeTimes) {
        this.executeTimes = executeTimes;
        return this;
    }

    /**
     * Only the value 1 counts as showing the file popup. 0, 2 or any other value reads as false.
     */
    public boolean isFileShow() {
        return fileShow==1;
    }

    public int getFileShow() {
        return fileShow;
    }

    public LittlePhase setFileShow(int fileShow) {
        this.fileShow = fileShow;
        return this;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public LittlePhase setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
        return this;
    }

    public int getIdCardType() {
        return idCardType;
    }

    /**
     * idCardType is a separate field from littlePhaseIdCardType with its own JSON key. Nothing
     * here keeps the two in step.
     */
    public LittlePhase setIdCardType(int idCardType) {
        this.idCardType = idCardType;
        return this;
    }

    public int getIdentityNum() {
        return identityNum;
    }

    public LittlePhase setIdentityNum(int identityNum) {
        this.identityNum = identityNum;
        return this;
    }

    public String getIpNo() {
        return ipNo;
    }

    public LittlePhase setIpNo(String ipNo) {
        this.ipNo = ipNo;
        return this;
    }

    public String getLittlePhaseAnswer() {
        return littlePhaseAnswer;
    }

    public LittlePhase setLittlePhaseAnswer(String littlePhaseAnswer) {
        this.littlePhaseAnswer = littlePhaseAnswer;
        return this;
    }

    public int getLittlePhaseBeginTime() {
        return littlePhaseBeginTime;
    }

    public LittlePhase setLittlePhaseBeginTime(int littlePhaseBeginTime) {
        this.littlePhaseBeginTime = littlePhaseBeginTime;
        return this;
    }

    public int getLittlePhaseEndTime() {
        return littlePhaseEndTime;
    }

    public LittlePhase setLittlePhaseEndTime(int littlePhaseEndTime) {
        this.littlePhaseEndTime = littlePhaseEndTime;
        return this;
    }

    public int getLittlePhaseFileType() {
        return littlePhaseFileType;
    }

    public LittlePhase setLittlePhaseFileType(int littlePhaseFileType) {
        this.littlePhaseFileType = littlePhaseFileType;
        return this;
    }

    public int getLittlePhaseIdCardOcrSwitch() {
        return littlePhaseIdCardOcrSwitch;
    }

    public LittlePhase setLittlePhaseIdCardOcrSwitch(int littlePhaseIdCardOcrSwitch) {
        this.littlePhaseIdCardOcrSwitch = littlePhaseIdCardOcrSwitch;
        return this;
    }

    public int getLittlePhaseIdCardType() {
        return littlePhaseIdCardType;
    }

    public LittlePhase setLittlePhaseIdCardType(int littlePhaseIdCardType) {
        this.littlePhaseIdCardType = littlePhaseIdCardType;
        return this;
    }

    public String getLittlePhaseMp3Name() {
        return littlePhaseMp3Name;
    }

    public LittlePhase setLittlePhaseMp3Name(String littlePhaseMp3Name) {
        this.littlePhaseMp3Name = littlePhaseMp3Name;
        return this;
    }

    public int getLittlePhaseNum() {
        return littlePhaseNum;
    }

    public LittlePhase setLittlePhaseNum(int littlePhaseNum) {
        this.littlePhaseNum = littlePhaseNum;
        return this;
    }

    public int getLittlePhasePhotoResultCode() {
        return littlePhasePhotoResultCode;
    }

    public LittlePhase setLittlePhasePhotoResultCode(int littlePhasePhotoResultCode) {
        this.littlePhasePhotoResultCode = littlePhasePhotoResultCode;
        return this;
    }

    /**
     * Starts at 0, which equals LITTLE_PHASE_RESULT_CODE_UNDO. A fresh phase, or one read from
     * JSON without this key, therefore reads as not yet run.
     */
    public int getLittlePhaseResultCode() {
        return littlePhaseResultCode;
    }

    /**
     * Accepts any int. The declared codes are 0 to 3, from LITTLE_PHASE_RESULT_CODE_UNDO to
     * LITTLE_PHASE_RESULT_CODE_ARTIFICIAL, and no range check is made.
     */
    public LittlePhase setLittlePhaseResultCode(int littlePhaseResultCode) {
        // Every call is logged before the value is stored, repeats of the same code included. This
        // also happens while json2ChildPhase rebuilds an object.
        CLog.e("202203141500","当前插入结果：" + littlePhaseResultCode);
        this.littlePhaseResultCode = littlePhaseResultCode;
        return this;
    }

    public String getLittlePhaseResultMsg() {
        return littlePhaseResultMsg;
    }

    /**
     * A null set here is written as no entry, and optString returns "" for a missing key, so it
     * comes back as "" after a round trip.
     */
    public LittlePhase setLittlePhaseResultMsg(String littlePhaseResultMsg) {
        this.littlePhaseResultMsg = littlePhaseResultMsg;
        return this;
    }

    /**
     * littlePhaseStatus is held in memory only and resets to 0 after a JSON round trip.
     */
    public int getLittlePhaseStatus() {
        return littlePhaseStatus;
    }

    public LittlePhase setLittlePhaseStatus(int littlePhaseStatus) {
        this.littlePhaseStatus = littlePhaseStatus;
        return this;
    }

    public int getLittlePhaseTTsFinishTime() {
        return littlePhaseTTsFinishTime;
    }

    public LittlePhase setLittlePhaseTTsFinishTime(int littlePhaseTTsFinishTime) {
        this.littlePhaseTTsFinishTime = littlePhaseTTsFinishTime;
        return this;
    }

    public String getLittlePhaseTitle() {
        return littlePhaseTitle;
    }

    public LittlePhase setLittlePhaseTitle(String littlePhaseTitle) {
        this.littlePhaseTitle = littlePhaseTitle;
        return this;
    }

    public int getLittlePhaseTtsBeginTime() {
        return littlePhaseTtsBeginTime;
    }

    public LittlePhase setLittlePhaseTtsBeginTime(int littlePhaseTtsBeginTime) {
        this.littlePhaseTtsBeginTime = littlePhaseTtsBeginTime;
        return this;
    }

    public String getLittlePhaseTtsContent() {
        return littlePhaseTtsContent;
    }

    public LittlePhase setLittlePhaseTtsContent(String littlePhaseTtsContent) {
        this.littlePhaseTtsContent = littlePhaseTtsContent;
        return this;
    }

    public int getLittlePhaseTtsEndTime() {
        return littlePhaseTtsEndTime;
    }

    public LittlePhase setLittlePhaseTtsEndTime(int littlePhaseTtsEndTime) {
        this.littlePhaseTtsEndTime = littlePhaseTtsEndTime;
        return this;
    }

    public int getLittlePhaseType() {
        return littlePhaseType;
    }

    public LittlePhase setLittlePhaseType(int littlePhaseType) {
        this.littlePhaseType = littlePhaseType;
        return this;
    }

    public String getName() {
        return name;
    }

    public LittlePhase setName(String name) {
        this.name = name;
        return this;
    }

    public String getOfflineIdNum() {
        return offlineIdNum;
    }

    public LittlePhase setOfflineIdNum(String offlineIdNum) {
        this.offlineIdNum = offlineIdNum;
        return this;
    }

    public String getOfflineIdType() {
        // An empty type, or one that was never set, reads as "1".
        return TextUtils.isEmpty(offlineIdType)?"1":offlineIdType;
    }

    /**
     * Stores the raw value. Only the getter applies the "1" fallback, so childPhase2JsonObject,
     * which calls the getter, writes "1" for an empty or unset type.
     */
    public LittlePhase setOfflineIdType(String offlineIdType) {
        this.offlineIdType = offlineIdType;
        return this;
    }

    public String getOfflineName() {
        return offlineName;
    }

    public LittlePhase setOfflineName(String offlineName) {
        this.offlineName = offlineName;
        return this;
    }

    public int getOfflineSignatureMethod() {
        return offlineSignatureMethod;
    }

    public LittlePhase setOfflineSignatureMethod(int offlineSignatureMethod) {
        this.offlineSignatureMethod = offlineSignatureMethod;
        return this;
    }

    public int getOfflineSignatureObject() {
        return offlineSignatureObject;
    }

    public LittlePhase setOfflineSignatureObject(int offlineSignatureObject) {
        this.offlineSignatureObject = offlineSignatureObject;
        return this;
    }

    public String getOfflineSignaturePrompt() {
        return offlineSignaturePrompt;
    }

    public LittlePhase setOfflineSignaturePrompt(String offlineSignaturePrompt) {
        this.offlineSignaturePrompt = offlineSignaturePrompt;
        return this;
    }

    public String getOfflineSignatureRiskPrompt() {
        return offlineSignatureRiskPrompt;
    }

    public LittlePhase setOfflineSignatureRiskPrompt(String offlineSignatureRiskPrompt) {
        this.offlineSignatureRiskPrompt = offlineSignatureRiskPrompt;
        return this;
    }

    public int getOfflineSignatureType() {
        return offlineSignatureType;
    }

    public LittlePhase setOfflineSignatureType(int offlineSignatureType) {
        this.offlineSignatureType = offlineSignatureType;
        return this;
    }

    public int getOfflineVerificationMethod() {
        return offlineVerificationMethod;
    }

    public LittlePhase setOfflineVerificationMethod(int offlineVerificationMethod) {
        this.offlineVerificationMethod = offlineVerificationMethod;
        return this;
    }

    public String getOsbpId() {
        return osbpId;
    }

    public LittlePhase setOsbpId(String osbpId) {
        this.osbpId = osbpId;
        return this;
    }

    public String getOslpId() {
        return oslpId;
    }

    public LittlePhase setOslpId(String oslpId) {
        this.oslpId = oslpId;
        return this;
    }

    /**
     * Despite the boolean-style name, this returns the int code: 0
     * (LITTLE_PHASE_PASSED_BY_MACHINE_RESULT_CODE_SUCCESS) or 1 (the failed code). Fields start at
     * 0 and optInt defaults to 0, so an unset value reads as the success code.
     */
    public int isPassedByMachine() {
        return passedByMachine;
    }

    /**
     * No range check is made, so values other than 0 and 1 are kept as given.
     */
    public LittlePhase setPassedByMachine(int passedByMachine) {
        // Logs the incoming value on every call, including the call json2ChildPhase makes while
        // rebuilding.
        CLog.e("202203102153", passedByMachine);
        this.passedByMachine = passedByMachine;
        return this;
    }

    public String getPdfFileName() {
        return pdfFileName;
    }

    public LittlePhase setPdfFileName(String pdfFileName) {
        this.pdfFileName = pdfFileName;
        return this;
    }

    public String getProductCode() {
        return productCode;
    }

    public LittlePhase setProductCode(String productCode) {
        this.productCode = productCode;
        return this;
    }

    public String getRecognizeFailureImageNameArray() {
        return recognizeFailureImageNameArray;
    }

    /**
     * Stores the comma-joined string as given, without the duplicate check that
     * addLittlePhaseImageNameToArray applies to the other image list.
     */
    public LittlePhase setRecognizeFailureImageNameArray(String recognizeFailureImageNameArray) {
        this.recognizeFailureImageNameArray = recognizeFailureImageNameArray;
        return this;
    }

    /**
     * 以逗号拼接图片名称列表
     */
    public LittlePhase setRecognizeFailureImageNameArray(List<String> imageNameList) {
        // Joins the list with commas and no trailing separator: ["a.jpg","b.jpg","c.jpg"] gives
        // "a.jpg,b.jpg,c.jpg", one element gives just that name, and an empty list gives "".
        // Duplicates are kept. A null list throws NullPointerException at size(). A bare null
        // argument does not compile, because it matches both overloads.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < imageNameList.size(); i++) {
            builder.append(imageNameList.get(i));
            // The comma is skipped only after the last index, which keeps separators strictly
            // between elements.
            if (i != imageNameList.size() - 1) {
                builder.append(",");
            }
        }
        // Replaces any earlier value rather than adding to it.
        recognizeFailureImageNameArray = builder.toString();
        return this;
    }

    /**
     * Null on a fresh LittlePhase until setRemoteCAInfo runs. json2ChildPhase always sets it.
     */
    public RemoteCAInfo getRemoteCAInfo() {
        return remoteCAInfo;
    }

    /**
     * The object is kept by reference, so later changes to it show up in this phase's next JSON.
     */
    public LittlePhase setRemoteCAInfo(RemoteCAInfo remoteCAInfo) {
        this.remoteCAInfo = remoteCAInfo;
        return this;
    }

    /**
     * Null when no file info was set or the JSON had no littlePhaseFileInfo object.
     * childPhase2JsonObject tests for that null before nesting.
     */
    public RemoteFileInfo getRemoteFileInfo() {
        return remoteFileInfo;
    }

    public LittlePhase setRemoteFileInfo(RemoteFileInfo remoteFileInfo) {
        this.remoteFileInfo = remoteFileInfo;
        return this;
    }

    public String getRemoteIdNum() {
        return remoteIdNum;
    }

    public LittlePhase setRemoteIdNum(String remoteIdNum) {
        this.remoteIdNum = remoteIdNum;
        return this;
    }

    public String getRemoteIdType() {
        // Same rule as getOfflineIdType: "" or a field that was never set reads as "1".
        return TextUtils.isEmpty(remoteIdType)?"1":remoteIdType;
    }

    /**
     * As with the offline setter, the raw value is stored and the JSON receives getRemoteIdType's
     * result, so an empty type is serialised as "1".
     */
    public LittlePhase setRemoteIdType(String remoteIdType) {
        this.remoteIdType = remoteIdType;
        return this;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public LittlePhase setRemoteName(String remoteName) {
        this.remoteName = remoteName;
        return this;
    }

    public int getRemoteSignatureMethod() {
        return remoteSignatureMethod;
    }

    public LittlePhase setRemoteSignatureMethod(int remoteSignatureMethod) {
        this.remoteSignatureMethod = remoteSignatureMethod;
        return this;
    }

    public int getRemoteSignatureObject() {
        return remoteSignatureObject;
    }

    public LittlePhase setRemoteSignatureObject(int remoteSignatureObject) {
        this.remoteSignatureObject = remoteSignatureObject;
        return this;
    }

    public String getRemoteSignaturePrompt() {
        return remoteSignaturePrompt;
    }

    public LittlePhase setRemoteSignaturePrompt(String remoteSignaturePrompt) {
        this.remoteSignaturePrompt = remoteSignaturePrompt;
        return this;
    }

    public String getRemoteSignatureRiskPrompt() {
        return remoteSignatureRiskPrompt;
    }

    public LittlePhase setRemoteSignatureRiskPrompt(String remoteSignatureRiskPrompt) {
        this.remoteSignatureRiskPrompt = remoteSignatureRiskPrompt;
        return this;
    }

    public int getRemoteSignatureType() {
        return remoteSignatureType;
    }

    public LittlePhase setRemoteSignatureType(int remoteSignatureType) {
        this.remoteSignatureType = remoteSignatureType;
        return this;
    }

    public int getRemoteVerificationMethod() {
        return remoteVerificationMethod;
    }

    public LittlePhase setRemoteVerificationMethod(int remoteVerificationMethod) {
        this.remoteVerificationMethod = remoteVerificationMethod;
        return this;
    }

    public String getSalesLicenseUrl() {
        return salesLicenseUrl;
    }

    public LittlePhase setSalesLicenseUrl(String salesLicenseUrl) {
        this.salesLicenseUrl = salesLicenseUrl;
        return this;
    }

    public int getUserRole() {
        return userRole;
    }

    public LittlePhase setUserRole(int userRole) {
        this.userRole = userRole;
        return this;
    }

    /**
     * Swaps in a fresh buffer, dropping every name gathered by addLittlePhaseImageNameToArray.
     * recognizeFailureImageNameArray is left as it was.
     */
    public void resetLittlePhaseImageNameArray() {
        littlePhaseImageNameArray = new StringBuffer();
    }

    /**
     * Returns a String snapshot of the buffer. Names added later do not change a string already
     * returned.
     */
    public String getLittlePhaseImageNameArray() {
        return littlePhaseImageNameArray.toString();
    }

    /**
     * Stays on the same sequence for the last sub-step and otherwise moves one forward: sequence 4
     * gives 5, or 4 when isLastOne is true. isLastOne and littlePhaseSequence are not in the JSON,
     * so both must be set again on an object read by json2ChildPhase.
     */
    public int getNextPhaseSequence() {

        return isLastOne ? littlePhaseSequence : (littlePhaseSequence + 1);
    }

    public boolean isLastOne() {
        return isLastOne;
    }

    public LittlePhase setLastOne(boolean lastOne) {
        isLastOne = lastOne;
        return this;
    }

    /**
     * Clamps at 0 instead of going below it: sequence 3 gives 2, and sequence 0 gives 0.
     */
    public int getPreviousPhaseSequence() {
        return littlePhaseSequence == 0 ? littlePhaseSequence : (littlePhaseSequence - 1);
    }

    public int getLittlePhaseSequence() {
        return littlePhaseSequence;
    }

    public LittlePhase setLittlePhaseSequence(int littlePhaseSequence) {
        this.littlePhaseSequence = littlePhaseSequence;
        return this;
    }

    /**
     * The four checks test merged against 0, 1, 2 and 3. A value outside that range, which
     * setMerged accepts, makes all four false.
     */
    public boolean isNonMergedPhase() {
        return merged == 0;
    }
    public boolean isFirstMergedPhase() {
        return merged == 1;
    }
    public boolean isMiddleMergedPhase() {
        return merged == 2;
    }
    public boolean isLastMergedPhase() {
        return merged == 3;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained. The merged position is not
     * written to the JSON.
     */
    public void setMerged(int merged) {
        this.merged = merged;
    }
}
