/*
 * Shows the saved salesman's ID photos, front and back, and lets the user capture or delete each
 * side. In onCreate the salesman is read from shared preferences first. The card backgrounds and
 * warning text are then chosen by ID type, and the AI model loader is started. refreshCardPhoto is
 * the single path that rescans the card directory, matches files by ID number and by front or back
 * name, and updates images, click enablement and delete icons. It runs on first load, on
 * pull-to-refresh, after each delete and after a successful capture result, and tapping an empty
 * background opens CardPhotoCaptureActivity for that side.
 */
package com.galravo.module_cardManager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galravo.ai.IAiInitListener;
import com.galravo.ai.StAi;
import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StImageUtil;
import com.galravo.constants.STConstants;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.SalesmanInfo;
import com.galravo.module_base.mnn.MnnHelperManager;
import com.galravo.module_cardManager.entity.CardInfo;
import com.galravo.module_cardManager.util.CardFileNameCache;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * <pre>
 * Description（描述）：
 * 管理销售人员证件列表界面
 * </pre>
 */
public class SalesmanCardListActivity extends StBaseActivity {

    /**
     * Pull-to-refresh container; its listener reruns refreshCardPhoto, which also turns the
     * spinner off when it finishes.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Card backgrounds act as capture buttons and are enabled only while the matching photo is
     * missing, so tapping starts a capture only for an empty side.
     */
    private ImageView ivBgIdFront;
    private ImageView ivBgIdBack;
    /**
     * Hold the decoded photo for each side, or null when no file for that side was found.
     */
    private ImageView ivIdFront;
    private ImageView ivIdBack;
    /**
     * Delete icons, visible only when the matching photo exists.
     */
    private ImageView ivDeleteIdFront;
    private ImageView ivDeleteIdBack;
    /**
     * Shown only when the salesman's document is not an ID card, naming the salesman and asking
     * for the document to be checked.
     */
    private TextView tvWarnInfo;
    private Button btnConfirm;
    /**
     * Parsed from the salesman JSON in onCreate; its ID number is the key used to match photo
     * files, and its name and ID type go into each capture request.
     */
    private SalesmanInfo salesmanInfo;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SalesmanCardListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_salesman_card_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 界面初始化之前,必须先获取对应的角色信息
        salesmanInfo = SalesmanInfo.toObject(SharedPreferenceUtil.getInstance(this).getSalesmanJson());
        // initViewByIdCardType uses the ImageView and TextView fields, so it can only run once
        // those have been found.
        super.onCreate(savedInstanceState);
        initViewByIdCardType();
        initAiModelResource();
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        setLeftClickListener(null);
        setTitleText("证件管理");
        hideRightIcon();
    }

    @Override
    protected void initViews() {
        findTitleViews();
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        TextView tvRoleName = findViewById(R.id.tv_roleName);
        ivBgIdFront = findViewById(R.id.iv_bgIdFront);
        ivBgIdBack = findViewById(R.id.iv_bgIdBack);
        ivIdFront = findViewById(R.id.iv_idFront);
        ivIdBack = findViewById(R.id.iv_idBack);
        ivDeleteIdFront = findViewById(R.id.iv_deleteIdFront);
        ivDeleteIdBack = findViewById(R.id.iv_deleteIdBack);
        tvWarnInfo = findViewById(R.id.tv_warnInfo);
        btnConfirm = findViewById(R.id.btn_confirm);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_theme_color);
        // The spinner is not scaled while appearing and comes to rest 150 px from the top.
        mSwipeRefreshLayout.setProgressViewEndTarget(false, 150);
        //设置角色名称
        tvRoleName.setText(String.format("销售人员：%s", salesmanInfo.getName()));
    }

    /**
     * A failure offers a retry that calls this method again, running config, listener registration
     * and init from the start.
     */
    private void initAiModelResource() {
        StAi.config(this)//初始化AI
                .addListener(new IAiInitListener() {//注册监听
                    @Override
                    public void onStart() {
                        showLoadingDialog("系统准备中，请稍后...");
                    }

                    @Override
                    public void onSuccess() {
                        //模型管理器尚未创建时先创建，创建完成后关闭加载框
                        if (MnnHelperManager.mnnHelperManager == null) {
                            // The manager lives in a static field, so only the first success
                            // builds it and its callback closes the loading dialog once it is
                            // ready; later successes close the dialog directly.
                            MnnHelperManager.mnnHelperManager = new MnnHelperManager(SalesmanCardListActivity.this, true, () -> closeLoadingDialog());
                        } else closeLoadingDialog();
                    }

                    @Override
                    public void onFailure(long code, String message) {
                        // The loading dialog opened in onStart is closed before the error dialog
                        // with its retry option is shown.
                        closeLoadingDialog();
                        showBackToPrePageOrRetryConfirmDialog(message, new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View v) {
                                initAiModelResource();
                            }
                        });
                    }
                })
                .init();
    }

    @Override
    protected void initDataAfterViews() {
        //自由下拉刷新控件刷新时的监听
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshCardPhoto());
        ivBgIdFront.setOnClickListener(mOnNonDoubleClickListener);
        ivBgIdBack.setOnClickListener(mOnNonDoubleClickListener);
        ivDeleteIdFront.setOnClickListener(mOnNonDoubleClickListener);
        ivDeleteIdBack.setOnClickListener(mOnNonDoubleClickListener);
        btnConfirm.setOnClickListener(mOnNonDoubleClickListener);
        // Photos already on disk are loaded here; later changes appear after a pull-to-refresh,
        // a delete, or a capture returning RESULT_OK with code 71.
        refreshCardPhoto();
    }

    /**
     * ID-card holders get the ID-card front and back backgrounds with no warning; any other ID
     * type gets generic backgrounds plus the visible warning.
     */
    private void initViewByIdCardType() {
        if (salesmanInfo.isIdCard()) {
            ivBgIdFront.setBackgroundResource(R.drawable.bg_id_card_front);
            ivBgIdBack.setBackgroundResource(R.drawable.bg_id_card_back);
            tvWarnInfo.setVisibility(View.GONE);
        } else {
            ivBgIdFront.setBackgroundResource(R.drawable.bg_id_front);
            ivBgIdBack.setBackgroundResource(R.drawable.bg_id_back);
            tvWarnInfo.setVisibility(View.VISIBLE);
            tvWarnInfo.setText(String.format("*检测到销售人员%s证件为非身份证，请销售人员注意核实证件信息。", salesmanInfo.getName()));
        }
    }

    /**
     * Every non-directory file whose name contains this salesman's ID number is decoded and routed
     * to the front or back view by CardFileNameCache. If several files match one side, the last
     * one in list order is shown, and a null list makes requireNonNull throw. The two flags then
     * drive refreshAllImageView, which clears any side that was not found.
     */
    private void refreshCardPhoto() {
        boolean idFrontPhotoExists = false;
        boolean idBackPhotoExists = false;
        List<File> files = AiOrderFileManager.getInstance().querySalesmanCardListInCardDir(usr);
        for (File file : Objects.requireNonNull(files)) {
            if (!file.isDirectory() && file.getName().contains(salesmanInfo.getIdNum())) {//该销售人员对应的证件文件
                Bitmap bitmap = StImageUtil.imagePath2Bitmap(file.getAbsolutePath());
                if (CardFileNameCache.isIdFront(file.getName())) {//身份证正面照文件
                    idFrontPhotoExists = true;
                    ivIdFront.setImageBitmap(bitmap);
                } else if (CardFileNameCache.isIdBack(file.getName())) {//身份证背面照文件
                    idBackPhotoExists = true;
                    ivIdBack.setImageBitmap(bitmap);
                }
            }
        }
        //刷新界面特定的控件显示状态
        refreshAllImageView(idFrontPhotoExists, idBackPhotoExists);

        // Ends the refresh spinner; calling this from the delete or result paths, where it may not
        // be spinning, has no visible effect.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Example: front found and back missing leaves the front background disabled with its delete
     * icon shown. The back background is enabled with its delete icon hidden, and the back image
     * is set to null so a deleted photo does not stay on screen.
     */
    private void refreshAllImageView(boolean idFrontPhotoExists, boolean idBackPhotoExists) {
        //是否需要将背景设置为可点击
        ivBgIdFront.setEnabled(!idFrontPhotoExists);//如果正面照不存在,才需要将背景设置为可点击
        ivDeleteIdFront.setVisibility(idFrontPhotoExists ? View.VISIBLE : View.GONE);//有正面照时才显示删除正面照按钮
        //是否需要将背景设置为可点击
        ivBgIdBack.setEnabled(!idBackPhotoExists);//如果反面照不存在,才需要将背景设置为可点击
        ivDeleteIdBack.setVisibility(!idBackPhotoExists ? View.GONE : View.VISIBLE);//有反面照时才显示删除反面照按钮

        if (!idFrontPhotoExists)
            ivIdFront.setImageBitmap(null);

        if (!idBackPhotoExists)
            ivIdBack.setImageBitmap(null);
    }

    /**
     * Deletes every back-side file for this salesman, not just the first, then rescans so the view
     * and delete icon match the directory.
     */
    private void deleteIdBackPhoto() {
        List<File> files = AiOrderFileManager.getInstance().querySalesmanCardListInCardDir(usr);
        for (File file : Objects.requireNonNull(files)) {
            if (!file.isDirectory() && file.getName().contains(salesmanInfo.getIdNum())) {//该销售人员对应的证件文件
                if (CardFileNameCache.isIdBack(file.getName()))
                    file.delete();
            }
        }

        refreshCardPhoto();
    }

    /**
     * Works like deleteIdBackPhoto but for front-side files.
     */
    private void deleteIdFrontPhoto() {
        List<File> files = AiOrderFileManager.getInstance().querySalesmanCardListInCardDir(usr);
        for (File file : Objects.requireNonNull(files)) {
            if (!file.isDirectory() && file.getName().contains(salesmanInfo.getIdNum())) {//该销售人员对应的证件文件
                if (CardFileNameCache.isIdFront(file.getName()))
                    file.delete();
            }
        }

        refreshCardPhoto();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this screen's capture request triggers a rescan; a
        // cancelled capture leaves the current images as they are.
        if (resultCode == Activity.RESULT_OK && requestCode == STConstants.CARD_PHOTO_CAPTURE_ACTIVITY_REQUEST_CODE_SALESMAN_CARD_LIST) {
            refreshCardPhoto();
        }
    }

    private final View.OnClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            int itemId = v.getId();
            if (itemId == R.id.iv_bgIdFront) {
                CardInfo cardInfo = new CardInfo();
                // The front request uses the front file name built from name, ID number and index
                // 0 and passes true as the third argument; the back branch differs only in using
                // the back file name and false.
                cardInfo.setIdCardFrontPath(CardFileNameCache.getIdFrontPhoto(salesmanInfo.getName(), salesmanInfo.getIdNum(), 0))
                        .setRoleType(CardInfo.ROLE_TYPE_SALESMAN)
                        .setIdType(salesmanInfo.getIdType())
                        .setIdNum(salesmanInfo.getIdNum());
                CardPhotoCaptureActivity.startActivityForResult(SalesmanCardListActivity.this, cardInfo, true, 0, true, false, STConstants.CARD_PHOTO_CAPTURE_ACTIVITY_REQUEST_CODE_SALESMAN_CARD_LIST);
            } else if (itemId == R.id.iv_bgIdBack) {
                CardInfo cardInfo = new CardInfo();
                cardInfo.setIdCardFrontPath(CardFileNameCache.getIdBackPhoto(salesmanInfo.getName(), salesmanInfo.getIdNum()))
                        .setRoleType(CardInfo.ROLE_TYPE_SALESMAN)
                        .setIdType(salesmanInfo.getIdType())
                        .setIdNum(salesmanInfo.getIdNum());
                CardPhotoCaptureActivity.startActivityForResult(SalesmanCardListActivity.this, cardInfo, false, 0, true, false, STConstants.CARD_PHOTO_CAPTURE_ACTIVITY_REQUEST_CODE_SALESMAN_CARD_LIST);
            } else if (itemId == R.id.iv_deleteIdFront) {
                deleteIdFrontPhoto();
            } else if (itemId == R.id.iv_deleteIdBack) {
                deleteIdBackPhoto();
            } else if (itemId == R.id.btn_confirm) {
                // Confirm only leaves the screen; nothing further is written here.
                onBackPressed();
            }
        }
    };
}
