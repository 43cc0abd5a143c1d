package com.galravo.testing;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.galravo.sdk.encoder.MjpegAviWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * MediaMuxer for tests and the phone runner: where a phone writes MP4, this writes the muxed samples as the
 * stand-ins' Motion-JPEG AVI (MjpegAviWriter), which the other media shadows read back — the "video/mjpeg"
 * track's JPEG pictures as frames, each at its time (a gap repeats the picture before it), and an AAC track's
 * frames as the AVI's AAC stream. Robolectric's own muxer writes the samples' bytes one after another.
 */
@Implements(MediaMuxer.class)
public class ShadowMjpegMediaMuxer {
    private File file;
    private final List<MediaFormat> tracks = new ArrayList<>();
    private MjpegAviWriter writer;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private long frameUs;
    private byte[] lastFrame;

    @Implementation
    protected void __constructor__(String path, int format) throws IOException {
        file = new File(path);
        // as on a phone, the file is opened (and emptied) here
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
        }
    }

    @Implementation
    protected int addTrack(MediaFormat format) {
        if (writer != null) {
            throw new IllegalStateException("Muxer is not initialized.");
        }
        String mime = format.getString(MediaFormat.KEY_MIME);
        if (ShadowMjpegMediaExtractor.MIMETYPE_VIDEO_MJPEG.equals(mime) && videoTrack < 0) {
            videoTrack = tracks.size();
        } else if (MediaFormat.MIMETYPE_AUDIO_AAC.equals(mime) && audioTrack < 0) {
            audioTrack = tracks.size();
        } else {
            throw new IllegalArgumentException("the Motion-JPEG AVI holds one " + ShadowMjpegMediaExtractor.MIMETYPE_VIDEO_MJPEG
                    + " and one AAC track, not " + mime);
        }
        tracks.add(format);
        return tracks.size() - 1;
    }

    @Implementation
    protected void start() {
        if (videoTrack < 0) {
            throw new IllegalStateException("the Motion-JPEG AVI needs a video track");
        }
        MediaFormat video = tracks.get(videoTrack);
        int fps = video.getInteger(MediaFormat.KEY_FRAME_RATE);
        frameUs = 1_000_000L / fps;
        try {
            if (audioTrack < 0) {
                writer = new MjpegAviWriter(file, video.getInteger(MediaFormat.KEY_WIDTH), video.getInteger(MediaFormat.KEY_HEIGHT), fps, false);
            } else {
                MediaFormat audio = tracks.get(audioTrack);
                ByteBuffer csd = audio.getByteBuffer("csd-0").duplicate();
                byte[] config = new byte[csd.remaining()];
                csd.get(config);
                writer = new MjpegAviWriter(file, video.getInteger(MediaFormat.KEY_WIDTH), video.getInteger(MediaFormat.KEY_HEIGHT), fps,
                        audio.getInteger(MediaFormat.KEY_SAMPLE_RATE), audio.getInteger(MediaFormat.KEY_CHANNEL_COUNT), config);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if (writer == null) {
            throw new IllegalStateException("Can't write, muxer is not started");
        }
        if (trackIndex < 0 || trackIndex >= tracks.size()) {
            throw new IllegalArgumentException("trackIndex is invalid");
        }
        byte[] data = new byte[bufferInfo.size];
        ByteBuffer source = byteBuf.duplicate();
        source.clear();
        source.position(bufferInfo.offset);
        source.get(data);
        try {
            if (trackIndex == videoTrack) {
                // the frame goes where its time falls; frames the track skipped show the picture before
                long frame = (bufferInfo.presentationTimeUs + frameUs / 2) / frameUs;
                while (lastFrame != null && writer.getFrameCount() < frame) {
                    writer.writeFrame(lastFrame);
                }
                writer.writeFrame(data);
                lastFrame = data;
            } else {
                writer.writeAudio(data);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void stop() {
        if (writer == null) {
            throw new IllegalStateException("Can't stop due to wrong state.");
        }
        try {
            writer.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        writer = null;
    }

    /** A muxer released while started finishes its file first. */
    @Implementation
    protected void release() {
        if (writer != null) {
            stop();
        }
    }
}
