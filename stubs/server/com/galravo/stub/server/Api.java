package com.galravo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stands in for the backend's API: one method per path the app posts to (paths have no leading
 * slash). Each computes its reply from the request and ServerState.
 */
final class Api {
    static final long OK = 0;
    static final long LOGIN_TIMEOUT = 2909;
    static final String LOGIN_TIMEOUT_MSG = "登录超时,请重新登录";
    static final long BAD_REQUEST = 1000;
    static final long BAD_CREDENTIALS = 1001;
    static final long NOT_ACTIVATED = 1002;
    static final long BAD_SMS_CODE = 1003;
    static final long ACCOUNT_MISMATCH = 1004;
    static final long CHANNEL_MISMATCH = 1005;
    static final long ALREADY_ACTIVATED = 1006;
    static final long ORDER_NOT_FOUND = 1101;
    static final long ORDER_NOT_YOURS = 1102;
    static final long ORDER_WRONG_STATUS = 1103;
    static final long VIDEO_NOT_UPLOADED = 1104;
    static final long OCR_FAILED = 1201;
    static final long OCR_WRONG_SIDE = 1202;
    static final long BAD_IMAGE = 1203;

    /** Keys of the app's Order JSON that a creation request may carry. */
    private static final String[] ORDER_KEYS = {"orderId", "policyNo", "customerName", "productName", "orderType", "selfNo",
            "systemType", "systemSource", "orderSource", "isCheckAddress", "range", "area", "isOpenAddressWatermark",
            "isSamePerson", "isApplicantRemoteSupported", "isSingleInsuredPerson", "isNeed2Locate"};
    private static final List<String> ID_TYPES = Arrays.asList("身份证", "护照", "军官证", "港澳通行证", "台胞证");

    /** One API call: the caller's headers, its JSON body (null when not JSON) and raw bytes, and the logged-in user. */
    static final class Call {
        final Headers headers;
        final byte[] raw;
        final JsonObject body;
        ServerState.Account user;

        Call(Headers headers, byte[] raw, JsonObject body) {
            this.headers = headers;
            this.raw = raw;
            this.body = body;
        }
    }

    interface Endpoint {
        JsonObject handle(Call call);
    }

    /** A call whose reply is a file (binary body), not the JSON envelope. */
    interface Download {
        Binary handle(Call call);
    }

    /** A binary reply: status, content type and body. */
    static final class Binary {
        final int status;
        final String contentType;
        final byte[] data;

        Binary(int status, String contentType, byte[] data) {
            this.status = status;
            this.contentType = contentType;
            this.data = data;
        }

