/*
 * Renders completed orders in a RecyclerView, filling each row from an Order and the app-wide
 * GlobalConfig. onCreateViewHolder builds an ItemViewHolder for the NORMAL view type and passes
 * every other type to BaseAiOrderListAdapter. onBindViewHolder mirrors that split: it binds item
 * rows here and leaves FootViewHolder rows to the base class. The order type decides whether a row
 * shows endorsement fields and whether its number label names a policy number or an order number.
 * Rows are disabled and get no click handling.
 */
package com.galravo.module_orderShow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.constants.GlobalConfig;
import com.galravo.constants.bean.OrderBaseInformationConfig;
import com.galravo.module_base.entity.Order;
import com.galravo.module_launcher.app.MainApplication;

import java.util.List;

public class AiOrderListCompletedAdapter extends BaseAiOrderListAdapter {

    public AiOrderListCompletedAdapter(Context context, List<Order> orders) {
        super(context, orders);
    }

    /**
     * Binds one item row by indexing orders with the raw adapter position. It then sets every text
     * and visibility the row can show.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            Order order = orders.get(position);
            int orderType = orders.get(position).getOrderType();
            // The config is read again on every bind, so a changed isShowOrderTye or isShowBqItem
            // flag shows up the next time a row is bound.
            GlobalConfig globalConfig = MainApplication.getGlobalConfig();
            OrderBaseInformationConfig orderBaseInformationConfig = globalConfig.getOrderBaseInformationConfig();
            viewHolder.tvCustomerName.setText(order.getCustomerName());
            viewHolder.tvProductName.setText(order.getProductName());
            viewHolder.tvCreateTime.setText(order.getCreateTime());
            // Only orderType 2 counts as an endorsement. Any other value, such as 1, takes the
            // new-contract branch for every field below.
            final boolean isEndorsement = (orderType == 2);
            // Each visibility is set in both directions because holders are recycled. Otherwise a
            // row last bound to an endorsement would keep its endorsement fields visible for a
            // new-contract order.
            viewHolder.tvOrderTypeTip.setVisibility(globalConfig.isShowOrderTye() ? View.VISIBLE : View.GONE);
            viewHolder.tvOrderType.setVisibility(globalConfig.isShowOrderTye() ? View.VISIBLE : View.GONE);
            viewHolder.tvOrderType.setText(isEndorsement ? "保全" : "新契约");
            viewHolder.tvBqCodeTip.setVisibility(isEndorsement ? View.VISIBLE : View.GONE);
            viewHolder.tvBqCode.setVisibility(isEndorsement ? View.VISIBLE : View.GONE);
            // Clearing the text for non-endorsements stops a recycled view from holding the
            // previous order's self number while hidden.
            viewHolder.tvBqCode.setText(isEndorsement ? order.getSelfNo() : "");
            // The endorsement item needs both the config flag and an endorsement. For example,
            // isShowBqItem true with orderType 1 gives GONE.
            viewHolder.tvBqItemTip.setVisibility(globalConfig.isShowBqItem() && isEndorsement ? View.VISIBLE : View.GONE);
            viewHolder.tvBqItem.setVisibility(globalConfig.isShowBqItem() && isEndorsement ? View.VISIBLE : View.GONE);
            viewHolder.tvBqItem.setText("新增附加险");
            // Label and value switch together. orderType 2 gives the policy-number item name with
            // getPolicyNo(); anything else gives the order-number item name with getOrderId().
            viewHolder.tvOrderIdTip.setText((isEndorsement ? orderBaseInformationConfig.getOrderPolicyNumber() : orderBaseInformationConfig.getOrderOrderNumber()).getItemName());
            viewHolder.tvOrderId.setText(isEndorsement ? order.getPolicyNo() : order.getOrderId());
        } else if (holder instanceof FootViewHolder) {
            // Footer rows are bound entirely by the base adapter, and any other holder type gets
            // no binding at all.
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * NORMAL rows use the completed-order layout. Inflating with attachToRoot false lets
     * RecyclerView attach the view itself, while parent still supplies the layout params.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case NORMAL:
                return new ItemViewHolder(inflater.inflate(R.layout.listitem_ai_order_completed, parent, false));
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Caches the row's TextViews once per holder, so binding never repeats the findViewById
     * lookups.
     */
    private static final class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCustomerName;  //客户姓名
        private TextView tvProductName;   //产品名称
        private TextView tvOrderIdTip;    //保单号/订单号提示
        private TextView tvOrderId;       //保单号/订单号
        private TextView tvCreateTime;    //创建时间

        private TextView tvOrderTypeTip;  //订单类型提示
        private TextView tvOrderType;     //订单类型
        private TextView tvBqCodeTip;     //保全号提示
        private TextView tvBqCode;        //保全号
        private TextView tvBqItemTip;     //保全项提示
        private TextView tvBqItem;        //保全项

        private void initView() {
            tvCustomerName = itemView.findViewById(R.id.tv_customerName);
            tvProductName = itemView.findViewById(R.id.tv_productName);
            tvOrderIdTip = itemView.findViewById(R.id.tv_orderIdTip);
            tvOrderId = itemView.findViewById(R.id.tv_orderId);
            tvCreateTime = itemView.findViewById(R.id.tv_createTime);

            tvOrderTypeTip = itemView.findViewById(R.id.tv_orderTypeTip);
            tvOrderType = itemView.findViewById(R.id.tv_orderType);
            tvBqCodeTip = itemView.findViewById(R.id.tv_bqCodeTip);
            tvBqCode = itemView.findViewById(R.id.tv_bqCode);
            tvBqItemTip = itemView.findViewById(R.id.tv_bqItemTip);
            tvBqItem = itemView.findViewById(R.id.tv_bqItem);
        }

        private void initListener(View itemView) {
            // Disables the row's root view. This list attaches no click handling to its rows.
            itemView.setEnabled(false);
        }

        private ItemViewHolder(View itemView) {
            super(itemView);
            initView();
            initListener(itemView);
        }
    }
}
