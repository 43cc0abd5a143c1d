/*
 * Base screen for a paged order list with pull-to-refresh and load-more on scroll. onResume
 * queries the list counts and then reloads page 1 whatever the outcome; a swipe refresh also
 * reloads page 1. Scrolling to the last item while fewer than totalCount orders are held loads
 * mCurPage + 1. loadOrders lets one request run at a time through the loading flag, merges results
 * through applyPageResult, and sets the adapter's load-more state. orderAdapter is never assigned
 * here, yet every result calls it, so a subclass must set it.
 */
package com.galravo.module_orderShow.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galravo.app.R;
import com.galravo.base.util.StDateUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.entity.EventInfo;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.helper.EventLogReportHelper;
import com.galravo.module_orderShow.adapter.BaseAiOrderListAdapter;
import com.galravo.module_orderShow.constant.AiOrderStatus;
import com.galravo.module_orderShow.helper.AiOrderListCountQueryHelper;
import com.galravo.module_orderShow.helper.AiOrderListQueryHelper;
import com.galravo.module_orderShow.listener.IAiOrderListCountQueryListener;
import com.galravo.module_orderShow.listener.IAiOrderListQueryListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class BaseAiOrderListActivity extends StBaseActivity {

    /**
     * 下拉刷新
     */
    protected SwipeRefreshLayout refreshLayout;
    protected  RecyclerView recyclerView;
    /**
     * Set before a request and cleared by its success, failure or timeout; while it is true,
     * loadOrders returns at once.
     */
    protected volatile boolean loading;
    /**
     * Changes only on success, so a failed page N is requested as N again on the next scroll.
     */
    private int mCurPage = 1;
    protected BaseAiOrderListAdapter orderAdapter;
    protected List<Order> orders = new ArrayList<>();
    /**
     * The server's total, compared with orders.size() here and in the scroll listener to decide
     * whether more pages remain.
     */
    private int totalCount;

    protected void loadOrders(AiOrderStatus status, int pageNo) {
        if (loading) {
            return;
        }
        loading = true;
        AiOrderListQueryHelper.config(this).addListener(new IAiOrderListQueryListener() {
            @Override
            public void onStart() {
                // If the swipe spinner is already showing, no extra loading dialog is opened.
                if (!refreshLayout.isRefreshing()) {
                    showLoadingDialog(getString(R.string.msg_loading));
                }
            }

            @Override
            public void onSuccess(int totalCount, List<Order> orders) {
                closeLoadingDialog();
                refreshLayout.setRefreshing(false);
                // Inside this callback, orders and totalCount are the page's parameters, which
                // shadow the fields of the same names.
                applyPageResult(pageNo, orders, totalCount);
                loading = false;
                mCurPage = pageNo;
                // Only rejected and completed lists report audit-result events.
                if (status == AiOrderStatus.REJECTED || status == AiOrderStatus.COMPLETED) {
                    reportOrderAuditResultQueryEvent(orders);
                }
            }

            @Override
            public void onFailure(long code, String message) {
                closeLoadingDialog();
                refreshLayout.setRefreshing(false);
                StToastUtil.showShort(BaseAiOrderListActivity.this, message);
                // A later page was set to LOADING by the scroll listener, so failure moves it back
                // to NORMAL and allows another try.
                if (pageNo > 1) {
                    orderAdapter.changeLoadMoreStatus(BaseAiOrderListAdapter.NORMAL);
                }
                loading = false;
            }

            @Override
            public void onLoginTimeout() {
                closeLoadingDialog();
                refreshLayout.setRefreshing(false);
                showLoginTimeoutDialog();
                if (pageNo > 1) {
                    orderAdapter.changeLoadMoreStatus(BaseAiOrderListAdapter.NORMAL);
                }
                loading = false;
            }
        }).queryAiOrderList(status.getValue(), pageNo);
    }

    protected void reloadFirstPage() {
        getListData(1);
    }

    protected void applyPageResult(int pageNo, Collection<Order> list, int totalCount) {
        // Page 1 replaces the list and clears any selection, while later pages append.
        if (pageNo == 1) {
            orderAdapter.clearSelectedOrder();
            orders.clear();
        }
        orders.addAll(list);
        this.totalCount = totalCount;
        // For example, with totalCount 25, having 20 orders loaded sets NORMAL and having 25
        // sets DONE. An empty result with totalCount 0 also sets DONE.
        if (orders.size() >= totalCount) {
            orderAdapter.changeLoadMoreStatus(BaseAiOrderListAdapter.DONE);
        } else {
            orderAdapter.changeLoadMoreStatus(BaseAiOrderListAdapter.NORMAL);
        }
    }

    /**
     * 滚动监听器
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        /**
         * 最后以显示条目位置
         */
        private int lastVisibleItem;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Nothing is requested once every order is held.
            if (orders.size() >= totalCount) {
                return;
            }
            // 到达底部, 需要加载下一页
            if (lastVisibleItem + 1 == orderAdapter.getItemCount()) {
                // For example, with 20 items and the last visible position 19, 19 + 1 == 20, so
                // the next page is requested.
                orderAdapter.changeLoadMoreStatus(BaseAiOrderListAdapter.LOADING);
                loadNextPage();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast relies on the LinearLayoutManager set in initDataAfterViews.
            lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }

    };

    private void queryOrderListCount() {
        // The count values are not used; success, failure and timeout all reload page 1.
        AiOrderListCountQueryHelper.config(this)
                .addListener(new IAiOrderListCountQueryListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }

                    @Override
                    public void onSuccess(int totalCount, int needPlaceCount, int waitModifiedCount, int auditIngCount, int auditedCount, int rejectedCount) {
                        reloadFirstPage();
                    }

                    @Override
                    public void onFailure(long code, String message) {
                        reloadFirstPage();
                    }

                    @Override
                    public void onLoginTimeout() {
                        reloadFirstPage();
                    }
                }).queryAiOrderListCount();
    }

    private void loadNextPage() {
        // Continues from the last page that loaded successfully.
        getListData(mCurPage + 1);
    }

    /**
     * 重查列表数据
     *
     * @param pageNo 页码
     */
    public void getListData(int pageNo) {
        // The base lists DEFAULT status orders; being public and non-final, a subclass can choose
        // another status.
        loadOrders(AiOrderStatus.DEFAULT, pageNo);
    }

    /**
     * 上报订单审核结果查询事件
     *
     * @param list 订单列表
     */
    private void reportOrderAuditResultQueryEvent(List<Order> list) {
        // One event per order: type 107, a new UUID as id, the current time as both time and
        // content, and the order record id as trace id. An empty page sends an empty list.
        List<EventInfo> eventInfoList = new ArrayList<>();
        for (Order order : list) {
            eventInfoList.add(new EventInfo()
                    .setEventTime(StDateUtil.getCurrentTime())
                    .setEventType(107)
                    .setEventId(UUID.randomUUID().toString())
                    .setEventContent(StDateUtil.getCurrentTime())
                    .setTraceId(String.valueOf(order.getOrderRecordId()))
            );
        }
        EventLogReportHelper.config(this).reportEventLog(eventInfoList);
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
    }

    @Override
    protected void initViews() {
        findTitleViews();
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        refreshLayout.setColorSchemeResources(R.color.main_theme_color);
        refreshLayout.setProgressViewEndTarget(false, 150);
    }

    @Override
    protected void initDataAfterViews() {
        // Pulling down reloads page 1.
        refreshLayout.setOnRefreshListener(this::reloadFirstPage);
        recyclerView.addOnScrollListener(mOnScrollListener);
        // onScrolled casts the layout manager to LinearLayoutManager, so this must stay a
        // LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume queries the counts again, which leads to a page 1 reload, so the list is
        // refreshed after returning from another screen.
        queryOrderListCount();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_order_list;
    }
}
