package com.galravo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.galravo.stub.server.Api.fail;
import static com.galravo.stub.server.Api.intOf;
import static com.galravo.stub.server.Api.longOf;
import static com.galravo.stub.server.Api.ok;
import static com.galravo.stub.server.Api.str;

/**
 * Stands in for the backend's signing API (the signature/... calls of the signing screens):
 * signature positions, the signatures kept per order and role, the signed document made from them
 * (PDF and page pictures), the face pictures and face-auth hashes of the remote signing.
 */
final class SignApi {
    static final long NOT_SIGNED = 1301;
    static final long BAD_SIGN_IMAGE = 1302;
    static final long UNKNOWN_ENV = 1303;
    static final long BAD_ROLE = 1304;
    private static final String[] ROLE_KEYS = {null, "agent", "appnt", "insured"};
    private static final String[] ROLE_WORDS = {null, "销售人员签名", "投保人签名", "被保人签名"};

    private final ServerState state;
    private final StubServer server;

    SignApi(ServerState state, StubServer server) {
        this.state = state;
        this.server = server;
    }

    void addTo(Map<String, Api.Endpoint> endpoints) {
        endpoints.put("signature/status", this::status);
        endpoints.put("signature/getSignPosition", this::signPosition);
        endpoints.put("signature/sign", this::sign);
        endpoints.put("signature/signOnce", this::signOnce);
        endpoints.put("signature/getSign", this::signPage);
        endpoints.put("signature/signConfirm", this::signConfirm);
        endpoints.put("order/signatureConfirm/getPictureUrl", this::pictureUrl);
        endpoints.put("remote/signature/image", this::signImage);
        endpoints.put("getFaceAuthHash", this::faceAuthHash);
        endpoints.put("policyholderSignatureSuccess", this::policyholderSigned);
        endpoints.put("signature/saveSignatureFacePicture", this::saveFacePicture);
    }

    private ServerState.OrderRecord order(Api.Call call) {
        return state.order(call.user.username, longOf(call.body, "orderRecordId"));
    }

    private String fileUrl(String name) {
        return server.baseUrl() + "files/" + name;
    }

    // ---------------------------------------------------------------- E1, E2

