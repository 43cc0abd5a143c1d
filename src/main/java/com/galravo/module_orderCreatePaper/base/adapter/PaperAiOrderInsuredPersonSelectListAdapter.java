/*
 * Shows insured persons as rows with a checkbox and collects the checked ones in
 * selectedPersonList, in the order they were checked. Each bind rebuilds the row from
 * insuredPersonList, marks the row "本人" when its ID number and ID type match the applicant's, and
 * restores the checkbox from selectedPersonList. Tapping the row or the box updates that list,
 * which getSelectedPersonList hands to the caller.
 */
package com.galravo.module_orderCreatePaper.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.module_base.entity.Applicant;
import com.galravo.module_base.entity.InsuredPerson;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择被保人列表：每行一个被保人，可多选；证件与投保人相同的被保人标为"本人"
 */
public class PaperAiOrderInsuredPersonSelectListAdapter extends RecyclerView.Adapter<PaperAiOrderInsuredPersonSelectListAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private final Applicant applicant;
    private final List<InsuredPerson> insuredPersonList;
    // 已勾选的被保人，按勾选顺序
    private final List<InsuredPerson> selectedPersonList = new ArrayList<>();

    public PaperAiOrderInsuredPersonSelectListAdapter(Context context, Applicant applicant, List<InsuredPerson> insuredPersonList) {
        this.mInflater = LayoutInflater.from(context);
        this.applicant = applicant;
        this.insuredPersonList = insuredPersonList;
    }

    /**
     * Returns the live list rather than a copy, so later taps keep changing what the caller holds.
     */
    public List<InsuredPerson> getSelectedPersonList() {
        return selectedPersonList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.listitem_paper_ai_order_insured_person_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InsuredPerson insuredPerson = insuredPersonList.get(position);
        // A null applicant or a null ID number means the row is not "本人". ID types are compared
        // through String.valueOf, so two null types also match as "null".
        boolean isApplicantSelf = applicant != null
                && insuredPerson.getIdNum() != null
                && insuredPerson.getIdNum().equals(applicant.getIdNum())
                && String.valueOf(insuredPerson.getIdType()).equals(String.valueOf(applicant.getIdType()));
        holder.tv_relation.setText(isApplicantSelf ? "本人" : "");
        holder.tv_name.setText(insuredPerson.getName());
        // 证件类型 "0" 为身份证
        holder.tv_idType.setText("0".equals(insuredPerson.getIdType()) ? "身份证" : insuredPerson.getIdType());
        holder.tv_idNum.setText(insuredPerson.getIdNum());
        // 先去掉监听再设置勾选状态，避免复用的行把状态写回列表
        holder.cb_select.setOnCheckedChangeListener(null);
        // contains relies on InsuredPerson's equals, so the row state follows the objects kept in
        // selectedPersonList.
        holder.cb_select.setChecked(selectedPersonList.contains(insuredPerson));
        holder.cb_select.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // The check keeps each person in the list only once, even if two rows hold equal
                // InsuredPerson objects.
                if (!selectedPersonList.contains(insuredPerson)) {
                    selectedPersonList.add(insuredPerson);
                }
            } else {
                // remove drops only the first equal entry.
                selectedPersonList.remove(insuredPerson);
            }
        });
        // Clicking anywhere on the row toggles the box, which fires the listener above and so
        // updates selectedPersonList.
        holder.itemView.setOnClickListener(v -> holder.cb_select.toggle());
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since its size is read here.
        return insuredPersonList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox cb_select;
        private final TextView tv_relation;
        private final TextView tv_name;
        private final TextView tv_idType;
        private final TextView tv_idNum;

        ViewHolder(View itemView) {
            super(itemView);
            cb_select = itemView.findViewById(R.id.cb_select);
            tv_relation = itemView.findViewById(R.id.tv_relation);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_idType = itemView.findViewById(R.id.tv_idType);
            tv_idNum = itemView.findViewById(R.id.tv_idNum);
        }
    }
}
