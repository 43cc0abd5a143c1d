/*
 * Prepares an order for recording. The user picks a TTS speed and either local or remote
 * recording, and the activity then works through a fixed chain: location permission, then a
 * district-level address (from a GPS fix or from one cached for five minutes), then camera and
 * audio permission, then an optional check of that address against the order's range, then overlay
 * permission. For local recording it compares the server's file list with the per-user, per-order
 * folder by name and MD5, downloads any missing or changed files and opens the record screen. For
 * remote recording it opens a situation chooser. Flags re-armed in onResume stop repeated taps
 * from starting parallel requests, and an OK result from either child screen is passed back and
 * closes this page.
 */
package com.galravo.module_videoRecordBase.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galravo.app.R;
import com.galravo.base.activity.BaseActivity;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StMd5Util;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.STConstants;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.AiOrderFileInfo;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.helper.StFileListDownloadHelper;
import com.galravo.module_base.listener.IStFileListDownloadListener;
import com.galravo.module_base.util.PermissionSettingsUtil;
import com.galravo.module_remote.activity.RemoteAiOrderChooseSituationActivity;
import com.galravo.module_signatureAndComment.helper.UploadSignsHelper;
import com.galravo.module_videoRecordBase.entity.AiOrderFile;
import com.galravo.module_videoRecordBase.helper.AiOrderFileListQueryHelper;
import com.galravo.module_videoRecordBase.listener.IAiOrderFileListListener;
import com.galravo.module_videoRecordLocal.AiOrderRecordScreenActivity;
import com.galravo.permission.OnPermissionCallback;
import com.galravo.permission.StPermission;
import com.galravo.sdk.entity.StLocationInfo;
import com.galravo.sdk.helper.StLocationHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc Ai单双录前页面
 */
public class AiOrderPrepareRecordActivity extends BaseActivity {

    //本地录制
    private Button btnRecordVideoInLocal;
    //远程录制
    private Button btnRemoteStartRecord;
    private TextView tvTtsSpeedSlow;
    private TextView tvTtsSpeedNormal;
    private TextView tvTtsSpeedFast;
    /**
     * Speech speeds in the same order as textViews (slow, normal, fast), so a selected index maps
     * straight to its value.
     */
    private static final int[] SPEED = { 75, 100, 150 };
    /**
     * Index into SPEED that is used when nothing is selected and that is applied in onCreate, so
     * 100 is the starting speed.
     */
    private static final int SPEED_DEFAULT = 1;
    /**
     * Preference key for the time the cached address was stored. It is read together with the
     * address to decide whether that address can be reused.
     */
    private static final String ADDRESS_GET_TIME = "addressGetTime";
    /**
     * 5 × 60 × 1000 = 300000 ms. A cached address older than this is cleared and a new fix is
     * taken.
     */
    private static final long ADDRESS_VALID_DURATION = 5 * 60 * 1000L;
    /**
     * Built in initListeners. Its index order must match SPEED for getCurrentTtsSpeed and
     * setTextViewStatus to agree.
     */
    private TextView[] textViews;
    /**
     * Records which record button started the chain, so readyToStartRecord can choose between the
     * local and remote paths once every check has passed.
     */
    private boolean isLocalButtonClicked = true;
    private boolean isFirstRecord;
    private boolean isRejected2ReRecord;
    private Order order;
    /**
     * Request code for the system location-source settings screen. onActivityResult checks it
     * before resultCode, because that screen does not return RESULT_OK.
     */
    private static final int REQUEST_CODE_SYSTEM_GPS = 1;
    /**
     * Set to false once a location helper has been started, so a second call does not start
     * another one. It is set back to true in initData and onResume.
     */
    private boolean isReadyToStartLocationService;
    /**
     * Only one location permission request may be in flight at a time. The flag is re-armed by the
     * settings dialog and by onResume.
     */
    private boolean isReadyToAskLocation;
    private StLocationHelper mStLocationHelper;
    private DialogInterface.OnClickListener permissionNegListener, permissionPosListener;

