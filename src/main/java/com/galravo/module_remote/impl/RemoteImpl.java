/*
 * Implements the remote-session service by turning each interface call into one JSON POST to a
 * path under baseUrl, then mapping the response text into a typed result through
 * JsonParser.json2Result. Every method builds a fresh JSONObject and a fresh HttpUtils bound to
 * context, so calls share no state beyond those two inherited values. Most requests pass the fixed
 * version string v1.0.0, while getRemoteUserSig, getSignInit and signConfirm pass
 * StAppUtil.getVersion(context). The JSON-building methods print the stack trace and return null
 * when an exception is caught; textToSpeechAndDownload returns false instead, and
 * downloadResourceFile catches nothing.
 */
package com.galravo.module_remote.impl;

import android.content.Context;

import com.galravo.base.listener.IStProgressListener;
import com.galravo.base.util.StAppUtil;
import com.galravo.base.util.StMd5Util;
import com.galravo.module_base.impl.BaseServiceImpl;
import com.galravo.module_base.net.HttpUtils;
import com.galravo.module_base.util.JsonParser;
import com.galravo.module_remote.result.AgentAliveResult;
import com.galravo.module_remote.result.AiOrderRecordDetailQueryResult;
import com.galravo.module_remote.result.EnterRoomSuccessResult;
import com.galravo.module_remote.result.FaceAuthHashResult;
import com.galravo.module_remote.result.InitSign;
import com.galravo.module_remote.result.NotifySignSuccessResult;
import com.galravo.module_remote.result.QuitRoomSuccessResult;
import com.galravo.module_remote.result.RemoteFacePairResult;
import com.galravo.module_remote.result.RemoteGetSignResult;
import com.galravo.module_remote.result.RoomInfoQueryResult;
import com.galravo.module_remote.result.SaveFaceDataResult;
import com.galravo.module_remote.result.SelectSceneResult;
import com.galravo.module_remote.result.SignatureUploadResult;
import com.galravo.module_remote.result.StartRecordResult;
import com.galravo.module_remote.result.StopRecordResult;
import com.galravo.module_remote.service.IRemoteService;
import com.galravo.module_signatureAndComment.result.GetSignResult;
import com.galravo.module_signatureAndComment.result.SignConfirmResult;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own; context and baseUrl are not declared here and resolve to
 * inherited members, so every request depends on the context given to this constructor.
 */
public class RemoteImpl extends BaseServiceImpl implements IRemoteService {

    public RemoteImpl(Context context) {
        super(context);
    }

