/*
 * Lets the user build the list of new additional insurances for a preservation order before
 * confirmation. The screen edits the PaperOrderInformationBean passed in the Intent in place:
 * picking a product from PaperAiOrderInsuranceListActivity appends an
 * AdditionalInsuranceInformationBean covering all of the order's insured persons, the row fields
 * write back through setters, and a long press deletes a row after confirmation. visitFields
 * defines the configured field set once and is used both to draw rows and to check for empty
 * values. Next step opens the confirm page, and when that page returns OK this screen also returns
 * OK and closes.
 */
package com.galravo.module_orderCreatePaper.bqOrder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.GlobalConfig;
import com.galravo.constants.STConstants;
import com.galravo.constants.bean.BQAdditionalInsuranceBaseInformationConfig;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderCreatePaper.base.activity.PaperAiOrderInsuranceListActivity;
import com.galravo.module_orderCreatePaper.base.bean.AdditionalInsuranceInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;
import com.galravo.module_orderCreatePaper.newOrder.adapter.PaperMainInsuranceAndAdditionalInsuranceListAdapter;
import com.galravo.module_orderCreatePaper.newOrder.adapter.PaperMainInsuranceAndAdditionalInsuranceListAdapter.FieldVisitor;

/**
 * 保全-新增附加险：从选择附加险页添加附加险（被保人为本单全部被保人），填配置管理的各项，长按删除，下一步去信息确认页。
 */
public class PaperBqAiOrderAdditionalInsuranceInformationAddActivity extends StBaseActivity {
    /**
     * Request code for the product picker; onActivityResult uses it to tell a picked product apart
     * from the confirm page's result.
     */
    private static final int REQUEST_CODE_SELECT_ADDITIONAL_INSURANCE = 111;

    /**
     * Shared mutable state: the adapter, the field setters and the next-step check all read and
     * change this one object.
     */
    private PaperOrderInformationBean paperOrderInformationBean;
    private RecyclerView rcv_root;
    private TextView tv_add_additional_insurance;
    private Button btn_next_step;
    private AdditionalInsuranceAdapter additionalInsuranceAdapter;

