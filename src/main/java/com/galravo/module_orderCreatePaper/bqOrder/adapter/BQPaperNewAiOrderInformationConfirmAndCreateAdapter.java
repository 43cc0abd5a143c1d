/*
 * Shows the read-only confirmation list for a BQ order by reusing the new-order preview adapter
 * and overriding three hooks: the base-information config it reads, the type number of the button
 * row, and bindOtherSection, which here binds only type 4 rows (riders added by the BQ). Each such
 * row gets a numbered title and one line per configured rider field. The number comes from a count
 * taken once in the constructor, so the list passed in must already hold its final rows in type
 * order.
 */
package com.galravo.module_orderCreatePaper.bqOrder.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.galravo.constants.bean.BQAdditionalInsuranceBaseInformationConfig;
import com.galravo.constants.bean.OrderBaseInformationConfig;
import com.galravo.module_orderCreatePaper.base.bean.AdditionalInsuranceInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.BQPaperNewAiOrderInformationConfirmAndCreateTypeBean;
import com.galravo.module_orderCreatePaper.base.bean.PaperNewAiOrderInformationConfirmAndCreateTypeBean;
import com.galravo.module_orderCreatePaper.newOrder.adapter.PaperNewAiOrderInformationConfirmAndCreateAdapter;

import java.util.List;

/**
 * 保全信息确认：只读列表。type：0 订单基本信息，1 业务员，2 投保人与被保人，3 主险（含附加险），4 保全新增的附加险，5 确认创建按钮。
 * 订单基本信息按保全的配置（getOrderBQBaseInformationConfig）显示，其余与新契约的信息预览相同；每个字段是否显示、显示名都取自 GlobalConfig 对应项的 isNeedManage / itemName。
 */
public class BQPaperNewAiOrderInformationConfirmAndCreateAdapter extends PaperNewAiOrderInformationConfirmAndCreateAdapter {
    /**
     * 新增附加险行之前的行数，用来算出"新增附加险信息N"的序号
     */
    private int itemCountsWithOutBqAdditionalInsurance;

    /**
     * Counts the rows whose type is below 4 once, at construction; for example types
     * 0,1,2,3,3,4,4,5 give a count of 5. Rows added to the list later are not counted.
     */
    public BQPaperNewAiOrderInformationConfirmAndCreateAdapter(Context context, List<BQPaperNewAiOrderInformationConfirmAndCreateTypeBean> typeBeanList) {
        super(context, typeBeanList);
        for (BQPaperNewAiOrderInformationConfirmAndCreateTypeBean typeBean : typeBeanList) {
            if (typeBean.getType() < 4) {
                itemCountsWithOutBqAdditionalInsurance++;
            }
        }
    }

    /**
     * 订单基本信息按保全的配置显示（保单号、保全项）
     */
    @Override
    protected OrderBaseInformationConfig getOrderBaseInformationConfig() {
        return globalConfig.getOrderBQBaseInformationConfig();
    }

    @Override
    protected int getButtonType() {
        // Returns the type number of the confirm-and-create row in this list, 5, because type 4 is
        // already used for the added riders.
        return 5;
    }

    @Override
    protected void bindOtherSection(SectionViewHolder holder, PaperNewAiOrderInformationConfirmAndCreateTypeBean typeBean, int position) {
        // Only type 4 is handled here; any other type reaching this method is left unbound.
        if (typeBean.getType() == 4) {
            // With the count of 5 from the example above, the type 4 row at position 5 gets the
            // suffix 1 and the one at position 6 gets 2. This holds only while every type 4 row
            // comes after all rows of lower types.
            holder.setTitle("新增附加险信息" + (position - itemCountsWithOutBqAdditionalInsurance + 1));
            // The cast holds because the constructor only accepts BQ type beans.
            bindBqAdditionalInsurance(holder.ll_section_content, ((BQPaperNewAiOrderInformationConfirmAndCreateTypeBean) typeBean).getAdditionalInsuranceInformationBean());
        }
    }

    private void bindBqAdditionalInsurance(LinearLayout content, AdditionalInsuranceInformationBean bean) {
        // Lines appear in the order of the calls below, each labelled by its own config entry; the
        // insured line shows the rider's insured people joined into one value rather than a single
        // bean field.
        BQAdditionalInsuranceBaseInformationConfig config = globalConfig.getBqAdditionalInsuranceBaseInformationConfig();
        addRow(content, config.getBqAdditionalInsuranceProductName(), bean.getAdditionalInsuranceProductName());
        addRow(content, config.getBqAdditionalInsuranceProductCode(), bean.getAdditionalInsuranceProductCode());
        addRow(content, config.getBqAdditionalInsuranceProductCategory(), bean.getAdditionalInsuranceProductCategory());
        addRow(content, config.getBqAdditionalInsurancePaymentMethod(), bean.getAdditionalInsurancePaymentMethod());
        addRow(content, config.getBqAdditionalInsurancePaymentAmountOfEachPeriod(), bean.getAdditionalInsurancePaymentAmountOfEachPeriod());
        addRow(content, config.getBqAdditionalInsurancePaymentPeriod(), bean.getAdditionalInsurancePaymentPeriod());
        addRow(content, config.getBqAdditionalInsuranceInsurancePeriod(), bean.getAdditionalInsuranceInsurancePeriod());
        addRow(content, config.getBqAdditionalInsuranceIsNeedShowInsured(), joinInsuredNames(bean.getInsuredPersonInformationBeans()));
        addRow(content, config.getBqAdditionalInsuranceFirstYearPaymentAmount(), bean.getAdditionalInsuranceFirstYearPaymentAmount());
        addRow(content, config.getBqAdditionalInsuranceInitialPaymentAmount(), bean.getAdditionalInsuranceInitialPaymentAmount());
        addRow(content, config.getBqAdditionalInsuranceInsuredAmount(), bean.getAdditionalInsuranceInsuredAmount());
        addRow(content, config.getBqAdditionalInsuranceSurrenderMoney(), bean.getAdditionalInsuranceSurrenderMoney());
        addRow(content, config.getBqAdditionalInsuranceFirstYearCashValue(), bean.getAdditionalInsuranceFirstYearCashValue());
        addRow(content, config.getBqAdditionalInsuranceFirstYearPremium(), bean.getAdditionalInsuranceFirstYearPremium());
        addRow(content, config.getBqAdditionalInsuranceGuardianName(), bean.getAdditionalInsuranceGuardianName());
    }
}
