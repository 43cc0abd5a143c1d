/*
 * Captures a photo of an identity document with CameraView and crops it to the centered card
 * frame. It saves the crop as JPEG either in the current user's salesman card directory or in the
 * card directory of order orderRecordId, chosen by cardInfo's role type. Cropping and saving run
 * on a pool thread, and a Handler created in the bitmap callback brings control back to open the
 * confirm screen with every launch parameter forwarded. The confirm screen's result either closes
 * this screen with RESULT_OK or updates the ID-number check count carried into the next capture.
 */
package com.galravo.module_cardManager.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StDeviceInfoUtil;
import com.galravo.base.util.StFileUtil;
import com.galravo.base.util.StImageUtil;
import com.galravo.base.util.StScreenUtil;
import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.constants.STConstants;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_cardManager.entity.CardInfo;
import com.galravo.module_cardManager.util.CardFileNameCache;
import com.galravo.module_videoRecordBase.util.CameraViewManager;

import java.io.File;
import java.util.Objects;

public class CardPhotoCaptureActivity extends StBaseActivity {

    protected final CameraViewManager cameraViewManager = new CameraViewManager();
    /**
     * Fetched once in initViews and reused for every capture made on this screen, so each new shot
     * is saved under the same name.
     */
    private String mCurrentPhotoName;
    private CardInfo cardInfo;
    private boolean idFront;
    /**
     * Defaults to 0 when the launcher omits it. It is used to pick the order directory when the
     * role is not salesman, and it is forwarded to the confirm screen.
     */
    private long orderRecordId;
    /**
     * Passed to the confirm screen and replaced by the value it returns, so the count carries
     * across repeated captures.
     */
    private int mIdNumCheckCount;
    protected CameraView cameraView;
    private Button btnCapturePhoto;
    protected boolean isFirstRecord;
    protected boolean isRejected2ReRecord;

    /**
     * 获取销售员名下的身份证图片路径
     *
     * @param photoName photoName
     * @return 截屏图片路径
     */
    private String getCardDirBitmapPath(String photoName) {
        // Resolves the same salesman card file that saveBitmapToCardDir wrote. Throws
        // NullPointerException if the file manager returns null.
        File file = AiOrderFileManager.getInstance().addSalesmanFileInCardDir(usr, photoName);
        Objects.requireNonNull(file);
        return file.getAbsolutePath();
    }

    /**
     * 裁剪拍照照片
     *
     * @param bitmap bitmap
     * @return Bitmap
     */
    private Bitmap getCroppedBitmap(Bitmap bitmap) {
        // 预览控件与拍出来图片的比例
        int width = StScreenUtil.getScreenWidth(this);
        // Scales the on-screen frame width (screen width minus 100dp) to bitmap pixels,
        // multiplying before dividing to keep integer precision. Example: with a 1080 px screen,
        // 100dp = 300 px and a 3000x4000 bitmap, cropWidth is 780*3000/1080 = 2166 and cropHeight
        // is 1353. The centering steps below then give cropX 417 and cropY 1323.
        int cropWidth = (width - StDeviceInfoUtil.dip2px(this, 100)) * (bitmap.getWidth()) / width;
        int cropHeight = cropWidth * 10 / 16;// 高宽比 10:16

        int cropX = (bitmap.getWidth() - cropWidth) / 2;
        int cropY = (bitmap.getHeight() - cropHeight) / 2;

        Matrix m = new Matrix();
        // Halves both sides during the crop, so the example result is about 1083 by 677.
        m.preScale(0.5f, 0.5f);

        bitmap = Bitmap.createBitmap(bitmap, cropX, cropY, cropWidth, cropHeight, m, false);

        byte[] bytes = StImageUtil.compressImage(bitmap, 100);
        bitmap = StImageUtil.byte2Bitmap(bytes);
        return bitmap;
    }

    /**
     * 获取订单名下的身份证图片路径
     *
     * @param orderId   订单id
     * @param photoName photoName
     * @return 截屏图片路径
     */
    private String getOrderCardDirBitmapPath(long orderId, String photoName) {
        // Mirrors getCardDirBitmapPath for the order's card directory, keyed by the order id as
        // text.
        File file = AiOrderFileManager.getInstance().addFileInOrderCardDir(
                usr, String.valueOf(orderId), photoName);
        Objects.requireNonNull(file);
        return file.getAbsolutePath();
    }

