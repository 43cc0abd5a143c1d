/*
 * Shows a policy scanned from a QR code and turns it into a recording task. onCreate reads the
 * qrCodeInfo extra and queries the order info. A non-empty answer is shown as read-only rows and
 * kept in orderInfo, which the confirm button later sends to create the task. If the server
 * reports that the task already exists, the user picks overwrite or cancel. A created or
 * overwritten task leads to a dialog that either returns to the list or opens the recording flow.
 * Each request shows a loading dialog and sends login timeouts to a login dialog.
 */
package com.galravo.module_orderCreateQrCode.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StDateUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.EventInfo;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.helper.EventLogReportHelper;
import com.galravo.module_cardManager.activity.AiOrderCardListActivity;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderCreateBase.helper.AiOrderCoverOrCancelCreateHelper;
import com.galravo.module_orderCreateBase.listener.IAiOrderCoverOrCancelCreateListener;
import com.galravo.module_orderCreateQrCode.helper.QrCodeAiOrderCreateHelper;
import com.galravo.module_orderCreateQrCode.helper.QrCodeOrderInfoQueryHelper;
import com.galravo.module_orderCreateQrCode.listener.IQrCodeAiOrderCreateListener;
import com.galravo.module_orderCreateQrCode.listener.IQrCodeOrderInfoQueryListener;
import com.galravo.module_orderShow.activity.AiOrderListWait2RecordActivity;
import com.galravo.module_videoRecordBase.activity.AiOrderPrepareRecordActivity;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 扫码创建录播任务界面
 */
public class QrCodeAiOrderCreateActivity extends StBaseActivity {
    /**
     * Raw order info text from the query. It stays null until a non-empty query result arrives,
     * and the confirm click reads it.
     */
    private String orderInfo;
    protected LinearLayout contentLayout;
    protected Button confirmButton;

