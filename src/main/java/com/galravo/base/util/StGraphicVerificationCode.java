/*
 * Generates a four-character captcha and draws it into a 250x100 bitmap, keeping the text for
 * comparison through getCode(). createBitmap() replaces the stored code before drawing, so
 * getCode() matches the most recently drawn image and returns null before the first call.
 */
package com.galravo.base.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：生成 4 位随机字符及其图片（带干扰线），getCode() 返回最近一次生成的字符
 */
public class StGraphicVerificationCode {

    // 去掉易混淆的 0/O、1/I/l
    private static final char[] CHARS = "23456789abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();

    private static final int CODE_LENGTH = 4;
    private static final int LINE_NUMBER = 4;

    // 图片尺寸（像素），与 100dp x 40dp 的显示区域同比例
    private static final int WIDTH = 250;
    private static final int HEIGHT = 100;
    private static final int FONT_SIZE = 60;

    private static volatile StGraphicVerificationCode instance;

    private final Random random = new Random();

    private String code;

    private StGraphicVerificationCode() {
    }

    public static StGraphicVerificationCode getInstance() {
        if (instance == null) {
            synchronized (StGraphicVerificationCode.class) {
                if (instance == null) {
                    instance = new StGraphicVerificationCode();
                }
            }
        }
        return instance;
    }

    /**
     * 生成新的验证码并返回其图片
     */
    public Bitmap createBitmap() {
        code = createCode();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 239, 243));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        paint.setFakeBoldText(true);
        // charWidth is 250 / 5 = 50; x starts half a slot in and adds up to 16px of jitter (50 /
        // 3), so character 3 starts between 175 and 190.
        int charWidth = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            // nextInt(11) / 10 - 0.5 gives a skew from -0.5 to 0.5 in steps of 0.1, tilting each
            // character differently.
            paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
            float x = charWidth / 2f + i * charWidth + random.nextInt(charWidth / 3);
            // The baseline is 50 + 20 plus 0 to 15 minus about 8.3, so it falls between about 61.7
            // and 76.7.
            float y = HEIGHT / 2f + FONT_SIZE / 3f + random.nextInt(HEIGHT / 6) - HEIGHT / 12f;
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }

        paint.setStrokeWidth(3);
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            // Noise lines are drawn after the text so they cross over the characters.
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Characters are picked uniformly from the 56 in CHARS, and repeats are allowed.
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }

    // 偏深的随机颜色，保证在浅色背景上可辨认
    private int randomColor() {
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
