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
        public JsonArray bigPhaseList;      // the order's recording phases; null = the seed's phaseTemplate
        public long recordingBeginTime;     // recordingBeginTime of the last phase-content request
        public final Map<String, OrderDocument> documents = new LinkedHashMap<>();  // pdfFileName -> document
        public final List<JsonObject> signatures = new ArrayList<>();    // signature/sign and signOnce entries
        public OrderDocument signedDocument;                              // the last signature/signConfirm PDF
        public final List<JsonObject> facePictures = new ArrayList<>();  // signature/saveSignatureFacePicture
        public final Map<String, JsonObject> faceAuths = new LinkedHashMap<>();  // envId -> {role, hashCodeStr, signed}
        public final List<JsonObject> invalidVideoReports = new ArrayList<>();
        public Room room;                   // the remote room of the order, or null

        public long id() {
            return order.get("orderRecordId").getAsLong();
        }

        public String orderId() {
            return str(order, "orderId");
        }
    }

    /** A document of an order: its PDF and one JPEG per page, kept in files. */
    public static class OrderDocument {
        public String title;                // the file name the app saves it under (pdfFileName / title)
        public String pdfFile;              // stored file name of the PDF
        public String pagePrefix;           // page i is the stored file pagePrefix + i + ".jpg" (i from 1)
        public int pages;
        public String md5;                  // MD5 of the PDF bytes
    }

    /** The remote room of an order: TRTC-like room, its participants and its recording. */
    public static class Room {
        public long orderRecordId;
        public int roomId;
        public int rciId;                   // id of this room session (record chain)
        public int scene;                   // selected scene 2..5, 0 = none
        public String agentUserId;
        public String userSig;
        public String privateMapKey;
        public String weChatUrl;
        public boolean agentJoined;
        public boolean recording;
        public boolean recorded;            // a recording was begun and finished
        public boolean closed;              // closed by the other side (test hook): agent/alive answers force=true
        public boolean left;                // the agent left (remote/agent/leave-room)
        public int leaveType;
        public long lastAliveTime;
        public JsonArray currentRoles = new JsonArray();          // roles the agent's app last reported
        public final Map<Integer, String> participants = new LinkedHashMap<>();  // role type -> user id (others)
        public final List<JsonObject> records = new ArrayList<>();              // {beginTime, endTime}

        /** A scene is active while it was chosen and the agent has not left the room. */
        public boolean isSceneActive() {
            return scene != 0 && !left;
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
    /** Reference photos of the identity register (two-element face check): ID number -> {name, photo}. */
    public final Map<String, IdPhoto> idPhotos = new ConcurrentHashMap<>();
    public final Map<Integer, Room> roomsByRciId = new LinkedHashMap<>();
    /** Published app update: APK file name in files, or null when there is none. */
    public String updateApkName;
    public String updateApkMd5;                                                     // the MD5 announced for it; null: its own

    private long nextOrderRecordId = 20001;
    private long nextSerial = 1;
    private int nextRoomId = 610001;
    private int nextRciId = 1;

    /** The name under which files serves the ASR/AI resource zip (files/resource.zip). */
    public static final String RESOURCE_ZIP = "resource.zip";
    /** The ASR model file inside the resource zip (AiResourceFileManager's asr.model). */
    public static final String RESOURCE_ASR_FILE = "asr.model";

    /** One photo of the identity register. */
    public static class IdPhoto {
        public final String name;
        public final byte[] photo;

        IdPhoto(String name, byte[] photo) {
            this.name = name;
            this.photo = photo;
        }
    }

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
            if (o.has("bigPhaseList")) record.bigPhaseList = o.getAsJsonArray("bigPhaseList").deepCopy();
            orders.put(record.id(), record);
            nextOrderRecordId = Math.max(nextOrderRecordId, record.id() + 1);
        }
        for (JsonElement element : seed.getAsJsonArray("qrOrders")) {
            JsonObject q = element.getAsJsonObject();
            qrOrders.put(str(q, "data"), q.deepCopy());
        }
        products.addAll(seed.getAsJsonArray("products").deepCopy());
        professions.addAll(seed.getAsJsonArray("professions").deepCopy());
        files.put(RESOURCE_ZIP, new StoredFile(resourceZip(), contentTypeOf(RESOURCE_ZIP)));
    }

    /**
     * The ASR/AI resource zip: the app unzips it and checks only that asr.model exists (the
     * situdata ASR stand-in loads any existing file). The vendor's model is not available, so
     * asr.model is a short text saying what it is.
     */
    static byte[] resourceZip() {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put(RESOURCE_ASR_FILE, ("stand-in ASR model of the backend stand-in (StubServer);"
                + " the speech recogniser stand-in (com.situdata.asr) needs only that this file exists.\n")
                .getBytes(StandardCharsets.UTF_8));
        return Media.zip(entries);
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
        video.add("bigPhaseList", phasesOf(record));
        json.add("latestVideo", video);
        return json;
    }

    /**
     * The order's recording phases (its own bigPhaseList, else the seed's phaseTemplate) with each
     * little phase's person filled from the order: userRole 2 applicant / 3 insured from the order's
     * roles (name, idCard, idCardType, age), 1 the salesman (name, idCard); and applicantName /
     * applicantIdCard(Type) from the applicant. Keys the phase already has are kept.
     */
    public synchronized JsonArray phasesOf(OrderRecord record) {
        JsonArray phases = (record.bigPhaseList != null ? record.bigPhaseList : phaseTemplate).deepCopy();
        JsonObject applicant = roleOf(record, 2);
        Account salesman = account(record.owner);
        for (JsonElement big : phases) {
            for (JsonElement littleElement : big.getAsJsonObject().getAsJsonArray("littlePhaseList")) {
                JsonObject little = littleElement.getAsJsonObject();
                int userRole = little.has("userRole") ? little.get("userRole").getAsInt() : 0;
                if (userRole == 1 && salesman != null) {
                    putIfAbsent(little, "name", str(salesman.info, "name"));
                    putIfAbsent(little, "idCard", str(salesman.info, "idCardNo"));
                } else if (userRole == 2 || userRole == 3) {
                    JsonObject role = roleOf(record, userRole);
                    if (role != null) {
                        putIfAbsent(little, "name", str(role, "name"));
                        putIfAbsent(little, "idCard", str(role, "idCardNo"));
                        if (!little.has("idCardType")) little.addProperty("idCardType", intValue(str(role, "idCardType")));
                        if (!little.has("age")) little.addProperty("age", intValue(str(role, "age")));
                    }
                }
                if (applicant != null) {
                    putIfAbsent(little, "applicantName", str(applicant, "name"));
                    putIfAbsent(little, "applicantIdCard", str(applicant, "idCardNo"));
                    if (!little.has("applicantIdCardType")) {
                        little.addProperty("applicantIdCardType", intValue(str(applicant, "idCardType")));
                    }
                }
            }
        }
        return phases;
    }

    /** The order's role of that roleType (2 applicant, 3 insured), or null. */
    public synchronized JsonObject roleOf(OrderRecord record, int roleType) {
        for (JsonElement element : record.roles) {
            JsonObject role = element.getAsJsonObject();
            if (str(role, "roleType").equals(String.valueOf(roleType))) return role;
        }
        return null;
    }

    private static void putIfAbsent(JsonObject object, String key, String value) {
        if (!object.has(key)) object.addProperty(key, value);
    }

    private static int intValue(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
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
        if (lower.endsWith(".pdf")) return "application/pdf";
        if (lower.endsWith(".wav")) return "audio/wav";
        if (lower.endsWith(".html")) return "text/html; charset=UTF-8";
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

    /** When set, the file storage is out of service: GET files/<name> answers 503. */
    public volatile boolean fileStorageDown;

    /** When set, OSS takes no STS token (as once the issued ones have expired): every signed request gets 403. */
    public volatile boolean stsTokensExpired;

    public boolean isStsTokenValid(String securityToken) {
        return !stsTokensExpired && securityToken != null && stsTokens.containsKey(securityToken);
    }

    public String stsAccessKeySecret(String accessKeyId) {
        return accessKeyId == null ? null : stsSecrets.get(accessKeyId);
    }

    public boolean isOssPathIssued(String objectKey) {
        return objectKey != null && ossPaths.containsKey(objectKey);
    }

    // ---------------------------------------------------------------- documents

    /** Stores a file under exactly that name (for names the app builds itself, such as url + i + ".jpg"). */
    public void storeFileAs(String name, byte[] data) {
        files.put(name, new StoredFile(data, contentTypeOf(name)));
    }

    /**
     * Stores a document: the PDF made from the pages' text lines and one JPEG per page (the page's
     * lines and that page's pictures, if any). The MD5 is that of the PDF bytes served.
     */
    public OrderDocument storeDocument(String title, String nameHint, List<List<String>> pages, List<List<byte[]>> pagePictures) {
        OrderDocument document = new OrderDocument();
        document.title = title;
        byte[] pdf = Media.pdf(pages);
        document.pdfFile = storeFile(nameHint + ".pdf", pdf);
        document.md5 = md5Hex(pdf);
        document.pages = pages.size();
        document.pagePrefix = document.pdfFile.substring(0, document.pdfFile.length() - ".pdf".length()) + "_page";
        for (int i = 0; i < pages.size(); i++) {
            List<byte[]> pictures = i < pagePictures.size() ? pagePictures.get(i) : Collections.<byte[]>emptyList();
            storeFileAs(document.pagePrefix + (i + 1) + ".jpg", Media.pageJpeg(pages.get(i), pictures));
        }
        return document;
    }

    /**
     * The order's document for a phase's pdfFileName, made on first use: two pages naming the
     * document, the order and the product. Kept, so its MD5 stays the same between calls.
     */
    public synchronized OrderDocument orderDocument(OrderRecord record, String pdfFileName) {
        OrderDocument document = record.documents.get(pdfFileName);
        if (document == null) {
            List<List<String>> pages = new ArrayList<>();
            for (int page = 1; page <= 2; page++) {
                List<String> lines = new ArrayList<>();
                lines.add("Document " + pdfFileName);
                lines.add("Order no. " + record.orderId() + "   Policy no. " + str(record.order, "policyNo"));
                lines.add("Product " + str(record.order, "productName"));
                lines.add("Customer " + str(record.order, "customerName"));
                lines.add("Page " + page + " / 2");
                pages.add(lines);
            }
            document = storeDocument(pdfFileName, "order_" + record.id() + "_doc", pages, Collections.<List<byte[]>>emptyList());
            record.documents.put(pdfFileName, document);
        }
        return document;
    }

    // ---------------------------------------------------------------- remote rooms (hooks for tests)

    /** The order's remote room, made when first asked for: a new numeric room id, agent user id and signatures. */
    public synchronized Room roomOf(OrderRecord record) {
        if (record.room == null) {
            Room room = new Room();
            room.orderRecordId = record.id();
            room.roomId = nextRoomId++;
            room.rciId = nextRciId++;
            room.agentUserId = "agent_" + record.owner + "_" + room.roomId;
            room.userSig = randomHex(32);
            room.privateMapKey = randomHex(16);
            record.room = room;
            roomsByRciId.put(room.rciId, room);
        }
        return record.room;
    }

    /** A new session (rciId) in the order's room after the agent left it: same room id, fresh state. */
    public synchronized Room reopenRoom(OrderRecord record) {
        Room old = record.room;
        record.room = null;
        Room room = roomOf(record);
        if (old != null) {
            roomsByRciId.remove(room.rciId);
            room.roomId = old.roomId;
            room.agentUserId = old.agentUserId;
            roomsByRciId.put(room.rciId, room);
        }
        return room;
    }

    /** The room of an order, or null (tests). */
    public synchronized Room room(long orderRecordId) {
        OrderRecord record = orders.get(orderRecordId);
        return record == null ? null : record.room;
    }

    public synchronized Room roomByRciId(int rciId) {
        return roomsByRciId.get(rciId);
    }

    /**
     * Test hook: another participant (role 2 applicant, 3 insured, ...) joins the order's room, as the
     * customer's phone would. Returns the participant's user id.
     */
    public synchronized String joinParticipant(long orderRecordId, int roleType) {
        Room room = roomOf(orders.get(orderRecordId));
        String userId = "user-" + roleType + "-" + room.roomId;   // no "_": the app reads "a_b" as a second stream of user a
        room.participants.put(roleType, userId);
        return userId;
    }

    /** Test hook: a participant leaves the order's room. */
    public synchronized void leaveParticipant(long orderRecordId, int roleType) {
        Room room = room(orderRecordId);
        if (room != null) room.participants.remove(roleType);
    }

    /** Test hook: the room is closed from the other side; the agent's next remote/agent/alive gets force=true. */
    public synchronized void closeRoom(long orderRecordId) {
        Room room = room(orderRecordId);
        if (room != null) room.closed = true;
    }

    /** Test hook: another device has chosen a scene for the order (remote/app/selectScene then answers 2908). */
    public synchronized void occupyScene(long orderRecordId, int scene) {
        Room room = roomOf(orders.get(orderRecordId));
        room.scene = scene;
        room.left = false;
    }

    /** Test hook: a photo of the identity register, used by order/twoElementFace for that ID number. */
    public void registerIdPhoto(String cardId, String name, byte[] photo) {
        idPhotos.put(cardId, new IdPhoto(name, photo));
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
