/*
 * Both attach-state callbacks are empty, so subclasses override only the one they need.
 */
package com.galravo.module_videoRecordBase.listener;

import android.view.View;

public class SimpleViewAttachListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
