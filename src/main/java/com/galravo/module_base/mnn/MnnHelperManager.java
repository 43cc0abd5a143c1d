package com.galravo.module_base.mnn;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * 端上识别(同框、人脸、证件、材料、手势)的入口，全局共用一个实例 mnnHelperManager。
 * 调用方先 setClassifierType 指定本环节要识别的类型，再逐帧 identify，结果经 IClassifierListener 在主线程回调。
 * <p>
 * 识别引擎(com.galravo.cv)尚未接入本类：identify 目前对每一帧回调 onError，调用方据此放开下一帧。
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
        // 没有识别引擎，无法给出结果
        mHandler.post(() -> {
            if (mClassifierListener != null) {
                mClassifierListener.onError();
            }
        });
    }

    /**
     * 关闭后不再回调。
     */
    public void close() {
        mClassifierListener = null;
    }
}
