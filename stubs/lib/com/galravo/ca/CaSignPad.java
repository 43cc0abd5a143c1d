// Stand-in for the signing pad of the BJCA CA signing SDK that com.galravo.ca.* wraps (no package
// registry serves it). The real SDK opens its own pad over the policy PDF and hands back the
// handwriting image with an encrypted signature package. Here a helper's addSignerAndShow* or
// addComment* call opens a request on this pad, and the phone runner or a test gives what the user
// draws with write(Bitmap), or presses cancel with cancel(). The "secret string" handed back is the
// Base64 of a JSON with the signer, the position on the PDF and the MD5 of the image: plain data,
// not a CA signature.
package com.galravo.ca;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CaSignPad {

    /**
     * What a helper does with the user's answer.
     */
    public interface Request {
        void onWritten(Bitmap handwriting, String secretString);

        void onFailure(String message);

        void onCancel();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Request sRequest;
    private static String sPrompt;
    private static JSONObject sSigner;

    private CaSignPad() {
    }

    /**
     * Opens the pad (a helper calls this); a request still open is replaced.
     */
    public static synchronized void open(String prompt, JSONObject signer, Request request) {
        sPrompt = prompt;
        sSigner = signer;
        sRequest = request;
    }

    /**
     * Builds the signer description from key/value pairs.
     */
    public static JSONObject describe(Object... keyValues) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                jsonObject.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /** hook: is the pad showing? */
    public static synchronized boolean isShowing() {
        return sRequest != null;
    }

    /** hook: the text the pad asks the user to write or sign for */
    public static synchronized String getPrompt() {
        return sPrompt;
    }

    /**
     * hook: the user draws on the pad and confirms. An empty drawing (null, or one colour only: a touch
     * without a stroke) fails as the SDK's "no handwriting" does.
     */
    public static void write(Bitmap handwriting) {
        final Request request;
        final JSONObject signer;
        synchronized (CaSignPad.class) {
            request = sRequest;
            signer = sSigner;
            sRequest = null;
        }
        if (request == null) {
            return;
        }
        if (handwriting == null || blank(handwriting)) {
            MAIN.post(() -> request.onFailure("未检测到手写内容"));
            return;
        }
        String secretString = buildSecretString(signer, handwriting);
        MAIN.post(() -> request.onWritten(handwriting, secretString));
    }

    /** hook: the user closes the pad */
    public static void cancel() {
        final Request request;
        synchronized (CaSignPad.class) {
            request = sRequest;
            sRequest = null;
        }
        if (request != null) {
            MAIN.post(request::onCancel);
        }
    }

    private static boolean blank(Bitmap drawing) {
        int[] pixels = new int[drawing.getWidth() * drawing.getHeight()];
        drawing.getPixels(pixels, 0, drawing.getWidth(), 0, 0, drawing.getWidth(), drawing.getHeight());
        for (int pixel : pixels) {
            if (pixel != pixels[0]) {
                return false;
            }
        }
        return true;
    }

    private static String buildSecretString(JSONObject signer, Bitmap handwriting) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        handwriting.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder md5 = new StringBuilder();
            for (byte b : digest.digest(outputStream.toByteArray())) {
                md5.append(String.format("%02x", b));
            }
            JSONObject data = new JSONObject(signer == null ? "{}" : signer.toString());
            data.put("imageMd5", md5.toString());
            data.put("signTime", System.currentTimeMillis());
            return Base64.encodeToString(data.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | JSONException e) {
            return "";
        }
    }
}
