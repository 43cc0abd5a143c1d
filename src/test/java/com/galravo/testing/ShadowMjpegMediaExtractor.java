/*
 * Gives MediaExtractor behaviour over two file kinds, told apart by their first four bytes. A RIFF
 * AVI is indexed frame by frame, and its JPEG bytes are read only when a sample is asked for. An
 * ADTS stream is split into frames up front, with the headers stripped. The file's samples all go
 * to track 0; selectTrack copies them into a time-ordered list, and the sample calls walk that
 * list through a shared cursor that advance moves and selectTrack or unselectTrack resets to the
 * start.
 */
package com.galravo.testing;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.galravo.sdk.encoder.MjpegAviReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * MediaExtractor for tests and the phone runner: reads the files the stand-ins write, where Robolectric's own
 * extractor only hands out tracks registered beforehand — the screen encoder's Motion-JPEG AVI (one
 * "video/mjpeg" track, each JPEG picture a sample at its frame's time) and the room's ADTS AAC recording (one
 * AAC track, each frame's raw data a sample of 1024 PCM samples, as a phone's extractor strips the ADTS headers).
 */
@Implements(MediaExtractor.class)
public class ShadowMjpegMediaExtractor {
    public static final String MIMETYPE_VIDEO_MJPEG = "video/mjpeg";
    /**
     * Indexed by the header's four-bit sampling frequency index, so index 4 gives 44100 Hz.
     */
    private static final int[] ADTS_SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    /**
     * Formats are kept in track order. all holds every sample in file order, selected holds the
     * samples of selected tracks sorted by time, and position indexes selected.
     */
    private final List<MediaFormat> formats = new ArrayList<>();
    private final List<Sample> all = new ArrayList<>();
    private final List<Sample> selected = new ArrayList<>();
    private int position;
    /**
     * Kept after readAvi so readSampleData can fetch frame bytes on demand; it stays null for ADTS
     * input.
     */
    private MjpegAviReader avi;

    /** One sample: its track, time, and where its bytes are (an AVI frame's index, or the bytes themselves). */
    private static final class Sample {
        final int track;
        final long timeUs;
        /**
         * This is -1 for ADTS samples, which carry their bytes in data; AVI samples leave data
         * null.
         */
        final int frame;
        final byte[] data;

        Sample(int track, long timeUs, int frame, byte[] data) {
            this.track = track;
            this.timeUs = timeUs;
            this.frame = frame;
            this.data = data;
        }
    }

