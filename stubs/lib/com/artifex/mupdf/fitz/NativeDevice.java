// Stand-in for the MuPDF Java binding (com.artifex.mupdf.fitz), a native renderer that no package
// registry serves. A drawing target that Page.run paints into.
package com.artifex.mupdf.fitz;

public abstract class NativeDevice {

    /** Paints a page of the given page-space bounds, already transformed by the page matrix. */
    protected abstract void drawPage(Rect transformedBounds);

    public void close() {
    }

    public void destroy() {
    }
}
