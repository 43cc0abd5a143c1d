/*
 * Home screen that shows how many work orders sit in each status, the free storage and an estimate
 * of recordable minutes, and routes taps to the status list screens, QR scanning, paper input,
 * card management and logout. initData binds every view, so it must run before initListeners and
 * initViews, which use those views. queryOrderListCount fetches the counts through
 * AiOrderListCountQueryHelper and is guarded by the inProgress flag, which each of its result
 * callbacks clears. Counts are fetched at start, on swipe refresh, and when certain child screens
 * return RESULT_OK to onActivityResult.
 */
package com.galravo.module_orderShow.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.galravo.app.R;
import com.galravo.base.activity.BaseActivity;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StActivityManager;
import com.galravo.base.util.StDeviceInfoUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.STConstants;
import com.galravo.module_base.statistics.StatisticsHelper;
import com.galravo.module_base.view.OptionsPickerViewFactory;
import com.galravo.module_cardManager.activity.CardManagerActivity;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_login.activity.LoginActivity;
import com.galravo.module_login.helper.LogoutHelper;
import com.galravo.module_orderCreatePaper.bqOrder.activity.PaperBqAiOrderCustomerInformationInputActivity;
import com.galravo.module_orderCreatePaper.newOrder.activity.PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationActivity;
import com.galravo.module_orderCreateQrCode.activity.QrCodeAiOrderCreateActivity;
import com.galravo.module_orderCreateQrCode.activity.QrCodeScanActivity;
import com.galravo.module_orderCreateQrCode.result.QrCodeScannerResult;
import com.galravo.module_orderShow.helper.AiOrderListCountQueryHelper;
import com.galravo.module_orderShow.listener.IAiOrderListCountQueryListener;
import com.galravo.stpickerview.view.OptionsPickerView;

import java.text.DecimalFormat;
import java.util.List;

public class MainActivity extends BaseActivity {
    private ImageView ivFinish;
    private ImageView icSalesmanCardManage;
    private ProgressBar progressBar;
    private TextView tvAvailableStorage;
    private TextView tvAvailableTime;
    private ConstraintLayout clScanInput;
    private ConstraintLayout clManualInput;
    private ConstraintLayout clWait2Record;
    private ConstraintLayout clWait2Upload;
    private ConstraintLayout clWait2Audit;
    private ConstraintLayout clRejected;
    private ConstraintLayout clCompleted;
    private ConstraintLayout cl_revoked;
    private TextView tvWait2RecordListCount;
    private TextView tvWait2UploadListCount;
    private TextView tvWait2AuditListCount;
    private TextView tvRejectedListCount;
    private TextView tvCompletedListCount;
    private TextView tv_revokedListCount;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show the hint, because the elapsed time is then far above 2500.
     */
    private long lastBackTime;
    /**
     * Set before a count query starts and cleared in onSuccess, onFailure and onLoginTimeout;
     * while it is true, further refreshes are dropped rather than queued.
     */
    private volatile boolean inProgress;

    /**
     * Kept so that a picker still showing can be dismissed before a new one is built.
     */
    private OptionsPickerView<String> mOptionsPickerView;

