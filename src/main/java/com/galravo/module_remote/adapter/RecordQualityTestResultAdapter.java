/*
 * Lists quality-check results with one row per BigPhase, labelled by its sequence and marked
 * failed when isAdditionalRecord is true. setItemOperationListener does not store its listener. It
 * scans the list once and reports right away whether any phase needs supplementary recording.
 */
package com.galravo.module_remote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.module_base.entity.BigPhase;

import java.util.List;

/**
 * 录制质检结果列表：每个大环节一行，显示是否通过(未通过的大环节需补录)
 */
public class RecordQualityTestResultAdapter extends RecyclerView.Adapter<RecordQualityTestResultAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Held by reference: both the rows and the visibility check read this list.
     */
    private final List<BigPhase> mBigPhaseList;

    public RecordQualityTestResultAdapter(Context context, List<BigPhase> bigPhaseList) {
        this.mContext = context;
        this.mBigPhaseList = bigPhaseList;
    }

    /**
     * 设置后立即回调一次：有需补录的大环节时为 View.VISIBLE，否则为 View.GONE，供调用方显示“补录”按钮
     */
    public void setItemOperationListener(OnItemOperationListener listener) {
        // The loop stops at the first phase that needs re-recording; an empty list yields
        // View.GONE.
        boolean needAdditionalRecord = false;
        for (BigPhase bigPhase : mBigPhaseList) {
            if (bigPhase.isAdditionalRecord()) {
                needAdditionalRecord = true;
                break;
            }
        }
        // The listener is called directly, so it must be non-null, and later changes to the list
        // are not reported again.
        listener.onItemOperation(needAdditionalRecord ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_remote_quality_test_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BigPhase bigPhase = mBigPhaseList.get(position);
        // The sequence is shown plus one; for example, sequence 0 fills the string resource with
        // 1.
        holder.tvBigPhase.setText(mContext.getString(R.string.remote_quality_test_big_phase, bigPhase.getBigPhaseSequence() + 1));
        // Text and colour are both set on each branch because recycled rows keep their previous
        // state.
        if (bigPhase.isAdditionalRecord()) {
            holder.tvResult.setText(R.string.remote_quality_test_failed);
            holder.tvResult.setTextColor(ContextCompat.getColor(mContext, R.color.remote_quality_test_failed));
        } else {
            holder.tvResult.setText(R.string.remote_quality_test_passed);
            holder.tvResult.setTextColor(ContextCompat.getColor(mContext, R.color.remote_quality_test_passed));
        }
    }

    @Override
    public int getItemCount() {
        return mBigPhaseList.size();
    }

    public interface OnItemOperationListener {
        /**
         * @param visibility “补录”按钮的可见性
         */
        void onItemOperation(int visibility);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvBigPhase;
        private final TextView tvResult;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvBigPhase = itemView.findViewById(R.id.tv_qualityTestBigPhase);
            tvResult = itemView.findViewById(R.id.tv_qualityTestResult);
        }
    }
}
