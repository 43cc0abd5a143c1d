/*
 * Immutable verdict for one recognition type on one frame: whether the detected kind matched that
 * type, and whether anything was recognised at all.
 */
package com.galravo.module_base.mnn;

/**
 * 某一识别类型对一帧的判定：类型是否符合、画面是否清晰。
 */
public class ClassifierEntity {
    /**
     * 类型是否符合
     */
    private final boolean typeResult;
    /**
     * 是否清晰
     */
    private final boolean clearlyResult;

    /**
     * Both flags are fixed here; MnnHelperManager builds one per card type, with clearlyResult set
     * whenever the classifier returned a kind.
     */
    public ClassifierEntity(boolean typeResult, boolean clearlyResult) {
        this.typeResult = typeResult;
        this.clearlyResult = clearlyResult;
    }

    public boolean isTypeResult() {
        return typeResult;
    }

    public boolean isClearlyResult() {
        return clearlyResult;
    }
}
