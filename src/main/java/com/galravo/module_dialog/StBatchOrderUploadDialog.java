/*
 * Shows a vertical list of upload entries and, optionally, a bottom button that launches another
 * app. The caller passes a SparseArray of UploadInfo to setUploadInfo, which creates the adapter,
 * and can later call updateUploadInfo to refresh it, so setUploadInfo must come first. Item clicks
 * go from the adapter to a listener stored on the dialog, and uploadFinish reapplies the same
 * bottom-button setup as initView.
 */
package com.galravo.module_dialog;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StToastUtil;
import com.galravo.base.widget.dialog.StBaseDialog;
import com.galravo.module_base.entity.UploadInfo;
import com.galravo.module_orderShow.adapter.StBatchOrderUploadListAdapter;

public class StBatchOrderUploadDialog extends StBaseDialog {
    private RecyclerView mRecyclerView;
    private ImageView ivCancel;
    private Button btn_back_to_app;
    private StBatchOrderUploadListAdapter mStBatchOrderUploadListAdapter;
    private Context mContext;
    /**
     * Held separately so setItemClickListener works before or after setUploadInfo; the adapter's
     * lambda reads this field at click time.
     */
    private StBatchOrderUploadListAdapter.ItemOperationListener mItemOperationListener;
    //是否展示底部按钮
    private boolean isBottomButtonNeedShow;

    public StBatchOrderUploadDialog(Context context, boolean isBottomButtonNeedShow) {
        super(context, R.style.StDialogStyle);
        mContext = context;
        // Stored before initView is called below, because initView reads it to decide whether the
        // bottom button is shown.
        this.isBottomButtonNeedShow = isBottomButtonNeedShow;
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.st_dialog_batch_order_upload;
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        ivCancel = findViewById(R.id.iv_cancel);
        btn_back_to_app = findViewById(R.id.btn_back_to_app);
        if (isBottomButtonNeedShow) {
            btn_back_to_app.setOnClickListener(new OnNonDoubleClickListener() {

                @Override
                public void onNonDoubleClick(View v) {
                    // If the package has no launch intent, the null result makes setFlags throw,
                    // and the catch shows a launch-failed toast instead.
                    try {
                        Intent intent = mContext.getPackageManager()
                                .getLaunchIntentForPackage("com.example.hostapp");
                        // NEW_TASK is needed to start an activity from a non-activity context, and
                        // CLEAR_TASK together with it replaces that app's existing task with a
                        // fresh one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        StToastUtil.showShort(mContext, "启动失败，未找到指定页面");
                    }
                }
            });
            btn_back_to_app.setVisibility(View.VISIBLE);
            btn_back_to_app.setEnabled(true);
        } else {
            btn_back_to_app.setVisibility(View.GONE);
            btn_back_to_app.setEnabled(false);
        }
    }

    public StBatchOrderUploadDialog setCancelUploadListener(View.OnClickListener listener) {
        if (listener != null) {
            ivCancel.setOnClickListener(listener);
        }
        return this;
    }

    public StBatchOrderUploadDialog setItemClickListener(StBatchOrderUploadListAdapter.ItemOperationListener listener) {
        // A null listener is ignored, keeping any earlier one.
        if (listener != null) {
            mItemOperationListener = listener;
        }
        return this;
    }

    public StBatchOrderUploadDialog setUploadInfo(SparseArray<UploadInfo> uploadInfoArray) {
        // Each call builds a new layout manager and adapter, replacing any previous list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mStBatchOrderUploadListAdapter = new StBatchOrderUploadListAdapter(mContext, uploadInfoArray);
        mStBatchOrderUploadListAdapter.setItemOperationListener(uploadInfo -> {
            if (mItemOperationListener != null) {
                mItemOperationListener.onClick(uploadInfo);
            }
        });
        mRecyclerView.setAdapter(mStBatchOrderUploadListAdapter);
        return this;
    }

    public StBatchOrderUploadDialog updateUploadInfo(SparseArray<UploadInfo> uploadInfoArray) {
        // Throws if setUploadInfo has not run, because the adapter is only created there.
        mStBatchOrderUploadListAdapter.updateUploadInfo(uploadInfoArray);
        return this;
    }

    public void uploadFinish() {
        // Repeats initView's button setup; the flag is fixed at construction, so the result
        // matches what initView chose.
        if (isBottomButtonNeedShow) {
            btn_back_to_app.setOnClickListener(new OnNonDoubleClickListener() {

                @Override
                public void onNonDoubleClick(View v) {
                    try {
                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.example.hostapp");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        StToastUtil.showShort(mContext, "启动失败，未找到指定页面");
                    }
                }
            });
            btn_back_to_app.setVisibility(View.VISIBLE);
            btn_back_to_app.setEnabled(true);
        } else {
            btn_back_to_app.setVisibility(View.GONE);
            btn_back_to_app.setEnabled(false);
        }
    }
}
