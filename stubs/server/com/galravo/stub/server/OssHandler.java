/*
 * Serves a path-style object store over the JDK HttpServer. handle first stamps a request id, then
 * checks the security token with state.isStsTokenValid unless the request is a GET with no
 * Authorization header and no query, and then routes on method and query. Parts stay in the
 * uploads map until CompleteMultipartUpload joins them in part-number order and puts the bytes in
 * state.ossObjects. It also records the ETag and Content-Type in this handler, so GetObject reads
 * from both places.
 */
package com.galravo.stub.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import sun.misc.Unsafe;

/**
 * 阿里云OSS的测试替身：只实现 oss-android-sdk 断点续传（ResumableUploadTask）发出的请求，
 * 以及取回对象的 GET。路径式访问：/<bucket>/<objectKey>?<子资源>。
 * <ul>
 * <li>POST ?uploads — InitiateMultipartUpload</li>
 * <li>PUT ?partNumber=N&amp;uploadId=… — UploadPart</li>
 * <li>GET ?uploadId=… — ListParts</li>
 * <li>POST ?uploadId=… — CompleteMultipartUpload（完成的对象放入 state.ossObjects）</li>
 * <li>DELETE ?uploadId=… — AbortMultipartUpload</li>
 * <li>GET — GetObject</li>
 * </ul>
 * 不校验签名；带 Authorization 的请求必须带有 oss/sts 发出的 x-oss-security-token，否则 403。
 */
public class OssHandler implements HttpHandler {

    private static final long CRC64_ECMA_POLY = 0xC96C5795D7870F42L;
    private static final long[] CRC64_TABLE = new long[256];

