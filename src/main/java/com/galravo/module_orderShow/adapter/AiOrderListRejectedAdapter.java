/*
 * Renders rejected orders in a RecyclerView with the same binding rules as the other order lists.
 * It also adds a detail button: each row's tvDetail reports its current position to the adapter's
 * itemOperationListener. onCreateViewHolder makes an ItemViewHolder for NORMAL rows and defers
 * other types to BaseAiOrderListAdapter, and onBindViewHolder splits item and footer rows the same
 * way. The holder is an inner class, so its click handler reads the enclosing adapter's orders
 * list and listener directly.
 */
package com.galravo.module_orderShow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.constants.GlobalConfig;
import com.galravo.constants.bean.OrderBaseInformationConfig;
import com.galravo.module_base.entity.Order;
import com.galravo.module_launcher.app.MainApplication;

import java.util.List;

public class AiOrderListRejectedAdapter extends BaseAiOrderListAdapter {

    public AiOrderListRejectedAdapter(Context context, List<Order> orders) {
        super(context, orders);
    }

    /**
     * Binds one item row from orders at the adapter position and from the GlobalConfig flags read
     * on this call.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            Order order = orders.get(position);
            int orderType = orders.get(position).getOrderType();
            GlobalConfig globalConfig = MainApplication.getGlobalConfig();
            OrderBaseInformationConfig orderBaseInformationConfig = globalConfig.getOrderBaseInformationConfig();
            viewHolder.tvCustomerName.setText(order.getCustomerName());
            viewHolder.tvProductName.setText(order.getProductName());
            viewHolder.tvCreateTime.setText(order.getCreateTime());
            // orderType 2 selects the endorsement branch. Every other value, for example 1, is
            // shown as a new contract.
            final boolean isEndorsement = orderType == 2;
            // Both VISIBLE and GONE are assigned on every bind so that recycled holders never keep
            // a previous order's layout.
            viewHolder.tvOrderTypeTip.setVisibility(globalConfig.isShowOrderTye() ? View.VISIBLE : View.GONE);
            viewHolder.tvOrderType.setVisibility(globalConfig.isShowOrderTye() ? View.VISIBLE : View.GONE);
            viewHolder.tvOrderType.setText(isEndorsement ? "保全" : "新契约");
            viewHolder.tvBqCodeTip.setVisibility(isEndorsement ? View.VISIBLE : View.GONE);
            viewHolder.tvBqCode.setVisibility(isEndorsement ? View.VISIBLE : View.GONE);
            // The empty string clears a self number left over from an earlier endorsement row.
            viewHolder.tvBqCode.setText(isEndorsement ? order.getSelfNo() : "");
            // Shown only when isShowBqItem is on and the order is an endorsement. A new-contract
            // order hides it even with the flag on.
            viewHolder.tvBqItemTip.setVisibility(globalConfig.isShowBqItem() && isEndorsement ? View.VISIBLE : View.GONE);
            viewHolder.tvBqItem.setVisibility(globalConfig.isShowBqItem() && isEndorsement ? View.VISIBLE : View.GONE);
            viewHolder.tvBqItem.setText("新增附加险");
            // orderType 2 pairs the policy-number label with getPolicyNo(). Other types pair the
            // order-number label with getOrderId().
            viewHolder.tvOrderIdTip.setText((isEndorsement ? orderBaseInformationConfig.getOrderPolicyNumber() : orderBaseInformationConfig.getOrderOrderNumber()).getItemName());
            viewHolder.tvOrderId.setText(isEndorsement ? order.getPolicyNo() : order.getOrderId());
        } else if (holder instanceof FootViewHolder) {
            // Footer holders are bound by the base class.
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case NORMAL:
                // NORMAL rows inflate the rejected-order layout without attaching it, since
                // RecyclerView adds the view itself.
                return new ItemViewHolder(inflater.inflate(R.layout.listitem_ai_order_rejected, parent, false));
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Non-static so the detail click can reach the enclosing adapter's orders and
     * itemOperationListener.
     */
    private final class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCustomerName;  //客户姓名
        private TextView tvProductName;   //产品名称
        private TextView tvOrderIdTip;    //保单号/订单号提示
        private TextView tvOrderId;       //保单号/订单号
        private TextView tvCreateTime;    //创建时间
        private TextView tvDetail;        //详情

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
            tvDetail = itemView.findViewById(R.id.tv_detail);

            tvOrderTypeTip = itemView.findViewById(R.id.tv_orderTypeTip);
            tvOrderType = itemView.findViewById(R.id.tv_orderType);
            tvBqCodeTip = itemView.findViewById(R.id.tv_bqCodeTip);
            tvBqCode = itemView.findViewById(R.id.tv_bqCode);
            tvBqItemTip = itemView.findViewById(R.id.tv_bqItemTip);
            tvBqItem = itemView.findViewById(R.id.tv_bqItem);
        }

        /**
         * Must run after initView, because tvDetail stays null until initView looks it up.
         */
        private void initListener(View itemView) {
            // Only the root view is disabled. setEnabled does not pass down to children, so
            // tvDetail still receives clicks.
            itemView.setEnabled(false);
            tvDetail.setOnClickListener(new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View view) {
                    AiOrderListRejectedAdapter adapter = getAdapter();
                    // The listener is checked at click time, so one set after the rows were bound
                    // still receives clicks.
                    if (adapter.itemOperationListener != null) {
                        // The position is read at click time rather than captured at bind, so it
                        // follows inserts and removals. It is -1 (RecyclerView.NO_POSITION) when
                        // the holder is not bound.
                        final int position = getBindingAdapterPosition();
                        // Drops -1 and any index of orders.size() or more before the listener is
                        // called.
                        if (position >= 0 && position < orders.size()) {
                            itemOperationListener.onDetailButtonClick(position);
                        }
                    }
                }
            });
        }

        private ItemViewHolder(View itemView) {
            super(itemView);
            initView();
            initListener(itemView);
        }

        /**
         * Returns the enclosing adapter through the qualified this.
         */
        final AiOrderListRejectedAdapter getAdapter() {
            return AiOrderListRejectedAdapter.this;
        }
    }
}
