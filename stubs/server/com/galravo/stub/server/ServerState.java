package com.galravo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the backend's data: the in-memory state of the backend stand-in (StubServer),
 * seeded from seed.json beside this class. Accounts, login tokens, SMS codes, orders, products,
 * professions, stored files, STS credentials and OSS objects. Tests read and change it directly.
 */
public class ServerState {
    public static final String OSS_BUCKET = "galravo-video";
    public static final String SEED_RESOURCE = "com/galravo/stub/server/seed.json";

    /** Server-side order statuses; the app's AiOrderStatus values 1..5 map to these, wait2Upload has no value. */
    public static final String WAIT2RECORD = "wait2Record";
    public static final String WAIT2UPLOAD = "wait2Upload";
    public static final String WAIT2AUDIT = "wait2Audit";
    public static final String REJECTED = "rejected";
    public static final String COMPLETED = "completed";
    public static final String REVOKED = "revoked";
    private static final String[] STATUS_BY_VALUE = {null, WAIT2RECORD, WAIT2AUDIT, REJECTED, COMPLETED, REVOKED};

    private static final SecureRandom RANDOM = new SecureRandom();

    /** One salesman account. */
    public static class Account {
        public String username;
        public String password;
        public String agentCode;
        public String phoneNum;
        public boolean activated;
        public JsonObject info;      // name, marketingChannel, directlyAgencyName, idCardType, idCardNo, reset
        public String licenseFile;   // stored file name of the uploaded practice licence, or null
    }

    /** One order and what the server keeps beside the app's Order JSON. */
    public static class OrderRecord {
        public String owner;
        public String status;
        public JsonObject order;            // keys of the app's Order.json2Order, without latestVideo
        public long videoIndex;             // index of the latest video (0 = never recorded)
        public JsonArray roles = new JsonArray();
        public JsonArray orderDetails = new JsonArray();
        public boolean isReRecord;
        public JsonArray rejectedDetails = new JsonArray();
        public JsonObject paperDetail;      // the order's paper JSON (Chinese section keys), if any
        public final List<JsonObject> submissions = new ArrayList<>();

        public long id() {
            return order.get("orderRecordId").getAsLong();
        }

        public String orderId() {
            return str(order, "orderId");
        }
    }

    /** A single SMS verification code sent to a phone. */
    public static class SmsCode {
        public final String code;
        public final int type;

        SmsCode(String code, int type) {
            this.code = code;
            this.type = type;
        }
    }

    /** A file kept by the server and served by GET files/<name>. */
    public static class StoredFile {
        public final byte[] data;
        public final String contentType;

