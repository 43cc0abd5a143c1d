/*
 * Turns the results of the on-device classifier into decisions for the current little phase that
 * recordManager tracks: face boxes are cropped and handed to face pairing, gesture codes advance
 * the step or open a dialog, and most card and material codes count toward three consecutive
 * passes before the phase is marked passed and the next step is clicked. A second helper runs the
 * same-frame check on the role and surface maps given to classifyBitmap, and its listener only
 * shows and saves the boolean it reports. The classifyCompleted flag is shared with callers
 * through its getter and setter; this class sets it true once a result has been fully handled, in
 * some paths only after a success toast leaves the window. mBitmap keeps the latest frame so that
 * saveBitmapOfCurrentStep can store signature images or placeholder images when the user advances
 * by hand. initAll must run before any method that touches the two helpers, and release closes
 * them.
 */
package com.galravo.module_remote.extension;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.galravo.app.R;
import com.galravo.base.log.CLog;
import com.galravo.cv.classifier.ClassifierBox;
import com.galravo.module_base.entity.LittlePhase;
import com.galravo.module_base.helper.EnvironmentHelper;
import com.galravo.module_base.mnn.ClassifierCode;
import com.galravo.module_base.mnn.ClassifierResult;
import com.galravo.module_base.mnn.ClassifierType;
import com.galravo.module_base.mnn.IClassifierListener;
import com.galravo.module_base.mnn.IRemoteClassifierListener;
import com.galravo.module_base.mnn.MnnHelperManager;
import com.galravo.module_base.mnn.RemoteMnnClassifierHelper;
import com.galravo.module_videoRecordBase.util.FileNameCache;
import com.galravo.rtc2.SurfaceViewData;
import com.galravo.rtc2.entity.RoleInfo;
import com.galravo.rtc2.utils.MsgFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类描述：人脸检测、身份证识别、手势识别等管理类
 */
public class MnnManager {

    /**
     * Holds all current phase state read by this class, and receives every UI update, message,
     * save and step action it makes.
     */
    private final RecordManager recordManager;
    /**
     * Read once from recordManager; each put...InList call returns the file name that is then
     * checked against the phase's image name array to avoid saving the same image twice.
     */
    private final FileNameCache fileNameCache;

    public MnnManager(RecordManager recordManager) {
        this.recordManager = recordManager;
        this.fileNameCache = recordManager.getFileNameCache();
    }

    //region 【MNN识别】

    private MnnHelperManager mnnHelperManager;
    /**
     * Its listener only updates the same-frame text, color and icon and saves the result; it never
     * touches classifyCompleted or the pass counter.
     */
    private RemoteMnnClassifierHelper mRemoteMnnClassifierHelper;//mnn同框检测帮助类
    /**
     * 收集连续识别成功的集合
     * 只有在连续成功3次的时候才会触发相关的识别逻辑
     */
    private final List<Boolean> recognitionResultList = new ArrayList<>();

