/*
 * Edits the main and rider insurance of a paper order in place on the bean from the Intent, and
 * shows it as a list of a header, one row per main insurance and a button row. Adding a main opens
 * the insurance picker with position -1 and then the insured picker for the new main. Adding a
 * rider copies its main's current insured people, and choosing insured people for a main rewrites
 * the insured lists of that main and all its riders. Next step checks the data and opens the
 * preview; when the preview creates the order, RESULT_OK is passed back up and this page closes.
 */
package com.galravo.module_orderCreatePaper.newOrder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.STConstants;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.entity.Applicant;
import com.galravo.module_base.entity.InsuredPerson;
import com.galravo.module_orderCreatePaper.base.activity.PaperAiOrderInsuranceListActivity;
import com.galravo.module_orderCreatePaper.base.activity.PaperAiOrderInsuredPersonSelectListActivity;
import com.galravo.module_orderCreatePaper.base.bean.AdditionalInsuranceInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.ApplicantInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.InsuredPersonInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.MainAndAdditionalInsuranceListTypeBean;
import com.galravo.module_orderCreatePaper.base.bean.MainInsuranceInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;
import com.galravo.module_orderCreatePaper.base.entity.PaperOrder;
import com.galravo.module_orderCreatePaper.newOrder.adapter.PaperMainInsuranceAndAdditionalInsuranceListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主险与附加险列表：添加主险、点主险为其添加附加险、长按删除主险，下一步去投保信息预览。
 * 险种从选择主险/附加险页选取；主险的被保人在选择被保人页勾选，附加险的被保人随其主险。
 */
public class PaperNewAIOrderCustomerInfoInputMainInsuranceAndAdditionalInsuranceListActivity extends StBaseActivity {
    /**
     * 选择险种的请求码；返回的 position 为 -1 时是主险，否则是该主险下的附加险
     */
    private static final int REQUEST_CODE_SELECT_INSURANCE = 5;
    /**
     * 选择被保人的请求码；返回的 position 为主险的索引
     */
    private static final int REQUEST_CODE_SELECT_INSURED_PERSON = 7;

    /**
     * The same instance is handed to the adapter, so changes made here and by the adapter act on
     * one object.
     */
    private PaperOrderInformationBean paperOrderInformationBean;
    private RecyclerView rcv_root;
    private PaperMainInsuranceAndAdditionalInsuranceListAdapter paperMainInsuranceAndAdditionalInsuranceListAdapter;

    /**
     * 请求码 6：预览页创建成功后本页以 RESULT_OK 返回，录入页随之关闭
     */
    public static void startActivityForResult(Activity activity, PaperOrderInformationBean paperOrderInformationBean) {
        Intent intent = new Intent(activity, PaperNewAIOrderCustomerInfoInputMainInsuranceAndAdditionalInsuranceListActivity.class);
        intent.putExtra("paperOrderInformation", paperOrderInformationBean);
        activity.startActivityForResult(intent, STConstants.ASK_FOR_MAIN_AND_ADDITIONAL_INSURANCE_LIST);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the bean is set before any set-up that may use it.
        paperOrderInformationBean = (PaperOrderInformationBean) getIntent().getSerializableExtra("paperOrderInformation");
        super.onCreate(savedInstanceState);
        // initAdapter needs rcv_root from initViews and the bean read above.
        initAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_new_ai_order_main_insurance_and_additional_insurance_list;
    }

    @Override
    protected void initViews() {
        findTitleViews();
        rcv_root = findViewById(R.id.rcv_root);
    }

    @Override
    protected void initDataAfterViews() {
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        setLeftClickListener(null);
        setTitleText("主险与附加险");
    }

    /**
     * 0：标题，1：主险信息，2：按钮（须在最后）
     */
    private void initAdapter() {
        List<MainAndAdditionalInsuranceListTypeBean> typeBeanList = new ArrayList<>();
        // With two mains the row types are 0,1,1,2; the button row must stay last.
        typeBeanList.add(new MainAndAdditionalInsuranceListTypeBean(0, null));
        for (MainInsuranceInformationBean mainInsuranceInformationBean : paperOrderInformationBean.getMainInsuranceInformationBeans()) {
            typeBeanList.add(new MainAndAdditionalInsuranceListTypeBean(1, mainInsuranceInformationBean));
        }
        typeBeanList.add(new MainAndAdditionalInsuranceListTypeBean(2, null));
        paperMainInsuranceAndAdditionalInsuranceListAdapter = new PaperMainInsuranceAndAdditionalInsuranceListAdapter(this, paperOrderInformationBean, typeBeanList);
        paperMainInsuranceAndAdditionalInsuranceListAdapter.setItemOperationListener(mItemOperationListener);
        rcv_root.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcv_root.setAdapter(paperMainInsuranceAndAdditionalInsuranceListAdapter);
    }

