// Stand-in for the MuPDF Java binding (com.artifex.mupdf.fitz), a native renderer that no package
// registry serves. The progress/abort token of Page.run (callers pass null).
package com.artifex.mupdf.fitz;

public class Cookie {
}
