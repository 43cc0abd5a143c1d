// Stand-in for the MuPDF Java binding (com.artifex.mupdf.fitz), a native renderer that no package
// registry serves. Opening reads the PDF file itself for the page count (its /Type /Page objects) and page
// sizes (its /MediaBox entries); a file that is not a PDF fails to open, as with MuPDF.
package com.artifex.mupdf.fitz;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Document {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");
    /** A4 in points, for a PDF whose page sizes cannot be read */
    private static final float[] DEFAULT_SIZE = {595f, 842f};

    private final int pageCount;
    private final List<float[]> pageSizes;

    private Document(int pageCount, List<float[]> pageSizes) {
        this.pageCount = pageCount;
        this.pageSizes = pageSizes;
    }

    public static Document openDocument(String filename) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(Paths.get(filename));
        } catch (IOException e) {
            throw new RuntimeException("cannot open document: " + filename, e);
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new RuntimeException("cannot recognize document: " + filename);
        }
        int count = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            count++;
        }
        List<float[]> sizes = new ArrayList<>();
        Matcher box = MEDIA_BOX.matcher(text);
        while (box.find()) {
            float w = Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1));
            float h = Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2));
            sizes.add(new float[]{Math.abs(w), Math.abs(h)});
        }
        // page objects packed in compressed object streams cannot be counted here: one page
        return new Document(Math.max(1, count), sizes);
    }

    public int countPages() {
        return pageCount;
    }

    public Page loadPage(int number) {
        if (number < 0 || number >= pageCount) {
            throw new IllegalArgumentException("invalid page number: " + number);
        }
        float[] size = pageSizes.isEmpty() ? DEFAULT_SIZE : pageSizes.get(Math.min(number, pageSizes.size() - 1));
        return new Page(size[0], size[1]);
    }

    public void destroy() {
    }
}