        StoredFile(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();            // token -> username
    public final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();         // phone -> last code
    public final Map<Long, OrderRecord> orders = new LinkedHashMap<>();
    public final Map<Long, OrderRecord> pendingOrders = new LinkedHashMap<>();      // "exist" creations awaiting order/add/confirm
    public final Map<String, JsonObject> qrOrders = new LinkedHashMap<>();          // QR "data" -> {agentNo, info}
    public final JsonArray products = new JsonArray();
    public final JsonArray professions = new JsonArray();
    public final JsonArray phaseTemplate = new JsonArray();
    public final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    /** OSS objects: object key -> content; written by the OSS handler. */
    public final Map<String, byte[]> ossObjects = new ConcurrentHashMap<>();
    private final Map<String, String> stsSecrets = new ConcurrentHashMap<>();       // accessKeyId -> secret
    private final Map<String, Boolean> stsTokens = new ConcurrentHashMap<>();
    private final Map<String, Boolean> ossPaths = new ConcurrentHashMap<>();
    /** Published app update: APK file name in files, or null when there is none. */
    public String updateApkName;

    private long nextOrderRecordId = 20001;
    private long nextSerial = 1;

    /** State seeded from seed.json. */
    public static ServerState fromSeed() {
        ServerState state = new ServerState();
        state.load(readSeed());
        return state;
    }

    /** Reads seed.json from the test class path (build-helper adds stubs/server's JSON files). */
    static JsonObject readSeed() {
        try (Reader reader = new InputStreamReader(
                ServerState.class.getClassLoader().getResourceAsStream(SEED_RESOURCE), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    private synchronized void load(JsonObject seed) {
        for (JsonElement element : seed.getAsJsonArray("accounts")) {
            JsonObject a = element.getAsJsonObject().deepCopy();
            Account account = new Account();
            account.username = str(a, "username");
            account.password = str(a, "password");
            account.agentCode = str(a, "agentCode");
            account.phoneNum = str(a, "phoneNum");
            account.activated = a.has("activated") && a.get("activated").getAsBoolean();
            for (String key : new String[]{"username", "password", "agentCode", "phoneNum", "activated"}) {
                a.remove(key);
            }
            account.info = a;
            accounts.put(account.username, account);
        }
        phaseTemplate.addAll(seed.getAsJsonArray("phaseTemplate").deepCopy());
        for (JsonElement element : seed.getAsJsonArray("orders")) {
            JsonObject o = element.getAsJsonObject();
            OrderRecord record = new OrderRecord();
            record.owner = str(o, "owner");
            record.status = str(o, "status");
            record.order = o.getAsJsonObject("order").deepCopy();
            int daysAgo = o.has("createDaysAgo") ? o.get("createDaysAgo").getAsInt() : 0;
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
            record.order.addProperty("createTime", formatTime(calendar.getTime()));
            record.videoIndex = o.has("videoIndex") ? o.get("videoIndex").getAsLong() : 0;
            if (o.has("roles")) record.roles = o.getAsJsonArray("roles").deepCopy();
            if (o.has("orderDetails")) record.orderDetails = o.getAsJsonArray("orderDetails").deepCopy();
            record.isReRecord = o.has("isReRecord") && o.get("isReRecord").getAsBoolean();
            if (o.has("rejectedDetails")) record.rejectedDetails = o.getAsJsonArray("rejectedDetails").deepCopy();
            if (o.has("paperDetail")) record.paperDetail = o.getAsJsonObject("paperDetail").deepCopy();
            orders.put(record.id(), record);
            nextOrderRecordId = Math.max(nextOrderRecordId, record.id() + 1);
        }
        for (JsonElement element : seed.getAsJsonArray("qrOrders")) {
            JsonObject q = element.getAsJsonObject();
            qrOrders.put(str(q, "data"), q.deepCopy());
        }
        products.addAll(seed.getAsJsonArray("products").deepCopy());
        professions.addAll(seed.getAsJsonArray("professions").deepCopy());
    }

    // ---------------------------------------------------------------- accounts, tokens, SMS

    public synchronized Account account(String username) {
        return username == null ? null : accounts.get(username);
    }

    public synchronized Account accountByPhone(String phoneNum) {
        for (Account account : accounts.values()) {
            if (account.phoneNum.equals(phoneNum)) return account;
        }
        return null;
    }

    /** A new random token for the user. */
    public String issueToken(String username) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, username);
        return token;
    }

    /** The user a token belongs to, or null. */
    public String userOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Generates a 6-digit code for the phone and keeps it. */
    public String newSmsCode(String phoneNum, int type) {
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phoneNum, new SmsCode(code, type));
        return code;
    }

    /** The last code sent to the phone, or null (for tests: what the user read on the phone). */
    public String smsCode(String phoneNum) {
        SmsCode smsCode = smsCodes.get(phoneNum);
        return smsCode == null ? null : smsCode.code;
    }

    /** Checks and uses up the phone's code of that type. */
    public boolean consumeSmsCode(String phoneNum, int type, String code) {
        SmsCode smsCode = smsCodes.get(phoneNum);
        if (smsCode == null || smsCode.type != type || !smsCode.code.equals(code)) {
            return false;
        }
        smsCodes.remove(phoneNum);
        return true;
    }

    // ---------------------------------------------------------------- orders

    /** Server status for the app's AiOrderStatus value (1..5); null for 0 (all) or unknown. */
    public static String statusOfValue(int value) {
        return value > 0 && value < STATUS_BY_VALUE.length ? STATUS_BY_VALUE[value] : null;
    }

    public synchronized List<OrderRecord> ordersOf(String owner, String status) {
        List<OrderRecord> list = new ArrayList<>();
        for (OrderRecord record : orders.values()) {
            if (record.owner.equals(owner) && (status == null || status.equals(record.status))) {
                list.add(record);
            }
        }
        return list;
    }

    public synchronized OrderRecord order(String owner, long orderRecordId) {
        OrderRecord record = orders.get(orderRecordId);
        return record != null && record.owner.equals(owner) ? record : null;
    }

    public synchronized long newOrderRecordId() {
        return nextOrderRecordId++;
    }

    /** A number unique within this server, for generated order numbers and object keys. */
    public synchronized long nextSerial() {
        return nextSerial++;
    }

    /** The app's Order JSON of a record: its fields, isOrderAvailable (created today) and latestVideo. */
    public synchronized JsonObject orderJson(OrderRecord record) {
        JsonObject json = record.order.deepCopy();
        String createTime = str(json, "createTime");
        json.addProperty("isOrderAvailable", createTime.startsWith(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date())));
        JsonObject video = new JsonObject();
        video.addProperty("orderRecordId", record.id());
        video.addProperty("videoIndex", record.videoIndex);
        video.addProperty("isTtsOpened", true);
        video.addProperty("isFirstRecord", record.videoIndex == 0);
        video.addProperty("isRejected2ReRecord", REJECTED.equals(record.status) && record.isReRecord);
        video.addProperty("isRemoteVideo", false);
        video.add("bigPhaseList", phaseTemplate.deepCopy());
        json.add("latestVideo", video);
        return json;
    }