    /** The order's signing state: who has signed what. */
    private JsonObject status(Api.Call call) {
        ServerState.OrderRecord record = order(call);
        if (record == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        JsonArray signed = new JsonArray();
        for (JsonObject signature : record.signatures) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"userRole", "signType", "name", "signTime"}) {
                item.add(key, signature.get(key));
            }
            signed.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("orderRecordId", String.valueOf(record.id()));
        result.add("signed", signed);
        result.addProperty("isConfirmed", record.signedDocument != null);
        return ok(result);
    }

    /**
     * Where each role signs in the order's document: by keyword (riskType "1") — the role's signing
     * word on page 1 for the signature, the word + "抄录" for the copied sentence; all values strings.
     */
    private JsonObject signPosition(Api.Call call) {
        ServerState.OrderRecord record = order(call);
        if (record == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        JsonObject result = new JsonObject();
        String policyNo = str(record.order, "policyNo");
        result.addProperty("businessId", policyNo.isEmpty() ? record.orderId() : policyNo);
        result.addProperty("channel", str(call.user.info, "marketingChannel"));
        result.addProperty("encryptionMode", "RSA");
        for (int role = 1; role <= 3; role++) {
            JsonObject roleData = new JsonObject();
            roleData.add("sign", position(ROLE_WORDS[role], role));
            roleData.add("comment", position(ROLE_WORDS[role] + "抄录", role));
            result.add(ROLE_KEYS[role], roleData);
        }
        return ok(result);
    }

    private static JsonObject position(String keyWord, int row) {
        JsonObject keyWordPosition = new JsonObject();
        keyWordPosition.addProperty("keyWord", keyWord);
        keyWordPosition.addProperty("pageNo", "1");
        keyWordPosition.addProperty("KWIndex", "0");
        keyWordPosition.addProperty("xOffset", "80");
        keyWordPosition.addProperty("yOffset", "0");
        JsonObject rectangle = new JsonObject();
        rectangle.addProperty("pageNo", "1");
        rectangle.addProperty("left", "300");
        rectangle.addProperty("top", String.valueOf(500 + 80 * row));
        rectangle.addProperty("right", "500");
        rectangle.addProperty("bottom", String.valueOf(560 + 80 * row));
        JsonObject position = new JsonObject();
        position.addProperty("riskType", "1");
        position.add("keyWord", keyWordPosition);
        position.add("XYOffset", rectangle);
        return position;
    }

    // ---------------------------------------------------------------- E3, E4: signatures

    /**
     * Keeps one signature entry of the order: the role's images (base64 as sent) and data. A later
     * entry of the same role, signType and signatureFile replaces the earlier one.
     */
    private JsonObject keepSignature(ServerState.OrderRecord record, JsonObject entry) {
        int userRole = intOf(entry, "userRole");
        if (userRole < 1 || userRole > 3) {
            return fail(BAD_ROLE, "签字角色错误");
        }
        String signImage = str(entry, "signImage");
        String commentImage = str(entry, "commentImage");
        if (signImage.isEmpty() && commentImage.isEmpty()) {
            return fail(BAD_SIGN_IMAGE, "签字图片为空");
        }
        for (String image : new String[]{signImage, commentImage}) {
            if (!image.isEmpty() && Media.read(Media.decodeBase64(image)) == null) {
                return fail(BAD_SIGN_IMAGE, "签字图片无法识别");
            }
        }
        JsonObject signature = new JsonObject();
        signature.addProperty("userRole", userRole);
        signature.addProperty("signType", intOf(entry, "signType"));
        signature.addProperty("name", str(entry, "name"));
        signature.addProperty("idCard", str(entry, "idCard"));
        signature.addProperty("signatureFile", str(entry, "signatureFile"));
        signature.addProperty("signStr", str(entry, "signStr"));
        signature.addProperty("signImage", signImage);
        signature.addProperty("commentImage", commentImage);
        signature.addProperty("signTime", ServerState.formatTime(new Date()));
        record.signatures.removeIf(s -> intOf(s, "userRole") == userRole && intOf(s, "signType") == intOf(signature, "signType")
                && str(s, "signatureFile").equals(str(signature, "signatureFile")));
        record.signatures.add(signature);
        record.signedDocument = null;
        return null;
    }

    private JsonObject sign(Api.Call call) {
        ServerState.OrderRecord record = order(call);
        if (record == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        JsonObject failure = keepSignature(record, call.body);
        return failure != null ? failure : ok(null);
    }

    private JsonObject signOnce(Api.Call call) {
        ServerState.OrderRecord record = order(call);
        if (record == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        JsonArray entries = Api.arr(call.body, "signatureOnceInfoDTOS");
        if (entries.size() == 0) {
            return fail(Api.BAD_REQUEST, "签字信息为空");
        }
        List<JsonObject> before = new ArrayList<>(record.signatures);
        for (JsonElement element : entries) {
            JsonObject failure = element.isJsonObject() ? keepSignature(record, element.getAsJsonObject())
                    : fail(Api.BAD_REQUEST, "请求参数错误");
            if (failure != null) {
                record.signatures.clear();
                record.signatures.addAll(before);
                return failure;
            }
        }
        return ok(null);
    }

    // ---------------------------------------------------------------- E5: sign page

    /** The sign web page's base URL (a page kept in files) and the OCR URL (identity/ocr/id-card). */
    private JsonObject signPage(Api.Call call) {
        if (order(call) == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        if (!state.files.containsKey("sign.html")) {
            state.storeFileAs("sign.html", ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>签字</title></head>"
                    + "<body><p>签字页面(后台替身)</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject result = new JsonObject();
        result.addProperty("url", fileUrl("sign.html") + "#/");
        result.addProperty("ocrUrl", server.baseUrl() + "identity/ocr/id-card");
        return ok(result);
    }

    // ---------------------------------------------------------------- E6, E7: the signed document

    /**
     * The signed document of the order, made from its signatures: a cover page and one page per
     * signature (role, name, ID number, time; the page picture shows the signature images).
     */
    private ServerState.OrderDocument signedDocument(ServerState.OrderRecord record, String productCode, int fileType) {
        List<List<String>> pages = new ArrayList<>();
        List<String> cover = new ArrayList<>();
        cover.add("Signature confirmation");
        cover.add("Order no. " + record.orderId() + "   Policy no. " + str(record.order, "policyNo"));
        cover.add("Product code " + productCode + "   File type " + fileType);
        cover.add("Signatures: " + record.signatures.size());
        pages.add(cover);
        List<List<byte[]>> pictures = new ArrayList<>();
        pictures.add(new ArrayList<>());
        for (JsonObject signature : record.signatures) {
            List<String> lines = new ArrayList<>();
            lines.add("Role " + intOf(signature, "userRole") + " (" + ROLE_KEYS[intOf(signature, "userRole")] + ")"
                    + "   sign type " + intOf(signature, "signType"));
            lines.add("Name " + str(signature, "name") + "   ID " + str(signature, "idCard"));
            lines.add("Signed at " + str(signature, "signTime"));
            pages.add(lines);
            List<byte[]> images = new ArrayList<>();
            for (String key : new String[]{"signImage", "commentImage"}) {
                byte[] image = Media.decodeBase64(str(signature, key));
                if (image != null) images.add(image);
            }
            pictures.add(images);
        }
        String title = "signConfirm_" + record.orderId() + "_" + productCode + "_" + fileType + ".pdf";
        ServerState.OrderDocument document = state.storeDocument(title, "order_" + record.id() + "_signed", pages, pictures);
        return document;
    }

    private JsonObject signConfirm(Api.Call call) {
        ServerState.OrderRecord record = order(call);
        if (record == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        if (record.signatures.isEmpty()) {
            return fail(NOT_SIGNED, "尚未签字,无法生成签字文件");
        }
        ServerState.OrderDocument document = signedDocument(record, str(call.body, "productCode"), intOf(call.body, "fileType"));
        record.signedDocument = document;
        JsonArray imageUrls = new JsonArray();
        for (int i = 1; i <= document.pages; i++) {
            imageUrls.add(fileUrl(document.pagePrefix + i + ".jpg"));
        }
        JsonObject info = new JsonObject();
        info.addProperty("total", document.pages);
        info.addProperty("title", document.title);
        info.addProperty("url", fileUrl(document.pagePrefix));
        info.add("imageUrls", imageUrls);
        info.addProperty("expiredTime", System.currentTimeMillis() + 24L * 3600 * 1000);
        JsonObject result = new JsonObject();
        result.addProperty("downloadUrl", fileUrl(document.pdfFile));
        result.addProperty("format", "pdf");
        result.add("littlePhaseFileInfoVO", info);
        return ok(result);
    }

    /** The board's pages of the signed document (url + i + ".jpg", i = 1..total). */
    private JsonObject pictureUrl(Api.Call call) {
        ServerState.OrderRecord record = order(call);
        if (record == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        if (record.signedDocument == null) {
            if (record.signatures.isEmpty()) {
                return fail(NOT_SIGNED, "尚未签字,无法生成签字文件");
            }
            record.signedDocument = signedDocument(record, "", 0);
        }
        ServerState.OrderDocument document = record.signedDocument;
        JsonObject info = new JsonObject();
        info.addProperty("resolution", Media.PAGE_WIDTH + "*" + Media.PAGE_HEIGHT);
        info.addProperty("title", document.title);
        info.addProperty("total", document.pages);
        info.addProperty("url", fileUrl(document.pagePrefix));
        JsonObject result = new JsonObject();
        result.addProperty("filePath", fileUrl(document.pdfFile));
        result.add("littlePhaseFileInfoBO", info);
        return ok(result);
    }

    // ---------------------------------------------------------------- E8: the applicant's sign image

    private JsonObject signImage(Api.Call call) {
        ServerState.OrderRecord record = order(call);
        if (record == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        JsonObject latest = null;
        for (JsonObject signature : record.signatures) {
            if (intOf(signature, "userRole") == 2 && !str(signature, "signImage").isEmpty()) latest = signature;
        }
        if (latest == null) {
            return fail(NOT_SIGNED, "投保人尚未签字");
        }
        byte[] image = Media.decodeBase64(str(latest, "signImage"));
        String name = state.storeFile("order_" + record.id() + "_sign.png", image);
        JsonObject reply = ok(null);
        reply.addProperty("result", fileUrl(name));
        return reply;
    }

    // ---------------------------------------------------------------- E9, E10, E11: face

    /** A face-auth environment for the role's photo: envId and the SHA-256 of the photo bytes. */
    private JsonObject faceAuthHash(Api.Call call) {
        ServerState.OrderRecord record = order(call);
        if (record == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        byte[] photo = Media.decodeBase64(str(call.body, "photoPicture"));
        if (Media.read(photo) == null) {
            return fail(Api.BAD_IMAGE, "人脸照片无法识别");
        }
        String envId = "ENV" + record.id() + "_" + state.nextSerial();
        JsonObject auth = new JsonObject();
        auth.addProperty("role", intOf(call.body, "role"));
        auth.addProperty("hashCodeStr", sha256Hex(photo));
        auth.addProperty("signed", false);
        record.faceAuths.put(envId, auth);
        JsonObject result = new JsonObject();
        result.addProperty("envId", envId);
        result.addProperty("hashCodeStr", str(auth, "hashCodeStr"));
        return ok(result);
    }

    /** The policyholder signed in the face-auth environment envId: errorMsg "" when it is known, else why not. */
    private JsonObject policyholderSigned(Api.Call call) {
        ServerState.OrderRecord record = order(call);
        if (record == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        JsonObject auth = record.faceAuths.get(str(call.body, "envId"));
        JsonObject result = new JsonObject();
        if (auth == null) {
            result.addProperty("errorMsg", "签字环境不存在");
        } else {
            auth.addProperty("signed", true);
            result.addProperty("errorMsg", "");
        }
        return ok(result);
    }

    private JsonObject saveFacePicture(Api.Call call) {
        ServerState.OrderRecord record = order(call);
        if (record == null) {
            return fail(Api.ORDER_NOT_FOUND, "订单不存在");
        }
        byte[] face = Media.decodeBase64(str(call.body, "faceImageContent"));
        if (Media.read(face) == null) {
            return fail(Api.BAD_IMAGE, "人脸照片无法识别");
        }
        JsonObject picture = new JsonObject();
        picture.addProperty("cardId", str(call.body, "cardId"));
        picture.addProperty("isCompared", intOf(call.body, "isCompared"));
        picture.addProperty("similarity", str(call.body, "similarity"));
        picture.addProperty("failReason", str(call.body, "failReason"));
        picture.addProperty("file", state.storeFile("order_" + record.id() + "_face.jpg", face));
        record.facePictures.add(picture);
        JsonObject result = new JsonObject();
        result.addProperty("count", record.facePictures.size());
        return ok(result);
    }

    static String sha256Hex(byte[] data) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                builder.append(String.format(Locale.ROOT, "%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
