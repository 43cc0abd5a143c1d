package com.galravo.module_orderCreatePaper.newOrder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.bean.InsuredBaseInformationConfig;
import com.galravo.module_base.view.OptionsPickerViewFactory;
import com.galravo.module_base.view.TimePickerViewFactory;
import com.galravo.module_orderCreatePaper.base.bean.ApplicantAndInsuredInformationTypeBean;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;
import com.galravo.module_orderCreatePaper.base.constant.PaperOrderInfoInputOptions;
import com.galravo.module_orderCreatePaper.base.view.ColorfulTextView;
import com.galravo.stpickerview.view.OptionsPickerView;
import com.galravo.stpickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.List;

/**
 * description : 新AI 投保人被保人信息 Adapter
 */
public class PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final PaperOrderInformationBean paperOrderInformationBean;
    private final List<ApplicantAndInsuredInformationTypeBean> applicantAndInsuredInformationTypeBeanList;
    private ItemOperationListener mItemOperationListener;
    /**
     * This field is shared by all holders and replaced on each click, so only the latest dialog is
     * kept.
     */
    private OptionsPickerView<String> mOptionsPickerView;
    private TimePickerView mTimePickerView;

    /**
     * Holds the views for one insured person. All its pickers write each change to both the order
     * bean and the adapter row.
     */
    private class InsuredPersonViewHolder extends RecyclerView.ViewHolder {
        /**
         * The insured field config is read once when the holder is created. Its isNeedManage flags
         * decide which fields the 本人 copy fills.
         */
        private final InsuredBaseInformationConfig insuredBaseInformationConfig = globalConfig.getInsuredBaseInformationConfig();
        /**
         * 删除
         */
        private final TextView tv_delete;
        /**
         * 添加被保人
         */
        private final TextView tv_add_insured_person;

        /**
         * 下一步
         */
        private final Button btn_next_step;

        /**
         * 被保人姓名
         */
        private final EditText et_insured_full_name;
        /**
         * 尊称
         */
        private final EditText et_insured_honorific_title;
        /**
         * 年龄
         */
        private final EditText et_insured_age;
        /**
         * 职业
         */
        private final ColorfulTextView ctv_insured_job;
        /**
         * 证件类型
         */
        private final ColorfulTextView ctv_insured_document_type;
        /**
         * 证件号码
         */
        private final EditText et_insured_identification_number;
        /**
         * 性别
         */
        private final ColorfulTextView ctv_insured_gender;

        /**
         * 性别右边的箭头
         */
        private final ImageView iv_insured_gender_arrow;
        /**
         * 生日右边的箭头
         */
        private final ImageView iv_insured_birthday_arrow;
        /**
         * 生日
         */
        private final ColorfulTextView ctv_insured_birthday;

        /**
         * 电话号码
         */
        private final EditText et_insured_phone_number;
        /**
         * 邮寄地址
         */
        private final EditText et_insured_postal_address;

        /**
         * 与投保人的关系
         */
        private final ColorfulTextView ctv_insured_relation;

        /**
         * 保险文件
         */
        private final EditText et_insured_is_need_sign_other_insurance_documents;

        /**
         * 是否拷贝
         */
        private final EditText et_insured_is_need_copy;
        /**
         * 是否是业务员
         */
        private final EditText et_insured_is_salesman;

        /**
         * 为 false 时表示正在以代码填充内容
         */
        private boolean isReadToChange;

        private final OnNonDoubleClickListener insuredOnNonDoubleClickListener = new OnNonDoubleClickListener() {
            // String.format is used below without a locale, and this suppresses the lint warning
            // about that.
            @SuppressLint("DefaultLocale")
            @Override
            public void onNonDoubleClick(View view) {
                // One listener serves every clickable view in the holder, and the view id decides
                // which branch runs.
                int id = view.getId();
                if (id == R.id.ctv_insured_relation) {
                    // One options dialog is shared by every holder in the adapter. Dismissing the
                    // old one first keeps only one open at a time.
                    if (mOptionsPickerView != null) {
                        mOptionsPickerView.dismiss();
                    }
                    mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(mContext, (options1, value, v, view1) -> {
                        // options1 indexes the same list passed to setPicker below, so both calls
                        // must use the same list in the same order.
                        String insuredRelation = PaperOrderInfoInputOptions.getInsuredRelationList().get(options1);

                        // Every edit goes to two copies. One is the order bean's insured list,
                        // indexed by getInsuredPersonBindPosition(). The other is this adapter's
                        // row list, indexed by getBindingAdapterPosition(). Updating only one
                        // leaves them out of step.
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredRelation(insuredRelation);
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredRelation(insuredRelation);

                        // The flag is cleared before the views are filled from code, so these
                        // changes count as programmatic and not as user input. It is set back once
                        // the copy is done.
                        isReadToChange = false;
                        ctv_insured_relation.setContent(insuredRelation);
                        // When the relation is 本人, each applicant field is copied to the insured.
                        // This happens only if the config manages that insured field and the
                        // applicant value is not empty. An empty applicant value never overwrites
                        // what the insured already has.
                        if ("本人".equals(insuredRelation)) {
                            if (insuredBaseInformationConfig.getInsuredFullName().isNeedManage() && !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantFullName())) {
                                et_insured_full_name.setText(paperOrderInformationBean.getApplicantInformationBean().getApplicantFullName());
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredFullName(paperOrderInformationBean.getApplicantInformationBean().getApplicantFullName());
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredFullName(paperOrderInformationBean.getApplicantInformationBean().getApplicantFullName());
                            }
                            if (insuredBaseInformationConfig.getInsuredGender().isNeedManage() && !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantGender())) {
                                ctv_insured_gender.setContent(paperOrderInformationBean.getApplicantInformationBean().getApplicantGender());
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredGender(paperOrderInformationBean.getApplicantInformationBean().getApplicantGender());
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredGender(paperOrderInformationBean.getApplicantInformationBean().getApplicantGender());
                            }
                            if (insuredBaseInformationConfig.getInsuredHonorificTitle().isNeedManage() && !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantHonorificTitle())) {
                                et_insured_honorific_title.setText(paperOrderInformationBean.getApplicantInformationBean().getApplicantHonorificTitle());
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredHonorificTitle(paperOrderInformationBean.getApplicantInformationBean().getApplicantHonorificTitle());
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredHonorificTitle(paperOrderInformationBean.getApplicantInformationBean().getApplicantHonorificTitle());
                            }
                            if (insuredBaseInformationConfig.getInsuredAge().isNeedManage() && !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantAge())) {
                                et_insured_age.setText(paperOrderInformationBean.getApplicantInformationBean().getApplicantAge());
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredAge(paperOrderInformationBean.getApplicantInformationBean().getApplicantAge());
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredAge(paperOrderInformationBean.getApplicantInformationBean().getApplicantAge());
                            }
                            if (insuredBaseInformationConfig.getInsuredJob().isNeedManage() && !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantJob())) {
                                ctv_insured_job.setContent(paperOrderInformationBean.getApplicantInformationBean().getApplicantJob());
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredJob(paperOrderInformationBean.getApplicantInformationBean().getApplicantJob());
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredJob(paperOrderInformationBean.getApplicantInformationBean().getApplicantJob());
                            }
                            if (insuredBaseInformationConfig.getInsuredPhoneNumber().isNeedManage() && !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantPhoneNumber())) {
                                et_insured_phone_number.setText(paperOrderInformationBean.getApplicantInformationBean().getApplicantPhoneNumber());
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredPhoneNumber(paperOrderInformationBean.getApplicantInformationBean().getApplicantPhoneNumber());
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredPhoneNumber(paperOrderInformationBean.getApplicantInformationBean().getApplicantPhoneNumber());
                            }
                            if (insuredBaseInformationConfig.getInsuredBirthday().isNeedManage() && !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantBirthday())) {
                                ctv_insured_birthday.setContent(paperOrderInformationBean.getApplicantInformationBean().getApplicantBirthday());
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredBirthday(paperOrderInformationBean.getApplicantInformationBean().getApplicantBirthday());
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredBirthday(paperOrderInformationBean.getApplicantInformationBean().getApplicantBirthday());
                            }
                            if (insuredBaseInformationConfig.getInsuredPostalAddress().isNeedManage() && !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantPostalAddress())) {
                                et_insured_postal_address.setText(paperOrderInformationBean.getApplicantInformationBean().getApplicantPostalAddress());
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredPostalAddress(paperOrderInformationBean.getApplicantInformationBean().getApplicantPostalAddress());
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredPostalAddress(paperOrderInformationBean.getApplicantInformationBean().getApplicantPostalAddress());
                            }
                            if (insuredBaseInformationConfig.getInsuredDocumentType().isNeedManage() && !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantDocumentType())) {
                                ctv_insured_document_type.setContent(paperOrderInformationBean.getApplicantInformationBean().getApplicantDocumentType());
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredDocumentType(paperOrderInformationBean.getApplicantInformationBean().getApplicantDocumentType());
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredDocumentType(paperOrderInformationBean.getApplicantInformationBean().getApplicantDocumentType());
                            }
                            if (insuredBaseInformationConfig.getInsuredIdentificationNumber().isNeedManage() && !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantIdentificationNumber())) {
                                et_insured_identification_number.setText(paperOrderInformationBean.getApplicantInformationBean().getApplicantIdentificationNumber());
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredIdentificationNumber(paperOrderInformationBean.getApplicantInformationBean().getApplicantIdentificationNumber());
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredIdentificationNumber(paperOrderInformationBean.getApplicantInformationBean().getApplicantIdentificationNumber());
                            }

                            if (insuredBaseInformationConfig.getInsuredIsNeedSignOtherInsuranceDocuments().isNeedManage() && !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsNeedSignOtherInsuranceDocuments())) {
                                et_insured_is_need_sign_other_insurance_documents.setText(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsNeedSignOtherInsuranceDocuments());
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredIsNeedSignOtherInsuranceDocuments(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsNeedSignOtherInsuranceDocuments());
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredIsNeedSignOtherInsuranceDocuments(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsNeedSignOtherInsuranceDocuments());
                            }


                            if (insuredBaseInformationConfig.getInsuredIsNeedCopy().isNeedManage() && !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsNeedCopy())) {
                                et_insured_is_need_copy.setText(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsNeedCopy());
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredIsNeedCopy(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsNeedCopy());
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredIsNeedCopy(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsNeedCopy());
                            }
                            if (insuredBaseInformationConfig.getInsuredIsSalesman().isNeedManage() && !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsSalesman())) {
                                et_insured_is_salesman.setText(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsSalesman());
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredIsSalesman(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsSalesman());
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredIsSalesman(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsSalesman());
                            }
                        }
                        // This must run after every copy above. Otherwise the holder would stay in
                        // the code-fill state and later user edits would be treated as
                        // programmatic.
                        isReadToChange = true;
                    });
                    mOptionsPickerView.setPicker(PaperOrderInfoInputOptions.getInsuredRelationList());
                    mOptionsPickerView.show();
                } else if (id == R.id.ctv_insured_document_type) {
                    if (mOptionsPickerView != null) {
                        mOptionsPickerView.dismiss();
                    }
                    mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(mContext, (options1, value, v, view1) -> {
                        String insuredDocumentType = PaperOrderInfoInputOptions.getInsuredIdTypeList().get(options1);
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredDocumentType(insuredDocumentType);
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredDocumentType(insuredDocumentType);
                        ctv_insured_document_type.setContent(insuredDocumentType);


                        // For 身份证, gender and birthday come from the number, so their pickers are
                        // disabled. Any other type enables both pickers again and shows their
                        // arrows.
                        if (insuredDocumentType.equals("身份证")) {
                            ctv_insured_gender.setEnabled(false);
                            ctv_insured_birthday.setEnabled(false);
                        } else {
                            iv_insured_gender_arrow.setVisibility(View.VISIBLE);
                            iv_insured_birthday_arrow.setVisibility(View.VISIBLE);
                            ctv_insured_gender.setEnabled(true);
                            ctv_insured_birthday.setEnabled(true);
                        }

                        // 重置下性别与生日内容
                        ctv_insured_gender.setContentToSelect("请选择");
                        ctv_insured_birthday.setContentToSelect("请选择");
                        // Gender and birthday are cleared in the view and in both beans before any
                        // new value is derived. Without this, values from the previous document
                        // type would stay.
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredGender("");
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredBirthday("");
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredGender("");
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredBirthday("");

                        // The number is trimmed before its length check, so spaces typed around it
                        // do not stop the 18-character match.
                        String trim = et_insured_identification_number.getText().toString().trim();
                        // 获取输入的身份证号并根据其计算用户信息
                        try {
                            // The document type is read back from the bean written a few lines
                            // above, so it always matches the type just picked.
                            if ("身份证".equals(paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).getInsuredDocumentType()) && trim.length() == 18) {
                                // The 17th character (index 16) decides gender: an odd code means
                                // 男 and an even code means 女. Digit characters '0' to '9' have
                                // codes 48 to 57, so the parity of the code matches the digit, and
                                // '3' (code 51) gives 男. The next two lines must reach the same
                                // result even though the third writes its condition the other way
                                // round.
                                ctv_insured_gender.setContent((trim.charAt(16) % 2 == 0 ? "女" : "男"));
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredGender((trim.charAt(16) % 2 == 0 ? "女" : "男"));
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredGender((trim.charAt(16) % 2 != 0 ? "男" : "女"));
                                // 判断年份是否合法
                                int birthYear = Integer.parseInt(trim.substring(6, 10));
                                int birthMonth = Integer.parseInt(trim.substring(10, 12));
                                int birthDay = Integer.parseInt(trim.substring(12, 14));
                                // Years after the current year or before 1900 end the callback
                                // here. Gender is already set, but birthday stays cleared and
                                // shows 请选择.
                                if (birthYear > Calendar.getInstance().get(Calendar.YEAR) || birthYear < 1900) {
                                    return;
                                }
                                // 简单校验月份和日期
                                if (birthMonth < 1 || birthMonth > 12 || birthDay < 1 || birthDay > 31) {
                                    return;
                                }
                                ctv_insured_birthday.setContent(String.format("%4d-%02d-%02d", birthYear, birthMonth, birthDay));
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredBirthday(String.format("%4d-%02d-%02d", birthYear, birthMonth, birthDay));
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredBirthday(String.format("%4d-%02d-%02d", birthYear, birthMonth, birthDay));
                            } else {
                                if (ctv_insured_birthday.getContent().length() > 0 && !ctv_insured_birthday.getContent().equals("请选择")) {
                                    paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredBirthday(ctv_insured_birthday.getContent());
                                    applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredBirthday(ctv_insured_birthday.getContent());
                                }
                                if (ctv_insured_gender.getContent().length() > 0 && !ctv_insured_gender.getContent().equals("请选择")) {
                                    paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredGender(ctv_insured_gender.getContent());
                                    applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredGender(ctv_insured_gender.getContent());
                                }
                            }
                        } catch (NumberFormatException e) {
                            if (ctv_insured_birthday.getContent().length() > 0 && !ctv_insured_birthday.getContent().equals("请选择")) {
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredBirthday(ctv_insured_birthday.getContent());
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredBirthday(ctv_insured_birthday.getContent());
                            }
                            if (ctv_insured_gender.getContent().length() > 0 && !ctv_insured_gender.getContent().equals("请选择")) {
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredGender(ctv_insured_gender.getContent());
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredGender(ctv_insured_gender.getContent());
                            }
                            e.printStackTrace();
                        }
                    });
                    mOptionsPickerView.setPicker(PaperOrderInfoInputOptions.getInsuredIdTypeList());
                    mOptionsPickerView.show();
                } else if (id == R.id.ctv_insured_gender) {
                    if (mOptionsPickerView != null) {
                        mOptionsPickerView.dismiss();
                    }
                    mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(mContext, (options1, value, v, view1) -> {
                        String insuredGender = PaperOrderInfoInputOptions.getInsuredGenderList().get(options1);
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredGender(insuredGender);
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredGender(insuredGender);
                        ctv_insured_gender.setContent(insuredGender);
                    });
                    mOptionsPickerView.setPicker(PaperOrderInfoInputOptions.getInsuredGenderList());
                    mOptionsPickerView.show();
                } else if (id == R.id.ctv_insured_birthday) {
                    // As with the options dialog, one time picker is shared by all holders, and
                    // any open one is dismissed first.
                    if (mTimePickerView != null) {
                        mTimePickerView.dismiss();
                    }
                    // The same formatted string goes to both beans and to the view, so all three
                    // always hold one birthday value.
                    mTimePickerView = TimePickerViewFactory.createTimePickerViewDialog(mContext, (date, v) -> {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int year = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH counts from 0, so March comes back as 2 and becomes 3.
                        // The date is stored as 1990-03-07.
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        String timeString = String.format("%4d-%02d-%02d", year, month, day);

                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredBirthday(timeString);
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredBirthday(timeString);
                        ctv_insured_birthday.setContent(timeString);
                    });
                    mTimePickerView.show();
                } else if (id == R.id.ctv_insured_job) {
                    if (mItemOperationListener != null) {
                        // Job selection is handed to the listener along with this insured person's
                        // position. Nothing happens if no listener is set.
                        mItemOperationListener.onJobSelectedButtonClick(false, getInsuredPersonBindPosition());
                    }
                } else if (id == R.id.tv_delete) {
                    // At least one insured person must remain. When the list has one entry or
                    // fewer, a toast is shown and the listener is not called.
                    if (paperOrderInformationBean.getInsuredPersonInformationBeans().size() <= 1) {
                        StToastUtil.showShort(mContext, "至少添加一个被保人");
                        return;
                    }
                    if (mItemOperationListener != null) {
                        // The holder does not remove the row itself; the listener does that, using
                        // the insured position. Nothing happens if no listener is set.
                        mItemOperationListener.onItemPrepareToRemove(getInsuredPersonBindPosition());
                    }
                } else if (id == R.id.tv_add_insured_person) {
                    addInsuredPerson();
                } else if (id == R.id.btn_next_step) {
                    // Moving on to the next step is left entirely to the listener.
                    if (mItemOperationListener != null) {
                        mItemOperationListener.onButtonNextStepClick();
                    }
                }
            }
        };
    }
}
