/*
 * Stand-in part of the screen encoder (see ScreenEncoder): the container writer. On a phone the screen is
 * encoded by MediaRecorder/MediaCodec into MP4 (H.264 + AAC); on the JVM there is no codec, so the
 * recording is written in pure Java as Motion-JPEG in an AVI file (RIFF, one 'MJPG' video stream and,
 * when asked, one 16-bit mono PCM audio stream of silence, or one AAC stream of the frames given to writeAudio),
 * which common desktop players open. Read back by MjpegAviReader.
 */
package com.galravo.sdk.encoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MjpegAviWriter {
    public static final int AUDIO_SAMPLE_RATE = 8000;

    private static final int AVIF_HASINDEX = 0x10;
    private static final int AVIIF_KEYFRAME = 0x10;
    private static final int WAVE_FORMAT_AAC = 0x00ff;
    private static final int AAC_FRAME_SAMPLES = 1024;

    private final RandomAccessFile file;
    private final int fps;
    private final boolean withAudio;
    private final int aacSampleRate;
    private final int aacChannels;
    private final byte[] aacConfig;
    private int aacFrames;
    private final ByteArrayOutputStream index = new ByteArrayOutputStream();
    private int frameCount;
    private long audioBytes;
    private int maxChunkSize;

    // positions of the header fields written when the file is closed
    private long riffSizePos;
    private long avihTotalFramesPos;
    private long avihBufferSizePos;
    private long videoLengthPos;
    private long videoBufferSizePos;
    private long audioLengthPos;
    private long audioBytesPerSecPos;
    private long moviSizePos;
    private long moviStart;

    public MjpegAviWriter(File out, int width, int height, int fps, boolean withAudio) throws IOException {
        this(out, width, height, fps, withAudio, 0, 0, null);
    }

    /**
     * With an AAC stream instead of the silence: raw AAC frames of 1024 samples each, given to writeAudio;
     * aacConfig is the AudioSpecificConfig.
     */
    public MjpegAviWriter(File out, int width, int height, int fps, int aacSampleRate, int aacChannels, byte[] aacConfig) throws IOException {
        this(out, width, height, fps, false, aacSampleRate, aacChannels, aacConfig);
    }

    private MjpegAviWriter(File out, int width, int height, int fps, boolean withAudio, int aacSampleRate, int aacChannels,
                           byte[] aacConfig) throws IOException {
        this.fps = fps;
        this.withAudio = withAudio;
        this.aacSampleRate = aacSampleRate;
        this.aacChannels = aacChannels;
        this.aacConfig = aacConfig;
        file = new RandomAccessFile(out, "rw");
        file.setLength(0);
        writeHeader(width, height);
    }

    public int getFrameCount() {
        return frameCount;
    }

    /**
     * Appends one JPEG picture as the next video frame (1/fps seconds); with audio, also 1/fps seconds
     * of silence.
     */
    public void writeFrame(byte[] jpeg) throws IOException {
        writeChunk("00dc", jpeg, jpeg.length);
        frameCount++;
        if (withAudio) {
            int bytes = AUDIO_SAMPLE_RATE / fps * 2;
            writeChunk("01wb", new byte[bytes], bytes);
            audioBytes += bytes;
        }
    }

    /**
     * Appends one raw AAC frame to the AAC stream.
     */
    public void writeAudio(byte[] aacFrame) throws IOException {
        writeChunk("01wb", aacFrame, aacFrame.length);
        aacFrames++;
        audioBytes += aacFrame.length;
    }

    /**
     * Writes the index and the sizes and lengths into the header, then closes the file.
     */
    public void close() throws IOException {
        long moviEnd = file.getFilePointer();
        byte[] idx = index.toByteArray();
        writeFourCc("idx1");
        writeInt(idx.length);
        file.write(idx);
        long end = file.getFilePointer();

        patchInt(moviSizePos, (int) (moviEnd - moviSizePos - 4));
        patchInt(riffSizePos, (int) (end - 8));
        patchInt(avihTotalFramesPos, frameCount);
        patchInt(avihBufferSizePos, maxChunkSize);
        patchInt(videoLengthPos, frameCount);
        patchInt(videoBufferSizePos, maxChunkSize);
        if (withAudio) {
            patchInt(audioLengthPos, (int) (audioBytes / 2));
        }
        if (aacConfig != null) {
            patchInt(audioLengthPos, aacFrames);
            patchInt(audioBytesPerSecPos, aacFrames == 0 ? 0 : (int) (audioBytes * aacSampleRate / ((long) aacFrames * AAC_FRAME_SAMPLES)));
        }
        file.close();
    }

    private void writeHeader(int width, int height) throws IOException {
        writeFourCc("RIFF");
        riffSizePos = file.getFilePointer();
        writeInt(0);
        writeFourCc("AVI ");

        int streamListSize = 4 + (8 + 56) + (8 + 40);
        int audioListSize = 4 + (8 + 56) + (8 + 18) + (aacConfig != null ? aacConfig.length + (aacConfig.length & 1) : 0);
        writeFourCc("LIST");
        writeInt(4 + (8 + 56) + (8 + streamListSize) + (withAudio || aacConfig != null ? 8 + audioListSize : 0));
        writeFourCc("hdrl");

        writeFourCc("avih");
        writeInt(56);
        writeInt(1000000 / fps);                 // dwMicroSecPerFrame
        writeInt(0);                             // dwMaxBytesPerSec
        writeInt(0);                             // dwPaddingGranularity
        writeInt(AVIF_HASINDEX);                 // dwFlags
        avihTotalFramesPos = file.getFilePointer();
        writeInt(0);                             // dwTotalFrames
        writeInt(0);                             // dwInitialFrames
        writeInt(withAudio || aacConfig != null ? 2 : 1); // dwStreams
        avihBufferSizePos = file.getFilePointer();
        writeInt(0);                             // dwSuggestedBufferSize
        writeInt(width);
        writeInt(height);
        writeInt(0);
        writeInt(0);
        writeInt(0);
        writeInt(0);

        // video stream
        writeFourCc("LIST");
        writeInt(streamListSize);
        writeFourCc("strl");
        writeFourCc("strh");
        writeInt(56);
        writeFourCc("vids");
        writeFourCc("MJPG");
        writeInt(0);                             // dwFlags
        writeShort(0);                           // wPriority
        writeShort(0);                           // wLanguage
        writeInt(0);                             // dwInitialFrames
        writeInt(1);                             // dwScale
        writeInt(fps);                           // dwRate
        writeInt(0);                             // dwStart
        videoLengthPos = file.getFilePointer();
        writeInt(0);                             // dwLength
        videoBufferSizePos = file.getFilePointer();
        writeInt(0);                             // dwSuggestedBufferSize
        writeInt(-1);                            // dwQuality
        writeInt(0);                             // dwSampleSize
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        writeFourCc("strf");
        writeInt(40);
        writeInt(40);                            // biSize
        writeInt(width);
        writeInt(height);
        writeShort(1);                           // biPlanes
        writeShort(24);                          // biBitCount
        writeFourCc("MJPG");                     // biCompression
        writeInt(width * height * 3);            // biSizeImage
        writeInt(0);
        writeInt(0);
        writeInt(0);
        writeInt(0);

        if (withAudio) {
            // dwScale = block align, dwRate = bytes per second, dwLength in samples, dwSampleSize 2
            writeAudioStreamHeader(audioListSize, 2, AUDIO_SAMPLE_RATE * 2, AUDIO_SAMPLE_RATE / fps * 2, 2);
            writeFourCc("strf");
            writeInt(18);
            writeShort(1);                       // WAVE_FORMAT_PCM
            writeShort(1);                       // mono
            writeInt(AUDIO_SAMPLE_RATE);
            writeInt(AUDIO_SAMPLE_RATE * 2);
            writeShort(2);                       // block align
            writeShort(16);                      // bits per sample
            writeShort(0);                       // cbSize
        }
        if (aacConfig != null) {
            // dwScale: one frame, dwRate: the sample rate, dwLength in frames, dwSampleSize 0: frames vary
            writeAudioStreamHeader(audioListSize, AAC_FRAME_SAMPLES, aacSampleRate, 0, 0);
            writeFourCc("strf");
            writeInt(18 + aacConfig.length);
            writeShort(WAVE_FORMAT_AAC);
            writeShort(aacChannels);
            writeInt(aacSampleRate);
            audioBytesPerSecPos = file.getFilePointer();
            writeInt(0);                         // nAvgBytesPerSec
            writeShort(AAC_FRAME_SAMPLES);       // nBlockAlign
            writeShort(0);                       // wBitsPerSample
            writeShort(aacConfig.length);        // cbSize
            file.write(aacConfig);
            if ((aacConfig.length & 1) == 1) {
                file.write(0);
            }
        }

        writeFourCc("LIST");
        moviSizePos = file.getFilePointer();
        writeInt(0);
        moviStart = file.getFilePointer();
        writeFourCc("movi");
    }

    /** An audio stream's LIST/strl and strh; its length is filled in when the file is closed. */
    private void writeAudioStreamHeader(int listSize, int scale, int rate, int suggestedBufferSize, int sampleSize) throws IOException {
        writeFourCc("LIST");
        writeInt(listSize);
        writeFourCc("strl");
        writeFourCc("strh");
        writeInt(56);
        writeFourCc("auds");
        writeInt(0);                         // fccHandler
        writeInt(0);
        writeShort(0);
        writeShort(0);
        writeInt(0);
        writeInt(scale);
        writeInt(rate);
        writeInt(0);
        audioLengthPos = file.getFilePointer();
        writeInt(0);                         // dwLength
        writeInt(suggestedBufferSize);
        writeInt(-1);
        writeInt(sampleSize);
        writeShort(0);
        writeShort(0);
        writeShort(0);
        writeShort(0);
    }

    private void writeChunk(String fourCc, byte[] data, int length) throws IOException {
        long offset = file.getFilePointer() - moviStart;
        writeFourCc(fourCc);
        writeInt(length);
        file.write(data, 0, length);
        if ((length & 1) == 1) {
            file.write(0);
        }
        maxChunkSize = Math.max(maxChunkSize, length);
        index.write(fourCc.getBytes("US-ASCII"));
        writeLe(index, AVIIF_KEYFRAME);
        writeLe(index, (int) offset);
        writeLe(index, length);
    }

    private void patchInt(long pos, int value) throws IOException {
        long current = file.getFilePointer();
        file.seek(pos);
        writeInt(value);
        file.seek(current);
    }

    private void writeFourCc(String fourCc) throws IOException {
        file.write(fourCc.getBytes("US-ASCII"));
    }

    private void writeInt(int v) throws IOException {
        file.write(v & 0xff);
        file.write((v >>> 8) & 0xff);
        file.write((v >>> 16) & 0xff);
        file.write((v >>> 24) & 0xff);
    }

    private void writeShort(int v) throws IOException {
        file.write(v & 0xff);
        file.write((v >>> 8) & 0xff);
    }

    private static void writeLe(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 24) & 0xff);
    }
}
