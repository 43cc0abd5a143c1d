/*
 * Base for helpers that report through four overridable callbacks. Subclasses post START,
 * PROGRESS, SUCCESS or FAILURE messages to the shared handler, which calls the matching method on
 * the handler's looper thread. Work done on a pool thread therefore reaches the callbacks on the
 * thread that built the helper.
 */
package com.galravo.base.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class StBaseHelper {
    protected Context context;
    protected BaseHandler handler;

    protected StBaseHelper(Context context) {
        this.context = context;

        // A Handler built without a looper binds to the constructing thread's looper, so the
        // helper must be built on a thread that has one, usually the main thread.
        handler = new BaseHandler(context, this);
    }

    protected void onStart() {

    }

    protected void onSuccess() {
    }

    protected void onFailure() {

    }

    protected void onProgress(int progress) {

    }

    public static class BaseHandler extends Handler {
        public static final int START = 0x01;
        public static final int PROGRESS = 0x02;
        public static final int SUCCESS = 0x03;
        public static final int FAILURE = 0x04;

        private WeakReference<Context> reference;
        private StBaseHelper stBaseHelper;

        public BaseHandler(Context context, StBaseHelper stBaseHelper) {
            reference = new WeakReference<>(context);
            this.stBaseHelper = stBaseHelper;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped once the context has been collected; the helper itself is held
            // strongly.
            Context context = reference.get();
            if (context == null)
                return;

            switch (msg.what) {
                case START:
                    stBaseHelper.onStart();
                    break;
                case PROGRESS:
                    // PROGRESS messages must carry an Integer in obj, or this cast fails.
                    stBaseHelper.onProgress((Integer) msg.obj);
                    break;
                case SUCCESS:
                    stBaseHelper.onSuccess();
                    break;
                case FAILURE:
                    stBaseHelper.onFailure();
                    break;
            }
        }
    }
}
