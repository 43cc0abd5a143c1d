package com.galravo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.galravo.stub.server.Api.fail;
import static com.galravo.stub.server.Api.intOf;
import static com.galravo.stub.server.Api.longOf;
import static com.galravo.stub.server.Api.ok;
import static com.galravo.stub.server.Api.str;

/**
 * Stands in for the backend's recording API (the order/phase, order/tts, order/face-pair and
 * order/video/invalid calls of the recording screens): the order's phase content, its documents,
 * the TTS audio made from each phase's text, the face comparison and the invalid video report.
 */
final class RecordApi {
    static final long FACE_IMAGE_UNREADABLE = 1203;

    private final ServerState state;
    private final StubServer server;
    /** TTS audio already made: rate + "|" + text -> stored file name. */
    private final Map<String, String> ttsFiles = new HashMap<>();

    RecordApi(ServerState state, StubServer server) {
        this.state = state;
        this.server = server;
    }

    void addTo(Map<String, Api.Endpoint> endpoints, Map<String, Api.Download> downloads) {
        endpoints.put("order/agent/file/list", this::fileList);
        endpoints.put("order/phase/content/v3", call -> phaseContent(call, false));
        endpoints.put("order/phase/fileAndContent/all", call -> phaseContent(call, intOf(call.body, "remote") == 1));
        endpoints.put("order/tts/v4", this::ttsV4);
        downloads.put("order/tts/v3", this::ttsV3);
        endpoints.put("order/face-pair", this::facePair);
        endpoints.put("order/video/invalid/report", this::invalidVideoReport);
    }

    private ServerState.OrderRecord order(Api.Call call) {
        return state.order(call.user.username, longOf(call.body, "orderRecordId"));
    }

    private String fileUrl(String name) {
        return server.baseUrl() + "files/" + name;
    }

