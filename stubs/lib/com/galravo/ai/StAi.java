// Stand-in for the on-device AI engine (com.galravo.ai): "loading the models" always succeeds, because the
// classifiers that stand in for them (com.galravo.cv) need no model files.
package com.galravo.ai;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StAi {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IAiInitListener listener;

    private StAi() {
    }

    public static StAi config(Context context) {
        return new StAi();
    }

    public StAi addListener(IAiInitListener listener) {
        this.listener = listener;
        return this;
    }

    public void init() {
        mHandler.post(() -> {
            if (listener != null) {
                listener.onStart();
                listener.onSuccess();
            }
        });
    }
}
