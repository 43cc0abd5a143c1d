/*
 * List screen for rejected orders, opened for a result and always loading REJECTED into the
 * inherited orders list. Tapping an item's detail button first writes that order to the user's
 * local text record, keyed by its orderRecordId. It then opens AiOrderRejectedDetailActivity for a
 * result. When that screen returns RESULT_OK, this one also returns RESULT_OK and closes, passing
 * the outcome up to whoever started it.
 */
package com.galravo.module_orderShow.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.galravo.constants.STConstants;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_orderShow.adapter.AiOrderListRejectedAdapter;
import com.galravo.module_orderShow.adapter.BaseAiOrderListAdapter;
import com.galravo.module_orderShow.constant.AiOrderStatus;

public class AiOrderListRejectedActivity extends BaseAiOrderListActivity {
    /**
     * Callers must use this for-result entry point, because the RESULT_OK set in onActivityResult
     * is only delivered to the starting activity.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AiOrderListRejectedActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void loadOrders(AiOrderStatus aiOrderStatus, int page) {
        super.loadOrders(AiOrderStatus.REJECTED, page);
    }

    @Override
    protected void initDataAfterViews() {
        super.initDataAfterViews();

        orderAdapter = new AiOrderListRejectedAdapter(this, orders);
        orderAdapter.setItemOperationListener(new BaseAiOrderListAdapter.ItemOperationListener() {
            @Override
            public void onDetailButtonClick(int position) {
                // position indexes the same orders list the adapter was built on, so the write and
                // the launch both use the tapped order.
                long orderRecordId = orders.get(position).getOrderRecordId();
                //保存到本地txt记录
                AiOrderFileManager.getInstance().write2AiOrderTxtFile(
                        usr,
                        String.valueOf(orderRecordId),
                        orders.get(position));
                // The local write above happens before this launch, so it is done even if the
                // detail screen is cancelled.
                AiOrderRejectedDetailActivity.startActivityForResult(AiOrderListRejectedActivity.this, orders.get(position), STConstants.AI_ORDER_REJECTED_DETAIL_ACTIVITY_REQUEST_CODE_AI_ORDER_LIST_REJECTED);
            }
        });
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or any other request code leaves this screen open, and data is
        // ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == STConstants.AI_ORDER_REJECTED_DETAIL_ACTIVITY_REQUEST_CODE_AI_ORDER_LIST_REJECTED) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        setLeftClickListener(null);
        setTitleText("已驳回列表");
        hideRightIcon();
    }
}
