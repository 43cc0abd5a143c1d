/*
 * Models one major stage of a recording script: its timing, status, supplementary-recording flags
 * and an ordered list of LittlePhase steps. json2BigPhase builds a stage from JSON and takes its
 * position and identity numbers from its arguments; bigPhase2JsonObject writes the stage and its
 * steps back out. Callers advance by sequence code through getNextPhaseSequence. isLastOne is
 * neither read nor written by the JSON methods, so whoever assembles the stage list must set it.
 */
package com.galravo.module_base.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 大环节：一组按顺序执行的小环节及其录制状态。顺序码与在列表中的下标一致(从 0 开始)，
 * json2BigPhase 建立小环节列表时为每个小环节设置顺序码、识别号、执行次数与初始状态。
 */
public class BigPhase implements Serializable {
    // 大环节顺序码
    private static final String BIG_PHASE_SEQUENCE_STR = "bigPhaseSequence";
    // 大环节开始时间
    private static final String BIG_PHASE_BEGIN_TIME_STR = "bigPhaseBeginTime";
    // 大环节结束时间
    private static final String BIG_PHASE_END_TIME_STR = "bigPhaseEndTime";
    // 大环节状态
    private static final String BIG_PHASE_STATUS_STR = "bigPhaseStatus";
    // 是否需要质检补录
    private static final String IS_ADDITIONAL_RECORD_STR = "isAdditionalRecord";
    // 整改标识
    private static final String RECTIFY_FLAG_STR = "rectifyFlag";
    // 小环节列表
    private static final String LITTLE_PHASE_LIST_STR = "littlePhaseList";

    /**
     * 环节状态：未执行
     */
    private static final int PHASE_STATUS_UNDO = 11;

    /**
     * 大环节顺序码，即在大环节列表中的下标
     */
    private int bigPhaseSequence;
    /**
     * 大环节开始时间，单位：秒
     */
    private int bigPhaseBeginTime;
    /**
     * 大环节结束时间，单位：秒
     */
    private int bigPhaseEndTime;
    /**
     * 大环节状态：11 未执行，13 已完成
     */
    private int bigPhaseStatus;
    /**
     * 是否需要质检补录
     */
    private boolean isAdditionalRecord;
    /**
     * 整改标识：1 表示本次为质检补录
     */
    private int rectifyFlag;
    /**
     * 是否是最后一个大环节
     */
    private boolean isLastOne;
    /**
     * 小环节列表，下标与小环节顺序码一致
     */
    private List<LittlePhase> littlePhaseList = new ArrayList<>();

    /**
     * 解析一个大环节。顺序码取 bigPhaseSequence 参数(列表下标)，不取 JSON 中的值；小环节按数组顺序编号，
     * 识别号从 firstIdentityNum 起依次加 1，执行次数为 1，状态为未执行(11)，最后一个小环节标记为 isLastOne。
     * 小环节按 LittlePhase.json2ChildPhase 解析，缺少 filePopup 时抛出 JSONException。
     */
    public static BigPhase json2BigPhase(String jsonStr, int bigPhaseSequence, int firstIdentityNum) throws JSONException {
        // Malformed text throws JSONException to the caller, unlike bigPhase2JsonObject, which
        // turns errors into null.
        JSONObject jsonObject = new JSONObject(jsonStr);
        // Status is forced to 11 whatever the JSON holds, so a saved stage parsed again reads as
        // not executed; missing times and flags read as 0 or false.
        BigPhase bigPhase = new BigPhase()
                .setBigPhaseSequence(bigPhaseSequence)
                .setBigPhaseBeginTime(jsonObject.optInt(BIG_PHASE_BEGIN_TIME_STR))
                .setBigPhaseEndTime(jsonObject.optInt(BIG_PHASE_END_TIME_STR))
                .setBigPhaseStatus(PHASE_STATUS_UNDO)
                .setAdditionalRecord(jsonObject.optBoolean(IS_ADDITIONAL_RECORD_STR))
                .setRectifyFlag(jsonObject.optInt(RECTIFY_FLAG_STR));

        // A missing or non-array littlePhaseList leaves the step list empty instead of failing; an
        // array element that is not an object makes getJSONObject throw.
        JSONArray littlePhaseArray = jsonObject.optJSONArray(LITTLE_PHASE_LIST_STR);
        if (littlePhaseArray != null) {
            for (int i = 0; i < littlePhaseArray.length(); i++) {
                // Overwrites the sequence, identity number, execute count and status that
                // json2ChildPhase read. Example: firstIdentityNum 20 and three elements give
                // sequences 0, 1, 2 and identity numbers 20, 21, 22, and only index 2 is marked
                // last; the next stage needs to start at 23 to keep the numbers distinct.
                LittlePhase littlePhase = LittlePhase.json2ChildPhase(littlePhaseArray.getJSONObject(i).toString())
                        .setLittlePhaseSequence(i)
                        .setIdentityNum(firstIdentityNum + i)
                        .setExecuteTimes(1)
                        .setLittlePhaseStatus(PHASE_STATUS_UNDO)
                        .setLastOne(i == littlePhaseArray.length() - 1);
                // Added straight to the field, since no list setter exists; list order equals
                // array order and so matches the sequence codes.
                bigPhase.littlePhaseList.add(littlePhase);
            }
        }
        return bigPhase;
    }

