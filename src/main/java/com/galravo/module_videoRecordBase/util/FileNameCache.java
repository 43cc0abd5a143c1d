/*
 * Builds the .jpg file names for photos taken during one recording by joining a type prefix and
 * its parameters with underscores. It keeps two lists: every normal name generated in this
 * recording, without duplicates, and the failed-recognition names of the current little phase.
 * Normal names are repeatable, so the same arguments always give the same name; the CA names are
 * the exception, each taking the next value of its own counter. Failure names take the next value
 * of one shared counter. Call reset when a recording starts, and resetFailureNameIndex after each
 * little phase's failure list has been read.
 */
package com.galravo.module_videoRecordBase.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次录制中各环节图片的文件命名。
 * put...InList 生成文件名并记入本次录制的列表；get...InList 只取名字不记录。
 * 识别失败的图片另记一个列表，按小环节取出后 resetFailureNameIndex 重新计数。
 */
public class FileNameCache {

    private static final String UNDERLINE = "_";
    private static final String SUFFIX = ".jpg";
    private static final String FAILURE = "Failure";

    private static final String ID_CARD_FRONT_PHOTO = "idCardFrontPhoto";
    private static final String ID_CARD_BACK_PHOTO = "idCardBackPhoto";
    private static final String FACE_PHOTO = "facePhoto";
    private static final String AGENT_LICENSE_FRONT_PHOTO = "agentLicenseFrontPhoto";
    private static final String AGENT_LICENSE_BACK_PHOTO = "agentLicenseBackPhoto";
    private static final String ELEC_LICENSE_PHOTO = "elecLicensePhoto";
    private static final String FILE_SHOW_SCREEN_SHOT_PHOTO = "fileShowScreenShotPhoto";
    private static final String FILE_SHOW_PHOTO = "fileShowPhoto";
    private static final String SIGN_SHOW_SCREEN_SHOT_PHOTO = "signShowScreenShotPhoto";
    private static final String CA_OF_SIGNATURE_PHOTO = "caOfSignaturePhoto";
    private static final String CA_OF_COMMENT_PHOTO = "caOfCommentPhoto";

    /**
     * 本次录制生成的图片名
     */
    private final List<String> photoNameList = new ArrayList<>();
    /**
     * 当前小环节识别失败的图片名
     */
    private final List<String> recognizePhotoFailureNameList = new ArrayList<>();
    /**
     * One counter is shared by all six failure kinds, so a face failure that follows an ID card
     * failure in the same phase gets index 2.
     */
    private int failureNameIndex = 0;
    /**
     * Each CA counter stays 0 until its first put, so the first CA names end in _1.
     */
    private int caOfSignatureIndex = 0;
    private int caOfCommentIndex = 0;

    /**
     * 新的一次录制开始时清空
     */
    public void reset() {
        photoNameList.clear();
        recognizePhotoFailureNameList.clear();
        // The failure and CA counters restart too, so numbering in a new recording begins again at
        // 1.
        failureNameIndex = 0;
        caOfSignatureIndex = 0;
        caOfCommentIndex = 0;
    }

    private String put(String name) {
        // A name already recorded is returned without being added again; retaking
        // idCardFrontPhoto_123_1_2.jpg keeps a single entry.
        if (!photoNameList.contains(name)) {
            photoNameList.add(name);
        }
        return name;
    }

    private String putFailure(String prefix) {
        // The increment comes first, so the first failure of a phase gets number 1:
        // putFacePhotoFailureNameInList("123") gives facePhoto_123_Failure_1.jpg.
        failureNameIndex++;
        String name = prefix + FAILURE + UNDERLINE + failureNameIndex + SUFFIX;
        // Failure names go only into the failure list, never into photoNameList, and they are not
        // deduplicated.
        recognizePhotoFailureNameList.add(name);
        return name;
    }

    private static String flag(boolean result) {
        // Encodes each check result as "1" for true and "0" for false inside failure names.
        return result ? "1" : "0";
    }

    //---------------------------------------身份证、人脸----------------------------------------

    public String getIdCardFrontPhotoNameInList(String idCardNum, int userRole, int executeTimes) {
        // Example: idCardNum "123", userRole 1 and executeTimes 2 give
        // idCardFrontPhoto_123_1_2.jpg. This method only builds the name; the put variant also
        // records it.
        return ID_CARD_FRONT_PHOTO + UNDERLINE + idCardNum + UNDERLINE + userRole + UNDERLINE + executeTimes + SUFFIX;
    }

    public String putIdCardFrontPhotoNameInList(String idCardNum, int userRole, int executeTimes) {
        return put(getIdCardFrontPhotoNameInList(idCardNum, userRole, executeTimes));
    }

    public String putIdCardBackPhotoNameInList(String idCardNum, int executeTimes) {
        // Unlike the front photo, the back photo name carries no user role:
        // idCardBackPhoto_123_2.jpg for executeTimes 2.
        return put(ID_CARD_BACK_PHOTO + UNDERLINE + idCardNum + UNDERLINE + executeTimes + SUFFIX);
    }

    public String putFacePhotoNameInList(String idCardNum, int executeTimes) {
        return put(FACE_PHOTO + UNDERLINE + idCardNum + UNDERLINE + executeTimes + SUFFIX);
    }

    //---------------------------------------执业证、电子执业证----------------------------------------

