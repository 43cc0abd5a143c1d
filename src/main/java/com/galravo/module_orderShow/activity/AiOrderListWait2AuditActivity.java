/*
 * List screen for orders waiting for audit. It forces every load to WAIT2AUDIT, shows them through
 * AiOrderListWait2AuditAdapter with no item operation listener, and configures its title bar.
 */
package com.galravo.module_orderShow.activity;

import android.content.Context;
import android.content.Intent;

import com.galravo.module_orderShow.adapter.AiOrderListWait2AuditAdapter;
import com.galravo.module_orderShow.constant.AiOrderStatus;

public class AiOrderListWait2AuditActivity extends BaseAiOrderListActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AiOrderListWait2AuditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void loadOrders(AiOrderStatus aiOrderStatus, int page) {
        // Whatever status the base class supplies, only WAIT2AUDIT is requested, for any page
        // number.
        super.loadOrders(AiOrderStatus.WAIT2AUDIT, page);
    }

    @Override
    protected void initDataAfterViews() {
        super.initDataAfterViews();

        orderAdapter = new AiOrderListWait2AuditAdapter(this, orders);
        orderAdapter.setItemOperationListener(null);
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        setLeftClickListener(null);
        setTitleText("待审核列表");
        hideRightIcon();
    }
}