    /**
     * Re-parses orderInfo first, so malformed text is dropped silently and no create request is
     * sent.
     */
    private final View.OnClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(orderInfo);
                createAiOrder(jsonObject.toString());
            } catch (JSONException e) {
            }

        }
    };

    /**
     * Both starters pass the scanned text under the qrCodeInfo key, which initData reads back.
     */
    public static void startActivity(Activity activity, String qrCodeInfo) {
        Intent intent = new Intent(activity, QrCodeAiOrderCreateActivity.class);
        intent.putExtra("qrCodeInfo", qrCodeInfo);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, String qrCodeInfo, int requestCode) {
        Intent intent = new Intent(activity, QrCodeAiOrderCreateActivity.class);
        intent.putExtra("qrCodeInfo", qrCodeInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_ai_order_create;
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        setLeftClickListener(null);
        hideRightIcon();
        setTitleText("保单详情");
    }

    @Override
    protected void initViews() {
        findTitleViews();
        contentLayout = findViewById(com.galravo.ai.R.id.content);
        confirmButton = findViewById(R.id.btn_confirm);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetching starts as soon as the activity is created, and rendering waits for the query
        // callback.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        String qrCodeInfo = intent.getStringExtra("qrCodeInfo");
        queryQrCodeOrderInfo(qrCodeInfo);
    }

    @Override
    protected void initDataAfterViews() {
        confirmButton.setOnClickListener(mOnNonDoubleClickListener);
    }

    /**
     * Expects {"orderDetails":[{"title":...,"content":[{"title":...,"content":...}]}]}. Each
     * section adds a title row, then one read-only row per content item. For example, two sections
     * holding three and zero items add five rows: two titles and three items. A missing
     * orderDetails adds nothing, and a section without content still gets its title. A parse error
     * stops the rendering but keeps the rows already added.
     */
    private void jsonToView(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            JSONArray orderDetails = jsonObject.optJSONArray("orderDetails");
            if (null == orderDetails) {
                return;
            }
            int length = orderDetails.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonDetail = new JSONObject(orderDetails.optString(i));
                addDetailTitle(jsonDetail.optString("title"));
                JSONArray content = jsonDetail.optJSONArray("content");
                if (null == content) {
                    continue;
                }
                int length1 = content.length();
                for (int j = 0; j < length1; j++) {
                    JSONObject detailContent = new JSONObject(content.optString(j));
                    addDetailItem(detailContent.optString("title"), detailContent.optString("content"), false);
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Returns the value field so callers can read or enable it later. The row is inflated without
     * a parent and then appended to contentLayout.
     */
    protected EditText addDetailItem(String key, String value, boolean isEnable) {
        View view = getLayoutInflater().inflate(R.layout.listitem_ai_order_detail_content, null, false);
        TextView tvKey = view.findViewById(R.id.tv_key);
        EditText etKey = view.findViewById(R.id.et_value);
        tvKey.setText(key);
        etKey.setText(value);
        etKey.setEnabled(isEnable);
        contentLayout.addView(view);
        return etKey;
    }

    protected void addDetailTitle(String key) {
        View view = getLayoutInflater().inflate(R.layout.listitem_ai_order_detail_title, null, false);
        TextView tvKey = view.findViewById(R.id.tv_title);
        tvKey.setText(key);
        contentLayout.addView(view);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_OK);
    }

    // 扫码信息查询
    private void queryQrCodeOrderInfo(String qrCode) {
        // On failure the confirm button is hidden so no create can follow. On success an empty
        // answer also hides it, while a non-empty one is rendered and then stored in orderInfo.
        QrCodeOrderInfoQueryHelper.config(this).addListener(new IQrCodeOrderInfoQueryListener() {
            @Override
            public void onFailure(long code, String msg) {
                closeLoadingDialog();
                showServerErrorMsgAndReturnToMainActivity(msg);
                confirmButton.setVisibility(View.GONE);
            }

            @Override
            public void onLoginTimeout() {
                closeLoadingDialog();
                showLoginTimeoutDialog();
            }

            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.msg_loading));
            }

            @Override
            public void onSuccess(String orderInfoResult) {
                closeLoadingDialog();
                if (TextUtils.isEmpty(orderInfoResult)) {
                    confirmButton.setVisibility(View.GONE);
                } else {
                    jsonToView(orderInfoResult);
                    orderInfo = orderInfoResult;
                }

            }
        }).queryQrCodeOrderInfo(qrCode);
    }

    // 保单信息指定OR扫码创建任务
    private void createAiOrder(String orderInfo) {
        // The orderInfo parameter shadows the field; it holds the re-serialised JSON from the
        // confirm click.
        QrCodeAiOrderCreateHelper.config(this).addListener(new IQrCodeAiOrderCreateListener() {
            @Override
            public void onFailure(long code, String msg) {
                closeLoadingDialog();
                showServerErrorMsgAndReturnToMainActivity(msg);
            }

            @Override
            public void onLoginTimeout() {
                closeLoadingDialog();
                showLoginTimeoutDialog();
            }

            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.msg_loading));
            }

            @Override
            public void onSuccess(boolean isExisted, Order order) {
                closeLoadingDialog();
                // An existing task needs the user's choice. The first dialog listener sends state
                // 2 and the second sends state 1. They are passed in the same order as the cancel
                // and confirm labels.
                if (isExisted) {
                    showConfirmDialog(getString(R.string.tip), "任务已存在,继续创建任务" +
                                    "会覆盖当前信息,您确定要覆盖吗?", getString(R.string.cancel),
                            getString(R.string.confirm), new OnNonDoubleClickListener() {
                                @Override
                                public void onNonDoubleClick(View v) {
                                    coverOrCancelCreateAiOrder(order, 2);
                                }
                            }, new OnNonDoubleClickListener() {
                                @Override
                                public void onNonDoubleClick(View v) {
                                    coverOrCancelCreateAiOrder(order, 1);
                                }
                            });
                } else {
                    showCreateSuccessDialog(order);
                }
            }
        }).createQrCodeAiOrder(orderInfo);  // 任务创建
    }

    // 覆盖任务或取消创建任务
    private void coverOrCancelCreateAiOrder(Order order,
                                            int state //1：覆盖创建 2：取消
    ) {
        // State 1 shows the success dialog with the order the server returns; any other state only
        // shows a cancelled toast. The request uses the record id of the order from the create
        // response.
        AiOrderCoverOrCancelCreateHelper.config(this).addListener(new IAiOrderCoverOrCancelCreateListener() {
            @Override
            public void onFailure(long code, String msg) {
                closeLoadingDialog();
                showServerErrorMsgAndReturnToMainActivity(msg);
            }

            @Override
            public void onLoginTimeout() {
                closeLoadingDialog();
                showLoginTimeoutDialog();
            }

            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.msg_loading));
            }

            @Override
            public void onSuccess(Order resultOrder) {
                closeLoadingDialog();
                if (state == 1) {
                    showCreateSuccessDialog(resultOrder);
                } else {
                    StToastUtil.showShort(QrCodeAiOrderCreateActivity.this, "已取消成功");
                }
            }
        }).coverOrCancelCreateAiOrder(order.getOrderRecordId(), state);
    }

    // 任务创建成功弹窗
    private void showCreateSuccessDialog(Order order) {
        // The first listener, passed with the back-to-list label, opens the waiting list. The
        // second, passed with the confirm label, saves the order to a local file under its record
        // id. It then opens the card list or the recording preparation page, depending on the
        // global config. Both set RESULT_OK and finish this screen.
        showConfirmDialog("创建成功", "是否立即开始录制？", "返回列表", getString(R.string.confirm), new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View v) {
                AiOrderListWait2RecordActivity.startActivity(QrCodeAiOrderCreateActivity.this);
                setResult(RESULT_OK);
                finish();
            }
        }, new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View v) {
                AiOrderFileManager.getInstance().write2AiOrderTxtFile(mContext, String.valueOf(order.getOrderRecordId()), order);
                if (MainApplication.getGlobalConfig().isNeedPreparationBeforeRecording()) {
                    //打开卡片列表页面
                    AiOrderCardListActivity.startActivity(QrCodeAiOrderCreateActivity.this,
                            order, false, true, false);
                } else {
                    //直接打开录播准备页面
                    AiOrderPrepareRecordActivity.startActivity(QrCodeAiOrderCreateActivity.this, order, true, false);
                }
                setResult(RESULT_OK);
                finish();
            }
        });
        // The event is reported as soon as the dialog is shown, before any button is pressed, and
        // for new and overwritten tasks alike.
        reportOrderCreateSuccessEvent(order);
    }

    private void reportOrderCreateSuccessEvent(Order order) {
        // Each report gets a fresh random event id and uses the order record id as its trace id.
        // The current time fills both the event time and the content.
        EventLogReportHelper.config(this).reportEventLog(new EventInfo()
                .setEventTime(StDateUtil.getCurrentTime())
                .setEventType(101)
                .setEventId(UUID.randomUUID().toString())
                .setEventContent(StDateUtil.getCurrentTime())
                .setTraceId(String.valueOf(order.getOrderRecordId())));
    }

    private void showServerErrorMsgAndReturnToMainActivity(String msg) {
        // Only shows msg as a short toast; this screen stays open.
        StToastUtil.showShort(this, msg);
    }
}
