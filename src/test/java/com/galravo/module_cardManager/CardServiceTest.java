package com.galravo.module_cardManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Base64;

import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StBase64Util;
import com.galravo.module_cardManager.entity.IdCardBackInfo;
import com.galravo.module_cardManager.entity.IdCardFrontInfo;
import com.galravo.module_cardManager.helper.IdCardOcrHelper;
import com.galravo.module_cardManager.helper.LicenseDownloadHelper;
import com.galravo.module_cardManager.helper.LicenseUploadHelper;
import com.galravo.module_cardManager.listener.IIdCardOcrListener;
import com.galravo.module_cardManager.listener.ILicenseDownloadListener;
import com.galravo.module_cardManager.listener.ILicenseUploadListener;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

/** The salesman's licence upload and download, and the OCR of an ID-card picture, as the card screens call them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardServiceTest {

    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = Backend.start();
        SharedPreferenceUtil.getInstance(context).setToken(server.state().issueToken("agent01"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A picture carrying a QR code of the text, as a camera would give it. */
    private static Bitmap qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 600, 600,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }

    private String download() {
        String[] out = new String[1];
        LicenseDownloadHelper.config(context).addListener(new ILicenseDownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String ossUrl) {
                out[0] = ossUrl;
            }

            @Override
            public void onLoginTimeout() {
            }

            @Override
            public void onFailure(long code, String msg) {
                out[0] = "failure " + code;
            }
        }).licenseDownload();
        Backend.await(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void uploadedLicenceComesBackFromTheDownloadUrl() throws Exception {
        // nothing stored yet: the card screen keeps its placeholder on an empty url
        assertEquals("", download());

        String base64 = StBase64Util.bitmap2Base64(qrPicture("licence A0001"));
        String[] up = new String[1];
        LicenseUploadHelper.config(context).addListener(new ILicenseUploadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                up[0] = "ok";
            }

            @Override
            public void onLoginTimeout() {
            }

            @Override
            public void onFailure(long code, String msg) {
                up[0] = "failure " + code + " " + msg;
            }
        }).licenseUpload(base64);
        Backend.await(() -> up[0] != null);
        assertEquals("ok", up[0]);

        String url = download();
        assertTrue(url, url.startsWith(server.baseUrl()));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Base64.decode(base64, Base64.DEFAULT), readAll(in));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** [front, back] or a failure text */
    private Object[] ocr(Bitmap picture, int type) {
        Object[] out = new Object[2];
        // the confirm screen scales the photo to 60 % and sends it without line breaks
        Matrix matrix = new Matrix();
        matrix.postScale(0.6F, 0.6F);
        Bitmap scaled = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
        IdCardOcrHelper.config(context).addListener(new IIdCardOcrListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(IdCardFrontInfo front, IdCardBackInfo back) {
                out[1] = back;
                out[0] = front;
            }

            @Override
            public void onLoginTimeout() {
            }

            @Override
            public void onFailure(long code, String msg) {
                out[0] = "failure " + code + " " + msg;
            }
        }).idCardOcr(StBase64Util.bitmap2Base64(scaled, true), type);
        Backend.await(() -> out[0] != null);
        return out;
    }

    @Test
    public void cardPictureIsReadOnTheRequestedSide() throws Exception {
        Bitmap card = qrPicture("{\"cardFront\":{\"name\":\"王五\",\"gender\":\"男\",\"nation\":\"汉\","
                + "\"birthday\":\"1990-01-01\",\"address\":\"北京市东城区\",\"cardId\":\"110101199001010033\"},"
                + "\"cardBack\":{\"agency\":\"北京市公安局东城分局\",\"validDate\":\"2015.01.01-2035.01.01\"}}");

        Object[] front = ocr(card, 1);
        assertTrue(String.valueOf(front[0]), front[0] instanceof IdCardFrontInfo);
        IdCardFrontInfo info = (IdCardFrontInfo) front[0];
        assertEquals("王五", info.getName());
        assertEquals("110101199001010033", info.getNum());
        assertEquals("1990-01-01", info.getBirthday());

        Object[] back = ocr(card, 2);
        IdCardBackInfo backInfo = (IdCardBackInfo) back[1];
        assertEquals("北京市公安局东城分局", backInfo.getAgency());
        assertEquals("2015.01.01-2035.01.01", backInfo.getValidDate());
    }
}
