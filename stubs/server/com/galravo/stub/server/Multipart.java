/*
 * Splits a multipart/form-data body into named text fields and uploaded files: boundaryOf takes
 * the boundary from the Content-Type header, then parse walks from one delimiter to the next,
 * reads each part's headers up to the blank line, skips parts without one, and keeps the later
 * part when two share a name.
 */
package com.galravo.stub.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the backend's multipart/form-data reader: splits the body that the app's
 * HttpUtils.uploadVideoFiles sends into plain fields and files.
 */
final class Multipart {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** One uploaded file. */
    static final class FilePart {
        final String fileName;
        final byte[] data;

        FilePart(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    final Map<String, String> fields = new LinkedHashMap<>();
    final Map<String, FilePart> files = new LinkedHashMap<>();

    private Multipart() {
    }

    /** The boundary of a multipart Content-Type header, or null. */
    static String boundaryOf(String contentType) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) return null;
        Matcher matcher = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        return matcher.find() ? matcher.group(1) : null;
    }

    static Multipart parse(byte[] body, String boundary) {
        Multipart multipart = new Multipart();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int position = indexOf(body, delimiter, 0);
        while (position >= 0) {
            int partStart = position + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break; // closing delimiter
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) break;
            int partEnd = next;
            if (partEnd >= 2 && body[partEnd - 2] == '\r' && body[partEnd - 1] == '\n') partEnd -= 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > partEnd) {
                position = next;
                continue;
            }
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            Matcher nameMatcher = NAME.matcher(headers.replace("filename=", "file_name="));
            String name = nameMatcher.find() ? nameMatcher.group(1) : "";
            Matcher fileMatcher = FILE_NAME.matcher(headers);
            if (fileMatcher.find()) {
                multipart.files.put(name, new FilePart(fileMatcher.group(1), Arrays.copyOfRange(body, contentStart, partEnd)));
            } else {
                multipart.fields.put(name, new String(body, contentStart, partEnd - contentStart, StandardCharsets.UTF_8));
            }
            position = next;
        }
        return multipart;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
