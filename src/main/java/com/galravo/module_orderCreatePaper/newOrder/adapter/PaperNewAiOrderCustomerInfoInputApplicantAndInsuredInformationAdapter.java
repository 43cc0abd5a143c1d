/*
 * Shows one paper order as a RecyclerView form whose rows are typed entries: 0 base information, 1
 * salesman, 2 applicant, and 3 for each insured person's card. The type picks both the inner
 * holder and the bean that row binds. Each holder sets field visibility and labels from a config
 * taken from the global config. It then attaches watchers and click listeners that write edits
 * into the shared PaperOrderInformationBean, and for insured cards into the row bean too. Insured
 * rows must follow every other row, because insured index and adapter position differ by the
 * non-insured count taken in the constructor.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.GlobalConfig;
import com.galravo.constants.bean.ApplicantBaseInformationConfig;
import com.galravo.constants.bean.InsuredBaseInformationConfig;
import com.galravo.constants.bean.OrderBaseInformationConfig;
import com.galravo.constants.bean.SalesmanBaseInformationConfig;
import com.galravo.module_base.view.OptionsPickerViewFactory;
import com.galravo.module_base.view.TimePickerViewFactory;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderCreatePaper.base.bean.ApplicantAndInsuredInformationTypeBean;
import com.galravo.module_orderCreatePaper.base.bean.ApplicantInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.BaseInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.InsuredPersonInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.SalesmanInformationBean;
import com.galravo.module_orderCreatePaper.base.constant.PaperOrderInfoInputOptions;
import com.galravo.module_orderCreatePaper.base.view.ColorfulTextView;
import com.galravo.stpickerview.view.OptionsPickerView;
import com.galravo.stpickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one order's form as a single list: base info, salesman, applicant, then one card per
 * insured person. The type codes 0 to 3 drive both the view type and which bean a row binds.
 * <p>
 * description : 新AI 投保人被保人信息 Adapter
 * <p>
 * Adapter for the applicant and insured input list. Insured entries come after a fixed number of
 * leading items, and each one's list index is found by subtracting that count from its adapter
 * position.
 * <p>
 * 客户信息录入 - 投保人和被保人信息适配器
 * <p>
 * 新版的订单信息输入页面（投保人信息表和被保人信息表）
 * <p>
 * Binds applicant fields to a view holder; each field's visibility and listeners
 * follow the applicant configuration.
 * <p>
 * Binds the order's salesman information. Edits made in the rows are written back into
 * paperOrderInformationBean.
 * <p>
 * Adapter for the applicant and insured information form. Picker choices are written into
 * paperOrderInformationBean as well as onto the screen, so the bean keeps the selected values. A
 * single picker dialog field is shared by every row.
 * <p>
 * 纸质版-新-下单-客户信息录入-投保人及被保人信息 适配器
 */