    /**
     * 生成 json2BigPhase 能读回的 JSON 对象，小环节用 LittlePhase.childPhase2JsonObject 写出。
     */
    public static JSONObject bigPhase2JsonObject(BigPhase bigPhase) {
        // Any JSONException makes the whole result null, so callers must check before using it.
        try {
            JSONArray littlePhaseArray = new JSONArray();
            // Steps are written in list order, which json2BigPhase relies on when it renumbers
            // them on the way back in.
            for (LittlePhase littlePhase : bigPhase.getLittlePhaseList()) {
                littlePhaseArray.put(LittlePhase.childPhase2JsonObject(littlePhase));
            }
            // Sequence and status are written even though json2BigPhase reads neither back, and
            // isLastOne is not written at all.
            return new JSONObject()
                    .put(BIG_PHASE_SEQUENCE_STR, bigPhase.getBigPhaseSequence())
                    .put(BIG_PHASE_BEGIN_TIME_STR, bigPhase.getBigPhaseBeginTime())
                    .put(BIG_PHASE_END_TIME_STR, bigPhase.getBigPhaseEndTime())
                    .put(BIG_PHASE_STATUS_STR, bigPhase.getBigPhaseStatus())
                    .put(IS_ADDITIONAL_RECORD_STR, bigPhase.isAdditionalRecord())
                    .put(RECTIFY_FLAG_STR, bigPhase.getRectifyFlag())
                    .put(LITTLE_PHASE_LIST_STR, littlePhaseArray);
        } catch (JSONException e) {
            return null;
        }
    }

    public int getBigPhaseSequence() {
        return bigPhaseSequence;
    }

    public BigPhase setBigPhaseSequence(int bigPhaseSequence) {
        this.bigPhaseSequence = bigPhaseSequence;
        return this;
    }

    /**
     * 最后一个大环节返回自身顺序码，其余返回下一个大环节的顺序码。
     */
    public int getNextPhaseSequence() {
        // Example with three stages: stage 1 gives 2, and the final stage 2, marked last, also
        // gives 2, so advancing past the end stays on the last stage.
        return isLastOne ? bigPhaseSequence : (bigPhaseSequence + 1);
    }

    public int getBigPhaseBeginTime() {
        return bigPhaseBeginTime;
    }

    public BigPhase setBigPhaseBeginTime(int bigPhaseBeginTime) {
        this.bigPhaseBeginTime = bigPhaseBeginTime;
        return this;
    }

    public int getBigPhaseEndTime() {
        return bigPhaseEndTime;
    }

    public BigPhase setBigPhaseEndTime(int bigPhaseEndTime) {
        this.bigPhaseEndTime = bigPhaseEndTime;
        return this;
    }

    public int getBigPhaseStatus() {
        return bigPhaseStatus;
    }

    public BigPhase setBigPhaseStatus(int bigPhaseStatus) {
        this.bigPhaseStatus = bigPhaseStatus;
        return this;
    }

    public boolean isAdditionalRecord() {
        return isAdditionalRecord;
    }

    public BigPhase setAdditionalRecord(boolean additionalRecord) {
        isAdditionalRecord = additionalRecord;
        return this;
    }

    public int getRectifyFlag() {
        return rectifyFlag;
    }

    public BigPhase setRectifyFlag(int rectifyFlag) {
        this.rectifyFlag = rectifyFlag;
        return this;
    }

    public boolean isLastOne() {
        return isLastOne;
    }

    public BigPhase setLastOne(boolean lastOne) {
        isLastOne = lastOne;
        return this;
    }

    /**
     * Returns the live list, not a copy; changes made through it alter this stage.
     */
    public List<LittlePhase> getLittlePhaseList() {
        return littlePhaseList;
    }
}
