// Stand-in for the project's Tencent TRTC wrapper (rtc2): builds and reads the group text messages of the remote room.
package com.galravo.rtc2.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间群消息的格式："msg" 开头的类型名，后接 JSON 对象，如
 * msgStartPhase{"identityNum":3,"bigPhase":1,"littlePhase":2}。
 * 键：identityNum 小环节识别号，bigPhase/littlePhase 从 1 起的环节序号，其余见各方法。
 * 代理人端发出的消息由其他端原样回发表示收到(角色信息请求除外，其他端回复自己的 msgRoleInfo)。
 * 只由其他端发出的消息：msgFilePageScroll、msgRadioBtnState{"checked":bool}、msgShowAgreeBtn、msgShowPdfFile、
 * msgHidePdfFile、msgTransferController{"msg":"..."}、msgSignResultSuccess、msgSignResultFailure。
 */
public final class MsgFactory {

    public static final String MSG_ROLE_INFO = "msgRoleInfo";
    public static final String MSG_START_RECORD = "msgStartRecord";
    public static final String MSG_STOP_RECORD = "msgStopRecord";
    public static final String MSG_PHASE = "msgPhase";
    public static final String MSG_END_PHASE = "msgEndPhase";
    public static final String MSG_START_PHASE = "msgStartPhase";
    public static final String MSG_STOP_PHASE = "msgStopPhase";
    public static final String MSG_SHOW_CONFIRM = "msgShowConfirm";
    public static final String MSG_SIGNATURE_PARAMS = "msgSignatureParams";
    public static final String MSG_SIGN_PDF_DOWNLOAD = "msgSignPdfDownload";
    public static final String MSG_AI_RESULT_SYNCHRONIZE = "msgAiResultSynchronize";
    public static final String MSG_PHASE_RESTART_FACE_PAIR = "msgPhaseRestartFacePair";
    public static final String MSG_PHASE_SHOW_ASR_ANSWER = "msgPhaseShowAsrAnswer";
    public static final String MSG_JUMP_TO_PAGE = "msgJumpToPage";
    public static final String MSG_PDF_SCROLL = "msgPdfScroll";
    public static final String MSG_FILE_PAGE_SCROLL = "msgFilePageScroll";
    public static final String MSG_RADIO_BTN_STATE = "msgRadioBtnState";
    public static final String MSG_SHOW_AGREE_BTN = "msgShowAgreeBtn";
    public static final String MSG_SHOW_PDF_FILE = "msgShowPdfFile";
    public static final String MSG_HIDE_PDF_FILE = "msgHidePdfFile";
    public static final String MSG_TRANSFER_CONTROLLER = "msgTransferController";
    public static final String MSG_SIGN_RESULT_SUCCESS = "msgSignResultSuccess";
    public static final String MSG_SIGN_RESULT_FAILURE = "msgSignResultFailure";

    private static final String IDENTITY_NUM = "identityNum";
    private static final String BIG_PHASE = "bigPhase";
    private static final String LITTLE_PHASE = "littlePhase";

    private MsgFactory() {
    }

    //region 创建
    public static String createMsgRoleInfo(int identityNum, int roleType, String userName, String address) {
        return create(MSG_ROLE_INFO, identityNum, "role", roleType, "userName", userName, "address", address);
    }

    public static String createMsgWhenStartRecord(int identityNum) {
        return create(MSG_START_RECORD, identityNum);
    }

    public static String createMsgWhenStopRecord(int identityNum) {
        return create(MSG_STOP_RECORD, identityNum);
    }

    public static String createMsgWhenJumpToSpecifiedPhase(int identityNum, int bigPhase, int littlePhase) {
        return create(MSG_PHASE, identityNum, BIG_PHASE, bigPhase, LITTLE_PHASE, littlePhase);
    }

    public static String createMsgWhenJumpToEndPhase(int identityNum) {
        return create(MSG_END_PHASE, identityNum);
    }

    public static String createMsgStartPhase(int identityNum, int bigPhase, int littlePhase) {
        return create(MSG_START_PHASE, identityNum, BIG_PHASE, bigPhase, LITTLE_PHASE, littlePhase);
    }

    public static String createMsgStopPhase(int identityNum, int bigPhase, int littlePhase) {
        return create(MSG_STOP_PHASE, identityNum, BIG_PHASE, bigPhase, LITTLE_PHASE, littlePhase);
    }

