/*
 * Dialog that hosts an UploadVideoListAdapter and passes upload updates to it. Views are looked up
 * in initView, and setCancelUploadListener and setUploadInfo use those views, so initView must
 * already have run. setUploadInfo builds the adapter from the map, updateUploadInfo forwards
 * changes for one order, and uploadFinish reveals the bottom button only when the constructor flag
 * requests it. Re-upload clicks travel from the adapter through this dialog to the listener given
 * in setItemClickListener.
 */
package com.galravo.module_orderShow.upload.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StToastUtil;
import com.galravo.base.widget.dialog.StBaseDialog;
import com.galravo.module_orderShow.upload.adapter.UploadVideoListAdapter;
import com.galravo.module_orderShow.upload.entity.VideoUploadInformationBean;

import java.util.Map;

/**
 * 待上传列表的视频上传对话框：逐个订单显示上传进度，可取消上传、对中断的视频重新上传；
 * 全部上传完成后按需显示返回其他应用的按钮。
 */
public class VideoUploadDialog extends StBaseDialog {
    private RecyclerView mRecyclerView;
    private ImageView ivCancel;
    private Button btn_back_to_app;
    private UploadVideoListAdapter mUploadVideoListAdapter;
    private final Context mContext;
    private UploadVideoListAdapter.ItemOperationListener mItemOperationListener;
    //上传完成后是否展示底部按钮
    private final boolean isBottomButtonNeedShow;

    public VideoUploadDialog(Context context, boolean isBottomButtonNeedShow) {
        super(context, R.style.StDialogStyle);
        mContext = context;
        this.isBottomButtonNeedShow = isBottomButtonNeedShow;
        // 上传过程中只能通过取消按钮关闭
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_upload;
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        ivCancel = findViewById(R.id.iv_cancel);
        btn_back_to_app = findViewById(R.id.btn_back_to_app);
        // 上传完成前不显示
        btn_back_to_app.setVisibility(View.GONE);
        // It is disabled as well as hidden, so it cannot act until uploadFinish enables it.
        btn_back_to_app.setEnabled(false);
    }

    public VideoUploadDialog setCancelUploadListener(OnNonDoubleClickListener listener) {
        // A null listener is ignored, which leaves any earlier listener on the cancel icon in
        // place.
        if (listener != null) {
            ivCancel.setOnClickListener(listener);
        }
        return this;
    }

    public VideoUploadDialog setItemClickListener(UploadVideoListAdapter.ItemOperationListener listener) {
        if (listener != null) {
            // 适配器点击时读取该字段，所以可在 setUploadInfo 之前或之后调用
            mItemOperationListener = listener;
        }
        return this;
    }

    public VideoUploadDialog setUploadInfo(Map<Long, VideoUploadInformationBean> uploadInfoMap) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Each call builds a fresh adapter over the given map and replaces any previous adapter
        // along with its rows.
        mUploadVideoListAdapter = new UploadVideoListAdapter(mContext, uploadInfoMap);
        // The adapter gets a fixed forwarding lambda, so the dialog's listener can change later
        // without touching the adapter.
        mUploadVideoListAdapter.setItemOperationListener(videoUploadInformationBean -> {
            if (mItemOperationListener != null) {
                mItemOperationListener.onClick(videoUploadInformationBean);
            }
        });
        mRecyclerView.setAdapter(mUploadVideoListAdapter);
        return this;
    }

    public void updateUploadInfo(VideoUploadInformationBean videoUploadInformationBean) {
        // Updates that arrive before setUploadInfo are dropped.
        if (mUploadVideoListAdapter != null) {
            mUploadVideoListAdapter.updateUploadInfo(videoUploadInformationBean);
        }
    }

    /**
     * 全部视频上传完成
     */
    public void uploadFinish() {
        // When the flag is false this does nothing, and the button stays hidden and disabled.
        if (isBottomButtonNeedShow) {
            btn_back_to_app.setOnClickListener(new OnNonDoubleClickListener() {

                @Override
                public void onNonDoubleClick(View v) {
                    try {
                        // getLaunchIntentForPackage returns null when the package has no
                        // launchable activity; the exception raised on setFlags then reaches the
                        // catch and shows the toast.
                        Intent intent = mContext.getPackageManager()
                                .getLaunchIntentForPackage("com.example.hostapp");
                        // NEW_TASK lets startActivity work from any context, and CLEAR_TASK starts
                        // the launched app on a fresh task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        StToastUtil.showShort(mContext, "启动失败，未找到指定页面");
                    }
                }
            });
            btn_back_to_app.setVisibility(View.VISIBLE);
            btn_back_to_app.setEnabled(true);
        }
    }
}
