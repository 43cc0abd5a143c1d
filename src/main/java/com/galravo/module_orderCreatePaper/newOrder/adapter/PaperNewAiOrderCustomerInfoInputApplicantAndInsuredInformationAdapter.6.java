package com.galravo.module_orderCreatePaper.newOrder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.constants.bean.InsuredBaseInformationConfig;
import com.galravo.module_base.view.OptionsPickerViewFactory;
import com.galravo.module_base.view.TimePickerViewFactory;
import com.galravo.module_orderCreatePaper.base.bean.InsuredPersonInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;
import com.galravo.module_orderCreatePaper.base.constant.PaperOrderInfoInputOptions;
import com.galravo.module_orderCreatePaper.base.view.ColorfulTextView;
import com.galravo.stpickerview.view.OptionsPickerView;
import com.galravo.stpickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * 新版的订单信息输入页面（投保人信息表和被保人信息表）
 */
public class PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The single order model that every picker callback writes into. Views are updated alongside
     * it.
     */
    private final PaperOrderInformationBean paperOrderInformationBean;
    private OptionsPickerView<String> mOptionsPickerView;
    private TimePickerView mTimePickerView;
    private final Context mContext;
    private ItemOperationListener mItemOperationListener;

    /**
     * Holds the applicant row's views. Clicks on the relation, document type, gender, birthday and
     * job fields all go through one listener.
     */
    private class ApplicantViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_applicant_gender_arrow;
        private final ImageView iv_applicant_birthday_arrow;
        private final EditText et_applicant_identification_number;
        private final ColorfulTextView ctv_applicant_relation;
        private final ColorfulTextView ctv_applicant_document_type;
        private final ColorfulTextView ctv_applicant_gender;
        private final ColorfulTextView ctv_applicant_birthday;
        private final ColorfulTextView ctv_applicant_job;

        /**
         * 全局配置中的被保人基础信息配置
         */
        private final InsuredBaseInformationConfig insuredBaseInformationConfig = globalConfig.getInsuredBaseInformationConfig();

        /**
         * One listener serves every applicant field and dispatches on the clicked view's id.
         */
        private final OnNonDoubleClickListener applicantOnNonDoubleClickListener = new OnNonDoubleClickListener() {
            // The String.format calls in this listener use the device default locale.
            @SuppressLint({"DefaultLocale", "NotifyDataSetChanged"})
            @Override
            public void onNonDoubleClick(View view) {
                int viewId = view.getId();
                if (viewId == R.id.ctv_applicant_relation) {
                    // The picker field belongs to the adapter, so only one options dialog is kept
                    // open at a time. The old one is dismissed before the reference is replaced.
                    if (mOptionsPickerView != null) {
                        mOptionsPickerView.dismiss();
                    }
                    mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(mContext, (options1, option2, options3, v) -> {
                        // options1 indexes the same list that is passed to setPicker after
                        // creation. Both must come from the same getter, or the stored value will
                        // not match the row picked.
                        String applicantRelation = PaperOrderInfoInputOptions.getApplicantRelationList().get(options1);
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantRelation(applicantRelation);
                        ctv_applicant_relation.setContent(applicantRelation);

                        // 如果选择的是本人，则把投保人的信息同步到被保人（按必填的字段来填充）
                        if ("本人".equals(applicantRelation)) {
                            if (insuredBaseInformationConfig.getInsuredFullName().isNeedManage()  &&
                                    !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantFullName())) {
                                for (InsuredPersonInformationBean insuredPersonInformationBean : paperOrderInformationBean.getInsuredPersonInformationBeans()) {
                                    insuredPersonInformationBean.setInsuredFullName(paperOrderInformationBean.getApplicantInformationBean().getApplicantFullName());
                                }
                            }
                            if (insuredBaseInformationConfig.getInsuredGender().isNeedManage()  &&
                                    !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantGender())) {
                                for (InsuredPersonInformationBean insuredPersonInformationBean : paperOrderInformationBean.getInsuredPersonInformationBeans()) {
                                    insuredPersonInformationBean.setInsuredGender(paperOrderInformationBean.getApplicantInformationBean().getApplicantGender());
                                }
                            }
                            if (insuredBaseInformationConfig.getInsuredHonorificTitle().isNeedManage()  &&
                                    !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantHonorificTitle())) {
                                for (InsuredPersonInformationBean insuredPersonInformationBean : paperOrderInformationBean.getInsuredPersonInformationBeans()) {
                                    insuredPersonInformationBean.setInsuredHonorificTitle(paperOrderInformationBean.getApplicantInformationBean().getApplicantHonorificTitle());
                                }
                            }
                            if (insuredBaseInformationConfig.getInsuredAge().isNeedManage()  &&
                                    !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantAge())) {
                                for (InsuredPersonInformationBean insuredPersonInformationBean : paperOrderInformationBean.getInsuredPersonInformationBeans()) {
                                    insuredPersonInformationBean.setInsuredAge(paperOrderInformationBean.getApplicantInformationBean().getApplicantAge());
                                }
                            }
                            if (insuredBaseInformationConfig.getInsuredJob().isNeedManage()  &&
                                    !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantJob())) {
                                for (InsuredPersonInformationBean insuredPersonInformationBean : paperOrderInformationBean.getInsuredPersonInformationBeans()) {
                                    insuredPersonInformationBean.setInsuredJob(paperOrderInformationBean.getApplicantInformationBean().getApplicantJob());
                                }
                            }
                            if (insuredBaseInformationConfig.getInsuredPhoneNumber().isNeedManage()  &&
                                    !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantPhoneNumber())) {
                                for (InsuredPersonInformationBean insuredPersonInformationBean : paperOrderInformationBean.getInsuredPersonInformationBeans()) {
                                    insuredPersonInformationBean.setInsuredPhoneNumber(paperOrderInformationBean.getApplicantInformationBean().getApplicantPhoneNumber());
                                }
                            }
                            if (insuredBaseInformationConfig.getInsuredBirthday().isNeedManage()  &&
                                    !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantBirthday())) {
                                for (InsuredPersonInformationBean insuredPersonInformationBean : paperOrderInformationBean.getInsuredPersonInformationBeans()) {
                                    insuredPersonInformationBean.setInsuredBirthday(paperOrderInformationBean.getApplicantInformationBean().getApplicantBirthday());
                                }
                            }
                            if (insuredBaseInformationConfig.getInsuredPostalAddress().isNeedManage()  &&
                                    !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantPostalAddress())) {
                                for (InsuredPersonInformationBean insuredPersonInformationBean : paperOrderInformationBean.getInsuredPersonInformationBeans()) {
                                    insuredPersonInformationBean.setInsuredPostalAddress(paperOrderInformationBean.getApplicantInformationBean().getApplicantPostalAddress());
                                }
                            }
                            if (insuredBaseInformationConfig.getInsuredDocumentType().isNeedManage()  &&
                                    !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantDocumentType())) {
                                for (InsuredPersonInformationBean insuredPersonInformationBean : paperOrderInformationBean.getInsuredPersonInformationBeans()) {
                                    insuredPersonInformationBean.setInsuredDocumentType(paperOrderInformationBean.getApplicantInformationBean().getApplicantDocumentType());
                                }
                            }
                            if (insuredBaseInformationConfig.getInsuredIdentificationNumber().isNeedManage()  &&
                                    !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantIdentificationNumber())) {
                                for (InsuredPersonInformationBean insuredPersonInformationBean : paperOrderInformationBean.getInsuredPersonInformationBeans()) {
                                    insuredPersonInformationBean.setInsuredIdentificationNumber(paperOrderInformationBean.getApplicantInformationBean().getApplicantIdentificationNumber());
                                }
                            }
                            if (insuredBaseInformationConfig.getInsuredIsNeedSignOtherInsuranceDocuments().isNeedManage()  &&
                                    !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsNeedSignOtherInsuranceDocuments())) {
                                for (InsuredPersonInformationBean insuredPersonInformationBean : paperOrderInformationBean.getInsuredPersonInformationBeans()) {
                                    insuredPersonInformationBean.setInsuredIsNeedSignOtherInsuranceDocuments(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsNeedSignOtherInsuranceDocuments());
                                }
                            }
                            if (insuredBaseInformationConfig.getInsuredIsNeedCopy().isNeedManage()  &&
                                    !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsNeedCopy())) {
                                for (InsuredPersonInformationBean insuredPersonInformationBean : paperOrderInformationBean.getInsuredPersonInformationBeans()) {
                                    insuredPersonInformationBean.setInsuredIsNeedCopy(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsNeedCopy());
                                }
                            }
                            if (insuredBaseInformationConfig.getInsuredIsSalesman().isNeedManage()  &&
                                    !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsSalesman())) {
                                for (InsuredPersonInformationBean insuredPersonInformationBean : paperOrderInformationBean.getInsuredPersonInformationBeans()) {
                                    insuredPersonInformationBean.setInsuredIsSalesman(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsSalesman());
                                }
                            }
                            // Called only in the 本人 branch, because only then has insured data
                            // changed and the insured rows need rebinding.
                            notifyDataSetChanged();
                        }
                    });
                    mOptionsPickerView.setPicker(PaperOrderInfoInputOptions.getApplicantRelationList());
                    mOptionsPickerView.show();
                } else if (viewId == R.id.ctv_applicant_document_type) {
                    if (mOptionsPickerView != null) {
                        mOptionsPickerView.dismiss();
                    }

                    mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(mContext, (options1, option2, options3, v) -> {
                        String applicantIdType = PaperOrderInfoInputOptions.getApplicantIdTypeList().get(options1);
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantDocumentType(applicantIdType);
                        ctv_applicant_document_type.setContent(applicantIdType);

                        // 如果是选择的身份证
                        if (applicantIdType.equals("身份证")) {
                            // 禁用选择的性别和出生日期按钮
                            ctv_applicant_gender.setEnabled(false);
                            ctv_applicant_birthday.setEnabled(false);
                        } else {
                            // 显示箭头
                            iv_applicant_gender_arrow.setVisibility(View.VISIBLE);
                            iv_applicant_birthday_arrow.setVisibility(View.VISIBLE);

                            // 如果不是选择的身份证，则启用选择的性别和出生日期按钮
                            ctv_applicant_gender.setEnabled(true);
                            ctv_applicant_birthday.setEnabled(true);
                        }

                        // Gender and birthday are reset on every document-type choice. This stops
                        // values from the previous type from surviving. They are then filled again
                        // from the ID number, or read back from the views.
                        ctv_applicant_gender.setContentToSelect("请选择");
                        ctv_applicant_birthday.setContentToSelect("请选择");

                        paperOrderInformationBean.getApplicantInformationBean().setApplicantGender("");
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantBirthday("");

                        // 如果证件类型是身份证，且投保人的身份证号为18位，则自动填充信息
                        String applicantIdentificationNumber = et_applicant_identification_number.getText().toString().trim();
                        try {
                            // Autofill runs only for 身份证 with exactly 18 characters after
                            // trimming. Any other length leaves gender and birthday as read back
                            // from the views below. The type is read back from the bean, which was
                            // set at the top of this callback.
                            if ("身份证".equals(paperOrderInformationBean.getApplicantInformationBean().getApplicantDocumentType()) && applicantIdentificationNumber.length() == 18) {
                                // 第17位为偶数是女，为奇数是男
                                ctv_applicant_gender.setContent(applicantIdentificationNumber.charAt(16) % 2 == 0 ? "女" : "男");
                                paperOrderInformationBean.getApplicantInformationBean().setApplicantGender(applicantIdentificationNumber.charAt(16) % 2 != 0 ? "男" : "女");
                                // Characters 7–14 hold the birth date as yyyyMMdd. For "19900215",
                                // year is 1990, month is 2 and day is 15, stored as "1990-02-15".
                                // A non-digit here throws NumberFormatException after gender has
                                // already been set.
                                int year = Integer.parseInt(applicantIdentificationNumber.substring(6, 10));
                                int month = Integer.parseInt(applicantIdentificationNumber.substring(10, 12));
                                int day = Integer.parseInt(applicantIdentificationNumber.substring(12, 14));

                                //检查身份证中的出生日期是否合法
                                if (year <= Calendar.getInstance().get(Calendar.YEAR) && year >= 1900 && month >= 1 && month <= 12 && day >= 1 && day <= 31) {
                                    ctv_applicant_birthday.setContent(String.format("%4d-%02d-%02d", year, month, day));
                                    paperOrderInformationBean.getApplicantInformationBean().setApplicantBirthday(String.format("%4d-%02d-%02d", year, month, day));
                                }
                            } else {
                                // 否则沿用界面上已选择的值
                                if (ctv_applicant_birthday.getContent().length() > 0 && !ctv_applicant_birthday.getContent().equals("请选择")) {
                                    paperOrderInformationBean.getApplicantInformationBean().setApplicantBirthday(ctv_applicant_birthday.getContent());
                                }
                                if (ctv_applicant_gender.getContent().length() > 0 && !ctv_applicant_gender.getContent().equals("请选择") ) {
                                    paperOrderInformationBean.getApplicantInformationBean().setApplicantGender(ctv_applicant_gender.getContent());
                                }
                            }
                        } catch (NumberFormatException e) {
                            if (ctv_applicant_birthday.getContent().length() > 0 && !ctv_applicant_birthday.getContent().equals("请选择") ) {
                                paperOrderInformationBean.getApplicantInformationBean().setApplicantBirthday(ctv_applicant_birthday.getContent());
                            }
                            if (ctv_applicant_gender.getContent().length() > 0 && !ctv_applicant_gender.getContent().equals("请选择") ) {
                                paperOrderInformationBean.getApplicantInformationBean().setApplicantGender(ctv_applicant_gender.getContent());
                            }
                            e.printStackTrace();
                        }
                    });
                    mOptionsPickerView.setPicker(PaperOrderInfoInputOptions.getApplicantIdTypeList());
                    mOptionsPickerView.show();
                } else if (viewId == R.id.ctv_applicant_gender) {
                    if (mOptionsPickerView != null) {
                        mOptionsPickerView.dismiss();
                    }

                    mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(mContext, (options1, option2, options3, v) -> {
                        String applicantGender = PaperOrderInfoInputOptions.getApplicantGenderList().get(options1);
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantGender(applicantGender);
                        ctv_applicant_gender.setContent(applicantGender);
                    });
                    mOptionsPickerView.setPicker(PaperOrderInfoInputOptions.getApplicantGenderList());
                    mOptionsPickerView.show();
                } else if (viewId == R.id.ctv_applicant_birthday) {
                    // The time picker is tracked in its own field, so opening it does not dismiss
                    // an open options picker.
                    if (mTimePickerView != null) {
                        mTimePickerView.dismiss();
                    }

                    mTimePickerView = TimePickerViewFactory.createTimePickerViewDialog(mContext, (date, v) -> {
                        // 使用Calendar解析所选日期
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int year = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH is zero-based, so February is 1 and is stored as "02".
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);

                        // Uses the same "%4d-%02d-%02d" pattern as the ID-number autofill, so both
                        // paths store birthdays in one form.
                        String applicantBirthday = String.format("%4d-%02d-%02d", year, month, day);
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantBirthday(applicantBirthday);
                        ctv_applicant_birthday.setContent(applicantBirthday);
                    });
                    mTimePickerView.show();
                } else if (viewId == R.id.ctv_applicant_job) {
                    if (mItemOperationListener != null) {
                        // getBindingAdapterPosition returns NO_POSITION (-1) when the holder is
                        // not currently bound.
                        mItemOperationListener.onJobSelectedButtonClick(true, getBindingAdapterPosition());
                    }
                }
            }
        };

    }

}
