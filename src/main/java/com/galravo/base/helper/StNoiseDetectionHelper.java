/*
 * Samples the microphone at 8000 Hz on a pool thread, turns each buffer into a decibel level and
 * reports the average of the positive readings when sampling ends. start resets the totals, builds
 * the recorder and posts START. The worker then loops until it has enough readings for
 * durationTime and posts SUCCESS, or posts FAILURE if recording cannot start. The base handler
 * turns these messages into listener calls.
 */
package com.galravo.base.helper;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.galravo.base.util.StThreadPoolUtil;

/**
 * 噪声检测
 */
public class StNoiseDetectionHelper extends StBaseHelper {

    private AudioRecord mAudioRecord;

    //声音大小
    private double mVolume;
    //检测次数
    private int mRecordCount;
    //检测时长
    private int durationTime;
    private IStNoiseDetectionListener mStNoiseDetectionListener;

    /**
     * Used only as the monitor for the 100 ms pause between reads.
     */
    private final byte[] lock = new byte[0];

    //采样率
    private final int SAMPLE_RATE_IN_HZ = 8000;
    //音频流的缓冲区的总大小
    private final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

    /**
     * 初始化 噪声检测
     *
     * @param context
     */
    private StNoiseDetectionHelper(Context context) {
        super(context);
    }

    public interface IStNoiseDetectionListener {
        void onStart();

        void onFailure();

        void onCompletion(int value);
    }

    public static StNoiseDetectionHelper config(Context context) {
        return new StNoiseDetectionHelper(context);
    }

    public StNoiseDetectionHelper addListener(IStNoiseDetectionListener listener) {
        mStNoiseDetectionListener = listener;
        return this;
    }

    @Override
    protected void onStart() {
        if (mStNoiseDetectionListener != null) {
            mStNoiseDetectionListener.onStart();
        }
    }

    @Override
    protected void onSuccess() {
        if (mStNoiseDetectionListener != null) {
            // Reports the summed dB readings divided by mRecordCount. Example: a sum of 300
            // with mRecordCount 3 gives 100.
            mStNoiseDetectionListener.onCompletion((int) (mVolume / mRecordCount));
        }
    }

    @Override
    protected void onFailure() {
        if (mStNoiseDetectionListener != null) {
            mStNoiseDetectionListener.onFailure();
        }
    }

    /**
     * 初始化 噪声检测 检测时长
     *
     * @param durationTime
     * @return
     */
    public StNoiseDetectionHelper setDurationTime(int durationTime) {
        this.durationTime = durationTime;
        return this;
    }

    /**
     * 开始噪声检测
     */
    public void start() {
        // Totals are reset so each run averages only its own readings.
        mVolume = 0f;
        mRecordCount = 0;
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);

        handler.obtainMessage(BaseHandler.START).sendToTarget();
        StThreadPoolUtil.getInstance().execute(() -> {
            try {
                mAudioRecord.startRecording();
            } catch (IllegalStateException e) {
                // The recorder is released before failure is reported, so this instance is not
                // reused; the next start builds a new one.
                mAudioRecord.release();
                handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                return;
            }
            // 用于读取的 buffer
            short[] buffer = new short[BUFFER_SIZE];
            // Only positive readings advance mRecordCount, and each stands for 100 units of
            // durationTime. With durationTime 1000 the loop stops after 11 counted readings, and
            // each pass pauses up to 100 ms on lock.
            while (mRecordCount * 100 <= durationTime) {
                // samplesRead is the number of samples actually read and divides the energy below.
                int samplesRead = mAudioRecord.read(buffer, 0, BUFFER_SIZE);
                long sumOfSquares = 0;
                for (int i = 0; i < samplesRead; i++) {
                    sumOfSquares += buffer[i] * buffer[i];
                }
                // Mean squared sample value in decibels: samples of plus or minus 100 give a mean
                // of 10000, which yields 40.
                double value = 10 * Math.log10((double) sumOfSquares / samplesRead);
                if (value > 0) {
                    mVolume += value;
                    mRecordCount++;
                }
                synchronized (lock) {
                    try {
                        lock.wait(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            mAudioRecord.release();
            handler.obtainMessage(BaseHandler.SUCCESS).sendToTarget();
        });
    }
}
