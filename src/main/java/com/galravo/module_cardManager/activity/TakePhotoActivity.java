/*
 * Shows a live camera preview for photographing a document and offers a gallery pick as an
 * alternative. Both sources end in saveBitmapToDir, which compresses the bitmap on a pool thread
 * and writes it as JPEG to the photo path in the CardInfo received through the intent. It then
 * restores the button and dialog and opens PhotoConfirmActivity. The camera manager follows the
 * activity lifecycle: resumed in onResume, paused in onStop and released in onDestroy.
 */
package com.galravo.module_cardManager.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.galravo.app.R;
import com.galravo.base.activity.BaseActivity;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StAppUtil;
import com.galravo.base.util.StDeviceInfoUtil;
import com.galravo.base.util.StFileUtil;
import com.galravo.base.util.StImageUtil;
import com.galravo.base.util.StScreenUtil;
import com.galravo.base.util.StStatuBarUtils;
import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.base.util.event.StMsgEvent;
import com.galravo.module_cardManager.entity.CardInfo;
import com.galravo.module_videoRecordBase.util.CameraViewManager;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 * Description（描述）：拍照界面，主要用于展示相机拍摄控件
 * </pre>
 */
public class TakePhotoActivity extends BaseActivity {

    /**
     * Tags the gallery pick request so onActivityResult can tell its result apart.
     */
    private final static int REQUEST_CODE_PICK_IMAGE = 1;
    private Button btnTakePhoto;
    private CameraView mCameraView;
    private TextView tvShowTipTop;
    /**
     * Created with the activity, so the lifecycle callbacks can always forward to it.
     */
    private final CameraViewManager mCameraViewManager = new CameraViewManager();
    /**
     * Read from the "cardInfo" extra in initListeners; its photo path is where every captured or
     * picked image is written.
     */
    private CardInfo cardInfo;


    /**
     * The extra key must match the one read in initListeners.
     */
    public static void startActivity(Activity from, CardInfo cardInfo) {
        from.startActivity(new Intent(from, TakePhotoActivity.class)
                .putExtra("cardInfo", cardInfo));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_photo;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mCameraView = findViewById(R.id.cameraView);
        btnTakePhoto = findViewById(R.id.btnTakePhoto);
        tvShowTipTop = findViewById(R.id.tvShowTipTop);
    }

    @Override
    protected void initListeners() {
        StStatuBarUtils.transStatusBar(this);
        setTitleContent("执业证扫描");
        setTitleRight("相册", mOnNonDoubleClickListener);
        setTitleRightTextColor(R.color.ST_COLOR_WHITE_FFFFFF);
        setTitleRightTextSize(R.dimen.font17);
        hideShadowView();
        setTitleLeftImage(R.drawable.ic_back_with_white, mOnNonDoubleClickListener);
        setRootBackgroundColor(R.color.ST_COLOR_TRANSLATE_00000000);
        setTitleBackgroundColor(R.color.ST_COLOR_TRANSLATE_00000000);
        setTitleContentColor(R.color.ST_COLOR_WHITE_FFFFFF);
        cardInfo = (CardInfo) getIntent().getSerializableExtra("cardInfo");
        // Camera setup uses mCameraView, so initData must already have found it.
        initCameraViewManager();
    }

    @Override
    protected void initViews() {
        btnTakePhoto.setOnClickListener(mOnNonDoubleClickListener);
    }

    private OnNonDoubleClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            int itemId = v.getId();
            if (itemId == R.id.iv_title_left) {
                finish();
            } else if (itemId == R.id.tv_title_right) {
                // Opens the system picker over external images; the chosen image comes back to
                // onActivityResult under REQUEST_CODE_PICK_IMAGE.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
            } else if (itemId == R.id.btnTakePhoto) {
                mCameraView.takePicture();
                // Blocks a second shot while the first is being saved; saveBitmapToDir re-enables
                // the button after the file is written.
                btnTakePhoto.setEnabled(false);
            }
        }
    };

    //开启摄像头
    private void initCameraViewManager() {
        //拍照模式
        mCameraViewManager.initPictureMode(mCameraView, new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                showLoadingDialog(getString(R.string.msg_loading));
                // toBitmap delivers the decoded bitmap to saveBitmapToDir through a callback, and
                // the loading dialog stays up until saving finishes.
                result.toBitmap(TakePhotoActivity.this::saveBitmapToDir);
            }
        });
    }

    //将Bitmap保存到指定路径下
    private void saveBitmapToDir(Bitmap bitmap) {
        //在线程池中执行
        StThreadPoolUtil.getInstance().execute(() -> {
            // The bitmap is compressed with the value 300 and decoded back before saving, so the
            // file holds the compressed image rather than the full capture.
            Bitmap bitmap1 = StImageUtil.byte2Bitmap(StImageUtil.compressImage(bitmap, 300));
            StFileUtil.getInstance().saveBitmapToJPEGFile(bitmap1, cardInfo.getPhotoPath());
            // View changes are posted to the UI thread because this code runs on a pool thread.
            StAppUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnTakePhoto.setEnabled(true);
                    closeLoadingDialog();
                }
            });
            // Started from the pool thread after the UI update is posted, with the same CardInfo
            // so the confirm screen can find the saved file.
            PhotoConfirmActivity.startActivity(TakePhotoActivity.this, cardInfo);
        });
    }

    private Bitmap getCroppedBitmap(Bitmap bitmap) {
        int screenWidth = StScreenUtil.getScreenWidth(this);
        int width = (screenWidth - StDeviceInfoUtil.dip2px(this, 100.0f)) * bitmap.getWidth() / screenWidth;
        int height = width * 10 / 16;
        int x = (bitmap.getWidth() - width) / 2;
        int y = (bitmap.getHeight() - height) / 2;

        // 创建缩放矩阵
        Matrix matrix = new Matrix();
        matrix.preScale(0.5f, 0.5f);
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, x, y, width, height, matrix, false);
        return StImageUtil.byte2Bitmap(StImageUtil.compressImage(bitmap1, 100));
    }


    //相册界面选择完图片后的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks that return data are handled; a cancel does nothing and no dialog
        // is opened.
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {//相册选择图片
            if (RESULT_OK == resultCode && data != null) {
                try {
                    showLoadingDialog(getString(R.string.msg_loading));
                    // The image is loaded through the content resolver from the returned URI; an
                    // IOException closes the dialog and leaves the screen as it was.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                    saveBitmapToDir(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    closeLoadingDialog();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCameraViewManager.onDestroy();
    }

    /**
     * Delivered on the main thread; a type 2002 event closes this screen, and other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StMsgEvent event) {
        if (event.getType() == 2002)
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCameraViewManager.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The camera is paused in onStop rather than onPause, so it keeps running while the screen
        // is only partly covered.
        mCameraViewManager.onPause();
    }
}
