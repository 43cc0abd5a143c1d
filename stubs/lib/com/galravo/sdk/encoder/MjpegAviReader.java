/*
 * Stand-in part of the screen encoder (see ScreenEncoder): reads back the Motion-JPEG AVI files that
 * MjpegAviWriter writes, for what a phone's media framework would read from the recorded MP4 (its length
 * and its pictures) — e.g. for the phone runner or a test to answer MediaPlayer / MediaMetadataRetriever / MediaExtractor
 * about a recorded file.
 */
package com.galravo.sdk.encoder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class MjpegAviReader {
    private final File file;
    private int microSecPerFrame;
    private int width;
    private int height;
    private final List<long[]> frames = new ArrayList<>(); // {offset of data, length}

    public MjpegAviReader(File file) throws IOException {
        this.file = file;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            if (!"RIFF".equals(readFourCc(in))) {
                throw new IOException("not a RIFF file: " + file);
            }
            long end = Math.min(8L + (readInt(in) & 0xffffffffL), in.length());
            if (!"AVI ".equals(readFourCc(in))) {
                throw new IOException("not an AVI file: " + file);
            }
            readList(in, end);
        }
        if (microSecPerFrame <= 0) {
            throw new IOException("no AVI main header: " + file);
        }
    }

    private void readList(RandomAccessFile in, long end) throws IOException {
        while (in.getFilePointer() + 8 <= end) {
            String id = readFourCc(in);
            long size = readInt(in) & 0xffffffffL;
            long dataStart = in.getFilePointer();
            if ("LIST".equals(id)) {
                readFourCc(in); // hdrl, strl, movi, ...
                readList(in, Math.min(dataStart + size, end));
            } else if ("avih".equals(id)) {
                microSecPerFrame = readInt(in);
                in.skipBytes(28);
                width = readInt(in);
                height = readInt(in);
            } else if (id.endsWith("dc") && size > 0) {
                frames.add(new long[]{dataStart, size});
            }
            in.seek(dataStart + size + (size & 1));
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public int getMicroSecPerFrame() {
        return microSecPerFrame;
    }

    public long getDurationMs() {
        return (long) frames.size() * microSecPerFrame / 1000;
    }

    /**
     * The JPEG picture of frame i.
     */
    public byte[] getFrame(int i) throws IOException {
        long[] frame = frames.get(i);
        byte[] data = new byte[(int) frame[1]];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(frame[0]);
            in.readFully(data);
        }
        return data;
    }

    /**
     * The JPEG picture shown at timeUs (microseconds), the last one after the end; null for an empty file.
     */
    public byte[] getFrameAtTime(long timeUs) throws IOException {
        if (frames.isEmpty()) {
            return null;
        }
        int i = (int) Math.min(Math.max(timeUs, 0) / microSecPerFrame, frames.size() - 1);
        return getFrame(i);
    }

    private static String readFourCc(RandomAccessFile in) throws IOException {
        byte[] b = new byte[4];
        in.readFully(b);
        return new String(b, "US-ASCII");
    }

    private static int readInt(RandomAccessFile in) throws IOException {
        int b0 = in.read();
        int b1 = in.read();
        int b2 = in.read();
        int b3 = in.read();
        if ((b0 | b1 | b2 | b3) < 0) {
            throw new IOException("unexpected end of file");
        }
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }
}
