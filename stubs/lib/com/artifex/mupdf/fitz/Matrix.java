// Stand-in for the MuPDF Java binding (com.artifex.mupdf.fitz), a native renderer that no package
// registry serves. An affine transform [a b c d e f] mapping (x, y) to (a*x + c*y + e, b*x + d*y + f).
package com.artifex.mupdf.fitz;

public class Matrix {
    public float a, b, c, d, e, f;

    public Matrix(float a, float b, float c, float d, float e, float f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
