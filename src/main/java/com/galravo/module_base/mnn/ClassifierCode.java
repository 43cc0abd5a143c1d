package com.galravo.module_base.mnn;

/**
 * 识别结果码，与 ClassifierResult.getResultCode() 比较。0 不属于任何常量，表示未识别到目标。
 */
public enum ClassifierCode {
    // 举手
    GESTURE_UP(1),
    // 手已放下
    GESTURE_DOWN(2),
    // 身份证正面
    ID_CARD_FRONT(3),
    // 身份证正面，但不清晰
    ID_CARD_FRONT_FUZZY(4),
    // 身份证反面
    ID_CARD_BACK(5),
    // 身份证反面，但不清晰
    ID_CARD_BACK_FUZZY(6),
    // 代理证正面
    LICENSE_FRONT(7),
    // 代理证反面
    LICENSE_BACK(8),
    // 材料
    FILE_SHOW(9);

    private final int value;

    ClassifierCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
