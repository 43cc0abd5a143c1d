/*
 * Represents one recording session and round-trips it through org.json. json2Video builds a Video
 * from a JSON string and hands each entry of the big phase array to BigPhase.json2BigPhase.
 * video2JsonObject writes every field back under the same keys and hands each phase to
 * BigPhase.bigPhase2JsonObject. Both methods share the key constants, so changing a key changes
 * reading and writing together. json2Video appends phases in the order of the source array.
 */
package com.galravo.module_base.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次录制的视频：环节配置(大环节列表)与录制信息。json2Video 读取服务端下发的环节内容或本地视频文件，
 * video2JsonObject 写回同样的键，录制结束后由客户端补充结束时间、大小、质检结果等。
 * setter 返回 this，可链式调用。
 */
public class Video implements Serializable {
    // 订单记录id
    private static final String ORDER_RECORD_ID_STR = "orderRecordId";
    // 视频序号
    private static final String VIDEO_INDEX_STR = "videoIndex";
    // 视频时长，单位：秒
    private static final String VIDEO_DURATION_STR = "videoDuration";
    // 视频开始录制时间，单位：毫秒
    private static final String VIDEO_BEGIN_TIME_STR = "videoBeginTime";
    // 视频结束录制时间，单位：毫秒
    private static final String VIDEO_END_TIME_STR = "videoEndTime";
    // 视频是否录制完成
    private static final String VIDEO_COMPLETED_STR = "videoCompleted";
    // 视频大小，单位：M
    private static final String VIDEO_SIZE_STR = "videoSize";
    // 录制中质检结果
    private static final String AI_AUDIT_RESULT_STR = "aiAuditResult";
    // 同框检测结果列表
    private static final String DOUBLE_FACE_DETECTION_LIST_STR = "doubleFaceDetectionList";
    // 是否开启TTS播报
    private static final String IS_TTS_OPENED_STR = "isTtsOpened";
    // 是否首次录制
    private static final String IS_FIRST_RECORD_STR = "isFirstRecord";
    // 是否驳回后重录
    private static final String IS_REJECTED_2_RE_RECORD_STR = "isRejected2ReRecord";
    // 是否远程视频
    private static final String IS_REMOTE_VIDEO_STR = "isRemoteVideo";
    // 远程房间记录id
    private static final String RCI_ID_STR = "rciId";
    // 远程视频a端裁剪开始时间
    private static final String A_START_TIME_STR = "aStartTime";
    // 远程视频b端裁剪开始时间
    private static final String B_START_TIME_STR = "bStartTime";
    // 投保人是否为自己投保
    private static final String IS_BUYING_FOR_SELF_STR = "isBuyingForSelf";
    // 大环节列表
    private static final String BIG_PHASE_LIST_STR = "bigPhaseList";

    private long orderRecordId;
    private long videoIndex;
    private long videoDuration;
    private long videoBeginTime;
    private long videoEndTime;
    private boolean videoCompleted;
    private String videoSize;
    /**
     * 录制中质检结果：1 全部通过，2 有环节未通过
     */
    private int aiAuditResult;
    /**
     * Null when the source JSON has no such array, empty when it has an empty one;
     * video2JsonObject keeps the difference by omitting the key for null.
     */
    private List<String> doubleFaceDetectionList;
    /**
     * Has no setter, so within this class it is set only by json2Video; the same holds for
     * isBuyingForSelf.
     */
    private boolean isTtsOpened;
    private boolean isFirstRecord;
    private boolean isRejected2ReRecord;
    private boolean isRemoteVideo;
    private int rciId;
    /**
     * aStartTime and bStartTime are plain ints read with optInt, so absent values become 0.
     */
    private int aStartTime;
    private int bStartTime;
    private boolean isBuyingForSelf;
    /**
     * 大环节列表，下标与大环节顺序码一致
     */
    private List<BigPhase> bigPhaseList = new ArrayList<>();

