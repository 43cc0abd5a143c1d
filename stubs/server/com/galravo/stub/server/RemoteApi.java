package com.galravo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import static com.galravo.stub.server.Api.fail;
import static com.galravo.stub.server.Api.intOf;
import static com.galravo.stub.server.Api.longOf;
import static com.galravo.stub.server.Api.ok;
import static com.galravo.stub.server.Api.str;

/**
 * Stands in for the backend's remote-room API (the remote/... calls of the remote room screens):
 * the scene chosen for an order, its room (numeric room id, user ids and signatures, the WeChat
 * invite QR), who is in it, the agent's heartbeats, the recording and leaving; and the two-element
 * face check against the identity register (ServerState.registerIdPhoto).
 */
final class RemoteApi {
    static final long ORDER_BEING_RECORDED = 2908;
    static final long ROOM_NOT_FOUND = 1401;
    static final long ROOM_CLOSED = 1402;
    static final long NO_SCENE = 1403;

    private final ServerState state;
    private final StubServer server;
    private final String sigSecret = ServerState.randomHex(16);

    RemoteApi(ServerState state, StubServer server) {
        this.state = state;
        this.server = server;
    }

    void addTo(Map<String, Api.Endpoint> endpoints) {
        endpoints.put("order/twoElementFace", this::twoElementFace);
        endpoints.put("remote/app/selectScene", this::selectScene);
        endpoints.put("remote/agent/get/room-info", this::roomInfo);
        endpoints.put("remote/getUserSig", this::userSig);
        endpoints.put("remote/agent/join-room/success", this::joinRoomSuccess);
        endpoints.put("remote/agent/alive", this::alive);
        endpoints.put("remote/record/begin", this::recordBegin);
        endpoints.put("remote/record/finish", this::recordFinish);
        endpoints.put("remote/agent/leave-room", this::leaveRoom);
    }

    private ServerState.OrderRecord order(Api.Call call) {
        return state.order(call.user.username, longOf(call.body, "orderRecordId"));
    }

    /** The room of the call's rciId if it belongs to one of the user's orders, else null. */
    private ServerState.Room room(Api.Call call) {
        ServerState.Room room = state.roomByRciId(intOf(call.body, "rciId"));
        return room != null && state.order(call.user.username, room.orderRecordId) != null ? room : null;
    }

