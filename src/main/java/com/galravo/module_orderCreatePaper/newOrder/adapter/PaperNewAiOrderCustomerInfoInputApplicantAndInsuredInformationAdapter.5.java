package com.galravo.module_orderCreatePaper.newOrder.adapter;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.galravo.constants.GlobalConfig;
import com.galravo.constants.bean.ApplicantBaseInformationConfig;
import com.galravo.constants.bean.InsuredBaseInformationConfig;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderCreatePaper.base.bean.ApplicantAndInsuredInformationTypeBean;
import com.galravo.module_orderCreatePaper.base.bean.InsuredPersonInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;
import com.galravo.module_orderCreatePaper.base.view.ColorfulTextView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The global config is read once, when the adapter is created; later changes to it are not
     * seen by this instance.
     */
    private final GlobalConfig globalConfig = MainApplication.getGlobalConfig();
    private final List<ApplicantAndInsuredInformationTypeBean> applicantAndInsuredInformationTypeBeanList;
    private final PaperOrderInformationBean paperOrderInformationBean;
    /**
     * Text watchers keyed by config item name, shared by every holder of this adapter.
     */
    private final Map<String, TextWatcher> mTextWatcherMap = new HashMap<>();

    /**
     * Holds the applicant and insured config objects, each taken from the global config when the
     * holder is created.
     */
    private class ApplicantViewHolder extends RecyclerView.ViewHolder {
        //投保人信息
        private final ApplicantBaseInformationConfig applicantBaseInformationConfig = globalConfig.getApplicantBaseInformationConfig();
        private final InsuredBaseInformationConfig insuredBaseInformationConfig = globalConfig.getInsuredBaseInformationConfig();
    }

    /**
     * Binds one insured person's card. Every field row's visibility, label and listener are driven
     * by the insured base information config.
     */
    private class InsuredPersonViewHolder extends RecyclerView.ViewHolder {
        //被保人信息
        private final InsuredBaseInformationConfig insuredBaseInformationConfig = globalConfig.getInsuredBaseInformationConfig();

        @SuppressLint("SetTextI18n")
        public void setData(InsuredPersonInformationBean insuredPersonInformationBean) {
            // With multi-insured support, the title carries a 1-based number: bind position 0
            // gives "：1". Otherwise it is the bare title.
            tv_insured_title.setText("被保人信息" + ((globalConfig.isSupportMultiInsuredPerson() ? "：" + (getInsuredPersonBindPosition() + 1) : "")));

            // Stored values are written into the views first, and the per-field listeners are
            // wired afterwards in this same call.
            et_insured_full_name.setText(insuredPersonInformationBean.getInsuredFullName());
            et_insured_honorific_title.setText(insuredPersonInformationBean.getInsuredHonorificTitle());
            et_insured_age.setText(insuredPersonInformationBean.getInsuredAge());
            ctv_insured_job.setContent(insuredPersonInformationBean.getInsuredJob());
            ctv_insured_document_type.setContent(insuredPersonInformationBean.getInsuredDocumentType());
            et_insured_identification_number.setText(insuredPersonInformationBean.getInsuredIdentificationNumber());
            ctv_insured_gender.setContent(insuredPersonInformationBean.getInsuredGender());
            ctv_insured_birthday.setContent(insuredPersonInformationBean.getInsuredBirthday());
            et_insured_phone_number.setText(insuredPersonInformationBean.getInsuredPhoneNumber());
            et_insured_postal_address.setText(insuredPersonInformationBean.getInsuredPostalAddress());
            ctv_insured_relation.setContent(insuredPersonInformationBean.getInsuredRelation());
            et_insured_guardian_name.setText(insuredPersonInformationBean.getInsuredGuardianName());
            et_insured_is_need_sign_other_insurance_documents.setText(insuredPersonInformationBean.getInsuredIsNeedSignOtherInsuranceDocuments());
            et_insured_is_need_copy.setText(insuredPersonInformationBean.getInsuredIsNeedCopy());
            et_insured_is_salesman.setText(insuredPersonInformationBean.getInsuredIsSalesman());

            // Click listeners are set again on every bind, because a recycled holder may have
            // shown a different insured person.
            tv_delete.setOnClickListener(insuredOnNonDoubleClickListener);
            tv_add_insured_person.setOnClickListener(insuredOnNonDoubleClickListener);
            btn_next_step.setOnClickListener(insuredOnNonDoubleClickListener);

            if (globalConfig.isSupportMultiInsuredPerson()) {
                tv_delete.setVisibility(View.VISIBLE);
            } else {
                tv_delete.setVisibility(View.GONE);
            }

            // Only the card for the last insured person shows the add and next-step buttons. With
            // 3 insured persons, only bind position 2 shows them. This relies on
            // getInsuredPersonBindPosition() indexing the same list whose size is read here.
            if (getInsuredPersonBindPosition() == paperOrderInformationBean.getInsuredPersonInformationBeans().size() - 1) {
                // Without multi-insured support the add button is disabled, and its visibility is
                // left as it was.
                tv_add_insured_person.setEnabled(globalConfig.isSupportMultiInsuredPerson());
                if (globalConfig.isSupportMultiInsuredPerson()) {

                    // The add button hides once 10 insured persons exist, which caps the list at
                    // 10.
                    tv_add_insured_person.setVisibility(paperOrderInformationBean.getInsuredPersonInformationBeans().size() == 10 ? View.GONE : View.VISIBLE);
                }
                btn_next_step.setVisibility(View.VISIBLE);
            } else {
                tv_add_insured_person.setVisibility(View.GONE);
                btn_next_step.setVisibility(View.GONE);
            }

            // Each field follows one pattern. If the config says the field is managed, its row is
            // shown, its label comes from the config item name, and a listener keyed by that name
            // is attached. Otherwise the row is hidden.
            if (insuredBaseInformationConfig.getInsuredFullName().isNeedManage()) {
                cl_insured_full_name.setVisibility(View.VISIBLE);
                tv_insured_full_name.setText(insuredBaseInformationConfig.getInsuredFullName().getItemName());
                setInsuredEditTextChangedListener(et_insured_full_name, insuredBaseInformationConfig.getInsuredFullName().getItemName());
            } else {
                cl_insured_full_name.setVisibility(View.GONE);
            }
            if (insuredBaseInformationConfig.getInsuredHonorificTitle().isNeedManage()) {
                cl_insured_honorific_title.setVisibility(View.VISIBLE);
                tv_insured_honorific_title.setText(insuredBaseInformationConfig.getInsuredHonorificTitle().getItemName());
                setInsuredEditTextChangedListener(et_insured_honorific_title, insuredBaseInformationConfig.getInsuredHonorificTitle().getItemName());
            } else {
                cl_insured_honorific_title.setVisibility(View.GONE);
            }
            if (insuredBaseInformationConfig.getInsuredAge().isNeedManage()) {
                cl_insured_age.setVisibility(View.VISIBLE);
                tv_insured_age.setText(insuredBaseInformationConfig.getInsuredAge().getItemName());
                setInsuredEditTextChangedListener(et_insured_age, insuredBaseInformationConfig.getInsuredAge().getItemName());
            } else {
                cl_insured_age.setVisibility(View.GONE);
            }
            if (insuredBaseInformationConfig.getInsuredJob().isNeedManage()) {
                cl_insured_job.setVisibility(View.VISIBLE);
                tv_insured_job.setText(insuredBaseInformationConfig.getInsuredJob().getItemName());
                ctv_insured_job.setOnClickListener(insuredOnNonDoubleClickListener);
            } else {
                cl_insured_job.setVisibility(View.GONE);
                // Hidden selector rows also drop their click listener, so a holder recycled from a
                // visible state does not keep opening the selector.
                ctv_insured_job.setOnClickListener(null);
            }
            if (insuredBaseInformationConfig.getInsuredDocumentType().isNeedManage()) {
                cl_insured_document_type.setVisibility(View.VISIBLE);
                tv_insured_document_type.setText(insuredBaseInformationConfig.getInsuredDocumentType().getItemName());
                ctv_insured_document_type.setOnClickListener(insuredOnNonDoubleClickListener);
                // A one-slot array lets the anonymous watcher keep the text from before each
                // change, since a captured local must stay effectively final; beforeTextChanged
                // fills it so onTextChanged can compare old and new text.
                final String[] previousText = new String[1];
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        previousText[0] = s.toString();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // When the trimmed document type equals this literal, gender and birthday
                        // are locked against manual selection. Any other value re-enables them and
                        // shows their arrows again. This check runs before the early returns, so
                        // it also applies while isReadToChange is false.
                        if (s.toString().trim().equals("身份证")) {
                            ctv_insured_gender.setEnabled(false);
                            ctv_insured_birthday.setEnabled(false);
                        } else {
                            iv_insured_gender_arrow.setVisibility(View.VISIBLE);
                            iv_insured_birthday_arrow.setVisibility(View.VISIBLE);
                            ctv_insured_gender.setEnabled(true);
                            ctv_insured_birthday.setEnabled(true);
                        }
                        // The enable or disable step above runs on every change, even while
                        // isReadToChange is false; this flag gates only the clearing of gender and
                        // birthday below. It starts false, so until it is set, changes to the
                        // document type keep the stored gender and birthday.
                        if (!isReadToChange) {
                            return;
                        }
                        if (previousText[0].equals(s.toString())) {
                            return;//如果相同，则不做任何处理，避免只是插入一个相同文本，实际没有发生改变的情况
                        }
                        // A real change of document type makes the earlier gender and birthday
                        // stale, so both selectors return to the placeholder and both bean fields
                        // are emptied, keeping the view and the data in step.
                        ctv_insured_gender.setContentToSelect("请选择");
                        ctv_insured_birthday.setContentToSelect("请选择");
                        // The bean is looked up by this holder's current binding adapter position,
                        // so applicantAndInsuredInformationTypeBeanList must line up one to one
                        // with adapter positions, and the holder must be bound when the text
                        // changes.
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredGender("");
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredBirthday("");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                // This watcher is attached after the document type content was set near the top of
                // setData, so that initial value does not reach it.
                ctv_insured_document_type.addTextChangedListener(textWatcher);
                // The map keeps one watcher per item name, so a later bind replaces the earlier
                // map entry for the document type.
                mTextWatcherMap.put(insuredBaseInformationConfig.getInsuredDocumentType().getItemName(), textWatcher);
            } else {
                cl_insured_document_type.setVisibility(View.GONE);
                ctv_insured_document_type.setOnClickListener(null);
            }
            if (insuredBaseInformationConfig.getInsuredIdentificationNumber().isNeedManage()) {
                cl_insured_identification_number.setVisibility(View.VISIBLE);
                tv_insured_identification_number.setText(insuredBaseInformationConfig.getInsuredIdentificationNumber().getItemName());
                setInsuredEditTextChangedListener(et_insured_identification_number, insuredBaseInformationConfig.getInsuredIdentificationNumber().getItemName());
            } else {
                cl_insured_identification_number.setVisibility(View.GONE);
            }
            if (insuredBaseInformationConfig.getInsuredGender().isNeedManage()) {
                cl_insured_gender.setVisibility(View.VISIBLE);
                tv_insured_gender.setText(insuredBaseInformationConfig.getInsuredGender().getItemName());
                ctv_insured_gender.setOnClickListener(insuredOnNonDoubleClickListener);
            } else {
                cl_insured_gender.setVisibility(View.GONE);
                ctv_insured_gender.setOnClickListener(null);
            }
            if (insuredBaseInformationConfig.getInsuredBirthday().isNeedManage()) {
                cl_insured_birthday.setVisibility(View.VISIBLE);
                tv_insured_birthday.setText(insuredBaseInformationConfig.getInsuredBirthday().getItemName());
                ctv_insured_birthday.setOnClickListener(insuredOnNonDoubleClickListener);
            } else {
                cl_insured_birthday.setVisibility(View.GONE);
                ctv_insured_birthday.setOnClickListener(null);
            }
            if (insuredBaseInformationConfig.getInsuredPhoneNumber().isNeedManage()) {
                cl_insured_phone_number.setVisibility(View.VISIBLE);
                tv_insured_phone_number.setText(insuredBaseInformationConfig.getInsuredPhoneNumber().getItemName());
                setInsuredEditTextChangedListener(et_insured_phone_number, insuredBaseInformationConfig.getInsuredPhoneNumber().getItemName());
            } else {
                cl_insured_phone_number.setVisibility(View.GONE);
            }
            if (insuredBaseInformationConfig.getInsuredPostalAddress().isNeedManage()) {
                cl_insured_postal_address.setVisibility(View.VISIBLE);
                tv_insured_postal_address.setText(insuredBaseInformationConfig.getInsuredPostalAddress().getItemName());
                setInsuredEditTextChangedListener(et_insured_postal_address, insuredBaseInformationConfig.getInsuredPostalAddress().getItemName());
            } else {
                cl_insured_postal_address.setVisibility(View.GONE);
            }
            if (insuredBaseInformationConfig.getInsuredRelation().isNeedManage()) {
                cl_insured_relation.setVisibility(View.VISIBLE);
                tv_insured_relation.setText(insuredBaseInformationConfig.getInsuredRelation().getItemName());
                ctv_insured_relation.setOnClickListener(insuredOnNonDoubleClickListener);
            } else {
                cl_insured_relation.setVisibility(View.GONE);
                ctv_insured_relation.setOnClickListener(null);
            }
            if (insuredBaseInformationConfig.getInsuredGuardianName().isNeedManage()) {
                cl_insured_guardian_name.setVisibility(View.VISIBLE);
                tv_insured_guardian_name.setText(insuredBaseInformationConfig.getInsuredGuardianName().getItemName());
                setInsuredEditTextChangedListener(et_insured_guardian_name, insuredBaseInformationConfig.getInsuredGuardianName().getItemName());
            } else {
                cl_insured_guardian_name.setVisibility(View.GONE);
            }
            if (insuredBaseInformationConfig.getInsuredIsNeedSignOtherInsuranceDocuments().isNeedManage()) {
                cl_insured_is_need_sign_other_insurance_documents.setVisibility(View.VISIBLE);
                tv_insured_is_need_sign_other_insurance_documents.setText(insuredBaseInformationConfig.getInsuredIsNeedSignOtherInsuranceDocuments().getItemName());
                setInsuredEditTextChangedListener(et_insured_is_need_sign_other_insurance_documents, insuredBaseInformationConfig.getInsuredIsNeedSignOtherInsuranceDocuments().getItemName());
            } else {
                cl_insured_is_need_sign_other_insurance_documents.setVisibility(View.GONE);
            }
            if (insuredBaseInformationConfig.getInsuredIsNeedCopy().isNeedManage()) {
                cl_insured_is_need_copy.setVisibility(View.VISIBLE);
                tv_insured_is_need_copy.setText(insuredBaseInformationConfig.getInsuredIsNeedCopy().getItemName());
                setInsuredEditTextChangedListener(et_insured_is_need_copy, insuredBaseInformationConfig.getInsuredIsNeedCopy().getItemName());
            } else {
                cl_insured_is_need_copy.setVisibility(View.GONE);
            }
            if (insuredBaseInformationConfig.getInsuredIsSalesman().isNeedManage()) {
                cl_insured_is_salesman.setVisibility(View.VISIBLE);
                tv_insured_is_salesman.setText(insuredBaseInformationConfig.getInsuredIsSalesman().getItemName());
                setInsuredEditTextChangedListener(et_insured_is_salesman, insuredBaseInformationConfig.getInsuredIsSalesman().getItemName());
            } else {
                cl_insured_is_salesman.setVisibility(View.GONE);
            }
        }

        /**
         * Defaults to false, which stops the document type watcher from clearing gender and
         * birthday.
         */
        private boolean isReadToChange;
        //被保人信息
        private final TextView tv_insured_title;
        private final TextView tv_delete;
        private final TextView tv_add_insured_person;
        private final Button btn_next_step;
        private final ConstraintLayout cl_insured_full_name;
        private final ConstraintLayout cl_insured_honorific_title;
        private final ConstraintLayout cl_insured_age;
        private final ConstraintLayout cl_insured_job;
        private final ConstraintLayout cl_insured_document_type;
        private final ConstraintLayout cl_insured_identification_number;
        private final ConstraintLayout cl_insured_gender;
        private final ConstraintLayout cl_insured_birthday;
        private final ConstraintLayout cl_insured_phone_number;
        private final ConstraintLayout cl_insured_postal_address;
        private final ConstraintLayout cl_insured_relation;
        private final ConstraintLayout cl_insured_guardian_name;
        private final ConstraintLayout cl_insured_is_need_sign_other_insurance_documents;
        private final ConstraintLayout cl_insured_is_need_copy;
        private final ConstraintLayout cl_insured_is_salesman;
        private final TextView tv_insured_full_name;
        private final TextView tv_insured_honorific_title;
        private final TextView tv_insured_age;
        private final TextView tv_insured_job;
        private final TextView tv_insured_document_type;
        private final TextView tv_insured_identification_number;
        private final TextView tv_insured_gender;
        private final TextView tv_insured_birthday;
        private final TextView tv_insured_phone_number;
        private final TextView tv_insured_postal_address;
        private final TextView tv_insured_relation;
        private final TextView tv_insured_guardian_name;
        private final TextView tv_insured_is_need_sign_other_insurance_documents;
        private final TextView tv_insured_is_need_copy;
        private final TextView tv_insured_is_salesman;
        private final EditText et_insured_full_name;
        private final EditText et_insured_honorific_title;
        private final EditText et_insured_age;
        private final ColorfulTextView ctv_insured_job;
        private final ColorfulTextView ctv_insured_document_type;
        private final EditText et_insured_identification_number;
        private final ColorfulTextView ctv_insured_gender;
        private final ColorfulTextView ctv_insured_birthday;
        private final ImageView iv_insured_gender_arrow;
        private final ImageView iv_insured_birthday_arrow;
        private final EditText et_insured_phone_number;
        private final EditText et_insured_postal_address;
        private final ColorfulTextView ctv_insured_relation;
        private final EditText et_insured_guardian_name;
        private final EditText et_insured_is_need_sign_other_insurance_documents;
        private final EditText et_insured_is_need_copy;
        private final EditText et_insured_is_salesman;
    }
}
