package com.galravo.module_orderCreatePaper.newOrder.adapter;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.constants.bean.InsuredBaseInformationConfig;
import com.galravo.module_orderCreatePaper.base.bean.ApplicantAndInsuredInformationTypeBean;
import com.galravo.module_orderCreatePaper.base.bean.InsuredPersonInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;
import com.galravo.module_orderCreatePaper.base.view.ColorfulTextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户信息录入 - 投保人和被保人信息适配器
 */
public class PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Item list shown by the adapter. The watchers update each item's insured bean in place.
     */
    private final List<ApplicantAndInsuredInformationTypeBean> applicantAndInsuredInformationTypeBeanList;

    /**
     * Order being edited. Its insured list is updated alongside the adapter items.
     */
    private final PaperOrderInformationBean paperOrderInformationBean;

    /**
     * 输入框内容监听TextWatcher容器
     */
    private final Map<String, TextWatcher> mTextWatcherMap = new HashMap<>();

    /**
     * Holds the insured person's input views and writes each edit back into both models.
     */
    private class InsuredPersonViewHolder extends RecyclerView.ViewHolder {

        private final EditText et_insured_full_name;

        private final EditText et_insured_honorific_title;

        private final EditText et_insured_age;

        private final EditText et_insured_identification_number;

        private final ColorfulTextView ctv_insured_gender;

        private final ColorfulTextView ctv_insured_birthday;

        private final EditText et_insured_phone_number;

        private final EditText et_insured_postal_address;

        private final EditText et_insured_guardian_name;

        private final EditText et_insured_is_need_sign_other_insurance_documents;

        private final EditText et_insured_is_need_copy;

        private final EditText et_insured_is_salesman;

        /**
         * 被保人基础信息配置
         */
        private final InsuredBaseInformationConfig insuredBaseInformationConfig = globalConfig.getInsuredBaseInformationConfig();

        /**
         * 设置被保人输入框内容监听
         *
         * @param editText 输入框
         * @param tag      监听对应标识
         */
        private void setInsuredEditTextChangedListener(EditText editText, String tag) {
            // Only the final text matters, so the before/on callbacks do nothing.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // String.format is called without a Locale for the birthday text, which is why
                // this lint check is suppressed.
                @SuppressLint("DefaultLocale")
                @Override
                public void afterTextChanged(Editable s) {
                    // One watcher body serves every insured field. It is dispatched on the id of
                    // the EditText it was created for, so an id not listed here changes nothing.
                    int viewId = editText.getId();
                    if (viewId == R.id.et_insured_full_name) {
                        // When a field is not managed in the insured config, edits to it are
                        // written to neither model.
                        if (!insuredBaseInformationConfig.getInsuredFullName().isNeedManage()) {
                            return;
                        }
                        // Each edit is written twice, to the order bean's insured list and to the
                        // adapter's own item, so that both stay in step.
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredFullName(s.toString().trim()); // 被保人
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredFullName(s.toString().trim()); // 被保人

                    } else if (viewId == R.id.et_insured_honorific_title) {
                        if (!insuredBaseInformationConfig.getInsuredHonorificTitle().isNeedManage()) {
                            return;
                        }
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredHonorificTitle(s.toString().trim()); // 被保人
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredHonorificTitle(s.toString().trim()); // 被保人

                    } else if (viewId == R.id.et_insured_age) {
                        if (!insuredBaseInformationConfig.getInsuredAge().isNeedManage()) {
                            return;
                        }
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredAge(s.toString().trim()); // 被保人
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredAge(s.toString().trim()); // 被保人

                    } else if (viewId == R.id.et_insured_identification_number) {
                        if (!insuredBaseInformationConfig.getInsuredIdentificationNumber().isNeedManage()) {
                            return;
                        }
                        // The number is trimmed once, and the length check and the derived fields
                        // all use that trimmed value.
                        String insuredIdentityCardNo = s.toString().trim();
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredIdentificationNumber(insuredIdentityCardNo); // 被保人
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredIdentificationNumber(insuredIdentityCardNo); // 被保人

                        try {
                            // Gender and birthday are derived only when the document type is
                            // exactly "身份证" and the trimmed number has 18 characters. Otherwise
                            // just the raw number is stored.
                            if ("身份证".equals(paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).getInsuredDocumentType()) && insuredIdentityCardNo.length() == 18) { // 若输入类型为身份证且身份证号码为18位正常输入则动态设置性别和出生日期
                                // The 17th character sets gender: odd means 男, even means 女. The
                                // parity is taken from the char code, which matches the digit's
                                // parity for '0'..'9'; for example '3' is 51, which is odd, so 男.
                                ctv_insured_gender.setContent(insuredIdentityCardNo.charAt(16) % 2 == 0 ? "女" : "男");
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredGender(insuredIdentityCardNo.charAt(16) % 2 == 0 ? "女" : "男"); // 被保人
                                // This test is inverted compared with the line above, but it
                                // yields the same gender, so both models agree.
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredGender(insuredIdentityCardNo.charAt(16) % 2 != 0 ? "男" : "女"); // 被保人

                                // 获取身份证上出生日期的年、月和日
                                int year = Integer.parseInt(insuredIdentityCardNo.substring(6, 10));
                                // Characters 7-14 hold the birth date as yyyyMMdd. For "19850307"
                                // this gives year 1985, month 3 and day 7.
                                int month = Integer.parseInt(insuredIdentityCardNo.substring(10, 12));
                                // The birthday is stored only if the year is between 1900 and the
                                // current year and the month and day are in range. Otherwise the
                                // previous birthday is kept while the gender is still updated.
                                int day = Integer.parseInt(insuredIdentityCardNo.substring(12, 14));

                                // 检查年、月和日是否合理
                                if (year <= Calendar.getInstance().get(Calendar.YEAR) && year >= 1900
                                        && month >= 1 && month <= 12 && day >= 1 && day <= 31) {
                                    // 所有维度都合法，完成处理
                                    paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredBirthday(String.format("%4d-%02d-%02d", year, month, day)); // 被保人
                                    // The same value, formatted like "1985-03-07", goes to both
                                    // models and to the birthday view.
                                    applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredBirthday(String.format("%4d-%02d-%02d", year, month, day)); // 被保人
                                    ctv_insured_birthday.setContent(String.format("%4d-%02d-%02d", year, month, day));
                                }
                            }
                        } catch (NumberFormatException e) {
                            // Non-digits in the date positions end up here. Gender has already
                            // been written by then, so only the birthday update is skipped.
                            e.printStackTrace();
                        }
                    } else if (viewId == R.id.et_insured_phone_number) {
                        if (!insuredBaseInformationConfig.getInsuredPhoneNumber().isNeedManage()) {
                            return;
                        }
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredPhoneNumber(s.toString().trim()); // 被保人
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredPhoneNumber(s.toString().trim()); // 被保人

                    } else if (viewId == R.id.et_insured_postal_address) {
                        if (!insuredBaseInformationConfig.getInsuredPostalAddress().isNeedManage()) {
                            return;
                        }
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredPostalAddress(s.toString().trim()); // 被保人
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredPostalAddress(s.toString().trim()); // 被保人

                    } else if (viewId == R.id.et_insured_guardian_name) {
                        if (!insuredBaseInformationConfig.getInsuredGuardianName().isNeedManage()) {
                            return;
                        }
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredGuardianName(s.toString().trim()); // 被保人
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredGuardianName(s.toString().trim()); // 被保人

                    } else if (viewId == R.id.et_insured_is_need_sign_other_insurance_documents) {
                        if (!insuredBaseInformationConfig.getInsuredIsNeedSignOtherInsuranceDocuments().isNeedManage()) {
                            return;
                        }
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredIsNeedSignOtherInsuranceDocuments(s.toString().trim()); // 被保人
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredIsNeedSignOtherInsuranceDocuments(s.toString().trim()); // 被保人

                    } else if (viewId == R.id.et_insured_is_need_copy) {
                        if (!insuredBaseInformationConfig.getInsuredIsNeedCopy().isNeedManage()) {
                            return;
                        }
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredIsNeedCopy(s.toString().trim()); // 被保人
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredIsNeedCopy(s.toString().trim()); // 被保人

                    } else if (viewId == R.id.et_insured_is_salesman) {
                        if (!insuredBaseInformationConfig.getInsuredIsSalesman().isNeedManage()) {
                            return;
                        }
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredIsSalesman(s.toString().trim()); // 被保人
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredIsSalesman(s.toString().trim()); // 被保人

                    }
                }
            };
            // The watcher stays attached to the EditText until it is removed. Adding another
            // watcher to the same view means both will run.
            editText.addTextChangedListener(textWatcher);
            // The map holds one watcher per tag. Reusing a tag replaces the stored entry, but the
            // earlier watcher stays attached to its view.
            mTextWatcherMap.put(tag, textWatcher);
        }

    }

}