    private String userSigOf(String userId, int roomId) {
        return SignApi.sha256Hex((userId + ":" + roomId + ":" + sigSecret).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- F1

    /**
     * Name + ID number checked against the identity register, then the picture compared with the
     * register's photo: similarity 0–100 (string), verifyResult from Media.FACE_MATCH_THRESHOLD.
     */
    private JsonObject twoElementFace(Api.Call call) {
        if (order(call) == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        byte[] face = Media.decodeBase64(str(call.body, "imageContent"));
        if (Media.read(face) == null) {
            return fail(RecordApi.FACE_IMAGE_UNREADABLE, "图片无法识别,请重新拍摄");
        }
        ServerState.IdPhoto registered = state.idPhotos.get(str(call.body, "cardId"));
        JsonObject result = new JsonObject();
        if (registered == null) {
            result.addProperty("similarity", "0");
            result.addProperty("verifyResult", false);
            result.addProperty("msg", "未查询到该证件号码的照片");
        } else if (!registered.name.equals(str(call.body, "name"))) {
            result.addProperty("similarity", "0");
            result.addProperty("verifyResult", false);
            result.addProperty("msg", "姓名与证件号码不一致");
        } else {
            int similarity = Math.max(0, Media.similarity(registered.photo, face));
            boolean verified = similarity >= Media.FACE_MATCH_THRESHOLD;
            result.addProperty("similarity", String.valueOf(similarity));
            result.addProperty("verifyResult", verified);
            result.addProperty("msg", verified ? "人脸比对通过" : "人脸比对不通过");
        }
        return ok(result);
    }

    // ---------------------------------------------------------------- F2–F4: scene and room

    /**
     * Chooses the scene (2..5) of the order's remote recording. While another scene is active (or
     * this one is recording) the answer is 2908 unless forceCover is 1, which closes that session
     * (its agent's heartbeat then gets force=true) and opens a new one in the same room.
     */
    private JsonObject selectScene(Api.Call call) {
        ServerState.OrderRecord record = order(call);
        if (record == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        int scene = intOf(call.body, "scene");
        if (scene < 2 || scene > 5) {
            return fail(Api.BAD_REQUEST, "双录场景错误");
        }
        ServerState.Room room = record.room;
        boolean busy = room != null && room.isSceneActive() && (room.scene != scene || room.recording);
        if (busy && intOf(call.body, "forceCover") != 1) {
            return fail(ORDER_BEING_RECORDED, "订单正在双录中");
        }
        if (room == null) {
            room = state.roomOf(record);
        } else if (busy || room.left || room.closed) {
            room.closed = true;
            room = state.reopenRoom(record);
        }
        room.scene = scene;
        return ok(null);
    }

    private JsonObject roomJson(ServerState.Room room, String userId) {
        JsonObject result = new JsonObject();
        result.addProperty("roomId", String.valueOf(room.roomId));
        result.addProperty("uniqueIdentifier", userId);
        result.addProperty("userSig", userSigOf(userId, room.roomId));
        result.addProperty("privateMapKey", room.privateMapKey);
        result.addProperty("rciId", room.rciId);
        result.addProperty("weChatUrl", room.weChatUrl);
        return result;
    }

    /** The agent's credentials for the order's room; the WeChat invite is a QR picture of the join link. */
    private JsonObject roomInfo(Api.Call call) {
        ServerState.OrderRecord record = order(call);
        if (record == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        ServerState.Room room = record.room;
        if (room == null || !room.isSceneActive()) {
            return fail(NO_SCENE, "请先选择双录场景");
        }
        if (room.weChatUrl == null) {
            String link = server.baseUrl() + "remote/join?roomId=" + room.roomId + "&orderRecordId=" + record.id();
            room.weChatUrl = server.baseUrl() + "files/" + state.storeFile("room_" + room.roomId + "_wechat.png", Media.qrPng(link));
        }
        room.userSig = userSigOf(room.agentUserId, room.roomId);
        return ok(roomJson(room, room.agentUserId));
    }

    /** Credentials for a further user (the co-browsing user) of the order's room. */
    private JsonObject userSig(Api.Call call) {
        ServerState.OrderRecord record = order(call);
        if (record == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        ServerState.Room room = record.room;
        if (room == null || room.roomId != intOf(call.body, "roomId")) {
            return fail(ROOM_NOT_FOUND, "房间不存在");
        }
        String userId = str(call.body, "userId");
        if (userId.isEmpty()) {
            return fail(Api.BAD_REQUEST, "请求参数错误");
        }
        return ok(roomJson(room, userId));
    }

    // ---------------------------------------------------------------- F5–F9: in the room

    private JsonObject joinRoomSuccess(Api.Call call) {
        ServerState.Room room = room(call);
        if (room == null) {
            return fail(ROOM_NOT_FOUND, "房间不存在");
        }
        if (room.closed) {
            return fail(ROOM_CLOSED, "房间已关闭");
        }
        room.agentJoined = true;
        room.left = false;
        return ok(null);
    }

    /** Heartbeat: keeps the roles the agent sees; force=true once the room was closed. */
    private JsonObject alive(Api.Call call) {
        ServerState.Room room = room(call);
        if (room == null || !String.valueOf(room.roomId).equals(str(call.body, "roomId"))) {
            return fail(ROOM_NOT_FOUND, "房间不存在");
        }
        room.lastAliveTime = System.currentTimeMillis();
        room.currentRoles = Api.arr(call.body, "currentRoles").deepCopy();
        JsonArray participants = new JsonArray();
        for (Integer role : room.participants.keySet()) {
            participants.add(role);
        }
        JsonObject result = new JsonObject();
        result.addProperty("force", room.closed);
        result.add("participants", participants);
        return ok(result);
    }

    private JsonObject recordBegin(Api.Call call) {
        ServerState.Room room = room(call);
        if (room == null) {
            return fail(ROOM_NOT_FOUND, "房间不存在");
        }
        if (room.closed) {
            return fail(ROOM_CLOSED, "房间已关闭");
        }
        room.recording = true;
        JsonObject record = new JsonObject();
        record.addProperty("beginTime", System.currentTimeMillis());
        room.records.add(record);
        JsonObject result = new JsonObject();
        result.addProperty("source", 1);
        return ok(result);
    }

    private JsonObject recordFinish(Api.Call call) {
        ServerState.Room room = room(call);
        if (room == null) {
            return fail(ROOM_NOT_FOUND, "房间不存在");
        }
        if (room.recording && !room.records.isEmpty()) {
            room.records.get(room.records.size() - 1).addProperty("endTime", System.currentTimeMillis());
            room.recorded = true;
        }
        room.recording = false;
        return ok(null);
    }

    /** The agent left: type 1 while recording, 2 idle, 3 after a successful stop. */
    private JsonObject leaveRoom(Api.Call call) {
        ServerState.Room room = room(call);
        if (room == null || room.roomId != intOf(call.body, "roomId")) {
            return fail(ROOM_NOT_FOUND, "房间不存在");
        }
        room.left = true;
        room.agentJoined = false;
        room.recording = false;
        room.leaveType = intOf(call.body, "type");
        return ok(null);
    }
}
