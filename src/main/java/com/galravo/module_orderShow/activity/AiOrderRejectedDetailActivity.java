/*
 * Shows why an order's recording was rejected and lets the user record it again. onCreate reads
 * the Order extra and starts the rejection-detail query. A successful query fills the reason,
 * advice and added-stage texts and stores whether a full re-record is needed. The record button
 * passes that flag to either the card list screen or the record-preparation screen, depending on a
 * global setting. When either screen returns RESULT_OK for its request code, this screen also
 * reports RESULT_OK and closes.
 */
package com.galravo.module_orderShow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.constants.STConstants;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.entity.Order;
import com.galravo.module_cardManager.activity.AiOrderCardListActivity;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderShow.entity.AiOrderRejectedDetail;
import com.galravo.module_orderShow.helper.AiOrderRejectedDetailQueryHelper;
import com.galravo.module_orderShow.listener.IAiOrderRejectedDetailQueryListener;
import com.galravo.module_videoRecordBase.activity.AiOrderPrepareRecordActivity;

import java.util.List;

public class AiOrderRejectedDetailActivity extends StBaseActivity {

    private ConstraintLayout clAddedRecord;
    private TextView tvRejectedReasonContent;
    private TextView tvAuditAdviceContent;
    private TextView tvAddedRecordTitle;
    private TextView tvAddedRecordContent;
    private Button btnRecord;
    private Order order;
    // 是否需要重录
    private boolean isRejected2ReRecord;

    /**
     * Stores the order under the "order" key that onCreate reads back with getSerializableExtra;
     * the request code comes back to the caller's onActivityResult.
     */
    public static void startActivityForResult(Activity activity, Order order, int code) {
        Intent intent = new Intent(activity, AiOrderRejectedDetailActivity.class);
        intent.putExtra("order", order);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_order_rejected_detail;
    }