    public static String createMsgShowConfirm(int identityNum, int bigPhase, int littlePhase) {
        return create(MSG_SHOW_CONFIRM, identityNum, BIG_PHASE, bigPhase, LITTLE_PHASE, littlePhase);
    }

    public static String createSignPdfDownload(int identityNum, int bigPhase, int littlePhase) {
        return create(MSG_SIGN_PDF_DOWNLOAD, identityNum, BIG_PHASE, bigPhase, LITTLE_PHASE, littlePhase);
    }

    public static String createMsgSignatureParams(int identityNum, int bigPhase, int littlePhase, int role, String envId, String faceHash) {
        return create(MSG_SIGNATURE_PARAMS, identityNum, BIG_PHASE, bigPhase, LITTLE_PHASE, littlePhase,
                "role", role, "envId", envId, "faceHash", faceHash);
    }

    /**
     * @param result 1 通过，2 未通过，3 手势
     */
    public static String createMsgWhenAiHasAResult(int identityNum, int bigPhase, int littlePhase, int result, String resultMsg) {
        return create(MSG_AI_RESULT_SYNCHRONIZE, identityNum, BIG_PHASE, bigPhase, LITTLE_PHASE, littlePhase,
                "result", result, "resultMsg", resultMsg);
    }

    public static String createMsgWhenRestartFacePair(int identityNum, int bigPhase, int littlePhase, int type) {
        return create(MSG_PHASE_RESTART_FACE_PAIR, identityNum, BIG_PHASE, bigPhase, LITTLE_PHASE, littlePhase, "type", type);
    }

    public static String createMsgWhenShowAsrAnswer(int identityNum, int bigPhase, int littlePhase) {
        return create(MSG_PHASE_SHOW_ASR_ANSWER, identityNum, BIG_PHASE, bigPhase, LITTLE_PHASE, littlePhase);
    }

    public static String createMsgWhenJumpToPageInPdfFile(int identityNum, int bigPhase, int littlePhase, int page) {
        return create(MSG_JUMP_TO_PAGE, identityNum, BIG_PHASE, bigPhase, LITTLE_PHASE, littlePhase, "page", page);
    }

    /**
     * @param direction 1 下一页，0 上一页
     */
    public static String createMsgWhenJumpToPageInPdfFile(int identityNum, int bigPhase, int littlePhase, int page, int direction) {
        return create(MSG_JUMP_TO_PAGE, identityNum, BIG_PHASE, bigPhase, LITTLE_PHASE, littlePhase, "page", page, "direction", direction);
    }

    public static String createMsgPdfFileScroll(int identityNum, int bigPhase, int littlePhase, int current, float percent) {
        return create(MSG_PDF_SCROLL, identityNum, BIG_PHASE, bigPhase, LITTLE_PHASE, littlePhase, "current", current, "percent", percent);
    }

    /**
     * 换上当前小环节识别号重新生成(消息重发时用)；无法解析时原样返回
     */
    public static String reCreateMsg(int identityNum, String msg) {
        JSONObject json = body(msg);
        if (json == null || !json.has(IDENTITY_NUM)) {
            return msg;
        }
        try {
            json.put(IDENTITY_NUM, identityNum);
        } catch (JSONException e) {
            return msg;
        }
        return typeOf(msg) + json;
    }
    //endregion

    //region 判断类型
    public static boolean isMsgRoleInfo(String msg) {
        return MSG_ROLE_INFO.equals(typeOf(msg));
    }

    public static boolean isMsgStartRecord(String msg) {
        return MSG_START_RECORD.equals(typeOf(msg));
    }

    /**
     * 进入下一(指定)环节
     */
    public static boolean isMsgPhaseAction(String msg) {
        return MSG_PHASE.equals(typeOf(msg));
    }

    public static boolean isMsgEndPhaseAction(String msg) {
        return MSG_END_PHASE.equals(typeOf(msg));
    }

    public static boolean isMsgStartPhase(String msg) {
        return MSG_START_PHASE.equals(typeOf(msg));
    }

    public static boolean isMsgStopPhase(String msg) {
        return MSG_STOP_PHASE.equals(typeOf(msg));
    }

    public static boolean isMsgShowConfirm(String msg) {
        return MSG_SHOW_CONFIRM.equals(typeOf(msg));
    }

    public static boolean isMsgSignatureParams(String msg) {
        return MSG_SIGNATURE_PARAMS.equals(typeOf(msg));
    }

