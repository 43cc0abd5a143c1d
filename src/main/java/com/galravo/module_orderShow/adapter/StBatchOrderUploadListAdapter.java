/*
 * Shows one row per UploadInfo held in a SparseArray, in valueAt order: customer name, progress
 * bar, and a status text chosen from the entry's upload status. The adapter keeps a reference to
 * the caller's array rather than a copy. updateUploadInfo swaps in another array and redraws every
 * row. Only failed rows show the re-upload button, and its click hands that row's UploadInfo to
 * the ItemOperationListener when one is set.
 */
package com.galravo.module_orderShow.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.module_base.entity.UploadInfo;

/**
 * 批量上传列表：每行一个订单的客户姓名、上传进度与状态，上传失败的行可点击重新上传。
 */
public class StBatchOrderUploadListAdapter extends RecyclerView.Adapter<StBatchOrderUploadListAdapter.ItemViewHolder> {
    private final LayoutInflater mInflater;
    /**
     * 按 valueAt 的顺序显示
     */
    private SparseArray<UploadInfo> uploadInfoArray;
    private ItemOperationListener mItemOperationListener;

    /**
     * The array may be null, in which case getItemCount reports zero rows until updateUploadInfo
     * supplies one.
     */
    public StBatchOrderUploadListAdapter(Context context, SparseArray<UploadInfo> uploadInfoArray) {
        mInflater = LayoutInflater.from(context);
        this.uploadInfoArray = uploadInfoArray;
    }

    public void setItemOperationListener(ItemOperationListener listener) {
        mItemOperationListener = listener;
    }

    /**
     * 替换上传信息并刷新整个列表
     */
    public void updateUploadInfo(SparseArray<UploadInfo> uploadInfoArray) {
        this.uploadInfoArray = uploadInfoArray;
        // notifyDataSetChanged rebinds every row, because the adapter has no record of which
        // entries changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count equals the number of keys. Positions are indices for valueAt, not keys, so
        // gaps in the keys do not create empty rows.
        return uploadInfoArray == null ? 0 : uploadInfoArray.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.listitem_st_batch_order_upload, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Position is used as an index, so row 0 shows the entry with the smallest key.
        final UploadInfo uploadInfo = uploadInfoArray.valueAt(position);
        holder.tvCustomerName.setText(uploadInfo.getCustomerName());
        holder.pbUploadProgress.setProgress(uploadInfo.getProgress());
        // 行会被复用，每次绑定都重新设置状态文字与重新上传按钮
        boolean failed = uploadInfo.getUploadStatus() == UploadInfo.UPLOAD_STATUS_FAILURE;
        switch (uploadInfo.getUploadStatus()) {
            case UploadInfo.UPLOAD_STATUS_UPLOADING:
                // For a progress of 42 this shows 上传中 42%. The doubled percent sign prints a
                // literal % in String.format.
                holder.tvUploadStatus.setText(String.format("上传中 %s%%", uploadInfo.getProgress()));
                break;
            case UploadInfo.UPLOAD_STATUS_SUCCESS:
                holder.tvUploadStatus.setText("上传成功");
                break;
            case UploadInfo.UPLOAD_STATUS_FAILURE:
                // A null error message is formatted as the text null.
                holder.tvUploadStatus.setText(String.format("上传失败：%s", uploadInfo.getErrorMessage()));
                break;
            case UploadInfo.UPLOAD_STATUS_WAITING:
            // UPLOAD_STATUS_WAITING and any status value not matched above both show the waiting
            // text.
            default:
                holder.tvUploadStatus.setText("等待上传");
                break;
        }
        // The button is visible exactly when the status equals UPLOAD_STATUS_FAILURE, and gone in
        // every other case.
        holder.tvReUpload.setVisibility(failed ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind and captures this bind's uploadInfo. A click
        // therefore reports the entry currently shown, not one from an earlier use of the recycled
        // view.
        holder.tvReUpload.setOnClickListener(new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View v) {
                // Clicks that arrive before setItemOperationListener has been called are ignored.
                if (mItemOperationListener != null) {
                    mItemOperationListener.onClick(uploadInfo);
                }
            }
        });
    }

    public interface ItemOperationListener {
        /**
         * 点击重新上传
         */
        void onClick(UploadInfo uploadInfo);
    }

    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * 客户姓名
         */
        private final TextView tvCustomerName;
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

        /**
         * The four child views are looked up once per inflated row, so later binds reuse them.
         */
        private ItemViewHolder(View v) {
            super(v);
            tvCustomerName = itemView.findViewById(R.id.tv_customerName);
            pbUploadProgress = itemView.findViewById(R.id.pb_uploadProgress);
            tvUploadStatus = itemView.findViewById(R.id.tv_uploadStatus);
            tvReUpload = itemView.findViewById(R.id.tv_reUpload);
        }
    }
}
