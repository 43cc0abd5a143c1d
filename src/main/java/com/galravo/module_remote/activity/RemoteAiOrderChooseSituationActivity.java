/*
 * Drives a screen where the user picks one of four recording situations for an order and then
 * starts a remote video room. Intent extras are read into fields first, then initViews enables and
 * preselects situations based on the order's flags. Pressing confirm checks camera and microphone
 * permissions, then the overlay permission (API 23 and up). It then runs three chained server
 * calls: confirmScene, then getRemoteRoomInfo, then getTempRemoteUser. Each step starts the next
 * from its success callback, and the last one opens RemoteVideoRoomActivity. An OK result from
 * that room is passed back to this activity's caller, and the activity finishes.
 */
package com.galravo.module_remote.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.STConstants;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.entity.Order;
import com.galravo.module_remote.helper.RoomInfoQueryHelper;
import com.galravo.module_remote.helper.SelectSceneHelper;
import com.galravo.module_remote.listener.IRoomInfoQueryListener;
import com.galravo.module_remote.listener.ISelectSceneListener;
import com.galravo.module_signatureAndComment.helper.UploadSignsHelper;
import com.galravo.rtc2.entity.RemoteRoomInfo;

public class RemoteAiOrderChooseSituationActivity extends StBaseActivity {

    private TextView tvSituation1;
    private TextView tvSituation2;
    private TextView tvSituation3;
    private TextView tvSituation4;
    /**
     * Holds the four situation views in order, so that an array index is the situation index kept
     * in mCurrentSituation; it is filled in initViews and read by every enable/select helper, so
     * those helpers must not run before initViews.
     */
    private TextView[] tvSituationArray;
    private Button btnConfirm;
    private Order order;
    private int ttsSpeed;
    protected boolean rejectedReRecord;
    protected boolean firstRecord;

