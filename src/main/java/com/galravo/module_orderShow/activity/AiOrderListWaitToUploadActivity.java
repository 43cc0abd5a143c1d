/*
 * Shows the orders whose recorded videos are still waiting to be uploaded, read from local files
 * rather than fetched page by page. The user selects orders in the adapter and taps the title's
 * right icon. After a Wi-Fi check, the selection is turned into a map of upload info keyed by
 * order record id and handed to OrderUploadHelper, whose callbacks drive a VideoUploadDialog. The
 * adapter's selection controls both the icon and what gets uploaded. The helper and dialog fields
 * persist across those callbacks, and pausing or destroying the screen cancels any upload in
 * progress.
 */
package com.galravo.module_orderShow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StDateUtil;
import com.galravo.base.util.StNetUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.STConstants;
import com.galravo.module_aliyun.OssVideoStatusManager;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.EventInfo;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.helper.EventLogReportHelper;
import com.galravo.module_cardManager.activity.AiOrderCardListActivity;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderShow.adapter.AiOrderListWait2UploadAdapter;
import com.galravo.module_orderShow.adapter.BaseAiOrderListAdapter;
import com.galravo.module_orderShow.constant.AiOrderStatus;
import com.galravo.module_orderShow.helper.AiOrderListQueryInFileHelper;
import com.galravo.module_orderShow.listener.IAiOrderListQueryInFileListener;
import com.galravo.module_orderShow.upload.adapter.UploadVideoListAdapter;
import com.galravo.module_orderShow.upload.dialog.VideoUploadDialog;
import com.galravo.module_orderShow.upload.entity.VideoUploadInformationBean;
import com.galravo.module_orderShow.upload.helper.OrderUploadHelper;
import com.galravo.module_orderShow.upload.listener.OrderUploadListener;
import com.galravo.module_videoPlay.activity.VideoPlayerActivity;
import com.galravo.module_videoRecordBase.activity.AiOrderPrepareRecordActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * List screen built on BaseAiOrderListActivity; it supplies its own adapter, file-based loading
 * and title, and adds the batch upload flow on top.
 */
public class AiOrderListWaitToUploadActivity extends BaseAiOrderListActivity {

    /**
     * Assigned on each uploadVideos call and null until the first one, which is why onPause and
     * onDestroy check it before cancelling.
     */
    private OrderUploadHelper orderUploadHelper;
    /**
     * Non-null only while an upload dialog is open; showUploadDialog creates one only when this is
     * null, and closeUploadDialog clears it so the next batch gets a fresh dialog.
     */
    private VideoUploadDialog videoUploadDialog;
    /**
     * Recomputed by getVideoUploadMap for each batch and read later in the helper's onStart, so
     * the map must be built before the upload starts.
     */
    private boolean isBottomButtonNeedShow;

    private void changeRightImageViewOfTitle() {
        // orderAdapter is created in initDataAfterViews and may still be null here. In that case, as with
        // an empty selection, the plain icon is shown.
        int rightIconResourceId =
                orderAdapter != null && !orderAdapter.getSelectedOrderList().isEmpty() ? R.drawable.ic_upload_video_selected : R.drawable.ic_upload_video;
        setRightIcon(rightIconResourceId, mOnNonDoubleClickListener);
    }

    /**
     * 关闭上传的对话框，成功之前用户取消上传
     */
    private void closeUploadDialog() {
        if (videoUploadDialog != null) {
            videoUploadDialog.dismiss();
            // Dropping the reference lets the next showUploadDialog call build a new dialog
            // instead of skipping.
            videoUploadDialog = null;
        }
    }

    /**
     * Looks up the latest video's file under the current user, keyed by order record id and video
     * index; getVideoSize treats a null result as no file, and that same value is passed to
     * setSrcFile here.
     */
    private File getVideoFile(Order order) {
        long videoIndex = order.getLatestVideo().getVideoIndex();

        String usr = SharedPreferenceUtil.getInstance(this).getUsr();
        AiOrderFileManager aiOrderFileManager = AiOrderFileManager.getInstance();
        return aiOrderFileManager.queryAiOrderVideoFile(usr, String.valueOf(order.getOrderRecordId()), videoIndex);
    }

