package com.galravo.module_orderCreatePaper.newOrder.adapter;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.constants.bean.ApplicantBaseInformationConfig;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;
import com.galravo.module_orderCreatePaper.base.view.ColorfulTextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This holds one watcher per config item name, the last one attached for that key.
     * clearAllListener looks watchers up by these same names, so a watcher registered under any
     * other key can never be removed.
     */
    private final Map<String, TextWatcher> mTextWatcherMap = new HashMap<>();
    private final PaperOrderInformationBean paperOrderInformationBean;

    // Binds the applicant form views, clears their text watchers, and attaches a watcher that
    // writes edited applicant values back into the shared order information bean.
    private class ApplicantViewHolder extends RecyclerView.ViewHolder {
        /**
         * The config is read once, when the holder is built. Later config changes are not seen by
         * this holder's watchers or by clearAllListener.
         */
        private final ApplicantBaseInformationConfig applicantBaseInformationConfig = globalConfig.getApplicantBaseInformationConfig();

        private final ConstraintLayout cl_applicant_full_name;
        private final ConstraintLayout cl_applicant_honorific_title;
        private final ConstraintLayout cl_applicant_age;
        private final ConstraintLayout cl_applicant_job;
        private final ConstraintLayout cl_applicant_document_type;
        private final ConstraintLayout cl_applicant_identification_number;
        private final ConstraintLayout cl_applicant_gender;
        private final ConstraintLayout cl_applicant_birthday;
        private final ConstraintLayout cl_applicant_phone_number;
        private final ConstraintLayout cl_applicant_postal_address;
        private final ConstraintLayout cl_applicant_relation;
        private final ConstraintLayout cl_applicant_is_need_sign_other_insurance_documents;
        private final ConstraintLayout cl_applicant_is_need_copy;
        private final ConstraintLayout cl_applicant_is_salesman;

        private final TextView tv_applicant_full_name;
        private final TextView tv_applicant_honorific_title;
        private final TextView tv_applicant_age;
        private final TextView tv_applicant_job;
        private final TextView tv_applicant_document_type;
        private final TextView tv_applicant_identification_number;
        private final TextView tv_applicant_gender;
        private final TextView tv_applicant_birthday;
        private final TextView tv_applicant_phone_number;
        private final TextView tv_applicant_postal_address;
        private final TextView tv_applicant_relation;
        private final TextView tv_applicant_is_need_sign_other_insurance_documents;
        private final TextView tv_applicant_is_need_copy;
        private final TextView tv_applicant_is_salesman;

        private final EditText et_applicant_full_name;
        private final EditText et_applicant_honorific_title;
        private final EditText et_applicant_age;
        private final ColorfulTextView ctv_applicant_job;
        private final ColorfulTextView ctv_applicant_document_type;
        private final EditText et_applicant_identification_number;
        private final ColorfulTextView ctv_applicant_gender;
        private final ColorfulTextView ctv_applicant_birthday;
        private final ImageView iv_applicant_gender_arrow;
        private final ImageView iv_applicant_birthday_arrow;
        private final EditText et_applicant_phone_number;
        private final EditText et_applicant_postal_address;
        private final ColorfulTextView ctv_applicant_relation;
        private final EditText et_applicant_is_need_sign_other_insurance_documents;
        private final EditText et_applicant_is_need_copy;
        private final EditText et_applicant_is_salesman;

        public ApplicantViewHolder(View itemView) {
            super(itemView);

            cl_applicant_full_name = itemView.findViewById(R.id.cl_applicant_full_name);
            cl_applicant_honorific_title = itemView.findViewById(R.id.cl_applicant_honorific_title);
            cl_applicant_age = itemView.findViewById(R.id.cl_applicant_age);
            cl_applicant_job = itemView.findViewById(R.id.cl_applicant_job);

            cl_applicant_document_type = itemView.findViewById(R.id.cl_applicant_document_type);

            cl_applicant_identification_number = itemView.findViewById(R.id.cl_applicant_identification_number);
            cl_applicant_gender = itemView.findViewById(R.id.cl_applicant_gender);
            cl_applicant_birthday = itemView.findViewById(R.id.cl_applicant_birthday);
            cl_applicant_phone_number = itemView.findViewById(R.id.cl_applicant_phone_number);

            cl_applicant_postal_address = itemView.findViewById(R.id.cl_applicant_postal_address);
            cl_applicant_relation = itemView.findViewById(R.id.cl_applicant_relation);
            cl_applicant_is_need_sign_other_insurance_documents = itemView.findViewById(R.id.cl_applicant_is_need_sign_other_insurance_documents);
            cl_applicant_is_need_copy = itemView.findViewById(R.id.cl_applicant_is_need_copy);

            cl_applicant_is_salesman = itemView.findViewById(R.id.cl_applicant_is_salesman);

            tv_applicant_full_name = itemView.findViewById(R.id.tv_applicant_full_name);
            tv_applicant_honorific_title = itemView.findViewById(R.id.tv_applicant_honorific_title);
            tv_applicant_age = itemView.findViewById(R.id.tv_applicant_age);
            tv_applicant_job = itemView.findViewById(R.id.tv_applicant_job);
            tv_applicant_document_type = itemView.findViewById(R.id.tv_applicant_document_type);
            tv_applicant_identification_number = itemView.findViewById(R.id.tv_applicant_identification_number);
            tv_applicant_gender = itemView.findViewById(R.id.tv_applicant_gender);
            tv_applicant_birthday = itemView.findViewById(R.id.tv_applicant_birthday);
            tv_applicant_phone_number = itemView.findViewById(R.id.tv_applicant_phone_number);
            tv_applicant_postal_address = itemView.findViewById(R.id.tv_applicant_postal_address);
            tv_applicant_relation = itemView.findViewById(R.id.tv_applicant_relation);
            tv_applicant_is_need_sign_other_insurance_documents = itemView.findViewById(R.id.tv_applicant_is_need_sign_other_insurance_documents);
            tv_applicant_is_need_copy = itemView.findViewById(R.id.tv_applicant_is_need_copy);
            tv_applicant_is_salesman = itemView.findViewById(R.id.tv_applicant_is_salesman);

            et_applicant_full_name = itemView.findViewById(R.id.et_applicant_full_name);
            et_applicant_honorific_title = itemView.findViewById(R.id.et_applicant_honorific_title);
            et_applicant_age = itemView.findViewById(R.id.et_applicant_age);
            ctv_applicant_job = itemView.findViewById(R.id.ctv_applicant_job);
            ctv_applicant_document_type = itemView.findViewById(R.id.ctv_applicant_document_type);
            et_applicant_identification_number = itemView.findViewById(R.id.et_applicant_identification_number);
            ctv_applicant_gender = itemView.findViewById(R.id.ctv_applicant_gender);
            ctv_applicant_birthday = itemView.findViewById(R.id.ctv_applicant_birthday);
            iv_applicant_gender_arrow = itemView.findViewById(R.id.iv_applicant_gender_arrow);
            iv_applicant_birthday_arrow = itemView.findViewById(R.id.iv_applicant_birthday_arrow);
            et_applicant_phone_number = itemView.findViewById(R.id.et_applicant_phone_number);
            et_applicant_postal_address = itemView.findViewById(R.id.et_applicant_postal_address);
            ctv_applicant_relation = itemView.findViewById(R.id.ctv_applicant_relation);
            et_applicant_is_need_sign_other_insurance_documents = itemView.findViewById(R.id.et_applicant_is_need_sign_other_insurance_documents);
            et_applicant_is_need_copy = itemView.findViewById(R.id.et_applicant_is_need_copy);
            et_applicant_is_salesman = itemView.findViewById(R.id.et_applicant_is_salesman);
        }

        /**
         * Each call to setApplicantEditTextChangedListener adds another watcher. Without this, a
         * reused holder would run every earlier watcher on each edit. It can only remove the
         * watcher currently stored under each key. Gender, birthday and relation are not cleared
         * here.
         */
        private void clearAllListener() {
            et_applicant_full_name.removeTextChangedListener(mTextWatcherMap.get(applicantBaseInformationConfig.getApplicantFullName().getItemName()));
            et_applicant_honorific_title.removeTextChangedListener(mTextWatcherMap.get(applicantBaseInformationConfig.getApplicantHonorificTitle().getItemName()));
            et_applicant_age.removeTextChangedListener(mTextWatcherMap.get(applicantBaseInformationConfig.getApplicantAge().getItemName()));
            ctv_applicant_job.removeTextChangedListener(mTextWatcherMap.get(applicantBaseInformationConfig.getApplicantJob().getItemName()));
            ctv_applicant_document_type.removeTextChangedListener(mTextWatcherMap.get(applicantBaseInformationConfig.getApplicantDocumentType().getItemName()));
            et_applicant_identification_number.removeTextChangedListener(mTextWatcherMap.get(applicantBaseInformationConfig.getApplicantIdentificationNumber().getItemName()));
            et_applicant_phone_number.removeTextChangedListener(mTextWatcherMap.get(applicantBaseInformationConfig.getApplicantPhoneNumber().getItemName()));
            et_applicant_postal_address.removeTextChangedListener(mTextWatcherMap.get(applicantBaseInformationConfig.getApplicantPostalAddress().getItemName()));
            et_applicant_is_need_sign_other_insurance_documents.removeTextChangedListener(mTextWatcherMap.get(applicantBaseInformationConfig.getApplicantIsNeedSignOtherInsuranceDocuments().getItemName()));
            et_applicant_is_need_copy.removeTextChangedListener(mTextWatcherMap.get(applicantBaseInformationConfig.getApplicantIsNeedCopy().getItemName()));
            et_applicant_is_salesman.removeTextChangedListener(mTextWatcherMap.get(applicantBaseInformationConfig.getApplicantIsSalesman().getItemName()));
        }

        /**
         * The key must be the config item name for this field, or clearAllListener will not find
         * the watcher. The watcher itself chooses its field by the view id, not by the key.
         */
        private void setApplicantEditTextChangedListener(EditText editText, String key) {
            TextWatcher textWatcher = new TextWatcher() {
                // String.format below uses the default locale, which is the warning suppressed
                // here.
                @SuppressLint("DefaultLocale")
                @Override
                public void afterTextChanged(Editable s) {
                    // The branch is chosen by view id. An EditText whose id is not listed here
                    // attaches a watcher that never writes anything.
                    int id = editText.getId();
                    if (id == R.id.et_applicant_full_name) {
                        // When the config marks a field as not managed, the bean is left
                        // untouched. Managed values are trimmed before storing, so "  Li " is
                        // stored as "Li".
                        if (!applicantBaseInformationConfig.getApplicantFullName().isNeedManage()) return;
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantFullName(s.toString().trim());
                    } else if (id == R.id.et_applicant_honorific_title) {
                        if (!applicantBaseInformationConfig.getApplicantHonorificTitle().isNeedManage()) return;
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantHonorificTitle(s.toString().trim());
                    } else if (id == R.id.et_applicant_age) {
                        if (!applicantBaseInformationConfig.getApplicantAge().isNeedManage()) return;
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantAge(s.toString().trim());
                    } else if (id == R.id.et_applicant_identification_number) {
                        if (!applicantBaseInformationConfig.getApplicantIdentificationNumber().isNeedManage()) return;
                        String identificationNumber = s.toString().trim();

                        // The trimmed number is stored before any of the derivation checks, so it
                        // is kept even when it is not 18 characters long or the document type
                        // differs.
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantIdentificationNumber(identificationNumber);

                        // An 18-digit resident ID carries the gender (17th digit) and the birthday (digits 7-14)
                        try {
                            // Derivation only runs when the stored document type equals this
                            // literal exactly. It reads the bean, not the document type view, so
                            // the type must be set before the number is typed.
                            if (!"身份证".equals(paperOrderInformationBean.getApplicantInformationBean().getApplicantDocumentType())) return;
                            // The length is checked after trimming, and any length other than 18
                            // skips derivation entirely.
                            if (identificationNumber.length() != 18) return;

                            // The parity test runs on the character code, not a parsed digit.
                            // Codes for '0'-'9' run 48-57, so parity still matches the digit: '3'
                            // is 51, odd, giving 男. A non-digit such as 'X' (88) counts as even
                            // and gives 女 without throwing.
                            ctv_applicant_gender.setContent(identificationNumber.charAt(16) % 2 == 0 ? "女" : "男");
                            // The view and the bean are both set from the same parity test, so the
                            // two stay in step.
                            paperOrderInformationBean.getApplicantInformationBean().setApplicantGender(identificationNumber.charAt(16) % 2 != 0 ? "男" : "女");
                            // Characters 7-10, 11-12 and 13-14 are read as year, month and day.
                            // For example, xxxxxx19900307xxxx gives 1990, 3 and 7. Gender has
                            // already been written by now, so a NumberFormatException here leaves
                            // the new gender in place with the old birthday.
                            int year = Integer.parseInt(identificationNumber.substring(6, 10));
                            int month = Integer.parseInt(identificationNumber.substring(10, 12));
                            int day = Integer.parseInt(identificationNumber.substring(12, 14));
                            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                            // Year must fall in 1900 to the current year, month in 1-12 and day in
                            // 1-31, and the day is not checked against the month's length. Out of
                            // range returns early, keeping whatever birthday the bean already
                            // held.
                            if (year > currentYear || year < 1900 || month < 1 || month > 12 || day < 1 || day > 31) return;
                            // Because the year is at least 1900 it always fills four digits. 1990,
                            // 3, 7 formats as "1990-03-07".
                            ctv_applicant_birthday.setContent(String.format("%4d-%02d-%02d", year, month, day));
                            paperOrderInformationBean.getApplicantInformationBean().setApplicantBirthday(String.format("%4d-%02d-%02d", year, month, day));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if (id == R.id.et_applicant_phone_number) {
                        if (!applicantBaseInformationConfig.getApplicantPhoneNumber().isNeedManage()) return;
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantPhoneNumber(s.toString().trim());
                    } else if (id == R.id.et_applicant_postal_address) {
                        if (!applicantBaseInformationConfig.getApplicantPostalAddress().isNeedManage()) return;
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantPostalAddress(s.toString().trim());
                    } else if (id == R.id.et_applicant_is_need_sign_other_insurance_documents) {
                        if (!applicantBaseInformationConfig.getApplicantIsNeedSignOtherInsuranceDocuments().isNeedManage()) return;
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantIsNeedSignOtherInsuranceDocuments(s.toString().trim());
                    } else if (id == R.id.et_applicant_is_need_copy) {
                        if (!applicantBaseInformationConfig.getApplicantIsNeedCopy().isNeedManage()) return;
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantIsNeedCopy(s.toString().trim());
                    } else if (id == R.id.et_applicant_is_salesman) {
                        if (!applicantBaseInformationConfig.getApplicantIsSalesman().isNeedManage()) return;
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantIsSalesman(s.toString().trim());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            };
            editText.addTextChangedListener(textWatcher);
            // put replaces the earlier watcher for this key. Only the newest one stays reachable
            // for removal.
            mTextWatcherMap.put(key, textWatcher);
        }
    }
}