    /** Each little phase of the order's phases, in order. */
    private static List<JsonObject> littlePhases(JsonArray bigPhases) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement big : bigPhases) {
            for (JsonElement little : Api.arr(big.getAsJsonObject(), "littlePhaseList")) {
                list.add(little.getAsJsonObject());
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- D1: documents

    private JsonObject fileList(Api.Call call) {
        ServerState.OrderRecord record = order(call);
        if (record == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        JsonArray list = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject little : littlePhases(state.phasesOf(record))) {
            String pdfFileName = str(little, "pdfFileName");
            if (pdfFileName.isEmpty() || seen.contains(pdfFileName)) continue;
            seen.add(pdfFileName);
            ServerState.OrderDocument document = state.orderDocument(record, pdfFileName);
            JsonObject file = new JsonObject();
            file.addProperty("fileSize", String.valueOf(state.files.get(document.pdfFile).data.length));
            file.addProperty("fileName", document.title);
            file.addProperty("fileMd5", document.md5);
            file.addProperty("ossUrl", fileUrl(document.pdfFile));
            list.add(file);
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- D2 / F10: phase content

    /**
     * The Video to record: the order's phases (with each document's page pictures as
     * littlePhaseFileInfo and the salesman's licence URL), the next video index and the flags.
     */
    private JsonObject phaseContent(Api.Call call, boolean remote) {
        ServerState.OrderRecord record = order(call);
        if (record == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        if (ServerState.COMPLETED.equals(record.status) || ServerState.REVOKED.equals(record.status)
                || ServerState.WAIT2AUDIT.equals(record.status)) {
            return fail(Api.ORDER_WRONG_STATUS, "订单当前状态不可录制");
        }
        record.recordingBeginTime = longOf(call.body, "recordingBeginTime");
        JsonArray phases = state.phasesOf(record);
        for (JsonObject little : littlePhases(phases)) {
            String pdfFileName = str(little, "pdfFileName");
            if (!pdfFileName.isEmpty() && !little.has("littlePhaseFileInfo")) {
                ServerState.OrderDocument document = state.orderDocument(record, pdfFileName);
                JsonObject info = new JsonObject();
                info.addProperty("title", document.title);
                info.addProperty("url", fileUrl(document.pagePrefix));
                info.addProperty("total", document.pages);
                info.addProperty("resolution", Media.PAGE_WIDTH + "*" + Media.PAGE_HEIGHT);
                little.add("littlePhaseFileInfo", info);
            }
            if (intOf(little, "userRole") == 1 && call.user.licenseFile != null && !little.has("salesLicenseUrl")) {
                little.addProperty("salesLicenseUrl", fileUrl(call.user.licenseFile));
            }
        }
        JsonObject video = new JsonObject();
        video.addProperty("orderRecordId", record.id());
        video.addProperty("videoIndex", record.videoIndex + 1);
        video.addProperty("videoBeginTime", record.recordingBeginTime);
        video.addProperty("isTtsOpened", true);
        video.addProperty("isFirstRecord", record.videoIndex == 0);
        video.addProperty("isRejected2ReRecord", ServerState.REJECTED.equals(record.status) && record.isReRecord);
        video.addProperty("isRemoteVideo", remote);
        video.addProperty("rciId", record.room == null ? 0 : record.room.rciId);
        video.addProperty("aStartTime", 0);
        video.addProperty("bStartTime", 0);
        video.addProperty("isBuyingForSelf", "true".equals(str(record.order, "isSamePerson")));
        video.add("bigPhaseList", phases);
        return ok(video);
    }

    // ---------------------------------------------------------------- D3 / D4: TTS

    /** Speech of the text at that rate, stored once; returns the stored file name. */
    private String speechFile(String text, int rate) {
        String key = rate + "|" + text;
        String name = ttsFiles.get(key);
        if (name == null) {
            name = state.storeFile("tts_" + ServerState.md5Hex(key.getBytes(StandardCharsets.UTF_8)) + ".wav",
                    Media.speechWav(text, Media.msPerChar(rate)));
            ttsFiles.put(key, name);
        }
        return name;
    }

    /**
     * For every phase with speech: {"audio_address": the phase text's audio, "sentences": [{begin_time,
     * end_time, text}]}, times in ms (ints) from the audio's start, msPerChar per character.
     */
    private JsonObject ttsV4(Api.Call call) {
        ServerState.OrderRecord record = order(call);
        if (record == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        int rate = intOf(call.body, "rate");
        int msPerChar = Media.msPerChar(rate);
        JsonObject result = new JsonObject();
        for (JsonObject little : littlePhases(state.phasesOf(record))) {
            String mp3Name = str(little, "littlePhaseMp3Name");
            String text = str(little, "littlePhaseTtsContent");
            if (mp3Name.isEmpty() || text.isEmpty()) continue;
            JsonArray sentences = new JsonArray();
            int time = 0;
            for (String sentence : Media.sentences(text)) {
                JsonObject item = new JsonObject();
                item.addProperty("begin_time", time);
                time += sentence.length() * msPerChar;
                item.addProperty("end_time", time);
                item.addProperty("text", sentence);
                sentences.add(item);
            }
            JsonObject audio = new JsonObject();
            audio.addProperty("audio_address", fileUrl(speechFile(text, rate)));
            audio.add("sentences", sentences);
            result.add(mp3Name, audio);
        }
        return ok(result);
    }

    /**
     * A zip of the phases' speech, one clip a sentence: entries <littlePhaseMp3Name>_<n>.mp3 (n from
     * 0), which the remote screen plays in turn. The clips are WAV audio under the mp3 names the app
     * looks for.
     */
    private Api.Binary ttsV3(Api.Call call) {
        ServerState.OrderRecord record = order(call);
        if (record == null) {
            return Api.Binary.error(404, fail(Api.ORDER_NOT_FOUND, "订单不存在"));
        }
        int rate = intOf(call.body, "rate");
        Map<String, byte[]> entries = new LinkedHashMap<>();
        for (JsonObject little : littlePhases(state.phasesOf(record))) {
            String mp3Name = str(little, "littlePhaseMp3Name");
            String text = str(little, "littlePhaseTtsContent");
            if (mp3Name.isEmpty() || text.isEmpty()) continue;
            List<String> sentences = Media.sentences(text);
            for (int i = 0; i < sentences.size(); i++) {
                entries.put(mp3Name + "_" + i + ".mp3", state.files.get(speechFile(sentences.get(i), rate)).data);
            }
        }
        return new Api.Binary(200, "application/zip", Media.zip(entries));
    }

    // ---------------------------------------------------------------- D5: face comparison

    private JsonObject facePair(Api.Call call) {
        ServerState.OrderRecord record = order(call);
        if (record == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        int similarity = Media.similarity(Media.decodeBase64(str(call.body, "idCardImageBase64")),
                Media.decodeBase64(str(call.body, "faceImageBase64")));
        if (similarity < 0) {
            return fail(FACE_IMAGE_UNREADABLE, "图片无法识别,请重新拍摄");
        }
        boolean verified = similarity >= Media.FACE_MATCH_THRESHOLD;
        JsonObject result = new JsonObject();
        result.addProperty("similarity", String.valueOf(similarity));
        result.addProperty("verifyResult", verified);
        result.addProperty("msg", verified ? "人脸比对通过" : "人脸比对不通过");
        result.addProperty("rtn", 0);
        result.addProperty("globalRequestId", UUID.randomUUID().toString());
        return ok(result);
    }

    // ---------------------------------------------------------------- G1

    private JsonObject invalidVideoReport(Api.Call call) {
        String orderId = str(call.body, "orderId");
        ServerState.OrderRecord record = null;
        for (ServerState.OrderRecord r : state.ordersOf(call.user.username, null)) {
            if (r.orderId().equals(orderId)) record = r;
        }
        if (record == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        JsonObject report = call.body.deepCopy();
        report.addProperty("reportTime", ServerState.formatTime(new java.util.Date()));
        record.invalidVideoReports.add(report);
        return ok(null);
    }
}
