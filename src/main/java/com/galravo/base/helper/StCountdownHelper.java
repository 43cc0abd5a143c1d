/*
 * Counts down from maxTime to zero, one step per second, on the handler's thread. start reports
 * the first value and posts the next one as a delayed PROGRESS message. Each onProgress then
 * reports and reposts until zero triggers onCompletion. cancel drops the handler and any queued
 * step. Configure with config, addListener and setMaxTime before calling start.
 */
package com.galravo.base.helper;

import android.content.Context;

/**
 * 倒计时
 */
public class StCountdownHelper extends StBaseHelper {

    /**
     * Starting value; zero or less completes immediately on start without any progress report.
     */
    private int maxTime;
    private boolean running;
    private IStCountdownListener mStCountdownListener;

    /* 线程安全锁 */
    private final byte[] lock = new byte[0];

    /**
     * 初始化倒计时
     *
     * @param context
     */
    private StCountdownHelper(Context context) {
        super(context);
    }

    public static StCountdownHelper config(Context context) {
        return new StCountdownHelper(context);
    }

    public StCountdownHelper addListener(IStCountdownListener listener) {
        this.mStCountdownListener = listener;
        return this;
    }

    public interface IStCountdownListener {
        void onProgress(long num);

        void onCompletion();

        void onStart();
    }

    @Override
    protected void onProgress(int num) {
        synchronized (lock) {
            // With maxTime 3, start reports 3 and posts 2, and this method then reports 2 and 1 a
            // second apart. The message carrying 0 lands here about three seconds after start and
            // fires onCompletion.
            if (num <= 0) {
                if (mStCountdownListener != null) {
                    mStCountdownListener.onCompletion();
                }
                running = false;
            } else {
                if (mStCountdownListener != null) {
                    mStCountdownListener.onProgress(num);
                }
                num--;
                if (handler != null) {
                    handler.sendMessageDelayed(handler.obtainMessage(BaseHandler.PROGRESS, num), 1000);
                }
            }
        }
    }

    /**
     * 取消回调
     */
    public void cancel() {
        synchronized (lock) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                // Nulling the handler makes the next start build a fresh one, and steps already
                // being handled stop reposting.
                handler = null;
            }
            running = false;
        }
    }

    public boolean isRunning() {
        synchronized (lock) {
            return running;
        }
    }

    /**
     * 初始化 倒计时 最大时间
     *
     * @param maxTime
     * @return
     */
    public StCountdownHelper setMaxTime(int maxTime) {
        this.maxTime = maxTime;
        return this;
    }

    /**
     * 开始
     */
    public StCountdownHelper start() {
        synchronized (lock) {
            if (handler == null) {
                handler = new BaseHandler(context, this);
            } else {
                // Clears the steps of a previous run, so restarting never leaves two countdown
                // chains interleaving.
                handler.removeCallbacksAndMessages(null);
            }
            int num = maxTime;
            if (num <= 0) {
                if (mStCountdownListener != null) {
                    mStCountdownListener.onCompletion();
                }
                running = false;
            } else {
                running = true;
                if (mStCountdownListener != null) {
                    mStCountdownListener.onStart();
                    mStCountdownListener.onProgress(num);
                }
                num--;
                handler.sendMessageDelayed(handler.obtainMessage(BaseHandler.PROGRESS, num), 1000);
            }
        }
        return this;
    }
}