public class PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MAX_ADD_INSURED_PERSON_NUMBER = 10;
    /**
     * Callback to the hosting screen. Every call site checks it for null first. Until
     * setItemOperationListener has been called, job selection, removal requests and the next step
     * do nothing.
     */
    private ItemOperationListener mItemOperationListener;
    /**
     * This field is shared by all holders and replaced on each click, so only the latest dialog is
     * kept.
     * <p>
     * At most one picker dialog is referenced at a time. Each picker branch dismisses the current
     * one before replacing this field, so an old dialog never stays on screen without a reference.
     * It stays null until the first picker is opened.
     */
    private OptionsPickerView<String> mOptionsPickerView;
    /**
     * Holds the one date dialog shared by the applicant and insured birthday fields. Both birthday
     * branches dismiss the current dialog before replacing this reference, the same way
     * mOptionsPickerView is handled. It stays null until the first birthday tap.
     */
    private TimePickerView mTimePickerView;
    /**
     * The global config is read once, when the adapter is created; later changes to it are not
     * seen by this instance.
     * <p>
     * Fetched once when the adapter is created. Every holder reads its salesman config from this
     * instance.
     */
    private final GlobalConfig globalConfig = MainApplication.getGlobalConfig();

    /**
     * 各输入项的文本监听器,以配置项名称为键
     * <p>
     * 输入框内容监听TextWatcher容器
     * <p>
     * Text watchers keyed by config item name, shared by every holder of this adapter.
     * <p>
     * This holds one watcher per config item name, the last one attached for that key.
     * clearAllListener looks watchers up by these same names, so a watcher registered under any
     * other key can never be removed.
     * <p>
     * Keeps text watchers keyed by the config item name, so there is one entry per field name. A
     * second put under the same name replaces the map entry. It does not detach the watcher
     * already added to the view.
     * <p>
     * Text watchers keyed by item name, so they can be removed before rebinding
     */
    private final Map<String, TextWatcher> mTextWatcherMap = new HashMap<>();

    /**
     * Used to build mInflater and as the context of every picker dialog and toast this adapter
     * opens.
     */
    private final Context mContext;
    /**
     * Built once from mContext in the constructor and reused by onCreateViewHolder for all four
     * row layouts.
     */
    private final LayoutInflater mInflater;
    /**
     * Order being edited. Its insured list is updated alongside the adapter items.
     * <p>
     * The single order model that every picker callback writes into. Views are updated alongside
     * it.
     * <p>
     * The order's data holder. The document-type watcher writes cleared gender and birthday values
     * back into its applicant bean, so the model and the screen stay in step.
     * <p>
     * Order data edited on this screen. The watchers write typed base information into its
     * BaseInformationBean.
     */
    private final PaperOrderInformationBean paperOrderInformationBean;
    /**
     * Adapter rows in display order: getItemCount is its size and getItemViewType reads each
     * entry's type. addInsuredPerson and removeInsuredPerson change it in step with the order
     * bean's insured list. While every insured row follows the others, row i +
     * itemCountsWithOutInsuredList and insured index i refer to the same person.
     */
    private final List<ApplicantAndInsuredInformationTypeBean> applicantAndInsuredInformationTypeBeanList;
    /**
     * Number of rows before the first insured card. It is counted once in the constructor, so
     * every insured card must come after all the other rows, and no non-insured row may be added
     * later.
     * <p>
     * 被保人列表之前的条目数量,用来校正被保人的位置
     */
    private int itemCountsWithOutInsuredList = 0;
    /**
     * Keeps the given context, bean and list by reference, so later edits through this adapter
     * change the caller's objects. Its only computation is counting rows whose type is not 3.
     * Example: rows of types 0, 1, 2, 3, 3 give itemCountsWithOutInsuredList = 3, so the second
     * insured card sits at adapter position 4 with insured index 1.
     */
    public PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter(Context pContext, PaperOrderInformationBean pPaperOrderInformationBean, List<ApplicantAndInsuredInformationTypeBean> pApplicantAndInsuredInformationTypeBeanList) {
        this.mContext = pContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.paperOrderInformationBean = pPaperOrderInformationBean;
        this.applicantAndInsuredInformationTypeBeanList = pApplicantAndInsuredInformationTypeBeanList;
        //注: 0 -> baseInformation 1 -> Salesman Information(other) 2 -> applicant information 3 insuredPerson information
        for (int i = 0, n = pApplicantAndInsuredInformationTypeBeanList.size(); i < n; i++) {
            // Any type other than 3 is counted, including values outside 0 to 3, so such a row
            // also shifts every insured index by one.
            if (pApplicantAndInsuredInformationTypeBeanList.get(i).getType() != 3) {
                itemCountsWithOutInsuredList++;
            }
        }


    }



    /**
     * Appends a blank insured person to the order bean, reads that element back as the list's last
     * entry, and wraps it as a type 3 row at the end of the adapter list. Both lists grow at their
     * ends, so with n persons the new one has insured index n - 1 and adapter row n - 1 +
     * itemCountsWithOutInsuredList. The full refresh also rebinds the card that used to be last,
     * which then hides its add and next-step buttons.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addInsuredPerson() {
        paperOrderInformationBean.getInsuredPersonInformationBeans().add(new InsuredPersonInformationBean());
        InsuredPersonInformationBean tInsuredPersonInformationBean = paperOrderInformationBean.getInsuredPersonInformationBeans().get(paperOrderInformationBean.getInsuredPersonInformationBeans().size() - 1);
        // The new row carries the same object that was just read from the order bean's list.
        // Inserting either entry anywhere but the end would break the offset arithmetic every
        // insured holder relies on.
        applicantAndInsuredInformationTypeBeanList.add(new ApplicantAndInsuredInformationTypeBean(3, tInsuredPersonInformationBean));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return applicantAndInsuredInformationTypeBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        //注: 0 -> baseInformation 1 -> Salesman Information(other) 2 -> applicant information 3 insuredPerson information
        return applicantAndInsuredInformationTypeBeanList.get(position).getType();
    }

    /**
     * Hands each row's bean to the holder built for its type. A type 2 row must carry an
     * ApplicantInformationBean and a type 3 row an InsuredPersonInformationBean, because each case
     * reads only the getter matching its type. A type outside 0 to 3 falls through the default
     * branch and its holder is not filled.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        ApplicantAndInsuredInformationTypeBean bean = applicantAndInsuredInformationTypeBeanList.get(position);

        switch (type) {
            case 0:
                ((BaseInformationViewHolder) holder).setData(bean.getBaseInformationBean());
                break;
            case 1:
                ((SalesmanViewHolder) holder).setData(bean.getSalesmanInformationBean());
                break;
            case 2:
                ((ApplicantViewHolder) holder).setData(bean.getApplicantInformationBean());
                break;
            case 3:
                ((InsuredPersonViewHolder) holder).setData(bean.getInsuredPersonInformationBean());
                break;
            default:
                break;
        }

    }

    /**
     * Inflates one layout per type with attachToRoot false, so RecyclerView attaches the view
     * while the layout params still come from parent. Each layout must contain every id its
     * holder's constructor looks up, or setData will fail on a null field.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //注: 0 -> baseInformation 1 -> Salesman Information(other) 2 -> applicant information 3 insuredPerson information
        switch (viewType) {
            case 0:
                //base
                return new BaseInformationViewHolder(mInflater.inflate(R.layout.item_new_paper_custom_input_order_base, parent, false));
            case 1:
                return new SalesmanViewHolder(mInflater.inflate(R.layout.item_new_paper_custom_input_salesman, parent, false));
            case 2:
                return new ApplicantViewHolder(mInflater.inflate(R.layout.item_new_paper_custom_input_applicant, parent, false));
            case 3:
                return new InsuredPersonViewHolder(mInflater.inflate(R.layout.item_new_paper_custom_input_insured, parent, false));
            // An unknown view type still gets a base holder, but onBindViewHolder's default branch
            // never fills it.
            default:
                return new BaseInformationViewHolder(mInflater.inflate(R.layout.item_new_paper_custom_input_order_base, parent, false));
        }

    }


    /**
     * pPosition is an insured index, not an adapter position. With three leading rows, removing
     * insured index 1 removes order-bean entry 1 and adapter row 4. Both lists must lose their
     * entry, or later insured cards would write into the wrong person. An index outside the list
     * makes List.remove throw. The full refresh renumbers the remaining titles and shows the add
     * and next-step buttons on the new last card.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void removeInsuredPerson(int pPosition) {
        paperOrderInformationBean.getInsuredPersonInformationBeans().remove(pPosition);
        applicantAndInsuredInformationTypeBeanList.remove(pPosition + itemCountsWithOutInsuredList);
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener. Passing null turns every callback off, because each call site
     * checks for null.
     */
    public void setItemOperationListener(ItemOperationListener pItemOperationListener) {
        this.mItemOperationListener = pItemOperationListener;
    }

    /**
     * Writes the chosen job into both the order bean and the adapter row, using the same position
     * convention the job callback sends. For the applicant, position is the applicant row's
     * adapter position and indexes the row list directly. For an insured person it is an insured
     * index, so the row is position + itemCountsWithOutInsuredList. Example with three leading
     * rows: updateApplicantJob(false, value, 1) writes insured entry 1 and row 4. No view is
     * touched here, so the full refresh is what redraws the job text.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateApplicantJob(boolean pIsApplicant, String value, int position) {
        if (pIsApplicant) {
            paperOrderInformationBean.getApplicantInformationBean().setApplicantJob(value);
            applicantAndInsuredInformationTypeBeanList.get(position).getApplicantInformationBean().setApplicantJob(value);
        } else {
            paperOrderInformationBean.getInsuredPersonInformationBeans().get(position).setInsuredJob(value);
            applicantAndInsuredInformationTypeBeanList.get(position + itemCountsWithOutInsuredList).getInsuredPersonInformationBean().setInsuredJob(value);
        }
        notifyDataSetChanged();
    }


    /**
     * Host-side callbacks raised by the holders. The applicant job sends an adapter position;
     * everything an insured card sends uses an insured index. These match what updateApplicantJob
     * and removeInsuredPerson expect.
     */
    public interface ItemOperationListener {
        /**
         * Raised only from the next-step button, which setData shows on the last insured card
         * alone.
         */
        void onButtonNextStepClick();

        /**
         * pPosition is the insured index of the card whose delete was tapped. It is raised only
         * while the order holds at least two insured persons. The adapter removes nothing at this
         * point.
         */
        void onItemPrepareToRemove(int pPosition);

        /**
         * pIsApplicant is true for the applicant card, whose pPosition is its adapter position. It
         * is false for an insured card, whose pPosition is its insured index.
         */
        void onJobSelectedButtonClick(boolean pIsApplicant, int pPosition);

    }



    /**
     * 基础信息
     * <p>
     * Inner, non-static class, so its watchers can reach the adapter's paperOrderInformationBean
     * and globalConfig. Each config-controlled row has a container (cl_), a label (tv_) and a
     * value view: et_ for typed input, ctv_ for values that are not typed.
     */
    private class BaseInformationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set in the constructor and read by both setData and the watchers. A field's visibility
         * and its write-back therefore follow the same isNeedManage flag.
         */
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
         * One listener instance per holder, attached to each picker field that is shown and
         * removed with null when the field is hidden. Every branch dismisses the shared dialog and
         * builds a new one. Its callback writes the chosen value into the order's base information
         * bean and onto the tapped field. The branch then sets the options and shows the dialog.
         */
        private final OnNonDoubleClickListener orderBaseOnNonDoubleClickListener = new OnNonDoubleClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onNonDoubleClick(View view) {
                int id = view.getId();
                // options1 indexes getPolicyTypeList, the same list passed to setPicker below; the
                // stored value only matches the row the user picked while both calls read the same
                // list.
                if (id == R.id.ctv_order_base_policy_type) {
                    // 保单类型
                    if (mOptionsPickerView != null) {
                        // Dismissing before reassigning leaves at most one options dialog on
                        // screen, whichever row opened the latest one.
                        mOptionsPickerView.dismiss();
                    }
                    // The callback captures this holder's views, so the chosen text appears on the
                    // holder that opened the dialog. The value itself always goes to the order's
                    // single base information bean.
                    mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(mContext, (options1, options2, options3, v) -> {
                        String typeValue = PaperOrderInfoInputOptions.getPolicyTypeList().get(options1);
                        paperOrderInformationBean.getBaseInformationBean().setOrderPolicyType(typeValue);
                        ctv_order_base_policy_type.setContent(typeValue);
                    });
                    mOptionsPickerView.setPicker(PaperOrderInfoInputOptions.getPolicyTypeList());
                    // Shown only after setPicker has filled in the options.
                    mOptionsPickerView.show();
                } else if (id == R.id.ctv_order_base_record_pattern) {
                    // 录制模式
                    if (mOptionsPickerView != null) {
                        mOptionsPickerView.dismiss();
                    }
                    mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(mContext, (options1, options2, options3, v) -> {
                        // The record pattern, record type, remote authorization and order source
                        // pickers all show and read getTestInformationList. Each one writes the
                        // picked entry through its own setter and onto its own field.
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
         * Adds a new anonymous watcher to editText on each call and keeps no reference to it.
         * Unlike the other holders, it stores nothing in mTextWatcherMap. The target field is
         * chosen by the EditText's id, not by a parameter, so the watcher only writes for the
         * seven base-information ids listed below. Any other EditText gets a watcher that does
         * nothing.
         */
        private void setOrderBaseEditTextChangedListener(EditText editText) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @SuppressLint("DefaultLocale")
                @Override
                public void afterTextChanged(Editable s) {
                    // The id is checked each time the text changes, so one watcher body serves
                    // every base EditText.
                    int viewID = editText.getId();
                    if (viewID == R.id.et_order_base_order_order_number) {
                        // Each branch rechecks its field's isNeedManage flag before writing, so
                        // the watcher stays silent for a field whose config is off. Values are
                        // trimmed before storing: typing "  A1 " stores "A1".
                        if (!orderBaseInformationConfig.getOrderOrderNumber().isNeedManage()) {
                            return;
                        }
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
         * Every final view field must be assigned here. findViewById returns null when the
         * inflated layout has no view with that id, so the layout has to contain every id listed
         * below.
         * <p>
         * Looks up every view once. The layout must contain all of these IDs, because findViewById
         * returns null for a missing one and setData would then fail on that field.
         */
        public BaseInformationViewHolder(@NonNull View itemView) {
            super(itemView);
            // The config reference is read once per holder; a config object swapped into the
            // global config later is not seen by this holder.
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
         * Fills every value view first, whether or not its row will be shown, then walks the
         * config field by field. Shown rows get their label from getItemName. Typed rows get a
         * watcher and picker rows get the shared click listener. Hidden rows are set GONE, and
         * picker rows lose their listener. Channel source, organization code, organization name,
         * create time and record time only get a value and a label here. They receive no watcher
         * or listener.
         */
        public void setData(BaseInformationBean informationBean) {
            // These setText calls run before this bind attaches its watchers further down, so
            // filling the views does not pass through the watchers added by this same bind.
            et_order_base_order_order_number.setText(informationBean.getOrderOrderNumber());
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
                tv_order_base_order_order_number.setText(orderBaseInformationConfig.getOrderOrderNumber().getItemName());
                setOrderBaseEditTextChangedListener(et_order_base_order_order_number);// 订单号
            } else {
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
                // The listener is set on every bind that shows the field and cleared when it is
                // hidden. A recycled holder therefore does not keep a picker on a field its config
                // turned off.
                ctv_order_base_policy_type.setOnClickListener(orderBaseOnNonDoubleClickListener);
            } else {
                cl_order_base_policy_type.setVisibility(View.GONE);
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
            // The BQ item field follows the order number pattern: a label, a watcher and
            // write-back only while its config flag is on.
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
                // Create time and record time only get a label. Nothing in this holder lets the
                // user change them.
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
                // Remote authorization and order source use the same shared click listener as
                // policy type and the two record fields.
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
                // First-year premium, surrender money and surrender percentage are stored as
                // trimmed text exactly as typed. No numeric parsing happens here.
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

    /**
     * Shows the order's salesman data. Every field except the honorific title is a
     * ColorfulTextView that is filled from the bean and gets no listener, so the title is the only
     * value this card writes back. Each row is shown or hidden by its isNeedManage flag.
     */
    private class SalesmanViewHolder extends RecyclerView.ViewHolder {
        /**
         * Read in the field initializer when the holder is built. The adapter's globalConfig is
         * already set by then, because it is initialized when the adapter itself is created.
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
        /**
         * The only editable salesman field. Its watcher is the one entry this holder puts into
         * mTextWatcherMap.
         */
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

        /**
         * Looks up each row's container, label and value view. Every id must exist in
         * item_new_paper_custom_input_salesman, or setData fails on a null field.
         */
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

        /**
         * Detaches the honorific title watcher by looking it up under the config's current item
         * name. The map is shared by all holders and keeps only the last watcher put under a name.
         * The lookup therefore returns the most recently stored watcher for that name.
         */
        private void clearAllListener() {
            et_salesman_honorific_title.removeTextChangedListener(mTextWatcherMap.get(salesmanBaseInformationConfig.getSalesmanHonorificTitle().getItemName()));
        }

        /**
         * Adds the watcher to the view and records it under key, replacing any earlier map entry
         * for that key. The watcher acts only for the honorific title id, and only while that
         * field's isNeedManage flag is on. It then stores the trimmed text into the order's
         * salesman bean.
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
                    if (editText.getId() == R.id.et_salesman_honorific_title) {
                        if (!salesmanBaseInformationConfig.getSalesmanHonorificTitle().isNeedManage()) return;
                        // Writes through paperOrderInformationBean rather than through the bean
                        // passed to setData.
                        paperOrderInformationBean.getSalesmanInformationBean().setSalesmanHonorificTitle(s.toString().trim());
                        return;
                    }
                }
            };
            editText.addTextChangedListener(textWatcher);
            mTextWatcherMap.put(key, textWatcher);
        }

        /**
         * Same order as the other holders: every value first, then visibility and labels per
         * config flag. Only the honorific title branch adds a watcher.
         */
        public void setData(SalesmanInformationBean salesmanInformationBean) {
            ctv_salesman_full_name.setContent(salesmanInformationBean.getSalesmanFullName());
            ctv_salesman_job_number.setContent(salesmanInformationBean.getSalesmanJobNumber());
            ctv_salesman_gender.setContent(salesmanInformationBean.getSalesmanGender());
            ctv_salesman_age.setContent(salesmanInformationBean.getSalesmanAge());
            // Set before the honorific title branch below attaches this bind's watcher.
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
                // The item name serves as both the display label and the map key. Two fields
                // configured with the same name would share one map entry.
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

    /**
     * Holds the applicant and insured config objects, each taken from the global config when the
     * holder is created.
     * <p>
     * Holds the applicant row's views. Clicks on the relation, document type, gender, birthday and
     * job fields all go through one listener.
     * <p>
     * Binds the applicant form views, clears their text watchers, and attaches a watcher that
     * writes edited applicant values back into the shared order information bean.
     * <p>
     * Holds the views of one applicant card. Each field has a row container, a label and an input.
     * The input is either an EditText for typed values or a ColorfulTextView for values picked
     * from a click handler.
     */
    private class ApplicantViewHolder extends RecyclerView.ViewHolder {
        //投保人信息
        /**
         * The config is read once, when the holder is built. Later config changes are not seen by
         * this holder's watchers or by clearAllListener.
         * <p>
         * The config reference is taken once, when the holder is created, and every bind of this
         * holder reads from it. Each field's isNeedManage decides whether its row is shown, and
         * getItemName gives both the label text and the key for that field's listener.
         */
        private final ApplicantBaseInformationConfig applicantBaseInformationConfig = globalConfig.getApplicantBaseInformationConfig();
        /**
         * 全局配置中的被保人基础信息配置
         */
        private final InsuredBaseInformationConfig insuredBaseInformationConfig = globalConfig.getInsuredBaseInformationConfig();

        //姓名
        private final ConstraintLayout cl_applicant_full_name;
        private final TextView tv_applicant_full_name;
        private final EditText et_applicant_full_name;
        //敬称
        private final ConstraintLayout cl_applicant_honorific_title;
        private final TextView tv_applicant_honorific_title;
        private final EditText et_applicant_honorific_title;
        //年龄
        private final ConstraintLayout cl_applicant_age;
        private final TextView tv_applicant_age;
        private final EditText et_applicant_age;
        //职业
        private final ConstraintLayout cl_applicant_job;
        private final TextView tv_applicant_job;
        private final ColorfulTextView ctv_applicant_job;
        //证件类型
        private final ConstraintLayout cl_applicant_document_type;
        private final TextView tv_applicant_document_type;
        private final ColorfulTextView ctv_applicant_document_type;
        //证件号码
        private final ConstraintLayout cl_applicant_identification_number;
        private final TextView tv_applicant_identification_number;
        private final EditText et_applicant_identification_number;
        //性别
        private final ConstraintLayout cl_applicant_gender;
        private final TextView tv_applicant_gender;
        private final ColorfulTextView ctv_applicant_gender;
        private final ImageView iv_applicant_gender_arrow;
        //生日
        private final ConstraintLayout cl_applicant_birthday;
        private final TextView tv_applicant_birthday;
        private final ColorfulTextView ctv_applicant_birthday;
        private final ImageView iv_applicant_birthday_arrow;
        //联系电话
        private final ConstraintLayout cl_applicant_phone_number;
        private final TextView tv_applicant_phone_number;
        private final EditText et_applicant_phone_number;
        //联系地址
        private final ConstraintLayout cl_applicant_postal_address;
        private final TextView tv_applicant_postal_address;
        private final EditText et_applicant_postal_address;
        //关系
        private final ConstraintLayout cl_applicant_relation;
        private final TextView tv_applicant_relation;
        private final ColorfulTextView ctv_applicant_relation;
        //是否需要签署其他保险文件
        private final ConstraintLayout cl_applicant_is_need_sign_other_insurance_documents;
        private final TextView tv_applicant_is_need_sign_other_insurance_documents;
        private final EditText et_applicant_is_need_sign_other_insurance_documents;
        //是否需要复印件
        private final ConstraintLayout cl_applicant_is_need_copy;
        private final TextView tv_applicant_is_need_copy;
        private final EditText et_applicant_is_need_copy;
        //是否为业务员
        private final ConstraintLayout cl_applicant_is_salesman;
        private final TextView tv_applicant_is_salesman;
        private final EditText et_applicant_is_salesman;

        /**
         * Each applicant field contributes a container, a label and a value view. Gender and
         * birthday also bring the arrow images that the document type logic makes visible.
         */
        public ApplicantViewHolder(View itemView) {
            super(itemView);
            //姓名
            cl_applicant_full_name = itemView.findViewById(R.id.cl_applicant_full_name);
            tv_applicant_full_name = itemView.findViewById(R.id.tv_applicant_full_name);
            et_applicant_full_name = itemView.findViewById(R.id.et_applicant_full_name);
            //敬称
            cl_applicant_honorific_title = itemView.findViewById(R.id.cl_applicant_honorific_title);
            tv_applicant_honorific_title = itemView.findViewById(R.id.tv_applicant_honorific_title);
            et_applicant_honorific_title = itemView.findViewById(R.id.et_applicant_honorific_title);
            //年龄
            cl_applicant_age = itemView.findViewById(R.id.cl_applicant_age);
            tv_applicant_age = itemView.findViewById(R.id.tv_applicant_age);
            et_applicant_age = itemView.findViewById(R.id.et_applicant_age);
            //职业
            cl_applicant_job = itemView.findViewById(R.id.cl_applicant_job);
            tv_applicant_job = itemView.findViewById(R.id.tv_applicant_job);
            ctv_applicant_job = itemView.findViewById(R.id.ctv_applicant_job);
            //证件类型
            cl_applicant_document_type = itemView.findViewById(R.id.cl_applicant_document_type);
            tv_applicant_document_type = itemView.findViewById(R.id.tv_applicant_document_type);
            ctv_applicant_document_type = itemView.findViewById(R.id.ctv_applicant_document_type);
            //证件号码
            cl_applicant_identification_number = itemView.findViewById(R.id.cl_applicant_identification_number);
            tv_applicant_identification_number = itemView.findViewById(R.id.tv_applicant_identification_number);
            et_applicant_identification_number = itemView.findViewById(R.id.et_applicant_identification_number);
            //性别
            cl_applicant_gender = itemView.findViewById(R.id.cl_applicant_gender);
            tv_applicant_gender = itemView.findViewById(R.id.tv_applicant_gender);
            ctv_applicant_gender = itemView.findViewById(R.id.ctv_applicant_gender);
            iv_applicant_gender_arrow = itemView.findViewById(R.id.iv_applicant_gender_arrow);
            //生日
            cl_applicant_birthday = itemView.findViewById(R.id.cl_applicant_birthday);
            tv_applicant_birthday = itemView.findViewById(R.id.tv_applicant_birthday);
            ctv_applicant_birthday = itemView.findViewById(R.id.ctv_applicant_birthday);
            iv_applicant_birthday_arrow = itemView.findViewById(R.id.iv_applicant_birthday_arrow);
            //联系电话
            cl_applicant_phone_number = itemView.findViewById(R.id.cl_applicant_phone_number);
            tv_applicant_phone_number = itemView.findViewById(R.id.tv_applicant_phone_number);
            et_applicant_phone_number = itemView.findViewById(R.id.et_applicant_phone_number);
            //联系地址
            cl_applicant_postal_address = itemView.findViewById(R.id.cl_applicant_postal_address);
            tv_applicant_postal_address = itemView.findViewById(R.id.tv_applicant_postal_address);
            et_applicant_postal_address = itemView.findViewById(R.id.et_applicant_postal_address);
            //关系
            cl_applicant_relation = itemView.findViewById(R.id.cl_applicant_relation);
            tv_applicant_relation = itemView.findViewById(R.id.tv_applicant_relation);
            ctv_applicant_relation = itemView.findViewById(R.id.ctv_applicant_relation);
            //是否需要签署其他保险文件
            cl_applicant_is_need_sign_other_insurance_documents = itemView.findViewById(R.id.cl_applicant_is_need_sign_other_insurance_documents);
            tv_applicant_is_need_sign_other_insurance_documents = itemView.findViewById(R.id.tv_applicant_is_need_sign_other_insurance_documents);
            et_applicant_is_need_sign_other_insurance_documents = itemView.findViewById(R.id.et_applicant_is_need_sign_other_insurance_documents);
            //是否需要复印件
            cl_applicant_is_need_copy = itemView.findViewById(R.id.cl_applicant_is_need_copy);
            tv_applicant_is_need_copy = itemView.findViewById(R.id.tv_applicant_is_need_copy);
            et_applicant_is_need_copy = itemView.findViewById(R.id.et_applicant_is_need_copy);
            //是否为业务员
            cl_applicant_is_salesman = itemView.findViewById(R.id.cl_applicant_is_salesman);
            tv_applicant_is_salesman = itemView.findViewById(R.id.tv_applicant_is_salesman);
            et_applicant_is_salesman = itemView.findViewById(R.id.et_applicant_is_salesman);
        }

        /**
         * Fills every value, then applies the config per field. Typed fields get a watcher keyed
         * by item name, and picker fields get applicantOnNonDoubleClickListener. Hidden fields are
         * set GONE. The document type field gets the click listener plus its own watcher, which
         * keeps gender and birthday consistent with the chosen type.
         */
        public void setData(ApplicantInformationBean applicantInformationBean) {
            // Values go into the views before this bind adds any watcher, so these fills do not
            // reach the order bean through this bind's watchers.
            et_applicant_full_name.setText(applicantInformationBean.getApplicantFullName());
            et_applicant_honorific_title.setText(applicantInformationBean.getApplicantHonorificTitle());
            et_applicant_age.setText(applicantInformationBean.getApplicantAge());
            ctv_applicant_job.setContent(applicantInformationBean.getApplicantJob());
            ctv_applicant_document_type.setContent(applicantInformationBean.getApplicantDocumentType());
            et_applicant_identification_number.setText(applicantInformationBean.getApplicantIdentificationNumber());
            ctv_applicant_gender.setContent(applicantInformationBean.getApplicantGender());
            ctv_applicant_birthday.setContent(applicantInformationBean.getApplicantBirthday());
            et_applicant_phone_number.setText(applicantInformationBean.getApplicantPhoneNumber());
            et_applicant_postal_address.setText(applicantInformationBean.getApplicantPostalAddress());
            ctv_applicant_relation.setContent(applicantInformationBean.getApplicantRelation());
            et_applicant_is_need_sign_other_insurance_documents.setText(applicantInformationBean.getApplicantIsNeedSignOtherInsuranceDocuments());
            et_applicant_is_need_copy.setText(applicantInformationBean.getApplicantIsNeedCopy());
            et_applicant_is_salesman.setText(applicantInformationBean.getApplicantIsSalesman());

            if (applicantBaseInformationConfig.getApplicantFullName().isNeedManage()) {
                cl_applicant_full_name.setVisibility(View.VISIBLE);
                tv_applicant_full_name.setText(applicantBaseInformationConfig.getApplicantFullName().getItemName());
                // The trimmed full name stored by this watcher is the value a later 本人 relation
                // choice copies into insured persons.
                setApplicantEditTextChangedListener(et_applicant_full_name, applicantBaseInformationConfig.getApplicantFullName().getItemName());
            } else {
                cl_applicant_full_name.setVisibility(View.GONE);
            }

            if (applicantBaseInformationConfig.getApplicantHonorificTitle().isNeedManage()) {
                cl_applicant_honorific_title.setVisibility(View.VISIBLE);
                tv_applicant_honorific_title.setText(applicantBaseInformationConfig.getApplicantHonorificTitle().getItemName());
                setApplicantEditTextChangedListener(et_applicant_honorific_title, applicantBaseInformationConfig.getApplicantHonorificTitle().getItemName());
            } else {
                cl_applicant_honorific_title.setVisibility(View.GONE);
            }

            if (applicantBaseInformationConfig.getApplicantAge().isNeedManage()) {
                cl_applicant_age.setVisibility(View.VISIBLE);
                tv_applicant_age.setText(applicantBaseInformationConfig.getApplicantAge().getItemName());
                setApplicantEditTextChangedListener(et_applicant_age, applicantBaseInformationConfig.getApplicantAge().getItemName());
            } else {
                cl_applicant_age.setVisibility(View.GONE);
            }

            // The job row is a picker whose tap is forwarded to the host instead of opening a
            // dialog here. Its value comes back through updateApplicantJob.
            if(applicantBaseInformationConfig.getApplicantJob().isNeedManage()){
                cl_applicant_job.setVisibility(View.VISIBLE);
                tv_applicant_job.setText(applicantBaseInformationConfig.getApplicantJob().getItemName());
                ctv_applicant_job.setOnClickListener(applicantOnNonDoubleClickListener);
            }else {
                ctv_applicant_job.setOnClickListener(null);
                cl_applicant_job.setVisibility(View.GONE);
            }

            if(applicantBaseInformationConfig.getApplicantDocumentType().isNeedManage()){
                cl_applicant_document_type.setVisibility(View.VISIBLE);
                tv_applicant_document_type.setText(applicantBaseInformationConfig.getApplicantDocumentType().getItemName());
                ctv_applicant_document_type.setOnClickListener(applicantOnNonDoubleClickListener);
                // A one-element array lets the anonymous watcher record the text seen just before
                // each change and compare it afterwards. A local String could not be reassigned
                // from inside the watcher.
                String[] text = new String[1];
                // An ID card fixes gender and birthday; changing the document type clears both
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        text[0] = s.toString();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The enabled state follows the text on every change, even when the text
                        // is unchanged. 身份证 disables gender and birthday, because the ID number
                        // fills them. Any other type re-enables both fields and shows their
                        // arrows.
                        if(s.toString().trim().equals("身份证")){
                            ctv_applicant_gender.setEnabled(false);
                            ctv_applicant_birthday.setEnabled(false);
                        }else {
                            iv_applicant_gender_arrow.setVisibility(View.VISIBLE);
                            iv_applicant_birthday_arrow.setVisibility(View.VISIBLE);
                            ctv_applicant_gender.setEnabled(true);
                            ctv_applicant_birthday.setEnabled(true);
                        }
                        // Stops when the text after the change equals the text before it, so
                        // setting the same document type again keeps the stored gender and
                        // birthday. Otherwise both fields are reset to the 请选择 prompt and emptied
                        // in the order's applicant bean.
                        if(text[0].equals(s.toString())){
                            return;
                        }

                        ctv_applicant_gender.setContentToSelect("请选择");
                        ctv_applicant_birthday.setContentToSelect("请选择");
                        // Clears through paperOrderInformationBean, the same applicant bean that
                        // the applicant watchers and pickers write to.
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantGender("");
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantBirthday("");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                ctv_applicant_document_type.addTextChangedListener(watcher);
                // Stored under the document type's item name, the same name clearAllListener uses
                // to look it up.
                mTextWatcherMap.put(applicantBaseInformationConfig.getApplicantDocumentType().getItemName(),watcher);
            }else {
                cl_applicant_document_type.setVisibility(View.GONE);
                // A hidden document type row only loses its click listener; no document type
                // watcher is added in this case.
                ctv_applicant_document_type.setOnClickListener(null);
            }

            if(applicantBaseInformationConfig.getApplicantIdentificationNumber().isNeedManage()){
                cl_applicant_identification_number.setVisibility(View.VISIBLE);
                tv_applicant_identification_number.setText(applicantBaseInformationConfig.getApplicantIdentificationNumber().getItemName());
                // The identification number watcher also fills gender and birthday when the stored
                // document type is 身份证.
                setApplicantEditTextChangedListener(et_applicant_identification_number, applicantBaseInformationConfig.getApplicantIdentificationNumber().getItemName());
            }else {
                cl_applicant_identification_number.setVisibility(View.GONE);
            }

            // Gender and birthday are plain pickers. Whether they respond to a tap also depends on
            // the enabled state set by the document type logic.
            if(applicantBaseInformationConfig.getApplicantGender().isNeedManage()){
                cl_applicant_gender.setVisibility(View.VISIBLE);
                tv_applicant_gender.setText(applicantBaseInformationConfig.getApplicantGender().getItemName());
                ctv_applicant_gender.setOnClickListener(applicantOnNonDoubleClickListener);
            }else {
                cl_applicant_gender.setVisibility(View.GONE);
                ctv_applicant_gender.setOnClickListener(null);
            }

            if(applicantBaseInformationConfig.getApplicantBirthday().isNeedManage()){
                cl_applicant_birthday.setVisibility(View.VISIBLE);
                tv_applicant_birthday.setText(applicantBaseInformationConfig.getApplicantBirthday().getItemName());
                ctv_applicant_birthday.setOnClickListener(applicantOnNonDoubleClickListener);
            }else {
                cl_applicant_birthday.setVisibility(View.GONE);
                ctv_applicant_birthday.setOnClickListener(null);
            }

            if(applicantBaseInformationConfig.getApplicantPhoneNumber().isNeedManage()){
                cl_applicant_phone_number.setVisibility(View.VISIBLE);
                tv_applicant_phone_number.setText(applicantBaseInformationConfig.getApplicantPhoneNumber().getItemName());
                setApplicantEditTextChangedListener(et_applicant_phone_number, applicantBaseInformationConfig.getApplicantPhoneNumber().getItemName());
            }else {
                cl_applicant_phone_number.setVisibility(View.GONE);
            }

            if(applicantBaseInformationConfig.getApplicantPostalAddress().isNeedManage()){
                cl_applicant_postal_address.setVisibility(View.VISIBLE);
                tv_applicant_postal_address.setText(applicantBaseInformationConfig.getApplicantPostalAddress().getItemName());
                setApplicantEditTextChangedListener(et_applicant_postal_address, applicantBaseInformationConfig.getApplicantPostalAddress().getItemName());
            }else {
                cl_applicant_postal_address.setVisibility(View.GONE);
            }

            // Choosing 本人 in this picker copies applicant values into every insured person in the
            // order.
            if(applicantBaseInformationConfig.getApplicantRelation().isNeedManage()){
                cl_applicant_relation.setVisibility(View.VISIBLE);
                tv_applicant_relation.setText(applicantBaseInformationConfig.getApplicantRelation().getItemName());
                ctv_applicant_relation.setOnClickListener(applicantOnNonDoubleClickListener);
            }else {
                cl_applicant_relation.setVisibility(View.GONE);
                ctv_applicant_relation.setOnClickListener(null);
            }

            // These three fields are free-text EditTexts; their trimmed text is stored exactly as
            // typed.
            if(applicantBaseInformationConfig.getApplicantIsNeedSignOtherInsuranceDocuments().isNeedManage()){
                cl_applicant_is_need_sign_other_insurance_documents.setVisibility(View.VISIBLE);
                tv_applicant_is_need_sign_other_insurance_documents.setText(applicantBaseInformationConfig.getApplicantIsNeedSignOtherInsuranceDocuments().getItemName());
                setApplicantEditTextChangedListener(et_applicant_is_need_sign_other_insurance_documents, applicantBaseInformationConfig.getApplicantIsNeedSignOtherInsuranceDocuments().getItemName());
            }else {
                cl_applicant_is_need_sign_other_insurance_documents.setVisibility(View.GONE);
            }

            if(applicantBaseInformationConfig.getApplicantIsNeedCopy().isNeedManage()){
                cl_applicant_is_need_copy.setVisibility(View.VISIBLE);
                tv_applicant_is_need_copy.setText(applicantBaseInformationConfig.getApplicantIsNeedCopy().getItemName());
                setApplicantEditTextChangedListener(et_applicant_is_need_copy, applicantBaseInformationConfig.getApplicantIsNeedCopy().getItemName());
            }else {
                cl_applicant_is_need_copy.setVisibility(View.GONE);
            }

            if(applicantBaseInformationConfig.getApplicantIsSalesman().isNeedManage()){
                cl_applicant_is_salesman.setVisibility(View.VISIBLE);
                tv_applicant_is_salesman.setText(applicantBaseInformationConfig.getApplicantIsSalesman().getItemName());
                setApplicantEditTextChangedListener(et_applicant_is_salesman, applicantBaseInformationConfig.getApplicantIsSalesman().getItemName());
            }else {
                cl_applicant_is_salesman.setVisibility(View.GONE);
            }
        }

        /**
         * Removes the watchers found in mTextWatcherMap under each listed applicant field's item
         * name. Gender, birthday and relation are not listed; this holder gives them click
         * listeners only. Each lookup yields whatever watcher was stored last under that name by
         * any holder sharing the map.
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
         * Each call builds a watcher that picks its action from the EditText's id when the text
         * changes. Every branch first checks its field's isNeedManage flag, then stores the
         * trimmed text in the order's applicant bean. The watcher is added to the view and stored
         * under key, replacing any earlier map entry for that key.
         */
        private void setApplicantEditTextChangedListener(EditText editText, String key) {
            TextWatcher textWatcher = new TextWatcher() {
                @SuppressLint("DefaultLocale")
                @Override
                public void afterTextChanged(Editable s) {
                    int id = editText.getId();
                    if (id == R.id.et_applicant_full_name) {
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
                        // The trimmed number is stored first in every case. The gender and
                        // birthday fill below runs only for an 18-character number, and only when
                        // the document type read from the bean, not the view, is 身份证.
                        String identificationNumber = s.toString().trim();

                        paperOrderInformationBean.getApplicantInformationBean().setApplicantIdentificationNumber(identificationNumber);

                        // An 18-digit resident ID carries the gender (17th digit) and the birthday (digits 7-14)
                        try {
                            if (!"身份证".equals(paperOrderInformationBean.getApplicantInformationBean().getApplicantDocumentType())) return;
                            if (identificationNumber.length() != 18) return;

                            // charAt returns a char. Digit codes run consecutively from 48 for
                            // '0', so the parity of the code equals the parity of the digit.
                            // Example: '3' has code 51, odd, giving 男; '4' has code 52, even,
                            // giving 女. The view and the bean are set with mirrored tests that
                            // give the same answer.
                            ctv_applicant_gender.setContent(identificationNumber.charAt(16) % 2 == 0 ? "女" : "男");
                            paperOrderInformationBean.getApplicantInformationBean().setApplicantGender(identificationNumber.charAt(16) % 2 != 0 ? "男" : "女");
                            // Characters 6 to 13 are read as year, month and day. If they are
                            // 19900507, the result is year 1990, month 5, day 7. A part that is
                            // not a number throws NumberFormatException, which is caught below
                            // after gender has already been set.
                            int year = Integer.parseInt(identificationNumber.substring(6, 10));
                            int month = Integer.parseInt(identificationNumber.substring(10, 12));
                            int day = Integer.parseInt(identificationNumber.substring(12, 14));
                            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                            // Only ranges are checked: year from 1900 up to the current year,
                            // month 1 to 12, day 1 to 31. Out of range, the watcher returns with
                            // gender filled and birthday unchanged.
                            if (year > currentYear || year < 1900 || month < 1 || month > 12 || day < 1 || day > 31) return;
                            // %4d pads the year to four characters and %02d pads month and day to
                            // two digits, so 1990, 5 and 7 become 1990-05-07.
                            ctv_applicant_birthday.setContent(String.format("%4d-%02d-%02d", year, month, day));
                            paperOrderInformationBean.getApplicantInformationBean().setApplicantBirthday(String.format("%4d-%02d-%02d", year, month, day));
                        } catch (NumberFormatException e) {
                            // A parse failure is only logged. The number and any gender already
                            // written stay stored.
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
            mTextWatcherMap.put(key, textWatcher);
        }

        /**
         * One listener per holder for the applicant's picker fields. Relation, document type and
         * gender use the shared options dialog, and birthday uses the shared date dialog. Job is
         * handed to the host.
         */
        private final OnNonDoubleClickListener applicantOnNonDoubleClickListener = new OnNonDoubleClickListener() {
            @SuppressLint({"DefaultLocale", "NotifyDataSetChanged"})
            @Override
            public void onNonDoubleClick(View view) {
                int viewId = view.getId();
                if (viewId == R.id.ctv_applicant_relation) {
                    if (mOptionsPickerView != null) {
                        mOptionsPickerView.dismiss();
                    }
                    // options1 indexes getApplicantRelationList, the same list given to setPicker
                    // below.
                    mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(mContext, (options1, option2, options3, v) -> {
                        String applicantRelation = PaperOrderInfoInputOptions.getApplicantRelationList().get(options1);
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantRelation(applicantRelation);
                        ctv_applicant_relation.setContent(applicantRelation);

                        // 如果选择的是本人，则把投保人的信息同步到被保人（按必填的字段来填充）
                        if ("本人".equals(applicantRelation)) {
                            // Each field is copied into every insured person of the order. A field
                            // is copied only when the insured config manages it and the applicant
                            // value is not empty, so an empty applicant value never overwrites
                            // what an insured person already has. Values go into the order bean's
                            // insured list. The full refresh at the end rebinds every card from
                            // the row beans.
                            if (insuredBaseInformationConfig.getInsuredFullName().isNeedManage()  &&
                                    !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantFullName())) {
                                // Loops over the whole insured list, not one card: an order with
                                // three insured persons gets the applicant's name on all three.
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
                            // Reached only when 本人 was chosen. Any other relation changes just the
                            // applicant bean and the relation field.
                            notifyDataSetChanged();
                        }
                    });
                    mOptionsPickerView.setPicker(PaperOrderInfoInputOptions.getApplicantRelationList());
                    mOptionsPickerView.show();
                } else if (viewId == R.id.ctv_applicant_document_type) {
                    if (mOptionsPickerView != null) {
                        mOptionsPickerView.dismiss();
                    }

                    // Stores the chosen type, resets gender and birthday to the 请选择 prompt and
                    // empties them in the bean, then refills them. With 身份证 and an 18-character
                    // number in the ID field, both come from that number. Otherwise any non-prompt
                    // content still showing in the two views is stored back.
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

                        ctv_applicant_gender.setContentToSelect("请选择");
                        ctv_applicant_birthday.setContentToSelect("请选择");

                        paperOrderInformationBean.getApplicantInformationBean().setApplicantGender("");
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantBirthday("");

                        // 如果证件类型是身份证，且投保人的身份证号为18位，则自动填充信息
                        String applicantIdentificationNumber = et_applicant_identification_number.getText().toString().trim();
                        try {
                            // Same rules as the ID watcher: character 16 decides gender, and
                            // characters 6 to 13 give a birthday that is stored only when it
                            // passes the range check.
                            if ("身份证".equals(paperOrderInformationBean.getApplicantInformationBean().getApplicantDocumentType()) && applicantIdentificationNumber.length() == 18) {
                                // 第17位为偶数是女，为奇数是男
                                ctv_applicant_gender.setContent(applicantIdentificationNumber.charAt(16) % 2 == 0 ? "女" : "男");
                                paperOrderInformationBean.getApplicantInformationBean().setApplicantGender(applicantIdentificationNumber.charAt(16) % 2 != 0 ? "男" : "女");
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
                            // On a parse failure, any gender already set from character 16 stays
                            // stored. The handler then copies back non-prompt view content, as the
                            // non-ID branch does.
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
                        // options1 indexes getApplicantGenderList, the list given to setPicker
                        // below.
                        String applicantGender = PaperOrderInfoInputOptions.getApplicantGenderList().get(options1);
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantGender(applicantGender);
                        ctv_applicant_gender.setContent(applicantGender);
                    });
                    mOptionsPickerView.setPicker(PaperOrderInfoInputOptions.getApplicantGenderList());
                    mOptionsPickerView.show();
                } else if (viewId == R.id.ctv_applicant_birthday) {
                    if (mTimePickerView != null) {
                        mTimePickerView.dismiss();
                    }

                    // Converts the picked Date with a Calendar in the default time zone.
                    // Calendar.MONTH is zero-based, so May comes back as 4 and is stored as 05.
                    // The result has the same year-month-day shape as a birthday taken from an ID
                    // number.
                    mTimePickerView = TimePickerViewFactory.createTimePickerViewDialog(mContext, (date, v) -> {
                        // 使用Calendar解析所选日期
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);

                        String applicantBirthday = String.format("%4d-%02d-%02d", year, month, day);
                        paperOrderInformationBean.getApplicantInformationBean().setApplicantBirthday(applicantBirthday);
                        ctv_applicant_birthday.setContent(applicantBirthday);
                    });
                    mTimePickerView.show();
                } else if (viewId == R.id.ctv_applicant_job) {
                    if (mItemOperationListener != null) {
                        // Sends this card's adapter position. updateApplicantJob(true, position)
                        // indexes the row list with it directly, without subtracting the leading
                        // rows.
                        mItemOperationListener.onJobSelectedButtonClick(true, getBindingAdapterPosition());
                    }
                }
            }
        };
    }

    /**
     * Holds the views for one insured person. All its pickers write each change to both the order
     * bean and the adapter row.
     * <p>
     * Holder for one insured person. It is a non-static inner class so it can reach the adapter's
     * watcher map and leading item count, and every holder of one adapter shares that same map.
     * <p>
     * Holds the insured person's input views and writes each edit back into both models.
     * <p>
     * Binds one insured person's card. Every field row's visibility, label and listener are driven
     * by the insured base information config.
     */
    private class InsuredPersonViewHolder extends RecyclerView.ViewHolder {
        //被保人信息
        /**
         * The insured field config is read once when the holder is created. Its isNeedManage flags
         * decide which fields the 本人 copy fills.
         * <p>
         * Read once when the holder is created. Its item names are the keys clearAllListener uses
         * to find watchers, so they must be the same names the watchers were stored under.
         * <p>
         * 被保人基础信息配置
         */
        private final InsuredBaseInformationConfig insuredBaseInformationConfig = globalConfig.getInsuredBaseInformationConfig();
        /**
         * Defaults to false, which stops the document type watcher from clearing gender and
         * birthday.
         * <p>
         * 为 false 时表示正在以代码填充内容
         */
        private boolean isReadToChange = false;
        /**
         * Its text is set in setData from the card's insured index.
         */
        private final TextView tv_insured_title;// 被保人Item标题
        /**
         * 删除
         */
        private final TextView tv_delete;// 删除被保人
        /**
         * 添加被保人
         */
        private final TextView tv_add_insured_person;// 添加被保人按钮
        /**
         * 下一步
         */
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
        /**
         * 被保人姓名
         */
        private final EditText et_insured_full_name;// 被保人全名
        /**
         * 尊称
         */
        private final EditText et_insured_honorific_title;// 被保人敬语
        /**
         * 年龄
         */
        private final EditText et_insured_age;// 被保人年龄
        /**
         * 职业
         */
        private final ColorfulTextView ctv_insured_job;// 被保人职业
        /**
         * 证件类型
         */
        private final ColorfulTextView ctv_insured_document_type;// 被保人证件类型
        /**
         * 证件号码
         */
        private final EditText et_insured_identification_number;// 被保人证件号码
        /**
         * 性别
         */
        private final ColorfulTextView ctv_insured_gender;// 被保人性别
        /**
         * 生日
         */
        private final ColorfulTextView ctv_insured_birthday;// 被保人生日
        /**
         * 性别右边的箭头
         */
        private final ImageView iv_insured_gender_arrow;// 被保人性别箭头
        /**
         * 生日右边的箭头
         */
        private final ImageView iv_insured_birthday_arrow;// 被保人生日箭头
        /**
         * 电话号码
         */
        private final EditText et_insured_phone_number;// 被保人手机号
        /**
         * 邮寄地址
         */
        private final EditText et_insured_postal_address;// 被保人邮政地址
        /**
         * 与投保人的关系
         */
        private final ColorfulTextView ctv_insured_relation;// 被保人关系
        /**
         * Guardian name has no applicant counterpart, so the 本人 copy does not fill it.
         */
        private final EditText et_insured_guardian_name;// 被保人监护人
        /**
         * 保险文件
         */
        private final EditText et_insured_is_need_sign_other_insurance_documents;// 被保人是否需要签署其他保险文件
        /**
         * 是否拷贝
         */
        private final EditText et_insured_is_need_copy;// 被保人是否需要复印件
        /**
         * 是否是业务员
         */
        private final EditText et_insured_is_salesman;// 被保人是否是销售人员

        /**
         * Every id must exist in item_new_paper_custom_input_insured, including the delete, add
         * and next-step controls that only some cards show.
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
         * Fills the card from the given bean and numbers its title. It then decides which of
         * delete, add and next-step are visible and applies the insured config to each field row.
         * Each shown typed field gets a watcher, and each shown picker field gets the card's click
         * listener.
         */
        @SuppressLint("SetTextI18n")
        public void setData(InsuredPersonInformationBean insuredPersonInformationBean) {
            // Filling a (possibly recycled) holder counts as programmatic, so a document type
            // watcher left from an earlier bind must not clear this person's gender and birthday.
            isReadToChange = false;
            // The number is the insured index plus one. At adapter position 4 with three leading
            // rows, the title reads 被保人信息：2. When multiple insured persons are not supported, the
            // title has no number.
            tv_insured_title.setText("被保人信息" + ((globalConfig.isSupportMultiInsuredPerson() ? "：" + (getInsuredPersonBindPosition() + 1) : "")));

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

            // These three listeners are set on every card; the visibility rules below decide which
            // controls are on screen.
            tv_delete.setOnClickListener(insuredOnNonDoubleClickListener);
            tv_add_insured_person.setOnClickListener(insuredOnNonDoubleClickListener);
            btn_next_step.setOnClickListener(insuredOnNonDoubleClickListener);

            // Delete is shown on every card whenever multiple insured persons are supported. The
            // click handler itself refuses when only one person is left.
            if (globalConfig.isSupportMultiInsuredPerson()) {
                tv_delete.setVisibility(View.VISIBLE);
            } else {
                tv_delete.setVisibility(View.GONE);
            }

            // Only the last insured card shows the next-step button and, when multiple persons are
            // supported, the add button. The limit counts the order bean's whole insured list:
            // with 10 entries, the add button is hidden and only next-step remains.
            if (getInsuredPersonBindPosition() == paperOrderInformationBean.getInsuredPersonInformationBeans().size() - 1) {
                // Only the enabled state is taken from the multi-person flag here; visibility is
                // set by the line below only when the flag is on.
                tv_add_insured_person.setEnabled(globalConfig.isSupportMultiInsuredPerson());
                if (globalConfig.isSupportMultiInsuredPerson()) {

                    tv_add_insured_person.setVisibility(paperOrderInformationBean.getInsuredPersonInformationBeans().size() == 10 ? View.GONE : View.VISIBLE);
                }
                btn_next_step.setVisibility(View.VISIBLE);
            } else {
                tv_add_insured_person.setVisibility(View.GONE);
                btn_next_step.setVisibility(View.GONE);
            }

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
                ctv_insured_job.setOnClickListener(null);
            }
            // The document type row gets both a picker listener and a watcher that resets gender
            // and birthday when the type text changes.
            if (insuredBaseInformationConfig.getInsuredDocumentType().isNeedManage()) {
                cl_insured_document_type.setVisibility(View.VISIBLE);
                tv_insured_document_type.setText(insuredBaseInformationConfig.getInsuredDocumentType().getItemName());
                ctv_insured_document_type.setOnClickListener(insuredOnNonDoubleClickListener);
                // Same one-element array technique as the applicant card: beforeTextChanged
                // records the old text so onTextChanged can compare it with the new one.
                final String[] previousText = new String[1];
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        previousText[0] = s.toString();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.toString().trim().equals("身份证")) {
                            ctv_insured_gender.setEnabled(false);
                            ctv_insured_birthday.setEnabled(false);
                        } else {
                            iv_insured_gender_arrow.setVisibility(View.VISIBLE);
                            iv_insured_birthday_arrow.setVisibility(View.VISIBLE);
                            ctv_insured_gender.setEnabled(true);
                            ctv_insured_birthday.setEnabled(true);
                        }
                        // isReadToChange is false right after setData and during the 本人 copy.
                        // While it is false, content changes leave gender and birthday alone. Only
                        // after a relation choice sets it to true do later document type changes
                        // clear them.
                        if (!isReadToChange) {
                            return;
                        }
                        if (previousText[0].equals(s.toString())) {
                            return;//如果相同，则不做任何处理，避免只是插入一个相同文本，实际没有发生改变的情况
                        }
                        ctv_insured_gender.setContentToSelect("请选择");
                        ctv_insured_birthday.setContentToSelect("请选择");
                        // Clears through the adapter row's bean at this holder's current position,
                        // not through the order bean's insured list.
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredGender("");
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredBirthday("");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                ctv_insured_document_type.addTextChangedListener(textWatcher);
                // Stored in the shared map under the document type item name, replacing any
                // watcher another card stored there.
                mTextWatcherMap.put(insuredBaseInformationConfig.getInsuredDocumentType().getItemName(), textWatcher);
            } else {
                cl_insured_document_type.setVisibility(View.GONE);
                // A hidden document type row only loses its click listener; no watcher is added in
                // this case.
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
            // Choosing 本人 in this picker copies applicant values into this card only.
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
         * 清除所有监听器.
         */
        private void clearAllListener() {
            // Looks up each watcher by the same item names setData used as keys. With one shared
            // map, each name yields the watcher stored last under it.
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
            // Turns the holder's adapter position into an insured index. Three leading rows and a
            // card at position 5 give index 2. An unbound holder's getBindingAdapterPosition
            // returns RecyclerView.NO_POSITION, -1, which makes the result negative.
            // removeInsuredPerson and updateApplicantJob reverse the same subtraction.
            return getBindingAdapterPosition() - itemCountsWithOutInsuredList;
        }

        /**
         * 设置被保人输入框内容监听
         *
         * @param editText 输入框
         * @param tag      监听对应标识
         */
        private void setInsuredEditTextChangedListener(EditText editText, String tag) {
            // Builds a watcher that dispatches on the EditText's id. It stores trimmed text in two
            // places: the order bean's insured list at this card's insured index, and the adapter
            // row at its adapter position. Both positions are read when the text changes, so the
            // watcher follows the card if rows shift. The watcher is added to the view and stored
            // under tag, replacing any earlier entry with that tag.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @SuppressLint("DefaultLocale")
                @Override
                public void afterTextChanged(Editable s) {
                    int viewId = editText.getId();
                    if (viewId == R.id.et_insured_full_name) {
                        if (!insuredBaseInformationConfig.getInsuredFullName().isNeedManage()) {
                            return;
                        }
                        // Both targets are written on each edit, so the order bean entry and the
                        // adapter row keep the same name for this person.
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
                        // Same 身份证 rule as the applicant watcher: only an 18-character number
                        // fills gender from character 16 and the birthday from characters 6 to 13.
                        // The document type is read from the order bean's insured entry.
                        String insuredIdentityCardNo = s.toString().trim();
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredIdentificationNumber(insuredIdentityCardNo); // 被保人
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredIdentificationNumber(insuredIdentityCardNo); // 被保人

                        try {
                            if ("身份证".equals(paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).getInsuredDocumentType()) && insuredIdentityCardNo.length() == 18) { // 若输入类型为身份证且身份证号码为18位正常输入则动态设置性别和出生日期
                                ctv_insured_gender.setContent(insuredIdentityCardNo.charAt(16) % 2 == 0 ? "女" : "男");
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredGender(insuredIdentityCardNo.charAt(16) % 2 == 0 ? "女" : "男"); // 被保人
                                // Both tests give the same answer: an even code at index 16 means
                                // 女, an odd one means 男.
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredGender(insuredIdentityCardNo.charAt(16) % 2 != 0 ? "男" : "女"); // 被保人

                                // 获取身份证上出生日期的年、月和日
                                int year = Integer.parseInt(insuredIdentityCardNo.substring(6, 10));
                                int month = Integer.parseInt(insuredIdentityCardNo.substring(10, 12));
                                int day = Integer.parseInt(insuredIdentityCardNo.substring(12, 14));

                                // 检查年、月和日是否合理
                                if (year <= Calendar.getInstance().get(Calendar.YEAR) && year >= 1900
                                        && month >= 1 && month <= 12 && day >= 1 && day <= 31) {
                                    // 所有维度都合法，完成处理
                                    paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredBirthday(String.format("%4d-%02d-%02d", year, month, day)); // 被保人
                                    applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredBirthday(String.format("%4d-%02d-%02d", year, month, day)); // 被保人
                                    ctv_insured_birthday.setContent(String.format("%4d-%02d-%02d", year, month, day));
                                }
                            }
                        } catch (NumberFormatException e) {
                            // Parse failures are only logged. The number and any gender already
                            // written stay stored.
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
            editText.addTextChangedListener(textWatcher);
            mTextWatcherMap.put(tag, textWatcher);
        }

        /**
         * Handles every tappable control on an insured card. Each picker branch writes to both the
         * order bean's insured entry and the adapter row, using positions read when the choice is
         * made.
         */
        private final OnNonDoubleClickListener insuredOnNonDoubleClickListener = new OnNonDoubleClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onNonDoubleClick(View view) {
                int id = view.getId();
                if (id == R.id.ctv_insured_relation) {
                    if (mOptionsPickerView != null) {
                        mOptionsPickerView.dismiss();
                    }
                    mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(mContext, (options1, value, v, view1) -> {
                        // options1 indexes getInsuredRelationList, the list given to setPicker
                        // below.
                        String insuredRelation = PaperOrderInfoInputOptions.getInsuredRelationList().get(options1);

                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredRelation(insuredRelation);
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredRelation(insuredRelation);

                        // Cleared before any field is filled, so the document type watcher leaves
                        // gender and birthday alone while applicant values are copied. Document
                        // type is copied after gender and birthday. If that content change reached
                        // the watcher with the flag on, it could reset the two fields just filled.
                        isReadToChange = false;
                        ctv_insured_relation.setContent(insuredRelation);
                        // Copies into this card only, and only fields that the insured config
                        // manages and whose applicant value is not empty. Each copied value goes
                        // to the view, the order bean entry and the adapter row.
                        if ("本人".equals(insuredRelation)) {
                            if (insuredBaseInformationConfig.getInsuredFullName().isNeedManage() && !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantFullName())) {
                                // setText also fires this field's own watcher, which was attached
                                // in setData under the same isNeedManage flag. The watcher writes
                                // the same value into both models again.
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
                                // The document type is copied before the ID number. When the next
                                // block sets the ID text, its watcher reads the new type from the
                                // order bean.
                                ctv_insured_document_type.setContent(paperOrderInformationBean.getApplicantInformationBean().getApplicantDocumentType());
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredDocumentType(paperOrderInformationBean.getApplicantInformationBean().getApplicantDocumentType());
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredDocumentType(paperOrderInformationBean.getApplicantInformationBean().getApplicantDocumentType());
                            }
                            if (insuredBaseInformationConfig.getInsuredIdentificationNumber().isNeedManage() && !TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantIdentificationNumber())) {
                                // Setting the ID text runs its watcher. When the copied type is
                                // 身份证 and the number has 18 characters, that watcher fills gender
                                // and birthday again from the number.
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
                        // From here on, a document type change on this card clears gender and
                        // birthday, until the next setData sets the flag back to false.
                        isReadToChange = true;
                    });
                    mOptionsPickerView.setPicker(PaperOrderInfoInputOptions.getInsuredRelationList());
                    mOptionsPickerView.show();
                } else if (id == R.id.ctv_insured_document_type) {
                    if (mOptionsPickerView != null) {
                        mOptionsPickerView.dismiss();
                    }
                    // Stores the chosen type, then clears gender and birthday in both models and
                    // on screen before refilling them. With 身份证 and an 18-character ID number,
                    // both come from the number. Otherwise any non-prompt content left in the
                    // views is stored back.
                    mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(mContext, (options1, value, v, view1) -> {
                        String insuredDocumentType = PaperOrderInfoInputOptions.getInsuredIdTypeList().get(options1);
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredDocumentType(insuredDocumentType);
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredDocumentType(insuredDocumentType);
                        ctv_insured_document_type.setContent(insuredDocumentType);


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
                        // The reset happens before any refill, so a skipped or failed refill
                        // leaves the 请选择 prompt on screen and empty values in both models.
                        ctv_insured_birthday.setContentToSelect("请选择");
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredGender("");
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredBirthday("");
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredGender("");
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredBirthday("");

                        // The number comes from the on-screen ID field; the type is re-read from
                        // the order bean entry written just above.
                        String trim = et_insured_identification_number.getText().toString().trim();
                        // 获取输入的身份证号并根据其计算用户信息
                        try {
                            if ("身份证".equals(paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).getInsuredDocumentType()) && trim.length() == 18) {
                                ctv_insured_gender.setContent((trim.charAt(16) % 2 == 0 ? "女" : "男"));
                                paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredGender((trim.charAt(16) % 2 == 0 ? "女" : "男"));
                                applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredGender((trim.charAt(16) % 2 != 0 ? "男" : "女"));
                                // 判断年份是否合法
                                int birthYear = Integer.parseInt(trim.substring(6, 10));
                                int birthMonth = Integer.parseInt(trim.substring(10, 12));
                                int birthDay = Integer.parseInt(trim.substring(12, 14));
                                // These early returns leave the callback after gender has been set
                                // but before the birthday is, so an out-of-range date keeps the
                                // 请选择 birthday.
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
                                // Empty content and the prompt text are both skipped, so only a
                                // value actually showing as chosen is written back to both models.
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
                            // As in the applicant picker, a parse failure keeps any gender already
                            // set from character 16 and copies back non-prompt view content.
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
                        // options1 indexes getInsuredGenderList, the list given to setPicker
                        // below.
                        String insuredGender = PaperOrderInfoInputOptions.getInsuredGenderList().get(options1);
                        paperOrderInformationBean.getInsuredPersonInformationBeans().get(getInsuredPersonBindPosition()).setInsuredGender(insuredGender);
                        applicantAndInsuredInformationTypeBeanList.get(getBindingAdapterPosition()).getInsuredPersonInformationBean().setInsuredGender(insuredGender);
                        ctv_insured_gender.setContent(insuredGender);
                    });
                    mOptionsPickerView.setPicker(PaperOrderInfoInputOptions.getInsuredGenderList());
                    mOptionsPickerView.show();
                } else if (id == R.id.ctv_insured_birthday) {
                    if (mTimePickerView != null) {
                        mTimePickerView.dismiss();
                    }
                    // Same conversion as the applicant birthday: zero-based Calendar.MONTH plus
                    // one, formatted as year-month-day. The result is written into both models and
                    // onto the field.
                    mTimePickerView = TimePickerViewFactory.createTimePickerViewDialog(mContext, (date, v) -> {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int year = calendar.get(Calendar.YEAR);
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
                        // Sends the insured index, not the adapter position.
                        // updateApplicantJob(false, position) adds itemCountsWithOutInsuredList
                        // back to reach the row.
                        mItemOperationListener.onJobSelectedButtonClick(false, getInsuredPersonBindPosition());
                    }
                } else if (id == R.id.tv_delete) {
                    // Refuses to delete the only remaining insured person and shows a toast
                    // instead. Otherwise the removal is left to the host through
                    // onItemPrepareToRemove.
                    if (paperOrderInformationBean.getInsuredPersonInformationBeans().size() <= 1) {
                        StToastUtil.showShort(mContext, "至少添加一个被保人");
                        return;
                    }
                    if (mItemOperationListener != null) {
                        mItemOperationListener.onItemPrepareToRemove(getInsuredPersonBindPosition());
                    }
                } else if (id == R.id.tv_add_insured_person) {
                    // Appends a blank person and refreshes the whole list. This button is only
                    // visible on the last card, and is hidden once the order holds 10 persons.
                    addInsuredPerson();
                } else if (id == R.id.btn_next_step) {
                    if (mItemOperationListener != null) {
                        // The adapter runs no checks of its own before handing the next step to
                        // the host.
                        mItemOperationListener.onButtonNextStepClick();
                    }
                }
            }
        };
    }


}