    public static boolean isMsgAiResultSynchronize(String msg) {
        return MSG_AI_RESULT_SYNCHRONIZE.equals(typeOf(msg));
    }

    public static boolean isMsgPhaseRestartFacePair(String msg) {
        return MSG_PHASE_RESTART_FACE_PAIR.equals(typeOf(msg));
    }

    public static boolean isMsgPhaseShowAsrAnswer(String msg) {
        return MSG_PHASE_SHOW_ASR_ANSWER.equals(typeOf(msg));
    }

    public static boolean isMsgJumpToPageInPdfFile(String msg) {
        return MSG_JUMP_TO_PAGE.equals(typeOf(msg));
    }

    public static boolean isMsgPdfScroll(String msg) {
        return MSG_PDF_SCROLL.equals(typeOf(msg));
    }

    public static boolean isMsgFilePageScroll(String msg) {
        return MSG_FILE_PAGE_SCROLL.equals(typeOf(msg));
    }

    public static boolean isMsgRedioBtnState(String msg) {
        return MSG_RADIO_BTN_STATE.equals(typeOf(msg));
    }

    public static boolean isMsgShowAgreeBtn(String msg) {
        return MSG_SHOW_AGREE_BTN.equals(typeOf(msg));
    }

    public static boolean isMsgShowPdfFile(String msg) {
        return MSG_SHOW_PDF_FILE.equals(typeOf(msg));
    }

    public static boolean isMsgHidePdfFile(String msg) {
        return MSG_HIDE_PDF_FILE.equals(typeOf(msg));
    }

    public static boolean isMsgTransferController(String msg) {
        return MSG_TRANSFER_CONTROLLER.equals(typeOf(msg));
    }

    public static boolean isMsgSignResultSuccess(String msg) {
        return MSG_SIGN_RESULT_SUCCESS.equals(typeOf(msg));
    }

    public static boolean isMsgSignResultFailure(String msg) {
        return MSG_SIGN_RESULT_FAILURE.equals(typeOf(msg));
    }
    //endregion

    //region 读取
    public static String getUserRole(String msg) {
        return String.valueOf(getInt(msg, "role"));
    }

    public static String getUserName(String msg) {
        return getString(msg, "userName");
    }

    public static String getAddress(String msg) {
        return getString(msg, "address");
    }

    public static int getBigPhaseStep(String msg) {
        return getInt(msg, BIG_PHASE);
    }

    public static int getLittlePhaseStep(String msg) {
        return getInt(msg, LITTLE_PHASE);
    }

    public static int getPdfPage(String msg) {
        return getInt(msg, "page");
    }

    public static boolean getCheckBoxState(String msg) {
        JSONObject json = body(msg);
        return json != null && json.optBoolean("checked");
    }

    public static String getMsgPdfScrollCurrent(String msg) {
        return getString(msg, "current");
    }

    public static String getMsgPdfScrollPercent(String msg) {
        return getString(msg, "percent");
    }

    public static String getTransferControllerMsg(String msg) {
        return getString(msg, "msg");
    }

    /**
     * AI 结果同步消息所同步的结果(不含识别号，重发的同一结果得到同一个值)
     */
    public static String getMsgAiResultSynchronizeMsg(String msg) {
        return "aiResult_" + getBigPhaseStep(msg) + "_" + getLittlePhaseStep(msg) + "_" + getInt(msg, "result") + "_" + getString(msg, "resultMsg");
    }
    //endregion

    private static String create(String type, int identityNum, Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            json.put(IDENTITY_NUM, identityNum);
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return type + json;
    }

    /**
     * 消息类型："msg" 开头、"{" 之前的部分；不是房间消息时为空串
     */
    public static String typeOf(String msg) {
        if (msg == null || !msg.startsWith("msg")) {
            return "";
        }
        int index = msg.indexOf('{');
        return index < 0 ? msg : msg.substring(0, index);
    }

    private static JSONObject body(String msg) {
        if (msg == null) {
            return null;
        }
        int index = msg.indexOf('{');
        if (index < 0) {
            return null;
        }
        try {
            return new JSONObject(msg.substring(index));
        } catch (JSONException e) {
            return null;
        }
    }

    private static int getInt(String msg, String key) {
        JSONObject json = body(msg);
        return json == null ? 0 : json.optInt(key);
    }

    private static String getString(String msg, String key) {
        JSONObject json = body(msg);
        return json == null ? "" : json.optString(key);
    }
}
