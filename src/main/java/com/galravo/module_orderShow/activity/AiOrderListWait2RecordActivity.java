/*
 * List screen for orders waiting to be recorded, always loading WAIT2RECORD. The detail button
 * opens AiOrderDetailActivity. The record button saves the order locally and starts either the
 * card-list preparation step or the record-preparation screen, chosen by the global config. A long
 * press asks for confirmation, deletes the order through AiOrderDeleteHelper and reloads page 1 on
 * success. When either recording flow returns RESULT_OK, this screen returns RESULT_OK and
 * finishes.
 */
package com.galravo.module_orderShow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.STConstants;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_cardManager.activity.AiOrderCardListActivity;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderShow.adapter.AiOrderListWait2RecordAdapter;
import com.galravo.module_orderShow.adapter.BaseAiOrderListAdapter;
import com.galravo.module_orderShow.constant.AiOrderStatus;
import com.galravo.module_orderShow.helper.AiOrderDeleteHelper;
import com.galravo.module_orderShow.listener.IAiOrderDeleteListener;
import com.galravo.module_videoRecordBase.activity.AiOrderPrepareRecordActivity;

public class AiOrderListWait2RecordActivity extends BaseAiOrderListActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AiOrderListWait2RecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Use this entry point when the caller needs to know that a recording flow finished, because
     * onActivityResult forwards RESULT_OK back only in that case.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AiOrderListWait2RecordActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void loadOrders(AiOrderStatus aiOrderStatus, int page) {
        super.loadOrders(AiOrderStatus.WAIT2RECORD, page);
    }

    @Override
    protected void initDataAfterViews() {
        super.initDataAfterViews();
        orderAdapter = new AiOrderListWait2RecordAdapter(this, orders);
        orderAdapter.setItemOperationListener(new BaseAiOrderListAdapter.ItemOperationListener() {
            @Override
            public void onDetailButtonClick(int position) {
                // The detail screen receives only the id and fetches the rest itself.
                long orderRecordId = orders.get(position).getOrderRecordId();
                AiOrderDetailActivity.startActivity(AiOrderListWait2RecordActivity.this,
                        orderRecordId);
            }

            @Override
            public void onRecordButtonClick(int position, boolean isSameDay) {
                // Recording is allowed only when isSameDay is true. Otherwise an alert is shown,
                // and nothing is saved or started.
                if (isSameDay) {
                    long orderRecordId = orders.get(position).getOrderRecordId();
                    //保存到本地txt记录
                    AiOrderFileManager.getInstance().write2AiOrderTxtFile(
                            usr,
                            String.valueOf(orderRecordId),
                            orders.get(position));

                    // The config flag chooses the route. Each route uses its own request code, and
                    // onActivityResult accepts both.
                    if (MainApplication.getGlobalConfig().isNeedPreparationBeforeRecording()) {
                        AiOrderCardListActivity.startActivityForResult(AiOrderListWait2RecordActivity.this, orders.get(position), true, true, false, STConstants.AI_ORDER_CARD_LIST_ACTIVITY_REQUEST_CODE_WAIT_TO_RECORD);
                    } else {
                        AiOrderPrepareRecordActivity.startActivityForResult(AiOrderListWait2RecordActivity.this, orders.get(position), true, false, STConstants.AI_ORDER_PREPARE_RECORD_ACTIVITY_REQUEST_CODE_WAIT_TO_RECORD);
                    }
                } else {
                    showAlertDialog("该任务创建日期与当前日期不为同一日，请重新生成投保单。", null);
                }
            }

            @Override
            public void onLongClick(int position) {
                // position is read again when confirm is pressed, so the order deleted is
                // whichever one sits at that index in orders at that moment.
                showConfirmDialog(getString(R.string.tip), "确定要删除该双录任务吗？", getString(R.string.cancel), getString(R.string.confirm), null, new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        long orderRecordId = orders.get(position).getOrderRecordId();
                        deleteOrder(orderRecordId);
                    }
                });
            }
        });
        recyclerView.setAdapter(orderAdapter);
    }

    /**
     * The helper's callbacks drive the loading dialog: onStart opens it, and every other outcome
     * closes it.
     */
    private void deleteOrder(long orderRecordId) {

        AiOrderDeleteHelper.config(this)
                .addListener(new IAiOrderDeleteListener() {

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
                    public void onSuccess() {
                        closeLoadingDialog();
                        // The reload starts from page 1 after the server confirms the delete, so
                        // the removed order no longer appears.
                        loadOrders(AiOrderStatus.WAIT2RECORD, 1);
                        StToastUtil.showShort(AiOrderListWait2RecordActivity.this, "订单删除成功");
                    }

                    @Override
                    public void onFailure(long errorCode, String errorMessage) {
                        closeLoadingDialog();
                        StToastUtil.showShort(AiOrderListWait2RecordActivity.this,errorMessage);
                    }
                })
                .deleteOrder(orderRecordId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only results from the two recording routes close this screen; results with other
            // codes or a cancel leave it open.
            if (requestCode == STConstants.AI_ORDER_PREPARE_RECORD_ACTIVITY_REQUEST_CODE_WAIT_TO_RECORD || requestCode == STConstants.AI_ORDER_CARD_LIST_ACTIVITY_REQUEST_CODE_WAIT_TO_RECORD) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so a caller that used startActivityForResult receives
        // RESULT_CANCELED.
        finish();
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        // The title-bar back icon goes through onBackPressed, so both back paths end the same way.
        setLeftClickListener(new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View v) {
                onBackPressed();
            }
        });
        setTitleText("待录制列表");
        hideRightIcon();
    }
}