    /** An order record owned by owner, not yet stored, with a new id, today's createTime and status wait2Record. */
    public synchronized OrderRecord newOrder(String owner, JsonObject fields) {
        OrderRecord record = new OrderRecord();
        record.owner = owner;
        record.status = WAIT2RECORD;
        record.order = fields;
        fields.addProperty("orderRecordId", newOrderRecordId());
        fields.addProperty("createTime", formatTime(new Date()));
        return record;
    }

    /** An order of owner, other than a finished or revoked one, with that order number, or null. */
    public synchronized OrderRecord openOrderWithOrderId(String owner, String orderId) {
        for (OrderRecord record : orders.values()) {
            if (record.owner.equals(owner) && record.orderId().equals(orderId)
                    && !COMPLETED.equals(record.status) && !REVOKED.equals(record.status)) {
                return record;
            }
        }
        return null;
    }

    public synchronized void addOrder(OrderRecord record) {
        orders.put(record.id(), record);
    }

    // ---------------------------------------------------------------- files

    /** Stores a file under a new unique name built from the hint; returns the name. */
    public String storeFile(String nameHint, byte[] data) {
        String safe = nameHint.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = nextSerial() + "_" + safe;
        files.put(name, new StoredFile(data, contentTypeOf(safe)));
        return name;
    }

    static String contentTypeOf(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".mp4")) return "video/mp4";
        if (lower.endsWith(".zip")) return "application/zip";
        if (lower.endsWith(".txt")) return "text/plain; charset=UTF-8";
        if (lower.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** Publishes an update APK that system/app/version/update then offers. */
    public void publishAppUpdate(byte[] apk) {
        updateApkName = storeFile("app-update.apk", apk);
    }

    public static String md5Hex(byte[] data) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                builder.append(String.format(Locale.ROOT, "%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- OSS / STS

    /** New STS credentials: {accessKeyId, accessKeySecret, securityToken}. */
    public JsonObject issueSts() {
        String accessKeyId = "STS." + randomHex(8);
        String secret = randomHex(16);
        String securityToken = randomHex(24);
        stsSecrets.put(accessKeyId, secret);
        stsTokens.put(securityToken, Boolean.TRUE);
        JsonObject sts = new JsonObject();
        sts.addProperty("accessKeyId", accessKeyId);
        sts.addProperty("accessKeySecret", secret);
        sts.addProperty("securityToken", securityToken);
        return sts;
    }

    /** A new unique object key for a video upload. */
    public String issueOssPath(String username) {
        String key = "video/" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())
                + "/" + username + "/" + nextSerial() + "_" + randomHex(4) + ".mp4";
        ossPaths.put(key, Boolean.TRUE);
        return key;
    }

    public boolean isStsTokenValid(String securityToken) {
        return securityToken != null && stsTokens.containsKey(securityToken);
    }

    public String stsAccessKeySecret(String accessKeyId) {
        return accessKeyId == null ? null : stsSecrets.get(accessKeyId);
    }

    public boolean isOssPathIssued(String objectKey) {
        return objectKey != null && ossPaths.containsKey(objectKey);
    }

    // ---------------------------------------------------------------- helpers

    static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            builder.append(String.format(Locale.ROOT, "%02x", b));
        }
        return builder.toString();
    }

    static String formatTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(date);
    }

    /** The string at key, "" when missing or null. */
    static String str(JsonObject object, String key) {
        if (object == null) return "";
        JsonElement element = object.get(key);
        if (element == null || element.isJsonNull()) return "";
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
