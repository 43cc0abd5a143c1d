package com.galravo.module_orderCreatePaper.newOrder.adapter;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.constants.GlobalConfig;
import com.galravo.constants.bean.SalesmanBaseInformationConfig;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.SalesmanInformationBean;
import com.galravo.module_orderCreatePaper.base.view.ColorfulTextView;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds the order's salesman information. Edits made in the rows are written back into
 * paperOrderInformationBean.
 */
public class PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final PaperOrderInformationBean paperOrderInformationBean;
    /**
     * Fetched once when the adapter is created. Every holder reads its salesman config from this
     * instance.
     */
    private final GlobalConfig globalConfig = MainApplication.getGlobalConfig();

    // Text watchers keyed by item name, so they can be removed before rebinding
    private final Map<String, TextWatcher> mTextWatcherMap = new HashMap<>();

    /**
     * Shows one salesman's details. Each row is visible only when its config item is managed, and
     * the row label comes from the config item name. Only the honorific title can be edited; the
     * other values are display-only.
     */
    private class SalesmanViewHolder extends RecyclerView.ViewHolder {
        /**
         * Read once when the holder is created. A config change made after that is not seen by
         * this holder.
         */
        private final SalesmanBaseInformationConfig salesmanBaseInformationConfig = globalConfig.getSalesmanBaseInformationConfig();

        private final ConstraintLayout cl_salesman_full_name;
        private final ConstraintLayout cl_salesman_job_number;
        private final ConstraintLayout cl_salesman_gender;
        private final ConstraintLayout cl_salesman_age;
        private final ConstraintLayout cl_salesman_honorific_title;
        private final ConstraintLayout cl_salesman_birthday;
        private final ConstraintLayout cl_salesman_vocational_certificate_number;
        private final ConstraintLayout cl_salesman_id_number;
        private final ConstraintLayout cl_salesman_job_status;
        private final ConstraintLayout cl_salesman_branch_office_name;
        private final ConstraintLayout cl_salesman_branch_office_code;
        private final ConstraintLayout cl_salesman_branch_company_name;
        private final ConstraintLayout cl_salesman_branch_company_code;
        private final ConstraintLayout cl_salesman_organization_name;
        private final ConstraintLayout cl_salesman_branch_company_address;
        private final ConstraintLayout cl_salesman_distribution_channel;

        private final TextView tv_salesman_full_name;
        private final TextView tv_salesman_job_number;
        private final TextView tv_salesman_gender;
        private final TextView tv_salesman_age;
        private final TextView tv_salesman_honorific_title;
        private final TextView tv_salesman_birthday;
        private final TextView tv_salesman_vocational_certificate_number;
        private final TextView tv_salesman_id_number;
        private final TextView tv_salesman_job_status;
        private final TextView tv_salesman_branch_office_name;
        private final TextView tv_salesman_branch_office_code;
        private final TextView tv_salesman_branch_company_name;
        private final TextView tv_salesman_branch_company_code;
        private final TextView tv_salesman_organization_name;
        private final TextView tv_salesman_branch_company_address;
        private final TextView tv_salesman_distribution_channel;

        private final ColorfulTextView ctv_salesman_full_name;
        private final ColorfulTextView ctv_salesman_job_number;
        private final ColorfulTextView ctv_salesman_gender;
        private final ColorfulTextView ctv_salesman_age;
        private final EditText et_salesman_honorific_title;
        private final ColorfulTextView ctv_salesman_birthday;
        private final ColorfulTextView ctv_salesman_vocational_certificate_number;
        private final ColorfulTextView ctv_salesman_id_number;
        private final ColorfulTextView ctv_salesman_job_status;
        private final ColorfulTextView ctv_salesman_branch_office_name;
        private final ColorfulTextView ctv_salesman_branch_office_code;
        private final ColorfulTextView ctv_salesman_branch_company_name;
        private final ColorfulTextView ctv_salesman_branch_company_code;
        private final ColorfulTextView ctv_salesman_organization_name;
        private final ColorfulTextView ctv_salesman_branch_company_address;
        private final ColorfulTextView ctv_salesman_distribution_channel;

        public SalesmanViewHolder(View itemView) {
            super(itemView);

            cl_salesman_full_name = itemView.findViewById(R.id.cl_salesman_full_name);
            cl_salesman_job_number = itemView.findViewById(R.id.cl_salesman_job_number);
            cl_salesman_gender = itemView.findViewById(R.id.cl_salesman_gender);
            cl_salesman_age = itemView.findViewById(R.id.cl_salesman_age);
            cl_salesman_honorific_title = itemView.findViewById(R.id.cl_salesman_honorific_title);
            cl_salesman_birthday = itemView.findViewById(R.id.cl_salesman_birthday);
            cl_salesman_vocational_certificate_number = itemView.findViewById(R.id.cl_salesman_vocational_certificate_number);
            cl_salesman_id_number = itemView.findViewById(R.id.cl_salesman_id_number);
            cl_salesman_job_status = itemView.findViewById(R.id.cl_salesman_job_status);
            cl_salesman_branch_office_name = itemView.findViewById(R.id.cl_salesman_branch_office_name);
            cl_salesman_branch_office_code = itemView.findViewById(R.id.cl_salesman_branch_office_code);
            cl_salesman_branch_company_name = itemView.findViewById(R.id.cl_salesman_branch_company_name);
            cl_salesman_branch_company_code = itemView.findViewById(R.id.cl_salesman_branch_company_code);
            cl_salesman_organization_name = itemView.findViewById(R.id.cl_salesman_organization_name);
            cl_salesman_branch_company_address = itemView.findViewById(R.id.cl_salesman_branch_company_address);
            cl_salesman_distribution_channel = itemView.findViewById(R.id.cl_salesman_distribution_channel);

            tv_salesman_full_name = itemView.findViewById(R.id.tv_salesman_full_name);
            tv_salesman_job_number = itemView.findViewById(R.id.tv_salesman_job_number);
            tv_salesman_gender = itemView.findViewById(R.id.tv_salesman_gender);
            tv_salesman_age = itemView.findViewById(R.id.tv_salesman_age);
            tv_salesman_honorific_title = itemView.findViewById(R.id.tv_salesman_honorific_title);
            tv_salesman_birthday = itemView.findViewById(R.id.tv_salesman_birthday);
            tv_salesman_vocational_certificate_number = itemView.findViewById(R.id.tv_salesman_vocational_certificate_number);
            tv_salesman_id_number = itemView.findViewById(R.id.tv_salesman_id_number);
            tv_salesman_job_status = itemView.findViewById(R.id.tv_salesman_job_status);
            tv_salesman_branch_office_name = itemView.findViewById(R.id.tv_salesman_branch_office_name);
            tv_salesman_branch_office_code = itemView.findViewById(R.id.tv_salesman_branch_office_code);
            tv_salesman_branch_company_name = itemView.findViewById(R.id.tv_salesman_branch_company_name);
            tv_salesman_branch_company_code = itemView.findViewById(R.id.tv_salesman_branch_company_code);
            tv_salesman_organization_name = itemView.findViewById(R.id.tv_salesman_organization_name);
            tv_salesman_branch_company_address = itemView.findViewById(R.id.tv_salesman_branch_company_address);
            tv_salesman_distribution_channel = itemView.findViewById(R.id.tv_salesman_distribution_channel);

            ctv_salesman_full_name = itemView.findViewById(R.id.ctv_salesman_full_name);
            ctv_salesman_job_number = itemView.findViewById(R.id.ctv_salesman_job_number);
            ctv_salesman_gender = itemView.findViewById(R.id.ctv_salesman_gender);
            ctv_salesman_age = itemView.findViewById(R.id.ctv_salesman_age);
            et_salesman_honorific_title = itemView.findViewById(R.id.et_salesman_honorific_title);
            ctv_salesman_birthday = itemView.findViewById(R.id.ctv_salesman_birthday);
            ctv_salesman_vocational_certificate_number = itemView.findViewById(R.id.ctv_salesman_vocational_certificate_number);
            ctv_salesman_id_number = itemView.findViewById(R.id.ctv_salesman_id_number);
            ctv_salesman_job_status = itemView.findViewById(R.id.ctv_salesman_job_status);
            ctv_salesman_branch_office_name = itemView.findViewById(R.id.ctv_salesman_branch_office_name);
            ctv_salesman_branch_office_code = itemView.findViewById(R.id.ctv_salesman_branch_office_code);
            ctv_salesman_branch_company_name = itemView.findViewById(R.id.ctv_salesman_branch_company_name);
            ctv_salesman_branch_company_code = itemView.findViewById(R.id.ctv_salesman_branch_company_code);
            ctv_salesman_organization_name = itemView.findViewById(R.id.ctv_salesman_organization_name);
            ctv_salesman_branch_company_address = itemView.findViewById(R.id.ctv_salesman_branch_company_address);
            ctv_salesman_distribution_channel = itemView.findViewById(R.id.ctv_salesman_distribution_channel);
        }

        private void clearAllListener() {
            // Detaches whichever watcher is currently stored under the honorific title's item
            // name. Watchers that were replaced in the map stay attached to their fields.
            et_salesman_honorific_title.removeTextChangedListener(mTextWatcherMap.get(salesmanBaseInformationConfig.getSalesmanHonorificTitle().getItemName()));
        }

        /**
         * Builds a watcher that writes this field's text back into the order bean. The watcher is
         * registered both on the view and in mTextWatcherMap under key, so it can be removed
         * later.
         */
        private void setSalesmanEditTextChangedListener(final EditText editText, final String key) {
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                @SuppressLint("DefaultLocale")
                public void afterTextChanged(Editable s) {
                    // The watcher acts only on the honorific title field. For any other EditText
                    // id it does nothing, so a new editable field needs its own branch here.
                    if (editText.getId() == R.id.et_salesman_honorific_title) {
                        // The config is checked again when the watcher fires. When the honorific
                        // title is not managed, typing never reaches the bean.
                        if (!salesmanBaseInformationConfig.getSalesmanHonorificTitle().isNeedManage()) return;
                        // Edits go to the salesman bean of the adapter's
                        // paperOrderInformationBean, not to the bean passed to setData. The value
                        // is trimmed, so "  Mr " is stored as "Mr" while the field still shows the
                        // untrimmed text.
                        paperOrderInformationBean.getSalesmanInformationBean().setSalesmanHonorificTitle(s.toString().trim());
                        return;
                    }
                }
            };
            editText.addTextChangedListener(textWatcher);
            // Put replaces any watcher already stored under this key. The key is the config item
            // name, which is the same for every holder, so one entry covers all holders.
            mTextWatcherMap.put(key, textWatcher);
        }

        /**
         * Fills the values first and then applies visibility and labels per config item. The
         * honorific title watcher is attached only when that item is managed.
         */
        public void setData(SalesmanInformationBean salesmanInformationBean) {
            // Contents are set for every field, including rows that the config hides below.
            ctv_salesman_full_name.setContent(salesmanInformationBean.getSalesmanFullName());
            ctv_salesman_job_number.setContent(salesmanInformationBean.getSalesmanJobNumber());
            ctv_salesman_gender.setContent(salesmanInformationBean.getSalesmanGender());
            ctv_salesman_age.setContent(salesmanInformationBean.getSalesmanAge());
            // This runs before the watcher below is attached in this call, so the initial text
            // does not pass through the new watcher. Any watcher still attached from an earlier
            // bind does see it, because setText fires listeners.
            et_salesman_honorific_title.setText(salesmanInformationBean.getSalesmanHonorificTitle());
            ctv_salesman_birthday.setContent(salesmanInformationBean.getSalesmanBirthday());
            ctv_salesman_vocational_certificate_number.setContent(salesmanInformationBean.getSalesmanVocationalCertificateNumber());
            ctv_salesman_id_number.setContent(salesmanInformationBean.getSalesmanIDNumber());
            ctv_salesman_job_status.setContent(salesmanInformationBean.getSalesmanJobStatus());
            ctv_salesman_branch_office_name.setContent(salesmanInformationBean.getSalesmanBranchOfficeName());
            ctv_salesman_branch_office_code.setContent(salesmanInformationBean.getSalesmanBranchOfficeCode());
            ctv_salesman_branch_company_name.setContent(salesmanInformationBean.getSalesmanBranchCompanyName());
            ctv_salesman_branch_company_code.setContent(salesmanInformationBean.getSalesmanBranchCompanyCode());
            ctv_salesman_organization_name.setContent(salesmanInformationBean.getSalesmanOrganizationName());
            ctv_salesman_branch_company_address.setContent(salesmanInformationBean.getSalesmanBranchCompanyAddress());
            ctv_salesman_distribution_channel.setContent(salesmanInformationBean.getSalesmanDistributionChannel());

            // Both branches set the visibility explicitly, so the result does not depend on the
            // layout default or on an earlier bind of the same holder.
            if (salesmanBaseInformationConfig.getSalesmanFullName().isNeedManage()) {
                cl_salesman_full_name.setVisibility(View.VISIBLE);
                tv_salesman_full_name.setText(salesmanBaseInformationConfig.getSalesmanFullName().getItemName());
            } else {
                cl_salesman_full_name.setVisibility(View.GONE);
            }
            if (salesmanBaseInformationConfig.getSalesmanJobNumber().isNeedManage()) {
                cl_salesman_job_number.setVisibility(View.VISIBLE);
                tv_salesman_job_number.setText(salesmanBaseInformationConfig.getSalesmanJobNumber().getItemName());
            } else {
                cl_salesman_job_number.setVisibility(View.GONE);
            }
            if (salesmanBaseInformationConfig.getSalesmanGender().isNeedManage()) {
                cl_salesman_gender.setVisibility(View.VISIBLE);
                tv_salesman_gender.setText(salesmanBaseInformationConfig.getSalesmanGender().getItemName());
            } else {
                cl_salesman_gender.setVisibility(View.GONE);
            }
            if (salesmanBaseInformationConfig.getSalesmanAge().isNeedManage()) {
                cl_salesman_age.setVisibility(View.VISIBLE);
                tv_salesman_age.setText(salesmanBaseInformationConfig.getSalesmanAge().getItemName());
            } else {
                cl_salesman_age.setVisibility(View.GONE);
            }
            if (salesmanBaseInformationConfig.getSalesmanHonorificTitle().isNeedManage()) {
                cl_salesman_honorific_title.setVisibility(View.VISIBLE);
                tv_salesman_honorific_title.setText(salesmanBaseInformationConfig.getSalesmanHonorificTitle().getItemName());
                // Each bind that reaches this point adds one more watcher to the same EditText.
                // The map keeps only the latest one per item name, so clearAllListener can detach
                // only that one.
                setSalesmanEditTextChangedListener(et_salesman_honorific_title,
                        salesmanBaseInformationConfig.getSalesmanHonorificTitle().getItemName());
            } else {
                cl_salesman_honorific_title.setVisibility(View.GONE);
            }
            if (salesmanBaseInformationConfig.getSalesmanBirthday().isNeedManage()) {
                cl_salesman_birthday.setVisibility(View.VISIBLE);
                tv_salesman_birthday.setText(salesmanBaseInformationConfig.getSalesmanBirthday().getItemName());
            } else {
                cl_salesman_birthday.setVisibility(View.GONE);
            }
            if (salesmanBaseInformationConfig.getSalesmanVocationalCertificateNumber().isNeedManage()) {
                cl_salesman_vocational_certificate_number.setVisibility(View.VISIBLE);
                tv_salesman_vocational_certificate_number.setText(salesmanBaseInformationConfig.getSalesmanVocationalCertificateNumber().getItemName());
            } else {
                cl_salesman_vocational_certificate_number.setVisibility(View.GONE);
            }
            if (salesmanBaseInformationConfig.getSalesmanIDNumber().isNeedManage()) {
                cl_salesman_id_number.setVisibility(View.VISIBLE);
                tv_salesman_id_number.setText(salesmanBaseInformationConfig.getSalesmanIDNumber().getItemName());
            } else {
                cl_salesman_id_number.setVisibility(View.GONE);
            }
            if (salesmanBaseInformationConfig.getSalesmanJobStatus().isNeedManage()) {
                cl_salesman_job_status.setVisibility(View.VISIBLE);
                tv_salesman_job_status.setText(salesmanBaseInformationConfig.getSalesmanJobStatus().getItemName());
            } else {
                cl_salesman_job_status.setVisibility(View.GONE);
            }
            if (salesmanBaseInformationConfig.getSalesmanBranchOfficeName().isNeedManage()) {
                cl_salesman_branch_office_name.setVisibility(View.VISIBLE);
                tv_salesman_branch_office_name.setText(salesmanBaseInformationConfig.getSalesmanBranchOfficeName().getItemName());
            } else {
                cl_salesman_branch_office_name.setVisibility(View.GONE);
            }
            if (salesmanBaseInformationConfig.getSalesmanBranchOfficeCode().isNeedManage()) {
                cl_salesman_branch_office_code.setVisibility(View.VISIBLE);
                tv_salesman_branch_office_code.setText(salesmanBaseInformationConfig.getSalesmanBranchOfficeCode().getItemName());
            } else {
                cl_salesman_branch_office_code.setVisibility(View.GONE);
            }
            if (salesmanBaseInformationConfig.getSalesmanBranchCompanyName().isNeedManage()) {
                cl_salesman_branch_company_name.setVisibility(View.VISIBLE);
                tv_salesman_branch_company_name.setText(salesmanBaseInformationConfig.getSalesmanBranchCompanyName().getItemName());
            } else {
                cl_salesman_branch_company_name.setVisibility(View.GONE);
            }
            if (salesmanBaseInformationConfig.getSalesmanBranchCompanyCode().isNeedManage()) {
                cl_salesman_branch_company_code.setVisibility(View.VISIBLE);
                tv_salesman_branch_company_code.setText(salesmanBaseInformationConfig.getSalesmanBranchCompanyCode().getItemName());
            } else {
                cl_salesman_branch_company_code.setVisibility(View.GONE);
            }
            if (salesmanBaseInformationConfig.getSalesmanOrganizationName().isNeedManage()) {
                cl_salesman_organization_name.setVisibility(View.VISIBLE);
                tv_salesman_organization_name.setText(salesmanBaseInformationConfig.getSalesmanOrganizationName().getItemName());
            } else {
                cl_salesman_organization_name.setVisibility(View.GONE);
            }
            if (salesmanBaseInformationConfig.getSalesmanBranchCompanyAddress().isNeedManage()) {
                cl_salesman_branch_company_address.setVisibility(View.VISIBLE);
                tv_salesman_branch_company_address.setText(salesmanBaseInformationConfig.getSalesmanBranchCompanyAddress().getItemName());
            } else {
                cl_salesman_branch_company_address.setVisibility(View.GONE);
            }
            if (salesmanBaseInformationConfig.getSalesmanDistributionChannel().isNeedManage()) {
                cl_salesman_distribution_channel.setVisibility(View.VISIBLE);
                tv_salesman_distribution_channel.setText(salesmanBaseInformationConfig.getSalesmanDistributionChannel().getItemName());
            } else {
                cl_salesman_distribution_channel.setVisibility(View.GONE);
            }
        }
    }
}