    private final PaperMainInsuranceAndAdditionalInsuranceListAdapter.ItemOperationListener mItemOperationListener = new PaperMainInsuranceAndAdditionalInsuranceListAdapter.ItemOperationListener() {
        @Override
        public void onButtonAddMainAndAdditionalInsuranceClick() {
            // Position -1 tells the picker, and later onActivityResult, that a new main insurance
            // is being added.
            PaperAiOrderInsuranceListActivity.doStartActivityForResult(PaperNewAIOrderCustomerInfoInputMainInsuranceAndAdditionalInsuranceListActivity.this,
                    REQUEST_CODE_SELECT_INSURANCE, -1, paperOrderInformationBean.getBaseInformationBean().getOrderPolicyType());
        }

        @Override
        public void onButtonNextStepClick() {
            // An order with no main insurance is stopped first; otherwise the adapter names the
            // first empty field, shown with "不能为空".
            if (paperOrderInformationBean.getMainInsuranceInformationBeans().isEmpty()) {
                StToastUtil.showShort(PaperNewAIOrderCustomerInfoInputMainInsuranceAndAdditionalInsuranceListActivity.this, "请添加主险");
                return;
            }
            String emptyItemName = paperMainInsuranceAndAdditionalInsuranceListAdapter.getFirstEmptyItemName();
            if (emptyItemName != null) {
                StToastUtil.showShort(PaperNewAIOrderCustomerInfoInputMainInsuranceAndAdditionalInsuranceListActivity.this, emptyItemName + "不能为空");
                return;
            }
            PaperNewAiOrderInformationConfirmAndCreateActivity.startActivityForResult(PaperNewAIOrderCustomerInfoInputMainInsuranceAndAdditionalInsuranceListActivity.this, paperOrderInformationBean);
        }

        @Override
        public void onItemClick(int position) {
            // 为该主险添加附加险
            PaperAiOrderInsuranceListActivity.doStartActivityForResult(PaperNewAIOrderCustomerInfoInputMainInsuranceAndAdditionalInsuranceListActivity.this,
                    REQUEST_CODE_SELECT_INSURANCE, position, paperOrderInformationBean.getBaseInformationBean().getOrderPolicyType());
        }

        @Override
        public void onInsuredPersonClick(int position) {
            selectInsuredPerson(position);
        }

        @Override
        public void onItemPrepareToRemove(int position) {
            showConfirmDialog(getString(R.string.tip), "是否删除该信息?",
                    getString(R.string.cancel),
                    getString(R.string.confirm),
                    null,
                    new OnNonDoubleClickListener() {
                        @Override
                        public void onNonDoubleClick(View v) {
                            // Removal runs only when the user confirms; cancel does nothing.
                            paperMainInsuranceAndAdditionalInsuranceListAdapter.removeInsurance(position);
                        }
                    });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing; if the insured picker is cancelled right after a new
        // main is added, that main keeps an empty insured list.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (STConstants.ASK_FOR_CONFIRM_AND_CREATE_PAPER_ORDER == requestCode) {
            // 预览页已创建订单
            setResult(RESULT_OK);
            finish();
        } else if (REQUEST_CODE_SELECT_INSURANCE == requestCode) {
            String productName = data.getStringExtra("insurance_product_name");
            String productCode = data.getStringExtra("insurance_product_code");
            String productType = data.getStringExtra("insurance_product_type");
            int position = data.getIntExtra("position", -1);
            if (position == -1) {
                MainInsuranceInformationBean mainInsuranceInformationBean = new MainInsuranceInformationBean()
                        .setMainInsuranceProductName(productName)
                        .setMainInsuranceProductCode(productCode)
                        .setMainInsuranceProductCategory(productType);
                // The new main goes into both the order bean and the adapter, then the insured
                // picker opens for it at index size-1; with two mains already, that is index 2.
                paperOrderInformationBean.getMainInsuranceInformationBeans().add(mainInsuranceInformationBean);
                paperMainInsuranceAndAdditionalInsuranceListAdapter.addMainInsuranceList(mainInsuranceInformationBean);
                selectInsuredPerson(paperOrderInformationBean.getMainInsuranceInformationBeans().size() - 1);
            } else {
                AdditionalInsuranceInformationBean additionalInsuranceInformationBean = new AdditionalInsuranceInformationBean()
                        .setAdditionalInsuranceProductName(productName)
                        .setAdditionalInsuranceProductCode(productCode)
                        .setAdditionalInsuranceProductCategory(productType);
                MainInsuranceInformationBean mainInsuranceInformationBean = paperOrderInformationBean.getMainInsuranceInformationBeans().get(position);
                // The rider gets a copy of the main's insured list as it is now; later insured
                // changes to the main reach riders through the branch below.
                additionalInsuranceInformationBean.getInsuredPersonInformationBeans().addAll(mainInsuranceInformationBean.getInsuredPersonInformationBeans());
                mainInsuranceInformationBean.getAdditionalInsuranceInformationBeans().add(additionalInsuranceInformationBean);
                // The whole main row is refreshed so the new rider shows under it.
                paperMainInsuranceAndAdditionalInsuranceListAdapter.setMainInsuranceList(position, mainInsuranceInformationBean);
                StToastUtil.showShort(this, "已添加附加险：" + productName);
            }
        } else if (REQUEST_CODE_SELECT_INSURED_PERSON == requestCode) {
            // 所选被保人为"证件类型+证件号,"相连
            List<String> selectedPersonList = Arrays.asList(data.getStringExtra("selectedPersonList").split(","));
            int position = data.getIntExtra("position", -1);
            MainInsuranceInformationBean mainInsuranceInformationBean = paperOrderInformationBean.getMainInsuranceInformationBeans().get(position);
            // The main's list is rebuilt in the order of the order's insured list, not the
            // selection order; entries with no matching insured are ignored.
            mainInsuranceInformationBean.getInsuredPersonInformationBeans().clear();
            for (InsuredPersonInformationBean insuredPersonInformationBean : paperOrderInformationBean.getInsuredPersonInformationBeans()) {
                if (selectedPersonList.contains(insuredPersonInformationBean.getInsuredDocumentType() + insuredPersonInformationBean.getInsuredIdentificationNumber())) {
                    mainInsuranceInformationBean.getInsuredPersonInformationBeans().add(insuredPersonInformationBean);
                }
            }
            // Riders always mirror their main's insured people after a new selection.
            for (AdditionalInsuranceInformationBean additionalInsuranceInformationBean : mainInsuranceInformationBean.getAdditionalInsuranceInformationBeans()) {
                additionalInsuranceInformationBean.getInsuredPersonInformationBeans().clear();
                additionalInsuranceInformationBean.getInsuredPersonInformationBeans().addAll(mainInsuranceInformationBean.getInsuredPersonInformationBeans());
            }
            // The row is redrawn after model and riders are updated.
            paperMainInsuranceAndAdditionalInsuranceListAdapter.setMainInsuranceList(position, mainInsuranceInformationBean);
        }
    }

