/*
 * Combines a silent screen recording and a separate room audio recording into one MP4 file using
 * MediaExtractor and MediaMuxer, copying samples without re-encoding. Callers chain config,
 * setParams and setListener, then call startCreate. mux runs on the shared thread pool. Every
 * listener call (start, progress, success or failure) is posted to the main looper through one
 * Handler. Progress is derived from the video track's timestamps.
 */
package com.galravo.module_remote.helper;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import com.galravo.base.log.CLog;
import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_remote.listener.IRemoteCreateVideoListener;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 远程双录视频合成：把录屏视频(无声)与房间录音合成为最终视频，在工作线程完成，回调在主线程
 */
public final class RemoteVideoCreateHelper {
    /**
     * One reusable 1,048,576-byte buffer holds each sample before it is written.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String screenVideoPath;
    private String audioPath;
    private String videoPath;
    private IRemoteCreateVideoListener listener;

    private RemoteVideoCreateHelper() {
    }

    public static RemoteVideoCreateHelper config(Context context) {
        return new RemoteVideoCreateHelper();
    }

    /**
     * @param screenVideoPath 录屏视频
     * @param audioPath       房间录音
     * @param videoPath       合成后的视频
     */
    public RemoteVideoCreateHelper setParams(String screenVideoPath, String audioPath, String videoPath) {
        this.screenVideoPath = screenVideoPath;
        this.audioPath = audioPath;
        this.videoPath = videoPath;
        return this;
    }

    public RemoteVideoCreateHelper setListener(IRemoteCreateVideoListener listener) {
        this.listener = listener;
        return this;
    }

    public void startCreate() {
        // listener is used without a null check here and in every later post, so setListener and
        // setParams must be called before startCreate.
        mHandler.post(() -> listener.onCreateStart());
        StThreadPoolUtil.getInstance().execute(() -> {
            boolean success = mux();
            mHandler.post(() -> {
                if (success) {
                    listener.onCreateSuccess();
                } else {
                    listener.onCreateFail();
                }
            });
        });
    }

    /**
     * 视频轨取自录屏文件，音频轨取自录音文件，音频超出视频时长的部分丢弃
     */
    private boolean mux() {
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor audioExtractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            videoExtractor.setDataSource(screenVideoPath);
            audioExtractor.setDataSource(audioPath);
            int videoTrack = selectTrack(videoExtractor, "video/");
            int audioTrack = selectTrack(audioExtractor, "audio/");
            if (videoTrack < 0 || audioTrack < 0) {
                CLog.e("视频合成：缺少视频轨或音频轨");
                return false;
            }
            MediaFormat videoFormat = videoExtractor.getTrackFormat(videoTrack);
            // Duration is in microseconds. A missing duration leaves 0, which turns off both the
            // progress reports and the audio cut-off below.
            long duration = videoFormat.containsKey(MediaFormat.KEY_DURATION) ? videoFormat.getLong(MediaFormat.KEY_DURATION) : 0;

            muxer = new MediaMuxer(videoPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Both tracks are added before muxer.start(), as MediaMuxer requires. The indices it
            // returns, not the source indices, address the output tracks.
            int outVideoTrack = muxer.addTrack(videoFormat);
            int outAudioTrack = muxer.addTrack(audioExtractor.getTrackFormat(audioTrack));
            muxer.start();

            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int lastProgress = -1;
            // 视频轨占进度的 0-90
            while (true) {
                int size = videoExtractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                info.set(0, size, videoExtractor.getSampleTime(), videoExtractor.getSampleFlags());
                muxer.writeSampleData(outVideoTrack, buffer, info);
                if (duration > 0) {
                    // For a 10,000,000 µs video, a sample at 5,000,000 µs gives 5,000,000 × 90 /
                    // 10,000,000 = 45. Math.min clamps later timestamps to 90, and a value is
                    // posted only when it changes.
                    int progress = (int) (Math.min(info.presentationTimeUs, duration) * 90 / duration);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        mHandler.post(() -> listener.onCreateProgress(progress));
                    }
                }
                videoExtractor.advance();
            }
            while (true) {
                int size = audioExtractor.readSampleData(buffer, 0);
                // Audio stops at the first sample later than the video's duration. When duration
                // is 0, every audio sample is copied.
                if (size < 0 || (duration > 0 && audioExtractor.getSampleTime() > duration)) {
                    break;
                }
                info.set(0, size, audioExtractor.getSampleTime(), audioExtractor.getSampleFlags());
                muxer.writeSampleData(outAudioTrack, buffer, info);
                audioExtractor.advance();
            }
            // stop() finishes the output file; only after it does the helper post 100 and report
            // success.
            muxer.stop();
            mHandler.post(() -> listener.onCreateProgress(100));
            return true;
        } catch (IOException | RuntimeException e) {
            CLog.e("视频合成失败：" + e.getMessage());
            return false;
        } finally {
            // The extractors and the muxer are released on every path. A failing muxer release is
            // only logged, so it cannot replace the return value.
            videoExtractor.release();
            audioExtractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException e) {
                    CLog.e("视频合成器释放失败：" + e.getMessage());
                }
            }
        }
    }

    /**
     * Selects the first track whose MIME type starts with the prefix, so that readSampleData
     * returns its samples, and returns that index, or -1 if none matches.
     */
    private static int selectTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }
}
