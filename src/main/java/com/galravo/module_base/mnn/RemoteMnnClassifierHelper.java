/*
 * Counts faces in a set of video frames, one per user, and reports whether each user shows the
 * number of faces their role requires. The three-argument classifyBitmap converts and stores the
 * frames under a shared lock, then the no-argument classifyBitmap runs detection on a pool thread
 * and feeds each count to onFaceCounted. Once every stored frame has a count, the verdict or an
 * error is posted through BaseHandler, so listener callbacks run on the Looper of the thread that
 * built this helper. Each three-argument call resets the frames, counts and verdict from the
 * previous run.
 */
package com.galravo.module_base.mnn;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.galravo.base.log.CLog;
import com.galravo.base.util.StImageUtil;
import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.cv.classifier.ClassifierBox;
import com.galravo.cv.sdk.helper.MnnFaceDetHelper;
import com.galravo.cv.util.BitmapUtil;
import com.galravo.module_remote.extension.RecordManager;
import com.galravo.rtc2.NV21ToBitmap;
import com.galravo.rtc2.SurfaceViewData;
import com.galravo.rtc2.entity.RoleInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RemoteMnnClassifierHelper {

    private final Map<Integer, ClassifierBox> faceClassifierBoxMap = null;
    private int averageRecognizeTime;
    private Activity mContext;
    private final BaseHandler mHandler;
    private int totalRecognizeTime;
    private int recognizeCount;
    private final NV21ToBitmap nv21ToBitmap;
    /**
     * Shared monitor guarding the frame map, the count map and the detector across frame
     * preparation, the detection pass and close.
     */
    private final byte[] lock = new byte[0];
    private MnnFaceDetHelper mnnFaceDetHelper;

    private Map<String, RoleInfo> roleMap;
    private final Map<String, Bitmap> roleBitmapMap = new ConcurrentHashMap<>();
    /**
     * A plain HashMap is used here because it is only touched while lock is held, either during
     * the reset or from the detection pass.
     */
    private final Map<String, Integer> roleFaceMap = new HashMap<>();
    /**
     * Starts each run as true and turns false at the first user whose counted faces differ from
     * the required number.
     */
    private boolean isInSameBox = true;
    private IRemoteClassifierListener mClassifierListener;
    private final RecordManager recordManager;

    /**
     * BaseHandler uses the no-argument Handler constructor, so this must be called on a thread
     * that has a Looper, usually the main thread.
     */
    public RemoteMnnClassifierHelper(Activity mContext, RecordManager recordManager) {
        this.mContext = mContext;
        mHandler = new BaseHandler(mContext, this);
        nv21ToBitmap = new NV21ToBitmap(mContext);
        this.recordManager = recordManager;
        init();
    }

    private int situation;

    /**
     * Required face count: with situation 0 it is the number of comma-separated entries in the
     * role's situation string, so "a,b" gives 2. Any other situation gives 1, and a user missing
     * from roleMap gives 0.
     */
    private int getFaceNum(String userId) {
        int faceNum = 0;
        if (roleMap.containsKey(userId)) {
            RoleInfo roleInfo = roleMap.get(userId);
            String situations = roleInfo.getSituation();
            String[] split = situations.split(",");
            if (this.situation == 0) {
                faceNum = split.length;
            } else {
                faceNum = 1;
            }
        }
        return faceNum;
    }

    private void init() {
        mnnFaceDetHelper = MnnFaceDetHelper.init(mContext, () -> CLog.d("RemoteMnnClassifierHelper init success"));
    }

    private void onCompletion(int status) {
        if (mClassifierListener != null) {
            // Status 1 means every user matched; 2 means at least one did not.
            mClassifierListener.onResult(status == 1);
        }
    }

    private void onFaceCounted(String userId, int realFaceNum) {
        CLog.e("userId:" + userId + "  人头数：" + realFaceNum);
        roleFaceMap.put(userId, realFaceNum);
        // Returns until every stored frame has a count, so the comparison runs once, on the last
        // frame of the pass.
        if (roleFaceMap.size() != roleBitmapMap.size()) {
            return;
        }

        for (String key : roleFaceMap.keySet()) {
            int faceNum = getFaceNum(key);
            int realNum = roleFaceMap.get(key);
            // 取出要求人头数量
            // 取出实际人头数量
            CLog.e("userId:" + key + "要求人头数：" + faceNum + " 实际人头数：" + realNum);
            if (faceNum != realNum) {
                isInSameBox = false;
                break;
            }
        }
        // Posting moves the result from the pool thread to the handler's thread.
        mHandler.obtainMessage(BaseHandler.COMPLETION, isInSameBox ? 1 : 2, 0).sendToTarget();
    }

    private void onError() {
        if (mClassifierListener != null) {
            mClassifierListener.onError();
        }
    }

    public void classifyBitmap(int situation, Map<String, RoleInfo> roleMap, Map<String, SurfaceViewData> surfaceViewDataMap) {
        this.roleMap = roleMap;
        this.situation = situation;
        // Clear the previous run's counts and frames, or stale entries could satisfy the size
        // check in onFaceCounted early.
        synchronized (lock) {
            roleFaceMap.clear();
            roleBitmapMap.clear();
            isInSameBox = true;
            for (String key : surfaceViewDataMap.keySet()) {
                SurfaceViewData viewData = surfaceViewDataMap.get(key);
                byte[] data = viewData.getData();
                int width = viewData.getWidth();
                int height = viewData.getHeight();
                // The frame bytes are decoded as I420 and then halved in both dimensions before
                // detection.
                Bitmap bitmap = nv21ToBitmap.i420ToBitmap(data, width, height);
                bitmap = StImageUtil.scaleBitmap(bitmap, 0.5f);
                if (viewData.isLocal()) {
                    // 创建一个Matrix对象，并设置旋转角度
                    Matrix matrix = new Matrix();
                    // Scaling by -1 on both axes flips the image horizontally and vertically,
                    // which is the same as turning it by 180 degrees.
                    matrix.setScale(-1, -1);
                    // 使用Bitmap.createBitmap方法创建一个新的旋转后的Bitmap
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                roleBitmapMap.put(key, bitmap);
            }
        }
        classifyBitmap();
    }

    public void close() {
        // Taking the lock makes closing wait for any detection pass that is still running.
        synchronized (lock) {
            if (mnnFaceDetHelper != null) {
                mnnFaceDetHelper.close();
            }
        }
    }

    public void setClassifierListener(IRemoteClassifierListener classifierListener) {
        this.mClassifierListener = classifierListener;
    }

    public void classifyBitmap() {
        // Detection runs off the calling thread. It holds lock for the whole loop, so a new set of
        // frames cannot be stored while a pass is running.
        StThreadPoolUtil.getInstance().execute(() -> {
            synchronized (lock) {
                for (String key : roleBitmapMap.keySet()) {
                    Bitmap bitmap = roleBitmapMap.get(key);
                    long start = System.currentTimeMillis();
                    try {
                        Bitmap mirroredBitmap = BitmapUtil.turnBitmapByHorizontalMirror(bitmap);
                        if (mirroredBitmap != null && mnnFaceDetHelper != null) {
                            mnnFaceDetHelper.identify(mirroredBitmap);
                        } else {
                            if (mirroredBitmap != null) {
                                CLog.e("Interpreter已经关闭");
                            }
                            // This stops the pass with some frames uncounted, so the sizes in
                            // onFaceCounted never match and no completion message is posted.
                            break;
                        }
                        // The face count is the number of boxes the detector holds after identify.
                        int realFaceNum = mnnFaceDetHelper.getClassifierBoxHashMap().size();
                        long end = System.currentTimeMillis();
                        recognizeCount++;
                        totalRecognizeTime = (int) (totalRecognizeTime + (end - start));
                        // This is a running integer average, so passes of 30 ms and 50 ms give a
                        // total of 80, a count of 2 and an average of 40.
                        averageRecognizeTime = totalRecognizeTime / recognizeCount;
                        onFaceCounted(key, realFaceNum);
                    } catch (OutOfMemoryError e) {
                        // Out-of-memory during mirroring or detection is reported as an error, and
                        // the remaining frames are skipped.
                        mHandler.obtainMessage(BaseHandler.ERROR).sendToTarget();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.obtainMessage(BaseHandler.ERROR).sendToTarget();
                        break;
                    }
                }
            }
        });
    }

    private static final class BaseHandler extends Handler {

        private static final int COMPLETION = 1;
        private static final int ERROR = 2;

        private final WeakReference<Context> reference;
        private final RemoteMnnClassifierHelper mClassifierHelper;

        private BaseHandler(Context context, RemoteMnnClassifierHelper baseClassifierHelper) {
            this.reference = new WeakReference<>(context);
            this.mClassifierHelper = baseClassifierHelper;
        }


        @Override
        public void handleMessage(@NonNull Message msg) {
            Context context = reference.get();
            // If the activity has been collected, the message is dropped and no listener callback
            // runs.
            if (context == null) {
                return;
            }
            switch (msg.what) {
                case COMPLETION:
                    mClassifierHelper.onCompletion(msg.arg1);
                    break;
                case ERROR:
                    mClassifierHelper.onError();
                    break;
            }
        }
    }
}
