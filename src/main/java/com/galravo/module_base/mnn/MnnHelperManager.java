/*
 * Runs on-device classification of single frames. identify takes a snapshot of the types currently
 * set, classifies on a pool thread and posts the outcome to the main looper. classify runs the
 * face detector only when a face type is set, and the card classifier only when any other type is
 * set, filling one ClassifierResult. The listener and the types are plain fields read across
 * threads. close only clears the listener, so frames still in flight deliver nothing once it has
 * run.
 */
package com.galravo.module_base.mnn;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.cv.classifier.CardClassifier;
import com.galravo.cv.classifier.ClassifierBox;
import com.galravo.cv.sdk.helper.MnnFaceDetHelper;

import java.util.Map;

/**
 * 端上识别(同框、人脸、证件、材料、手势)的入口，全局共用一个实例 mnnHelperManager。
 * 调用方先 setClassifierType 指定本环节要识别的类型，再逐帧 identify，结果经 IClassifierListener 在主线程回调。
 * 识别在工作线程进行：同框/人脸交给 MnnFaceDetHelper，证件/材料交给 CardClassifier(识别到的证件占满整张图片)。
 */
public class MnnHelperManager {

    public static MnnHelperManager mnnHelperManager;

    private final Activity mContext;
    /**
     * 本地双录(true)或远程双录(false)
     */
    private final boolean isLocal;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IClassifierListener mClassifierListener;
    private ClassifierType[] classifierTypes;

    /**
     * @param onInitCompletion 初始化完成后在主线程执行
     */
    public MnnHelperManager(Activity context, boolean isLocal, Runnable onInitCompletion) {
        this.mContext = context;
        this.isLocal = isLocal;
        // Posted rather than run directly, so the callback runs on the main thread on a later loop
        // turn, after the constructor has returned.
        mHandler.post(onInitCompletion);
    }

    public void setClassifierListener(IClassifierListener classifierListener) {
        this.mClassifierListener = classifierListener;
    }

    /**
     * 设置需要识别的类型；不传参数表示不识别任何类型。
     */
    public void setClassifierType(ClassifierType... classifierTypes) {
        this.classifierTypes = classifierTypes;
    }

    /**
     * 当前需要识别的类型，未设置过时为 null。
     */
    public ClassifierType[] getClassifierTypes() {
        return classifierTypes;
    }

    /**
     * 识别一帧
     *
     * @param uniqueIdentifier 当前小环节识别号，原样带回 ClassifierResult
     * @param bitmap           待识别图片
     * @param startTime        该帧的录制时间，单位：秒
     */
    public void identify(int uniqueIdentifier, Bitmap bitmap, int startTime) {
        // Snapshot taken on the calling thread, so a setClassifierType made after this call does
        // not change how this frame is classified.
        final ClassifierType[] types = classifierTypes;
        StThreadPoolUtil.getInstance().execute(() -> {
            // Timing starts inside the task, so the reported cost excludes the time spent waiting
            // in the pool queue.
            long start = SystemClock.uptimeMillis();
            ClassifierResult result;
            try {
                // Any RuntimeException from either detector ends this frame with onError only; no
                // time cost and no result are delivered.
                result = classify(new ClassifierResult(uniqueIdentifier, bitmap, startTime), types);
            } catch (RuntimeException e) {
                // The listener is read when the posted runnable runs, so a close() between
                // classification and delivery suppresses the callback.
                mHandler.post(() -> {
                    if (mClassifierListener != null) {
                        mClassifierListener.onError();
                    }
                });
                return;
            }
            long timeCost = SystemClock.uptimeMillis() - start;
            mHandler.post(() -> {
                if (mClassifierListener != null) {
                    mClassifierListener.onRecognizeTimeCost(timeCost);
                    // The time cost is always delivered before its result, in the same main-thread
                    // turn.
                    mClassifierListener.onResult(result);
                }
            });
        });
    }

    /**
     * 只识别设置了的类型
     */
    private ClassifierResult classify(ClassifierResult result, ClassifierType[] types) {
        // With no types the frame comes back untouched: result code 0, no boxes and an empty
        // entity map.
        if (types == null || types.length == 0) {
            return result;
        }
        Bitmap bitmap = result.getBitmap();
        boolean needFace = false;
        boolean needCard = false;
        // Example: {FACE_RECOGNIZE, ID_CARD_FRONT} sets both flags, so both detectors run once
        // each on the same bitmap.
        for (ClassifierType type : types) {
            if (type == ClassifierType.DOUBLE_FACE_DETECTION || type == ClassifierType.FACE_RECOGNIZE) {
                needFace = true;
            } else {
                needCard = true;
            }
        }
        if (needFace) {
            Map<Integer, ClassifierBox> faces = MnnFaceDetHelper.detectFaces(bitmap);
            // Head count is the number of detected faces; the map itself becomes the face box map.
            result.setClassifierBoxHashMap(faces).setHeadNumInScreen(faces.size());
            result.setDoubleFaceInScreen(faces.size() >= 2);
        }
        if (needCard) {
            // Classified once per frame; every requested card type is compared against this single
            // kind.
            String kind = CardClassifier.classify(bitmap);
            for (ClassifierType type : types) {
                ClassifierCode code = cardCode(type);
                // Face types have no card code and get no entity.
                if (code == null) {
                    continue;
                }
                // Calling equals on the constant means a null kind simply counts as no match.
                boolean typeResult = cardKind(type).equals(kind);
                // Example: kind equals CardClassifier.CARD_FRONT with ID_CARD_FRONT requested
                // gives entity (true, true) and result code 3; a null kind gives (false, false)
                // and code 0.
                result.getClassifierEntityMap().put(type.getValue(), new ClassifierEntity(typeResult, kind != null));
                if (typeResult) {
                    // If more than one requested type matched, the last one in the array sets the
                    // code.
                    result.setResultCode(code.getValue())
                            .setClassifierBox(new ClassifierBox(0, 0, 1, 1));
                }
            }
        }
        return result;
    }

    private static ClassifierCode cardCode(ClassifierType type) {
        switch (type) {
            case ID_CARD_FRONT:
                return ClassifierCode.ID_CARD_FRONT;
            case ID_CARD_BACK:
                return ClassifierCode.ID_CARD_BACK;
            case LICENSE_FRONT:
                return ClassifierCode.LICENSE_FRONT;
            case LICENSE_BACK:
                return ClassifierCode.LICENSE_BACK;
            case FILE_SHOW:
                return ClassifierCode.FILE_SHOW;
            default:
                return null;
        }
    }

    /**
     * The default branch returns FILE; among callers it is reached only for FILE_SHOW, because
     * face types are skipped before this is called.
     */
    private static String cardKind(ClassifierType type) {
        switch (type) {
            case ID_CARD_FRONT:
                return CardClassifier.CARD_FRONT;
            case ID_CARD_BACK:
                return CardClassifier.CARD_BACK;
            case LICENSE_FRONT:
                return CardClassifier.LICENSE_FRONT;
            case LICENSE_BACK:
                return CardClassifier.LICENSE_BACK;
            default:
                return CardClassifier.FILE;
        }
    }

    /**
     * 关闭后不再回调。
     */
    public void close() {
        mClassifierListener = null;
    }
}
