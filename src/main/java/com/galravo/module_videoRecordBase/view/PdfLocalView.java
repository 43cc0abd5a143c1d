/*
 * Shows a local PDF as a vertical page list with a page counter and "already read" controls run by
 * AlreadyReadManager. loadPdf clears the previous state and builds a PdfLocalAdapter. The adapter
 * is attached only once the list width is known, and that width is clamped before being passed to
 * it. 500 ms after attaching, a task starts the scroll-report timer and signals load ready. The
 * read prompt appears once both the view timer has completed and the list has reached the bottom,
 * whichever happens last. Scroll position is sent out as a counter with a ratio, and onScroll
 * applies values of the same form, ignoring any counter older than the current one.
 */
package com.galravo.module_videoRecordBase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.app.databinding.LayoutPdfLocalBinding;
import com.galravo.base.helper.StTimerHelper;
import com.galravo.base.log.CLog;
import com.galravo.module_base.util.AlreadyReadManager;
import com.galravo.module_videoRecordBase.listener.IPdfLocalCallBack;
import com.galravo.module_videoRecordBase.listener.IPdfLocalListener;

import java.util.Locale;

public class PdfLocalView extends ConstraintLayout {
    /**
     * Bounds for the render width. A 1080 px list width becomes 960, and a 480 px one becomes 640.
     */
    public static final int MIN_WIDTH = 640;
    private static final int MAX_WIDTH = 960;
    private StTimerHelper timerHelper;
    private LayoutPdfLocalBinding binding;
    /**
     * Together with isScrollToBottom, decides when the read prompt is shown.
     */
    private boolean timerEnd = false;
    private boolean isScrollToBottom = false;
    private AlreadyReadManager manager;
    private boolean needScrollCallback = false;
    private boolean canScroll = false;
    private IPdfLocalCallBack callBack;
    private PdfLocalAdapter adapter;
    /**
     * Stays 0 until the list first reports its width. While it is 0, loadPdf leaves the adapter
     * unattached.
     */
    private int width;
    /**
     * Ordering counter shared by local scroll reports and onScroll. It rises with each report, and
     * onScroll adopts any counter at least as large.
     */
    private int currentScrollTime = 0;
    private StTimerHelper scrollTimerHelper;
    /**
     * Last offset reported or targeted. The timer sends a report only when the offset differs from
     * it.
     */
    private int lastScroll = 0;
    /**
     * Posted 500 ms after each adapter attach, and removed again in destroy.
     */
    private final Runnable loadReadyTask = () -> {
        tryStartScrollTimer();
        if (callBack != null) {
            callBack.onLoadReady();
        }
    };

    public PdfLocalView(@NonNull Context context) {
        this(context, null);
    }
    
    public PdfLocalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PdfLocalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PdfLocalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void addListener() {
        binding.recyclerView.setLayoutManager(new PdfLocalLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setPdfListener(new IPdfLocalListener() {
            @Override
            public void onWidthSizeChanged(int recyclerWidth) {
                width = MathUtils.clamp(recyclerWidth, MIN_WIDTH, MAX_WIDTH);
                // Before any loadPdf only the width is stored. loadPdf attaches the adapter with
                // it later.
                if (adapter != null) {
                    setWidthAdapter();
                }
            }
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateCurrentPage();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateCurrentPage();
                int currentScroll = getCurrentScroll();
                int maxScroll = getFullScroll();
                // When the content is shorter than the viewport, the full scroll is 0 or less, so
                // any scroll event counts as the bottom.
                if (currentScroll >= maxScroll) {
                    if (callBack != null) {
                        // Fires on every scroll event at the bottom, before the once-only guard
                        // below.
                        callBack.onScrollToBottom();
                    }
                    if (isScrollToBottom) {
                        return;
                    }
                    isScrollToBottom = true;
                    // If the timer has not finished yet, onCompletion shows the prompt instead.
                    if (timerEnd) {
                        showAlreadyRead();
                    }
                }
            }
        });
        timerHelper = StTimerHelper.config(getContext())
                .addListener(new StTimerHelper.IStTimerListener() {
                    @Override
                    public void onStart() {
                        CLog.e("Pdf弹屏开始计时");
                    }

                    @Override
                    public void onProgress(int currentTime) {

                    }

                    @Override
                    public void onCompletion() {
                        CLog.e("Pdf弹屏计时结束");
                        timerEnd = true;
                        if (isScrollToBottom) {
                            showAlreadyRead();
                        }
                    }
                }).setMaxTime(5);
    }

