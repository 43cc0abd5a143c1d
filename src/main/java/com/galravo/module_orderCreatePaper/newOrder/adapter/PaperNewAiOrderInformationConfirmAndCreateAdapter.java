/*
 * Shows a read-only confirmation list. Each entry's type picks either the section layout or the
 * confirm-button layout. onBindViewHolder routes each section type to a bind helper, and the
 * helper fills the section's LinearLayout with name/value rows through addRow. addRow drops any
 * field whose config item is not managed. Subclasses change behaviour through three hooks:
 * getButtonType, bindOtherSection and getOrderBaseInformationConfig. Main-insurance numbering
 * depends on the list order the constructor sees, so types 0–2 should come before the
 * main-insurance rows.
 */
package com.galravo.module_orderCreatePaper.newOrder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.constants.GlobalConfig;
import com.galravo.constants.bean.AdditionalInsuranceBaseInformationConfig;
import com.galravo.constants.bean.ApplicantBaseInformationConfig;
import com.galravo.constants.bean.BaseItemBean;
import com.galravo.constants.bean.InsuredBaseInformationConfig;
import com.galravo.constants.bean.MainInsuranceBaseInformationConfig;
import com.galravo.constants.bean.OrderBaseInformationConfig;
import com.galravo.constants.bean.SalesmanBaseInformationConfig;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderCreatePaper.base.bean.AdditionalInsuranceInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.ApplicantInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.BaseInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.InsuredPersonInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.MainInsuranceInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.PaperNewAiOrderInformationConfirmAndCreateTypeBean;
import com.galravo.module_orderCreatePaper.base.bean.SalesmanInformationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新契约投保信息预览：只读列表。type：0 订单基本信息，1 业务员，2 投保人与被保人，3 主险（含附加险），4 确认创建按钮。
 * 每个字段是否显示、显示名都取自 GlobalConfig 对应项的 isNeedManage / itemName。
 * 保全信息确认（BQPaperNewAiOrderInformationConfirmAndCreateAdapter）在此之上多一种新增附加险的行，按钮行的 type 随之后移。
 */
