package com.galravo.module_base.mnn;

/**
 * 识别类型。getValue 同时是 ClassifierResult.getClassifierEntityMap() 的键；每个常量带固定的值，调整顺序不影响取值。
 */
public enum ClassifierType {
    // 同框检测
    DOUBLE_FACE_DETECTION(1),
    // 人脸识别
    FACE_RECOGNIZE(2),
    // 身份证正面
    ID_CARD_FRONT(3),
    // 身份证反面
    ID_CARD_BACK(4),
    // 代理证正面
    LICENSE_FRONT(5),
    // 代理证反面
    LICENSE_BACK(6),
    // 材料展示
    FILE_SHOW(7);

    private final int value;

    ClassifierType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
