package com.galravo.stub.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stands in for the backend's media services: makes the files the server hands out (PDF documents,
 * page pictures, TTS audio, zips, QR pictures) and compares face pictures. Everything is computed
 * from its input, in plain Java (Java2D, ImageIO, ZXing core).
 */
final class Media {
    /** TTS speed: milliseconds of audio per character at rate 100. */
    static final int TTS_MS_PER_CHAR = 60;
    static final int WAV_SAMPLE_RATE = 8000;
    /** Face comparison: similarity (0–100) from which two pictures count as the same person. */
    static final int FACE_MATCH_THRESHOLD = 80;
    /** Page pictures of the board, in pixels (A4 ratio). */
    static final int PAGE_WIDTH = 620;
    static final int PAGE_HEIGHT = 877;

    private Media() {
    }

    // ---------------------------------------------------------------- PDF

    /**
     * A minimal valid PDF (1.4, Helvetica, A4 pages): one page per entry of pages, each entry the
     * text lines of that page. PDF base fonts carry no Chinese, so lines are ASCII.
     */
    static byte[] pdf(List<List<String>> pages) {
        int pageCount = pages.size();
        int fontObj = 3;
        int firstPageObj = 4;
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pageCount; i++) {
            kids.append(firstPageObj + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Pages /Kids [ " + kids + "] /Count " + pageCount + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pageCount; i++) {
            StringBuilder content = new StringBuilder("BT /F1 14 Tf 56 780 Td 18 TL\n");
            for (String line : pages.get(i)) {
                content.append('(').append(pdfText(line)).append(") Tj T*\n");
            }
            content.append("ET\n");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 "
                    + fontObj + " 0 R >> >> /Contents " + (firstPageObj + 2 * i + 1) + " 0 R >>");
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "endstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pdfText(String line) {
        StringBuilder builder = new StringBuilder();
        for (char c : line.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') builder.append('\\');
            builder.append(c >= 32 && c < 127 ? c : '?');
        }
        return builder.toString();
    }

    // ---------------------------------------------------------------- page pictures

    /** A JPEG of one document page: its text lines, then the pictures (e.g. signatures) below them. */
    static byte[] pageJpeg(List<String> lines, List<byte[]> pictures) {
        BufferedImage page = new BufferedImage(PAGE_WIDTH, PAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, PAGE_WIDTH, PAGE_HEIGHT);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
        int y = 60;
        for (String line : lines) {
            g.drawString(line, 50, y);
            y += 28;
        }
        for (byte[] picture : pictures) {
            BufferedImage image = read(picture);
            if (image == null) continue;
            int height = Math.min(120, image.getHeight());
            int width = image.getWidth() * height / Math.max(1, image.getHeight());
            g.drawImage(image, 50, y, Math.min(width, PAGE_WIDTH - 100), height, null);
            y += height + 20;
        }
        g.dispose();
        return jpeg(page);
    }

    static byte[] jpeg(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A PNG of a QR code carrying text. */
    static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- TTS

    /** Milliseconds of speech per character at this rate (75/100/150; anything not positive is 100). */
    static int msPerChar(int rate) {
        return TTS_MS_PER_CHAR * 100 / (rate > 0 ? rate : 100);
    }

    /** The text cut into sentences after 。！？；!?; (the punctuation stays with its sentence). */
    static List<String> sentences(String text) {
        List<String> sentences = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (char c : text.toCharArray()) {
            current.append(c);
            if ("。！？；!?;".indexOf(c) >= 0) {
                if (current.toString().trim().length() > 0) sentences.add(current.toString().trim());
                current.setLength(0);
            }
        }
        if (current.toString().trim().length() > 0) sentences.add(current.toString().trim());
        return sentences;
    }

    /**
     * Speech for a text: 16-bit mono PCM WAV at 8 kHz, msPerChar per character — a 440 Hz tone for
     * each spoken character and silence for punctuation and spaces.
     */
    static byte[] speechWav(String text, int msPerChar) {
        int samplesPerChar = WAV_SAMPLE_RATE * msPerChar / 1000;
        int samples = samplesPerChar * text.length();
        ByteBuffer data = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        data.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(WAV_SAMPLE_RATE).putInt(WAV_SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < text.length(); i++) {
            boolean voiced = Character.isLetterOrDigit(text.charAt(i));
            for (int s = 0; s < samplesPerChar; s++) {
                // the last eighth of each character is silent, so characters are heard apart
                boolean sound = voiced && s < samplesPerChar * 7 / 8;
                data.putShort(sound ? (short) (8000 * Math.sin(2 * Math.PI * 440 * s / WAV_SAMPLE_RATE)) : 0);
            }
        }
        return data.array();
    }

    // ---------------------------------------------------------------- zip

    static byte[] zip(Map<String, byte[]> entries) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                    zip.putNextEntry(new ZipEntry(entry.getKey()));
                    zip.write(entry.getValue());
                    zip.closeEntry();
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- pictures

    /** The picture in base64 (MIME or plain, with or without a data: prefix), or null. */
    static byte[] decodeBase64(String base64) {
        if (base64 == null) return null;
        String text = base64.trim();
        int comma = text.indexOf(',');
        if (text.startsWith("data:") && comma > 0) text = text.substring(comma + 1);
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(text);
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static BufferedImage read(byte[] bytes) {
        if (bytes == null) return null;
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Similarity 0–100 of two pictures, or -1 when one cannot be read: both are scaled to 32×32 grey;
     * half the score is the intersection of their 32-bin grey histograms, half is one minus the mean
     * difference of the scaled pixels.
     */
    static int similarity(byte[] a, byte[] b) {
        BufferedImage imageA = read(a);
        BufferedImage imageB = read(b);
        if (imageA == null || imageB == null) return -1;
        int[] greyA = grey32(imageA);
        int[] greyB = grey32(imageB);
        int[] histA = new int[32];
        int[] histB = new int[32];
        long diff = 0;
        for (int i = 0; i < greyA.length; i++) {
            histA[greyA[i] / 8]++;
            histB[greyB[i] / 8]++;
            diff += Math.abs(greyA[i] - greyB[i]);
        }
        int intersection = 0;
        for (int i = 0; i < 32; i++) {
            intersection += Math.min(histA[i], histB[i]);
        }
        double histScore = intersection / (double) greyA.length;
        double pixelScore = 1 - diff / (255.0 * greyA.length);
        return (int) Math.round(50 * histScore + 50 * pixelScore);
    }

    private static int[] grey32(BufferedImage image) {
        BufferedImage small = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = small.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, 32, 32, null);
        g.dispose();
        int[] grey = new int[32 * 32];
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                int rgb = small.getRGB(x, y);
                grey[y * 32 + x] = (((rgb >> 16) & 0xff) + 2 * ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 4;
            }
        }
        return grey;
    }
}
