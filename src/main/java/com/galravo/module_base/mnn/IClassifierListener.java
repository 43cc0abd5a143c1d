package com.galravo.module_base.mnn;

/**
 * MnnHelperManager 的识别回调，均在主线程回调。
 */
public interface IClassifierListener {
    /**
     * 一帧的识别结果
     */
    void onResult(ClassifierResult classifierResult);

    /**
     * 一帧的识别耗时，单位：毫秒
     */
    void onRecognizeTimeCost(long timeCost);

    /**
     * 识别失败
     */
    void onError();
}