    /**
     * Shared by the title back button, both record buttons and the three speed labels, and
     * dispatches on the view id.
     */
    private final OnNonDoubleClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_title_left) {
                onBackPressed();
            } else if (id == R.id.btn_recordVideoInLocal) {
                // The choice is stored before askForLocation because the permission and location
                // callbacks end in readyToStartRecord, which reads it later.
                isLocalButtonClicked = true;
                askForLocation();
            } else if (id == R.id.btn_record_remote) {
                isLocalButtonClicked = false;
                askForLocation();
            } else if (id == R.id.tv_ttsSpeedSlow) {
                // The indices 0, 1 and 2 match the positions in textViews and SPEED.
                setTextViewStatus(0);
            } else if (id == R.id.tv_ttsSpeedNormal) {
                setTextViewStatus(1);
            } else if (id == R.id.tv_ttsSpeedFast) {
                setTextViewStatus(2);
            }
        }
    };

    /**
     * First step of the chain. It requests both fine and coarse location and goes on to
     * startLocationService only when every requested permission is granted. A partial grant does
     * nothing further.
     */
    private synchronized void askForLocation() {
        // The flag is cleared before the request, so taps made while the system dialog is showing
        // are ignored until something re-arms it.
        if (isReadyToAskLocation) {
            isReadyToAskLocation = false;
            StPermission.checkPermission(AiOrderPrepareRecordActivity.this, null, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissionList, boolean isAll) {
                    if (isAll) {
                        startLocationService();
                    }
                }

                @Override
                public void onDenied(List<String> permissionList, boolean isAll) {
                    // Passing false makes the dialog open this app's details settings rather than
                    // the location-source settings.
                    showBackToPrePageOrGoToSetConfirmDialog(false);
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * Address as "province-city-district", or "city-district" when the city and province are the
     * same. It is filled from the cache or from a fix in startLocationService, and
     * checkSuspensionWindowPermission reads it.
     */
    private String mAddress = null;

    /**
     * Runs after camera and audio permission are granted. If the order asks for it, the address is
     * checked against the order's range first, and then overlay permission is confirmed before
     * recording starts.
     */
    private void checkSuspensionWindowPermission() {
        // 首先校验范围
        if (order.isCheckAddress()) {
            // The range "A-B" gives province A and city B. A range without a dash is used as both.
            // An empty range leaves both empty, which cannot match a non-empty address.
            String provinceOfLevelTwo = "", cityOfLevelTwo = "", city = "";
            if (!TextUtils.isEmpty(order.getRange())) {
                if (order.getRange().contains("-")) {
                    String[] str = order.getRange().split("-");
                    provinceOfLevelTwo = str[0];
                } else {
                    provinceOfLevelTwo = order.getRange();
                }
            }
            if (!TextUtils.isEmpty(order.getRange())) {
                if (order.getRange().contains("-")) {
                    String[] str = order.getRange().split("-");
                    cityOfLevelTwo = str[1];
                } else {
                    cityOfLevelTwo = order.getRange();
                }
            }
            // city takes the first address segment. That is the province for a three-part address,
            // or the municipality for a "city-district" address.
            if (mAddress.contains("-")) {
                String[] str = mAddress.split("-");
                city = str[0];
            } else {
                city = mAddress;
            }
            // strAddress takes the second segment. For example, "P-C-D" gives city "P" and
            // strAddress "C", while "C-D" gives city "C" and strAddress "D".
            String strAddress = mAddress.contains("-") ? mAddress.split("-", -1)[1] : mAddress;
            // When area is 3, only the province level is compared: the range's first part against
            // the address's first segment.
            if (order.getArea() == 3) {
                if (!TextUtils.equals(provinceOfLevelTwo, city)) {
                    showAlertDialog(String.format("您的定位在%s,不在%s范围内，无法进行双录", city, provinceOfLevelTwo), "关闭",
                            R.color.main_theme_color, null);
                    return;
                }
            } else {
                // 城市一级或二级的范围校验
                String locationText = mAddress;
                // locationText is used only in the message. For the four listed municipalities it
                // shows the first segment twice, so the message has the same "province-city" shape
                // as the range.
                if (mAddress.contains("北京") || mAddress.contains("上海") || mAddress.contains("天津")
                        || mAddress.contains("重庆")) {
                    locationText = city + "-" + city;
                }
                // The address passes if the range city equals either the first or the second
                // segment. For example, range "P-C" with address "P-C-D" matches on "C", and range
                // "X-X" with address "X-D" matches on "X".
                if (!TextUtils.equals(cityOfLevelTwo, city)
                        && !TextUtils.equals(cityOfLevelTwo, strAddress)) {
                    showAlertDialog(String.format("您的定位在%s,不在%s范围内，无法进行双录", locationText,
                            provinceOfLevelTwo + "-" + cityOfLevelTwo), "关闭", R.color.main_theme_color, null);
                    return;
                }
            }
        }

        // Overlay permission exists only from API 23. Older devices go straight on to recording.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                readyToStartRecord();
            } else {
                // This dialog only opens the overlay settings screen. The chain is not resumed
                // here; the user starts it again after onResume has re-enabled the buttons.
                showAlertDialog("需要打开悬浮窗权限以确保系统正常使用", R.color.main_theme_color, new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        //若未授权则请求权限
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        startActivity(intent);
                    }
                });
            }
        } else {
            readyToStartRecord();
        }
    }

    /**
     * Each entry pairs the local target file chosen in queryFileListToDownload with its remote
     * URL. The record screen opens only after the whole batch succeeds.
     */
    private void downloadAiOrderFileList(List<AiOrderFile> fileList2Download) {
        List<AiOrderFileInfo> fileInfoList = new ArrayList<>();
        for (AiOrderFile aiOrderFile : fileList2Download) {
            fileInfoList.add(
                    new AiOrderFileInfo().setFile(aiOrderFile.getFile()).setDownloadLink(aiOrderFile.getOssUrl()));
        }
        StFileListDownloadHelper.config(this).addListener(new IStFileListDownloadListener() {
            @Override
            public void onStart() {
                showLoadingDialog("文件下载中...");
            }

            @Override
            public void onProgress(int currentIndex, int fileTotal) {
                // The dialog is re-shown with a new text for each file, showing the current index
                // and the total count.
                showLoadingDialog("正在下载第" + currentIndex + "个文件\n(共" + fileTotal + "个文件)");
            }

            @Override
            public void onSuccess() {
                closeLoadingDialog();
                AiOrderRecordScreenActivity.startActivityForResult(AiOrderPrepareRecordActivity.this, order, getCurrentTtsSpeed(),
                        isFirstRecord, isRejected2ReRecord, STConstants.AI_ORDER_RECORD_SCREEN_ACTIVITY_REQUEST_CODE_WAIT_TO_RECORD);
            }

            @Override
            public void onFailure(long code, String msg) {
                closeLoadingDialog();
                showConfirmDialog("温馨提示", "文件下载失败，请重试", "返回上一页", "再试一次",
                        new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View v) {
                                AiOrderPrepareRecordActivity.this.finish();
                            }
                        }, new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View v) {
                                // Retrying re-queries the whole list instead of repeating this
                                // batch. Files that now match by MD5 are therefore skipped.
                                queryAiOrderFileList();
                            }
                        });
            }
        }).download(fileInfoList);
    }

    /**
     * Returns the SPEED entry for the first selected label. For example, if the fast label is
     * selected, index 2 gives 150.
     */
    private int getCurrentTtsSpeed() {
        for (int i = 0; i < textViews.length; i++) {
            if (textViews[i].isSelected()) {
                return SPEED[i];
            }
        }
        // Reached only if no label is selected, and gives SPEED[1] = 100.
        return SPEED[SPEED_DEFAULT];
    }

    /**
     * Called from onCreate before super.onCreate, so order and both flags are set before
     * initListeners reads order.getSystemType().
     */
    private void initData() {
        isReadyToStartLocationService = true;
        isReadyToAskLocation = true;

        Intent intent = getIntent();
        // The extra keys must match those written by the static start helpers. If the flags are
        // missing, both default to true.
        order = (Order) intent.getSerializableExtra("order");
        isFirstRecord = intent.getBooleanExtra("isFirstRecord", true);
        isRejected2ReRecord = intent.getBooleanExtra("isRejected2ReRecord", true);
    }

    /**
     * 当前android设备选择的定位方式（使用GPS，使用无线，仅使用设备）对应google定义的location provider模式（gps，无线模式，纯设备模式）可使用下面接口判断。
     *
     * @return true-表示当前选择的定位方式可用；false-表示未选择合适的定位GPS定位方式。
     */
    private boolean isProviderAvailable() {
        // Only the GPS provider counts. A device with only network location enabled returns false
        // and is sent to the location-source settings.
        LocationManager mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        boolean mGpsEnable = false;
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            mGpsEnable = true;
        }

        return mGpsEnable;
    }

    /**
     * Loads the server's file list for this order's record id, then either opens the record screen
     * directly or downloads the missing files first.
     */
    private void queryAiOrderFileList() {
        AiOrderFileListQueryHelper.config(this).addListener(new IAiOrderFileListListener() {
            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.msg_loading));
            }

            @Override
            public void onSuccess(List<AiOrderFile> aiOrderFileList) {
                closeLoadingDialog();
                List<AiOrderFile> fileList2Download = queryFileListToDownload(aiOrderFileList);
                // An empty diff means every file is already present with a matching MD5, so
                // nothing needs to be downloaded.
                if (fileList2Download.isEmpty()) { // 无新文件时直接进入录屏
                    AiOrderRecordScreenActivity.startActivityForResult(AiOrderPrepareRecordActivity.this, order, getCurrentTtsSpeed(),
                            isFirstRecord, isRejected2ReRecord, STConstants.AI_ORDER_RECORD_SCREEN_ACTIVITY_REQUEST_CODE_WAIT_TO_RECORD);
                } else { // 存在新文件时下载文件
                    downloadAiOrderFileList(fileList2Download);
                }
            }

            @Override
            public void onFailure(long code, String msg) {
                closeLoadingDialog();
                showConfirmDialog("温馨提示", msg, "返回上一页", "再试一次",
                        new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View v) {
                                AiOrderPrepareRecordActivity.this.finish();
                            }
                        }, new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View v) {
                                // Retrying calls this method again, which attaches a new listener
                                // and shows the loading dialog again.
                                queryAiOrderFileList();
                            }
                        });
            }

            @Override
            public void onLoginTimeout() {
                closeLoadingDialog();
                showLoginTimeoutDialog();
            }
        }).queryAiOrderFileList(order.getOrderRecordId());
    }

    /**
     * Works out which files to fetch by comparing the server list with the folder for the current
     * user and order. A file is added when its name is absent or its local MD5 differs from the
     * server's.
     */
    private List<AiOrderFile> queryFileListToDownload(List<AiOrderFile> fileList) {
        List<AiOrderFile> fileList2Download = new ArrayList<>();
        // The name list is read once, before the loop, so later changes to the folder during the
        // loop do not affect the existence check.
        List<String> existFileNameInAiOrderFileDir = AiOrderFileManager.getInstance().
                queryFileNameListInAiOrderFileDir(SharedPreferenceUtil.getInstance(this).getUsr(), String.valueOf(order.getOrderRecordId()));
        for (AiOrderFile aiOrderFile : fileList) {
            String fileName = aiOrderFile.getFileName();
            String fileMd5 = aiOrderFile.getFileMd5();
            // The target File is resolved for every entry, because a file that is kept or fetched
            // has the same path either way.
            File fileInAiOrderFileDir = AiOrderFileManager.getInstance().
                    addFileInAiOrderFileDir(SharedPreferenceUtil.getInstance(this).getUsr(), String.valueOf(order.getOrderRecordId()), fileName);
            if (!existFileNameInAiOrderFileDir.contains(fileName)) {
                aiOrderFile.setFile(fileInAiOrderFileDir);
                fileList2Download.add(aiOrderFile);
            } else {
                // A file with the same name but different content is fetched again into the same
                // path, so the local copy is replaced.
                if (!TextUtils.equals(fileMd5, StMd5Util.getFileMd5(fileInAiOrderFileDir))) {
                    aiOrderFile.setFile(fileInAiOrderFileDir);
                    fileList2Download.add(aiOrderFile);
                }
            }
        }
        return fileList2Download;
    }

    /**
     * Both buttons are disabled here so that a second tap cannot launch another child screen.
     * onResume enables them again.
     */
    private void readyToStartRecord() {
        btnRecordVideoInLocal.setEnabled(false);
        btnRemoteStartRecord.setEnabled(false);
        if (isLocalButtonClicked) {
            queryAiOrderFileList();
        } else {
            RemoteAiOrderChooseSituationActivity.startActivityForResult(AiOrderPrepareRecordActivity.this, order, getCurrentTtsSpeed(), isFirstRecord,
                    isRejected2ReRecord, STConstants.REMOTE_AI_ORDER_CHOOSE_SITUATION_REQUEST_CODE);
        }
    }

    /**
     * Starts the page without expecting a result. The extras must use the same keys that initData
     * reads.
     */
    public static void startActivity(Context context, Order order, boolean isFirstRecord, boolean isRejected2ReRecord) {
        Intent intent = new Intent(context, AiOrderPrepareRecordActivity.class)
                .putExtra("order", order).putExtra("isFirstRecord", isFirstRecord).putExtra("isRejected2ReRecord", isRejected2ReRecord);
        context.startActivity(intent);
    }

    /**
     * Used when the caller wants this page's OK result, which is set after the record screen or
     * remote chooser returns OK.
     */
    public static void startActivityForResult(Activity activity, Order order, boolean isFirstRecord, boolean isRejected2ReRecord, int req) {
        Intent intent = new Intent(activity, AiOrderPrepareRecordActivity.class)
                .putExtra("order", order).putExtra("isFirstRecord", isFirstRecord).putExtra("isRejected2ReRecord", isRejected2ReRecord);
        activity.startActivityForResult(intent, req);
    }

    /**
     * Selects exactly one label and gives it the pressed colours. All other labels get the
     * unselected style, so getCurrentTtsSpeed sees one selection.
     */
    private void setTextViewStatus(int index) {
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setSelected(index == i);
            textViews[i].setTextColor(getResources().getColor(index == i ? R.color.white : R.color.color_silver_chalice));
            textViews[i].setBackgroundResource(index == i ? R.drawable.bg_choose_tts_speed_press : R.drawable.bg_choose_tts_speed_selector);
        }
    }

    /**
     * Supplies mAddress, from the cache if it is recent or from a new fix, and then asks for
     * camera and audio permission before the range and overlay checks.
     */
    private synchronized void startLocationService() {
        // A missing timestamp reads as 0, so the elapsed time is very large and the cache is
        // treated as stale.
        long addressGetTime = SharedPreferenceUtil.getInstance(this).getLong(ADDRESS_GET_TIME, 0L);
        long dTime = System.currentTimeMillis() - addressGetTime;
        // Clearing both the field and the stored address makes the empty check below start a new
        // fix.
        if (dTime > ADDRESS_VALID_DURATION) {
            mAddress = null;
            SharedPreferenceUtil.getInstance(this).clearAddress();
        } else {
            mAddress = SharedPreferenceUtil.getInstance(this).getAddress();
        }
        // A cached address skips the location helper completely and goes straight to the camera
        // and audio request.
        if (!TextUtils.isEmpty(mAddress)) {

            StPermission.checkPermission(AiOrderPrepareRecordActivity.this, null, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissionList, boolean isAll) {
                    if (isAll) {
                        checkSuspensionWindowPermission();
                    }
                }

                @Override
                public void onDenied(List<String> permissionList, boolean isAll) {
                    showPermissionsDialog();
                }
            }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        } else {
            // A fix is attempted only when GPS is enabled and no helper has been started since the
            // flag was last re-armed. Otherwise the location-settings dialog is shown.
            if (isProviderAvailable() && isReadyToStartLocationService) {
                isReadyToStartLocationService = false;
                mStLocationHelper = StLocationHelper.config(this).addListener((StLocationInfo stLocationInfo) -> {
                    // Without a detail location, mAddress keeps its previous value, which here is
                    // null or empty, and the failure dialog is shown.
                    if (!TextUtils.isEmpty(stLocationInfo.getDetailLocation())) {
                        //省-市-区
                        mAddress = TextUtils.equals(stLocationInfo.getCity(), stLocationInfo.getProvince()) ?
                                stLocationInfo.getCity() + "-" + stLocationInfo.getDistrict() :
                                stLocationInfo.getProvince() + "-" + stLocationInfo.getCity() + "-" + stLocationInfo.getDistrict();
                    }
                    if (!TextUtils.isEmpty(mAddress)) {
                        // Removes "null" text that joining missing province, city or district
                        // parts can produce. The cleaned address is then cached with the current
                        // time for the five-minute window.
                        mAddress = mAddress.replace("null", "");
                        SharedPreferenceUtil.getInstance(AiOrderPrepareRecordActivity.this).setAddress(mAddress);
                        SharedPreferenceUtil.getInstance(AiOrderPrepareRecordActivity.this)
                                .setLong(ADDRESS_GET_TIME, System.currentTimeMillis());
                        // The helper is stopped after the first usable fix, so later updates do
                        // not start the permission chain again.
                        mStLocationHelper.stop();
                        StToastUtil.showShort(AiOrderPrepareRecordActivity.this, "定位获取成功。");

                        StPermission.checkPermission(AiOrderPrepareRecordActivity.this, null, new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissionList, boolean isAll) {
                                        if (isAll) {
                                            checkSuspensionWindowPermission();
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissionList, boolean isAll) {
                                        showPermissionsDialog();
                                    }
                                }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                    } else {
                        showConfirmDialog(getString(R.string.tip), "定位获取失败", "返回上一页", "再试一次",
                                new OnNonDoubleClickListener() {
                                    @Override
                                    public void onNonDoubleClick(View v) {
                                        finish();
                                    }
                                }, new OnNonDoubleClickListener() {
                                    @Override
                                    public void onNonDoubleClick(View v) {
                                        StToastUtil.showShort(AiOrderPrepareRecordActivity.this, "获取定位中...");
                                        // Retrying restarts the same helper and listener, so a
                                        // later successful fix continues the chain from this
                                        // callback.
                                        mStLocationHelper.start();
                                    }
                                });
                    }
                }).init();
                mStLocationHelper.start();
            } else {
                // Passing true makes the dialog open the location-source settings with
                // REQUEST_CODE_SYSTEM_GPS, so the chain resumes in onActivityResult.
                showBackToPrePageOrGoToSetConfirmDialog(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the location-source settings, GPS is checked again. askForLocation works
        // because the dialog that opened those settings re-armed isReadyToAskLocation.
        if (requestCode == REQUEST_CODE_SYSTEM_GPS) {
            if (isProviderAvailable()) {
                askForLocation();
            } else {
                showBackToPrePageOrGoToSetConfirmDialog(true);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // The record screen and the remote chooser both forward OK to this page's caller and
            // close this page. Any other result leaves the page open for another try.
            if (requestCode == STConstants.AI_ORDER_RECORD_SCREEN_ACTIVITY_REQUEST_CODE_WAIT_TO_RECORD) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (requestCode == STConstants.REMOTE_AI_ORDER_CHOOSE_SITUATION_REQUEST_CODE) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Shown when location permission is denied or GPS is unavailable. The user can either leave
     * the page or open the matching settings screen.
     */
    private void showBackToPrePageOrGoToSetConfirmDialog(final boolean fromLocationSource) {
        // Re-arms askForLocation so the chain can run again after the user comes back from
        // settings.
        isReadyToAskLocation = true;
        showConfirmDialog(getString(R.string.tip), "因监管要求，双录过程需获取您的设备当前地理位置信息，请您点击设置开启权限",
                "返回上一页", "前往设置", new OnNonDoubleClickListener() {

                    @Override
                    public void onNonDoubleClick(View v) {
                        finish();
                    }
                }, new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        if (fromLocationSource) {
                            Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(i, REQUEST_CODE_SYSTEM_GPS);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * initData runs before super.onCreate. setTextViewStatus runs after it, because it needs the
     * textViews array built in initListeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initData();
        super.onCreate(savedInstanceState);

        setTextViewStatus(SPEED_DEFAULT);
    }

    /**
     * Runs on every return to this page, including after settings or a child screen, so a new
     * attempt can start from the buttons.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //将变量设置为true，在下次切进来的时候可以再启动定位操作
        if (btnRecordVideoInLocal != null && btnRemoteStartRecord != null) {
            isReadyToAskLocation = true;
            isReadyToStartLocationService = true;
            btnRecordVideoInLocal.setEnabled(true);
            btnRemoteStartRecord.setEnabled(true);
        }
        //在这里清空代签章
        UploadSignsHelper.config(this).reset();
    }

    @Override
    protected void initViews() {
        btnRecordVideoInLocal.setOnClickListener(mOnNonDoubleClickListener);
        btnRemoteStartRecord.setOnClickListener(mOnNonDoubleClickListener);
        tvTtsSpeedSlow.setOnClickListener(mOnNonDoubleClickListener);
        tvTtsSpeedNormal.setOnClickListener(mOnNonDoubleClickListener);
        tvTtsSpeedFast.setOnClickListener(mOnNonDoubleClickListener);
    }

    /**
     * Finds the views. This must come before initViews and initListeners, which dereference them.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        btnRecordVideoInLocal = findViewById(R.id.btn_recordVideoInLocal);
        btnRemoteStartRecord = findViewById(R.id.btn_record_remote);
        tvTtsSpeedSlow = findViewById(R.id.tv_ttsSpeedSlow);
        tvTtsSpeedNormal = findViewById(R.id.tv_ttsSpeedNormal);
        tvTtsSpeedFast = findViewById(R.id.tv_ttsSpeedFast);
    }

    @Override
    protected void initListeners() {
        btnRecordVideoInLocal.setEnabled(true);
        btnRemoteStartRecord.setEnabled(true);
        setTitleLeftClickListener(mOnNonDoubleClickListener);
        setTitleContent("温馨提示");
        textViews = new TextView[] { tvTtsSpeedSlow, tvTtsSpeedNormal, tvTtsSpeedFast };
        // System type 1 shows only the local button, 2 only the remote button, and 3 both. Other
        // values change the visibility of neither button.
        if (order.getSystemType() == 1) {
            //本地
            btnRecordVideoInLocal.setVisibility(View.VISIBLE);
        } else if (order.getSystemType() == 2) {
            //远端
            btnRemoteStartRecord.setVisibility(View.VISIBLE);
        } else if (order.getSystemType() == 3) {
            //本地+远端
            btnRecordVideoInLocal.setVisibility(View.VISIBLE);
            btnRemoteStartRecord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown when camera or audio permission is denied. The listeners are created on first use and
     * reused by later dialogs.
     */
    public void showPermissionsDialog() {
        if (null == permissionNegListener) {
            permissionNegListener = (dialog, which) -> dialog.dismiss();
        }

        if (null == permissionPosListener) {
            permissionPosListener = (dialog, which) -> {
                new PermissionSettingsUtil().GoToPermissionSettingPage(AiOrderPrepareRecordActivity.this);
            };
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("你已拒绝该功能所需要的相关权限，请在设置中开启权限后继续使用");
        builder.setNegativeButton("取消",
                permissionNegListener);
        builder.setPositiveButton("去设置",
                permissionPosListener);
        // The dialog is not shown while the activity is finishing. It cannot be cancelled by
        // touching outside or pressing back, so the user must choose a button.
        if (!isFinishing()) {
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_order_prepare_record;
    }
}
