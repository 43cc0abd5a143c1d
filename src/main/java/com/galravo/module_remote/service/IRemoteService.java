/*
 * Lists the backend calls for a remote session. They cover room credentials and presence, face
 * comparison and face data, scene selection, starting and stopping recording, signing steps, and
 * file downloads. Each call returns a parsed result object, except the two file calls. Those write
 * into a given File, report progress through an IStProgressListener, and return a boolean.
 */
package com.galravo.module_remote.service;

import com.galravo.base.listener.IStProgressListener;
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
import com.galravo.module_signatureAndComment.result.GetSignResult;
import com.galravo.module_signatureAndComment.result.SignConfirmResult;

import java.io.File;
import java.util.List;

public interface IRemoteService {
    //查询房间的usersig
    RoomInfoQueryResult getRemoteUserSig(long orderId, int userType);

    /**
     * orderId is an int here, while getRemoteUserSig and queryRoomInfo take a long, so callers
     * must fit the value into the narrower type.
     */
    QuitRoomSuccessResult quitRoomSuccess(int orderId, int appointer, int roomKey);

    /**
     * videoType is sent as a list of integer codes. The returned AgentAliveResult exposes only the
     * force flag.
     */
    AgentAliveResult agentAlive(int orderId, long customerId, List<Integer> videoType, int appointer);

    RoomInfoQueryResult queryRoomInfo(long orderId);

    /**
     * The returned result carries a Video parsed from the response, or null on a non-zero
     * errorCode.
     */
    AiOrderRecordDetailQueryResult queryAiOrderRecordDetail(long orderId, long recordId, boolean checkAiRecordId);

    /**
     * The result gives similarity, a verification flag and a message that is never null or empty.
     */
    RemoteFacePairResult remoteFacePair(String imgUrl, int customerId, long userId, String face_token, String userName);

    SaveFaceDataResult saveFaceData(String image, long userId, String user_name, int enterRoomCount, String msg, String galravoErrCode);

    EnterRoomSuccessResult enterRoomSuccess(int orderId);

    SelectSceneResult selectScene(String businessCode, int orderId, int customerId);

    /**
     * Writes the audio for one order and scene, in the given language type, into saveAudioFile,
     * with progress reported to listener.
     */
    boolean textToSpeechAndDownload(long orderId, long sceneId, int languageType, File saveAudioFile, IStProgressListener listener);

    /**
     * The returned result tells, through isComeFromApp, whether the source value was 1.
     */
    StartRecordResult startRecord(int orderId);

    StopRecordResult stopRecord(int orderId);

    /**
     * The returned result holds the errorMsg from the response's result object.
     */
    NotifySignSuccessResult notifySignSuccess(String userName, String path);

    SignConfirmResult signConfirm(long orderId, String sceneId, String scenePageText, int appointer);

    /**
     * The returned result holds only the image URL taken from the result value.
     */
    RemoteGetSignResult getSign(String term);

    /**
     * Takes the order number as a string and returns a result with no fields of its own.
     */
    InitSign initSign(String orderNumber);

    /**
     * Takes the order id as a string and returns a GetSignResult from the signature module.
     */
    GetSignResult getSignInit(String orderId);

    /**
     * Returns the signature file's path and its file-info holder as a SignatureUploadResult.
     */
    SignatureUploadResult getSignatureFile(long orderId);

    /**
     * The result gives envId and a face hash read from the hashCodeStr key.
     */
    FaceAuthHashResult getFaceAuthHash(int key, String faceRequestId, String faceRequestNo);

    /**
     * Saves the content at url into f and reports progress to listener.
     */
    boolean downloadResourceFile(File f, String url, IStProgressListener listener);

}
