/*
 * Shows a document as a series of page images in a zoomable image view, with previous and next
 * arrows and a read checkbox plus confirm button. addPdfImageFiles builds one image address per
 * page and loads page 1. Each arrow click moves currentPage, reloads the image through Glide,
 * refreshes the controls in updateView and then reports the new page to the IPageCallBack. The
 * first load or updatePages call starts a five-second timer, and its completion lets the checkbox
 * and button appear once the last page is reached. resetView clears every flag so the timer can
 * run again for the next document.
 */
package com.galravo.module_remote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.galravo.app.R;
import com.galravo.base.helper.StTimerHelper;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.log.CLog;
import com.galravo.module_launcher.app.MainApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * PDF白板
 *
 */
public class PdfBoardView extends FrameLayout {

    /**
     * Lets doNextClick report onReadClick only once; it stays at 1 until resetView puts it back to
     * 0.
     */
    private int btnNextClickTimes = 0;
    /**
     * When false, updateView hides both arrows, and it also hides the checkbox and button unless
     * isSignShowOperation is set.
     */
    private boolean enable = true;
    /**
     * Second condition in showReadNoteView: the checkbox and button appear only when this and the
     * caller's flag are both true.
     */
    private boolean ifShowReadNoteView = false;

    /**
     * One-based page number; load reads pdfImageList at currentPage - 1.
     */
    private int currentPage = 1;

    private PhotoView largeImageView;
    private ImageView ivPrePage;
    private ImageView ivNextPage;
    private TextView tvReadNote;
    private Button btnRead;

    private int totalPages;

    /**
     * A document with exactly this many pages takes the single-page branch of updateView, which
     * shows no arrows.
     */
    private static final int MAX_PAGES = 1;

    private boolean isSignShowOperation;
    /**
     * Set when the timer completes and cleared only by resetView.
     */
    private boolean ifHasRead5Sec = false;
    /**
     * Guards the timer start so that later page loads don't restart the five-second count;
     * resetView clears it.
     */
    private boolean isBoardOpened = false;

    private final Context mContext;
    private StTimerHelper stTimerHelper;

    private ProgressBar pbLoading;

    private List<String> pdfImageList = new ArrayList<>();

    public PdfBoardView(@NonNull Context context) {
        super(context);
        mContext = context;
        initTimer(context);
        initView();
    }

    /**
     * Sets the timer to run for 5 and registers the listener. Completion sets ifHasRead5Sec and
     * calls updateView, so the controls can appear without any further user action.
     */
    private void initTimer(Context context) {
        (stTimerHelper = StTimerHelper.config(context)
                .addListener(new StTimerHelper.IStTimerListener() {
                    @Override
                    public void onStart() {
                        CLog.e("白板开启，开始计时");
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onCompletion() {
                        CLog.e("白板开启，计时结束");
                        ifHasRead5Sec = true;
                        updateView();
                    }
                })).setMaxTime(5);
    }

    public PdfBoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initTimer(context);
        initView();
    }