        /** A failure: a non-200 status (the app then keeps no file) with the envelope as body. */
        static Binary error(int status, JsonObject envelope) {
            return new Binary(status, "application/json; charset=UTF-8",
                    StubServer.GSON.toJson(envelope).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    private final ServerState state;
    private final StubServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Download> downloads = new HashMap<>();
    private final Set<String> publicPaths = new HashSet<>(Arrays.asList(
            "auth/login", "auth/account/activate", "system/reset/password", "system/send/sms", "system/app/version/update"));

    Api(ServerState state, StubServer server) {
        this.state = state;
        this.server = server;
        // A: login
        endpoints.put("auth/login", this::login);
        endpoints.put("auth/logout", this::logout);
        endpoints.put("auth/account/activate", this::activate);
        endpoints.put("system/reset/password", this::resetPassword);
        endpoints.put("system/send/sms", this::sendSms);
        endpoints.put("system/app/version/update", this::versionUpdate);
        // B: order creation
        endpoints.put("order/or/code", this::qrOrderInfo);
        endpoints.put("order/add", this::qrOrderAdd);
        endpoints.put("order/add/confirm", this::orderAddConfirm);
        endpoints.put("order/hand/add", this::paperOrderAdd);
        endpoints.put("system/profession/list", call -> ok(state.professions.deepCopy()));
        endpoints.put("order/bq/query", this::bqQuery);
        endpoints.put("order/bq/add", this::bqAdd);
        endpoints.put("product/list", this::productList);
        // C: cards
        endpoints.put("order/recording/preparation", this::recordingPreparation);
        endpoints.put("identity/ocr/id-card", this::idCardOcr);
        endpoints.put("query/salesLicense", this::queryLicense);
        endpoints.put("upload/salesLicense", this::uploadLicense);
        // order lists and upload
        endpoints.put("order/count", this::orderCount);
        endpoints.put("order/list", this::orderList);
        endpoints.put("order/delete", this::orderDelete);
        endpoints.put("order/detail", this::orderDetail);
        endpoints.put("order/rejected/detail", this::rejectedDetail);
        endpoints.put("oss/sts", this::ossSts);
        endpoints.put("order/submit", this::orderSubmit);
        endpoints.put("event/log/report", this::eventLogReport);
        // D, G: recording; E: signing; F: remote rooms
        new RecordApi(state, server).addTo(endpoints, downloads);
        new SignApi(state, server).addTo(endpoints);
        new RemoteApi(state, server).addTo(endpoints);
    }

    boolean handles(String path) {
        return endpoints.containsKey(path) || downloads.containsKey(path);
    }

    boolean isDownload(String path) {
        return downloads.containsKey(path);
    }

    /** A download call: as call, but the reply is the file; a failure has status 401/400/404 and the envelope. */
    Binary download(String path, Headers headers, byte[] raw) {
        Call call = new Call(headers, raw, StubServer.parseBody(raw));
        call.user = state.account(state.userOfToken(headers.getFirst("X-Auth-Token")));
        if (call.user == null) {
            return Binary.error(401, fail(LOGIN_TIMEOUT, LOGIN_TIMEOUT_MSG));
        }
        if (call.body == null) {
            return Binary.error(400, fail(BAD_REQUEST, "请求参数错误"));
        }
        synchronized (state) {
            return downloads.get(path).handle(call);
        }
    }

    JsonObject call(String path, Headers headers, byte[] raw) {
        boolean multipart = Multipart.boundaryOf(headers.getFirst("Content-Type")) != null;
        Call call = new Call(headers, raw, multipart ? new JsonObject() : StubServer.parseBody(raw));
        if (!publicPaths.contains(path)) {
            call.user = state.account(state.userOfToken(headers.getFirst("X-Auth-Token")));
            if (call.user == null) {
                return fail(LOGIN_TIMEOUT, LOGIN_TIMEOUT_MSG);
            }
        }
        if (call.body == null) {
            return fail(BAD_REQUEST, "请求参数错误");
        }
        synchronized (state) {
            return endpoints.get(path).handle(call);
        }
    }

    // ---------------------------------------------------------------- A: login

    private JsonObject login(Call call) {
        ServerState.Account account = state.account(str(call.body, "username"));
        if (account == null) {
            return fail(BAD_CREDENTIALS, "用户名或密码错误");
        }
        if (!account.activated) {
            return fail(NOT_ACTIVATED, "账号未激活,请先激活");
        }
        if (!account.password.equals(str(call.body, "password"))) {
            return fail(BAD_CREDENTIALS, "用户名或密码错误");
        }
        String channel = str(call.body, "channel");
        if (!channel.isEmpty() && !channel.equals(str(account.info, "marketingChannel"))) {
            return fail(CHANNEL_MISMATCH, "渠道与账号不符");
        }
        JsonObject result = account.info.deepCopy();
        result.addProperty("token", state.issueToken(account.username));
        return ok(result);
    }

    private JsonObject logout(Call call) {
        state.tokens.remove(call.headers.getFirst("X-Auth-Token"));
        return ok(null);
    }

    private JsonObject activate(Call call) {
        ServerState.Account account = null;
        for (ServerState.Account a : state.accounts.values()) {
            if (a.agentCode.equals(str(call.body, "agentCode"))) account = a;
        }
        if (account == null || !account.phoneNum.equals(str(call.body, "phoneNum"))) {
            return fail(ACCOUNT_MISMATCH, "代理人编号与手机号不匹配");
        }
        if (account.activated) {
            return fail(ALREADY_ACTIVATED, "账号已激活");
        }
        String password = str(call.body, "password");
        if (password.isEmpty()) {
            return fail(BAD_REQUEST, "密码不能为空");
        }
        if (!state.consumeSmsCode(account.phoneNum, 1, str(call.body, "validateCode"))) {
            return fail(BAD_SMS_CODE, "验证码错误");
        }
        account.password = password;
        account.activated = true;
        return ok(null);
    }

    private JsonObject resetPassword(Call call) {
        ServerState.Account account = state.account(str(call.body, "username"));
        if (account == null || !account.phoneNum.equals(str(call.body, "phoneNum"))) {
            return fail(ACCOUNT_MISMATCH, "用户名与手机号不匹配");
        }
        String password = str(call.body, "password");
        if (password.isEmpty()) {
            return fail(BAD_REQUEST, "密码不能为空");
        }
        if (!state.consumeSmsCode(account.phoneNum, 2, str(call.body, "validateCode"))) {
            return fail(BAD_SMS_CODE, "验证码错误");
        }
        account.password = password;
        account.info.addProperty("reset", 0);
        return ok(null);
    }

    private JsonObject sendSms(Call call) {
        String phoneNum = str(call.body, "phoneNum");
        int type = intOf(call.body, "type");
        ServerState.Account account = state.accountByPhone(phoneNum);
        if (account == null) {
            return fail(ACCOUNT_MISMATCH, "该手机号未登记");
        }
        if (type == 1 && account.activated) {
            return fail(ALREADY_ACTIVATED, "账号已激活");
        }
        if (type != 1 && type != 2) {
            return fail(BAD_REQUEST, "验证码类型错误");
        }
        String code = state.newSmsCode(phoneNum, type);
        System.out.println("[StubServer] SMS to " + phoneNum + ": " + code);
        return ok(null);
    }

    private JsonObject versionUpdate(Call call) {
        JsonObject result = new JsonObject();
        ServerState.StoredFile apk = state.updateApkName == null ? null : state.files.get(state.updateApkName);
        result.addProperty("haveUpdate", apk != null);
        result.addProperty("updateUrl", apk == null ? "" : server.baseUrl() + "files/" + state.updateApkName);
        result.addProperty("md5", apk == null ? "" : state.updateApkMd5 != null ? state.updateApkMd5 : ServerState.md5Hex(apk.data));
        return ok(result);
    }

    // ---------------------------------------------------------------- B: order creation

    private JsonObject qrOrderInfo(Call call) {
        JsonObject qr = state.qrOrders.get(str(call.body, "data"));
        if (qr == null) {
            return fail(ORDER_NOT_FOUND, "未查询到投保单信息");
        }
        String agentNo = str(call.body, "agentNo");
        if (!call.user.agentCode.equals(str(qr, "agentNo")) || !agentNo.isEmpty() && !agentNo.equals(call.user.agentCode)) {
            return fail(ORDER_NOT_YOURS, "该投保单不属于当前业务员");
        }
        JsonObject result = qr.getAsJsonObject("info").deepCopy();
        if (!str(call.body, "systemSource").isEmpty()) result.addProperty("systemSource", str(call.body, "systemSource"));
        if (!str(call.body, "orderSource").isEmpty()) result.addProperty("orderSource", str(call.body, "orderSource"));
        return ok(result);
    }

    private JsonObject qrOrderAdd(Call call) {
        if (str(call.body, "orderId").isEmpty()) {
            return fail(BAD_REQUEST, "订单号不能为空");
        }
        JsonObject fields = new JsonObject();
        for (String key : ORDER_KEYS) {
            if (call.body.has(key)) fields.add(key, call.body.get(key).deepCopy());
        }
        ServerState.OrderRecord record = state.newOrder(call.user.username, fields);
        if (call.body.has("roles")) record.roles = call.body.getAsJsonArray("roles").deepCopy();
        if (call.body.has("orderDetails")) record.orderDetails = call.body.getAsJsonArray("orderDetails").deepCopy();
        return addOrPend(record);
    }

    /** Stores a new order, or keeps it pending with exist "1" when the same order is still open. */
    private JsonObject addOrPend(ServerState.OrderRecord record) {
        boolean exists = sameOpenOrder(record) != null;
        if (exists) {
            state.pendingOrders.put(record.id(), record);
        } else {
            state.addOrder(record);
        }
        JsonObject result = state.orderJson(record);
        result.addProperty("exist", exists ? "1" : "0");
        return ok(result);
    }

    /** The open order a new one duplicates: a BQ order on the same policy, otherwise the same order number. */
    private ServerState.OrderRecord sameOpenOrder(ServerState.OrderRecord record) {
        boolean bq = intOf(record.order, "orderType") == 2;
        for (ServerState.OrderRecord other : state.ordersOf(record.owner, null)) {
            if (other == record || ServerState.COMPLETED.equals(other.status) || ServerState.REVOKED.equals(other.status)) continue;
            boolean otherBq = intOf(other.order, "orderType") == 2;
            if (bq ? otherBq && str(other.order, "policyNo").equals(str(record.order, "policyNo"))
                    : !otherBq && other.orderId().equals(record.orderId())) {
                return other;
            }
        }
        return null;
    }

    private JsonObject orderAddConfirm(Call call) {
        long orderRecordId = longOf(call.body, "orderRecordId");
        ServerState.OrderRecord pending = state.pendingOrders.get(orderRecordId);
        if (pending == null || !pending.owner.equals(call.user.username)) {
            return fail(ORDER_NOT_FOUND, "订单不存在");
        }
        int cover = intOf(call.body, "cover");
        if (cover != 1 && cover != 2) {
            return fail(BAD_REQUEST, "请求参数错误");
        }
        state.pendingOrders.remove(orderRecordId);
        if (cover == 1) {
            for (ServerState.OrderRecord old; (old = sameOpenOrder(pending)) != null; ) {
                state.orders.remove(old.id());
            }
            state.addOrder(pending);
        }
        return ok(state.orderJson(pending));
    }

    private JsonObject paperOrderAdd(Call call) {
        JsonObject base = obj(call.body, "订单基本信息");
        JsonObject applicant = obj(call.body, "投保人信息");
        JsonArray insured = arr(call.body, "被保人信息");
        JsonArray main = arr(call.body, "主险信息");
        if (str(applicant, "姓名").isEmpty() || main.size() == 0) {
            return fail(BAD_REQUEST, "投保信息不完整");
        }
        String orderId = str(base, "订单号");
        if (orderId.isEmpty()) {
            orderId = "HD" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + state.nextSerial();
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("orderId", orderId);
        fields.addProperty("policyNo", str(base, "保单号"));
        fields.addProperty("customerName", str(applicant, "姓名"));
        fields.addProperty("productName", str(main.get(0).getAsJsonObject(), "产品名称"));
        fields.addProperty("orderType", 1);
        fields.addProperty("selfNo", "");
        fillPaperFields(fields, base, applicant, insured);
        ServerState.OrderRecord record = state.newOrder(call.user.username, fields);
        record.roles = paperRoles(applicant, insured);
        record.orderDetails = paperDetails(call.body);
        record.paperDetail = call.body.deepCopy();
        return addOrPend(record);
    }

    private static void fillPaperFields(JsonObject fields, JsonObject base, JsonObject applicant, JsonArray insured) {
        fields.addProperty("systemType", str(base, "双录方式").contains("远程") ? 2 : 1);
        fields.addProperty("systemSource", "2");
        fields.addProperty("orderSource", "2");
        fields.addProperty("isSamePerson", "本人".equals(str(applicant, "投保人是被保人的")));
        fields.addProperty("isApplicantRemoteSupported", "是".equals(str(base, "是否允许投保人远程")) ? 1 : 0);
        fields.addProperty("isSingleInsuredPerson", insured.size() <= 1 ? 1 : 0);
    }

    /** recording/preparation roles from the paper sections: applicant 2, each insured 3. */
    private static JsonArray paperRoles(JsonObject applicant, JsonArray insured) {
        JsonArray roles = new JsonArray();
        roles.add(role(2, applicant));
        for (JsonElement element : insured) {
            if (element.isJsonObject()) roles.add(role(3, element.getAsJsonObject()));
        }
        return roles;
    }

    private static JsonObject role(int roleType, JsonObject person) {
        JsonObject role = new JsonObject();
        role.addProperty("roleType", roleType);
        int idType = ID_TYPES.indexOf(str(person, "证件类型"));
        role.addProperty("idCardType", String.valueOf(Math.max(idType, 0)));
        role.addProperty("idCardNo", str(person, "证件号码"));
        role.addProperty("name", str(person, "姓名"));
        String age = str(person, roleType == 2 ? "投保人年龄" : "年龄");
        role.addProperty("age", age.matches("\\d+") ? age : String.valueOf(ageOf(str(person, "出生日期"))));
        role.addProperty("guardian", str(person, "监护人名称"));
        return role;
    }

    private static int ageOf(String birthday) {
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
            return Math.max(age, 0);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** orderDetails [{title, content:[{title, content}]}] from the paper JSON's sections. */
    private static JsonArray paperDetails(JsonObject paper) {
        JsonArray details = new JsonArray();
        for (Map.Entry<String, JsonElement> section : paper.entrySet()) {
            List<JsonObject> items = new ArrayList<>();
            if (section.getValue().isJsonObject()) {
                items.add(section.getValue().getAsJsonObject());
            } else if (section.getValue().isJsonArray()) {
                for (JsonElement element : section.getValue().getAsJsonArray()) {
                    if (element.isJsonObject()) items.add(element.getAsJsonObject());
                }
            }
            for (int i = 0; i < items.size(); i++) {
                JsonArray content = new JsonArray();
                for (Map.Entry<String, JsonElement> field : items.get(i).entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("title", field.getKey());
                    item.addProperty("content", text(field.getValue()));
                    content.add(item);
                }
                JsonObject detail = new JsonObject();
                detail.addProperty("title", items.size() > 1 ? section.getKey() + (i + 1) : section.getKey());
                detail.add("content", content);
                details.add(detail);
            }
        }
        return details;
    }

    private static String text(JsonElement value) {
        if (value == null || value.isJsonNull()) return "";
        if (value.isJsonPrimitive()) return value.getAsString();
        if (value.isJsonArray()) {
            List<String> parts = new ArrayList<>();
            for (JsonElement element : value.getAsJsonArray()) parts.add(text(element));
            return String.join(",", parts);
        }
        return value.toString();
    }

    /** The completed (non-BQ) paper order of the user with that policy number, or null. */
    private ServerState.OrderRecord policyOrder(String owner, String policyNo) {
        for (ServerState.OrderRecord record : state.ordersOf(owner, ServerState.COMPLETED)) {
            if (record.paperDetail != null && intOf(record.order, "orderType") != 2
                    && !policyNo.isEmpty() && policyNo.equals(str(record.order, "policyNo"))) {
                return record;
            }
        }
        return null;
    }

    private JsonObject bqQuery(Call call) {
        ServerState.OrderRecord record = policyOrder(call.user.username, str(call.body, "policyNumber"));
        if (record == null) {
            return fail(ORDER_NOT_FOUND, "未查询到该保单信息");
        }
        int bqType = intOf(call.body, "bqType");
        if (bqType != 1 && bqType != 2) {
            return fail(BAD_REQUEST, "保全项错误");
        }
        return ok(PaperBean.of(record.paperDetail, bqType));
    }

    private JsonObject bqAdd(Call call) {
        JsonObject base = obj(call.body, "订单基本信息");
        String policyNo = str(base, "保单号");
        ServerState.OrderRecord original = policyOrder(call.user.username, policyNo);
        if (original == null) {
            return fail(ORDER_NOT_FOUND, "未查询到该保单信息");
        }
        JsonObject applicant = obj(call.body, "投保人信息");
        JsonArray insured = arr(call.body, "被保人信息");
        JsonArray added = arr(call.body, "新增附加险");
        JsonObject fields = new JsonObject();
        fields.addProperty("orderId", original.orderId());
        fields.addProperty("policyNo", policyNo);
        fields.addProperty("customerName", str(applicant, "姓名").isEmpty() ? str(original.order, "customerName") : str(applicant, "姓名"));
        fields.addProperty("productName", added.size() > 0 && added.get(0).isJsonObject()
                ? str(added.get(0).getAsJsonObject(), "附加险名称") : str(original.order, "productName"));
        fields.addProperty("orderType", 2);
        fields.addProperty("selfNo", "BQ" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + state.nextSerial());
        fillPaperFields(fields, base, applicant, insured);
        ServerState.OrderRecord record = state.newOrder(call.user.username, fields);
        record.roles = paperRoles(applicant, insured);
        record.orderDetails = paperDetails(call.body);
        record.paperDetail = call.body.deepCopy();
        return addOrPend(record);
    }

    private JsonObject productList(Call call) {
        int insuranceType = intOf(call.body, "insuranceType");
        int category = intOf(call.body, "productType");
        String tabType = str(call.body, "tabType");
        JsonArray list = new JsonArray();
        for (JsonElement element : state.products) {
            JsonObject product = element.getAsJsonObject();
            boolean typeMatches = insuranceType == 0;
            for (JsonElement type : arr(product, "insuranceType")) {
                typeMatches |= type.getAsInt() == insuranceType;
            }
            if (!typeMatches || category != 0 && intOf(product, "category") != category
                    || !tabType.isEmpty() && !tabType.equals(str(product, "productType"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String key : new String[]{"productName", "productCode", "productType", "productTypeName"}) {
                item.addProperty(key, str(product, key));
            }
            list.add(item);
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- C: cards

    private JsonObject recordingPreparation(Call call) {
        ServerState.OrderRecord record = state.order(call.user.username, longOf(call.body, "orderRecordId"));
        if (record == null) {
            return fail(ORDER_NOT_FOUND, "订单不存在");
        }
        return ok(record.roles.deepCopy());
    }

    private JsonObject idCardOcr(Call call) {
        int identityType = intOf(call.body, "identityType");
        String text = CardOcr.decodeQr(str(call.body, "imageContent"));
        JsonObject card = null;
        if (text != null) {
            try {
                JsonElement element = JsonParser.parseString(text);
                card = element.isJsonObject() ? element.getAsJsonObject() : null;
            } catch (JsonParseException e) {
                card = null;
            }
        }
        if (card == null) {
            return fail(OCR_FAILED, "证件识别失败,请重新拍摄");
        }
        String side = identityType == 2 ? "cardBack" : "cardFront";
        if (!card.has(side) || !card.get(side).isJsonObject()) {
            return fail(OCR_WRONG_SIDE, identityType == 2 ? "请拍摄身份证国徽面" : "请拍摄身份证人像面");
        }
        JsonObject result = new JsonObject();
        result.add(side, card.get(side).deepCopy());
        return ok(result);
    }

    private JsonObject queryLicense(Call call) {
        JsonObject result = new JsonObject();
        String name = call.user.licenseFile;
        result.addProperty("ossUrl", name == null ? "" : server.baseUrl() + "files/" + name);
        return ok(result);
    }

    private JsonObject uploadLicense(Call call) {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(str(call.body, "salesLicense"));
            if (image.length == 0 || ImageIO.read(new ByteArrayInputStream(image)) == null) {
                return fail(BAD_IMAGE, "执业证图片无法识别");
            }
        } catch (IllegalArgumentException | IOException e) {
            return fail(BAD_IMAGE, "执业证图片无法识别");
        }
        String old = call.user.licenseFile;
        call.user.licenseFile = state.storeFile("license_" + call.user.username + ".jpg", image);
        if (old != null) state.files.remove(old);
        return ok(null);
    }

    // ---------------------------------------------------------------- order lists and upload

    private JsonObject orderCount(Call call) {
        JsonObject result = new JsonObject();
        for (String status : new String[]{ServerState.WAIT2RECORD, ServerState.WAIT2UPLOAD, ServerState.WAIT2AUDIT,
                ServerState.REJECTED, ServerState.COMPLETED, ServerState.REVOKED}) {
            result.addProperty(status, state.ordersOf(call.user.username, status).size());
        }
        return ok(result);
    }

    private JsonObject orderList(Call call) {
        int statusValue = intOf(call.body, "status");
        String status = ServerState.statusOfValue(statusValue);
        if (statusValue != 0 && status == null) {
            return fail(BAD_REQUEST, "订单状态错误");
        }
        int pageNo = Math.max(1, intOf(call.body, "pageNo"));
        int pageSize = call.body.has("pageSize") ? Math.max(1, intOf(call.body, "pageSize")) : 10;
        List<ServerState.OrderRecord> records = state.ordersOf(call.user.username, status);
        records.sort(Comparator.comparing((ServerState.OrderRecord r) -> str(r.order, "createTime"))
                .thenComparingLong(ServerState.OrderRecord::id).reversed());
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(records.size(), pageNo * pageSize); i++) {
            list.add(state.orderJson(records.get(i)));
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", records.size());
        result.add("list", list);
        return ok(result);
    }

    private JsonObject orderDelete(Call call) {
        ServerState.OrderRecord record = state.order(call.user.username, longOf(call.body, "orderRecordId"));
        if (record == null) {
            return fail(ORDER_NOT_FOUND, "订单不存在");
        }
        state.orders.remove(record.id());
        return ok(null);
    }

    private JsonObject orderDetail(Call call) {
        ServerState.OrderRecord record = state.order(call.user.username, longOf(call.body, "orderRecordId"));
        if (record == null) {
            return fail(ORDER_NOT_FOUND, "订单不存在");
        }
        JsonObject result = new JsonObject();
        result.add("orderDetails", record.orderDetails.deepCopy());
        return ok(result);
    }

    private JsonObject rejectedDetail(Call call) {
        ServerState.OrderRecord record = state.order(call.user.username, longOf(call.body, "orderRecordId"));
        if (record == null) {
            return fail(ORDER_NOT_FOUND, "订单不存在");
        }
        if (!ServerState.REJECTED.equals(record.status)) {
            return fail(ORDER_WRONG_STATUS, "该订单未被驳回");
        }
        JsonObject result = new JsonObject();
        result.addProperty("isReRecord", record.isReRecord);
        result.add("rejectedDetails", record.rejectedDetails.deepCopy());
        return ok(result);
    }

    private JsonObject ossSts(Call call) {
        int ossPathNum = intOf(call.body, "ossPathNum");
        if (ossPathNum < 1) {
            return fail(BAD_REQUEST, "请求参数错误");
        }
        JsonObject result = state.issueSts();
        result.addProperty("bucketName", ServerState.OSS_BUCKET);
        result.addProperty("endpoint", server.origin());
        JsonArray paths = new JsonArray();
        for (int i = 0; i < ossPathNum; i++) {
            paths.add(state.issueOssPath(call.user.username));
        }
        result.add("ossPathArray", paths);
        return ok(result);
    }

    private JsonObject orderSubmit(Call call) {
        String boundary = Multipart.boundaryOf(call.headers.getFirst("Content-Type"));
        if (boundary == null) {
            return fail(BAD_REQUEST, "请求参数错误");
        }
        Multipart form = Multipart.parse(call.raw, boundary);
        long orderRecordId;
        try {
            orderRecordId = Long.parseLong(form.fields.getOrDefault("orderRecordId", "").trim());
        } catch (NumberFormatException e) {
            return fail(BAD_REQUEST, "请求参数错误");
        }
        ServerState.OrderRecord record = state.order(call.user.username, orderRecordId);
        if (record == null) {
            return fail(ORDER_NOT_FOUND, "订单不存在");
        }
        if (!ServerState.WAIT2RECORD.equals(record.status) && !ServerState.REJECTED.equals(record.status)) {
            return fail(ORDER_WRONG_STATUS, "订单当前状态不可提交");
        }
        String videoUrl = form.fields.getOrDefault("videoUrl", "");
        String objectKey = videoUrl.startsWith("/") ? videoUrl.substring(1) : videoUrl;
        if (objectKey.isEmpty() || !state.ossObjects.containsKey(objectKey)) {
            return fail(VIDEO_NOT_UPLOADED, "视频未上传完成,请重新上传");
        }
        JsonObject submission = new JsonObject();
        for (Map.Entry<String, String> field : form.fields.entrySet()) {
            submission.addProperty(field.getKey(), field.getValue());
        }
        for (Map.Entry<String, Multipart.FilePart> file : form.files.entrySet()) {
            String name = state.storeFile("order_" + orderRecordId + "_" + file.getValue().fileName, file.getValue().data);
            submission.addProperty(file.getKey(), name);
        }
        submission.addProperty("submitTime", ServerState.formatTime(new Date()));
        record.submissions.add(submission);
        try {
            record.videoIndex = Long.parseLong(form.fields.getOrDefault("videoIndex", "").trim());
        } catch (NumberFormatException e) {
            record.videoIndex++;
        }
        record.status = ServerState.WAIT2AUDIT;
        record.isReRecord = false;
        record.rejectedDetails = new JsonArray();
        return ok(null);
    }

    private JsonObject eventLogReport(Call call) {
        if (!call.body.has("eventList") || !call.body.get("eventList").isJsonArray()) {
            return fail(BAD_REQUEST, "请求参数错误");
        }
        for (JsonElement element : call.body.getAsJsonArray("eventList")) {
            if (!element.isJsonObject()) continue;
            JsonObject event = element.getAsJsonObject().deepCopy();
            event.addProperty("username", call.user.username);
            state.events.add(event);
        }
        return ok(null);
    }

    // ---------------------------------------------------------------- envelope and JSON helpers

    static JsonObject ok(JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", OK);
        reply.addProperty("msg", "成功");
        if (result != null) reply.add("result", result);
        return reply;
    }

    static JsonObject fail(long code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    static String str(JsonObject object, String key) {
        return ServerState.str(object, key);
    }

    static int intOf(JsonObject object, String key) {
        return (int) longOf(object, key);
    }

    static long longOf(JsonObject object, String key) {
        try {
            return Long.parseLong(str(object, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject obj(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    static JsonArray arr(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }
}