    private int findIndex() {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) binding.recyclerView.getLayoutManager());
        if (layoutManager != null) {
            // Returns NO_POSITION (-1) when nothing is laid out, so getCurrentPage gives 0.
            return layoutManager.findFirstVisibleItemPosition();
        }
        return 0;
    }

    private int getCurrentScroll() {
        if (binding != null) {
            return binding.recyclerView.computeVerticalScrollOffset();
        }
        return 0;
    }

    private int getFullScroll() {
        if (binding != null) {
            int extent = binding.recyclerView.computeVerticalScrollExtent();
            int maxScroll = binding.recyclerView.computeVerticalScrollRange();
            // Largest reachable offset. A range of 5000 with an extent of 1000 gives 4000.
            return maxScroll - extent;
        }
        return 1;
    }

    private void initScrollTimer(Context context) {
        scrollTimerHelper = StTimerHelper.config(context)
                .addListener(new StTimerHelper.IStTimerListener() {
                    @Override
                    public void onStart() {
                        CLog.e("滑动监听开始");
                    }

                    @Override
                    public void onProgress(int currentTime) {
                        if (!needScrollCallback) return;
                        if (binding == null) return;
                        // The tick at time 0 is skipped, so the first report comes one unit after
                        // start.
                        if (currentTime == 0) return;
                        int currentScroll = getCurrentScroll();
                        if (lastScroll != currentScroll) {
                            lastScroll = currentScroll;
                            float maxScroll = getFullScroll();
                            // Float division gives the fraction scrolled. An offset of 2000 out of
                            // 4000 gives 0.5.
                            float ratio = currentScroll / maxScroll;
                            if (callBack != null) {
                                // The counter grows only when a report is sent, so the receiver
                                // can order reports.
                                currentScrollTime++;
                                callBack.onPdfScroll(currentScrollTime, ratio);
                            }
                        }
                    }

                    @Override
                    public void onCompletion() {

                    }
                })
                .setUnit(500);
        // Effectively unlimited, so the timer keeps ticking every 500 until cancel is called.
        scrollTimerHelper.setMaxTime(Integer.MAX_VALUE);
    }

    private void initView() {
        binding = LayoutPdfLocalBinding.inflate(LayoutInflater.from(getContext()), this, true);
        manager = new AlreadyReadManager(binding.getRoot().findViewById(R.id.tv_read_note), binding.getRoot().findViewById(R.id.btn_read));
        addListener();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without scroll permission, every touch is taken here, so the list and other children get
        // no touch events.
        if (!canScroll) return true;
        return super.onInterceptTouchEvent(ev);
    }

    private void remoteRead() {
        if (callBack != null) {
            callBack.onRemoteAfterRead();
        }
    }


    private void setPageNum() {
        if (binding == null) {
            return;
        }
        binding.currentPage.setText(String.format(Locale.getDefault(), "%d/%d", getCurrentPage(), getTotalPage()));
    }

    /**
     * Runs on each load and on each width change. Each call restarts the view timer when scrolling
     * is allowed, reattaches the adapter and posts the ready task again.
     */
    private void setWidthAdapter() {
        if (canScroll) {
            timerHelper.start();
        }
        adapter.setWidth(width);
        binding.recyclerView.setAdapter(adapter); //将重新创建的adapter赋值到pdf视图
        binding.recyclerView.postDelayed(loadReadyTask, 500);
    }

    private void tryStartScrollTimer() {
        if (!canScroll) return;
        if (!needScrollCallback) return;
        if (scrollTimerHelper == null) {
            initScrollTimer(getContext());
        } else {
            // A timer that is already running is cancelled before the restart, so only one run
            // exists at a time.
            scrollTimerHelper.cancel();
        }
        scrollTimerHelper.start();
    }

    private void updateCurrentPage() {
        if (callBack != null) {
            callBack.onPageChange(getCurrentPage());
        }
        setPageNum();
    }

    public void afterTransferController() {
        if (isScrollToBottom) {
            remoteRead();
        } else {
            // The counter 1073741823 outranks any local count, and a ratio of 1.01 aims slightly
            // past the end, so the list scrolls to the bottom. From then on, onScroll ignores
            // smaller counters until destroy resets it.
            onScroll(Integer.MAX_VALUE >> 1, 1.01F);
            // The delay lets the smooth scroll start before remote read is reported.
            postDelayed(this::remoteRead, 300);
        }
    }

    /**
     * Called by loadPdf and on detach. width is kept, so a later load attaches the adapter right
     * away.
     */
    public void destroy() {
        timerEnd = false;
        isScrollToBottom = false;
        currentScrollTime = 0;
        lastScroll = 0;
        if (timerHelper != null) {
            timerHelper.cancel();
        }
        if (scrollTimerHelper != null) {
            scrollTimerHelper.cancel();
        }
        if (binding != null) {
            binding.recyclerView.removeCallbacks(loadReadyTask);
            // The adapter is detached before its document is freed below, so the list stops
            // binding pages from a closed document.
            binding.recyclerView.setAdapter(null);
        }
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
    }

    public int getCurrentPage() {
        return findIndex() + 1;
    }

    public int getTotalPage() {
        if (adapter != null) {
            return adapter.getItemCount();
        } else {
            return 0;
        }
    }

    public void loadPdf(String path) {
        loadPdf(path, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    public void onScroll(int currentCallback, float ratio) {
        // A counter equal to the current one is still applied. Only older ones are dropped.
        if (this.currentScrollTime > currentCallback) {
            return;
        }
        float fs = Math.max(Math.min(1.01f, ratio), 0);
        this.currentScrollTime = currentCallback;
        int full = getFullScroll();
        // Example: with a full scroll of 4000 and a ratio of 0.5, the target is 2000. From offset
        // 1500, the list scrolls by 500.
        int target = (int) (full * fs);
        if (this.lastScroll != target) {
            // Once the smooth scroll lands on the target, the scroll timer sees no change and does
            // not report the move back.
            this.lastScroll = target;
            int currentScroll = getCurrentScroll();
            if (binding != null) {
                binding.recyclerView.smoothScrollBy(0, target - currentScroll);
            }
        }
    }

    public void setCallBack(IPdfLocalCallBack callBack) {
        // Only stores the callback. An adapter already built keeps the callback it was given in
        // loadPdf until the next load.
        this.callBack = callBack;
    }

    public void setNeedScrollCallback(boolean needScrollCallback) {
        this.needScrollCallback = needScrollCallback;
    }

    public void setOnReadClickListener(AlreadyReadManager.OnReadClickListener listener) {
        if (manager != null) {
            manager.setOnReadClickListener(listener);
        }
    }

    public void setReadBtnText(String text) {
        if (manager != null) {
            manager.setReadBtnText(text);
        }
    }

    public void showAlreadyRead() {
        if (manager == null) return;
        manager.resetIsReadyButton();
        manager.changeShowStatus(View.VISIBLE);
    }

    public void showCurrentPage(boolean show) {
        if (binding != null) {
            binding.currentPage.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void loadPdf(String path, boolean canScroll) {
        // Set before destroy and setWidthAdapter, because setWidthAdapter checks it to start the
        // view timer.
        this.canScroll = canScroll;
        destroy();
        adapter = new PdfLocalAdapter(path);
        // A document that failed to open reports its error here, since the adapter kept it until a
        // callback arrived.
        adapter.setCallBack(callBack);
        if (width != 0) {
            setWidthAdapter();
        }
        if (manager != null) {
            manager.resetIsReadyButton();
            manager.changeShowStatus(View.GONE);
        }
        // Before the adapter is attached nothing is visible, so a 12-page file shows "0/12".
        setPageNum();
    }
}