    @Override
    public AgentAliveResult agentAlive(int type, long roomId, List<Integer> roles, int rciId) {
        JSONObject json = new JSONObject();
        try {
            // Parameters go out under keys that differ from their names: type as rciId, roomId as
            // orderRecordId, and rciId as a string roomId. For example, type 2, roomId 88 and
            // rciId 5 send {"rciId":2,"orderRecordId":88,"roomId":"5",...}.
            json.put("rciId", type);
            json.put("orderRecordId", roomId);
            json.put("roomId", String.valueOf(rciId));
            // Wrapping the list in a JSONArray makes the roles serialise as a JSON array of
            // numbers rather than a single string.
            json.put("currentRoles", new JSONArray(roles));
            HttpUtils httpUtils = new HttpUtils(context);
            String data = httpUtils.postJsonRequestWithVersion(baseUrl + "remote/agent/alive", json.toString(), "v1.0.0");
            // json2Result receives a new empty instance of the expected type, and its return value
            // is cast back to that concrete type.
            return (AgentAliveResult) JsonParser.json2Result(new AgentAliveResult(), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, because a successful try block has already returned;
        // the caller then gets null.
        return null;
    }

    @Override
    public boolean downloadResourceFile(File file, final String url, final IStProgressListener listener) {
        HttpUtils httpUtils = new HttpUtils(context);
        return httpUtils.downloadFile(file, url, listener);
    }

    @Override
    public EnterRoomSuccessResult enterRoomSuccess(int rciId) {
        JSONObject json = new JSONObject();
        try {
            json.put("rciId", rciId);
            HttpUtils httpUtils = new HttpUtils(context);
            String data = httpUtils.postJsonRequestWithVersion(baseUrl + "remote/agent/join-room/success", json.toString(), "v1.0.0");
            return (EnterRoomSuccessResult) JsonParser.json2Result(new EnterRoomSuccessResult(), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public FaceAuthHashResult getFaceAuthHash(int type, String faceImage, String orderRecordId) {
        JSONObject json = new JSONObject();
        try {
            // type is sent as role and the face image string as photoPicture; orderRecordId stays
            // a string here, unlike the long that several other methods send.
            json.put("role", type);
            json.put("photoPicture", faceImage);
            json.put("orderRecordId", orderRecordId);
            HttpUtils httpUtils = new HttpUtils(context);
            String data = httpUtils.postJsonRequestWithVersion(baseUrl + "getFaceAuthHash", json.toString(), "v1.0.0");
            return (FaceAuthHashResult) JsonParser.json2Result(new FaceAuthHashResult(), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public RoomInfoQueryResult getRemoteUserSig(long orderRecordId, int roomId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderRecordId", orderRecordId);
            json.put("roomId", roomId);
            // A new MD5 digest of a random UUID is made on every call, so each call sends a
            // different userId. The same value is copied onto the result below so the caller can
            // read which identity was sent.
            String userId = StMd5Util.string2Md5(UUID.randomUUID().toString());
            json.put("userId", userId);
            HttpUtils httpUtils = new HttpUtils(context);
            String data = httpUtils.postJsonRequestWithVersion(baseUrl + "remote/getUserSig", json.toString(), StAppUtil.getVersion(context));
            RoomInfoQueryResult roomInfoQueryResult = (RoomInfoQueryResult) JsonParser.json2Result(new RoomInfoQueryResult(), data);
            // Skips the copying when parsing yields null. roomId is stored as its decimal string,
            // so 1024 becomes "1024".
            if (roomInfoQueryResult != null) {
                roomInfoQueryResult.setRoomId(String.valueOf(roomId));
                roomInfoQueryResult.setUniqueIdentifier(userId);
            }
            return roomInfoQueryResult;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public RemoteGetSignResult getSign(String orderRecordId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderRecordId", orderRecordId);
            HttpUtils httpUtils = new HttpUtils(context);
            String data = httpUtils.postJsonRequestWithVersion(baseUrl + "remote/signature/image", json.toString(), "v1.0.0");
            return (RemoteGetSignResult) JsonParser.json2Result(new RemoteGetSignResult(), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public GetSignResult getSignInit(String orderRecordId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderRecordId", orderRecordId);
            HttpUtils httpUtils = new HttpUtils(context);
            String data = httpUtils.postJsonRequestWithVersion(baseUrl + "signature/getSign", json.toString(), StAppUtil.getVersion(context));
            return (GetSignResult) JsonParser.json2Result(new GetSignResult(), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public SignatureUploadResult getSignatureFile(long orderRecordId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderRecordId", orderRecordId);
            HttpUtils httpUtils = new HttpUtils(context);
            String data = httpUtils.postJsonRequestWithVersion(baseUrl + "order/signatureConfirm/getPictureUrl", json.toString(), "v1.0.0");
            return (SignatureUploadResult) JsonParser.json2Result(new SignatureUploadResult(), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public InitSign initSign(String orderRecordId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderRecordId", orderRecordId);
            HttpUtils httpUtils = new HttpUtils(context);
            String data = httpUtils.postJsonRequestWithVersion(baseUrl + "signature/status", json.toString(), "v1.0.0");
            return (InitSign) JsonParser.json2Result(new InitSign(), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public NotifySignSuccessResult notifySignSuccess(String orderRecordId, String userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderRecordId", orderRecordId);
            // userId is sent under the key envId.
            json.put("envId", userId);
            HttpUtils httpUtils = new HttpUtils(context);
            String data = httpUtils.postJsonRequestWithVersion(baseUrl + "policyholderSignatureSuccess", json.toString(), "v1.0.0");
            return (NotifySignSuccessResult) JsonParser.json2Result(new NotifySignSuccessResult(), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public AiOrderRecordDetailQueryResult queryAiOrderRecordDetail(long orderRecordId, long rciId, boolean remote) {
        JSONObject json = new JSONObject();
        try {
            // rciId is sent as recordingBeginTime.
            json.put("orderRecordId", orderRecordId).put("recordingBeginTime", rciId);
            // The remote and source keys are added only when remote is false, so inside this
            // branch both ternaries evaluate to 1. For example, remote false sends
            // {"orderRecordId":7,"recordingBeginTime":3,"remote":1,"source":1}, while remote true
            // sends only the first two keys.
            if (!remote) {
                json.put("remote", remote ? 0 : 1).put("source", !remote ? 1 : 0);
            }
            HttpUtils httpUtils = new HttpUtils(context);
            String data = httpUtils.postJsonRequestWithVersion(baseUrl + "order/phase/fileAndContent/all", json.toString(), "v1.0.0");
            return (AiOrderRecordDetailQueryResult) JsonParser.json2Result(new AiOrderRecordDetailQueryResult(), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public RoomInfoQueryResult queryRoomInfo(long orderRecordId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderRecordId", orderRecordId);
            // source is fixed at 1 for this query, whatever the caller passes.
            json.put("source", 1);
            HttpUtils httpUtils = new HttpUtils(context);
            String data = httpUtils.postJsonRequestWithVersion(baseUrl + "remote/agent/get/room-info", json.toString(), "v1.0.0");
            return (RoomInfoQueryResult) JsonParser.json2Result(new RoomInfoQueryResult(), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public QuitRoomSuccessResult quitRoomSuccess(int type, int rciId, int roomId) {
        JSONObject json = new JSONObject();
        try {
            // type goes out as rciId and rciId as type, while roomId keeps its own key. For
            // example, type 1, rciId 42 and roomId 9 send {"rciId":1,"type":42,"roomId":9}.
            json.put("rciId", type);
            json.put("type", rciId);
            json.put("roomId", roomId);
            HttpUtils httpUtils = new HttpUtils(context);
            String data = httpUtils.postJsonRequestWithVersion(baseUrl + "remote/agent/leave-room", json.toString(), "v1.0.0");
            return (QuitRoomSuccessResult) JsonParser.json2Result(new QuitRoomSuccessResult(), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public RemoteFacePairResult remoteFacePair(String faceImage, int type, long orderRecordId, String name, String idCardNo) {
        JSONObject json = new JSONObject();
        try {
            // idCardNo goes out as cardId and type as role; the chained puts stop at the first one
            // that throws.
            json.put("imageContent", faceImage).put("role", type).put("orderRecordId", orderRecordId).put("name", name).put("cardId", idCardNo);
            HttpUtils httpUtils = new HttpUtils(context);
            String data = httpUtils.postJsonRequestWithVersion(baseUrl + "order/twoElementFace", json.toString(), "v1.0.0");
            return (RemoteFacePairResult) JsonParser.json2Result(new RemoteFacePairResult(), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public SaveFaceDataResult saveFaceData(String name, long orderRecordId, String idCardNo, int type, String content, String url) {
        JSONObject json = new JSONObject();
        try {
            // Each argument goes under a key other than its name: name as cardId, idCardNo as
            // faceImageContent, type as isCompared, content as similarity and url as failReason.
            // Callers must pass values in this positional order to fill the intended server
            // fields.
            json.put("cardId", name);
            json.put("orderRecordId", orderRecordId);
            json.put("faceImageContent", idCardNo);
            json.put("isCompared", type);
            json.put("similarity", content);
            json.put("failReason", url);
            HttpUtils httpUtils = new HttpUtils(context);
            String data = httpUtils.postJsonRequestWithVersion(baseUrl + "signature/saveSignatureFacePicture", json.toString(), "v1.0.0");
            return (SaveFaceDataResult) JsonParser.json2Result(new SaveFaceDataResult(), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public SelectSceneResult selectScene(String orderRecordId, int type, int rciId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderRecordId", orderRecordId);
            // type becomes scene and rciId becomes forceCover.
            json.put("scene", type);
            json.put("forceCover", rciId);
            HttpUtils httpUtils = new HttpUtils(context);
            String data = httpUtils.postJsonRequestWithVersion(baseUrl + "remote/app/selectScene", json.toString(), "v1.0.0");
            return (SelectSceneResult) JsonParser.json2Result(new SelectSceneResult(), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public SignConfirmResult signConfirm(long orderRecordId, String orderId, String content, int state) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderRecordId", orderRecordId);
            json.put("orderId", orderId);
            // content is sent as productCode and state as fileType.
            json.put("productCode", content);
            json.put("fileType", state);
            HttpUtils httpUtils = new HttpUtils(context);
            String data = httpUtils.postJsonRequestWithVersion(baseUrl + "signature/signConfirm", json.toString(), StAppUtil.getVersion(context));
            return (SignConfirmResult) JsonParser.json2Result(new SignConfirmResult(), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public StartRecordResult startRecord(int rciId) {
        JSONObject json = new JSONObject();
        try {
            // Posts only rciId, as stopRecord does; the two differ only in the endpoint,
            // record/begin versus record/finish.
            json.put("rciId", rciId);
            HttpUtils httpUtils = new HttpUtils(context);
            String data = httpUtils.postJsonRequestWithVersion(baseUrl + "remote/record/begin", json.toString(), "v1.0.0");
            return (StartRecordResult) JsonParser.json2Result(new StartRecordResult(), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public StopRecordResult stopRecord(int rciId) {
        JSONObject json = new JSONObject();
        try {
            json.put("rciId", rciId);
            HttpUtils httpUtils = new HttpUtils(context);
            String data = httpUtils.postJsonRequestWithVersion(baseUrl + "remote/record/finish", json.toString(), "v1.0.0");
            return (StopRecordResult) JsonParser.json2Result(new StopRecordResult(), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean textToSpeechAndDownload(long orderRecordId, long rciId, int type, File name, IStProgressListener listener) {
        JSONObject json = new JSONObject();
        try {
            // type is sent as rate and rciId as recordingBeginTime, and orderRecordId keeps its
            // own key.
            json.put("orderRecordId", orderRecordId).put("rate", type).put("recordingBeginTime", rciId);
            HttpUtils httpUtils = new HttpUtils(context);
            // Instead of parsing a result, this hands the target file and listener to
            // postJsonRequestAndDownload and returns its boolean directly.
            return httpUtils.postJsonRequestAndDownload(baseUrl + "order/tts/v3", json.toString(), name, "v1.0.0", listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A caught JSONException yields false, the same value a failed download returns, so
        // callers cannot tell the two cases apart.
        return false;
    }
}