    @Implementation
    protected void setDataSource(String path) throws IOException {
        byte[] head = new byte[4];
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            if (in.read(head) < 4) {
                throw new IOException("not a media file: " + path);
            }
        }
        // RIFF starts an AVI; 0xFF followed by a byte whose top nibble is 0xF is the twelve-bit
        // ADTS sync word.
        if (head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F') {
            readAvi(new File(path));
        } else if ((head[0] & 0xff) == 0xff && (head[1] & 0xf0) == 0xf0) {
            readAdts(Files.readAllBytes(new File(path).toPath()));
        } else {
            throw new IOException("neither Motion-JPEG AVI nor ADTS AAC: " + path);
        }
    }

    private void readAvi(File file) throws IOException {
        avi = new MjpegAviReader(file);
        long frameUs = avi.getMicroSecPerFrame();
        MediaFormat format = MediaFormat.createVideoFormat(MIMETYPE_VIDEO_MJPEG, avi.getWidth(), avi.getHeight());
        // Integer division, so 40000 µs per frame gives 25 fps, while 30000 µs gives 33.
        format.setInteger(MediaFormat.KEY_FRAME_RATE, (int) (1_000_000 / frameUs));
        format.setLong(MediaFormat.KEY_DURATION, avi.getFrameCount() * frameUs);
        formats.add(format);
        for (int i = 0; i < avi.getFrameCount(); i++) {
            // Only the frame index is stored; readSampleData reads the JPEG from the file.
            all.add(new Sample(0, i * frameUs, i, null));
        }
    }

    private void readAdts(byte[] bytes) throws IOException {
        int rateIndex = 0;
        int sampleRate = 0;
        int channels = 0;
        int profile = 0;
        int count = 0;
        // The loop stops when fewer than seven bytes remain, so a shorter tail is dropped without
        // an error.
        for (int i = 0; i + 7 <= bytes.length; ) {
            if ((bytes[i] & 0xff) != 0xff || (bytes[i + 1] & 0xf0) != 0xf0) {
                throw new IOException("ADTS sync lost at byte " + i);
            }
            // The protection-absent bit: when it is set there is no CRC and the header is 7 bytes;
            // when clear, a 2-byte CRC makes it 9.
            int headerSize = (bytes[i + 1] & 1) == 1 ? 7 : 9;
            profile = (bytes[i + 2] >> 6) & 3;
            rateIndex = (bytes[i + 2] >> 2) & 0xf;
            sampleRate = ADTS_SAMPLE_RATES[rateIndex];
            channels = ((bytes[i + 2] & 1) << 2) | ((bytes[i + 3] >> 6) & 3);
            // A thirteen-bit length that includes the header, taken from the low 2 bits of byte 3,
            // all of byte 4 and the top 3 bits of byte 5.
            int frameLength = ((bytes[i + 3] & 3) << 11) | ((bytes[i + 4] & 0xff) << 3) | ((bytes[i + 5] >> 5) & 7);
            if (frameLength < headerSize || i + frameLength > bytes.length) {
                throw new IOException("bad ADTS frame at byte " + i);
            }
            byte[] raw = java.util.Arrays.copyOfRange(bytes, i + headerSize, i + frameLength);
            // Each time is worked out from the frame count rather than a running sum, so rounding
            // does not pile up: at 44100 Hz, frame 1 starts at 23219 µs and frame 2 at 46439 µs.
            all.add(new Sample(0, count * 1024L * 1_000_000 / sampleRate, -1, raw));
            count++;
            i += frameLength;
        }
        if (count == 0) {
            throw new IOException("no ADTS frame");
        }
        // Rate, channels and profile come from the last frame parsed, because each frame
        // overwrites them.
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        format.setLong(MediaFormat.KEY_DURATION, count * 1024L * 1_000_000 / sampleRate);
        // The ADTS profile field is the object type minus one, so AAC LC (profile 1) becomes 2.
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, profile + 1);
        // AudioSpecificConfig: object type, sampling frequency index, channel configuration
        int config = ((profile + 1) << 11) | (rateIndex << 7) | (channels << 3);
        // For example, object type 2, rate index 4 and 2 channels give 4096 + 512 + 16 = 0x1210,
        // stored big-endian as the bytes 0x12 and 0x10.
        format.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[]{(byte) (config >> 8), (byte) config}));
        formats.add(format);
    }

    @Implementation
    protected int getTrackCount() {
        return formats.size();
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        return formats.get(index);
    }

    @Implementation
    protected void selectTrack(int index) {
        for (Sample s : all) {
            // Samples are compared by identity, so selecting a track twice adds nothing, and an
            // index with no samples leaves the list unchanged.
            if (s.track == index && !selected.contains(s)) {
                selected.add(s);
            }
        }
        // List.sort is stable, so samples with equal times keep their file order.
        selected.sort(Comparator.comparingLong(s -> s.timeUs));
        position = 0;
    }

    @Implementation
    protected void unselectTrack(int index) {
        selected.removeIf(s -> s.track == index);
        position = 0;
    }

    /** Copies the current sample to offset in the buffer, whose position and limit then frame it, as on a phone. */
    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
        // Past the last sample, and when an AVI frame cannot be read, the result is -1 and the
        // buffer is left untouched.
        if (position >= selected.size()) {
            return -1;
        }
        Sample s = selected.get(position);
        byte[] data;
        try {
            data = s.data != null ? s.data : avi.getFrame(s.frame);
        } catch (IOException e) {
            return -1;
        }
        // Writing through a duplicate whose limit is cleared to the capacity keeps the caller's
        // position and limit out of the way. The buffer needs capacity for offset + data.length
        // bytes, or put throws.
        ByteBuffer target = buffer.duplicate();
        target.clear();
        target.position(offset);
        target.put(data);
        // The limit is set before the position, so an offset beyond the old limit is not rejected.
        buffer.limit(offset + data.length);
        buffer.position(offset);
        return data.length;
    }

    @Implementation
    protected long getSampleTime() {
        return position < selected.size() ? selected.get(position).timeUs : -1;
    }

    @Implementation
    protected int getSampleTrackIndex() {
        return position < selected.size() ? selected.get(position).track : -1;
    }

    @Implementation
    protected int getSampleFlags() {
        // every Motion-JPEG picture and every AAC frame stands alone
        return position < selected.size() ? MediaExtractor.SAMPLE_FLAG_SYNC : -1;
    }

    @Implementation
    protected boolean advance() {
        // The cursor never moves past the list's end, so the sample getters keep returning -1
        // there.
        if (position < selected.size()) {
            position++;
        }
        return position < selected.size();
    }

    @Implementation
    protected void release() {
        formats.clear();
        all.clear();
        selected.clear();
        avi = null;
    }
}
