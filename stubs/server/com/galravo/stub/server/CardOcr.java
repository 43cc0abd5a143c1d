package com.galravo.stub.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the backend's ID-card OCR: the card pictures of this project carry a QR code whose
 * text is the card's fields as JSON; this reads the picture and decodes that QR code with ZXing core.
 */
final class CardOcr {
    private CardOcr() {
    }

    /** The QR text on the base64 picture, or null when the picture or its QR code cannot be read. */
    static String decodeQr(String imageBase64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(imageBase64);
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            if (image == null) return null;
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new ImageLuminanceSource(image)));
            return new MultiFormatReader().decode(bitmap, hints).getText();
        } catch (IllegalArgumentException | IOException | NotFoundException e) {
            return null;
        }
    }

    /** Grey levels of a picture (ZXing's javase module, which has one, is not on the class path). */
    private static final class ImageLuminanceSource extends LuminanceSource {
        private final byte[] luminances;

        ImageLuminanceSource(BufferedImage image) {
            super(image.getWidth(), image.getHeight());
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            luminances = new byte[width * height];
            for (int i = 0; i < pixels.length; i++) {
                int r = (pixels[i] >> 16) & 0xff;
                int g = (pixels[i] >> 8) & 0xff;
                int b = pixels[i] & 0xff;
                luminances[i] = (byte) ((r + 2 * g + b) / 4);
            }
        }

        @Override
        public byte[] getRow(int y, byte[] row) {
            int width = getWidth();
            if (row == null || row.length < width) row = new byte[width];
            System.arraycopy(luminances, y * width, row, 0, width);
            return row;
        }

        @Override
        public byte[] getMatrix() {
            return luminances;
        }
    }
}