    @Override
    protected void initDataAfterViews() {
        // The back icon and the capture button share one listener that ignores double clicks.
        titleLeftImage.setOnClickListener(mOnNonDoubleClickListener);
        btnCapturePhoto.setOnClickListener(mOnNonDoubleClickListener);
    }

    private void initCameraViewManager() {
        CameraListener cameraListener = new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                // Every picture shows a loading dialog until its processing is finished.
                showLoadingDialog(getString(R.string.msg_loading));
                result.toBitmap(bitmap -> {
                    // The Handler is created inside the bitmap callback, so posting to it returns
                    // to that callback's thread, where the dialog and button are updated.
                    Handler handler = new Handler();
                    // The crop and the JPEG write happen on a pool thread. The role type chooses
                    // between the salesman card directory and the order card directory, and the
                    // bitmap must not be null.
                    StThreadPoolUtil.getInstance().execute(() -> {
                        if (cardInfo.getRoleType() == CardInfo.ROLE_TYPE_SALESMAN) {
                            Objects.requireNonNull(bitmap);
                            saveBitmapToCardDir(getCroppedBitmap(bitmap), mCurrentPhotoName);
                        } else {
                            Objects.requireNonNull(bitmap);
                            saveBitmapToOrderCardDir(getCroppedBitmap(bitmap), orderRecordId, mCurrentPhotoName);
                        }
                        // Runs after the file is written, so the confirm screen opens on a
                        // complete file. The button that was disabled at capture is re-enabled
                        // here.
                        handler.post(() -> {
                            closeLoadingDialog();
                            btnCapturePhoto.setEnabled(true);
                            if (cardInfo.getRoleType() == CardInfo.ROLE_TYPE_SALESMAN) {
                                // The path is resolved again from the same user and photo name
                                // that were used for saving.
                                String photoPath = getCardDirBitmapPath(mCurrentPhotoName);
                                CardPhotoConfirmActivity.startActivityForResult(CardPhotoCaptureActivity.this,
                                        photoPath,
                                        cardInfo,
                                        idFront,
                                        orderRecordId,
                                        mIdNumCheckCount,
                                        isFirstRecord,
                                        isRejected2ReRecord,
                                        STConstants.CARD_PHOTO_CONFIRM_ACTIVITY_REQUEST_CODE_CARD_PHOTO_CAPTURE);
                            } else {
                                String photoPath = getOrderCardDirBitmapPath(orderRecordId, mCurrentPhotoName);
                                CardPhotoConfirmActivity.startActivityForResult(CardPhotoCaptureActivity.this,
                                        photoPath,
                                        cardInfo,
                                        idFront,
                                        orderRecordId,
                                        mIdNumCheckCount,
                                        isFirstRecord,
                                        isRejected2ReRecord,
                                        STConstants.CARD_PHOTO_CONFIRM_ACTIVITY_REQUEST_CODE_CARD_PHOTO_CAPTURE);
                            }
                        });
                    });
                });
            }
        };

        cameraViewManager.initPictureMode(cameraView, cameraListener);
    }

    /**
     * 保存bitmap到身份证目录下
     *
     * @param bitmap    bitmap
     * @param photoName photoName
     */
    private void saveBitmapToCardDir(Bitmap bitmap, String photoName) {
        // When the manager returns no file, nothing is written.
        File file = AiOrderFileManager.getInstance().addSalesmanFileInCardDir(usr, photoName);
        if (file != null) {
            StFileUtil.getInstance().saveBitmapToJPEGFile(bitmap, file.getAbsolutePath());
        }
    }

    /**
     * 保存bitmap到订单身份证目录下
     *
     * @param bitmap    bitmap
     * @param orderId   orderId
     * @param photoName photoName
     */
    private void saveBitmapToOrderCardDir(Bitmap bitmap, long orderId, String photoName) {
        File file = AiOrderFileManager.getInstance().addFileInOrderCardDir(
                usr, String.valueOf(orderId), photoName);
        if (file != null) {
            StFileUtil.getInstance().saveBitmapToJPEGFile(bitmap, file.getAbsolutePath());
        }
    }

    private final View.OnClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            int i = v.getId();
            if (i == R.id.iv_title_left) {
                onBackPressed();
            } else if (i == R.id.btn_capturePhoto) {
                cameraView.takePicture();
                // Disabling the button right after the shot stops a second capture before the
                // first is processed. The posted block in initCameraViewManager re-enables it.
                btnCapturePhoto.setEnabled(false);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data is handled. Otherwise the screen stays open for
        // another shot.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == STConstants.CARD_PHOTO_CONFIRM_ACTIVITY_REQUEST_CODE_CARD_PHOTO_CAPTURE) {
                // The confirm screen decides what happens next. isNeedClose passes RESULT_OK up
                // and closes this screen. Otherwise its idNumCheckCount, which defaults to the
                // current value, is kept for the next capture.
                boolean isNeedClose = data.getBooleanExtra("isNeedClose", false);
                if (isNeedClose) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    mIdNumCheckCount = data.getIntExtra("idNumCheckCount", mIdNumCheckCount);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate. initCameraViewManager runs after it because it
        // needs cameraView, which initViews assigns. isFirstRecord defaults to true, and the other
        // extras default to false or 0.
        idFront = getIntent().getBooleanExtra("idFront", false);
        orderRecordId = getIntent().getLongExtra("orderRecordId", 0);
        cardInfo = (CardInfo) getIntent().getSerializableExtra("cardInfo");
        mIdNumCheckCount = getIntent().getIntExtra("idNumCheckCount", 0);
        isFirstRecord = getIntent().getBooleanExtra("isFirstRecord", true);
        isRejected2ReRecord = getIntent().getBooleanExtra("isRejected2ReRecord", false);
        super.onCreate(savedInstanceState);
        initCameraViewManager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_photo_capture;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera manager is destroyed after the base cleanup. onResume and onStop resume and
        // pause it as the screen becomes visible or hidden.
        cameraViewManager.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraViewManager.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cameraViewManager.onPause();
    }

    /**
     * 初始化title显示
     */
    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        setLeftIconResource(R.drawable.ic_back_with_white);
        setLeftClickListener(null);
        setTitleText("证件上传");
        setTitleBarBackgroundColor(R.color.transparent);
        setTitleTextColor(R.color.white);
        hideRightIcon();
    }

    @Override
    protected void initViews() {
        findTitleViews();
        cameraView = findViewById(R.id.cameraView);
        btnCapturePhoto = findViewById(R.id.btn_capturePhoto);
        TextView tvCardShowTipTop = findViewById(R.id.tv_cardShowTipTop);
        // The prompt text depends on both the document kind and the side selected by idFront.
        if (cardInfo.isIdCard()) {
            tvCardShowTipTop.setText(idFront ? "请将身份证信息面置于框内" : "请将身份证国徽面置于框内");
        } else {
            tvCardShowTipTop.setText(idFront ? "请将身份证件正面置于框内" : "请将身份证件反面置于框内");
        }
        mCurrentPhotoName = CardFileNameCache.getTempPhotoName();
    }

    public static void startActivityForResult(Activity activity,
                                              CardInfo cardInfo,
                                              boolean idFront,
                                              long orderRecordId,
                                              boolean isFirstRecord,
                                              boolean isRejected2ReRecord,
                                              int reqCode) {
        // Overload that starts the ID-number check count at 0.
        startActivityForResult(activity, cardInfo, idFront, orderRecordId, 0, isFirstRecord, isRejected2ReRecord, reqCode);
    }

    public static void startActivityForResult(Activity activity,
                                              CardInfo cardInfo,
                                              boolean idFront,
                                              long orderRecordId,
                                              int idNumCheckCount,
                                              boolean isFirstRecord,
                                              boolean isRejected2ReRecord,
                                              int reqCode) {
        // The extra keys here must match the ones onCreate reads.
        activity.startActivityForResult(new Intent(activity, CardPhotoCaptureActivity.class)
                .putExtra("cardInfo", cardInfo)
                .putExtra("idFront", idFront)
                .putExtra("orderRecordId", orderRecordId)
                .putExtra("idNumCheckCount", idNumCheckCount)
                .putExtra("isFirstRecord", isFirstRecord)
                .putExtra("isRejected2ReRecord", isRejected2ReRecord), reqCode);
    }
}
