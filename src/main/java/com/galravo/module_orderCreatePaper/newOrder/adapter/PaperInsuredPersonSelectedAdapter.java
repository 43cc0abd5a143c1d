/*
 * Shows a list of insured persons, one checkable row each, and tracks which ones the user has
 * ticked. Each row is bound from insuredPersonList, and its checkbox state is read from
 * selectedPersonList. Checkbox changes write back into selectedPersonList through the holder's
 * listener. Whether a row shows a relation label, and which one, depends on two flags in the
 * global config: the applicant's relation to the insured takes priority over the insured's
 * relation to the applicant. Callers read the result through getSelectedPersonList.
 */
package com.galravo.module_orderCreatePaper.newOrder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderCreatePaper.base.bean.ApplicantInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.InsuredPersonInformationBean;

import java.util.ArrayList;
import java.util.List;

public class PaperInsuredPersonSelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mInflater;
    /**
     * The caller's list is held by reference. Rows are indexed directly by adapter position.
     */
    private final List<InsuredPersonInformationBean> insuredPersonList;

    /**
     * Holds the checked persons in the order they were ticked. Membership is decided by the bean's
     * equals. The checkbox listener adds only absent entries, so the list keeps no duplicates.
     */
    private final List<InsuredPersonInformationBean> selectedPersonList = new ArrayList<>();


    /**
     * 投保人信息
     */
    private final ApplicantInformationBean applicantInformationBean;


    public PaperInsuredPersonSelectedAdapter(Context mContext, ApplicantInformationBean applicantInformationBean, List<InsuredPersonInformationBean> list) {
        mInflater = LayoutInflater.from(mContext);
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        insuredPersonList = list == null ? new ArrayList<>() : list;
        this.applicantInformationBean = applicantInformationBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.listitem_paper_ai_order_insured_person_select, parent, false));
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PaperInsuredPersonSelectedAdapter.ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // 关系显示
            if (MainApplication.getGlobalConfig().getApplicantBaseInformationConfig().getApplicantRelation().isNeedManage()) {
                itemViewHolder.tvRelation.setText("投保人是被保人的（" + applicantInformationBean.getApplicantRelation() + "）");
            } else if (MainApplication.getGlobalConfig().getInsuredBaseInformationConfig().getInsuredRelation().isNeedManage()) {
                itemViewHolder.tvRelation.setText("被保人是投保人的（" + insuredPersonList.get(position).getInsuredRelation() + "）");
            }
            itemViewHolder.tvName.setText(insuredPersonList.get(position).getInsuredFullName());
            itemViewHolder.tvIdType.setText(insuredPersonList.get(position).getInsuredDocumentType() + "：");
            itemViewHolder.tvIdNum.setText(insuredPersonList.get(position).getInsuredIdentificationNumber());
            // setChecked also fires the listener from initListener. That listener adds only when
            // absent and removing an absent entry does nothing, so rebinding a row leaves the
            // selection as it was.
            itemViewHolder.cbSelect.setChecked(selectedPersonList.contains(insuredPersonList.get(position)));
        }
    }

    @Override
    public int getItemCount() {
        return insuredPersonList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The super implementation returns 0 for every position, so all rows share one view type.
        return super.getItemViewType(position);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * 与投保人关系
         */
        private TextView tvRelation;
        /**
         * 姓名
         */
        private TextView tvName;
        /**
         * 证件类型
         */
        private TextView tvIdType;
        /**
         * 证件号
         */
        private TextView tvIdNum;

        /**
         * 选择
         */
        private CheckBox cbSelect;

        public ItemViewHolder(View itemView) {
            super(itemView);
            initView();
            initListener();
        }

        private void initListener() {
            // The position is read when the event fires, not when the holder is created, so a
            // recycled holder updates the person it currently shows.
            cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // Guards against adding the same person twice when the box is set to checked
                    // for a person already selected.
                    if (!selectedPersonList.contains(insuredPersonList.get(getBindingAdapterPosition()))) {
                        selectedPersonList.add(insuredPersonList.get(getBindingAdapterPosition()));
                    }
                } else {
                    selectedPersonList.remove(insuredPersonList.get(getBindingAdapterPosition()));
                }
            });
        }

        private void initView() {
            tvRelation = itemView.findViewById(R.id.tv_relation);
            tvName = itemView.findViewById(R.id.tv_name);
            tvIdType = itemView.findViewById(R.id.tv_idType);
            tvIdNum = itemView.findViewById(R.id.tv_idNum);
            cbSelect = itemView.findViewById(R.id.cb_select);
        }
    }

    /**
     * Returns the live list rather than a copy, so later checkbox changes show up in what the
     * caller holds.
     */
    public List<InsuredPersonInformationBean> getSelectedPersonList() {
        return selectedPersonList;
    }


}
