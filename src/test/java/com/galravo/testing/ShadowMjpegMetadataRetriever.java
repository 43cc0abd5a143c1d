/*
 * Opens an AVI with MjpegAviReader in setDataSource and answers metadata and frame queries from
 * that single reader until release drops it.
 */
package com.galravo.testing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.galravo.sdk.encoder.MjpegAviReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

/**
 * MediaMetadataRetriever for tests: reads the Motion-JPEG AVI files the recording stand-in writes
 * (MjpegAviReader) — their length, size and pictures — where Robolectric's own retriever reads nothing.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowMjpegMetadataRetriever {
    private MjpegAviReader reader;

    @Implementation
    protected void setDataSource(String path) {
        try {
            reader = new MjpegAviReader(new File(path));
        } catch (IOException e) {
            // A file that cannot be read as an AVI surfaces as an unchecked
            // IllegalArgumentException at the call.
            throw new IllegalArgumentException(e);
        }
    }

    @Implementation
    protected String extractMetadata(int keyCode) {
        // Before setDataSource, or after release, every key gives null.
        if (reader == null) {
            return null;
        }
        // Duration is in milliseconds, each value comes back as a decimal string, and any other
        // key gives null.
        switch (keyCode) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                return String.valueOf(reader.getDurationMs());
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                return String.valueOf(reader.getWidth());
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return String.valueOf(reader.getHeight());
            default:
                return null;
        }
    }

    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        try {
            // The option is ignored. The result is null when there is no reader, no frame for the
            // time, undecodable bytes or a read error.
            byte[] jpeg = reader == null ? null : reader.getFrameAtTime(timeUs);
            return jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected void release() {
        reader = null;
    }
}