    /**
     * One listener is shared by every clickable view and dispatches on the view id.
     */
    private final OnNonDoubleClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(final View view) {
            int id = view.getId();
            if (id == R.id.ivFinish) {
                // Cancel gets a null callback; only confirming logs out, opens the login screen
                // and finishes this screen.
                showConfirmDialog(getString(R.string.tip), "是否确认退出示例AI双录", getString(R.string.cancel), getString(R.string.confirm), null, new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        logout();
                        LoginActivity.startActivity(MainActivity.this);
                        finish();
                    }
                });
            } else if (id == R.id.ic_salesmanCardManage) {
                CardManagerActivity.startActivity(MainActivity.this);
            } else if (id == R.id.cl_scanInput) {
                if (MainApplication.getGlobalConfig().isNeedShowScanInput()) { //需要二维码录入->扫描二维码
                    // QrCodeScanActivity returns its result by the ZXing convention, so the
                    // scanned text comes back through onActivityResult, where parseActivityResult
                    // picks it up.
                    IntentIntegrator integrator = new IntentIntegrator(MainActivity.this);
                    integrator.setCaptureActivity(QrCodeScanActivity.class)// 设置自定义的扫码Activity
                            .setBeepEnabled(true)// 开启或者禁用beep
                            .setBarcodeImageEnabled(false)// 是否保存二维码图片
                            .initiateScan();
                } else {
                    showToast("扫码入件暂未开放");
                }
            } else if (id == R.id.cl_manualInput) {
                if (MainApplication.getGlobalConfig().isNeedShowManualInput()) { //需要纸质录入->选择录入类型
                    // Dismissing the old picker keeps two pickers from stacking when the tile is
                    // tapped again.
                    if (mOptionsPickerView != null) {
                        mOptionsPickerView.dismiss();
                    }

                    // The same list is passed to setPicker and read by the callback, so the
                    // selected index options1 always maps to the entry the user saw.
                    List<String> inputTypeList = MainApplication.getGlobalConfig().getPaperOrderInputTypeList();

                    mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(MainActivity.this, (options1, options2, options3, v) -> {
                        //新契约
                        String selectedInputType = inputTypeList.get(options1);
                        // Any entry whose text contains the new-contract label opens the new-order
                        // flow; every other entry opens the Bq flow.
                        if (selectedInputType.contains("新契约")) {
                            PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationActivity.startActivity(MainActivity.this);
                        } else {
                            PaperBqAiOrderCustomerInformationInputActivity.startActivity(MainActivity.this);
                        }
                    });

                    mOptionsPickerView.setPicker(inputTypeList);
                    mOptionsPickerView.show();
                } else {
                    showToast("纸质入件暂未开放");
                }
            } else if (id == R.id.cl_wait2Record) {
                // Wait-to-record, wait-to-upload and rejected are started for a result, so
                // returning with RESULT_OK refreshes the counts; wait-to-audit, completed and
                // revoked are started plainly, so returning from them does not.
                AiOrderListWait2RecordActivity.startActivityForResult(MainActivity.this, STConstants.MAIN_REQUEST_CODE_WAIT_TO_RECORD);
            } else if (id == R.id.cl_wait2Upload) {
                AiOrderListWaitToUploadActivity.startActivityForResult(MainActivity.this, STConstants.MAIN_REQUEST_CODE_WAIT_TO_UPLOAD);
            } else if (id == R.id.cl_wait2Audit) {
                AiOrderListWait2AuditActivity.startActivity(MainActivity.this);
            } else if (id == R.id.cl_rejected) {
                AiOrderListRejectedActivity.startActivityForResult(MainActivity.this, STConstants.MAIN_REQUEST_CODE_REJECTED);
            } else if (id == R.id.cl_completed) {
                AiOrderListCompletedActivity.startActivity(MainActivity.this);
            } else if (id == R.id.cl_revoked) {
                // The revoked tile is already hidden when this flag is off; the check here also
                // keeps a click from opening the list.
                if (MainApplication.getGlobalConfig().isNeedRevoked()) {
                    AiOrderListRevokedActivity.startActivity(MainActivity.this);
                }
            }
        }
    };


    /**
     * 注销
     */
    private void logout() {
        // Statistics and the logout helper are notified before the stored token is cleared.
        StatisticsHelper.config(this).logout();
        LogoutHelper.config(this).logout();
        SharedPreferenceUtil.getInstance(this).clearToken();
    }

    /**
     * 查询各种状态的工单数量
     */
    private void queryOrderListCount() {
        // Drops the call while a query is running, so a swipe during the first load does not start
        // a second request.
        if (inProgress)
            return;
        inProgress = true;
        AiOrderListCountQueryHelper
                .config(this)
                .addListener(new IAiOrderListCountQueryListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }

                    @Override
                    public void onSuccess(int wait2RecordListCount, int wait2UploadListCount, int wait2AuditListCount, int rejectedListCount, int completedListCount, int revokedListCount) {
                        closeLoadingDialog();
                        // The query may have been started by a swipe, so the spinner is stopped on
                        // every outcome, not only on success.
                        mSwipeRefreshLayout.setRefreshing(false);
                        tvWait2RecordListCount.setText(String.valueOf(wait2RecordListCount));
                        tvWait2AuditListCount.setText(String.valueOf(wait2AuditListCount));
                        tvRejectedListCount.setText(String.valueOf(rejectedListCount));
                        tvCompletedListCount.setText(String.valueOf(completedListCount));
                        tvWait2UploadListCount.setText(String.valueOf(wait2UploadListCount));
                        tv_revokedListCount.setText((String.valueOf(revokedListCount)));
                        // Cleared only after the views are updated, so a new query cannot start
                        // while this result is being shown.
                        inProgress = false;
                    }

                    @Override
                    public void onFailure(long rCode, String desc) {
                        closeLoadingDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        StToastUtil.showShort(MainActivity.this, desc);
                        inProgress = false;
                    }

                    @Override
                    public void onLoginTimeout() {
                        closeLoadingDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        showLoginTimeoutDialog();
                        inProgress = false;
                    }
                })
                .queryAiOrderListCount();
    }

    /**
     * 更新和显示剩余空间
     */
    @SuppressLint("SetTextI18n")
    private void refreshAvailableStorage() {
        //剩余磁盘空间
        long rom = StDeviceInfoUtil.getRomAvailableSize();
        // Both sizes are treated as megabytes by the text below.
        long total = StDeviceInfoUtil.getRomTotalSize();
        // Above 1000 MB the value is shown in GB with at most two decimals: rom 2500 gives
        // "2.5GB". Exactly 1000 falls to the MB branch and shows "1000MB".
        if (rom > 1000) {
            DecimalFormat df = new DecimalFormat("#.##");
            tvAvailableStorage.setText("剩余空间" + df.format(rom / 1000f) + "GB");
        } else {
            tvAvailableStorage.setText("剩余空间" + rom + "MB");
        }
        //当前是可以录制的时间
        tvAvailableTime.setText("可录制" + rom / 8 + "分钟");
        //更新进度条
        progressBar.setProgress((int) (rom * 100 / total));
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    protected void exit() {
        // A second back press within 2500 ms logs out and finishes every activity; any slower
        // press only shows the hint again and restarts the window.
        if (System.currentTimeMillis() - lastBackTime > 2500) {
            showToast("再按一次退出程序");
            lastBackTime = System.currentTimeMillis();
        } else {
            logout();
            StActivityManager.getInstance().finishAllActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫码结果（QrCodeScanActivity 按 ZXing 约定返回）→ 扫码创建任务，返回时同 100 刷新数量
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // Contents are null when the scan is cancelled; that case also falls through and is then
        // dropped by the RESULT_OK check.
        if (scanResult != null && scanResult.getContents() != null) {
            // Returning here skips the refresh for now; the counts are refreshed when the create
            // screen comes back RESULT_OK under the request code passed here.
            QrCodeAiOrderCreateActivity.startActivityForResult(this, scanResult.getContents(), STConstants.QR_CODE_AI_ORDER_CREATE_ACTIVITY_REQUEST_CODE_MAIN);
            return;
        }
        // Any cancelled or failed child screen leaves the counts as they are.
        if (resultCode != Activity.RESULT_OK)
            return;

        // Each of the four known request codes triggers the same refresh; unknown codes are
        // ignored.
        switch (requestCode) {
            case STConstants.MAIN_REQUEST_CODE_WAIT_TO_RECORD:
                queryOrderListCount();
                break;
            case STConstants.MAIN_REQUEST_CODE_REJECTED:
                queryOrderListCount();
                break;
            case STConstants.MAIN_REQUEST_CODE_WAIT_TO_UPLOAD:
                queryOrderListCount();
                break;
            case STConstants.QR_CODE_AI_ORDER_CREATE_ACTIVITY_REQUEST_CODE_MAIN:
                queryOrderListCount();
                break;
            default:
                break;
        }
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Only binds views and styles the refresh spinner; listeners and data loading happen in
     * initListeners and initViews.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        /**
         * view初始化
         */
        ivFinish = findViewById(R.id.ivFinish);
        icSalesmanCardManage = findViewById(R.id.ic_salesmanCardManage);
        progressBar = findViewById(R.id.progress_bar);
        tvAvailableStorage = findViewById(R.id.tv_availableStorage);
        tvAvailableTime = findViewById(R.id.tv_availableTime);
        clScanInput = findViewById(R.id.cl_scanInput);
        clManualInput = findViewById(R.id.cl_manualInput);
        clWait2Record = findViewById(R.id.cl_wait2Record);
        clWait2Upload = findViewById(R.id.cl_wait2Upload);
        clWait2Audit = findViewById(R.id.cl_wait2Audit);
        clRejected = findViewById(R.id.cl_rejected);
        clCompleted = findViewById(R.id.cl_completed);
        cl_revoked = findViewById(R.id.cl_revoked);
        tvWait2RecordListCount = findViewById(R.id.tv_wait2RecordListCount);
        tvWait2UploadListCount = findViewById(R.id.tv_wait2UploadListCount);
        tvWait2AuditListCount = findViewById(R.id.tv_wait2AuditListCount);
        tvRejectedListCount = findViewById(R.id.tv_rejectedListCount);
        tvCompletedListCount = findViewById(R.id.tv_completedListCount);
        tv_revokedListCount = findViewById(R.id.tv_revokedListCount);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_theme_color);
        // The spinner stops 150 pixels from the top and is not scaled on the way.
        mSwipeRefreshLayout.setProgressViewEndTarget(false, 150);
    }

    @Override
    protected void initListeners() {
        // Global config decides which optional entries are shown before the first data load.
        hideTitleLayout();

        //已撤销入口是否需要显示
        if (MainApplication.getGlobalConfig().isNeedRevoked()) {
            cl_revoked.setVisibility(View.VISIBLE);
        } else {
            cl_revoked.setVisibility(View.GONE);
        }

        // The card-management click listener is attached only when the icon is visible, which is
        // why initViews does not attach it.
        if (MainApplication.getGlobalConfig().isNeedCardAdministration()) {
            icSalesmanCardManage.setVisibility(View.VISIBLE);
            icSalesmanCardManage.setOnClickListener(mOnNonDoubleClickListener);
        } else {
            icSalesmanCardManage.setVisibility(View.GONE);
        }

        //是否支持进件信息
        if (MainApplication.getGlobalConfig().isSupportIncomingInformation()) {
            Intent intent = getIntent();
            // All four extras must be present; a partial set is ignored rather than filled with
            // nulls.
            if (intent.hasExtra("systemSource") && intent.hasExtra("data") && intent.hasExtra("agentNo") && intent.hasExtra("orderSource")) {
                String systemSource = intent.getStringExtra("systemSource");
                String data = intent.getStringExtra("data");
                String agentNo = intent.getStringExtra("agentNo");
                String orderSource = intent.getStringExtra("orderSource");//工单来源

                QrCodeScannerResult qrCodeScannerResult = new QrCodeScannerResult();
                qrCodeScannerResult.setSystemSource(systemSource);
                qrCodeScannerResult.setData(data);
                qrCodeScannerResult.setAgentNo(agentNo);
                qrCodeScannerResult.setOrderSource(orderSource);

                String json = new Gson().toJson(qrCodeScannerResult);
                QrCodeAiOrderCreateActivity.startActivityForResult(this, json, STConstants.QR_CODE_AI_ORDER_CREATE_ACTIVITY_REQUEST_CODE_MAIN);
            }
        }

        // First load of storage and counts; the counts query shows the loading dialog through
        // onStart.
        refreshAvailableStorage();
        queryOrderListCount();
    }

    @Override
    protected void initViews() {
        // Every tile except card management gets the shared listener here; scan and manual input
        // check their config flags only when tapped.
        ivFinish.setOnClickListener(mOnNonDoubleClickListener);
        clWait2Record.setOnClickListener(mOnNonDoubleClickListener);
        clWait2Upload.setOnClickListener(mOnNonDoubleClickListener);
        clWait2Audit.setOnClickListener(mOnNonDoubleClickListener);
        clRejected.setOnClickListener(mOnNonDoubleClickListener);
        clCompleted.setOnClickListener(mOnNonDoubleClickListener);
        cl_revoked.setOnClickListener(mOnNonDoubleClickListener);
        clScanInput.setOnClickListener(mOnNonDoubleClickListener);
        clManualInput.setOnClickListener(mOnNonDoubleClickListener);
        // A swipe repeats the same two steps as the first load, and the storage figures are always
        // re-read even when the count query is skipped by the inProgress guard.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            refreshAvailableStorage();
            queryOrderListCount();
        });
    }
}
