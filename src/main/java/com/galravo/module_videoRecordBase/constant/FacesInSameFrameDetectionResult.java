/*
 * Two outcomes of checking whether two faces share the frame; getValue returns 1 for RESULT_EXIST
 * and 0 for RESULT_NON_EXIST, the code that gets recorded.
 */
package com.galravo.module_videoRecordBase.constant;

/**
 * 双人同框检测结果，value 记入视频信息的 doubleFaceDetectionList（"秒数-value"）
 */
public enum FacesInSameFrameDetectionResult {
    /**
     * 同框
     */
    RESULT_EXIST(1),
    /**
     * 未同框
     */
    RESULT_NON_EXIST(0);

    private final int value;

    FacesInSameFrameDetectionResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
