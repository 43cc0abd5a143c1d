/*
 * List screen for completed orders, built on BaseAiOrderListActivity. It always loads the
 * COMPLETED status, installs AiOrderListCompletedAdapter over the inherited orders list with no
 * item actions, and sets its title bar.
 */
package com.galravo.module_orderShow.activity;

import android.content.Context;
import android.content.Intent;

import com.galravo.module_orderShow.adapter.AiOrderListCompletedAdapter;
import com.galravo.module_orderShow.constant.AiOrderStatus;

public class AiOrderListCompletedActivity extends BaseAiOrderListActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AiOrderListCompletedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void loadOrders(AiOrderStatus aiOrderStatus, int page) {
        // The aiOrderStatus argument is ignored, so every load, for any page, requests COMPLETED.
        super.loadOrders(AiOrderStatus.COMPLETED, page);
    }

    @Override
    protected void initDataAfterViews() {
        super.initDataAfterViews();

        orderAdapter = new AiOrderListCompletedAdapter(this, orders);
        orderAdapter.setItemOperationListener(null);
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        setLeftClickListener(null);
        setTitleText("已完成列表");
        hideRightIcon();
    }
}
