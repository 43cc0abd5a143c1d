// Stand-in for the on-device card/material classifiers (MNN models, com.galravo.cv): a card or material picture
// of this project carries a QR code whose text is JSON naming what it is; this decodes it with ZXing core.
package com.galravo.cv.classifier;

import android.graphics.Bitmap;

import com.galravo.cv.util.BitmapLuminanceSource;
import com.galravo.cv.util.BitmapUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.HybridBinarizer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码文本是 JSON，含下列键之一即为该类：cardFront(身份证人像面)、cardBack(身份证国徽面)、
 * licenseFront(代理证正面)、licenseBack(代理证反面)、file(材料)；与服务器 OCR 读取的是同一个二维码。
 * 前置摄像头的画面是镜像的，原图读不出时再读水平镜像。
 */
public final class CardClassifier {
    public static final String CARD_FRONT = "cardFront";
    public static final String CARD_BACK = "cardBack";
    public static final String LICENSE_FRONT = "licenseFront";
    public static final String LICENSE_BACK = "licenseBack";
    public static final String FILE = "file";

    private static final String[] KINDS = {CARD_FRONT, CARD_BACK, LICENSE_FRONT, LICENSE_BACK, FILE};

    private CardClassifier() {
    }

    /**
     * @return 图片中证件/材料的类别(上面的常量之一)；没有可读的二维码或不属于任何类别时为 null
     */
    public static String classify(Bitmap bitmap) {
        String text = decodeQr(bitmap);
        if (text == null) {
            text = decodeQr(BitmapUtil.turnBitmapByHorizontalMirror(bitmap));
        }
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            for (String kind : KINDS) {
                if (json.has(kind)) {
                    return kind;
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }

    /**
     * @return 二维码文本；没有可读的二维码时为 null
     */
    public static String decodeQr(Bitmap bitmap) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap)));
            return new MultiFormatReader().decode(binaryBitmap, hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