    private final OnNonDoubleClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View view) {
            // The clicked view's id chooses the action: the four situation ids change the
            // selection, and the confirm id starts the permission and server chain.
            int i = view.getId();
            if (i == R.id.tv_situation1) {
                setTextViewStatus(tvSituation1);
            } else if (i == R.id.tv_situation2) {
                setTextViewStatus(tvSituation2);
            } else if (i == R.id.tv_situation3) {
                setTextViewStatus(tvSituation3);
            } else if (i == R.id.tv_situation4) {
                setTextViewStatus(tvSituation4);
            } else if (i == R.id.btn_confirm) {
                checkEffectivePermission();
            }

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_order_prepare_remote_choose_situation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Intent extras are read before super.onCreate so that order and the flags are already set
        // before any base-class setup; initViews dereferences order and would throw on a null
        // order.
        initData();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The upload-signs helper is reset every time this screen comes to the foreground,
        // including on return from the video room.
        UploadSignsHelper.config(this).reset();
    }

    /**
     * Zero-based index of the selected situation in tvSituationArray; it defaults to 0, and it
     * stays 0 when nothing can be selected.
     */
    private int mCurrentSituation;

    private void setTextViewSelected(TextView textView) {
        // Null or disabled views are ignored, so the selection and mCurrentSituation only ever
        // change to an enabled view.
        if (textView == null || !textView.isEnabled()) {
            return;
        }
        textView.setSelected(true);
        textView.setTextColor(getResources().getColor(R.color.main_theme_color));
        // The index comes from the view's position in the array, e.g. tvSituation3 gives 2, which
        // confirmScene sends as 4.
        mCurrentSituation = getTextViewIndex(textView);
    }

    private void setTextViewUnSelected(TextView textView) {
        if (textView == null || !textView.isEnabled()) return;
        textView.setSelected(false);
        textView.setTextColor(getResources().getColor(R.color.color18));
    }

    private int getTextViewIndex(TextView textView) {
        for (int i = 0; i < tvSituationArray.length; i++) {
            if (tvSituationArray[i] == textView) {
                return i;
            }
        }
        // Falls back to 0 when the view is not in the array, so the first situation is chosen.
        return 0;
    }

    private void setTextViewEnabled(TextView textView) {
        // Enables only the given view and disables all the others; passing null matches none of
        // them, so all four become disabled.
        for (TextView textViewStatus : tvSituationArray) {
            if (textViewStatus == textView) {
                setTextViewEnabled(textViewStatus, true);
            } else {
                setTextViewEnabled(textViewStatus, false);
            }
        }
    }

    private void setTextViewEnabled(TextView textView, boolean enable) {
        textView.setEnabled(enable);
        // This resets the text color, so a view that is then selected must have
        // setTextViewSelected called afterwards to get the theme color.
        textView.setTextColor(enable ? getResources().getColor(R.color.color18) : getResources().getColor(R.color.colorE));
    }


    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        setLeftClickListener(null);
        setTitleText("双录场景");
    }

    private void setTextViewStatus(TextView textView) {
        for (TextView textViewStatus : tvSituationArray) {
            // The check is on the clicked view, not the loop item, so a click on a disabled
            // situation changes nothing; enabled views other than the clicked one are unselected.
            if (textView.isEnabled()) {//先判断是否可选
                if (textViewStatus == textView) {
                    setTextViewSelected(textView);
                } else {
                    setTextViewUnSelected(textViewStatus);
                }
            }
        }
    }

    @Override
    protected void initViews() {
        findTitleViews();
        tvSituation1 = findViewById(R.id.tv_situation1);
        tvSituation2 = findViewById(R.id.tv_situation2);
        tvSituation3 = findViewById(R.id.tv_situation3);
        tvSituation4 = findViewById(R.id.tv_situation4);
        tvSituationArray = new TextView[]{tvSituation1, tvSituation2, tvSituation3, tvSituation4};
        btnConfirm = findViewById(R.id.btn_confirm);
        // Which situations are allowed depends on three order flags: the single-insured flag,
        // whether the applicant supports remote recording, and whether applicant and insured are
        // the same person.
        if (order.isSingleInsuredPerson() == 0) {
            //不是单被保
            if (order.isApplicantRemoteSupported() == 1) {
                //投保人支持远程
                if (order.isSamePerson()) {
                    //投被同一人
                    setTextViewEnabled(tvSituationArray[1]);
                }
                // Situation index 1 is preselected whenever the applicant supports remote
                // recording and the order is not single-insured; only the same-person case also
                // disables the other three situations.
                setTextViewSelected(tvSituationArray[1]);
            } else {
                //投保人不支持远程
                if (order.isSamePerson()) {
                    //投被同一人
                    setTextViewEnabled(null);
                    // With no view to select, mCurrentSituation stays 0, and the confirm button is
                    // disabled so the server is never reached with that value.
                    setTextViewSelected(null);
                    btnConfirm.setEnabled(false);
                } else {
                    setTextViewEnabled(tvSituationArray[0]);
                    // Only the first situation is allowed and selected here.
                    setTextViewSelected(tvSituationArray[0]);
                }
            }
        } else {
            //是单被保
            if (order.isApplicantRemoteSupported() == 1) {
                //投保人支持远程
                setTextViewSelected(tvSituationArray[1]);
            } else {
                //投保人不支持远程
                setTextViewEnabled(tvSituationArray[0]);
                // The single-insured case mirrors the branch above: remote support preselects
                // index 1 and leaves the enabled states untouched, while no remote support
                // restricts the choice to index 0.
                setTextViewSelected(tvSituationArray[0]);
            }
        }
    }

    @Override
    protected void initDataAfterViews() {
        tvSituation1.setOnClickListener(mOnNonDoubleClickListener);
        tvSituation2.setOnClickListener(mOnNonDoubleClickListener);
        tvSituation3.setOnClickListener(mOnNonDoubleClickListener);
        tvSituation4.setOnClickListener(mOnNonDoubleClickListener);
        btnConfirm.setOnClickListener(mOnNonDoubleClickListener);
    }

    private void initData() {
        order = (Order) getIntent().getSerializableExtra("order");
        ttsSpeed = getIntent().getIntExtra("ttsSpeed", 0);
        // Defaults used when an extra is missing: ttsSpeed 0, first recording true, rejected
        // re-record false.
        firstRecord = getIntent().getBooleanExtra("isFirstRecord", true);
        rejectedReRecord = getIntent().getBooleanExtra("isRejected2ReRecord", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Only an OK result from the video room is forwarded to this activity's caller, which
            // then closes this screen; other results leave the user here to choose again.
            if (requestCode == STConstants.REMOTE_VIDEO_ROOM_ACTIVITY_REQUEST_CODE) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void checkEffectivePermission() {
        // Camera and microphone must both be granted before the overlay check; if either is
        // denied, only a toast is shown and the flow stops.
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new IPermissionRequestListener() {
            @Override
            public void onPermissionsGranted() {
                askForFloatPermission();
            }

            @Override
            public void onPermissionsDenied(String[] deniedPermissions) {
                StToastUtil.showShort(RemoteAiOrderChooseSituationActivity.this, "请前往打开相机和麦克风权限");
            }
        });
    }

    private void askForFloatPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without the overlay permission, the dialog only opens the system settings page;
            // nothing resumes automatically, so the user has to press confirm again after granting
            // it.
            if (Settings.canDrawOverlays(RemoteAiOrderChooseSituationActivity.this)) {
                confirmScene(0);
            } else {
                showAlertDialog("需要打开悬浮窗权限以确保系统正常使用", new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        startActivity(intent);
                    }
                });
            }
        } else {
            // Below API 23 there is no runtime overlay check, so the scene is confirmed directly.
            confirmScene(0);
        }
    }

    /**
     * 通知服务器已选择了场景
     */
    private void confirmScene(int mode) {
        // A new listener is added on every call, and the chain's loading dialog is shown in
        // onStart and closed on failure or login timeout.
        SelectSceneHelper.config(this).addListener(new ISelectSceneListener() {
            @Override
            public void onSuccess() {
                getRemoteRoomInfo();
            }

            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.msg_loading));
            }

            @Override
            public void onFailure(long errorCode, String errorMessage) {
                closeLoadingDialog();
                // Error 2908 leads to a confirm dialog, and accepting it retries the same request
                // with mode 1 instead of 0; any other error is shown as a toast.
                if (errorCode == 2908) {
                    showConfirmDialog(getString(R.string.tip), "检测订单在双录录制中，是否强制终止，重新开始双录？", "取消", "确认", null, new OnNonDoubleClickListener() {
                        @Override
                        public void onNonDoubleClick(View v) {
                            confirmScene(1);
                        }
                    });
                } else {
                    StToastUtil.showShort(RemoteAiOrderChooseSituationActivity.this, errorMessage);
                }
            }

            @Override
            public void onLoginTimeout() {
                closeLoadingDialog();
                showLoginTimeoutDialog();
            }
        }).selectScene(order.getOrderRecordId(), mCurrentSituation + 2, mode);
    }

    private void getRemoteRoomInfo() {
        RoomInfoQueryHelper.config(this).addListener(new IRoomInfoQueryListener() {

            @Override
            public void onSuccess(String appId, String userId, String userSig, String privateKey, int sceneId, String wechatUrl) {
                closeLoadingDialog();
                RemoteRoomInfo remoteRoomInfo = new RemoteRoomInfo();
                // The appId string is parsed as the numeric room id, and Integer.parseInt throws
                // NumberFormatException if it is not a decimal integer.
                remoteRoomInfo.setUserId(userId)
                        .setRoomId(Integer.parseInt(appId))
                        .setUserSig(userSig)
                        .setPrivateMapKey(privateKey)
                        .setRciId(sceneId)
                        .setWeChatUrl(wechatUrl);
                // The loading dialog was just closed, and the second query's onStart shows it
                // again while the temporary user is fetched.
                getTempRemoteUser(remoteRoomInfo);
            }

            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.msg_loading));
            }

            @Override
            public void onFailure(long errorCode, String errorMessage) {
                closeLoadingDialog();
                StToastUtil.showShort(RemoteAiOrderChooseSituationActivity.this, errorMessage);
            }

            @Override
            public void onLoginTimeout() {
                closeLoadingDialog();
                showLoginTimeoutDialog();
            }
        }).queryRoomInfo(order.getOrderRecordId());
    }

    private void getTempRemoteUser(RemoteRoomInfo remoteRoomInfo) {
        // A second query on the same helper fetches a separate user id and signature for the same
        // room id; only those three values go into the temporary info.
        RoomInfoQueryHelper.config(this).addListener(new IRoomInfoQueryListener() {

            @Override
            public void onSuccess(String appId, String userId, String userSig, String privateKey, int sceneId, String wechatUrl) {
                closeLoadingDialog();
                RemoteRoomInfo tempInfo = new RemoteRoomInfo();
                tempInfo.setUserId(userId)
                        .setRoomId(Integer.parseInt(appId))
                        .setUserSig(userSig);
                remoteRoomInfo.setTempInfo(tempInfo);
                // The original room info now carries the temporary info, and the request code
                // matches the one that onActivityResult checks to pass OK back.
                RemoteVideoRoomActivity.startActivityForResult(RemoteAiOrderChooseSituationActivity.this, order, ttsSpeed, remoteRoomInfo, mCurrentSituation, firstRecord, rejectedReRecord,
                        STConstants.REMOTE_VIDEO_ROOM_ACTIVITY_REQUEST_CODE);
            }

            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.msg_loading));
            }

            @Override
            public void onFailure(long errorCode, String errorMessage) {
                closeLoadingDialog();
                StToastUtil.showShort(RemoteAiOrderChooseSituationActivity.this, errorMessage);
            }

            @Override
            public void onLoginTimeout() {
                closeLoadingDialog();
                showLoginTimeoutDialog();
            }
        }).getRemoteUserSig(order.getOrderRecordId(), remoteRoomInfo.getRoomId());
    }

    /**
     * The extra keys must match the ones read in initData, or those fields fall back to their
     * defaults and order becomes null.
     */
    public static void startActivityForResult(Activity activity, Order order, int ttsSpeed, boolean firstRecord, boolean rejectedReRecord, int requestCode) {
        Intent intent = new Intent(activity, RemoteAiOrderChooseSituationActivity.class);
        intent.putExtra("order", order)
                .putExtra("ttsSpeed", ttsSpeed)
                .putExtra("isFirstRecord", firstRecord)
                .putExtra("isRejected2ReRecord", rejectedReRecord);
        activity.startActivityForResult(intent, requestCode);
    }
}
