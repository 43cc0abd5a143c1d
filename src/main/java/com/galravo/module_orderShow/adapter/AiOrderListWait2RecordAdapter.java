/*
 * Shows orders waiting to be recorded as list rows. Each row gets a record button, a detail link
 * and a long press, added on top of the footer and empty-state rows inherited from
 * BaseAiOrderListAdapter. getItemViewType picks one of two row layouts for each order,
 * onCreateViewHolder wraps either layout in the same ItemViewHolder, and onBindViewHolder fills
 * that holder from the order and the global config. Row taps are turned back into list positions
 * and passed to the itemOperationListener kept by the base adapter; taps are ignored while no
 * listener is set.
 */
package com.galravo.module_orderShow.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class AiOrderListWait2RecordAdapter extends BaseAiOrderListAdapter {

    public AiOrderListWait2RecordAdapter(Context context, List<Order> orders) {
        super(context, orders);
    }

    @Override
    public int getItemViewType(int position) {
        // Local view type for rows that use the disabled layout. It must equal the constant in
        // onCreateViewHolder and stay apart from NORMAL, LOADING and DONE (0, 1 and 2).
        final int DISABLE_AI_ITEM_VIEW = 3;

        int itemViewType = NORMAL;
        // The checks run in order. An empty list turns its single slot into the empty view.
        // Otherwise the last slot is the footer, because getItemCount is orders.size() + 1: with 3
        // orders, position 3 is LOADING and positions 0 to 2 are orders.
        if (orders.isEmpty()) {
            itemViewType = DONE;
        } else if (position + 1 == getItemCount()) {
            itemViewType = LOADING;
        } else if (MainApplication.getGlobalConfig().isSupportDisableWaitToUploadItem() && !orders.get(position).isOrderAvailable()) {
            itemViewType = DISABLE_AI_ITEM_VIEW;
        }

        return itemViewType;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows of both layouts are ItemViewHolder, so disabled rows are bound the same way. Footer
        // rows are handed to the base class, and empty-view rows get no binding.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            Order order = orders.get(position);

            int orderType = orders.get(position).getOrderType();
            // Order type 2 counts as preservation. That choice switches the id label, the id value
            // and whether the Bq fields appear.
            boolean isPreservation = orderType == 2;

            GlobalConfig globalConfig = MainApplication.getGlobalConfig();
            OrderBaseInformationConfig orderBaseInformationConfig = globalConfig.getOrderBaseInformationConfig();
            itemViewHolder.tvCustomerName.setText(order.getCustomerName());
            itemViewHolder.tvProductName.setText(order.getProductName());
            itemViewHolder.tvCreateTime.setText(order.getCreateTime());
            // The order type label and its value appear only when the global config enables them.
            itemViewHolder.tvOrderTypeTip.setVisibility(globalConfig.isShowOrderTye() ? View.VISIBLE : View.GONE);
            itemViewHolder.tvOrderType.setVisibility(globalConfig.isShowOrderTye() ? View.VISIBLE : View.GONE);
            itemViewHolder.tvOrderType.setText(isPreservation ? "保全" : "新契约");
            itemViewHolder.tvBqCodeTip.setVisibility(isPreservation ? View.VISIBLE : View.GONE);
            itemViewHolder.tvBqCode.setVisibility(isPreservation ? View.VISIBLE : View.GONE);
            itemViewHolder.tvBqCode.setText(isPreservation ? order.getSelfNo() : "");
            // The Bq item row needs both the config flag and a preservation order; its text is the
            // same fixed string for every row.
            itemViewHolder.tvBqItemTip.setVisibility(globalConfig.isShowBqItem() && isPreservation ? View.VISIBLE : View.GONE);
            itemViewHolder.tvBqItem.setVisibility(globalConfig.isShowBqItem() && isPreservation ? View.VISIBLE : View.GONE);
            itemViewHolder.tvBqItem.setText("新增附加险");
            // The id label comes from the config's policy-number item for preservation orders and
            // from its order-number item otherwise, matching the value set on the next line.
            itemViewHolder.tvOrderIdTip.setText((isPreservation ? orderBaseInformationConfig.getOrderPolicyNumber() : orderBaseInformationConfig.getOrderOrderNumber()).getItemName());
            itemViewHolder.tvOrderId.setText(isPreservation ? order.getPolicyNo() : order.getOrderId());
        } else if (holder instanceof FootViewHolder) {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final int DISABLE_AI_ITEM_VIEW = 3;

        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            // Both row layouts go into the same ItemViewHolder, so each layout must contain every
            // id that initView looks up. initListener calls setOnClickListener on ivRecord and
            // tvDetail directly, so a layout without them fails when the holder is built.
            case NORMAL:
                View itemView = inflater.inflate(R.layout.listitem_ai_order_wait2record_enable, parent, false);
                viewHolder = new ItemViewHolder(itemView);
                break;
            case DISABLE_AI_ITEM_VIEW:
                View disableItemView = inflater.inflate(R.layout.listitem_ai_order_wait2record_disable, parent, false);
                viewHolder = new ItemViewHolder(disableItemView);
                break;
            // LOADING and DONE are left to the base class, which builds the footer and empty
            // views.
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return viewHolder;
    }

    /**
     * Holds one row's views and attaches its listeners once, at creation. The listeners read the
     * position at tap time because the holder is reused for other orders.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCustomerName;
        private TextView tvProductName;
        private TextView tvOrderIdTip;
        private TextView tvOrderId;
        private TextView tvCreateTime;
        private ImageView ivRecord;
        private TextView tvDetail;
        private TextView tvOrderTypeTip;
        private TextView tvOrderType;
        private TextView tvBqCodeTip;
        private TextView tvBqCode;
        private TextView tvBqItemTip;
        private TextView tvBqItem;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            initView();
            initListener(itemView);
        }

        private void initListener(@NonNull View itemView) {
            itemView.setOnLongClickListener(v -> {
                if (itemOperationListener != null) {
                    // getBindingAdapterPosition can return NO_POSITION (-1) while an update is
                    // pending, and the footer slot equals orders.size(). The bounds check drops
                    // both cases.
                    int itemPosition = getBindingAdapterPosition();
                    if (itemPosition >= 0 && itemPosition < orders.size()) {
                        itemOperationListener.onLongClick(itemPosition);
                    }
                }
                // Returning true consumes the long press, even when no listener is set.
                return true;
            });

            ivRecord.setOnClickListener(new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View view) {
                    if (itemOperationListener != null) {
                        int itemPosition = getBindingAdapterPosition();
                        if (itemPosition >= 0 && itemPosition < orders.size()) {
                            // The flag passed on is true when the order is available or when the
                            // disable-item feature is off. With the feature off, every row reports
                            // true.
                            boolean isPreservation = orders.get(itemPosition).isOrderAvailable() || !MainApplication.getGlobalConfig().isSupportDisableWaitToUploadItem();
                            itemOperationListener.onRecordButtonClick(itemPosition, isPreservation);
                        }
                    }
                }
            });

            tvDetail.setOnClickListener(new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View view) {
                    if (itemOperationListener != null) {
                        int itemPosition = getBindingAdapterPosition();
                        if (itemPosition >= 0 && itemPosition < orders.size()) {
                            itemOperationListener.onDetailButtonClick(itemPosition);
                        }
                    }
                }
            });
        }

        private void initView() {
            tvCustomerName = itemView.findViewById(R.id.tv_customerName);
            tvProductName = itemView.findViewById(R.id.tv_productName);
            tvOrderIdTip = itemView.findViewById(R.id.tv_orderIdTip);
            tvOrderId = itemView.findViewById(R.id.tv_orderId);
            tvCreateTime = itemView.findViewById(R.id.tv_createTime);
            ivRecord = itemView.findViewById(R.id.iv_record);
            tvDetail = itemView.findViewById(R.id.tv_detail);
            tvOrderTypeTip = itemView.findViewById(R.id.tv_orderTypeTip);
            tvOrderType = itemView.findViewById(R.id.tv_orderType);
            tvBqCodeTip = itemView.findViewById(R.id.tv_bqCodeTip);
            tvBqCode = itemView.findViewById(R.id.tv_bqCode);
            tvBqItemTip = itemView.findViewById(R.id.tv_bqItemTip);
            tvBqItem = itemView.findViewById(R.id.tv_bqItem);
        }
    }
}
