/*
 * List screen for revoked orders. Whatever status the base passes, it loads REVOKED, installs
 * AiOrderListRevokedAdapter over the inherited orders with item actions disabled, and sets its
 * title bar.
 */
package com.galravo.module_orderShow.activity;

import android.content.Context;
import android.content.Intent;

import com.galravo.module_orderShow.adapter.AiOrderListRevokedAdapter;
import com.galravo.module_orderShow.constant.AiOrderStatus;

public class AiOrderListRevokedActivity extends BaseAiOrderListActivity {
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AiOrderListRevokedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void loadOrders(AiOrderStatus aiOrderStatus, int page) {
        // The status argument is replaced, so page reloads and paging requests all fetch REVOKED
        // orders.
        super.loadOrders(AiOrderStatus.REVOKED, page);
    }

    @Override
    protected void initDataAfterViews() {
        super.initDataAfterViews();

        orderAdapter = new AiOrderListRevokedAdapter(this, orders);
        orderAdapter.setItemOperationListener(null);
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        setLeftClickListener(null);
        setTitleText("已撤单列表");
        hideRightIcon();
    }
}
