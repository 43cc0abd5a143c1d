/*
 * Displays the main policies of a paper order as an editable form, with a title row, one section
 * row per main policy and a closing button row. Types 0, 1 and 2 in the wrapper list pick the row
 * kind. Each section reads its data from paperOrderInformationBean by adapter position minus the
 * count of title rows. This relies on the titles being first and on the two lists staying
 * index-aligned. Each managed field becomes one row built by addField: plain text input or an
 * option picker. Edits are written straight back into the beans through setter method references.
 * The same field walkers also drive getFirstEmptyItemName, so the rows shown and the completeness
 * check cover the same items.
 */
package com.galravo.module_orderCreatePaper.newOrder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.constants.GlobalConfig;
import com.galravo.constants.bean.AdditionalInsuranceBaseInformationConfig;
import com.galravo.constants.bean.BaseItemBean;
import com.galravo.constants.bean.MainInsuranceBaseInformationConfig;
import com.galravo.module_base.view.OptionsPickerViewFactory;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderCreatePaper.base.bean.AdditionalInsuranceInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.InsuredPersonInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.MainAndAdditionalInsuranceListTypeBean;
import com.galravo.module_orderCreatePaper.base.bean.MainInsuranceInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;
import com.galravo.module_orderCreatePaper.base.view.ColorfulTextView;
import com.galravo.stpickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class PaperMainInsuranceAndAdditionalInsuranceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read once when the class loads. Caps the main policies at 10 when the config supports
     * several, otherwise at 1.
     */
    private static final int MAX_ADD_MAIN_AND_ADDITIONAL_INSURANCE_NUMBER = MainApplication.getGlobalConfig().isSupportMultiMainInsurance() ? 10 : 1;
    private final LayoutInflater mInflater;
    private final List<MainAndAdditionalInsuranceListTypeBean> mainAndAdditionalInsuranceListTypeBeanList;
    private final PaperOrderInformationBean paperOrderInformationBean;
    /**
     * Despite its name, this holds the number of type 0 (title) rows at the head of the list. It
     * converts between adapter positions and main policy indexes. Later edits in this class insert
     * or replace only type 1 entries, so it is counted once.
     */
    private int itemCountsWithOutTitleAndButton;

    public PaperMainInsuranceAndAdditionalInsuranceListAdapter(Context mContext, PaperOrderInformationBean paperOrderInformationBean, List<MainAndAdditionalInsuranceListTypeBean> mainAndAdditionalInsuranceListTypeBeanList) {
        mInflater = LayoutInflater.from(mContext);
        this.paperOrderInformationBean = paperOrderInformationBean;
        this.mainAndAdditionalInsuranceListTypeBeanList = mainAndAdditionalInsuranceListTypeBeanList;
        // 计算标题类型（type 0）的Item数量
        for (MainAndAdditionalInsuranceListTypeBean mainAndAdditionalInsuranceListTypeBean : mainAndAdditionalInsuranceListTypeBeanList) {
            if (mainAndAdditionalInsuranceListTypeBean.getType() == 0) {
                this.itemCountsWithOutTitleAndButton += 1;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 0：标题，1：主险信息，2：按钮
        switch (viewType) {
            case 0:
                return new TitleViewHolder(mInflater.inflate(R.layout.item_main_and_additional_insurance_list_title, parent, false));
            case 1:
                return new SectionViewHolder(mInflater.inflate(R.layout.item_main_and_additional_insurance_list_section, parent, false));
            case 2:
                return new ButtonViewHolder(mInflater.inflate(R.layout.item_main_and_additional_insurance_list_button, parent, false));
            default:
                return new TitleViewHolder(mInflater.inflate(R.layout.item_new_paper_custom_input_order_base, parent, false));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts below rely on onCreateViewHolder having built the holder class that matches
        // the same type number.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                ((TitleViewHolder) holder).setData();
                break;
            case 1:
                ((SectionViewHolder) holder).setData();
                break;
            case 2:
                ((ButtonViewHolder) holder).setData();
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mainAndAdditionalInsuranceListTypeBeanList.size();
    }


    @Override
    public int getItemViewType(int position) {
        return mainAndAdditionalInsuranceListTypeBeanList.get(position).getType();
    }

    /**
     * Returns the order bean's live list, not a copy.
     */
    public List<MainInsuranceInformationBean> getList() {
        return paperOrderInformationBean.getMainInsuranceInformationBeans();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addMainInsuranceList(MainInsuranceInformationBean mainInsuranceInformationBean) {
        // Inserts just before the last entry, which must be the button row, so the button stays at
        // the bottom. The section's text comes from paperOrderInformationBean, so the bean has to
        // reach that list at the matching index too. Example: title, one section, button (size 3)
        // leaves the new section at position 2.
        mainAndAdditionalInsuranceListTypeBeanList.add(mainAndAdditionalInsuranceListTypeBeanList.size() - 1, new MainAndAdditionalInsuranceListTypeBean(1, mainInsuranceInformationBean));
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setMainInsuranceList(int position, MainInsuranceInformationBean mainInsuranceInformationBean) {
        // Replaces only the wrapper entry. What the row shows is read from
        // paperOrderInformationBean's list at the same index, not from this wrapper. Example: one
        // title and position 1 replace list index 2.
        mainAndAdditionalInsuranceListTypeBeanList.set(position + itemCountsWithOutTitleAndButton, new MainAndAdditionalInsuranceListTypeBean(1, mainInsuranceInformationBean));
        notifyDataSetChanged();
    }


    private static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
        }

        public void setData() {
        }
    }

    private class SectionViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout cl_content;
        private final TextView tv_main_and_additional_insurance_title;
        private final LinearLayout ll_insurance_fields;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            cl_content = itemView.findViewById(R.id.cl_content);
            tv_main_and_additional_insurance_title = itemView.findViewById(R.id.tv_main_and_additional_insurance_title);
            ll_insurance_fields = itemView.findViewById(R.id.ll_insurance_fields);
        }

        private int getMainAndAdditionalListPosition() {
            // Example: one title row, so adapter position 2 maps to main policy index 1, shown as
            // "主险信息2".
            return getBindingAdapterPosition() - itemCountsWithOutTitleAndButton;
        }

        @SuppressLint("SetTextI18n")
        private void setData() {
            // Uses the order bean's list, not the wrapper's data, so both lists must stay aligned
            // index by index.
            MainInsuranceInformationBean mainInsuranceInformationBean = paperOrderInformationBean.getMainInsuranceInformationBeans().get(getMainAndAdditionalListPosition());
            tv_main_and_additional_insurance_title.setText("主险信息" + (getMainAndAdditionalListPosition() + 1) + "：" + mainInsuranceInformationBean.getMainInsuranceProductName());
            // 受管理的各项每次绑定都重新生成，值取自主险与附加险
            ll_insurance_fields.removeAllViews();
            // Binds the container and the insured-person callback once, so the walkers below only
            // pass the item, value, period cap and setter. The position inside the callback is
            // computed at click time.
            FieldVisitor addField = (item, value, maxPeriodNumber, setter) -> addField(ll_insurance_fields, item, value, maxPeriodNumber, setter, () -> {
                // 被保人：去选择被保人页
                if (mItemOperationListener != null) {
                    mItemOperationListener.onInsuredPersonClick(getMainAndAdditionalListPosition());
                }
            });
            visitMainInsuranceFields(mainInsuranceInformationBean, addField);
            // Each additional policy gets a subtitle row and then its own fields, all in the same
            // container after the main policy's fields.
            for (AdditionalInsuranceInformationBean additionalInsuranceInformationBean : mainInsuranceInformationBean.getAdditionalInsuranceInformationBeans()) {
                View subtitle = mInflater.inflate(R.layout.item_main_and_additional_insurance_list_field, ll_insurance_fields, false);
                ((TextView) subtitle.findViewById(R.id.tv_field_name)).setText("附加险：" + additionalInsuranceInformationBean.getAdditionalInsuranceProductName());
                // The subtitle reuses the field row layout and hides the input, so only the name
                // text is shown.
                subtitle.findViewById(R.id.et_field_value).setVisibility(View.GONE);
                ll_insurance_fields.addView(subtitle);
                visitAdditionalInsuranceFields(additionalInsuranceInformationBean, addField);
            }
            cl_content.setOnClickListener(new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View v) {
                    if (mItemOperationListener != null) {
                        mItemOperationListener.onItemClick(getMainAndAdditionalListPosition());
                    }
                }
            });

            // Returning true consumes the long press, so it does not also trigger the click
            // listener.
            cl_content.setOnLongClickListener(v -> {
                if (mItemOperationListener != null) {
                    mItemOperationListener.onItemPrepareToRemove(getMainAndAdditionalListPosition());
                }
                return true;
            });
        }

    }

    private class ButtonViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_add_main_and_additional_insurance;
        private final Button btn_next_step;

        /**
         * One listener serves both buttons and dispatches on the clicked view's id. It is created
         * once per holder and reattached on each bind.
         */
        private final OnNonDoubleClickListener mButtonOnNonDoubleClickListener = new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View v) {
                int vId = v.getId();
                if (vId == R.id.tv_add_main_and_additional_insurance) {
                    if (mItemOperationListener != null) {
                        mItemOperationListener.onButtonAddMainAndAdditionalInsuranceClick();
                    }
                } else if (vId == R.id.btn_next_step) {
                    if (mItemOperationListener != null) {
                        mItemOperationListener.onButtonNextStepClick();
                    }
                }
            }
        };

        public ButtonViewHolder(View itemView) {
            super(itemView);
            tv_add_main_and_additional_insurance = itemView.findViewById(R.id.tv_add_main_and_additional_insurance);
            btn_next_step = itemView.findViewById(R.id.btn_next_step);
        }

        public void setData() {
            // Hides the add link once the cap is reached. Example: with a cap of 1 and one main
            // policy, 1 < 1 is false, so it is GONE.
            tv_add_main_and_additional_insurance.setVisibility(
                    paperOrderInformationBean.getMainInsuranceInformationBeans().size() < MAX_ADD_MAIN_AND_ADDITIONAL_INSURANCE_NUMBER ? View.VISIBLE : View.GONE);
            tv_add_main_and_additional_insurance.setOnClickListener(mButtonOnNonDoubleClickListener);
            btn_next_step.setOnClickListener(mButtonOnNonDoubleClickListener);
        }
    }


    /**
     * The callbacks that pass a position receive a main policy index, already adjusted for the
     * title rows, not an adapter position.
     */
    public interface ItemOperationListener {
        /**
         * 添加主险或附加险
         */
        void onButtonAddMainAndAdditionalInsuranceClick();

        /**
         * 下一步
         */
        void onButtonNextStepClick();

        /**
         * 选择主险或附加险
         *
         * @param position 所选Item的索引（已减去标题Item的数量）
         */
        void onItemClick(int position);

        /**
         * 准备删除主险或附加险
         *
         * @param position 所选Item的索引（已减去标题Item的数量）
         */
        void onItemPrepareToRemove(int position);

        /**
         * 选择主险的被保人
         *
         * @param position 主险的索引
         */
        void onInsuredPersonClick(int position);

    }

    /**
     * May be null. Every call site checks it first, so clicks before it is set do nothing.
     */
    private ItemOperationListener mItemOperationListener;

    public void setItemOperationListener(ItemOperationListener mItemOperationListener) {
        this.mItemOperationListener = mItemOperationListener;
    }


    /**
     * 删除主险信息
     *
     * @param position 所选Item的索引（已减去标题Item的数量）
     */
    @SuppressLint("NotifyDataSetChanged")
    public void removeInsurance(int position) {
        // Removes from both the order bean and the wrapper list, offset by the title count, to
        // keep them aligned. Example: one title and position 0 remove wrapper index 1.
        paperOrderInformationBean.getMainInsuranceInformationBeans().remove(position);
        mainAndAdditionalInsuranceListTypeBeanList.remove(itemCountsWithOutTitleAndButton + position);
        notifyDataSetChanged();
    }

    /**
     * 配置管理的一项：有选项（或为被保人，点选时调 onInsuredPersonClick，可为 null）时点选，否则输入
     */
    public static void addField(LinearLayout ll_insurance_fields, BaseItemBean item, String value, int maxPeriodNumber, ValueSetter setter, Runnable onInsuredPersonClick) {
        // Unmanaged items add no row at all, so the same walkers can run whatever the config turns
        // on.
        if (!item.isNeedManage()) {
            return;
        }
        View row = LayoutInflater.from(ll_insurance_fields.getContext()).inflate(R.layout.item_main_and_additional_insurance_list_field, ll_insurance_fields, false);
        ((TextView) row.findViewById(R.id.tv_field_name)).setText(item.getItemName());
        EditText et_field_value = row.findViewById(R.id.et_field_value);
        ColorfulTextView ctv_field_value = row.findViewById(R.id.ctv_field_value);
        // Free text only when there is a setter and no configured values. A null setter, which
        // marks the insured-person item, always gets the picker-style row even with no value list.
        if (setter != null && (item.getValueList() == null || item.getValueList().isEmpty())) {
            et_field_value.setHint("请输入" + item.getItemName());
            // The text is set before the watcher is added, so filling in the stored value does not
            // write it back. Rows are rebuilt on each bind, so watchers do not pile up on one
            // EditText.
            et_field_value.setText(value);
            et_field_value.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every keystroke writes the trimmed text into the bean, so an input of only
                    // spaces is stored as an empty string.
                    setter.set(s.toString().trim());
                }
            });
        } else {
            et_field_value.setVisibility(View.GONE);
            ctv_field_value.setVisibility(View.VISIBLE);
            ctv_field_value.setHint("请选择" + item.getItemName());
            ctv_field_value.setContent(value);
            ctv_field_value.setOnClickListener(new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View v) {
                    // Without a setter there is nothing to pick. The click is handed to the
                    // insured-person callback instead, when one is given.
                    if (setter == null) {
                        if (onInsuredPersonClick != null) {
                            onInsuredPersonClick.run();
                        }
                        return;
                    }
                    // Options are built at click time, so they reflect the config and period cap
                    // current then.
                    List<String> options = getOptions(item, maxPeriodNumber);
                    OptionsPickerView<String> optionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(v.getContext(), (options1, options2, options3, view) -> {
                        // options1 is the index into the same list handed to setPicker, so it maps
                        // directly to the chosen text. That text is saved to the bean and also
                        // shown at once.
                        setter.set(options.get(options1));
                        ctv_field_value.setContent(options.get(options1));
                    });
                    optionsPickerView.setPicker(options);
                    optionsPickerView.show();
                }
            });
        }
        ll_insurance_fields.addView(row);
    }

    /**
     * 配置管理的一项：配置项、当前值、期限类的最大期数（0 为非期限类）、写回值的方法（null 为被保人，不在此写回）
     */
    public interface FieldVisitor {
        /**
         * maxPeriodNumber above 0 makes getOptions expand the configured units into numbered
         * options. A null setter means the value is shown but not written back here.
         */
        void visit(BaseItemBean item, String value, int maxPeriodNumber, ValueSetter setter);
    }

    public interface ValueSetter {
        void set(String value);
    }

    /**
     * 主险上由配置管理的各项，与投保信息预览、创建订单时发送的各项相同
     */
    private static void visitMainInsuranceFields(MainInsuranceInformationBean bean, FieldVisitor visitor) {
        GlobalConfig globalConfig = MainApplication.getGlobalConfig();
        MainInsuranceBaseInformationConfig config = globalConfig.getMainInsuranceBaseInformationConfig();
        // Comes first, so an unfilled insured person is what getFirstEmptyItemName reports before
        // any other main policy field. With no insured persons the joined value is the empty
        // string, which counts as unfilled.
        visitor.visit(config.getMainInsuranceIsNeedShowInsured(), joinInsuredNames(bean.getInsuredPersonInformationBeans()), 0, null);
        visitor.visit(config.getMainInsurancePaymentMethod(), bean.getMainInsurancePaymentMethod(), 0, bean::setMainInsurancePaymentMethod);
        visitor.visit(config.getMainInsurancePaymentAmountOfEachPeriod(), bean.getMainInsurancePaymentAmountOfEachPeriod(), 0, bean::setMainInsurancePaymentAmountOfEachPeriod);
        // Only the two period items carry a cap, from different config values. All other items
        // pass 0 and use the value list as given.
        visitor.visit(config.getMainInsurancePaymentPeriod(), bean.getMainInsurancePaymentPeriod(), globalConfig.getPayMaxPeriodNumber(), bean::setMainInsurancePaymentPeriod);
        visitor.visit(config.getMainInsuranceInsurancePeriod(), bean.getMainInsuranceInsurancePeriod(), globalConfig.getInsuranceMaxPeriodNumber(), bean::setMainInsuranceInsurancePeriod);
        visitor.visit(config.getMainInsuranceFirstYearPaymentAmount(), bean.getMainInsuranceFirstYearPaymentAmount(), 0, bean::setMainInsuranceFirstYearPaymentAmount);
        visitor.visit(config.getMainInsuranceInitialPaymentAmount(), bean.getMainInsuranceInitialPaymentAmount(), 0, bean::setMainInsuranceInitialPaymentAmount);
        visitor.visit(config.getMainInsuranceInsuredAmount(), bean.getMainInsuranceInsuredAmount(), 0, bean::setMainInsuranceInsuredAmount);
        visitor.visit(config.getMainInsuranceSurrenderMoney(), bean.getMainInsuranceSurrenderMoney(), 0, bean::setMainInsuranceSurrenderMoney);
        visitor.visit(config.getMainInsuranceFirstYearCashValue(), bean.getMainInsuranceFirstYearCashValue(), 0, bean::setMainInsuranceFirstYearCashValue);
    }

    public static String joinInsuredNames(List<InsuredPersonInformationBean> insuredPersonInformationBeans) {
        List<String> names = new ArrayList<>();
        for (InsuredPersonInformationBean insuredPersonInformationBean : insuredPersonInformationBeans) {
            names.add(insuredPersonInformationBean.getInsuredFullName());
        }
        // Names are joined in list order with "、" between them. One person gives just the name,
        // and an empty list gives "".
        return TextUtils.join("、", names);
    }

    /**
     * 附加险上由配置管理的各项（被保人随其主险）
     */
    private static void visitAdditionalInsuranceFields(AdditionalInsuranceInformationBean bean, FieldVisitor visitor) {
        GlobalConfig globalConfig = MainApplication.getGlobalConfig();
        AdditionalInsuranceBaseInformationConfig config = globalConfig.getAdditionalInsuranceBaseInformationConfig();
        visitor.visit(config.getAdditionalInsurancePaymentMethod(), bean.getAdditionalInsurancePaymentMethod(), 0, bean::setAdditionalInsurancePaymentMethod);
        visitor.visit(config.getAdditionalInsurancePaymentAmountOfEachPeriod(), bean.getAdditionalInsurancePaymentAmountOfEachPeriod(), 0, bean::setAdditionalInsurancePaymentAmountOfEachPeriod);
        visitor.visit(config.getAdditionalInsurancePaymentPeriod(), bean.getAdditionalInsurancePaymentPeriod(), globalConfig.getPayMaxPeriodNumber(), bean::setAdditionalInsurancePaymentPeriod);
        visitor.visit(config.getAdditionalInsuranceInsurancePeriod(), bean.getAdditionalInsuranceInsurancePeriod(), globalConfig.getInsuranceMaxPeriodNumber(), bean::setAdditionalInsuranceInsurancePeriod);
        visitor.visit(config.getAdditionalInsuranceFirstYearPaymentAmount(), bean.getAdditionalInsuranceFirstYearPaymentAmount(), 0, bean::setAdditionalInsuranceFirstYearPaymentAmount);
        visitor.visit(config.getAdditionalInsuranceInitialPaymentAmount(), bean.getAdditionalInsuranceInitialPaymentAmount(), 0, bean::setAdditionalInsuranceInitialPaymentAmount);
        visitor.visit(config.getAdditionalInsuranceInsuredAmount(), bean.getAdditionalInsuranceInsuredAmount(), 0, bean::setAdditionalInsuranceInsuredAmount);
        visitor.visit(config.getAdditionalInsuranceSurrenderMoney(), bean.getAdditionalInsuranceSurrenderMoney(), 0, bean::setAdditionalInsuranceSurrenderMoney);
        visitor.visit(config.getAdditionalInsuranceFirstYearCashValue(), bean.getAdditionalInsuranceFirstYearCashValue(), 0, bean::setAdditionalInsuranceFirstYearCashValue);
    }

    /**
     * 配置给出的选项；期限类的选项是单位（年、岁），展开为 1年…N年、1岁…N岁
     */
    private static List<String> getOptions(BaseItemBean item, int maxPeriodNumber) {
        // With no cap, the configured list itself is returned, not a copy.
        if (maxPeriodNumber <= 0) {
            return item.getValueList();
        }
        List<String> options = new ArrayList<>();
        // Each unit is expanded in turn. Example: units 年 and 岁 with a cap of 3 give 1年, 2年, 3年,
        // 1岁, 2岁, 3岁, six options.
        for (String unit : item.getValueList()) {
            for (int i = 1; i <= maxPeriodNumber; i++) {
                options.add(i + unit);
            }
        }
        return options;
    }

    /**
     * 各主险及其附加险中第一个未填的受管理项的名称，都已填时为 null
     */
    public String getFirstEmptyItemName() {
        // A one-slot array lets the lambda from emptyItemNameVisitor record a result, since it
        // cannot reassign a local variable.
        String[] emptyItemName = new String[1];
        FieldVisitor visitor = emptyItemNameVisitor(emptyItemName);
        // The order is each main policy's fields, then its additional policies, then the next main
        // policy, so the first gap is reported in the order the form shows.
        for (MainInsuranceInformationBean mainInsuranceInformationBean : paperOrderInformationBean.getMainInsuranceInformationBeans()) {
            visitMainInsuranceFields(mainInsuranceInformationBean, visitor);
            for (AdditionalInsuranceInformationBean additionalInsuranceInformationBean : mainInsuranceInformationBean.getAdditionalInsuranceInformationBeans()) {
                visitAdditionalInsuranceFields(additionalInsuranceInformationBean, visitor);
            }
        }
        return emptyItemName[0];
    }

    /**
     * 把第一个未填的受管理项的名称记入 emptyItemName[0]
     */
    public static FieldVisitor emptyItemNameVisitor(String[] emptyItemName) {
        return (item, value, maxPeriodNumber, setter) -> {
            // The null check keeps only the first hit; later empty items are visited but ignored.
            // If the caller's slot is already non-null, nothing is recorded.
            if (emptyItemName[0] == null && item.isNeedManage() && TextUtils.isEmpty(value)) {
                emptyItemName[0] = item.getItemName();
            }
        };
    }
}