    static {
        for (int i = 0; i < 256; i++) {
            long crc = i;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ CRC64_ECMA_POLY : crc >>> 1;
            }
            CRC64_TABLE[i] = crc;
        }
    }

    private static final Unsafe UNSAFE;
    private static final long HEADERS_MAP_OFFSET;

    static {
        try {
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            UNSAFE = (Unsafe) theUnsafe.get(null);
            HEADERS_MAP_OFFSET = UNSAFE.objectFieldOffset(Headers.class.getDeclaredField("map"));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final ServerState state;
    // 未完成的分片上传：uploadId -> 上传
    private final Map<String, MultipartUpload> uploads = new ConcurrentHashMap<>();
    // 已完成对象的 ETag 和 Content-Type（内容在 state.ossObjects）
    private final Map<String, String> objectETags = new ConcurrentHashMap<>();
    private final Map<String, String> objectContentTypes = new ConcurrentHashMap<>();

    public OssHandler(ServerState state) {
        this.state = state;
    }

    private static class MultipartUpload {
        final String bucket;
        final String key;
        final String contentType;
        final TreeMap<Integer, Part> parts = new TreeMap<>();

        MultipartUpload(String bucket, String key, String contentType) {
            this.bucket = bucket;
            this.key = key;
            this.contentType = contentType;
        }
    }

    private static class Part {
        final byte[] data;
        final String eTag;
        final Date lastModified = new Date();

        Part(byte[] data, String eTag) {
            this.data = data;
            this.eTag = eTag;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String requestId = UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase(Locale.ROOT);
            header(exchange, "x-oss-request-id", requestId);
            header(exchange, "Server", "AliyunOSS");
            String method = exchange.getRequestMethod();
            byte[] body = exchange.getRequestBody().readAllBytes();

            // 路径式：/<bucket>/<objectKey>
            String path = exchange.getRequestURI().getPath();
            String bucketAndKey = path.startsWith("/") ? path.substring(1) : path;
            int slash = bucketAndKey.indexOf('/');
            // The bucket name is never looked up, so the NoSuchBucket error that OSS gives for a
            // bucket that does not exist never arises; the name is only echoed back in responses.
            String bucket = slash < 0 ? bucketAndKey : bucketAndKey.substring(0, slash);
            String key = slash < 0 ? "" : bucketAndKey.substring(slash + 1);
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());

            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            // Unlike OSS, which refuses anonymous reads unless the bucket or object allows public
            // read, any GET here with no Authorization header and no query returns the stored
            // object.
            boolean anonymousGet = authorization == null && "GET".equals(method) && params.isEmpty();
            if (!anonymousGet) {
                String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
                if (token == null || !state.isStsTokenValid(token)) {
                    sendError(exchange, 403, "InvalidAccessKeyId", "The security token you provided is invalid.", requestId);
                    return;
                }
            }
            if (key.isEmpty()) {
                sendError(exchange, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.", requestId);
                return;
            }

            if ("POST".equals(method) && params.containsKey("uploads")) {
                initiateMultipartUpload(exchange, bucket, key);
            } else if ("PUT".equals(method) && params.containsKey("uploadId") && params.containsKey("partNumber")) {
                uploadPart(exchange, key, params, body, requestId);
            } else if ("GET".equals(method) && params.containsKey("uploadId")) {
                listParts(exchange, key, params, requestId);
            } else if ("POST".equals(method) && params.containsKey("uploadId")) {
                completeMultipartUpload(exchange, key, params, body, requestId);
            } else if ("DELETE".equals(method) && params.containsKey("uploadId")) {
                abortMultipartUpload(exchange, key, params, requestId);
            } else if ("GET".equals(method) && params.isEmpty()) {
                getObject(exchange, key, requestId);
            } else {
                sendError(exchange, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.", requestId);
            }
        } catch (Exception e) {
            sendError(exchange, 500, "InternalError", String.valueOf(e), "");
        } finally {
            exchange.close();
        }
    }

    private void initiateMultipartUpload(HttpExchange exchange, String bucket, String key) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String uploadId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
        uploads.put(uploadId, new MultipartUpload(bucket, key,
                contentType == null ? "application/octet-stream" : contentType));
        sendXml(exchange, 200, "<InitiateMultipartUploadResult>"
                + "<Bucket>" + xml(bucket) + "</Bucket>"
                + "<Key>" + xml(key) + "</Key>"
                + "<UploadId>" + uploadId + "</UploadId>"
                + "</InitiateMultipartUploadResult>");
    }

    private void uploadPart(HttpExchange exchange, String key, Map<String, String> params, byte[] body, String requestId)
            throws IOException {
        MultipartUpload upload = findUpload(key, params.get("uploadId"));
        if (upload == null) {
            sendNoSuchUpload(exchange, requestId);
            return;
        }
        int partNumber;
        try {
            partNumber = Integer.parseInt(params.get("partNumber"));
        } catch (NumberFormatException e) {
            partNumber = 0;
        }
        if (partNumber < 1 || partNumber > 10000) {
            sendError(exchange, 400, "InvalidArgument", "Part number must be an integer between 1 and 10000, inclusive.", requestId);
            return;
        }
        byte[] md5 = md5(body);
        String contentMd5 = exchange.getRequestHeaders().getFirst("Content-MD5");
        if (contentMd5 != null && !contentMd5.equals(Base64.getEncoder().encodeToString(md5))) {
            sendError(exchange, 400, "InvalidDigest", "The Content-MD5 you specified was invalid.", requestId);
            return;
        }
        String eTag = "\"" + hex(md5) + "\"";
        synchronized (upload) {
            upload.parts.put(partNumber, new Part(body, eTag));
        }
        header(exchange, "ETag", eTag);
        header(exchange, "Content-MD5", Base64.getEncoder().encodeToString(md5));
        header(exchange, "x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
        exchange.sendResponseHeaders(200, -1);
    }

    private void listParts(HttpExchange exchange, String key, Map<String, String> params, String requestId) throws IOException {
        MultipartUpload upload = findUpload(key, params.get("uploadId"));
        if (upload == null) {
            sendNoSuchUpload(exchange, requestId);
            return;
        }
        int maxParts = params.containsKey("max-parts") ? Integer.parseInt(params.get("max-parts")) : 1000;
        int marker = params.containsKey("part-number-marker") ? Integer.parseInt(params.get("part-number-marker")) : 0;
        StringBuilder partsXml = new StringBuilder();
        int listed = 0;
        int nextMarker = marker;
        boolean truncated = false;
        synchronized (upload) {
            for (Map.Entry<Integer, Part> entry : upload.parts.tailMap(marker, false).entrySet()) {
                if (listed == maxParts) {
                    truncated = true;
                    break;
                }
                Part part = entry.getValue();
                partsXml.append("<Part>")
                        .append("<PartNumber>").append(entry.getKey()).append("</PartNumber>")
                        .append("<LastModified>").append(iso8601(part.lastModified)).append("</LastModified>")
                        .append("<ETag>").append(xml(part.eTag)).append("</ETag>")
                        .append("<Size>").append(part.data.length).append("</Size>")
                        .append("</Part>");
                nextMarker = entry.getKey();
                listed++;
            }
        }
        sendXml(exchange, 200, "<ListPartsResult>"
                + "<Bucket>" + xml(upload.bucket) + "</Bucket>"
                + "<Key>" + xml(upload.key) + "</Key>"
                + "<UploadId>" + xml(params.get("uploadId")) + "</UploadId>"
                + "<PartNumberMarker>" + marker + "</PartNumberMarker>"
                + "<NextPartNumberMarker>" + nextMarker + "</NextPartNumberMarker>"
                + "<MaxParts>" + maxParts + "</MaxParts>"
                + "<IsTruncated>" + truncated + "</IsTruncated>"
                + "<StorageClass>Standard</StorageClass>"
                + partsXml
                + "</ListPartsResult>");
    }

    private void completeMultipartUpload(HttpExchange exchange, String key, Map<String, String> params, byte[] body,
                                         String requestId) throws Exception {
        String uploadId = params.get("uploadId");
        MultipartUpload upload = findUpload(key, uploadId);
        if (upload == null) {
            sendNoSuchUpload(exchange, requestId);
            return;
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        NodeList partNodes = document.getElementsByTagName("Part");
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        ByteArrayOutputStream partMd5s = new ByteArrayOutputStream();
        int lastPartNumber = 0;
        synchronized (upload) {
            for (int i = 0; i < partNodes.getLength(); i++) {
                Element partElement = (Element) partNodes.item(i);
                int partNumber = Integer.parseInt(text(partElement, "PartNumber"));
                String eTag = text(partElement, "ETag");
                if (partNumber <= lastPartNumber) {
                    sendError(exchange, 400, "InvalidPartOrder", "The list of parts was not in ascending order.", requestId);
                    return;
                }
                Part part = upload.parts.get(partNumber);
                if (part == null || !trimQuotes(part.eTag).equals(trimQuotes(eTag))) {
                    sendError(exchange, 400, "InvalidPart", "One or more of the specified parts could not be found or the specified entity tag might not have matched the part's entity tag.", requestId);
                    return;
                }
                // No minimum part size is checked here, whereas OSS refuses to complete an upload
                // in which a part other than the last is smaller than 100 KB.
                content.write(part.data);
                partMd5s.write(md5(part.data));
                lastPartNumber = partNumber;
            }
        }
        if (partNodes.getLength() == 0) {
            sendError(exchange, 400, "MalformedXML", "The XML you provided was not well-formed.", requestId);
            return;
        }
        byte[] object = content.toByteArray();
        String eTag = "\"" + hex(md5(partMd5s.toByteArray())) + "-" + partNodes.getLength() + "\"";
        uploads.remove(uploadId);
        // Objects are stored by key alone, unlike OSS, which keeps each bucket's keys apart, so
        // the same key in two buckets names one object here.
        state.ossObjects.put(key, object);
        objectETags.put(key, eTag);
        objectContentTypes.put(key, upload.contentType);

        String host = exchange.getRequestHeaders().getFirst("Host");
        header(exchange, "ETag", eTag);
        header(exchange, "x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(object)));
        sendXml(exchange, 200, "<CompleteMultipartUploadResult>"
                + "<Location>" + xml("http://" + host + "/" + upload.bucket + "/" + key) + "</Location>"
                + "<Bucket>" + xml(upload.bucket) + "</Bucket>"
                + "<Key>" + xml(key) + "</Key>"
                + "<ETag>" + xml(eTag) + "</ETag>"
                + "</CompleteMultipartUploadResult>");
    }

    private void abortMultipartUpload(HttpExchange exchange, String key, Map<String, String> params, String requestId)
            throws IOException {
        if (findUpload(key, params.get("uploadId")) == null) {
            sendNoSuchUpload(exchange, requestId);
            return;
        }
        uploads.remove(params.get("uploadId"));
        exchange.sendResponseHeaders(204, -1);
    }

    private void getObject(HttpExchange exchange, String key, String requestId) throws IOException {
        byte[] object = state.ossObjects.get(key);
        if (object == null) {
            sendError(exchange, 404, "NoSuchKey", "The specified key does not exist.", requestId);
            return;
        }
        String eTag = objectETags.get(key);
        String contentType = objectContentTypes.get(key);
        header(exchange, "Content-Type", contentType == null ? "application/octet-stream" : contentType);
        header(exchange, "ETag", eTag == null ? "\"" + hex(md5(object)) + "\"" : eTag);
        header(exchange, "x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(object)));
        exchange.sendResponseHeaders(200, object.length == 0 ? -1 : object.length);
        exchange.getResponseBody().write(object);
    }

    private MultipartUpload findUpload(String key, String uploadId) {
        MultipartUpload upload = uploadId == null ? null : uploads.get(uploadId);
        // An upload is matched on its uploadId and key only; its bucket is not compared, unlike
        // OSS, where an upload id belongs to the bucket it was started in.
        return upload != null && upload.key.equals(key) ? upload : null;
    }

    private void sendNoSuchUpload(HttpExchange exchange, String requestId) throws IOException {
        sendError(exchange, 404, "NoSuchUpload", "The specified upload does not exist. The upload ID may be invalid, or the upload may have been aborted or completed.", requestId);
    }

    private void sendError(HttpExchange exchange, int status, String code, String message, String requestId) throws IOException {
        sendXml(exchange, status, "<Error>"
                + "<Code>" + code + "</Code>"
                + "<Message>" + xml(message) + "</Message>"
                + "<RequestId>" + requestId + "</RequestId>"
                + "<HostId>" + xml(String.valueOf(exchange.getRequestHeaders().getFirst("Host"))) + "</HostId>"
                + "</Error>");
    }

    private void sendXml(HttpExchange exchange, int status, String xml) throws IOException {
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8);
        header(exchange, "Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /**
     * 按原样的大小写写响应头。Headers.set 会把名字改成 "Etag"、"Content-type"、"X-oss-request-id"，
     * 而 SDK 的 CaseInsensitiveHashMap 只认原名或全小写（CompleteMultipartUpload 取不到 "Content-Type" 会空指针），
     * 所以直接写进 Headers 内部的 map。
     */
    @SuppressWarnings("unchecked")
    private static void header(HttpExchange exchange, String name, String value) {
        Map<String, List<String>> map = (Map<String, List<String>>) UNSAFE.getObject(exchange.getResponseHeaders(), HEADERS_MAP_OFFSET);
        map.put(name, new ArrayList<>(Collections.singletonList(value)));
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

    private static String trimQuotes(String s) {
        return s.replace("\"", "").trim();
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String iso8601(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /**
     * OSS 的 x-oss-hash-crc64ecma：CRC-64/ECMA-182（反射，初值与异或值均为全1），按无符号十进制输出。
     */
    static long crc64(byte[] data) {
        long crc = ~0L;
        for (byte b : data) {
            crc = CRC64_TABLE[(int) ((crc ^ b) & 0xFF)] ^ (crc >>> 8);
        }
        return ~crc;
    }
}
