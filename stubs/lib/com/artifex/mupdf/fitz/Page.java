// Stand-in for the MuPDF Java binding (com.artifex.mupdf.fitz), a native renderer that no package
// registry serves. One page of a Document: its size is real, its content is not drawn (the stand-in paints it
// blank white).
package com.artifex.mupdf.fitz;

public class Page {
    private final float width;
    private final float height;

    Page(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public Rect getBounds() {
        return new Rect(0, 0, width, height);
    }

    public void run(NativeDevice device, Matrix ctm, Cookie cookie) {
        device.drawPage(getBounds().transform(ctm));
    }

    public void destroy() {
    }
}
