package com.galravo.module_orderCreatePaper.newOrder.adapter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.constants.bean.InsuredBaseInformationConfig;
import com.galravo.module_orderCreatePaper.base.view.ColorfulTextView;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapter for the applicant and insured input list. Insured entries come after a fixed number of
 * leading items, and each one's list index is found by subtracting that count from its adapter
 * position.
 */
public class PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 各输入项的文本监听器,以配置项名称为键
     */
    private final Map<String, TextWatcher> mTextWatcherMap = new HashMap<>();

    /**
     * 被保人列表之前的条目数量,用来校正被保人的位置
     */
    private int itemCountsWithOutInsuredList;

    /**
     * Holder for one insured person. It is a non-static inner class so it can reach the adapter's
     * watcher map and leading item count, and every holder of one adapter shares that same map.
     */
    private class InsuredPersonViewHolder extends RecyclerView.ViewHolder {
        /**
         * Read once when the holder is created. Its item names are the keys clearAllListener uses
         * to find watchers, so they must be the same names the watchers were stored under.
         */
        private final InsuredBaseInformationConfig insuredBaseInformationConfig = globalConfig.getInsuredBaseInformationConfig();
        private final TextView tv_insured_title;// 被保人Item标题
        private final TextView tv_delete;// 删除被保人
        private final TextView tv_add_insured_person;// 添加被保人按钮
        private final Button btn_next_step;// 提交按钮
        /**
         * 被保人其他详细信息布局
         */
        private final ConstraintLayout cl_insured_full_name;// 被保人全名
        private final ConstraintLayout cl_insured_honorific_title;// 被保人敬语
        private final ConstraintLayout cl_insured_age;// 被保人年龄
        private final ConstraintLayout cl_insured_job;// 被保人职业
        private final ConstraintLayout cl_insured_document_type;// 被保人证件类型
        private final ConstraintLayout cl_insured_identification_number;// 被保人证件号码
        private final ConstraintLayout cl_insured_gender;// 被保人性别
        private final ConstraintLayout cl_insured_birthday;// 被保人生日
        private final ConstraintLayout cl_insured_phone_number;// 被保人手机号
        private final ConstraintLayout cl_insured_postal_address;// 被保人邮政地址
        private final ConstraintLayout cl_insured_relation;// 被保人关系
        private final ConstraintLayout cl_insured_guardian_name;// 被保人监护人
        private final ConstraintLayout cl_insured_is_need_sign_other_insurance_documents;// 被保人是否需要签署其他保险文件
        private final ConstraintLayout cl_insured_is_need_copy;// 被保人是否需要复印件
        private final ConstraintLayout cl_insured_is_salesman;// 被保人是否是销售人员

        /**
         * 被保人其他详细信息标题
         */
        private final TextView tv_insured_full_name;// 被保人全名
        private final TextView tv_insured_honorific_title;// 被保人敬语
        private final TextView tv_insured_age;// 被保人年龄
        private final TextView tv_insured_job;// 被保人职业
        private final TextView tv_insured_document_type;// 被保人证件类型
        private final TextView tv_insured_identification_number;// 被保人证件号码
        private final TextView tv_insured_gender;// 被保人性别
        private final TextView tv_insured_birthday;// 被保人生日
        private final TextView tv_insured_phone_number;// 被保人手机号
        private final TextView tv_insured_postal_address;// 被保人邮政地址
        private final TextView tv_insured_relation;// 被保人关系
        private final TextView tv_insured_guardian_name;// 被保人监护人
        private final TextView tv_insured_is_need_sign_other_insurance_documents;// 被保人是否需要签署其他保险文件
        private final TextView tv_insured_is_need_copy;// 被保人是否需要复印件
        private final TextView tv_insured_is_salesman;// 被保人是否是销售人员
        /**
         * 被保人其他详细信息输入框
         */
        private final EditText et_insured_full_name;// 被保人全名
        private final EditText et_insured_honorific_title;// 被保人敬语
        private final EditText et_insured_age;// 被保人年龄
        private final ColorfulTextView ctv_insured_job;// 被保人职业
        private final ColorfulTextView ctv_insured_document_type;// 被保人证件类型
        private final EditText et_insured_identification_number;// 被保人证件号码
        private final ColorfulTextView ctv_insured_gender;// 被保人性别
        private final ColorfulTextView ctv_insured_birthday;// 被保人生日
        private final ImageView iv_insured_gender_arrow;// 被保人性别箭头
        private final ImageView iv_insured_birthday_arrow;// 被保人生日箭头
        private final EditText et_insured_phone_number;// 被保人手机号
        private final EditText et_insured_postal_address;// 被保人邮政地址
        private final ColorfulTextView ctv_insured_relation;// 被保人关系
        private final EditText et_insured_guardian_name;// 被保人监护人
        private final EditText et_insured_is_need_sign_other_insurance_documents;// 被保人是否需要签署其他保险文件
        private final EditText et_insured_is_need_copy;// 被保人是否需要复印件
        private final EditText et_insured_is_salesman;// 被保人是否是销售人员


        /**
         * Views are looked up once per holder and reused each time RecyclerView recycles it. The
         * layout passed in must contain every id below, because findViewById returns null for a
         * missing id and the later listener calls would then throw.
         */
        public InsuredPersonViewHolder(View itemView) {
            super(itemView);
            tv_insured_title = itemView.findViewById(R.id.tv_insured_title);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_add_insured_person = itemView.findViewById(R.id.tv_add_insured_person);
            btn_next_step = itemView.findViewById(R.id.btn_next_step);
            cl_insured_full_name = itemView.findViewById(R.id.cl_insured_full_name);
            cl_insured_honorific_title = itemView.findViewById(R.id.cl_insured_honorific_title);
            cl_insured_age = itemView.findViewById(R.id.cl_insured_age);
            cl_insured_job = itemView.findViewById(R.id.cl_insured_job);
            cl_insured_document_type = itemView.findViewById(R.id.cl_insured_document_type);
            cl_insured_identification_number = itemView.findViewById(R.id.cl_insured_identification_number);
            cl_insured_gender = itemView.findViewById(R.id.cl_insured_gender);
            cl_insured_birthday = itemView.findViewById(R.id.cl_insured_birthday);
            cl_insured_phone_number = itemView.findViewById(R.id.cl_insured_phone_number);
            cl_insured_postal_address = itemView.findViewById(R.id.cl_insured_postal_address);
            cl_insured_relation = itemView.findViewById(R.id.cl_insured_relation);
            cl_insured_guardian_name = itemView.findViewById(R.id.cl_insured_guardian_name);
            cl_insured_is_need_sign_other_insurance_documents = itemView.findViewById(R.id.cl_insured_is_need_sign_other_insurance_documents);
            cl_insured_is_need_copy = itemView.findViewById(R.id.cl_insured_is_need_copy);
            cl_insured_is_salesman = itemView.findViewById(R.id.cl_insured_is_salesman);
            tv_insured_full_name = itemView.findViewById(R.id.tv_insured_full_name);
            tv_insured_honorific_title = itemView.findViewById(R.id.tv_insured_honorific_title);
            tv_insured_age = itemView.findViewById(R.id.tv_insured_age);
            tv_insured_job = itemView.findViewById(R.id.tv_insured_job);
            tv_insured_document_type = itemView.findViewById(R.id.tv_insured_document_type);
            tv_insured_identification_number = itemView.findViewById(R.id.tv_insured_identification_number);
            tv_insured_gender = itemView.findViewById(R.id.tv_insured_gender);
            tv_insured_birthday = itemView.findViewById(R.id.tv_insured_birthday);
            tv_insured_phone_number = itemView.findViewById(R.id.tv_insured_phone_number);
            tv_insured_postal_address = itemView.findViewById(R.id.tv_insured_postal_address);
            tv_insured_relation = itemView.findViewById(R.id.tv_insured_relation);
            tv_insured_guardian_name = itemView.findViewById(R.id.tv_insured_guardian_name);
            tv_insured_is_need_sign_other_insurance_documents = itemView.findViewById(R.id.tv_insured_is_need_sign_other_insurance_documents);
            tv_insured_is_need_copy = itemView.findViewById(R.id.tv_insured_is_need_copy);
            tv_insured_is_salesman = itemView.findViewById(R.id.tv_insured_is_salesman);
            et_insured_full_name = itemView.findViewById(R.id.et_insured_full_name);
            et_insured_honorific_title = itemView.findViewById(R.id.et_insured_honorific_title);
            et_insured_age = itemView.findViewById(R.id.et_insured_age);
            ctv_insured_job = itemView.findViewById(R.id.ctv_insured_job);
            ctv_insured_document_type = itemView.findViewById(R.id.ctv_insured_document_type);
            et_insured_identification_number = itemView.findViewById(R.id.et_insured_identification_number);
            ctv_insured_gender = itemView.findViewById(R.id.ctv_insured_gender);
            ctv_insured_birthday = itemView.findViewById(R.id.ctv_insured_birthday);
            iv_insured_gender_arrow = itemView.findViewById(R.id.iv_insured_gender_arrow);
            iv_insured_birthday_arrow = itemView.findViewById(R.id.iv_insured_birthday_arrow);
            et_insured_phone_number = itemView.findViewById(R.id.et_insured_phone_number);
            et_insured_postal_address = itemView.findViewById(R.id.et_insured_postal_address);
            ctv_insured_relation = itemView.findViewById(R.id.ctv_insured_relation);
            et_insured_guardian_name = itemView.findViewById(R.id.et_insured_guardian_name);
            et_insured_is_need_sign_other_insurance_documents = itemView.findViewById(R.id.et_insured_is_need_sign_other_insurance_documents);
            et_insured_is_need_copy = itemView.findViewById(R.id.et_insured_is_need_copy);
            et_insured_is_salesman = itemView.findViewById(R.id.et_insured_is_salesman);
        }

        /**
         * 清除所有监听器.
         */
        private void clearAllListener() {
            // The map keeps only one watcher per item name, so this removal has to run before a
            // new watcher is stored under the same name. Once the entry is replaced, the earlier
            // watcher can no longer be looked up and stays attached to the recycled view.
            et_insured_full_name.removeTextChangedListener(mTextWatcherMap.get(insuredBaseInformationConfig.getInsuredFullName().getItemName()));
            et_insured_honorific_title.removeTextChangedListener(mTextWatcherMap.get(insuredBaseInformationConfig.getInsuredHonorificTitle().getItemName()));
            et_insured_age.removeTextChangedListener(mTextWatcherMap.get(insuredBaseInformationConfig.getInsuredAge().getItemName()));
            ctv_insured_job.removeTextChangedListener(mTextWatcherMap.get(insuredBaseInformationConfig.getInsuredJob().getItemName()));
            ctv_insured_document_type.removeTextChangedListener(mTextWatcherMap.get(insuredBaseInformationConfig.getInsuredDocumentType().getItemName()));
            et_insured_identification_number.removeTextChangedListener(mTextWatcherMap.get(insuredBaseInformationConfig.getInsuredIdentificationNumber().getItemName()));
            et_insured_phone_number.removeTextChangedListener(mTextWatcherMap.get(insuredBaseInformationConfig.getInsuredPhoneNumber().getItemName()));
            et_insured_postal_address.removeTextChangedListener(mTextWatcherMap.get(insuredBaseInformationConfig.getInsuredPostalAddress().getItemName()));
            et_insured_guardian_name.removeTextChangedListener(mTextWatcherMap.get(insuredBaseInformationConfig.getInsuredGuardianName().getItemName()));
            et_insured_is_need_sign_other_insurance_documents.removeTextChangedListener(mTextWatcherMap.get(insuredBaseInformationConfig.getInsuredIsNeedSignOtherInsuranceDocuments().getItemName()));
            et_insured_is_need_copy.removeTextChangedListener(mTextWatcherMap.get(insuredBaseInformationConfig.getInsuredIsNeedCopy().getItemName()));
            et_insured_is_salesman.removeTextChangedListener(mTextWatcherMap.get(insuredBaseInformationConfig.getInsuredIsSalesman().getItemName()));
        }

        /**
         * 获取被保人绑定的位置.
         *
         * @return 被保人绑定的位置
         */
        private int getInsuredPersonBindPosition() {
            // Turns the adapter position into an index within the insured list. For example, with
            // 2 items before the list, adapter position 3 gives index 1, the second insured
            // person. When the holder is not bound, getBindingAdapterPosition returns
            // RecyclerView.NO_POSITION (-1), which gives -3 in that example, so callers must
            // reject negative results.
            return getBindingAdapterPosition() - itemCountsWithOutInsuredList;
        }
    }
}
