/*
 * Base for background task helpers. A subclass checks isReady, posts START, runs its work on a
 * pool thread and posts progress, success or failure messages to handler, whose handleMessage
 * calls the matching hook on the main thread. Start and failure go to the listener given to
 * setListener; progress, success and results go to overridable hooks that subclasses route to
 * their own listeners.
 */
package com.galravo.module_base.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_base.result.RootResult;

import java.lang.ref.WeakReference;

/**
 * 业务辅助类基类。工作线程通过 handler 发送消息，回调在主线程执行：
 * 1 开始，2 进度(obj 为 Integer)，3 成功(无数据)，4 失败(obj 可为提示语)，6 请求结果(obj 为 RootResult)，7 参数无效。
 */
public class BaseHelper {
    public static final long ERROR_CODE_REQUEST_FAILED = -1L;
    public static final long ERROR_CODE_INVALID_PARAMS = -2L;

    protected Context context;
    protected BaseHandler handler;
    private IStBaseListener baseListener;
    /**
     * Volatile so that a value written on one thread is seen by the worker thread that checks it
     * during a task; nothing here resets it.
     */
    private volatile boolean taskInterrupted;
    private final boolean builtOpen;
    private boolean handedOn;

    protected BaseHelper(Context context) {
        this.context = context;
        handler = new BaseHandler(context, this);
        // Captured once: false if the Activity was already finishing at construction, which keeps
        // such a helper from ever being handed on.
        builtOpen = isReady();
    }

    protected void setListener(IStBaseListener listener) {
        // Example: the helper is built while the page is open (builtOpen true), the page then
        // finishes, and a later page calls setListener. isReady is false at that moment, so
        // handedOn becomes true and stays true, since nothing clears it.
        this.baseListener = listener;
        // 创建它的页面关闭后才设置的监听来自共用这个 helper 的后来页面（如 UploadSignsHelper 的唯一实例）
        handedOn |= builtOpen && !isReady();
    }

    /**
     * 页面已经关闭时不再发起请求；被后来的页面接手的共用 helper 不随最初创建它的页面关闭
     */
    protected boolean isReady() {
        // Non-Activity contexts, such as the application, always count as ready.
        return handedOn || !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    public void setTaskInterrupted(boolean taskInterrupted) {
        this.taskInterrupted = taskInterrupted;
    }

    public boolean isTaskInterrupted() {
        return taskInterrupted;
    }

    private void onStart() {
        if (baseListener != null) {
            baseListener.onStart();
        }
    }

    public void onProgress(int progress) {
    }

    public void onSuccess() {
    }

    private void onFailure(long code, String msg) {
        if (baseListener != null) {
            baseListener.onFailure(code, msg);
        }
    }

    protected void handleResult(RootResult result) {
    }

    public static class BaseHandler extends Handler {
        public static final int START = 1;
        public static final int PROGRESS = 2;
        public static final int SUCCESS = 3;
        public static final int FAILURE = 4;
        public static final int RESULT = 6;
        public static final int INVALID = 7;

        private final WeakReference<Context> reference;
        private final BaseHelper baseHelper;

        public BaseHandler(Context context, BaseHelper baseHelper) {
            // Bound to the main looper, so hooks run on the UI thread whichever thread sends the
            // message.
            super(Looper.getMainLooper());
            reference = new WeakReference<>(context);
            this.baseHelper = baseHelper;
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = reference.get();
            // Messages are dropped once the context has been collected.
            if (context == null) {
                return;
            }
            switch (msg.what) {
                case START:
                    baseHelper.onStart();
                    break;
                case PROGRESS:
                    baseHelper.onProgress((Integer) msg.obj);
                    break;
                case SUCCESS:
                    baseHelper.onSuccess();
                    break;
                case FAILURE:
                    // A FAILURE without a String payload gets the default network message; the
                    // listener can tell the two failure kinds apart by code, -1 here and -2 for
                    // INVALID.
                    baseHelper.onFailure(ERROR_CODE_REQUEST_FAILED, msg.obj instanceof String ? (String) msg.obj : "网络异常,请稍后重试");
                    break;
                case RESULT:
                    baseHelper.handleResult((RootResult) msg.obj);
                    break;
                case INVALID:
                    baseHelper.onFailure(ERROR_CODE_INVALID_PARAMS, "数据处理失败,请重试");
                    break;
                default:
                    break;
            }
        }
    }
}
