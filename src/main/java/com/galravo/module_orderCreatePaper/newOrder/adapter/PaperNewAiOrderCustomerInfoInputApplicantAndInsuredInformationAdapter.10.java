package com.galravo.module_orderCreatePaper.newOrder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.constants.GlobalConfig;
import com.galravo.constants.bean.OrderBaseInformationConfig;
import com.galravo.module_base.view.OptionsPickerViewFactory;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;
import com.galravo.module_orderCreatePaper.base.constant.PaperOrderInfoInputOptions;
import com.galravo.module_orderCreatePaper.base.view.ColorfulTextView;
import com.galravo.stpickerview.view.OptionsPickerView;

/**
 * Adapter for the applicant and insured information form. Picker choices are written into
 * paperOrderInformationBean as well as onto the screen, so the bean keeps the selected values. A
 * single picker dialog field is shared by every row.
 */
public class PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final GlobalConfig globalConfig = MainApplication.getGlobalConfig();
    private final PaperOrderInformationBean paperOrderInformationBean;
    private final Context mContext;
    /**
     * At most one picker dialog is referenced at a time. Each picker branch dismisses the current
     * one before replacing this field, so an old dialog never stays on screen without a reference.
     * It stays null until the first picker is opened.
     */
    private OptionsPickerView<String> mOptionsPickerView;

    /**
     * 基础信息
     */
    private class BaseInformationViewHolder extends RecyclerView.ViewHolder {
        /**
         * This is read once, when the holder is constructed. Later changes to the global config
         * are not seen by a holder that already exists.
         */
        private final OrderBaseInformationConfig orderBaseInformationConfig = globalConfig.getOrderBaseInformationConfig();
        private final ConstraintLayout cl_order_base_order_order_number;
        private final ConstraintLayout cl_order_base_channel_source;
        private final ConstraintLayout cl_order_organization_code;
        private final ConstraintLayout cl_order_organization_name;
        private final ConstraintLayout cl_order_base_policy_number;
        private final ConstraintLayout cl_order_base_policy_type;
        private final ConstraintLayout cl_order_base_record_pattern;
        private final ConstraintLayout cl_order_base_record_type;
        private final ConstraintLayout cl_order_base_bq_item;
        private final ConstraintLayout cl_order_base_identification_code;
        private final ConstraintLayout cl_order_base_create_time;
        private final ConstraintLayout cl_order_base_record_time;
        private final ConstraintLayout cl_order_base_remote_record_authorized;
        private final ConstraintLayout cl_order_base_order_source;
        private final ConstraintLayout cl_order_base_order_first_year_premium;
        private final ConstraintLayout cl_order_base_order_surrender_money;
        private final ConstraintLayout cl_order_base_order_surrender_money_percentage;
        private final EditText et_order_base_order_order_number;
        private final ColorfulTextView ctv_order_base_channel_source;
        private final ColorfulTextView ctv_order_organization_code;
        private final ColorfulTextView ctv_order_organization_name;
        private final EditText et_order_base_policy_number;
        private final ColorfulTextView ctv_order_base_policy_type;
        private final ColorfulTextView ctv_order_base_record_pattern;
        private final ColorfulTextView ctv_order_base_record_type;
        private final EditText et_order_base_bq_item;
        private final EditText et_order_base_identification_code;
        private final ColorfulTextView ctv_order_base_create_time;
        private final ColorfulTextView ctv_order_base_record_time;
        private final ColorfulTextView ctv_order_base_remote_record_authorized;
        private final ColorfulTextView ctv_order_base_order_source;
        private final EditText et_order_base_order_first_year_premium;
        private final EditText et_order_base_order_surrender_money;
        private final EditText et_order_base_order_surrender_money_percentage;
        private final TextView tv_order_base_order_order_number;
        private final TextView tv_order_base_channel_source;
        private final TextView tv_order_organization_code;
        private final TextView tv_order_organization_name;
        private final TextView tv_order_base_policy_number;
        private final TextView tv_order_base_policy_type;
        private final TextView tv_order_base_record_pattern;
        private final TextView tv_order_base_record_type;
        private final TextView tv_order_base_bq_item;
        private final TextView tv_order_base_identification_code;
        private final TextView tv_order_base_create_time;
        private final TextView tv_order_base_record_time;
        private final TextView tv_order_base_remote_record_authorized;
        private final TextView tv_order_base_order_source;
        private final TextView tv_order_base_order_first_year_premium;
        private final TextView tv_order_base_order_surrender_money;
        private final TextView tv_order_base_order_surrender_money_percentage;

        /**
         * One listener per holder, so each lambda below writes to this holder's own
         * ColorfulTextView fields. It dispatches on the clicked view's id; any other id does
         * nothing.
         */
        private final OnNonDoubleClickListener orderBaseOnNonDoubleClickListener = new OnNonDoubleClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onNonDoubleClick(View view) {
                int id = view.getId();
                if (id == R.id.ctv_order_base_policy_type) {
                    // 保单类型
                    if (mOptionsPickerView != null) {
                        // Without this, tapping a second field while a picker is open would leave
                        // the first dialog showing and no longer reachable through
                        // mOptionsPickerView.
                        mOptionsPickerView.dismiss();
                    }
                    // options1 is an index into the list passed to setPicker below, so both must
                    // read from the same list. Only one column is used; options2, options3 and v
                    // are ignored.
                    mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(mContext, (options1, options2, options3, v) -> {
                        String typeValue = PaperOrderInfoInputOptions.getPolicyTypeList().get(options1);
                        // The bean is updated before the label. The stored value is the list entry
                        // itself, not its index.
                        paperOrderInformationBean.getBaseInformationBean().setOrderPolicyType(typeValue);
                        ctv_order_base_policy_type.setContent(typeValue);
                    });
                    // The list is set after the dialog is created and before show(). The dialog
                    // opens with these choices.
                    mOptionsPickerView.setPicker(PaperOrderInfoInputOptions.getPolicyTypeList());
                    mOptionsPickerView.show();
                } else if (id == R.id.ctv_order_base_record_pattern) {
                    // 录制模式
                    if (mOptionsPickerView != null) {
                        mOptionsPickerView.dismiss();
                    }
                    // Same pattern as the policy type picker, with the selection stored as the
                    // record pattern.
                    mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(mContext, (options1, options2, options3, v) -> {
                        // The index refers to getTestInformationList(), the same list given to
                        // setPicker at the end of this branch.
                        String typeValue = PaperOrderInfoInputOptions.getTestInformationList().get(options1);
                        paperOrderInformationBean.getBaseInformationBean().setOrderRecordPattern(typeValue);
                        ctv_order_base_record_pattern.setContent(typeValue);
                    });
                    mOptionsPickerView.setPicker(PaperOrderInfoInputOptions.getTestInformationList());
                    mOptionsPickerView.show();
                } else if (id == R.id.ctv_order_base_record_type) {
                    // 录制方式
                    if (mOptionsPickerView != null) {
                        mOptionsPickerView.dismiss();
                    }
                    // Same pattern, with the selection stored as the record type.
                    mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(mContext, (options1, options2, options3, v) -> {
                        String typeValue = PaperOrderInfoInputOptions.getTestInformationList().get(options1);
                        paperOrderInformationBean.getBaseInformationBean().setOrderRecordType(typeValue);
                        ctv_order_base_record_type.setContent(typeValue);
                    });
                    mOptionsPickerView.setPicker(PaperOrderInfoInputOptions.getTestInformationList());
                    mOptionsPickerView.show();
                } else if (id == R.id.ctv_order_base_remote_record_authorized) {
                    // 异地录制授权
                    if (mOptionsPickerView != null) {
                        mOptionsPickerView.dismiss();
                    }
                    // Same pattern, with the selection stored as the remote record authorization.
                    mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(mContext, (options1, options2, options3, v) -> {
                        String typeValue = PaperOrderInfoInputOptions.getTestInformationList().get(options1);
                        paperOrderInformationBean.getBaseInformationBean().setOrderRemoteRecordAuthorized(typeValue);
                        ctv_order_base_remote_record_authorized.setContent(typeValue);
                    });
                    mOptionsPickerView.setPicker(PaperOrderInfoInputOptions.getTestInformationList());
                    mOptionsPickerView.show();
                } else if (id == R.id.ctv_order_base_order_source) {
                    // 订单来源
                    if (mOptionsPickerView != null) {
                        mOptionsPickerView.dismiss();
                    }
                    // Same pattern, with the selection stored as the order source.
                    mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(mContext, (options1, options2, options3, v) -> {
                        String typeValue = PaperOrderInfoInputOptions.getTestInformationList().get(options1);
                        paperOrderInformationBean.getBaseInformationBean().setOrderOrderSource(typeValue);
                        ctv_order_base_order_source.setContent(typeValue);
                    });
                    mOptionsPickerView.setPicker(PaperOrderInfoInputOptions.getTestInformationList());
                    mOptionsPickerView.show();
                }
            }
        };

        /**
         * Every final view field must be assigned here. findViewById returns null when the
         * inflated layout has no view with that id, so the layout has to contain every id listed
         * below.
         */
        public BaseInformationViewHolder(View itemView) {
            // The holder keeps itemView as its root view. The lookups that follow search only
            // within that view.
            super(itemView);
            cl_order_base_order_order_number = itemView.findViewById(R.id.cl_order_base_order_order_number);
            cl_order_base_channel_source = itemView.findViewById(R.id.cl_order_base_channel_source);
            cl_order_organization_code = itemView.findViewById(R.id.cl_order_organization_code);
            cl_order_organization_name = itemView.findViewById(R.id.cl_order_organization_name);
            cl_order_base_policy_number = itemView.findViewById(R.id.cl_order_base_policy_number);
            cl_order_base_policy_type = itemView.findViewById(R.id.cl_order_base_policy_type);
            cl_order_base_record_pattern = itemView.findViewById(R.id.cl_order_base_record_pattern);
            cl_order_base_record_type = itemView.findViewById(R.id.cl_order_base_record_type);
            cl_order_base_bq_item = itemView.findViewById(R.id.cl_order_base_bq_item);
            cl_order_base_identification_code = itemView.findViewById(R.id.cl_order_base_identification_code);
            cl_order_base_create_time = itemView.findViewById(R.id.cl_order_base_create_time);
            cl_order_base_record_time = itemView.findViewById(R.id.cl_order_base_record_time);
            cl_order_base_remote_record_authorized = itemView.findViewById(R.id.cl_order_base_remote_record_authorized);
            cl_order_base_order_source = itemView.findViewById(R.id.cl_order_base_order_source);
            cl_order_base_order_first_year_premium = itemView.findViewById(R.id.cl_order_base_order_first_year_premium);
            cl_order_base_order_surrender_money = itemView.findViewById(R.id.cl_order_base_order_surrender_money);
            cl_order_base_order_surrender_money_percentage = itemView.findViewById(R.id.cl_order_base_order_surrender_money_percentage);
            tv_order_base_order_order_number = itemView.findViewById(R.id.tv_order_base_order_order_number);
            tv_order_base_channel_source = itemView.findViewById(R.id.tv_order_base_channel_source);
            tv_order_organization_code = itemView.findViewById(R.id.tv_order_organization_code);
            tv_order_organization_name = itemView.findViewById(R.id.tv_order_organization_name);
            tv_order_base_policy_number = itemView.findViewById(R.id.tv_order_base_policy_number);
            tv_order_base_policy_type = itemView.findViewById(R.id.tv_order_base_policy_type);
            tv_order_base_record_pattern = itemView.findViewById(R.id.tv_order_base_record_pattern);
            tv_order_base_record_type = itemView.findViewById(R.id.tv_order_base_record_type);
            tv_order_base_bq_item = itemView.findViewById(R.id.tv_order_base_bq_item);
            tv_order_base_identification_code = itemView.findViewById(R.id.tv_order_base_identification_code);
            tv_order_base_create_time = itemView.findViewById(R.id.tv_order_base_create_time);
            tv_order_base_record_time = itemView.findViewById(R.id.tv_order_base_record_time);
            tv_order_base_remote_record_authorized = itemView.findViewById(R.id.tv_order_base_remote_record_authorized);
            tv_order_base_order_source = itemView.findViewById(R.id.tv_order_base_order_source);
            tv_order_base_order_first_year_premium = itemView.findViewById(R.id.tv_order_base_order_first_year_premium);
            tv_order_base_order_surrender_money = itemView.findViewById(R.id.tv_order_base_order_surrender_money);
            tv_order_base_order_surrender_money_percentage = itemView.findViewById(R.id.tv_order_base_order_surrender_money_percentage);
            et_order_base_order_order_number = itemView.findViewById(R.id.et_order_base_order_order_number);
            ctv_order_base_channel_source = itemView.findViewById(R.id.ctv_order_base_channel_source);
            ctv_order_organization_code = itemView.findViewById(R.id.ctv_order_organization_code);
            ctv_order_organization_name = itemView.findViewById(R.id.ctv_order_organization_name);
            et_order_base_policy_number = itemView.findViewById(R.id.et_order_base_policy_number);
            ctv_order_base_policy_type = itemView.findViewById(R.id.ctv_order_base_policy_type);
            ctv_order_base_record_pattern = itemView.findViewById(R.id.ctv_order_base_record_pattern);
            ctv_order_base_record_type = itemView.findViewById(R.id.ctv_order_base_record_type);
            et_order_base_bq_item = itemView.findViewById(R.id.et_order_base_bq_item);
            et_order_base_identification_code = itemView.findViewById(R.id.et_order_base_identification_code);
            ctv_order_base_create_time = itemView.findViewById(R.id.ctv_order_base_create_time);
            ctv_order_base_record_time = itemView.findViewById(R.id.ctv_order_base_record_time);
            ctv_order_base_remote_record_authorized = itemView.findViewById(R.id.ctv_order_base_remote_record_authorized);
            ctv_order_base_order_source = itemView.findViewById(R.id.ctv_order_base_order_source);
            et_order_base_order_first_year_premium = itemView.findViewById(R.id.et_order_base_order_first_year_premium);
            et_order_base_order_surrender_money = itemView.findViewById(R.id.et_order_base_order_surrender_money);
            et_order_base_order_surrender_money_percentage = itemView.findViewById(R.id.et_order_base_order_surrender_money_percentage);
        }

    }
}
