package com.galravo.module_orderCreatePaper.newOrder.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.galravo.constants.bean.ApplicantBaseInformationConfig;
import com.galravo.module_orderCreatePaper.R;
import com.galravo.module_orderCreatePaper.base.bean.ApplicantInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;
import com.galravo.module_orderCreatePaper.base.view.ColorfulTextView;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds applicant fields to a view holder; each field's visibility and listeners
 * follow the applicant configuration.
 */
public class PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The order's data holder. The document-type watcher writes cleared gender and birthday values
     * back into its applicant bean, so the model and the screen stay in step.
     */
    private final PaperOrderInformationBean paperOrderInformationBean;
    /**
     * Keeps text watchers keyed by the config item name, so there is one entry per field name. A
     * second put under the same name replaces the map entry. It does not detach the watcher
     * already added to the view.
     */
    private final Map<String,TextWatcher> mTextWatcherMap=new HashMap<>();

    /**
     * Holds the views of one applicant card. Each field has a row container, a label and an input.
     * The input is either an EditText for typed values or a ColorfulTextView for values picked
     * from a click handler.
     */
    private class ApplicantViewHolder extends RecyclerView.ViewHolder {
        /**
         * The config reference is taken once, when the holder is created, and every bind of this
         * holder reads from it. Each field's isNeedManage decides whether its row is shown, and
         * getItemName gives both the label text and the key for that field's listener.
         */
        private final ApplicantBaseInformationConfig applicantBaseInformationConfig=globalConfig.getApplicantBaseInformationConfig();

        //姓名
        private final ConstraintLayout cl_applicant_full_name;
        private final TextView tv_applicant_full_name;
        private final EditText et_applicant_full_name;
        //敬称
        private final ConstraintLayout cl_applicant_honorific_title;
        private final TextView tv_applicant_honorific_title;
        private final EditText et_applicant_honorific_title;
        //年龄
        private final ConstraintLayout cl_applicant_age;
        private final TextView tv_applicant_age;
        private final EditText et_applicant_age;
        //职业
        private final ConstraintLayout cl_applicant_job;
        private final TextView tv_applicant_job;
        private final ColorfulTextView ctv_applicant_job;
        //证件类型
        private final ConstraintLayout cl_applicant_document_type;
        private final TextView tv_applicant_document_type;
        private final ColorfulTextView ctv_applicant_document_type;
        //证件号码
        private final ConstraintLayout cl_applicant_identification_number;
        private final TextView tv_applicant_identification_number;
        private final EditText et_applicant_identification_number;
        //性别
        private final ConstraintLayout cl_applicant_gender;
        private final TextView tv_applicant_gender;
        private final ColorfulTextView ctv_applicant_gender;
        private final ImageView iv_applicant_gender_arrow;
        //生日
        private final ConstraintLayout cl_applicant_birthday;
        private final TextView tv_applicant_birthday;
        private final ColorfulTextView ctv_applicant_birthday;
        private final ImageView iv_applicant_birthday_arrow;
        //联系电话
        private final ConstraintLayout cl_applicant_phone_number;
        private final TextView tv_applicant_phone_number;
        private final EditText et_applicant_phone_number;
        //联系地址
        private final ConstraintLayout cl_applicant_postal_address;
        private final TextView tv_applicant_postal_address;
        private final EditText et_applicant_postal_address;
        //关系
        private final ConstraintLayout cl_applicant_relation;
        private final TextView tv_applicant_relation;
        private final ColorfulTextView ctv_applicant_relation;
        //是否需要签署其他保险文件
        private final ConstraintLayout cl_applicant_is_need_sign_other_insurance_documents;
        private final TextView tv_applicant_is_need_sign_other_insurance_documents;
        private final EditText et_applicant_is_need_sign_other_insurance_documents;
        //是否需要复印件
        private final ConstraintLayout cl_applicant_is_need_copy;
        private final TextView tv_applicant_is_need_copy;
        private final EditText et_applicant_is_need_copy;
        //是否为业务员
        private final ConstraintLayout cl_applicant_is_salesman;
        private final TextView tv_applicant_is_salesman;
        private final EditText et_applicant_is_salesman;

        /**
         * Resolves every row, label and input once per holder. setData then only changes content,
         * visibility and listeners.
         */
        public ApplicantViewHolder(View itemView) {
            super(itemView);
            //姓名
            cl_applicant_full_name = itemView.findViewById(R.id.cl_applicant_full_name);
            tv_applicant_full_name = itemView.findViewById(R.id.tv_applicant_full_name);
            et_applicant_full_name = itemView.findViewById(R.id.et_applicant_full_name);
            //敬称
            cl_applicant_honorific_title = itemView.findViewById(R.id.cl_applicant_honorific_title);
            tv_applicant_honorific_title = itemView.findViewById(R.id.tv_applicant_honorific_title);
            et_applicant_honorific_title = itemView.findViewById(R.id.et_applicant_honorific_title);
            //年龄
            cl_applicant_age = itemView.findViewById(R.id.cl_applicant_age);
            tv_applicant_age = itemView.findViewById(R.id.tv_applicant_age);
            et_applicant_age = itemView.findViewById(R.id.et_applicant_age);
            //职业
            cl_applicant_job = itemView.findViewById(R.id.cl_applicant_job);
            tv_applicant_job = itemView.findViewById(R.id.tv_applicant_job);
            ctv_applicant_job = itemView.findViewById(R.id.ctv_applicant_job);
            //证件类型
            cl_applicant_document_type = itemView.findViewById(R.id.cl_applicant_document_type);
            tv_applicant_document_type = itemView.findViewById(R.id.tv_applicant_document_type);
            ctv_applicant_document_type = itemView.findViewById(R.id.ctv_applicant_document_type);
            //证件号码
            cl_applicant_identification_number = itemView.findViewById(R.id.cl_applicant_identification_number);
            tv_applicant_identification_number = itemView.findViewById(R.id.tv_applicant_identification_number);
            et_applicant_identification_number = itemView.findViewById(R.id.et_applicant_identification_number);
            //性别
            cl_applicant_gender = itemView.findViewById(R.id.cl_applicant_gender);
            tv_applicant_gender = itemView.findViewById(R.id.tv_applicant_gender);
            ctv_applicant_gender = itemView.findViewById(R.id.ctv_applicant_gender);
            iv_applicant_gender_arrow = itemView.findViewById(R.id.iv_applicant_gender_arrow);
            //生日
            cl_applicant_birthday = itemView.findViewById(R.id.cl_applicant_birthday);
            tv_applicant_birthday = itemView.findViewById(R.id.tv_applicant_birthday);
            ctv_applicant_birthday = itemView.findViewById(R.id.ctv_applicant_birthday);
            iv_applicant_birthday_arrow = itemView.findViewById(R.id.iv_applicant_birthday_arrow);
            //联系电话
            cl_applicant_phone_number = itemView.findViewById(R.id.cl_applicant_phone_number);
            tv_applicant_phone_number = itemView.findViewById(R.id.tv_applicant_phone_number);
            et_applicant_phone_number = itemView.findViewById(R.id.et_applicant_phone_number);
            //联系地址
            cl_applicant_postal_address = itemView.findViewById(R.id.cl_applicant_postal_address);
            tv_applicant_postal_address = itemView.findViewById(R.id.tv_applicant_postal_address);
            et_applicant_postal_address = itemView.findViewById(R.id.et_applicant_postal_address);
            //关系
            cl_applicant_relation = itemView.findViewById(R.id.cl_applicant_relation);
            tv_applicant_relation = itemView.findViewById(R.id.tv_applicant_relation);
            ctv_applicant_relation = itemView.findViewById(R.id.ctv_applicant_relation);
            //是否需要签署其他保险文件
            cl_applicant_is_need_sign_other_insurance_documents = itemView.findViewById(R.id.cl_applicant_is_need_sign_other_insurance_documents);
            tv_applicant_is_need_sign_other_insurance_documents = itemView.findViewById(R.id.tv_applicant_is_need_sign_other_insurance_documents);
            et_applicant_is_need_sign_other_insurance_documents = itemView.findViewById(R.id.et_applicant_is_need_sign_other_insurance_documents);
            //是否需要复印件
            cl_applicant_is_need_copy = itemView.findViewById(R.id.cl_applicant_is_need_copy);
            tv_applicant_is_need_copy = itemView.findViewById(R.id.tv_applicant_is_need_copy);
            et_applicant_is_need_copy = itemView.findViewById(R.id.et_applicant_is_need_copy);
            //是否为业务员
            cl_applicant_is_salesman = itemView.findViewById(R.id.cl_applicant_is_salesman);
            tv_applicant_is_salesman = itemView.findViewById(R.id.tv_applicant_is_salesman);
            et_applicant_is_salesman = itemView.findViewById(R.id.et_applicant_is_salesman);
        }

        /**
         * Binds one applicant. All values are written first, and then each row is shown or hidden
         * by the config. Listeners are attached only to rows that are shown. Because the values
         * are written before this call adds its listeners, those writes do not reach the listeners
         * added below.
         */
        public void setData(ApplicantInformationBean applicantInformationBean) {
            et_applicant_full_name.setText(applicantInformationBean.getApplicantFullName());
            et_applicant_honorific_title.setText(applicantInformationBean.getApplicantHonorificTitle());
            et_applicant_age.setText(applicantInformationBean.getApplicantAge());
            ctv_applicant_job.setContent(applicantInformationBean.getApplicantJob());
            ctv_applicant_document_type.setContent(applicantInformationBean.getApplicantDocumentType());
            et_applicant_identification_number.setText(applicantInformationBean.getApplicantIdentificationNumber());
            ctv_applicant_gender.setContent(applicantInformationBean.getApplicantGender());
            ctv_applicant_birthday.setContent(applicantInformationBean.getApplicantBirthday());
            et_applicant_phone_number.setText(applicantInformationBean.getApplicantPhoneNumber());
            et_applicant_postal_address.setText(applicantInformationBean.getApplicantPostalAddress());
            ctv_applicant_relation.setContent(applicantInformationBean.getApplicantRelation());
            et_applicant_is_need_sign_other_insurance_documents.setText(applicantInformationBean.getApplicantIsNeedSignOtherInsuranceDocuments());
            et_applicant_is_need_copy.setText(applicantInformationBean.getApplicantIsNeedCopy());
            et_applicant_is_salesman.setText(applicantInformationBean.getApplicantIsSalesman());

            // Every field repeats the same pattern: VISIBLE with the configured label and a
            // listener, or GONE. The config alone drives this, not whether the bean has a value.
            if (applicantBaseInformationConfig.getApplicantFullName().isNeedManage()) {
                cl_applicant_full_name.setVisibility(View.VISIBLE);
                tv_applicant_full_name.setText(applicantBaseInformationConfig.getApplicantFullName().getItemName());
                setApplicantEditTextChangedListener(et_applicant_full_name, applicantBaseInformationConfig.getApplicantFullName().getItemName());
            } else {
                cl_applicant_full_name.setVisibility(View.GONE);
            }

            if (applicantBaseInformationConfig.getApplicantHonorificTitle().isNeedManage()) {
                cl_applicant_honorific_title.setVisibility(View.VISIBLE);
                tv_applicant_honorific_title.setText(applicantBaseInformationConfig.getApplicantHonorificTitle().getItemName());
                setApplicantEditTextChangedListener(et_applicant_honorific_title, applicantBaseInformationConfig.getApplicantHonorificTitle().getItemName());
            } else {
                cl_applicant_honorific_title.setVisibility(View.GONE);
            }

            if (applicantBaseInformationConfig.getApplicantAge().isNeedManage()) {
                cl_applicant_age.setVisibility(View.VISIBLE);
                tv_applicant_age.setText(applicantBaseInformationConfig.getApplicantAge().getItemName());
                setApplicantEditTextChangedListener(et_applicant_age, applicantBaseInformationConfig.getApplicantAge().getItemName());
            } else {
                cl_applicant_age.setVisibility(View.GONE);
            }

            if(applicantBaseInformationConfig.getApplicantJob().isNeedManage()){
                cl_applicant_job.setVisibility(View.VISIBLE);
                tv_applicant_job.setText(applicantBaseInformationConfig.getApplicantJob().getItemName());
                // All picker fields share one click listener, which tells them apart by the
                // clicked view.
                ctv_applicant_job.setOnClickListener(applicantOnNonDoubleClickListener);
            }else {
                // A hidden picker row has its click listener cleared, so a recycled holder keeps
                // no listener from an earlier bind.
                ctv_applicant_job.setOnClickListener(null);
                cl_applicant_job.setVisibility(View.GONE);
            }

            if(applicantBaseInformationConfig.getApplicantDocumentType().isNeedManage()){
                cl_applicant_document_type.setVisibility(View.VISIBLE);
                tv_applicant_document_type.setText(applicantBaseInformationConfig.getApplicantDocumentType().getItemName());
                ctv_applicant_document_type.setOnClickListener(applicantOnNonDoubleClickListener);
                // A one-element array lets the anonymous watcher store a value across callbacks.
                // It cannot assign a captured local variable directly.
                String[] text = new String[1];
                // An ID card fixes gender and birthday; changing the document type clears both
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Records the text before the change so onTextChanged can tell a real
                        // change from the same value being set again.
                        text[0] = s.toString();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Only the trimmed text is compared here. A value of "身份证" with
                        // surrounding spaces still counts as an ID card and locks gender and
                        // birthday.
                        if(s.toString().trim().equals("身份证")){
                            // On this branch the arrow icons are left as they are. Only the other
                            // branch sets them to VISIBLE.
                            ctv_applicant_gender.setEnabled(false);
                            ctv_applicant_birthday.setEnabled(false);
                        }else {
                            // Any other document type makes gender and birthday pickable again and
                            // shows their arrows.
                            iv_applicant_gender_arrow.setVisibility(View.VISIBLE);
                            iv_applicant_birthday_arrow.setVisibility(View.VISIBLE);
                            ctv_applicant_gender.setEnabled(true);
                            ctv_applicant_birthday.setEnabled(true);
                        }
                        // The enabled state above is set even when the text did not change. The
                        // clearing below is skipped in that case, so re-setting the same document
                        // type keeps the chosen gender and birthday. This check compares the
                        // untrimmed text.
                        if(text[0].equals(s.toString())){
                            return;
                        }

                        // Resets both pickers to the placeholder shown when nothing is selected.
                        // Gender and birthday are always cleared together.
                        ctv_applicant_gender.setContentToSelect("请选择");
                        ctv_applicant_birthday.setContentToSelect("请选择");
                        // The bean is cleared to empty strings, not null. Code reading these
                        // fields sees "" after a document type change.
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantGender("");
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantBirthday("");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                // The watcher is added only when the document-type row is shown. A hidden row gets
                // no watcher, so gender and birthday are never cleared or locked by it.
                ctv_applicant_document_type.addTextChangedListener(watcher);
                // Stored under the document type's item name, the same key scheme the EditText
                // fields use.
                mTextWatcherMap.put(applicantBaseInformationConfig.getApplicantDocumentType().getItemName(),watcher);
            }else {
                cl_applicant_document_type.setVisibility(View.GONE);
                ctv_applicant_document_type.setOnClickListener(null);
            }

            // The identification number is typed, not picked. Changing the document type does not
            // clear it. Only gender and birthday are cleared.
            if(applicantBaseInformationConfig.getApplicantIdentificationNumber().isNeedManage()){
                cl_applicant_identification_number.setVisibility(View.VISIBLE);
                tv_applicant_identification_number.setText(applicantBaseInformationConfig.getApplicantIdentificationNumber().getItemName());
                setApplicantEditTextChangedListener(et_applicant_identification_number, applicantBaseInformationConfig.getApplicantIdentificationNumber().getItemName());
            }else {
                cl_applicant_identification_number.setVisibility(View.GONE);
            }

            // Gender and birthday rows may be shown while the document-type row is hidden. In that
            // case nothing disables them.
            if(applicantBaseInformationConfig.getApplicantGender().isNeedManage()){
                cl_applicant_gender.setVisibility(View.VISIBLE);
                tv_applicant_gender.setText(applicantBaseInformationConfig.getApplicantGender().getItemName());
                ctv_applicant_gender.setOnClickListener(applicantOnNonDoubleClickListener);
            }else {
                cl_applicant_gender.setVisibility(View.GONE);
                ctv_applicant_gender.setOnClickListener(null);
            }

            if(applicantBaseInformationConfig.getApplicantBirthday().isNeedManage()){
                cl_applicant_birthday.setVisibility(View.VISIBLE);
                tv_applicant_birthday.setText(applicantBaseInformationConfig.getApplicantBirthday().getItemName());
                ctv_applicant_birthday.setOnClickListener(applicantOnNonDoubleClickListener);
            }else {
                cl_applicant_birthday.setVisibility(View.GONE);
                ctv_applicant_birthday.setOnClickListener(null);
            }

            if(applicantBaseInformationConfig.getApplicantPhoneNumber().isNeedManage()){
                cl_applicant_phone_number.setVisibility(View.VISIBLE);
                tv_applicant_phone_number.setText(applicantBaseInformationConfig.getApplicantPhoneNumber().getItemName());
                setApplicantEditTextChangedListener(et_applicant_phone_number, applicantBaseInformationConfig.getApplicantPhoneNumber().getItemName());
            }else {
                cl_applicant_phone_number.setVisibility(View.GONE);
            }

            if(applicantBaseInformationConfig.getApplicantPostalAddress().isNeedManage()){
                cl_applicant_postal_address.setVisibility(View.VISIBLE);
                tv_applicant_postal_address.setText(applicantBaseInformationConfig.getApplicantPostalAddress().getItemName());
                setApplicantEditTextChangedListener(et_applicant_postal_address, applicantBaseInformationConfig.getApplicantPostalAddress().getItemName());
            }else {
                cl_applicant_postal_address.setVisibility(View.GONE);
            }

            if(applicantBaseInformationConfig.getApplicantRelation().isNeedManage()){
                cl_applicant_relation.setVisibility(View.VISIBLE);
                tv_applicant_relation.setText(applicantBaseInformationConfig.getApplicantRelation().getItemName());
                ctv_applicant_relation.setOnClickListener(applicantOnNonDoubleClickListener);
            }else {
                cl_applicant_relation.setVisibility(View.GONE);
                ctv_applicant_relation.setOnClickListener(null);
            }

            // These yes/no style fields are free-text EditTexts here, bound like the name and
            // phone fields.
            if(applicantBaseInformationConfig.getApplicantIsNeedSignOtherInsuranceDocuments().isNeedManage()){
                cl_applicant_is_need_sign_other_insurance_documents.setVisibility(View.VISIBLE);
                tv_applicant_is_need_sign_other_insurance_documents.setText(applicantBaseInformationConfig.getApplicantIsNeedSignOtherInsuranceDocuments().getItemName());
                setApplicantEditTextChangedListener(et_applicant_is_need_sign_other_insurance_documents, applicantBaseInformationConfig.getApplicantIsNeedSignOtherInsuranceDocuments().getItemName());
            }else {
                cl_applicant_is_need_sign_other_insurance_documents.setVisibility(View.GONE);
            }

            if(applicantBaseInformationConfig.getApplicantIsNeedCopy().isNeedManage()){
                cl_applicant_is_need_copy.setVisibility(View.VISIBLE);
                tv_applicant_is_need_copy.setText(applicantBaseInformationConfig.getApplicantIsNeedCopy().getItemName());
                setApplicantEditTextChangedListener(et_applicant_is_need_copy, applicantBaseInformationConfig.getApplicantIsNeedCopy().getItemName());
            }else {
                cl_applicant_is_need_copy.setVisibility(View.GONE);
            }

            if(applicantBaseInformationConfig.getApplicantIsSalesman().isNeedManage()){
                cl_applicant_is_salesman.setVisibility(View.VISIBLE);
                tv_applicant_is_salesman.setText(applicantBaseInformationConfig.getApplicantIsSalesman().getItemName());
                setApplicantEditTextChangedListener(et_applicant_is_salesman, applicantBaseInformationConfig.getApplicantIsSalesman().getItemName());
            }else {
                cl_applicant_is_salesman.setVisibility(View.GONE);
            }
        }

    }
}
