package com.galravo.module_base.mnn;

/**
 * RemoteMnnClassifierHelper 的同框检测回调。
 */
public interface IRemoteClassifierListener {
    /**
     * @param isSingleFrame 各端人数是否都符合要求
     */
    void onResult(boolean isSingleFrame);

    void onError();
}