    /**
     * Repeats the file lookup and reports whole decimal megabytes by integer division, e.g.
     * 2,500,000 bytes gives "2M"; any file under 1,000,000 bytes shows "0M", the same as a missing
     * file.
     */
    private String getVideoSize(Order order) {
        long videoIndex = order.getLatestVideo().getVideoIndex();

        String usr = SharedPreferenceUtil.getInstance(this).getUsr();
        AiOrderFileManager aiOrderFileManager = AiOrderFileManager.getInstance();
        File videoFile = aiOrderFileManager.queryAiOrderVideoFile(usr, String.valueOf(order.getOrderRecordId()), videoIndex);
        if (videoFile == null) {
            return "0M";
        }
        return videoFile.length() / 1000000 + "M";
    }

    /**
     * 获取视频地址信息
     *
     * @return Map :key 订单ID value 视频信息
     */
    private Map<Long, VideoUploadInformationBean> getVideoUploadMap(List<Order> orderBeans) {
        // Keyed by order record id, so if the list holds the same id twice, the later order's info
        // replaces the earlier one.
        Map<Long, VideoUploadInformationBean> uploadInformationBeanMap = new HashMap<>();

        // Reset for every batch so a previous batch's value never carries over into this dialog.
        isBottomButtonNeedShow = false;
        for (Order orderBean : orderBeans) {
            // 只要有一个订单满足条件，底部按钮就需要显示
            if (MainApplication.getGlobalConfig().isWaitToUploadListNeedBackToOtherAppWhileDownloadFinished() && !isBottomButtonNeedShow) {
                isBottomButtonNeedShow = orderBean.getSystemSource().equals("1") && orderBean.getOrderSource().equals("4");
            }
            VideoUploadInformationBean videoUploadInformationBean = new VideoUploadInformationBean();
            // Saved progress is read from preferences under the key "<orderRecordId>_progress",
            // e.g. "42_progress" for order 42, defaulting to 0 when nothing is stored, so the
            // dialog opens at the last recorded value.
            int progress = SharedPreferenceUtil.getInstance(this).getInt(orderBean.getOrderRecordId() + "_progress", 0);
            videoUploadInformationBean.setInterrupted(false)
                                      .setCustomerName(orderBean.getCustomerName())
                                      .setProgress(progress)
                                      .setOrderRecordId(orderBean.getOrderRecordId())
                                      .setVideoIndex(orderBean.getLatestVideo().getVideoIndex())
                                      .setRemoteVideo(orderBean.getLatestVideo().isRemoteVideo())
                                      .setRciId(orderBean.getLatestVideo().getRciId())
                                      .setAStartTime(orderBean.getLatestVideo().getaStartTime())
                                      .setBStartTime(orderBean.getLatestVideo().getbStartTime())
                                      .setVideoDuration(orderBean.getLatestVideo().getVideoDuration())
                                      .setSrcFile(getVideoFile(orderBean))
                                      .setLastVideo(orderBean.getLatestVideo())
                                      .setVideoSize(getVideoSize(orderBean));
            // The map key comes from the bean, which was just set from the same order's record id.
            uploadInformationBeanMap.put(videoUploadInformationBean.getOrderRecordId(), videoUploadInformationBean);
        }
        return uploadInformationBeanMap;
    }

