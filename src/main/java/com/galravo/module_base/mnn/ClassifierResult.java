/*
 * Holds everything known about one classified frame. The constructor fixes the identifier, image
 * and recording second given by the caller. The detection fields start empty: code 0, no boxes,
 * head count 0, an empty entity map. They are filled later through chained setters while the frame
 * is classified. MnnHelperManager creates one per identify call on a worker thread and hands it to
 * the listener on the main thread.
 */
package com.galravo.module_base.mnn;

import android.graphics.Bitmap;

import com.galravo.cv.classifier.ClassifierBox;

import java.util.HashMap;
import java.util.Map;

/**
 * 一帧的识别结果。uniqueIdentifier 是送识别时的小环节识别号，startTime 是该帧在录制中的秒数；
 * 其余字段由识别引擎填写。
 */
public class ClassifierResult {
    /**
     * 送识别时的小环节识别号
     */
    private final int uniqueIdentifier;
    /**
     * 识别的图片
     */
    private final Bitmap bitmap;
    /**
     * 该帧的录制时间，单位：秒
     */
    private final int startTime;
    /**
     * 结果码，见 ClassifierCode；0 表示未识别到目标
     */
    private int resultCode;
    /**
     * 证件或材料的识别框
     */
    private ClassifierBox classifierBox;
    /**
     * 人脸识别框，键为人脸序号
     */
    private Map<Integer, ClassifierBox> classifierBoxHashMap;
    /**
     * 各识别类型的判定，键为 ClassifierType.getValue()；没有判定时为空表，不为 null
     */
    private Map<Integer, ClassifierEntity> classifierEntityMap = new HashMap<>();
    /**
     * 画面中的人头数
     */
    private int headNumInScreen;
    /**
     * 是否同框(画面中有两人)
     */
    private boolean doubleFaceInScreen;

    /**
     * The Bitmap is kept by reference, so the caller must not recycle it until the listener has
     * finished with the result.
     */
    public ClassifierResult(int uniqueIdentifier, Bitmap bitmap, int startTime) {
        this.uniqueIdentifier = uniqueIdentifier;
        this.bitmap = bitmap;
        this.startTime = startTime;
    }

    public int getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Setters return this so MnnHelperManager can chain, for example
     * setResultCode(...).setClassifierBox(...).
     */
    public ClassifierResult setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public ClassifierBox getClassifierBox() {
        return classifierBox;
    }

    public ClassifierResult setClassifierBox(ClassifierBox classifierBox) {
        this.classifierBox = classifierBox;
        return this;
    }

    public Map<Integer, ClassifierBox> getClassifierBoxHashMap() {
        return classifierBoxHashMap;
    }

    /**
     * Stores the map as given; head count and the two-face flag are set separately by the caller.
     */
    public ClassifierResult setClassifierBoxHashMap(Map<Integer, ClassifierBox> classifierBoxHashMap) {
        this.classifierBoxHashMap = classifierBoxHashMap;
        return this;
    }

    /**
     * Returns the live map; MnnHelperManager adds entries to it directly rather than replacing it.
     */
    public Map<Integer, ClassifierEntity> getClassifierEntityMap() {
        return classifierEntityMap;
    }

    public ClassifierResult setClassifierEntityMap(Map<Integer, ClassifierEntity> classifierEntityMap) {
        this.classifierEntityMap = classifierEntityMap;
        return this;
    }

    public int getHeadNumInScreen() {
        return headNumInScreen;
    }

    public ClassifierResult setHeadNumInScreen(int headNumInScreen) {
        this.headNumInScreen = headNumInScreen;
        return this;
    }

    public boolean isDoubleFaceInScreen() {
        return doubleFaceInScreen;
    }

    /**
     * Unlike the other setters this returns nothing, so it has to be a separate statement after a
     * chain.
     */
    public void setDoubleFaceInScreen(boolean doubleFaceInScreen) {
        this.doubleFaceInScreen = doubleFaceInScreen;
    }
}
