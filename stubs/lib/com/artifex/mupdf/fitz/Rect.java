// Stand-in for the MuPDF Java binding (com.artifex.mupdf.fitz), a native renderer that no package
// registry serves. A rectangle in page space.
package com.artifex.mupdf.fitz;

public class Rect {
    public float x0, y0, x1, y1;

    public Rect(float x0, float y0, float x1, float y1) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
    }

    /** Transforms this rectangle in place to the bounding box of its transformed corners. */
    public Rect transform(Matrix m) {
        float[] xs = new float[4];
        float[] ys = new float[4];
        float[][] corners = {{x0, y0}, {x1, y0}, {x0, y1}, {x1, y1}};
        for (int i = 0; i < 4; i++) {
            xs[i] = m.a * corners[i][0] + m.c * corners[i][1] + m.e;
            ys[i] = m.b * corners[i][0] + m.d * corners[i][1] + m.f;
        }
        x0 = Math.min(Math.min(xs[0], xs[1]), Math.min(xs[2], xs[3]));
        x1 = Math.max(Math.max(xs[0], xs[1]), Math.max(xs[2], xs[3]));
        y0 = Math.min(Math.min(ys[0], ys[1]), Math.min(ys[2], ys[3]));
        y1 = Math.max(Math.max(ys[0], ys[1]), Math.max(ys[2], ys[3]));
        return this;
    }
}