    /**
     * 初始化所有相关
     */
    public void initAll() {
        // recordManager.downloadResourceZipFile is handed over as a callback; every other method
        // that uses mnnHelperManager needs this line to have run first.
        mnnHelperManager = new MnnHelperManager(recordManager.getContext(), false, recordManager::downloadResourceZipFile);
        // Starts with no classifier types, the same state restored after each successful pass.
        initClassifierType();
        mnnHelperManager.setClassifierListener(new IClassifierListener() {

            @Override
            @SuppressLint("SetTextI18n")
            public void onRecognizeTimeCost(long timeCost) {
                // The time cost text is shown only when EnvironmentHelper.isOnline() returns
                // false.
                if (!EnvironmentHelper.isOnline()) {
                    recordManager.setTimeCostText(timeCost + "ms");
                }
            }

            @Override
            public void onResult(ClassifierResult result) {
                parseClassifierResult(result);
            }

            @Override
            public void onError() {
                // A failed classification only marks handling done so another frame can be
                // submitted; the pass counter is left unchanged.
                classifyCompleted = true;
            }
        });

        mRemoteMnnClassifierHelper = new RemoteMnnClassifierHelper(recordManager.getContext(), recordManager);
        mRemoteMnnClassifierHelper.setClassifierListener(new IRemoteClassifierListener() {

            @Override
            public void onResult(boolean isSingleFrame) {
                // A true result shows the in-frame text in green with a green icon, false shows
                // the red text and icon; the boolean is then saved through recordManager.
                CLog.e("同框监测", isSingleFrame ? "同框" : "不同框");
                recordManager.setDoubleFaceDetectionResultText(isSingleFrame ? "同框中" : "未同框");
                recordManager.setDoubleFaceDetectionResultTextColor(isSingleFrame ? R.color.color_light_green : R.color.color_light_red);
                recordManager.setTvDoubleFaceDetectionResultCompoundDrawablesWithIntrinsicBounds(isSingleFrame ? R.drawable.ic_faces_status_green : R.drawable.ic_faces_status_red, 0, 0, 0);
                recordManager.saveDoubleFaceDetectionResult(isSingleFrame);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 设置需要识别类型
     */
    public void setClassifierType(ClassifierType... classifierType) {
        // The varargs array is forwarded as is; initClassifierType calls the helper with no types.
        mnnHelperManager.setClassifierType(classifierType);
    }
    //endregion

    /**
     * 识别图片
     */
    public void identify(int uniqueIdentifier, Bitmap inputBitmap, int cutoutType) {
        // The result returns through the onResult listener set in initAll, carrying
        // uniqueIdentifier, which parseClassifierResult compares with the current little phase
        // identity number to drop results from earlier phases.
        mnnHelperManager.identify(uniqueIdentifier, inputBitmap, cutoutType);
    }


    /**
     * Forwards to the file name cache and returns the name it produces.
     */
    public String putSignShowScreenShotPhotoNameInList(int currentBigPhaseSequence, int currentLittlePhaseIdentityNum) {
        return fileNameCache.putSignShowScreenShotPhotoNameInList(currentBigPhaseSequence, currentLittlePhaseIdentityNum);
    }

    /**
     * True means the last result has been handled; it is set true on every path through
     * parseClassifierResult, either at once or in a toast detach callback.
     */
    private boolean classifyCompleted = true;//是否识别完成的标志
    /**
     * Replaced by each result that belongs to the current phase and by the face path, and never
     * cleared, so it can still hold a frame from an earlier phase.
     */
    private Bitmap mBitmap;//当前步照片
    /**
     * Compared against recognitionResultList's size; the third consecutive pass triggers the step.
     */
    private static final int needSuccessCount = 3;//需要识别次数


    /**
     * 根据图片返回的值
     * 判断该张图片的识别结果
     *
     * @param classifierResult 图片识别结果
     */
    private void parseClassifierResult(ClassifierResult classifierResult) {
        // Phase values are captured once before handling; several branches compare against these
        // copies while other calls read recordManager live.
        final int preLittlePhaseType = recordManager.getCurrentLittlePhaseType();
        final int preLittlePhaseIdCardType = recordManager.getCurrentLittlePhaseLittlePhaseIdCardType();
        final int preLittlePhaseIdentityNum = recordManager.getCurrentLittlePhaseIdentityNum();
        final String preLittlePhaseImageNameArray = recordManager.getCurrentLittlePhaseImageNameArray();

        // The face path runs before the code switch and does not return, so a face result still
        // falls through to the checks below. It needs a face request pending, a RECOGNIZE phase, a
        // matching identifier and at least one box.
        if (recordManager.isGettingFace() && LittlePhase.PHASE_TYPE.RECOGNIZE.getValue() == preLittlePhaseType) {
            //刷脸阶段，传递人脸相关图片
            if (preLittlePhaseIdentityNum == classifierResult.getUniqueIdentifier()) {
                final Map<Integer, ClassifierBox> classifierBoxHashMap = classifierResult.getClassifierBoxHashMap();
                if (classifierBoxHashMap != null && classifierBoxHashMap.size() >= 1) {
                    mBitmap = classifierResult.getBitmap();
                    Bitmap croppedBitmap = getCroppedBitmap(mBitmap, classifierBoxHashMap);
                    if (croppedBitmap != null && recordManager.isGettingFace()) {
                        recordManager.startFacePair(croppedBitmap, classifierResult.getUniqueIdentifier());
                        // Cleared only after a crop was handed to face pairing; when no box gives
                        // an acceptable crop the request stays pending and a later frame retries.
                        recordManager.setGettingFace(false);
                    }
                }
            }
        }

        //识别结果不属于当前小阶段时不处理
        if (recordManager.getCurrentLittlePhaseIdentityNum() != classifierResult.getUniqueIdentifier()) {
            classifyCompleted = true;
            return;
        }
        mBitmap = classifierResult.getBitmap();


        //1.识别了有手（并没有手的框框）
        if (ClassifierCode.GESTURE_UP.getValue() == classifierResult.getResultCode()) {
            recordManager.addMsgQueue(MsgFactory.createMsgWhenAiHasAResult(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1, 3, " "));
            recordManager.showClassifySuccessToast("手势通过", new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    CLog.e("手势识别成功 toast出现");
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    CLog.e("手势识别成功 toast消失");
                    classifyCompleted = true;
                    recordManager.executeClickButtonOfNextStep(classifierResult.getUniqueIdentifier());
                }
            });

            //2.手已经放下(即矩形框消失了)
        } else if (ClassifierCode.GESTURE_DOWN.getValue() == classifierResult.getResultCode()) {
            // Gesture down ends handling at once and shows the gesture-down dialog; the pass
            // counter is not touched.
            classifyCompleted = true;
            recordManager.showDialogWhenGestureDownOrExit();
            //3.识别到证件，属于"证件正面照识别"(身份证正面)小阶段
        } else if (ClassifierCode.ID_CARD_FRONT.getValue() == classifierResult.getResultCode()) {

            // An ID card front code is acted on only in a phase whose card type is ID card front;
            // in any other phase it just ends handling.
            if (LittlePhase.ID_TYPE.ID_CARD_FRONT.getValue() == preLittlePhaseIdCardType) {
                recordManager.cardShowRecognitionBoxWhenPassed();
                String idCardFrontFileName = fileNameCache.putIdCardFrontPhotoNameInList(recordManager.getCurrentLittlePhaseIdCardNumber(), recordManager.getCurrentLittlePhaseUserRole(), recordManager.getCurrentLittlePhaseExecuteTimes());

                // When this name is already in the phase's image list the frame is neither counted
                // nor saved; handling simply ends.
                boolean needToSaveIdCardFrontFile = !recordManager.getCurrentLittlePhaseImageNameArray().contains(idCardFrontFileName);
                if (!needToSaveIdCardFrontFile) {
                    classifyCompleted = true;
                }

                // Prefers the cropped card; when there is no box or the crop is null the full
                // frame is passed instead, and either is saved only on the third pass.
                ClassifierBox classifierBox = classifierResult.getClassifierBox();
                if (classifierBox != null) {
                    Bitmap croppedBitmap = getCroppedBitmap(mBitmap, classifierBox);
                    //将切好的图片传递给图片处理阶段
                    if (croppedBitmap != null) {
                        if (needToSaveIdCardFrontFile) {
                            dealIdCardFrontWith3SecondEvent(classifierResult.getUniqueIdentifier(), croppedBitmap, idCardFrontFileName);
                        }
                    } else {//未切成功传原图
                        if (needToSaveIdCardFrontFile) {
                            dealIdCardFrontWith3SecondEvent(classifierResult.getUniqueIdentifier(), mBitmap, idCardFrontFileName);
                        }
                    }
                } else {//没有识别框传原图
                    if (needToSaveIdCardFrontFile) {
                        dealIdCardFrontWith3SecondEvent(classifierResult.getUniqueIdentifier(), mBitmap, idCardFrontFileName);
                    }
                }
            } else {
                classifyCompleted = true;
            }
            //4.识别到证件， 属于"证件反面照识别"(身份证反面)小阶段
        } else if (ClassifierCode.ID_CARD_BACK.getValue() == classifierResult.getResultCode()) {
            // Unlike the front branch, the back and license branches save the full frame on the
            // first pass whose name is not yet listed, before the pass count is reached, and do
            // not check the phase's card type.
            if (preLittlePhaseIdentityNum == classifierResult.getUniqueIdentifier()) {
                String idCardBackFileName = fileNameCache.putIdCardBackPhotoNameInList(recordManager.getCurrentLittlePhaseIdCardNumber(), recordManager.getCurrentLittlePhaseExecuteTimes());
                // 未保存过该图片时保存
                if (!preLittlePhaseImageNameArray.contains(idCardBackFileName)) {
                    recordManager.saveBitmapToVideoDir(mBitmap, idCardBackFileName);
                }
                recordManager.cardShowRecognitionBoxWhenPassed();

                dealWith3SecondEvent(classifierResult.getUniqueIdentifier(), true);
            } else {
                classifyCompleted = true;
            }
            //5.识别到证件，属于“经办人代理证照"(代办证件正面)小阶段
        } else if (ClassifierCode.LICENSE_FRONT.getValue() == classifierResult.getResultCode()) {
            if (preLittlePhaseIdentityNum == classifierResult.getUniqueIdentifier()) {
                String licenseFrontFileName = fileNameCache.putAgentLicenseFrontPhotoNameInList(recordManager.getCurrentLittlePhaseExecuteTimes());
                // 未保存过该图片时保存
                if (!preLittlePhaseImageNameArray.contains(licenseFrontFileName)) {
                    recordManager.saveBitmapToVideoDir(mBitmap, licenseFrontFileName);
                }
                recordManager.cardShowRecognitionBoxWhenPassed();

                dealWith3SecondEvent(classifierResult.getUniqueIdentifier(), true);
            } else {
                classifyCompleted = true;
            }
            //6.识别到证件，属于“经办人代理证照"(代办证件反面)小阶段
        } else if (ClassifierCode.LICENSE_BACK.getValue() == classifierResult.getResultCode()) {
            if (preLittlePhaseIdentityNum == classifierResult.getUniqueIdentifier()) {
                String licenseFrontFileName = fileNameCache.putAgentLicenseBackPhotoNameInList(recordManager.getCurrentLittlePhaseExecuteTimes());
                // 未保存过该图片时保存
                if (!preLittlePhaseImageNameArray.contains(licenseFrontFileName)) {
                    recordManager.saveBitmapToVideoDir(mBitmap, licenseFrontFileName);
                }
                recordManager.cardShowRecognitionBoxWhenPassed();

                dealWith3SecondEvent(classifierResult.getUniqueIdentifier(), true);
            } else {
                classifyCompleted = true;
            }
            //7.识别到材料，属于"展示图片"小阶段
        } else if (ClassifierCode.FILE_SHOW.getValue() == classifierResult.getResultCode()) {
            //确保传递图片与当前小阶段一致
            if (preLittlePhaseIdentityNum == classifierResult.getUniqueIdentifier()) {
                // The file name is built from the big phase sequence, the little phase identity
                // number and the execute count; the full frame is saved at the first unsaved pass
                // and the count then decides when to advance.
                String fileShowPhotoName = fileNameCache.putFileShowScreenShotPhotoNameInList(recordManager.getCurrentBigPhaseSequence(), recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentLittlePhaseExecuteTimes());
                // 未保存过该图片时保存
                if (!preLittlePhaseImageNameArray.contains(fileShowPhotoName)) {
                    recordManager.saveBitmapToVideoDir(mBitmap, fileShowPhotoName);
                }
                recordManager.fileShowRecognitionBoxWhenPassed();
                dealWith3SecondEvent(classifierResult.getUniqueIdentifier(), true);
            } else {
                classifyCompleted = true;
            }
            //8.如果识别为无材料，判断是哪一个小阶段处于等待识别阶段
        } else if (LittlePhase.PHASE_TYPE.FILE_SHOW.getValue() == preLittlePhaseType) {//识别结果为无
            // Reached only when no code above matched, so in a material phase any other code
            // counts as a rejection and resets the consecutive count.
            recordManager.fileShowRecognitionBoxWhenRejected();
            dealWith3SecondEvent(classifierResult.getUniqueIdentifier(), false);
            //9.如果识别为无证件，判断是哪一个小阶段处于等待识别阶段
        } else if (LittlePhase.PHASE_TYPE.CARD_SHOW.getValue() == preLittlePhaseType) {//识别结果为无
            // Same handling for a card phase: show the rejected box and reset the count.
            recordManager.cardShowRecognitionBoxWhenRejected();
            dealWith3SecondEvent(classifierResult.getUniqueIdentifier(), false);
        } else {
            // Results with an unmatched code in any other phase only mark handling done.
            classifyCompleted = true;
        }
    }

    /**
     * 连续成功几次即可判定结果的操作事件
     */
    private void dealWith3SecondEvent(int uniqueIdentifier, boolean isPass) {
        // A rejection resets the streak; for example pass, pass, reject, pass leaves the count at
        // 1, not 3.
        if (!isPass) {
            recognitionResultList.clear();
            classifyCompleted = true;
            return;
        }
        // Passes one and two only mark handling done. On the third the button is hidden, a message
        // with code 1 is queued and the toast shown; the list is cleared at once so a later pass
        // starts again from 1. Type reset, machine flag 0, positive result code and the next-step
        // click all wait until the toast detaches.
        recognitionResultList.add(true);
        if (needSuccessCount == recognitionResultList.size()) {
            recordManager.hideAndDisableButtonOfNextStep();
            recordManager.addMsgQueue(MsgFactory.createMsgWhenAiHasAResult(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1, 1, "识别通过"));
            recordManager.showClassifySuccessToast("识别通过", new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    CLog.e("证件识别成功 toast出现");
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    classifyCompleted = true;
                    CLog.e("证件识别成功 toast消失");
                    initClassifierType();
                    recordManager.setCurrentLittlePhasePassedByMachine(0);
                    recordManager.setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
                    recordManager.executeClickButtonOfNextStep(uniqueIdentifier);
                }
            });
            recognitionResultList.clear();
        } else {
            classifyCompleted = true;
        }
    }