    /**
     * 查询订单驳回详情
     */
    private void queryAiOrderRejectedDetail() {
        // Each call builds a new helper and listener; the retry button in onFailure calls this
        // method again, so a failing query can repeat until the user chooses to go back.
        AiOrderRejectedDetailQueryHelper.config(this)
                .addListener(new IAiOrderRejectedDetailQueryListener() {
                    @Override
                    public void onStart() {
                        // Every other callback closes this dialog.
                        showLoadingDialog(getString(R.string.msg_loading));
                    }

                    @Override
                    public void onSuccess(boolean isReRecord, List<AiOrderRejectedDetail> list) {
                        closeLoadingDialog();
                        // 启用按钮
                        btnRecord.setEnabled(true);
                        // getColor returns an ARGB int, so an opaque color such as ff1a2b3c
                        // becomes the hex string "ff1a2b3c"; substring(2) drops the alpha byte,
                        // leaving "\"#1a2b3c\"" as the font tag's quoted color value.
                        String part = Integer.toHexString(ContextCompat.getColor(AiOrderRejectedDetailActivity.this, R.color.main_theme_color));
                        part = "\"#" + part.substring(2) + "\"";
                        // A star in the theme color, placed before each line of the advice, reason
                        // and added-stage texts.
                        String mStar = String.format("<font color=%s>*</font>", part);
                        // 审核建议
                        tvAuditAdviceContent.setText("");
                        // Clearing first keeps a repeated success from stacking text; append keeps
                        // the colored span from Html.fromHtml.
                        tvAuditAdviceContent.append(Html.fromHtml(mStar));
                        // The flag chooses between the whole-video re-record advice and the
                        // segmented supplementary-recording advice.
                        tvAuditAdviceContent.append(isReRecord ? "视频整段重录" : "视频分段补录");
                        // 显示新增录制阶段
                        clAddedRecord.setVisibility(isReRecord ? View.GONE : View.VISIBLE);
                        // All three are hidden for a full re-record and shown for a supplementary
                        // recording.
                        tvAddedRecordTitle.setVisibility(isReRecord ? View.GONE : View.VISIBLE);
                        tvAddedRecordContent.setVisibility(isReRecord ? View.GONE : View.VISIBLE);
                        // 修改按钮文字
                        btnRecord.setText(isReRecord ? "重  录" : "补  录");
                        // 记录是否需要重录
                        isRejected2ReRecord = isReRecord;
                        // 遍历列表添加录制内容
                        tvRejectedReasonContent.setText("");
                        // Both texts are rebuilt from this list alone; with an empty list they
                        // stay empty.
                        tvAddedRecordContent.setText("");
                        // For phases A and B with reasons R1 and R2, the added-stage text becomes
                        // "*A\n*B\n" and the reason text becomes "*A: R1\n*B: R2\n".
                        for (int i = 0; i < list.size(); i++) {
                            tvAddedRecordContent.append(Html.fromHtml(mStar));
                            tvAddedRecordContent.append(list.get(i).getBigPhaseName());
                            tvAddedRecordContent.append("\n");
                            tvRejectedReasonContent.append(Html.fromHtml(mStar));
                            tvRejectedReasonContent.append(list.get(i).getBigPhaseName());
                            tvRejectedReasonContent.append(": ");
                            tvRejectedReasonContent.append(list.get(i).getReason());
                            tvRejectedReasonContent.append("\n");
                        }
                    }

                    @Override
                    public void onFailure(long errorCode, String message) {
                        closeLoadingDialog();
                        // 禁用按钮
                        btnRecord.setEnabled(false);
                        // The back-to-previous-page listener closes this screen, and the retry
                        // listener runs the query again; the record button stays disabled until a
                        // later success.
                        showConfirmDialog(getString(R.string.tip), message, getString(R.string.backToPrePage), getString(R.string.retryAgain),
                                new OnNonDoubleClickListener() {
                                    @Override
                                    public void onNonDoubleClick(View v) {
                                        finish();
                                    }
                                }, new OnNonDoubleClickListener() {
                                    @Override
                                    public void onNonDoubleClick(View v) {
                                        queryAiOrderRejectedDetail();
                                    }
                                });
                    }

                    @Override
                    public void onLoginTimeout() {
                        // Button state is left as it was before the timeout.
                        closeLoadingDialog();
                        showLoginTimeoutDialog();
                    }
                }).queryAiOrderRejectedDetail(order.getOrderRecordId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The query reads order.getOrderRecordId(), so this assignment has to come before it.
        order = (Order) getIntent().getSerializableExtra("order");
        queryAiOrderRejectedDetail();
    }

    @Override
    protected void initViews() {
        findTitleViews();
        clAddedRecord = findViewById(R.id.cl_addedRecord);
        tvRejectedReasonContent = findViewById(R.id.tv_rejectedReasonContent);
        tvAuditAdviceContent = findViewById(R.id.tv_auditAdviceContent);
        tvAddedRecordTitle = findViewById(R.id.tv_addedRecordTitle);
        tvAddedRecordContent = findViewById(R.id.tv_addedRecordContent);
        btnRecord = findViewById(R.id.btn_record);
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        setLeftClickListener(null);
        setTitleText("驳回详情");
        hideRightIcon();
    }

    @Override
    protected void initDataAfterViews() {
        // Uses the shared listener below, which ignores double clicks.
        btnRecord.setOnClickListener(mOnNonDoubleClickListener);
    }

    private final View.OnClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            // Only btn_record is handled. The global preparation setting picks which screen opens
            // next, and both screens get the order and the isRejected2ReRecord value from the last
            // successful query.
            int viewId = v.getId();
            if (viewId == R.id.btn_record) {
                if (MainApplication.getGlobalConfig().isNeedPreparationBeforeRecording()) {
                    AiOrderCardListActivity.startActivityForResult(AiOrderRejectedDetailActivity.this,
                            order, true, false, isRejected2ReRecord, STConstants.AI_ORDER_CARD_LIST_ACTIVITY_REQUEST_CODE_ORDER_REJECTED_DETAIL);
                } else {
                    AiOrderPrepareRecordActivity.startActivityForResult(
                            AiOrderRejectedDetailActivity.this, order, false, isRejected2ReRecord, STConstants.AI_ORDER_PREPARE_RECORD_ACTIVITY_REQUEST_CODE_ORDER_REJECTED_DETAIL);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead to the same result: RESULT_OK is passed back to the opener and
        // this screen closes. Any other result leaves the screen open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == STConstants.AI_ORDER_CARD_LIST_ACTIVITY_REQUEST_CODE_ORDER_REJECTED_DETAIL) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (requestCode == STConstants.AI_ORDER_PREPARE_RECORD_ACTIVITY_REQUEST_CODE_ORDER_REJECTED_DETAIL) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

}
