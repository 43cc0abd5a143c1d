/*
 * Shows one row per order in the upload list. Row data comes from a map keyed by order record id,
 * and a separate id list fixes the row order. updateUploadInfo writes a new bean into that map and
 * refreshes the matching row or appends a new one. onBindViewHolder turns a bean into name, size,
 * progress bar and status text. A row's re-upload button passes that row's bean to the
 * ItemOperationListener.
 */
package com.galravo.module_orderShow.upload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.module_orderShow.upload.entity.VideoUploadInformationBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 视频上传列表：每行一个订单的客户姓名、视频大小、上传进度与状态，上传中断的行可点击重新上传。
 */
public class UploadVideoListAdapter extends RecyclerView.Adapter<UploadVideoListAdapter.ItemViewHolder> {
    private final LayoutInflater mInflater;
    /**
     * 按订单顺序显示，与 uploadInfoMap 中的订单ID一一对应
     */
    private final List<Long> orderRecordIdList = new ArrayList<>();
    /**
     * This is the same map object the caller passed in, so the caller sees the writes made by
     * updateUploadInfo.
     */
    private final Map<Long, VideoUploadInformationBean> uploadInfoMap;
    private ItemOperationListener mItemOperationListener;

    public UploadVideoListAdapter(Context context, Map<Long, VideoUploadInformationBean> uploadInfoMap) {
        mInflater = LayoutInflater.from(context);
        this.uploadInfoMap = uploadInfoMap;
        // The initial row order is the map's key iteration order; keys the caller adds to the map
        // later only become rows once updateUploadInfo receives them.
        orderRecordIdList.addAll(uploadInfoMap.keySet());
    }

    public void setItemOperationListener(ItemOperationListener listener) {
        mItemOperationListener = listener;
    }

    /**
     * 更新单个订单的上传信息并刷新该行
     */
    public void updateUploadInfo(VideoUploadInformationBean videoUploadInformationBean) {
        long orderRecordId = videoUploadInformationBean.getOrderRecordId();
        uploadInfoMap.put(orderRecordId, videoUploadInformationBean);
        // The long is autoboxed and indexOf compares with Long.equals, so the lookup matches by
        // value.
        int position = orderRecordIdList.indexOf(orderRecordId);
        if (position < 0) {
            // An unknown id is appended as the last row; for example, with 3 rows a new id gets
            // position 3 and notifyItemInserted(3) is sent.
            orderRecordIdList.add(orderRecordId);
            notifyItemInserted(orderRecordIdList.size() - 1);
        } else {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return orderRecordIdList.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.listitem_upload_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Each bind reads the map again, so the row shows the latest bean stored by
        // updateUploadInfo.
        final VideoUploadInformationBean bean = uploadInfoMap.get(orderRecordIdList.get(position));
        holder.tvCustomerName.setText(bean.getCustomerName());
        holder.tvVideoSize.setText(bean.getVideoSize());
        holder.pbUploadProgress.setProgress(bean.getProgress());
        // 行会被复用，每次绑定都重新设置状态文字与重新上传按钮
        if (bean.isInterrupted()) {
            // Interruption is checked before progress, so an interrupted upload shows as failed
            // even at 100; a null or empty message falls back to the bare failure text.
            String errorMessage = bean.getErrorMessage();
            holder.tvUploadStatus.setText(errorMessage == null || errorMessage.isEmpty()
                    ? "上传失败" : String.format("上传失败：%s", errorMessage));
            holder.tvReUpload.setVisibility(View.VISIBLE);
        } else if (bean.getProgress() >= 100) {
            holder.tvUploadStatus.setText("上传成功");
            holder.tvReUpload.setVisibility(View.GONE);
        } else {
            // %% prints a literal percent sign, so progress 42 renders as the in-progress text
            // followed by 42%.
            holder.tvUploadStatus.setText(String.format("上传中 %s%%", bean.getProgress()));
            holder.tvReUpload.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and captures this bind's bean;
        // mItemOperationListener is read at click time, so it may be set after rows are bound.
        holder.tvReUpload.setOnClickListener(new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View v) {
                if (mItemOperationListener != null) {
                    mItemOperationListener.onClick(bean);
                }
            }
        });
    }

    public interface ItemOperationListener {
        /**
         * 点击重新上传
         */
        void onClick(VideoUploadInformationBean videoUploadInformationBean);
    }

    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * 客户姓名
         */
        private final TextView tvCustomerName;
        /**
         * 视频大小
         */
        private final TextView tvVideoSize;
        /**
         * 上传进度
         */
        private final ProgressBar pbUploadProgress;
        /**
         * 上传状态
         */
        private final TextView tvUploadStatus;
        /**
         * 重新上传
         */
        private final TextView tvReUpload;

        private ItemViewHolder(View v) {
            super(v);
            tvCustomerName = itemView.findViewById(R.id.tv_customerName);
            tvVideoSize = itemView.findViewById(R.id.tv_videoSize);
            pbUploadProgress = itemView.findViewById(R.id.pb_uploadProgress);
            tvUploadStatus = itemView.findViewById(R.id.tv_uploadStatus);
            tvReUpload = itemView.findViewById(R.id.tv_reUpload);
        }
    }
}
