package com.galravo.module_orderCreatePaper.newOrder.adapter;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.constants.bean.OrderBaseInformationConfig;
import com.galravo.module_orderCreatePaper.base.bean.BaseInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;
import com.galravo.module_orderCreatePaper.base.view.ColorfulTextView;

/**
 * 纸质版-新-下单-客户信息录入-投保人及被保人信息 适配器
 */
public class PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Order data edited on this screen. The watchers write typed base information into its
     * BaseInformationBean.
     */
    private final PaperOrderInformationBean paperOrderInformationBean;

    /**
     * Inner, non-static class, so its watchers can reach the adapter's paperOrderInformationBean
     * and globalConfig. Each config-controlled row has a container (cl_), a label (tv_) and a
     * value view: et_ for typed input, ctv_ for values that are not typed.
     */
    private class BaseInformationViewHolder extends RecyclerView.ViewHolder {
        private final OrderBaseInformationConfig orderBaseInformationConfig;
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

        /**
         * Attaches a watcher that copies the trimmed text of editText into the base information
         * after every change. Each call adds one more watcher to the view and leaves any earlier
         * ones in place. Only the seven EditText IDs checked below write anything; any other
         * EditText passed here gets a watcher that does nothing.
         */
        private void setOrderBaseEditTextChangedListener(EditText editText) {
            editText.addTextChangedListener(new TextWatcher() {
                // Only the final text is needed, so afterTextChanged does all the work and the
                // other two callbacks stay empty.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @SuppressLint("DefaultLocale")
                @Override
                public void afterTextChanged(Editable s) {
                    // The view ID decides which bean field receives the text. A new typed field
                    // needs its own branch here as well as a call in setData.
                    int viewID = editText.getId();
                    if (viewID == R.id.et_order_base_order_order_number) {
                        // Checked again on every change, so a field switched off in the config
                        // never writes to the bean, even if a watcher is already attached to its
                        // view.
                        if (!orderBaseInformationConfig.getOrderOrderNumber().isNeedManage()) {
                            return;
                        }
                        // The text goes into the adapter's paperOrderInformationBean, not into the
                        // informationBean passed to setData. It is trimmed first: typing " 123 "
                        // keeps the spaces on screen but stores "123", and whitespace-only input
                        // stores an empty string.
                        paperOrderInformationBean.getBaseInformationBean().setOrderOrderNumber(s.toString().trim());
                    } else if (viewID == R.id.et_order_base_policy_number) {
                        if (!orderBaseInformationConfig.getOrderPolicyNumber().isNeedManage()) {
                            return;
                        }
                        paperOrderInformationBean.getBaseInformationBean().setOrderPolicyNumber(s.toString().trim());
                    } else if (viewID == R.id.et_order_base_bq_item) {
                        if (!orderBaseInformationConfig.getOrderBQItem().isNeedManage()) {
                            return;
                        }
                        paperOrderInformationBean.getBaseInformationBean().setOrderBQItem(s.toString().trim());
                    } else if (viewID == R.id.et_order_base_identification_code) {
                        if (!orderBaseInformationConfig.getOrderIdentificationCode().isNeedManage()) {
                            return;
                        }
                        paperOrderInformationBean.getBaseInformationBean().setOrderIdentificationCode(s.toString().trim());
                    } else if (viewID == R.id.et_order_base_order_first_year_premium) {
                        if (!orderBaseInformationConfig.getOrderFirstYearPremium().isNeedManage()) {
                            return;
                        }
                        // Premium, surrender money and surrender percentage are stored as trimmed
                        // strings. Nothing here parses them, so whatever text the view accepts
                        // reaches the bean as typed.
                        paperOrderInformationBean.getBaseInformationBean().setOrderFirstYearPremium(s.toString().trim());
                    } else if (viewID == R.id.et_order_base_order_surrender_money) {
                        if (!orderBaseInformationConfig.getOrderSurrenderMoney().isNeedManage()) {
                            return;
                        }
                        paperOrderInformationBean.getBaseInformationBean().setOrderSurrenderMoney(s.toString().trim());
                    } else if (viewID == R.id.et_order_base_order_surrender_money_percentage) {
                        if (!orderBaseInformationConfig.getOrderSurrenderMoneyPercentage().isNeedManage()) {
                            return;
                        }
                        paperOrderInformationBean.getBaseInformationBean().setOrderSurrenderMoneyPercentage(s.toString().trim());
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
        }

        /**
         * Looks up every view once. The layout must contain all of these IDs, because findViewById
         * returns null for a missing one and setData would then fail on that field.
         */
        public BaseInformationViewHolder(@NonNull View itemView) {
            super(itemView);
            // The config object is fetched once, when the holder is created. If globalConfig later
            // returns a different object, this holder keeps using the one it got here.
            orderBaseInformationConfig = globalConfig.getOrderBaseInformationConfig();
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

        /**
         * Binds one BaseInformationBean to the row. All values are written first, then each row is
         * shown or hidden by its config entry, and text watchers and click listeners are attached
         * only for rows whose entry needs managing. The texts are set before this call attaches
         * any watcher, so a first bind does not copy the loaded values back. Watchers left on the
         * views by an earlier bind still fire on these setText calls and store the trimmed text.
         */
        public void setData(BaseInformationBean informationBean) {
            et_order_base_order_order_number.setText(informationBean.getOrderOrderNumber());
            // ColorfulTextView rows are filled with setContent from the bean only. No watcher is
            // attached to them, so they never write back to it.
            ctv_order_base_channel_source.setContent(informationBean.getOrderChannelSource());
            ctv_order_organization_code.setContent(informationBean.getOrderOrganizationCode());
            ctv_order_organization_name.setContent(informationBean.getOrderOrganizationName());
            et_order_base_policy_number.setText(informationBean.getOrderPolicyNumber());
            ctv_order_base_policy_type.setContent(informationBean.getOrderPolicyType());
            ctv_order_base_record_pattern.setContent(informationBean.getOrderRecordPattern());
            ctv_order_base_record_type.setContent(informationBean.getOrderRecordType());
            et_order_base_bq_item.setText(informationBean.getOrderBQItem());
            et_order_base_identification_code.setText(informationBean.getOrderIdentificationCode());
            ctv_order_base_create_time.setContent(informationBean.getOrderCreateTime());
            ctv_order_base_record_time.setContent(informationBean.getOrderRecordTime());
            ctv_order_base_remote_record_authorized.setContent(informationBean.getOrderRemoteRecordAuthorized());
            ctv_order_base_order_source.setContent(informationBean.getOrderOrderSource());
            et_order_base_order_first_year_premium.setText(informationBean.getOrderFirstYearPremium());
            et_order_base_order_surrender_money.setText(informationBean.getOrderSurrenderMoney());
            et_order_base_order_surrender_money_percentage.setText(informationBean.getOrderSurrenderMoneyPercentage());

            // 订单号
            if (orderBaseInformationConfig.getOrderOrderNumber().isNeedManage()) {
                cl_order_base_order_order_number.setVisibility(View.VISIBLE);
                // The label text comes from the config item name, not from the layout, so the same
                // row can carry a different title under a different config.
                tv_order_base_order_order_number.setText(orderBaseInformationConfig.getOrderOrderNumber().getItemName());
                setOrderBaseEditTextChangedListener(et_order_base_order_order_number);// 订单号
            } else {
                // GONE rather than INVISIBLE, so a hidden row leaves no gap. A hidden row still
                // holds the value set above; only its label, watcher or listener setup is skipped.
                cl_order_base_order_order_number.setVisibility(View.GONE);
            }
            // 渠道归属
            if (orderBaseInformationConfig.getOrderChannelSource().isNeedManage()) {
                cl_order_base_channel_source.setVisibility(View.VISIBLE);
                tv_order_base_channel_source.setText(orderBaseInformationConfig.getOrderChannelSource().getItemName());
            } else {
                cl_order_base_channel_source.setVisibility(View.GONE);
            }
            // 机构代码
            if (orderBaseInformationConfig.getOrderOrganizationCode().isNeedManage()) {
                cl_order_organization_code.setVisibility(View.VISIBLE);
                tv_order_organization_code.setText(orderBaseInformationConfig.getOrderOrganizationCode().getItemName());
            } else {
                cl_order_organization_code.setVisibility(View.GONE);
            }
            // 机构名称
            if (orderBaseInformationConfig.getOrderOrganizationName().isNeedManage()) {
                cl_order_organization_name.setVisibility(View.VISIBLE);
                tv_order_organization_name.setText(orderBaseInformationConfig.getOrderOrganizationName().getItemName());
            } else {
                cl_order_organization_name.setVisibility(View.GONE);
            }
            // 保单号
            if (orderBaseInformationConfig.getOrderPolicyNumber().isNeedManage()) {
                cl_order_base_policy_number.setVisibility(View.VISIBLE);
                tv_order_base_policy_number.setText(orderBaseInformationConfig.getOrderPolicyNumber().getItemName());
                setOrderBaseEditTextChangedListener(et_order_base_policy_number);
            } else {
                cl_order_base_policy_number.setVisibility(View.GONE);
            }
            // 保单类型
            if (orderBaseInformationConfig.getOrderPolicyType().isNeedManage()) {
                cl_order_base_policy_type.setVisibility(View.VISIBLE);
                tv_order_base_policy_type.setText(orderBaseInformationConfig.getOrderPolicyType().getItemName());
                // Selectable rows share orderBaseOnNonDoubleClickListener. Channel source,
                // organization code and name, create time and record time get no click listener
                // and only display their value.
                ctv_order_base_policy_type.setOnClickListener(orderBaseOnNonDoubleClickListener);
            } else {
                cl_order_base_policy_type.setVisibility(View.GONE);
                // Cleared so that a holder rebound with this row hidden does not keep a listener
                // from an earlier bind.
                ctv_order_base_policy_type.setOnClickListener(null);
            }
            // 录制模式
            if (orderBaseInformationConfig.getOrderRecordPattern().isNeedManage()) {
                cl_order_base_record_pattern.setVisibility(View.VISIBLE);
                tv_order_base_record_pattern.setText(orderBaseInformationConfig.getOrderRecordPattern().getItemName());
                ctv_order_base_record_pattern.setOnClickListener(orderBaseOnNonDoubleClickListener);
            } else {
                cl_order_base_record_pattern.setVisibility(View.GONE);
                ctv_order_base_record_pattern.setOnClickListener(null);
            }
            // 录制类型
            if (orderBaseInformationConfig.getOrderRecordType().isNeedManage()) {
                cl_order_base_record_type.setVisibility(View.VISIBLE);
                tv_order_base_record_type.setText(orderBaseInformationConfig.getOrderRecordType().getItemName());
                ctv_order_base_record_type.setOnClickListener(orderBaseOnNonDoubleClickListener);
            } else {
                cl_order_base_record_type.setVisibility(View.GONE);
                ctv_order_base_record_type.setOnClickListener(null);
            }
            // BQ item: a typed text field, handled the same way as the order number.
            if (orderBaseInformationConfig.getOrderBQItem().isNeedManage()) {
                cl_order_base_bq_item.setVisibility(View.VISIBLE);
                tv_order_base_bq_item.setText(orderBaseInformationConfig.getOrderBQItem().getItemName());
                setOrderBaseEditTextChangedListener(et_order_base_bq_item);
            } else {
                cl_order_base_bq_item.setVisibility(View.GONE);
            }
            // 身份码
            if (orderBaseInformationConfig.getOrderIdentificationCode().isNeedManage()) {
                cl_order_base_identification_code.setVisibility(View.VISIBLE);
                tv_order_base_identification_code.setText(orderBaseInformationConfig.getOrderIdentificationCode().getItemName());
                setOrderBaseEditTextChangedListener(et_order_base_identification_code);// 身份码
            } else {
                cl_order_base_identification_code.setVisibility(View.GONE);
            }
            // 生成时间
            if (orderBaseInformationConfig.getOrderCreateTime().isNeedManage()) {
                cl_order_base_create_time.setVisibility(View.VISIBLE);
                tv_order_base_create_time.setText(orderBaseInformationConfig.getOrderCreateTime().getItemName());
            } else {
                cl_order_base_create_time.setVisibility(View.GONE);
            }
            // 录制时间
            if (orderBaseInformationConfig.getOrderRecordTime().isNeedManage()) {
                cl_order_base_record_time.setVisibility(View.VISIBLE);
                tv_order_base_record_time.setText(orderBaseInformationConfig.getOrderRecordTime().getItemName());
            } else {
                cl_order_base_record_time.setVisibility(View.GONE);
            }
            // 远程录制是否已授权
            if (orderBaseInformationConfig.getOrderRemoteRecordAuthorized().isNeedManage()) {
                cl_order_base_remote_record_authorized.setVisibility(View.VISIBLE);
                tv_order_base_remote_record_authorized.setText(orderBaseInformationConfig.getOrderRemoteRecordAuthorized().getItemName());
                ctv_order_base_remote_record_authorized.setOnClickListener(orderBaseOnNonDoubleClickListener);
            } else {
                cl_order_base_remote_record_authorized.setVisibility(View.GONE);
                ctv_order_base_remote_record_authorized.setOnClickListener(null);
            }
            // 订单来源
            if (orderBaseInformationConfig.getOrderOrderSource().isNeedManage()) {
                cl_order_base_order_source.setVisibility(View.VISIBLE);
                tv_order_base_order_source.setText(orderBaseInformationConfig.getOrderOrderSource().getItemName());
                ctv_order_base_order_source.setOnClickListener(orderBaseOnNonDoubleClickListener);
            } else {
                cl_order_base_order_source.setVisibility(View.GONE);
                ctv_order_base_order_source.setOnClickListener(null);
            }
            // 首年保费
            if (orderBaseInformationConfig.getOrderFirstYearPremium().isNeedManage()) {
                cl_order_base_order_first_year_premium.setVisibility(View.VISIBLE);
                tv_order_base_order_first_year_premium.setText(orderBaseInformationConfig.getOrderFirstYearPremium().getItemName());
                setOrderBaseEditTextChangedListener(et_order_base_order_first_year_premium);// 首年保费
            } else {
                cl_order_base_order_first_year_premium.setVisibility(View.GONE);
            }
            // 退保金额
            if (orderBaseInformationConfig.getOrderSurrenderMoney().isNeedManage()) {
                cl_order_base_order_surrender_money.setVisibility(View.VISIBLE);
                tv_order_base_order_surrender_money.setText(orderBaseInformationConfig.getOrderSurrenderMoney().getItemName());
                setOrderBaseEditTextChangedListener(et_order_base_order_surrender_money);// 退保金额
            } else {
                cl_order_base_order_surrender_money.setVisibility(View.GONE);
            }
            // 退保金额百分比
            if (orderBaseInformationConfig.getOrderSurrenderMoneyPercentage().isNeedManage()) {
                cl_order_base_order_surrender_money_percentage.setVisibility(View.VISIBLE);
                tv_order_base_order_surrender_money_percentage.setText(orderBaseInformationConfig.getOrderSurrenderMoneyPercentage().getItemName());
                setOrderBaseEditTextChangedListener(et_order_base_order_surrender_money_percentage);// 退保金额百分比
            } else {
                cl_order_base_order_surrender_money_percentage.setVisibility(View.GONE);
            }
        }
    }
}
