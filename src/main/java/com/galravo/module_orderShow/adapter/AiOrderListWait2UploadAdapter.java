/*
 * Shows orders that already have a recorded video and are waiting to upload. Each row has a
 * checkbox for picking up to five orders, play and re-record actions, and the latest video's start
 * time and length. Checked orders live in selectedOrderList: binding reads it to set each
 * checkbox, and the checkbox listener, clearSelectedOrder and both removeSelectedOrder overloads
 * change it. The removal methods edit the list passed to the constructor in place, so the caller's
 * list changes too, and each ends with notifyDataSetChanged so visible rows rebind. Footer and
 * empty-state rows come from BaseAiOrderListAdapter.
 */
package com.galravo.module_orderShow.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StDateUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.GlobalConfig;
import com.galravo.constants.bean.OrderBaseInformationConfig;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.entity.Video;
import com.galravo.module_launcher.app.MainApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AiOrderListWait2UploadAdapter extends BaseAiOrderListAdapter {

    /**
     * Chosen orders, kept in the order they were picked. Membership checks use List.contains and
     * remove, so they follow Order's equals.
     */
    private final List<Order> selectedOrderList = new ArrayList<>();

    public AiOrderListWait2UploadAdapter(Context context, List<Order> orders) {
        super(context, orders);
    }

    @Override
    public void clearSelectedOrder() {
        // Rebinding every row resets each checkbox from the now empty list.
        selectedOrderList.clear();
        notifyDataSetChanged();
    }

    @Override
    public List<Order> getSelectedOrderList() {
        // Returns the live list, not a copy. Later selection changes show through to the caller,
        // and edits the caller makes change the adapter's selection.
        return selectedOrderList;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            Order order = orders.get(position);

            int orderType = orders.get(position).getOrderType();
            boolean isPreservation = orderType == 2;

            GlobalConfig globalConfig = MainApplication.getGlobalConfig();
            OrderBaseInformationConfig orderBaseInformationConfig = globalConfig.getOrderBaseInformationConfig();
            itemViewHolder.tvCustomerName.setText(order.getCustomerName());
            itemViewHolder.tvProductName.setText(order.getProductName());
            itemViewHolder.tvCreateTime.setText(order.getCreateTime());
            itemViewHolder.tvOrderTypeTip.setVisibility(globalConfig.isShowOrderTye() ? View.VISIBLE : View.GONE);
            itemViewHolder.tvOrderType.setVisibility(globalConfig.isShowOrderTye() ? View.VISIBLE : View.GONE);
            itemViewHolder.tvOrderType.setText(isPreservation ? "保全" : "新契约");
            itemViewHolder.tvOrderIdTip.setText((isPreservation ? orderBaseInformationConfig.getOrderPolicyNumber() : orderBaseInformationConfig.getOrderOrderNumber()).getItemName());
            itemViewHolder.tvOrderId.setText(isPreservation ? order.getPolicyNo() : order.getOrderId());
            itemViewHolder.tvBqCodeTip.setVisibility(isPreservation ? View.VISIBLE : View.GONE);
            itemViewHolder.tvBqCode.setVisibility(isPreservation ? View.VISIBLE : View.GONE);
            itemViewHolder.tvBqCode.setText(isPreservation ? order.getSelfNo() : "");
            itemViewHolder.tvBqItemTip.setVisibility(globalConfig.isShowBqItem() && isPreservation ? View.VISIBLE : View.GONE);
            itemViewHolder.tvBqItem.setVisibility(globalConfig.isShowBqItem() && isPreservation ? View.VISIBLE : View.GONE);
            itemViewHolder.tvBqItem.setText("新增附加险");

            // When this changes the box's state it fires the checkbox listener. That listener
            // finds the selection list already in agreement, leaves it unchanged and only notifies
            // itemOperationListener.
            itemViewHolder.cbOrder.setChecked(selectedOrderList.contains(order));
            // getLatestVideo is used without a check, so each order in this list must carry a
            // video. Its begin time is formatted by StDateUtil with a null second argument.
            Video latestVideo = orders.get(position).getLatestVideo();
            itemViewHolder.tvVideoRecordTime.setText(StDateUtil.formatTime(latestVideo.getVideoBeginTime(), null));
            // The duration is split into whole minutes and remaining seconds, each padded to at
            // least two digits. For example, 125 gives 02 and 05, shown as 02:05. 3725 gives
            // 62:05, because minutes never roll into hours.
            String min = new DecimalFormat("00").format(latestVideo.getVideoDuration() / 60L);
            String sec = new DecimalFormat("00").format(latestVideo.getVideoDuration() % 60L);
            itemViewHolder.tvVideoDuration.setText(min + ":" + sec);
        } else if (holder instanceof FootViewHolder) {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            // Only order rows use this layout; LOADING and DONE go to the base class.
            case NORMAL:
                View itemView = inflater.inflate(R.layout.listitem_ai_order_wait2upload, parent, false);
                viewHolder = new ItemViewHolder(itemView);
                break;
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return viewHolder;
    }

    @Override
    public void removeSelectedOrder(Order order) {
        // Removes the order from both lists by equals, dropping only the first match in each.
        orders.remove(order);
        selectedOrderList.remove(order);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void removeSelectedOrder(long orderRecordId) {
        List<Order> tempOrders = new ArrayList<>();
        List<Order> tempSelectedOrders = new ArrayList<>();
        for (Order order : orders) {
            if (order.getOrderRecordId() != orderRecordId) {
                tempOrders.add(order);
            }
        }
        for (Order order : selectedOrderList) {
            if (order.getOrderRecordId() != orderRecordId) {
                tempSelectedOrders.add(order);
            }
        }
        orders.clear();
        orders.addAll(tempOrders);
        selectedOrderList.clear();
        selectedOrderList.addAll(tempSelectedOrders);

        notifyDataSetChanged();
    }

    /**
     * Holds one upload row's views. Listeners are attached once and look up the order by position
     * at event time, because the holder is reused.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCustomerName;
        private TextView tvProductName;
        private TextView tvOrderIdTip;
        private TextView tvOrderId;
        private TextView tvCreateTime;
        private TextView tvPlay;
        private TextView tvReRecord;
        private CheckBox cbOrder;
        private TextView tvVideoRecordTime;
        private TextView tvVideoDuration;
        private TextView tvOrderTypeTip;
        private TextView tvOrderType;
        private TextView tvBqCodeTip;
        private TextView tvBqCode;
        private TextView tvBqItemTip;
        private TextView tvBqItem;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            initView();
            initListener();
        }

        private void initListener() {
            itemView.setOnLongClickListener(v -> {
                if (itemOperationListener != null) {
                    int itemPosition = getBindingAdapterPosition();
                    // A position of -1 while an update is pending, or the footer's position, is
                    // skipped.
                    if (itemPosition >= 0 && itemPosition < orders.size()) {
                        itemOperationListener.onLongClick(itemPosition);
                    }
                }
                return true;
            });

            tvPlay.setOnClickListener(new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View view) {
                    if (itemOperationListener != null) {
                        int itemPosition = getBindingAdapterPosition();
                        if (itemPosition >= 0 && itemPosition < orders.size()) {
                            itemOperationListener.onPlaybackButtonClick(itemPosition);
                        }
                    }
                }
            });

            tvReRecord.setOnClickListener(new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View view) {
                    if (itemOperationListener != null) {
                        int itemPosition = getBindingAdapterPosition();
                        if (itemPosition >= 0 && itemPosition < orders.size()) {
                            // Re-record always passes true as the isPreservation argument, whereas
                            // the record adapter derives that flag from the order.
                            itemOperationListener.onRecordButtonClick(itemPosition, true);
                        }
                    }
                }
            });

            // Keeps selectedOrderList in step with the box. Checking an unselected order adds it
            // unless five are already chosen, and unchecking a selected one removes it; any other
            // combination changes nothing in the list.
            cbOrder.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                int itemPosition = getBindingAdapterPosition();
                if (itemPosition < 0 || itemPosition >= orders.size()) {
                    return;
                }
                Order order = orders.get(itemPosition);
                if (!selectedOrderList.contains(order) && isChecked) {
                    // At the cap of five the box is unchecked again. That call re-enters this
                    // listener with isChecked false for an order not in the list, so the list
                    // stays the same and itemOperationListener is notified twice.
                    if (selectedOrderList.size() >= 5) {
                        StToastUtil.showShort(buttonView.getContext(), "单次最多上传5个视频");
                        cbOrder.setChecked(false);
                    } else {
                        selectedOrderList.add(order);
                    }
                } else if (selectedOrderList.contains(order) && !isChecked) {
                    selectedOrderList.remove(order);
                }

                // Runs on every change event, including refused selections and events that leave
                // the list unchanged.
                itemOperationListener.onItemSelectedStatusChanged();
            });
        }

        private void initView() {
            tvCustomerName = itemView.findViewById(R.id.tv_customerName);
            tvProductName = itemView.findViewById(R.id.tv_productName);
            tvOrderIdTip = itemView.findViewById(R.id.tv_orderIdTip);
            tvOrderId = itemView.findViewById(R.id.tv_orderId);
            tvCreateTime = itemView.findViewById(R.id.tv_createTime);
            tvPlay = itemView.findViewById(R.id.tv_play);
            tvReRecord = itemView.findViewById(R.id.tv_reRecord);
            cbOrder = itemView.findViewById(R.id.cb_order);
            tvVideoRecordTime = itemView.findViewById(R.id.tv_videoRecordTime);
            tvVideoDuration = itemView.findViewById(R.id.tv_videoDuration);
            tvOrderType = itemView.findViewById(R.id.tv_orderType);
            tvOrderTypeTip = itemView.findViewById(R.id.tv_orderTypeTip);
            tvBqCodeTip = itemView.findViewById(R.id.tv_bqCodeTip);
            tvBqCode = itemView.findViewById(R.id.tv_bqCode);
            tvBqItemTip = itemView.findViewById(R.id.tv_bqItemTip);
            tvBqItem = itemView.findViewById(R.id.tv_bqItem);
        }
    }
}