    /**
     * Handles the title's right icon: the selection is read at click time, an empty or null
     * selection only shows a toast, and on a non-Wi-Fi network the upload runs only if the user
     * taps the continue button.
     */
    private final OnNonDoubleClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            final List<Order> selectedOrderList = orderAdapter.getSelectedOrderList();
            if (selectedOrderList == null || selectedOrderList.isEmpty()) {
                StToastUtil.showShort(AiOrderListWaitToUploadActivity.this, "请选择需要上传的视频");
            } else {
                if (!StNetUtil.isNetworkWiFi(AiOrderListWaitToUploadActivity.this)) {
                    showConfirmDialog(getString(R.string.tip),
                            "检测到当前网络非WIFI，可能会耗费流量，是否继续上传视频？",
                            getString(R.string.cancel),
                            "继续",
                            null,
                            new OnNonDoubleClickListener() {
                                @Override
                                public void onNonDoubleClick(View v) {
                                    uploadVideos(selectedOrderList);
                                }
                            });
                } else {
                    uploadVideos(selectedOrderList);
                }
                // Runs once for every click with a non-empty selection, before the user answers
                // the mobile-data dialog, so the click is logged even when that dialog is
                // cancelled.
                reportOrderClickUploadEvent(selectedOrderList);
            }
        }
    };

    /**
     * Builds one event per selected order, each with a fresh random event id and the order record
     * id as trace id, and sends the whole list in a single report call.
     */
    private void reportOrderClickUploadEvent(List<Order> orders) {
        List<EventInfo> eventInfoList = new ArrayList<>();
        for (Order order : orders) {
            eventInfoList.add(
                    new EventInfo().setEventTime(StDateUtil.getCurrentTime())
                            .setEventType(105)
                            .setEventId(UUID.randomUUID().toString())
                            .setEventContent(StDateUtil.getCurrentTime())
                            .setTraceId(String.valueOf(order.getOrderRecordId()))
            );
        }
        EventLogReportHelper eventLogReportHelper = EventLogReportHelper.config(this);
        eventLogReportHelper.reportEventLog(eventInfoList);
    }

    /**
     * Reported once for each order whose upload completes, from onUploadCompletion, with the same
     * fields as the click event but a different type.
     */
    private void reportOrderUploadSuccessEvent(long orderRecordId) {
        EventInfo eventInfo = new EventInfo().setEventTime(StDateUtil.getCurrentTime())
                .setEventType(106)
                .setEventId(UUID.randomUUID().toString())
                .setEventContent(StDateUtil.getCurrentTime())
                .setTraceId(String.valueOf(orderRecordId));
        EventLogReportHelper eventLogReportHelper = EventLogReportHelper.config(this);
        eventLogReportHelper.reportEventLog(eventInfo);
    }

    private void showUploadDialog(
            Map<Long, VideoUploadInformationBean> videoUploadInfoMap, boolean isBottomButtonNeedShow,
            OnNonDoubleClickListener cancelUploadListener,
            UploadVideoListAdapter.ItemOperationListener itemClickListener
    ) {
        // A finishing activity can no longer host a dialog, so late helper callbacks are ignored
        // here.
        if (isFinishing()) {
            return;
        }
        // If a dialog is already open, a repeated onStart leaves it, and its map and listeners,
        // unchanged.
        if (videoUploadDialog == null) {
            videoUploadDialog = new VideoUploadDialog(this, isBottomButtonNeedShow);
            videoUploadDialog.setUploadInfo(videoUploadInfoMap)
                             .setCancelUploadListener(cancelUploadListener)
                             .setItemClickListener(itemClickListener)
                             .show();
        }
    }

    public static void startActivity(final Activity activity) {
        Intent starter = new Intent(activity, AiOrderListWaitToUploadActivity.class);
        activity.startActivity(starter);
    }

    /**
     * Callers using this start get RESULT_OK when the user goes back, since the back button and
     * the title's left button both set it.
     */
    public static void startActivityForResult(final Activity activity, int requestCode) {
        Intent starter = new Intent(activity, AiOrderListWaitToUploadActivity.class);
        activity.startActivityForResult(starter, requestCode);
    }

    /**
     * 更新视频上传成功情况，之后的操作
     */
    private void updateComplete() {
        // A no-op once the dialog has been closed, for example after the user cancels.
        if (videoUploadDialog != null) {
            videoUploadDialog.uploadFinish();
        }
    }

    private void updateDialogInformation(VideoUploadInformationBean videoUploadInformationBean) {
        if (videoUploadDialog != null) {
            videoUploadDialog.updateUploadInfo(videoUploadInformationBean);
        }
    }

    /**
     * Each call builds a new upload map and registers a fresh listener on the helper returned by
     * config(this); the map is built first because it sets isBottomButtonNeedShow, which onStart
     * passes to the dialog.
     */
    private void uploadVideos(List<Order> orderBeans) {
        final Map<Long, VideoUploadInformationBean> videoUploadInformationBeanMap = getVideoUploadMap(orderBeans);

        orderUploadHelper = OrderUploadHelper.config(this).addListener(new OrderUploadListener() {
            @Override
            public void onCancelSuccess() {
                closeUploadDialog();
            }

            @Override
            public void onFailure(long orderRecordId, String msg) {
                dismissBatchOrderUploadDialog();
                // A null or empty failure message shows no toast.
                if (msg != null && msg.length() > 0) {
                    StToastUtil.showShort(AiOrderListWaitToUploadActivity.this, msg);
                }
            }

            @Override
            public void onLoginTimeout() {
                dismissBatchOrderUploadDialog();
                showLoginTimeoutDialog();
            }

            @Override
            public void onStart() {
                showUploadDialog(
                        videoUploadInformationBeanMap,
                        isBottomButtonNeedShow,
                        new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View v) {
                                // The dialog's cancel button stops the batch; the helper then
                                // reports onCancelSuccess, which closes the dialog.
                                orderUploadHelper.cancelUpload();
                            }
                        },
                        videoUploadInformationBean -> orderUploadHelper.reUpload(videoUploadInformationBean));
            }

            @Override
            public void onUploadCompletion(VideoUploadInformationBean videoUploadInformationBean) {
                // Removing each finished order from the selection means the icon refresh in
                // onUploadFinished shows whether anything is still selected.
                orderAdapter.removeSelectedOrder(videoUploadInformationBean.getOrderRecordId());
                reportOrderUploadSuccessEvent(videoUploadInformationBean.getOrderRecordId());
            }

            @Override
            public void onUploadFinished() {
                // Called once the whole batch is done; it refreshes the icon and switches the
                // dialog to its finished state.
                changeRightImageViewOfTitle();
                updateComplete();
            }

            @Override
            public void onUploadInfoUpdate(VideoUploadInformationBean videoUploadInformationBean) {
                updateDialogInformation(videoUploadInformationBean);
            }
        });
        orderUploadHelper.upload(videoUploadInformationBeanMap);
    }

    @Override
    protected void applyPageResult(int page, Collection<Order> orderList, int totalCount) {
        // Always passes page 1, whatever page was asked for, because the file query returns the
        // full list in one go.
        super.applyPageResult(1, orderList, totalCount);
    }

    @Override
    protected void loadOrders(AiOrderStatus aiOrderStatus, final int page) {
        // Blocks overlapping queries; the flag is cleared only in onSuccess.
        if (loading) {
            return;
        }
        loading = true;

        AiOrderListQueryInFileHelper aiOrderListQueryInFileHelper = AiOrderListQueryInFileHelper.config(this);
        aiOrderListQueryInFileHelper.addListener(new IAiOrderListQueryInFileListener() {

            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.msg_loading));
            }

            @Override
            public void onSuccess(List<Order> orderList) {
                closeLoadingDialog();
                refreshLayout.setRefreshing(false);
                // The total count is taken as the size of the returned list, since there are no
                // further pages.
                applyPageResult(page, orderList, orderList.size());
                loading = false;
            }

        }).queryAiOrderListInFile();
    }

    @Override
    protected void initDataAfterViews() {
        super.initDataAfterViews();

        // Adapter positions passed to the callbacks below index into the inherited orders list.
        orderAdapter = new AiOrderListWait2UploadAdapter(this, orders);
        orderAdapter.setItemOperationListener(new BaseAiOrderListAdapter.ItemOperationListener() {
            @Override
            public void onItemSelectedStatusChanged() {
                changeRightImageViewOfTitle();
            }

            @Override
            public void onLongClick(final int position) {
                showConfirmDialog(getString(R.string.tip), "确定要删除该双录任务吗？", getString(R.string.cancel), getString(R.string.confirm), null, new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        // The position is resolved when the user confirms, not when they
                        // long-press.
                        long orderRecordId = orders.get(position).getOrderRecordId();

                        AiOrderFileManager aiOrderFileManager = AiOrderFileManager.getInstance();
                        // Removes the order's local files except its txt file, then resets the
                        // stored OSS upload status under the key "<orderRecordId>_<videoIndex>",
                        // e.g. "42_3", before reloading the list from page 1.
                        aiOrderFileManager.deleteAiOrderDirExceptAiOrderTxtFile(usr, String.valueOf(orderRecordId));

                        OssVideoStatusManager.config(AiOrderListWaitToUploadActivity.this)
                                .resetOrderVideoUploadStatus(orders.get(position).getOrderRecordId() + "_" + orders.get(position).getLatestVideo().getVideoIndex());

                        // 重新读取数据
                        loadOrders(AiOrderStatus.DEFAULT, 1);

                        StToastUtil.showShort(AiOrderListWaitToUploadActivity.this, "订单删除成功");
                    }
                });
            }

            @Override
            public void onPlaybackButtonClick(int position) {
                // Playback opens the order's latest video, found by its record id and video index.
                long videoIndex = orders.get(position).getLatestVideo().getVideoIndex();
                VideoPlayerActivity.startActivity(AiOrderListWaitToUploadActivity.this, orders.get(position).getOrderRecordId(), videoIndex);
            }

            @Override
            public void onRecordButtonClick(final int position, boolean isRecordOverdue) {
                showConfirmDialog(getString(R.string.tip),
                        "重录完成后会覆盖当前的视频，您确定要重新录制吗？",
                        getString(R.string.cancel),
                        getString(R.string.confirm),
                        null,
                        new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View v) {
                                // The global config decides whether re-recording goes through the
                                // card list screen first or straight to the prepare-record screen;
                                // each path uses its own request code, which onActivityResult
                                // checks.
                                if (MainApplication.getGlobalConfig().isNeedPreparationBeforeRecording()) {
                                    AiOrderCardListActivity.startActivityForResult(AiOrderListWaitToUploadActivity.this,
                                            orders.get(position),
                                            true,
                                            orders.get(position).getLatestVideo().isFirstRecord(),
                                            orders.get(position).getLatestVideo().isRejected2ReRecord(),
                                            STConstants.AI_ORDER_CARD_LIST_ACTIVITY_REQUEST_CODE_WAIT_TO_UPLOAD);
                                } else {
                                    AiOrderPrepareRecordActivity.startActivityForResult(AiOrderListWaitToUploadActivity.this,
                                            orders.get(position),
                                            orders.get(position).getLatestVideo().isFirstRecord(),
                                            orders.get(position).getLatestVideo().isRejected2ReRecord(),
                                            STConstants.AI_ORDER_PREPARE_RECORD_ACTIVITY_REQUEST_CODE_WAIT_TO_UPLOAD);
                                }
                            }
                        });

            }
        });
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful re-record through either path closes this list and passes RESULT_OK up to
        // its caller; any other result leaves the screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == STConstants.AI_ORDER_CARD_LIST_ACTIVITY_REQUEST_CODE_WAIT_TO_UPLOAD) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == STConstants.AI_ORDER_PREPARE_RECORD_ACTIVITY_REQUEST_CODE_WAIT_TO_UPLOAD) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Both the system back button and the title's left button end here, so the caller always
        // receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this screen is shown, so it does not sleep during
        // a long upload.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Ensures no upload outlives the activity; onPause usually cancels it first.
        if (orderUploadHelper != null) {
            orderUploadHelper.cancelUpload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Any move to the background, including opening playback or re-recording, cancels a
        // running upload.
        if (orderUploadHelper != null) {
            orderUploadHelper.cancelUpload();
        }
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();

        // The left button goes through onBackPressed so it returns the same RESULT_OK.
        setLeftClickListener(new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View v) {
                onBackPressed();
            }
        });

        setTitleText("待上传列表");

        // Sets the starting icon; at this point the selection is normally empty or the adapter has
        // not been built yet.
        changeRightImageViewOfTitle();
    }

}