    public String putAgentLicenseFrontPhotoNameInList(int executeTimes) {
        return put(AGENT_LICENSE_FRONT_PHOTO + UNDERLINE + executeTimes + SUFFIX);
    }

    public String putAgentLicenseBackPhotoNameInList(int executeTimes) {
        return put(AGENT_LICENSE_BACK_PHOTO + UNDERLINE + executeTimes + SUFFIX);
    }

    public String putElecLicensePhotoNameInList(int bigPhaseSequence, int littlePhaseSequence, int executeTimes) {
        // Phase sequences keep phases apart: big phase 2, little phase 3 and executeTimes 1 give
        // elecLicensePhoto_2_3_1.jpg.
        return put(ELEC_LICENSE_PHOTO + UNDERLINE + bigPhaseSequence + UNDERLINE + littlePhaseSequence + UNDERLINE + executeTimes + SUFFIX);
    }

    //---------------------------------------文件展示、签字展示截屏----------------------------------------

    public String putFileShowScreenShotPhotoNameInList(int bigPhaseSequence, int littlePhaseSequence, int executeTimes) {
        return put(FILE_SHOW_SCREEN_SHOT_PHOTO + UNDERLINE + bigPhaseSequence + UNDERLINE + littlePhaseSequence + UNDERLINE + executeTimes + SUFFIX);
    }

    public String putSignShowScreenShotPhotoNameInList(int identityNum, int executeTimes) {
        // Here identityNum takes the place of the phase sequences: identityNum 4 with executeTimes
        // 1 gives signShowScreenShotPhoto_4_1.jpg.
        return put(SIGN_SHOW_SCREEN_SHOT_PHOTO + UNDERLINE + identityNum + UNDERLINE + executeTimes + SUFFIX);
    }

    //---------------------------------------CA签名、抄录----------------------------------------

    public String putCaOfSignaturePhotoNameInList() {
        // The counter increments before use, so the names run caOfSignaturePhoto_1.jpg,
        // caOfSignaturePhoto_2.jpg, and so on, never repeating until reset.
        caOfSignatureIndex++;
        return put(CA_OF_SIGNATURE_PHOTO + UNDERLINE + caOfSignatureIndex + SUFFIX);
    }

    public String putCaOfCommentPhotoNameInList() {
        caOfCommentIndex++;
        return put(CA_OF_COMMENT_PHOTO + UNDERLINE + caOfCommentIndex + SUFFIX);
    }

    //---------------------------------------识别失败----------------------------------------

    /**
     * @param typeResult    类型是否识别正确
     * @param clearlyResult 是否清晰
     */
    public String putIdCardFrontPhotoFailureNameInList(String idCardNum, boolean typeResult, boolean clearlyResult) {
        // The prefix ends with an underscore before "Failure". idCardNum "123" with the type
        // correct and the image unclear gives idCardFrontPhoto_123_1_0_Failure_1.jpg when it is
        // the phase's first failure.
        return putFailure(ID_CARD_FRONT_PHOTO + UNDERLINE + idCardNum + UNDERLINE + flag(typeResult) + UNDERLINE + flag(clearlyResult) + UNDERLINE);
    }

    public String putIdCardBackPhotoFailureNameInList(String idCardNum, boolean typeResult, boolean clearlyResult) {
        return putFailure(ID_CARD_BACK_PHOTO + UNDERLINE + idCardNum + UNDERLINE + flag(typeResult) + UNDERLINE + flag(clearlyResult) + UNDERLINE);
    }

    public String putAgentLicenseFrontPhotoFailureNameInList(boolean typeResult, boolean clearlyResult) {
        return putFailure(AGENT_LICENSE_FRONT_PHOTO + UNDERLINE + flag(typeResult) + UNDERLINE + flag(clearlyResult) + UNDERLINE);
    }

    public String putAgentLicenseBackPhotoFailureNameInList(boolean typeResult, boolean clearlyResult) {
        return putFailure(AGENT_LICENSE_BACK_PHOTO + UNDERLINE + flag(typeResult) + UNDERLINE + flag(clearlyResult) + UNDERLINE);
    }

    public String putFileShowPhotoFailureNameInList(int bigPhaseSequence, int littlePhaseSequence, boolean typeResult, boolean clearlyResult) {
        return putFailure(FILE_SHOW_PHOTO + UNDERLINE + bigPhaseSequence + UNDERLINE + littlePhaseSequence + UNDERLINE + flag(typeResult) + UNDERLINE + flag(clearlyResult) + UNDERLINE);
    }

    public String putFacePhotoFailureNameInList(String idCardNum) {
        // Face failures carry no result flags, only the ID number, e.g.
        // facePhoto_123_Failure_3.jpg as the phase's third failure.
        return putFailure(FACE_PHOTO + UNDERLINE + idCardNum + UNDERLINE);
    }

    /**
     * 当前小环节识别失败的图片名（副本）
     */
    public List<String> getRecognizePhotoFailureNameList() {
        // Returns a copy, so a later resetFailureNameIndex does not empty a list the caller still
        // holds.
        return new ArrayList<>(recognizePhotoFailureNameList);
    }

    /**
     * 小环节结束后清空失败图片名并重新计数
     */
    public void resetFailureNameIndex() {
        // After this the counter restarts, so the next phase's first failure is again
        // _Failure_1.jpg, reusing names from earlier phases; photoNameList is left untouched.
        failureNameIndex = 0;
        recognizePhotoFailureNameList.clear();
    }
}
