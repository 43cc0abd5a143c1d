/*
 * Counts up from zero toward maxTime, one step every unit milliseconds, on the handler's thread.
 * start reports 0 and posts step 1 as a delayed PROGRESS message. onProgress reports and reposts
 * each step until the count reaches maxTime, where onCompletion fires. cancel drops the handler
 * and the queued steps.
 */
package com.galravo.base.helper;

import android.content.Context;

/**
 * 计时器
 */
public class StTimerHelper extends StBaseHelper {

    private int maxTime;
    /**
     * Step length in milliseconds, passed as the message delay; it defaults to one second.
     */
    private long unit = 1 * 1000;
    private boolean running;
    private IStTimerListener mStTimerListener;

    /* 线程安全锁 */
    private final byte[] lock = new byte[0];

    /**
     * 初始化计时器
     *
     * @param context
     */
    private StTimerHelper(Context context) {
        super(context);
    }

    public static StTimerHelper config(Context context) {
        return new StTimerHelper(context);
    }

    public StTimerHelper addListener(IStTimerListener listener) {
        this.mStTimerListener = listener;
        return this;
    }

    public interface IStTimerListener {
        void onProgress(int num);

        void onCompletion();

        void onStart();
    }

    @Override
    protected void onProgress(int num) {
        synchronized (lock) {
            // A step delivered after cancel finds no handler and ends the chain without reporting.
            if (handler == null) {
                return;
            }
            // With maxTime 3, start reports 0 and this method reports 1 and 2. The message
            // carrying 3 then completes the run, about three units after start.
            if (num >= maxTime) {
                if (mStTimerListener != null) {
                    mStTimerListener.onCompletion();
                }
                running = false;
            } else {
                if (mStTimerListener != null) {
                    mStTimerListener.onProgress(num);
                }
                num++;
                if (handler != null) {
                    handler.sendMessageDelayed(handler.obtainMessage(BaseHandler.PROGRESS, num), unit);
                }
            }
        }
    }

    /**
     * 取消计时
     */
    public void cancel() {
        synchronized (lock) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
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
     * 初始计时器 最大时间
     *
     * @param maxTime
     * @return
     */
    public StTimerHelper setMaxTime(int maxTime) {
        this.maxTime = maxTime;
        return this;
    }

    /**
     * 初始计时器 时间单元
     *
     * @param unit
     * @return
     */
    public StTimerHelper setUnit(long unit) {
        this.unit = unit;
        return this;
    }

    /**
     * 开始
     */
    public StTimerHelper start() {
        synchronized (lock) {
            if (handler == null) {
                handler = new BaseHandler(context, this);
            }
            // Zero or negative maxTime completes at once without reporting any step.
            if (maxTime <= 0) {
                if (mStTimerListener != null) {
                    mStTimerListener.onCompletion();
                }
                running = false;
            } else {
                running = true;
                if (mStTimerListener != null) {
                    mStTimerListener.onStart();
                    mStTimerListener.onProgress(0);
                }
                int num = 1;
                handler.sendMessageDelayed(handler.obtainMessage(BaseHandler.PROGRESS, num), unit);
            }
        }
        return this;
    }
}
