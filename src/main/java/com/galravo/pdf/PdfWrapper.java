package com.galravo.pdf;

import com.artifex.mupdf.fitz.Document;

/**
 * Glide 加载本地PDF页面的模型：文档、页码和渲染宽度
 */
public class PdfWrapper {

    private final Document document;
    private final int page;
    private final int w;

    public PdfWrapper(Document document, int page, int w) {
        this.document = document;
        this.page = page;
        this.w = w;
    }

    public Document getDocument() {
        return document;
    }

    public int getPage() {
        return page;
    }

    public int getW() {
        return w;
    }
}