    /**
     * Same pass counting as dealWith3SecondEvent, but the image is saved only at the third pass,
     * so the stored ID card front is the bitmap passed with that third frame. There is no reject
     * path here; other rejections or reaching the count clear the list.
     */
    private void dealIdCardFrontWith3SecondEvent(int uniqueIdentifier, Bitmap croppedBitmap, String idCardFrontFileName) {
        recognitionResultList.add(true);
        if (needSuccessCount == recognitionResultList.size()) {
            recordManager.hideAndDisableButtonOfNextStep();
            recordManager.saveBitmapToVideoDir(croppedBitmap, idCardFrontFileName);
            recordManager.addMsgQueue(MsgFactory.createMsgWhenAiHasAResult(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1, 1, "识别通过"));
            recordManager.showClassifySuccessToast("识别通过", new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    CLog.e("证件识别成功 toast出现");
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    classifyCompleted = true;
                    CLog.e("证件识别成功 toast消失");
                    initClassifierType();
                    recordManager.setCurrentLittlePhasePassedByMachine(0);
                    recordManager.setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
                    recordManager.executeClickButtonOfNextStep(uniqueIdentifier);
                }
            });
            recognitionResultList.clear();
        } else {
            classifyCompleted = true;
        }
    }

    /**
     * 根据传递的检测结果和原图宽高的比例关系，裁剪出头像图片,返回位图数据
     *
     * @param sourceBitmap 原位图
     * @param boxes        人脸识别框
     * @return 返回切图结果
     */
    private Bitmap getCroppedBitmap(Bitmap sourceBitmap, Map<Integer, ClassifierBox> boxes) {
        // A null source returns null before any box is read; an empty map also ends with null.
        if (null == sourceBitmap) {
            return null;
        }

        // Boxes are tried in map iteration order and the first crop that passes the edge test
        // below is returned.
        for (ClassifierBox classifierBox : boxes.values()) {
            int sourceBitmapWidth = sourceBitmap.getWidth();
            int sourceBitmapHeight = sourceBitmap.getHeight();

            // Box coordinates are fractions of the frame size. Example on 1000x800 with leftX
            // 0.375, leftY 0.25, width 0.25, height 0.25: x 375, y 200, face 250x200.
            int x = (int) (sourceBitmapWidth * classifierBox.getLeftX());
            int y = (int) (sourceBitmapHeight * classifierBox.getLeftY());

            int faceWidth = (int) (sourceBitmapWidth * classifierBox.getWidth());
            int faceHeight = (int) (sourceBitmapHeight * classifierBox.getHeight());

            //截取范围向左扩宽1/4
            x -= faceWidth / 4;
            //截取范围向上扩宽1/4
            y -= faceHeight / 4;
            //截取宽度扩大2/4
            faceWidth += faceWidth * 2 / 4;
            //截取高度扩大2/4
            faceHeight += faceHeight * 2 / 4;

            // Continuing the example, widening gives x 313, y 150 and a 375x300 crop. Clamping
            // moves a negative left or top edge to 0 without widening, and the width and height
            // are cut so the crop ends at the frame edge.
            x = Math.max(x, 0);
            y = Math.max(y, 0);
            int width = x + faceWidth > sourceBitmapWidth ? sourceBitmapWidth - x : faceWidth;
            int height = y + faceHeight > sourceBitmapHeight ? sourceBitmapHeight - y : faceHeight;

            CLog.e("原图宽：" + sourceBitmapWidth + " 高：" + sourceBitmapHeight);
            CLog.e("裁剪图宽：" + width + " 高：" + height + " x=" + x + " y=" + y);
            // Rejects a box whose clamped corner lies in the outer eighth of the frame, including
            // any clamped to 0. The example passes, since 313 is between 125 and 875 and 150 is
            // between 100 and 700, giving createBitmap(313, 150, 375, 300).
            if (!(x <= sourceBitmapWidth / 8 || x >= 7 * sourceBitmapWidth / 8 ||
                    y <= sourceBitmapHeight / 8 || y >= 7 * sourceBitmapHeight / 8)) {
                return Bitmap.createBitmap(sourceBitmap, x, y, width, height);
            }
        }
        return null;
    }

    /**
     * 根据识别框裁剪证件图片，四周外扩且不超出原图
     *
     * @param sourceBitmap  原位图
     * @param classifierBox 证件识别框
     * @return 返回切图结果
     */
    private Bitmap getCroppedBitmap(Bitmap sourceBitmap, ClassifierBox classifierBox) {
        // Same widening and clamping as the face crop, but without the edge test, so for a box
        // inside the frame it returns a crop.
        int sourceBitmapWidth = sourceBitmap.getWidth();
        int sourceBitmapHeight = sourceBitmap.getHeight();

        int x = (int) (sourceBitmapWidth * classifierBox.getLeftX());
        int y = (int) (sourceBitmapHeight * classifierBox.getLeftY());

        int boxWidth = (int) (sourceBitmapWidth * classifierBox.getWidth());
        int boxHeight = (int) (sourceBitmapHeight * classifierBox.getHeight());

        //截取范围向左上各扩宽1/4
        x -= boxWidth / 4;
        y -= boxHeight / 4;
        //截取宽高各扩大2/4
        boxWidth += boxWidth * 2 / 4;
        boxHeight += boxHeight * 2 / 4;

        x = Math.max(x, 0);
        y = Math.max(y, 0);
        int width = x + boxWidth > sourceBitmapWidth ? sourceBitmapWidth - x : boxWidth;
        int height = y + boxHeight > sourceBitmapHeight ? sourceBitmapHeight - y : boxHeight;
        return Bitmap.createBitmap(sourceBitmap, x, y, width, height);
    }

    /**
     * 批量传递位图 多框逻辑处理
     */
    public void classifyBitmap(int uniqueIdentifier
            , Map<String, RoleInfo> mRoleInfoConcurrentHashMap
            , Map<String, SurfaceViewData> mRemoteSurfaceViewMap) {
        // Only forwards to the remote helper; its answer arrives through the
        // IRemoteClassifierListener set in initAll.
        mRemoteMnnClassifierHelper.classifyBitmap(uniqueIdentifier, mRoleInfoConcurrentHashMap, mRemoteSurfaceViewMap);
    }

    /**
     * 重置识别类型
     */
    public void initClassifierType() {
        // An empty varargs call; it runs after every successful pass and once in initAll.
        mnnHelperManager.setClassifierType();
    }


    /**
     * 点击下一步时为当前小阶段补存图片：
     * 材料和证件阶段未保存过图片时保存默认图片，签字阶段保存当前图片
     */
    public void saveBitmapOfCurrentStep() {
        // Each branch needs mBitmap to be non-null, meaning at least one result has stored a
        // frame. Names already in the phase list are skipped, so repeated calls do not save twice.
        int currentLittlePhaseType = recordManager.getCurrentLittlePhaseType();
        //当前小阶段所有图片
        String nowAllImageUri = recordManager.getCurrentLittlePhaseImageNameArray();
        final int currentLittlePhaseIdCardType = recordManager.getCurrentLittlePhaseLittlePhaseIdCardType();
        if (LittlePhase.PHASE_TYPE.FILE_SHOW.getValue() == currentLittlePhaseType && mBitmap != null) {
            String fileShowPhotoName = fileNameCache.putFileShowScreenShotPhotoNameInList(recordManager.getCurrentBigPhaseSequence(), recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentLittlePhaseExecuteTimes());
            // 将该图片添加到已保存图片名称列表中
            if (!nowAllImageUri.contains(fileShowPhotoName)) {
                // Only this material branch sets the machine flag to 1, while the automatic pass
                // path sets it to 0.
                recordManager.setCurrentLittlePhasePassedByMachine(1);
                // Stores the placeholder drawable rather than the last frame, and records the name
                // so later checks see it as saved.
                recordManager.saveBitmapToVideoDir(BitmapFactory.decodeResource(recordManager.getResources(), R.drawable.ic_no_recognition_default), fileShowPhotoName);
                recordManager.addCurrentLittlePhaseImageNameToArray(fileShowPhotoName);
            }
        } else if (LittlePhase.PHASE_TYPE.CARD_SHOW.getValue() == currentLittlePhaseType && mBitmap != null) {
            if (LittlePhase.ID_TYPE.ID_CARD_FRONT.getValue() == currentLittlePhaseIdCardType) {
                String idCardFrontFileName = fileNameCache.putIdCardFrontPhotoNameInList(recordManager.getCurrentLittlePhaseIdCardNumber(), recordManager.getCurrentLittlePhaseUserRole(), recordManager.getCurrentLittlePhaseExecuteTimes());
                // 将该图片添加到已保存图片名称列表中
                if (!nowAllImageUri.contains(idCardFrontFileName)) {
                    recordManager.saveBitmapToVideoDir(BitmapFactory.decodeResource(recordManager.getResources(), R.drawable.ic_no_recognition_default), idCardFrontFileName);
                    recordManager.addCurrentLittlePhaseImageNameToArray(idCardFrontFileName);
                }
            } else if (LittlePhase.ID_TYPE.ID_CARD_BACK.getValue() == currentLittlePhaseIdCardType) {
                String idCardBackFileName = fileNameCache.putIdCardBackPhotoNameInList(recordManager.getCurrentLittlePhaseIdCardNumber(), recordManager.getCurrentLittlePhaseExecuteTimes());
                // 将该图片添加到已保存图片名称列表中
                if (!nowAllImageUri.contains(idCardBackFileName)) {
                    recordManager.saveBitmapToVideoDir(BitmapFactory.decodeResource(recordManager.getResources(), R.drawable.ic_no_recognition_default), idCardBackFileName);
                    recordManager.addCurrentLittlePhaseImageNameToArray(idCardBackFileName);
                }
            } else if (LittlePhase.ID_TYPE.LICENSE_FRONT.getValue() == currentLittlePhaseIdCardType) {
                String licenseFrontFileName = fileNameCache.putAgentLicenseFrontPhotoNameInList(recordManager.getCurrentLittlePhaseExecuteTimes());
                if (!nowAllImageUri.contains(licenseFrontFileName)) {
                    recordManager.saveBitmapToVideoDir(BitmapFactory.decodeResource(recordManager.getResources(), R.drawable.ic_no_recognition_default), licenseFrontFileName);
                    recordManager.addCurrentLittlePhaseImageNameToArray(licenseFrontFileName);
                }
            } else if (LittlePhase.ID_TYPE.LICENSE_BACK.getValue() == currentLittlePhaseIdCardType) {
                String licenseBackFileName = fileNameCache.putAgentLicenseBackPhotoNameInList(recordManager.getCurrentLittlePhaseExecuteTimes());
                if (!nowAllImageUri.contains(licenseBackFileName)) {
                    recordManager.saveBitmapToVideoDir(BitmapFactory.decodeResource(recordManager.getResources(), R.drawable.ic_no_recognition_default), licenseBackFileName);
                    recordManager.addCurrentLittlePhaseImageNameToArray(licenseBackFileName);
                }
            } else if (LittlePhase.ID_TYPE.LICENSE_ELEC.getValue() == currentLittlePhaseIdCardType) {
                //电子证照和证照正面图片都未保存过时，保存默认图片
                String licenseElecFileName = fileNameCache.putElecLicensePhotoNameInList(recordManager.getCurrentBigPhaseSequence(), recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentLittlePhaseExecuteTimes());
                // Both names are built first, and the placeholder is saved under the electronic
                // license name only when neither image is in the list yet.
                String licenseFrontFileName = fileNameCache.putAgentLicenseFrontPhotoNameInList(recordManager.getCurrentLittlePhaseExecuteTimes());
                if (!nowAllImageUri.contains(licenseElecFileName) && !nowAllImageUri.contains(licenseFrontFileName)) {
                    recordManager.saveBitmapToVideoDir(BitmapFactory.decodeResource(recordManager.getResources(), R.drawable.ic_no_recognition_default), licenseElecFileName);
                    recordManager.addCurrentLittlePhaseImageNameToArray(licenseElecFileName);
                }
            }
        } else if (LittlePhase.PHASE_TYPE.SIGN.getValue() == currentLittlePhaseType && mBitmap != null) {
            // Unless the signature method is 1, the phase's image list is reset and the last frame
            // is saved under the signature CA name when the signature type is 1, otherwise under
            // the comment CA name.
            if (recordManager.getCurrentLittlePhaseRemoteSignatureMethod() != 1) {
                recordManager.resetCurrentLittlePhaseImageNameArray();
                if (recordManager.getCurrentLittlePhaseRemoteSignatureType() == 1) {
                    String caPhotoName = fileNameCache.putCaOfSignaturePhotoNameInList();
                    recordManager.saveBitmapToVideoDir(mBitmap, caPhotoName);
                    recordManager.addCurrentLittlePhaseImageNameToArray(caPhotoName);
                } else {
                    String caOfCommentFileName = fileNameCache.putCaOfCommentPhotoNameInList();
                    recordManager.saveBitmapToVideoDir(mBitmap, caOfCommentFileName);
                    recordManager.addCurrentLittlePhaseImageNameToArray(caOfCommentFileName);
                }
            }
        }
    }

    public ClassifierType[] getClassifierTypes() {
        // Returns the types the classifier is currently set to; requires initAll to have run.
        return mnnHelperManager.getClassifierTypes();
    }

    public Bitmap getRecentBitmap() {
        // Returns the last stored frame, which may belong to an earlier phase.
        return mBitmap;
    }

    public void setClassifyCompleted(boolean completed) {
        // Lets callers mark a frame as in progress before identify and read it back through
        // isClassifyCompleted.
        classifyCompleted = completed;
    }

    public boolean isClassifyCompleted() {
        return classifyCompleted;
    }

    public void release() {
        // Each helper is closed only if initAll created it; an exception from the first close is
        // caught and printed so the remote helper is still closed.
        if (mnnHelperManager != null) {
            try {
                mnnHelperManager.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mRemoteMnnClassifierHelper != null) {
            mRemoteMnnClassifierHelper.close();
        }
    }
}