    /**
     * 为第 position 个主险勾选被保人：选择被保人页列出本单的投保人与被保人
     */
    private void selectInsuredPerson(int position) {
        // The picker gets the applicant and every insured person of this order as one PaperOrder.
        ApplicantInformationBean applicantInformationBean = paperOrderInformationBean.getApplicantInformationBean();
        PaperOrder paperOrder = new PaperOrder().setApplicant(new Applicant()
                .setName(applicantInformationBean.getApplicantFullName())
                .setIdType(applicantInformationBean.getApplicantDocumentType())
                .setIdNum(applicantInformationBean.getApplicantIdentificationNumber()));
        for (InsuredPersonInformationBean insuredPersonInformationBean : paperOrderInformationBean.getInsuredPersonInformationBeans()) {
            paperOrder.getInsuredPersonList().add(new InsuredPerson()
                    .setName(insuredPersonInformationBean.getInsuredFullName())
                    .setIdType(insuredPersonInformationBean.getInsuredDocumentType())
                    .setIdNum(insuredPersonInformationBean.getInsuredIdentificationNumber()));
        }
        // position is passed through and comes back with the selection so the right main is
        // updated.
        startActivityForResult(new Intent(this, PaperAiOrderInsuredPersonSelectListActivity.class)
                .putExtra("paperOrder", paperOrder)
                .putExtra("position", position), REQUEST_CODE_SELECT_INSURED_PERSON);
    }
}
