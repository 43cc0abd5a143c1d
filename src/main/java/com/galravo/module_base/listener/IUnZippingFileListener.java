/*
 * Callbacks for an unzip task where onStart, onProgress and onCancel have empty defaults, so an
 * implementer only supplies onSuccess and any remaining base methods.
 */
package com.galravo.module_base.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 解压监听：只需实现 onSuccess 和 onFailure，其余回调可选
 */
public interface IUnZippingFileListener extends IStBaseListener {

    @Override
    default void onStart() {
    }

    default void onProgress(int progress) {
    }

    void onSuccess();

    default void onCancel() {
    }
}
