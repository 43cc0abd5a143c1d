/*
 * Base RecyclerView adapter for the AI order lists. It reserves one slot after the orders for a
 * load-more footer or, when there are no orders, an empty view. The constants NORMAL, LOADING and
 * DONE serve both as view types and as footer states: getItemViewType uses them to pick a row
 * kind, while changeLoadMoreStatus stores one that onBindViewHolder reads to set the footer's
 * progress bar and text. Selection methods are empty defaults for subclasses, and
 * ItemOperationListener carries row actions back to the screen.
 */
package com.galravo.module_orderShow.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.module_base.entity.Order;

import java.util.ArrayList;
import java.util.List;

public class BaseAiOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values 0 to 2, shared by view types and footer states; a subclass adding a view type must
     * pick another value, such as 3.
     */
    public static final int NORMAL = 0;
    public static final int LOADING = 1;
    public static final int DONE = 2;

    private final Context mContext;

    protected LayoutInflater inflater;
    protected List<Order> orders;

    /**
     * Starts at 0, which is NORMAL, so the footer shows the pull-up prompt until a status is set.
     */
    private int loadMoreStatus;

    protected ItemOperationListener itemOperationListener;

    protected BaseAiOrderListAdapter(Context context, List<Order> orders) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        // Keeps the caller's list itself rather than a copy, so removals made through the adapter
        // change that list. A null argument becomes a new empty list.
        this.orders = orders != null ? orders : new ArrayList<>();
    }

    public void changeLoadMoreStatus(int status) {
        this.loadMoreStatus = status;
        // Rebinds every row so the footer picks up the new state.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, or the empty view when orders is empty. With no orders the
        // count is 1.
        return orders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = NORMAL;
        if (orders.isEmpty()) {
            itemViewType = DONE;
        } else if (position + 1 == getItemCount()) {
            itemViewType = LOADING;
        }

        return itemViewType;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            // A status other than the three constants leaves the footer as it was last bound.
            switch (loadMoreStatus) {
                case NORMAL:
                    FootViewHolder footViewHolder = (FootViewHolder) holder;
                    footViewHolder.progressbar.setVisibility(View.GONE);
                    footViewHolder.tvFooter.setText("上拉加载更多");
                    break;
                case LOADING:
                    footViewHolder = (FootViewHolder) holder;
                    footViewHolder.progressbar.setVisibility(View.VISIBLE);
                    footViewHolder.tvFooter.setText("正在加载...");
                    break;
                case DONE:
                    footViewHolder = (FootViewHolder) holder;
                    footViewHolder.progressbar.setVisibility(View.GONE);
                    footViewHolder.tvFooter.setText("~已经到底了哦~");
                    break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // NORMAL is not handled here, so a subclass must create order rows itself before passing
        // other types up.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case LOADING:
                View loadMoreView = inflater.inflate(R.layout.listitem_order_footer, parent, false);
                viewHolder = new FootViewHolder(loadMoreView);
                break;
            case DONE:
                View emptyView = inflater.inflate(R.layout.listitem_ai_order_empty, parent, false);
                viewHolder = new EmptyViewHolder(emptyView);
                break;
        }

        return viewHolder;
    }

    /**
     * Takes an index into orders, which matches the adapter position because order rows start at
     * position 0.
     */
    public void remove(int index) {
        orders.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * This method and the next three do nothing here, and getSelectedOrderList returns null;
     * AiOrderListWait2UploadAdapter overrides all four.
     */
    public void removeSelectedOrder(long orderRecordId) {
    }

    public void removeSelectedOrder(Order order) {
    }

    public List<Order> getSelectedOrderList() {
        return null;
    }

    public void clearSelectedOrder() {
    }

    public void setItemOperationListener(ItemOperationListener itemOperationListener) {
        this.itemOperationListener = itemOperationListener;
    }

    /**
     * 无数据界面
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 获取更多界面
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {

        public TextView tvFooter;
        public ProgressBar progressbar;

        public FootViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(@NonNull View view) {
            tvFooter = view.findViewById(R.id.tv_footer);
            progressbar = view.findViewById(R.id.progressbar);
        }
    }

    /**
     * Every callback has an empty body, so a screen overrides only the ones its list raises.
     */
    public abstract static class ItemOperationListener {
        public void onDetailButtonClick(int position) {
        }

        public void onItemSelectedStatusChanged() {
        }

        public void onRecordButtonClick(int position, boolean isPreservation) {
        }

        public void onPlaybackButtonClick(int position) {
        }

        public void onLongClick(int position) {
        }
    }

}