    /**
     * 解析视频 JSON。大环节按数组顺序编号(从 0 开始)，小环节的识别号 identityNum 在整个视频内从 1 起依次递增，
     * 最后一个大环节标记为 isLastOne。任一环节解析失败(例如小环节缺少 filePopup)或不是 JSON 对象时返回 null。
     */
    public static Video json2Video(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Video video = new Video();
            // Absent keys do not fail: optLong, optInt and optBoolean give 0 or false, and
            // optString gives an empty string, so a missing videoSize reads as empty text rather
            // than null.
            video.orderRecordId = jsonObject.optLong(ORDER_RECORD_ID_STR);
            video.videoIndex = jsonObject.optLong(VIDEO_INDEX_STR);
            video.videoDuration = jsonObject.optLong(VIDEO_DURATION_STR);
            video.videoBeginTime = jsonObject.optLong(VIDEO_BEGIN_TIME_STR);
            video.videoEndTime = jsonObject.optLong(VIDEO_END_TIME_STR);
            video.videoCompleted = jsonObject.optBoolean(VIDEO_COMPLETED_STR);
            video.videoSize = jsonObject.optString(VIDEO_SIZE_STR);
            video.aiAuditResult = jsonObject.optInt(AI_AUDIT_RESULT_STR);
            video.isTtsOpened = jsonObject.optBoolean(IS_TTS_OPENED_STR);
            video.isFirstRecord = jsonObject.optBoolean(IS_FIRST_RECORD_STR);
            video.isRejected2ReRecord = jsonObject.optBoolean(IS_REJECTED_2_RE_RECORD_STR);
            video.isRemoteVideo = jsonObject.optBoolean(IS_REMOTE_VIDEO_STR);
            video.rciId = jsonObject.optInt(RCI_ID_STR);
            video.aStartTime = jsonObject.optInt(A_START_TIME_STR);
            video.bStartTime = jsonObject.optInt(B_START_TIME_STR);
            video.isBuyingForSelf = jsonObject.optBoolean(IS_BUYING_FOR_SELF_STR);

            JSONArray faceArray = jsonObject.optJSONArray(DOUBLE_FACE_DETECTION_LIST_STR);
            // The list is created only when the key holds an array; each element is read with
            // optString, so numbers or booleans in it are kept as their text.
            if (faceArray != null) {
                List<String> doubleFaceDetectionList = new ArrayList<>();
                for (int i = 0; i < faceArray.length(); i++) {
                    doubleFaceDetectionList.add(faceArray.optString(i));
                }
                video.doubleFaceDetectionList = doubleFaceDetectionList;
            }

            JSONArray bigPhaseArray = jsonObject.optJSONArray(BIG_PHASE_LIST_STR);
            // A missing array leaves bigPhaseList as the empty list it was created with, not null.
            if (bigPhaseArray != null) {
                // 小环节识别号从 1 开始，0 留给"没有当前小环节"
                int identityNum = 1;
                for (int i = 0; i < bigPhaseArray.length(); i++) {
                    // getJSONObject throws for a non-object element, which ends the whole parse
                    // with null. The element is turned back into text because json2BigPhase takes
                    // a string, together with its order index i and the first identity number for
                    // its small phases.
                    BigPhase bigPhase = BigPhase.json2BigPhase(bigPhaseArray.getJSONObject(i).toString(), i, identityNum);
                    // With three entries only index 2 is marked last; a single entry is both the
                    // first and the last.
                    bigPhase.setLastOne(i == bigPhaseArray.length() - 1);
                    // Advancing by the small-phase count keeps numbers unique across big phases:
                    // with sizes 3 and 2, the first phase starts at 1, the second at 4, and the
                    // counter ends at 6.
                    identityNum += bigPhase.getLittlePhaseList().size();
                    video.bigPhaseList.add(bigPhase);
                }
            }
            // Since every scalar has a default, input of {} yields a video with zeros, false
            // flags, empty videoSize, a null face list and no phases.
            return video;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 生成 json2Video 能读回的 JSON 对象，大环节与小环节的录制结果一并写出。
     */
    public static JSONObject video2JsonObject(Video video) {
        try {
            // Phases are serialized first, in list order, so the output array matches the indices
            // json2Video assigns when it reads them back.
            JSONArray bigPhaseArray = new JSONArray();
            for (BigPhase bigPhase : video.getBigPhaseList()) {
                bigPhaseArray.put(BigPhase.bigPhase2JsonObject(bigPhase));
            }
            // JSONObject.put with a null value leaves the key out, so a null videoSize comes back
            // from json2Video as an empty string and a null face list stays null. A non-null face
            // list is wrapped in a new JSONArray built from its elements.
            return new JSONObject()
                    .put(ORDER_RECORD_ID_STR, video.getOrderRecordId())
                    .put(VIDEO_INDEX_STR, video.getVideoIndex())
                    .put(VIDEO_DURATION_STR, video.getVideoDuration())
                    .put(VIDEO_BEGIN_TIME_STR, video.getVideoBeginTime())
                    .put(VIDEO_END_TIME_STR, video.getVideoEndTime())
                    .put(VIDEO_COMPLETED_STR, video.isVideoCompleted())
                    .put(VIDEO_SIZE_STR, video.getVideoSize())
                    .put(AI_AUDIT_RESULT_STR, video.getAiAuditResult())
                    .put(DOUBLE_FACE_DETECTION_LIST_STR, video.getDoubleFaceDetectionList() == null ? null : new JSONArray(video.getDoubleFaceDetectionList()))
                    .put(IS_TTS_OPENED_STR, video.isTtsOpened())
                    .put(IS_FIRST_RECORD_STR, video.isFirstRecord())
                    .put(IS_REJECTED_2_RE_RECORD_STR, video.isRejected2ReRecord())
                    .put(IS_REMOTE_VIDEO_STR, video.isRemoteVideo())
                    .put(RCI_ID_STR, video.getRciId())
                    .put(A_START_TIME_STR, video.getaStartTime())
                    .put(B_START_TIME_STR, video.getbStartTime())
                    .put(IS_BUYING_FOR_SELF_STR, video.isBuyingForSelf())
                    .put(BIG_PHASE_LIST_STR, bigPhaseArray);
        } catch (JSONException e) {
            // Callers get null rather than an exception when a value is rejected, so they must
            // check the result before use.
            return null;
        }
    }

    public long getOrderRecordId() {
        return orderRecordId;
    }

    public Video setOrderRecordId(long orderRecordId) {
        this.orderRecordId = orderRecordId;
        return this;
    }

    public long getVideoIndex() {
        return videoIndex;
    }

    public Video setVideoIndex(long videoIndex) {
        this.videoIndex = videoIndex;
        return this;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public Video setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
        return this;
    }

    public long getVideoBeginTime() {
        return videoBeginTime;
    }

    public Video setVideoBeginTime(long videoBeginTime) {
        this.videoBeginTime = videoBeginTime;
        return this;
    }

    public long getVideoEndTime() {
        return videoEndTime;
    }

    public Video setVideoEndTime(long videoEndTime) {
        this.videoEndTime = videoEndTime;
        return this;
    }

    public boolean isVideoCompleted() {
        return videoCompleted;
    }

    public Video setVideoCompleted(boolean videoCompleted) {
        this.videoCompleted = videoCompleted;
        return this;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public Video setVideoSize(String videoSize) {
        this.videoSize = videoSize;
        return this;
    }

    public int getAiAuditResult() {
        return aiAuditResult;
    }

    public Video setAiAuditResult(int aiAuditResult) {
        this.aiAuditResult = aiAuditResult;
        return this;
    }

    public List<String> getDoubleFaceDetectionList() {
        return doubleFaceDetectionList;
    }

    public Video setDoubleFaceDetectionList(List<String> doubleFaceDetectionList) {
        this.doubleFaceDetectionList = doubleFaceDetectionList;
        return this;
    }

    public boolean isTtsOpened() {
        return isTtsOpened;
    }

    public boolean isFirstRecord() {
        return isFirstRecord;
    }

    public Video setFirstRecord(boolean firstRecord) {
        isFirstRecord = firstRecord;
        return this;
    }

    public boolean isRejected2ReRecord() {
        return isRejected2ReRecord;
    }

    public Video setRejected2ReRecord(boolean rejected2ReRecord) {
        isRejected2ReRecord = rejected2ReRecord;
        return this;
    }

    public boolean isRemoteVideo() {
        return isRemoteVideo;
    }

    public Video setRemoteVideo(boolean remoteVideo) {
        isRemoteVideo = remoteVideo;
        return this;
    }

    public int getRciId() {
        return rciId;
    }

    public Video setRciId(int rciId) {
        this.rciId = rciId;
        return this;
    }

    public int getaStartTime() {
        return aStartTime;
    }

    public Video setaStartTime(int aStartTime) {
        this.aStartTime = aStartTime;
        return this;
    }

    public int getbStartTime() {
        return bStartTime;
    }

    public Video setbStartTime(int bStartTime) {
        this.bStartTime = bStartTime;
        return this;
    }

    public boolean isBuyingForSelf() {
        return isBuyingForSelf;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove phases change this video
     * and what video2JsonObject writes.
     */
    public List<BigPhase> getBigPhaseList() {
        return bigPhaseList;
    }
}
