// Stand-in for the MuPDF Java binding (com.artifex.mupdf.fitz), a native renderer that no package
// registry serves. An integer (pixel) rectangle that covers a Rect.
package com.artifex.mupdf.fitz;

public class RectI {
    public int x0, y0, x1, y1;

    public RectI(Rect r) {
        this.x0 = (int) Math.floor(r.x0);
        this.y0 = (int) Math.floor(r.y0);
        this.x1 = (int) Math.ceil(r.x1);
        this.y1 = (int) Math.ceil(r.y1);
    }
}