    /**
     * 请求码 110：确认页创建成功后本页以 RESULT_OK 返回，保全录入页随之关闭
     */
    public static void startActivityForResult(Activity activity, PaperOrderInformationBean paperOrderInformationBean) {
        Intent intent = new Intent(activity, PaperBqAiOrderAdditionalInsuranceInformationAddActivity.class)
                .putExtra("paperOrderInformation", paperOrderInformationBean);
        activity.startActivityForResult(intent, STConstants.BQ_ADDITIONAL_INSURANCE_INFORMATION_ADD_ACTIVITY_REQUEST_CODE_BQ_CUSTOMER_INFORMATION_INPUT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any hook the base class runs during creation already
        // sees the bean.
        paperOrderInformationBean = (PaperOrderInformationBean) getIntent().getSerializableExtra("paperOrderInformation");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_bq_ai_order_additional_insurance_information_add;
    }

    @Override
    protected void initViews() {
        // Calls the override below, which also sets the back icon and title.
        findTitleViews();
        rcv_root = findViewById(R.id.rcv_root);
        tv_add_additional_insurance = findViewById(R.id.tv_add_additional_insurance);
        btn_next_step = findViewById(R.id.btn_next_step);
    }

    @Override
    protected void initDataAfterViews() {
        // The adapter reads the bean's list directly, so later changes only need a notify call.
        additionalInsuranceAdapter = new AdditionalInsuranceAdapter();
        rcv_root.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcv_root.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));
        rcv_root.setAdapter(additionalInsuranceAdapter);
        // One listener serves both views and branches on the view id, so a new clickable view
        // needs both a setOnClickListener call and an id branch.
        tv_add_additional_insurance.setOnClickListener(mOnNonDoubleClickListener);
        btn_next_step.setOnClickListener(mOnNonDoubleClickListener);
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        setLeftClickListener(null);
        setTitleText("新增附加险");
    }

    private final OnNonDoubleClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            int id = v.getId();
            // Opens the product picker with the number of items already added as its position
            // argument and the order's policy type; the picked product returns under
            // REQUEST_CODE_SELECT_ADDITIONAL_INSURANCE.
            if (id == R.id.tv_add_additional_insurance) {
                // position 不为 -1 即选择附加险
                PaperAiOrderInsuranceListActivity.doStartActivityForResult(PaperBqAiOrderAdditionalInsuranceInformationAddActivity.this,
                        REQUEST_CODE_SELECT_ADDITIONAL_INSURANCE,
                        paperOrderInformationBean.getBqAdditionalInsuranceInformationBeans().size(),
                        paperOrderInformationBean.getBaseInformationBean().getOrderPolicyType());
            } else if (id == R.id.btn_next_step) {
                // At least one additional insurance is required before any field is checked.
                if (paperOrderInformationBean.getBqAdditionalInsuranceInformationBeans().isEmpty()) {
                    StToastUtil.showShort(PaperBqAiOrderAdditionalInsuranceInformationAddActivity.this, "请添加附加险");
                    return;
                }
                // A one-element array so the visitor can write back an empty item's name; it stays
                // null when every checked value is filled.
                String[] emptyItemName = new String[1];
                // Every item is visited with the same holder, and the loop does not stop at the
                // first empty value.
                for (AdditionalInsuranceInformationBean additionalInsuranceInformationBean : paperOrderInformationBean.getBqAdditionalInsuranceInformationBeans()) {
                    visitFields(additionalInsuranceInformationBean, PaperMainInsuranceAndAdditionalInsuranceListAdapter.emptyItemNameVisitor(emptyItemName));
                }
                // Example: a missing value for an item named X shows the toast "X不能为空" and the
                // confirm page does not open.
                if (emptyItemName[0] != null) {
                    StToastUtil.showShort(PaperBqAiOrderAdditionalInsuranceInformationAddActivity.this, emptyItemName[0] + "不能为空");
                    return;
                }
                // The confirm page reports back under its own request code, handled in
                // onActivityResult.
                PaperBqAiOrderInformationConfirmAndCreateActivity.startActivityForResult(PaperBqAiOrderAdditionalInsuranceInformationAddActivity.this, paperOrderInformationBean);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which also avoids reading a null Intent below.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // Once the confirm page has created the order, OK is passed up to the caller and this
        // screen closes.
        if (STConstants.BQ_INFORMATION_CONFIRM_AND_CREATE_REQUEST_CODE_BQ_ADDITIONAL_INSURANCE_INFORMATION_ADD == requestCode) {
            setResult(RESULT_OK);
            finish();
        } else if (REQUEST_CODE_SELECT_ADDITIONAL_INSURANCE == requestCode) {
            // Built from the picker's extras; the product type goes into the category field.
            AdditionalInsuranceInformationBean additionalInsuranceInformationBean = new AdditionalInsuranceInformationBean()
                    .setAdditionalInsuranceProductName(data.getStringExtra("insurance_product_name"))
                    .setAdditionalInsuranceProductCode(data.getStringExtra("insurance_product_code"))
                    .setAdditionalInsuranceProductCategory(data.getStringExtra("insurance_product_type"));
            // Adds the same insured person objects the order holds, so the new item covers every
            // insured person of the order.
            additionalInsuranceInformationBean.getInsuredPersonInformationBeans().addAll(paperOrderInformationBean.getInsuredPersonInformationBeans());
            // Appended at the end, so its index equals the count passed to the picker when it was
            // opened.
            paperOrderInformationBean.getBqAdditionalInsuranceInformationBeans().add(additionalInsuranceInformationBean);
            additionalInsuranceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保全附加险上由配置管理的各项，与信息确认页显示、创建订单时发送的各项相同
     */
    private static void visitFields(AdditionalInsuranceInformationBean bean, FieldVisitor visitor) {
        // The visit order fixes both the order of rows on screen and the order in which empty
        // values are met.
        GlobalConfig globalConfig = MainApplication.getGlobalConfig();
        BQAdditionalInsuranceBaseInformationConfig config = globalConfig.getBqAdditionalInsuranceBaseInformationConfig();
        // The insured names are passed with a null setter, so this row is display-only.
        visitor.visit(config.getBqAdditionalInsuranceIsNeedShowInsured(), PaperMainInsuranceAndAdditionalInsuranceListAdapter.joinInsuredNames(bean.getInsuredPersonInformationBeans()), 0, null);
        visitor.visit(config.getBqAdditionalInsurancePaymentMethod(), bean.getAdditionalInsurancePaymentMethod(), 0, bean::setAdditionalInsurancePaymentMethod);
        visitor.visit(config.getBqAdditionalInsurancePaymentAmountOfEachPeriod(), bean.getAdditionalInsurancePaymentAmountOfEachPeriod(), 0, bean::setAdditionalInsurancePaymentAmountOfEachPeriod);
        // Only the two period items get a maximum period number from the config; all other items
        // pass 0.
        visitor.visit(config.getBqAdditionalInsurancePaymentPeriod(), bean.getAdditionalInsurancePaymentPeriod(), globalConfig.getPayMaxPeriodNumber(), bean::setAdditionalInsurancePaymentPeriod);
        visitor.visit(config.getBqAdditionalInsuranceInsurancePeriod(), bean.getAdditionalInsuranceInsurancePeriod(), globalConfig.getInsuranceMaxPeriodNumber(), bean::setAdditionalInsuranceInsurancePeriod);
        visitor.visit(config.getBqAdditionalInsuranceFirstYearPaymentAmount(), bean.getAdditionalInsuranceFirstYearPaymentAmount(), 0, bean::setAdditionalInsuranceFirstYearPaymentAmount);
        visitor.visit(config.getBqAdditionalInsuranceInitialPaymentAmount(), bean.getAdditionalInsuranceInitialPaymentAmount(), 0, bean::setAdditionalInsuranceInitialPaymentAmount);
        visitor.visit(config.getBqAdditionalInsuranceInsuredAmount(), bean.getAdditionalInsuranceInsuredAmount(), 0, bean::setAdditionalInsuranceInsuredAmount);
        visitor.visit(config.getBqAdditionalInsuranceSurrenderMoney(), bean.getAdditionalInsuranceSurrenderMoney(), 0, bean::setAdditionalInsuranceSurrenderMoney);
        visitor.visit(config.getBqAdditionalInsuranceFirstYearCashValue(), bean.getAdditionalInsuranceFirstYearCashValue(), 0, bean::setAdditionalInsuranceFirstYearCashValue);
        visitor.visit(config.getBqAdditionalInsuranceFirstYearPremium(), bean.getAdditionalInsuranceFirstYearPremium(), 0, bean::setAdditionalInsuranceFirstYearPremium);
        visitor.visit(config.getBqAdditionalInsuranceGuardianName(), bean.getAdditionalInsuranceGuardianName(), 0, bean::setAdditionalInsuranceGuardianName);
    }

    private class AdditionalInsuranceAdapter extends RecyclerView.Adapter<AdditionalInsuranceViewHolder> {
        @NonNull
        @Override
        public AdditionalInsuranceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row uses the shared section layout that holds a title, a field container and a
            // long-press area.
            return new AdditionalInsuranceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_and_additional_insurance_list_section, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AdditionalInsuranceViewHolder holder, int position) {
            AdditionalInsuranceInformationBean bean = paperOrderInformationBean.getBqAdditionalInsuranceInformationBeans().get(position);
            // Example: position 0 with product name P gives the title "附加险信息1：P".
            holder.tv_main_and_additional_insurance_title.setText("附加险信息" + (position + 1) + "：" + bean.getAdditionalInsuranceProductName());
            // Holders are reused, so old field rows are removed before this item's fields are
            // added.
            holder.ll_insurance_fields.removeAllViews();
            // Each visited item becomes a row in the container, wired to the same setter that
            // visitFields passes.
            visitFields(bean, (item, value, maxPeriodNumber, setter) -> PaperMainInsuranceAndAdditionalInsuranceListAdapter.addField(holder.ll_insurance_fields, item, value, maxPeriodNumber, setter, null));
            holder.cl_content.setOnLongClickListener(v -> {
                // The position is read when the long press happens, not when the row was bound, so
                // it reflects earlier deletions.
                int bindPosition = holder.getBindingAdapterPosition();
                showConfirmDialog(getString(R.string.tip), "是否删除该信息?",
                        getString(R.string.cancel),
                        getString(R.string.confirm),
                        null,
                        new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View view) {
                                // remove(int) deletes by index; the full refresh then rebinds
                                // every row so the titles renumber.
                                paperOrderInformationBean.getBqAdditionalInsuranceInformationBeans().remove(bindPosition);
                                notifyDataSetChanged();
                            }
                        });
                // Returning true consumes the long press so no click follows it.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            // The row count always matches the bean's list, including right after a pick or a
            // deletion.
            return paperOrderInformationBean.getBqAdditionalInsuranceInformationBeans().size();
        }
    }

    private static class AdditionalInsuranceViewHolder extends RecyclerView.ViewHolder {
        /**
         * The long-press target inside the row, looked up by id once per holder.
         */
        private final View cl_content;
        private final TextView tv_main_and_additional_insurance_title;
        private final LinearLayout ll_insurance_fields;

        AdditionalInsuranceViewHolder(View itemView) {
            super(itemView);
            cl_content = itemView.findViewById(R.id.cl_content);
            tv_main_and_additional_insurance_title = itemView.findViewById(R.id.tv_main_and_additional_insurance_title);
            ll_insurance_fields = itemView.findViewById(R.id.ll_insurance_fields);
        }
    }
}