public class PaperNewAiOrderInformationConfirmAndCreateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mInflater;
    private final List<? extends PaperNewAiOrderInformationConfirmAndCreateTypeBean> typeBeanList;
    /**
     * Read once per adapter. Every bind helper takes both field labels and visibility from this
     * one config object.
     */
    protected final GlobalConfig globalConfig = MainApplication.getGlobalConfig();
    /**
     * Null until setItemOperationListener is called. It is read at click time, so setting it after
     * the rows are bound still takes effect.
     */
    private ItemOperationListener mItemOperationListener;
    /**
     * 主险行之前的行数，用来算出"主险信息N"的序号
     */
    private int itemCountsWithOutMainInsurance;

    /**
     * The list reference is kept, not copied. itemCountsWithOutMainInsurance is counted only here,
     * so adding or removing type 0–2 entries later leaves the main-insurance numbers unchanged.
     */
    public PaperNewAiOrderInformationConfirmAndCreateAdapter(Context context, List<? extends PaperNewAiOrderInformationConfirmAndCreateTypeBean> typeBeanList) {
        this.mInflater = LayoutInflater.from(context);
        this.typeBeanList = typeBeanList;
        // Example: types [0, 1, 2, 3, 3, 4] give a count of 3, because only 0, 1 and 2 are below
        // 3.
        for (PaperNewAiOrderInformationConfirmAndCreateTypeBean typeBean : typeBeanList) {
            if (typeBean.getType() < 3) {
                itemCountsWithOutMainInsurance++;
            }
        }
    }

    public void setItemOperationListener(ItemOperationListener itemOperationListener) {
        this.mItemOperationListener = itemOperationListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type doubles as the view type. onCreateViewHolder only has to tell the button
        // type apart from everything else.
        return typeBeanList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return typeBeanList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type except the button type gets the section layout, including any extra types a
        // subclass adds. That is what lets the default branch below cast to SectionViewHolder.
        if (viewType == getButtonType()) {
            return new ButtonViewHolder(mInflater.inflate(R.layout.item_paper_information_confirm_button, parent, false));
        }
        return new SectionViewHolder(mInflater.inflate(R.layout.item_paper_information_confirm_section, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PaperNewAiOrderInformationConfirmAndCreateTypeBean typeBean = typeBeanList.get(position);
        // Each section case calls setTitle before binding. setTitle also clears the content
        // container, so a recycled holder does not keep the previous item's rows.
        switch (typeBean.getType()) {
            case 0:
                ((SectionViewHolder) holder).setTitle("订单基本信息");
                bindBaseInformation(((SectionViewHolder) holder).ll_section_content, typeBean.getBaseInformationBean());
                break;
            case 1:
                ((SectionViewHolder) holder).setTitle("业务员信息");
                bindSalesman(((SectionViewHolder) holder).ll_section_content, typeBean.getSalesmanInformationBean());
                break;
            case 2:
                ((SectionViewHolder) holder).setTitle("投保人信息");
                bindApplicantAndInsured(((SectionViewHolder) holder).ll_section_content, typeBean.getApplicantInformationBean(), typeBean.getInsuredPersonInformationBeans());
                break;
            case 3:
                ((SectionViewHolder) holder).setTitle("主险信息" + (position - itemCountsWithOutMainInsurance + 1));
                bindMainInsurance(((SectionViewHolder) holder).ll_section_content, typeBean.getMainInsuranceInformationBean());
                break;
            default:
                // In this class the button type is 4, so any other unmatched type goes to
                // bindOtherSection, which does nothing here. A subclass that binds such rows
                // should call setTitle itself so recycled content is cleared.
                if (typeBean.getType() != getButtonType()) {
                    bindOtherSection((SectionViewHolder) holder, typeBean, position);
                    break;
                }
                ((ButtonViewHolder) holder).btn_confirm_and_create.setOnClickListener(new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        if (mItemOperationListener != null) {
                            mItemOperationListener.onConfirmAndCreateBtnClick();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 确认创建按钮这一行的 type
     */
    protected int getButtonType() {
        // onCreateViewHolder and onBindViewHolder both read this hook. A subclass that moves the
        // button type therefore changes layout choice and binding together.
        return 4;
    }

    /**
     * 0-3 与按钮之外的行，由子类绑定
     */
    protected void bindOtherSection(SectionViewHolder holder, PaperNewAiOrderInformationConfirmAndCreateTypeBean typeBean, int position) {
    }

    /**
     * 订单基本信息一节取用的配置
     */
    protected OrderBaseInformationConfig getOrderBaseInformationConfig() {
        // A hook so a subclass can supply a different order-information config for this section.
        return globalConfig.getOrderBaseInformationConfig();
    }

    /**
     * Rows are added in this fixed order, and each one appears only if its config item is managed.
     * Both the config and the bean must be non-null, because their getters are called directly.
     */
    private void bindBaseInformation(LinearLayout content, BaseInformationBean bean) {
        OrderBaseInformationConfig config = getOrderBaseInformationConfig();
        addRow(content, config.getOrderOrderNumber(), bean.getOrderOrderNumber());
        addRow(content, config.getOrderChannelSource(), bean.getOrderChannelSource());
        addRow(content, config.getOrderOrganizationCode(), bean.getOrderOrganizationCode());
        addRow(content, config.getOrderOrganizationName(), bean.getOrderOrganizationName());
        addRow(content, config.getOrderPolicyNumber(), bean.getOrderPolicyNumber());
        addRow(content, config.getOrderPolicyType(), bean.getOrderPolicyType());
        addRow(content, config.getOrderRecordPattern(), bean.getOrderRecordPattern());
        addRow(content, config.getOrderRecordType(), bean.getOrderRecordType());
        addRow(content, config.getOrderBQItem(), bean.getOrderBQItem());
        addRow(content, config.getOrderIdentificationCode(), bean.getOrderIdentificationCode());
        addRow(content, config.getOrderCreateTime(), bean.getOrderCreateTime());
        addRow(content, config.getOrderRecordTime(), bean.getOrderRecordTime());
        addRow(content, config.getOrderRemoteRecordAuthorized(), bean.getOrderRemoteRecordAuthorized());
        addRow(content, config.getOrderOrderSource(), bean.getOrderOrderSource());
        addRow(content, config.getOrderFirstYearPremium(), bean.getOrderFirstYearPremium());
        addRow(content, config.getOrderSurrenderMoney(), bean.getOrderSurrenderMoney());
        addRow(content, config.getOrderSurrenderMoneyPercentage(), bean.getOrderSurrenderMoneyPercentage());
    }

    /**
     * Same pattern as the order section, using the salesman config. The bean must be non-null.
     */
    private void bindSalesman(LinearLayout content, SalesmanInformationBean bean) {
        SalesmanBaseInformationConfig config = globalConfig.getSalesmanBaseInformationConfig();
        addRow(content, config.getSalesmanFullName(), bean.getSalesmanFullName());
        addRow(content, config.getSalesmanJobNumber(), bean.getSalesmanJobNumber());
        addRow(content, config.getSalesmanGender(), bean.getSalesmanGender());
        addRow(content, config.getSalesmanAge(), bean.getSalesmanAge());
        addRow(content, config.getSalesmanHonorificTitle(), bean.getSalesmanHonorificTitle());
        addRow(content, config.getSalesmanBirthday(), bean.getSalesmanBirthday());
        addRow(content, config.getSalesmanVocationalCertificateNumber(), bean.getSalesmanVocationalCertificateNumber());
        addRow(content, config.getSalesmanIDNumber(), bean.getSalesmanIDNumber());
        addRow(content, config.getSalesmanJobStatus(), bean.getSalesmanJobStatus());
        addRow(content, config.getSalesmanBranchOfficeName(), bean.getSalesmanBranchOfficeName());
        addRow(content, config.getSalesmanBranchOfficeCode(), bean.getSalesmanBranchOfficeCode());
        addRow(content, config.getSalesmanBranchCompanyName(), bean.getSalesmanBranchCompanyName());
        addRow(content, config.getSalesmanBranchCompanyCode(), bean.getSalesmanBranchCompanyCode());
        addRow(content, config.getSalesmanOrganizationName(), bean.getSalesmanOrganizationName());
        addRow(content, config.getSalesmanBranchCompanyAddress(), bean.getSalesmanBranchCompanyAddress());
        addRow(content, config.getSalesmanDistributionChannel(), bean.getSalesmanDistributionChannel());
    }

    /**
     * Applicant rows come first. Each insured person then adds a subtitle followed by their own
     * rows. An empty insured list leaves only the applicant rows.
     */
    private void bindApplicantAndInsured(LinearLayout content, ApplicantInformationBean applicant, List<InsuredPersonInformationBean> insuredPersonList) {
        ApplicantBaseInformationConfig config = globalConfig.getApplicantBaseInformationConfig();
        addRow(content, config.getApplicantFullName(), applicant.getApplicantFullName());
        addRow(content, config.getApplicantHonorificTitle(), applicant.getApplicantHonorificTitle());
        addRow(content, config.getApplicantAge(), applicant.getApplicantAge());
        addRow(content, config.getApplicantJob(), applicant.getApplicantJob());
        addRow(content, config.getApplicantDocumentType(), applicant.getApplicantDocumentType());
        addRow(content, config.getApplicantIdentificationNumber(), applicant.getApplicantIdentificationNumber());
        addRow(content, config.getApplicantGender(), applicant.getApplicantGender());
        addRow(content, config.getApplicantBirthday(), applicant.getApplicantBirthday());
        addRow(content, config.getApplicantPhoneNumber(), applicant.getApplicantPhoneNumber());
        addRow(content, config.getApplicantPostalAddress(), applicant.getApplicantPostalAddress());
        addRow(content, config.getApplicantRelation(), applicant.getApplicantRelation());
        addRow(content, config.getApplicantIsNeedSignOtherInsuranceDocuments(), applicant.getApplicantIsNeedSignOtherInsuranceDocuments());
        addRow(content, config.getApplicantIsNeedCopy(), applicant.getApplicantIsNeedCopy());
        addRow(content, config.getApplicantIsSalesman(), applicant.getApplicantIsSalesman());
        for (int i = 0; i < insuredPersonList.size(); i++) {
            // The index is shown only when multiple insured persons are supported. For example,
            // the second insured reads "被保人信息：2"; otherwise every subtitle is just "被保人信息".
            addSubtitle(content, "被保人信息" + (globalConfig.isSupportMultiInsuredPerson() ? "：" + (i + 1) : ""));
            bindInsured(content, insuredPersonList.get(i));
        }
    }

    private void bindInsured(LinearLayout content, InsuredPersonInformationBean insured) {
        InsuredBaseInformationConfig config = globalConfig.getInsuredBaseInformationConfig();
        addRow(content, config.getInsuredFullName(), insured.getInsuredFullName());
        addRow(content, config.getInsuredHonorificTitle(), insured.getInsuredHonorificTitle());
        addRow(content, config.getInsuredAge(), insured.getInsuredAge());
        addRow(content, config.getInsuredJob(), insured.getInsuredJob());
        addRow(content, config.getInsuredDocumentType(), insured.getInsuredDocumentType());
        addRow(content, config.getInsuredIdentificationNumber(), insured.getInsuredIdentificationNumber());
        addRow(content, config.getInsuredGender(), insured.getInsuredGender());
        addRow(content, config.getInsuredBirthday(), insured.getInsuredBirthday());
        addRow(content, config.getInsuredPhoneNumber(), insured.getInsuredPhoneNumber());
        addRow(content, config.getInsuredPostalAddress(), insured.getInsuredPostalAddress());
        addRow(content, config.getInsuredRelation(), insured.getInsuredRelation());
        addRow(content, config.getInsuredGuardianName(), insured.getInsuredGuardianName());
        addRow(content, config.getInsuredIsNeedSignOtherInsuranceDocuments(), insured.getInsuredIsNeedSignOtherInsuranceDocuments());
        addRow(content, config.getInsuredIsNeedCopy(), insured.getInsuredIsNeedCopy());
        addRow(content, config.getInsuredIsSalesman(), insured.getInsuredIsSalesman());
    }

    private void bindMainInsurance(LinearLayout content, MainInsuranceInformationBean bean) {
        MainInsuranceBaseInformationConfig config = globalConfig.getMainInsuranceBaseInformationConfig();
        addRow(content, config.getMainInsuranceProductName(), bean.getMainInsuranceProductName());
        addRow(content, config.getMainInsuranceProductCode(), bean.getMainInsuranceProductCode());
        addRow(content, config.getMainInsuranceProductCategory(), bean.getMainInsuranceProductCategory());
        addRow(content, config.getMainInsurancePaymentMethod(), bean.getMainInsurancePaymentMethod());
        addRow(content, config.getMainInsurancePaymentAmountOfEachPeriod(), bean.getMainInsurancePaymentAmountOfEachPeriod());
        addRow(content, config.getMainInsurancePaymentPeriod(), bean.getMainInsurancePaymentPeriod());
        addRow(content, config.getMainInsuranceInsurancePeriod(), bean.getMainInsuranceInsurancePeriod());
        // This row's value is not a bean field. It is the joined names of the insured persons
        // covered by this main insurance, shown only when the IsNeedShowInsured item is managed.
        addRow(content, config.getMainInsuranceIsNeedShowInsured(), joinInsuredNames(bean.getInsuredPersonInformationBeans()));
        addRow(content, config.getMainInsuranceFirstYearPaymentAmount(), bean.getMainInsuranceFirstYearPaymentAmount());
        addRow(content, config.getMainInsuranceInitialPaymentAmount(), bean.getMainInsuranceInitialPaymentAmount());
        addRow(content, config.getMainInsuranceInsuredAmount(), bean.getMainInsuranceInsuredAmount());
        addRow(content, config.getMainInsuranceSurrenderMoney(), bean.getMainInsuranceSurrenderMoney());
        addRow(content, config.getMainInsuranceFirstYearCashValue(), bean.getMainInsuranceFirstYearCashValue());
        AdditionalInsuranceBaseInformationConfig additionalConfig = globalConfig.getAdditionalInsuranceBaseInformationConfig();
        List<AdditionalInsuranceInformationBean> additionalList = bean.getAdditionalInsuranceInformationBeans();
        // Additional-insurance numbering restarts at 1 inside each main-insurance section. The
        // config items that decide which additional-insurance fields appear are read once, before
        // the loop.
        for (int i = 0; i < additionalList.size(); i++) {
            AdditionalInsuranceInformationBean additional = additionalList.get(i);
            addSubtitle(content, "附加险信息" + (i + 1));
            addRow(content, additionalConfig.getAdditionalInsuranceProductName(), additional.getAdditionalInsuranceProductName());
            addRow(content, additionalConfig.getAdditionalInsuranceProductCode(), additional.getAdditionalInsuranceProductCode());
            addRow(content, additionalConfig.getAdditionalInsuranceProductCategory(), additional.getAdditionalInsuranceProductCategory());
            addRow(content, additionalConfig.getAdditionalInsurancePaymentMethod(), additional.getAdditionalInsurancePaymentMethod());
            addRow(content, additionalConfig.getAdditionalInsurancePaymentAmountOfEachPeriod(), additional.getAdditionalInsurancePaymentAmountOfEachPeriod());
            addRow(content, additionalConfig.getAdditionalInsurancePaymentPeriod(), additional.getAdditionalInsurancePaymentPeriod());
            addRow(content, additionalConfig.getAdditionalInsuranceInsurancePeriod(), additional.getAdditionalInsuranceInsurancePeriod());
            addRow(content, additionalConfig.getAdditionalInsuranceIsNeedShowInsured(), joinInsuredNames(additional.getInsuredPersonInformationBeans()));
            addRow(content, additionalConfig.getAdditionalInsuranceFirstYearPaymentAmount(), additional.getAdditionalInsuranceFirstYearPaymentAmount());
            addRow(content, additionalConfig.getAdditionalInsuranceInitialPaymentAmount(), additional.getAdditionalInsuranceInitialPaymentAmount());
            addRow(content, additionalConfig.getAdditionalInsuranceInsuredAmount(), additional.getAdditionalInsuranceInsuredAmount());
            addRow(content, additionalConfig.getAdditionalInsuranceSurrenderMoney(), additional.getAdditionalInsuranceSurrenderMoney());
            addRow(content, additionalConfig.getAdditionalInsuranceFirstYearCashValue(), additional.getAdditionalInsuranceFirstYearCashValue());
        }
    }

    /**
     * Collects each insured person's full name and joins them with "、". Names "A" and "B" give
     * "A、B", and an empty list gives an empty string.
     */
    protected String joinInsuredNames(List<InsuredPersonInformationBean> insuredPersonList) {
        List<String> names = new ArrayList<>();
        for (InsuredPersonInformationBean insured : insuredPersonList) {
            names.add(insured.getInsuredFullName());
        }
        return TextUtils.join("、", names);
    }

    /**
     * 配置项需要管理时加一行"名称 值"
     */
    protected void addRow(LinearLayout content, BaseItemBean item, String value) {
        // An unmanaged item adds no view at all, so a section can end up with fewer rows than it
        // has calls, or with none. The label always comes from the config item and never from the
        // bean.
        if (!item.isNeedManage()) {
            return;
        }
        View row = mInflater.inflate(R.layout.item_paper_information_confirm_row, content, false);
        ((TextView) row.findViewById(R.id.tv_row_name)).setText(item.getItemName());
        ((TextView) row.findViewById(R.id.tv_row_value)).setText(value);
        content.addView(row);
    }

    /**
     * Uses the same row layout but sets only the name text. Unlike addRow, it ignores the
     * isNeedManage flags and always adds its view.
     */
    private void addSubtitle(LinearLayout content, String subtitle) {
        View row = mInflater.inflate(R.layout.item_paper_information_confirm_row, content, false);
        ((TextView) row.findViewById(R.id.tv_row_name)).setText(subtitle);
        content.addView(row);
    }

    /**
     * Protected so a subclass's bindOtherSection can fill its rows through setTitle and
     * ll_section_content.
     */
    protected static class SectionViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_section_title;
        public final LinearLayout ll_section_content;

        SectionViewHolder(View itemView) {
            super(itemView);
            tv_section_title = itemView.findViewById(R.id.tv_section_title);
            ll_section_content = itemView.findViewById(R.id.ll_section_content);
        }

        /**
         * 复用的行先清空内容再填入
         */
        public void setTitle(String title) {
            // The title is set first, then the content container is emptied. Each bind therefore
            // starts from a container with no rows before the helpers append to it.
            tv_section_title.setText(title);
            ll_section_content.removeAllViews();
        }
    }

    /**
     * Holds only the confirm-and-create button. onBindViewHolder attaches a fresh click listener
     * to it on every bind.
     */
    private static class ButtonViewHolder extends RecyclerView.ViewHolder {
        private final Button btn_confirm_and_create;

        ButtonViewHolder(View itemView) {
            super(itemView);
            btn_confirm_and_create = itemView.findViewById(R.id.btn_confirm_and_create);
        }
    }

    /**
     * The single callback the adapter raises: a non-double tap on the confirm-and-create button
     * row.
     */
    public interface ItemOperationListener {
        /**
         * 确认并创建
         */
        void onConfirmAndCreateBtnClick();
    }
}
