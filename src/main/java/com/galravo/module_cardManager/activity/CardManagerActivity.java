/*
 * Lets a salesman view, replace and upload a license photo. On setup it reads the salesman record
 * from shared preferences and downloads any stored license, which Glide then displays. Tapping the
 * empty image opens TakePhotoActivity with a target file path held in cardInfo, and an event of
 * type 2002 later loads that file. readyBitmap, hasUpload and cardInfo's photo path are the shared
 * state. Confirm uploads readyBitmap as Base64, unless the shown image already came from the
 * server, in which case the screen just finishes.
 */
package com.galravo.module_cardManager.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.galravo.app.R;
import com.galravo.base.activity.BaseActivity;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StBase64Util;
import com.galravo.base.util.StFileUtil;
import com.galravo.base.util.event.StMsgEvent;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.SalesmanInfo;
import com.galravo.module_base.util.glide.GlideUtils;
import com.galravo.module_cardManager.entity.CardInfo;
import com.galravo.module_cardManager.helper.LicenseDownloadHelper;
import com.galravo.module_cardManager.helper.LicenseUploadHelper;
import com.galravo.module_cardManager.listener.ILicenseDownloadListener;
import com.galravo.module_cardManager.listener.ILicenseUploadListener;
import com.galravo.module_cardManager.util.CardFileNameCache;
import com.galravo.module_login.activity.LoginActivity;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardManagerActivity extends BaseActivity {

    private TextView tvRoleName;
    private ImageView ivLiense;
    private ImageView ivDeleteLiense;
    private Button btnConfirm;

    /**
     * Created with the activity. toTakePhoto stores the capture target path here and delete clears
     * it; the 2002 event handler and the upload success path both read it.
     */
    private CardInfo cardInfo;

    /**
     * The bitmap Glide last delivered for the displayed image. While it is null there is nothing
     * to upload, so uploadLicense stops at its first check.
     */
    private Bitmap readyBitmap;

    private boolean needUpload = false;
    /**
     * True when the displayed image is the one downloaded from the server, so confirming needs no
     * new upload. Delete and a new capture event both reset it.
     */
    private boolean hasUpload = false;

    private SalesmanInfo salesmanInfo;

    public CardManagerActivity() {
        cardInfo = new CardInfo();
    }

    /**
     * Returns the screen to its empty state. Hiding the delete icon is what lets a tap on the
     * image start a new capture again.
     */
    private void delete() {
        ivLiense.setImageResource(R.drawable.bg_license);
        ivDeleteLiense.setVisibility(View.GONE);
        readyBitmap = null;
        hasUpload = false;

        cardInfo.setPhotoPath("");
    }

    /**
     * Empty success data leaves hasUpload false and keeps the placeholder, because
     * refreshImageView ignores empty input. A failure only closes the dialog and leaves the screen
     * as it was.
     */
    private void downloadLicense() {
        LicenseDownloadHelper.config(this)
                .addListener(new ILicenseDownloadListener() {
                    @Override
                    public void onStart() {
                        showDelayCloseDialog(getString(R.string.msg_loading));
                    }

                    @Override
                    public void onSuccess(String data) {
                        dismissDelayCloseDialog();
                        if (!TextUtils.isEmpty(data)) {
                            hasUpload = true;
                        }
                        refreshImageView(data);
                    }

                    @Override
                    public void onFailure(long errorCode, String msg) {
                        dismissDelayCloseDialog();
                    }

                    // An expired session sends the user to LoginActivity and closes this screen.
                    @Override
                    public void onLoginTimeout() {
                        dismissDelayCloseDialog();
                        showLoginTimeoutDialog();
                        LoginActivity.startActivity(CardManagerActivity.this);
                        finish();
                    }
                })
                .licenseDownload();
    }

    /**
     * Takes either the downloaded value or a local file path. The delete icon appears before
     * loading finishes. readyBitmap is only replaced when Glide reports a bitmap, so a failed load
     * shows bg_license and keeps the previous readyBitmap.
     */
    private void refreshImageView(String data) {
        if (!TextUtils.isEmpty(data)) {
            ivDeleteLiense.setVisibility(View.VISIBLE);
            RequestOptions options = GlideUtils.getOptions(R.drawable.bg_license, R.drawable.bg_license);
            GlideUtils.loadImgForListener(this, data, ivLiense, options, new GlideUtils.LoadImgListener() {
                @Override
                public void onLoadFailed() {

                }

                @Override
                public void onResourceReady(Bitmap resource) {
                    readyBitmap = resource;
                }

                @Override
                public void onResourceReady(File resource) {

                }
            });
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CardManagerActivity.class));
    }

    private final View.OnClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            int i = v.getId();
            // A tap on the image starts a capture only while the delete icon is hidden, so a shown
            // license must be deleted before it can be retaken.
            if (i == R.id.ivLiense) {
                if (ivDeleteLiense.getVisibility() == View.GONE) {
                    toTakePhoto();
                }

            } else if (i == R.id.ivDeleteLiense) {
                delete();

            } else if (i == R.id.btnConfirm) {
                uploadLicense();

            }
        }
    };

    /**
     * Builds the capture target from the salesman name and the stored user inside the card
     * directory, and records its absolute path in cardInfo. TakePhotoActivity receives that path,
     * and the 2002 event handler later loads it. Relies on salesmanInfo having been set in
     * initListeners.
     */
    private void toTakePhoto() {
        String salesmanName = salesmanInfo.getName();
        String eleCertPhoto = CardFileNameCache.getEleCertPhoto(salesmanName);
        String usr = SharedPreferenceUtil.getInstance(this).getUsr();

        File file = AiOrderFileManager.getInstance().addSalesmanFileInCardDir(usr, eleCertPhoto);
        cardInfo.setPhotoPath(file.getAbsolutePath());

        TakePhotoActivity.startActivity(this, cardInfo);

    }

    /**
     * The checks run in order. Without a loaded bitmap it only prompts. An unchanged server image
     * finishes at once with the success toast. Otherwise the bitmap is Base64-encoded and
     * uploaded.
     */
    private void uploadLicense() {
        if (readyBitmap == null) {
            showToast("请上传执业证");
            return;
        }

        if (hasUpload) {
            showToast("执业证上传成功");
            finish();
            return;
        }

        LicenseUploadHelper.config(this)
                .addListener(new ILicenseUploadListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }

                    @Override
                    public void onSuccess() {
                        closeLoadingDialog();
                        // The local capture is deleted only after the server accepts the upload.
                        // The path is empty when no capture target was set or delete cleared it,
                        // and then no file is touched.
                        String photoPath = cardInfo.getPhotoPath();
                        if (!TextUtils.isEmpty(photoPath)) {
                            StFileUtil.getInstance().deleteFile(photoPath);
                        }
                        showToast("执业证上传成功");
                        finish();
                    }

                    @Override
                    public void onFailure(long errorCode, String msg) {
                        closeLoadingDialog();
                        // Shows the server's message when there is one, and a fixed failure text
                        // otherwise.
                        showToast(TextUtils.isEmpty(msg) ? "执业证上传失败" : msg);
                    }

                    @Override
                    public void onLoginTimeout() {
                        closeLoadingDialog();
                        showLoginTimeoutDialog();
                        LoginActivity.startActivity(CardManagerActivity.this);
                        finish();
                    }
                })
                .licenseUpload(StBase64Util.bitmap2Base64(readyBitmap));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_manager;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvRoleName = findViewById(R.id.tvRoleName);
        ivLiense = findViewById(R.id.ivLiense);
        ivDeleteLiense = findViewById(R.id.ivDeleteLiense);
        btnConfirm = findViewById(R.id.btnConfirm);
    }

    @Override
    protected void initListeners() {
        setTitleContent("证件管理");
        // The parsed salesman record feeds both the name label here and the file name used in
        // toTakePhoto. The download starts only after this setup.
        salesmanInfo = SalesmanInfo.toObject(SharedPreferenceUtil.getInstance(this).getSalesmanJson());
        tvRoleName.setText(String.format("销售人员：%s", salesmanInfo.getName()));
        downloadLicense();
    }

    @Override
    protected void initViews() {
        setTitleLeftClickListener(null);

        ivLiense.setOnClickListener(mOnNonDoubleClickListener);
        ivDeleteLiense.setOnClickListener(mOnNonDoubleClickListener);
        btnConfirm.setOnClickListener(mOnNonDoubleClickListener);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Delivered on the main thread. Type 2002 clears hasUpload so that confirm uploads the new
     * picture, then shows the file at cardInfo's photo path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StMsgEvent event) {
        int type = event.getType();

        if (type == 2002) {
            needUpload = true;
            hasUpload = false;
            refreshImageView(cardInfo.getPhotoPath());
        }
    }
}