    public PdfBoardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initTimer(context);
        initView();
    }

    public PdfBoardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initTimer(context);
        initView();
    }

    private void initView() {
        isSignShowOperation = false;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Inflating with a null parent drops the layout root's own layout params, so the
        // MATCH_PARENT params passed to addView make it fill this frame.
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_pdf_board, null);

        ivPrePage = root.findViewById(R.id.iv_prePage);
        ivNextPage = root.findViewById(R.id.iv_nextPage);
        tvReadNote = root.findViewById(R.id.tv_read_note);
        btnRead = root.findViewById(R.id.btn_read);
        pbLoading = root.findViewById(R.id.pb_loading);
        largeImageView = root.findViewById(R.id.largeImageView);
        addView(root, params);

        addListener();
    }

    private void addListener() {
        ivPrePage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page moves before the callback runs, so the callback gets the new page; on
                // page 1 it gets 1 again.
                prePage();
                if (mIPageCallBack != null) {
                    mIPageCallBack.onPrePageClick(currentPage);
                }
            }
        });
        ivNextPage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage();
                if (mIPageCallBack != null) {
                    mIPageCallBack.onNextPageClick(currentPage);
                }
            }
        });

        btnRead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doNextClick();
            }
        });
        // The checkbox icon is picked from the button's state before the toggle. For example, a
        // disabled button gives the checked icon, then becomes enabled and takes the enabled
        // background.
        tvReadNote.setOnClickListener(new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View v) {
                tvReadNote.setCompoundDrawablesWithIntrinsicBounds(btnRead.isEnabled() ? R.drawable.ic_checkbox_2_nor : R.drawable.ic_checkbox_2_checked, 0, 0, 0);
                btnRead.setEnabled(!btnRead.isEnabled());
                btnRead.setBackgroundResource(btnRead.isEnabled() ? R.drawable.bg_rounded_btn_read_enable_main_color : R.drawable.bg_rounded_btn_read_disable_main_color);
            }
        });
    }

    /**
     * Only the first tap after a reset reaches onReadClick; later taps are ignored until
     * btnNextClickTimes is reset.
     */
    private synchronized void doNextClick() {
        if (btnNextClickTimes == 0) {
            btnNextClickTimes = 1;
            if (mIPageCallBack != null) {
                mIPageCallBack.onReadClick();
            }
        }
    }

    /**
     * Locks the checkbox, button and image so nothing can change while the image is scrolled to
     * its bottom edge.
     */
    public void goToBottom() {
        tvReadNote.setEnabled(false);
        btnRead.setEnabled(false);
        largeImageView.setEnabled(false);
        largeImageView.scrollTo(0, largeImageView.getBottom());
    }

    /**
     * targetPage must be between 1 and the number of images added, because load indexes
     * pdfImageList with it.
     */
    public void gotoPage(int targetPage) {
        currentPage = targetPage;
        load();
        updateView();
    }

    /**
     * Returns the view to its pre-document state: arrows, checkbox and button hidden, button
     * disabled, timer flags cleared. The next load or updatePages then starts the timer again.
     */
    public void resetView() {
        btnNextClickTimes = 0;
        isSignShowOperation = false;
        ifShowReadNoteView = false;

        ivNextPage.setVisibility(GONE);
        ivPrePage.setVisibility(GONE);
        tvReadNote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkbox_2_nor, 0, 0, 0);
        tvReadNote.setVisibility(GONE);
        tvReadNote.setEnabled(true);
        btnRead.setEnabled(false);
        btnRead.setBackgroundResource(R.drawable.bg_rounded_btn_read_disable_main_color);
        largeImageView.setEnabled(true);
        btnRead.setVisibility(GONE);

        // The spinner stays visible until the next updateView hides it.
        pbLoading.setVisibility(VISIBLE);
        ifHasRead5Sec = false;
        isBoardOpened = false;
    }

    public void setCallBack(IPageCallBack iPageCallBack) {
        this.mIPageCallBack = iPageCallBack;
    }


    /**
     * Shows a given checked state read-only: all three controls are disabled, and only the icon
     * and button background reflect isCheck.
     */
    public void setCheckBoxState(boolean isCheck) {
        tvReadNote.setEnabled(false);
        btnRead.setEnabled(false);
        largeImageView.setEnabled(false);
        btnRead.setBackgroundResource(isCheck ? R.drawable.bg_rounded_btn_read_enable_main_color : R.drawable.bg_rounded_btn_read_disable_main_color);
        tvReadNote.setCompoundDrawablesWithIntrinsicBounds(isCheck ? R.drawable.ic_checkbox_2_checked : R.drawable.ic_checkbox_2_nor, 0, 0, 0);
    }

    /**
     * Only stores the flag; it takes effect on the next updateView.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIfShowReadNoteView(boolean ifShowReadNoteView) {
        this.ifShowReadNoteView = ifShowReadNoteView;
        updateView();
    }

    public void setSignShowOperation(boolean signShowOperation) {
        isSignShowOperation = signShowOperation;
    }

    /**
     * Makes the checkbox and button visible but disabled and unchecked, and also locks the image
     * view.
     */
    public void showCheckBox() {
        tvReadNote.setVisibility(VISIBLE);
        btnRead.setVisibility(VISIBLE);
        tvReadNote.setEnabled(false);
        btnRead.setEnabled(false);
        largeImageView.setEnabled(false);
        tvReadNote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkbox_2_nor, 0, 0, 0);
        btnRead.setBackgroundResource(R.drawable.bg_rounded_btn_read_disable_main_color);
    }

    /**
     * Updates the page numbers and controls but loads no image. It also starts the timer if the
     * board has not been opened yet.
     */
    public void updatePages(int currentPage, int totalPages) {
        this.currentPage = currentPage;
        this.totalPages = totalPages;
        if (!isBoardOpened) {
            stTimerHelper.start();
            isBoardOpened = true;
        }
        updateView();
    }

    private void load() {
        if (!isBoardOpened) {
            stTimerHelper.start();
            isBoardOpened = true;
        }

        //Glide加载
        String imgUrl = pdfImageList.get(currentPage - 1);
        // The 10000 ms timeout and disabled memory and disk caches mean each visit to a page
        // fetches its image again.
        RequestOptions options;
        options = new RequestOptions()
                .timeout(10000)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate();
        Glide.with(mContext).load(imgUrl).apply(options).into(largeImageView);
    }

    /**
     * At the last page the number stays the same, but the image is still reloaded and the controls
     * refreshed.
     */
    private void nextPage() {
        if (currentPage < totalPages) {
            currentPage++;
        }
        load();
        updateView();
    }

    /**
     * Mirrors nextPage, with page 1 as the lower bound.
     */
    private void prePage() {
        if (currentPage > 1) {
            currentPage--;
        }
        load();
        updateView();
    }

    /**
     * Showing resets the checkbox to unchecked and disables the button, so the user must tick it
     * again after each reappearance.
     */
    private void showReadNoteView(boolean isShow) {
        tvReadNote.setVisibility(isShow && ifShowReadNoteView ? VISIBLE : GONE);
        btnRead.setVisibility(isShow && ifShowReadNoteView ? VISIBLE : GONE);
        if (isShow && ifShowReadNoteView) {
            tvReadNote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkbox_2_nor, 0, 0, 0);
            btnRead.setEnabled(false);
        }
    }

    /**
     * Single-page documents show the checkbox once the timer has completed. For multi-page
     * documents, input types 1 to 6 show it only on the last page after the timer. For example,
     * with 3 pages, page 2 shows both arrows and hides the checkbox, while page 3 shows only the
     * previous arrow plus the checkbox once five seconds have passed. Other input types leave
     * checkbox visibility untouched.
     */
    private void updateView() {
        if (enable) {
            if (totalPages == MAX_PAGES) {
                ivPrePage.setVisibility(GONE);
                ivNextPage.setVisibility(GONE);
                showReadNoteView(ifHasRead5Sec);
            } else {
                if (currentPage == 1) {
                    ivPrePage.setVisibility(GONE);
                    ivNextPage.setVisibility(VISIBLE);
                } else if (currentPage == totalPages) {
                    ivPrePage.setVisibility(VISIBLE);
                    ivNextPage.setVisibility(GONE);
                } else {
                    ivPrePage.setVisibility(VISIBLE);
                    ivNextPage.setVisibility(VISIBLE);
                }
                // The input type comes from the application's global config, not from this view's
                // own state.
                int inputInformationType = MainApplication.getGlobalConfig().getCustomInputInformationType();
                switch (inputInformationType) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        boolean ifShowConfirmBtn;
                        if (currentPage < totalPages) {//还在翻页前不显示确认按钮
                            ifShowConfirmBtn = false;
                        } else {
                            ifShowConfirmBtn = ifHasRead5Sec;
                        }
                        showReadNoteView(ifShowConfirmBtn);
                        break;
                    default:
                        break;
                }
            }
        } else {
            ivPrePage.setVisibility(GONE);
            ivNextPage.setVisibility(GONE);
            if (!isSignShowOperation) {
                tvReadNote.setVisibility(GONE);
                btnRead.setVisibility(GONE);
            }
        }
        // Runs in every branch, so any refresh clears the loading indicator set by resetView.
        pbLoading.setVisibility(GONE);
    }

    /**
     * shortPath is passed as a format argument, so a '%' inside it is kept as it is.
     * Example: shortPath "doc/p" with totalPages 3 gives "doc/p1.jpg", "doc/p2.jpg",
     * "doc/p3.jpg", and page 1 is index 0.
     */
    public void addPdfImageFiles(int totalPages, String shortPath) {
        // totalPages must be at least 1, because the load below reads index 0 of the list.
        this.totalPages = totalPages;
        // Clearing the list and resetting to page 1 makes a new document replace the previous one
        // instead of appending to it.
        pdfImageList.clear();
        currentPage = 1;
        for (int i = 1; i <= totalPages; i++) {
            pdfImageList.add(String.format("%s%d.jpg", shortPath, i));
            CLog.e("文件链接为：" + String.format("%s%d.jpg", shortPath, i));
        }
        // Starts the timer if needed and shows page 1. The arrows stay hidden until updateView
        // runs, and that call is left to gotoPage, updatePages or the timer.
        load();
    }

    private IPageCallBack mIPageCallBack;

    /**
     * Page numbers passed to these methods are the one-based values after the move.
     */
    public interface IPageCallBack {
        void onReadClick();

        void onPrePageClick(int currentPage);

        void onNextPageClick(int currentPage);
    }
}
