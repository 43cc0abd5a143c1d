/*
 * Runs the screen where a salesman enters order, salesman, applicant and insured details for a new
 * paper order, all shown as rows of one vertical RecyclerView. After super.onCreate, initInputInfo
 * fills defaults into a single PaperOrderInformationBean, adds one empty insured person, and
 * builds a typed row list over that bean's sections. The adapter gets that same bean and list, and
 * reports next-step, remove and job-pick events back through mItemOperationListener. preCheckInput
 * validates the bean against the global field configuration before the insurance-list page opens.
 * That page returning RESULT_OK closes this screen.
 */
package com.galravo.module_orderCreatePaper.newOrder.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StDateUtil;
import com.galravo.base.util.StIdCardNumUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.STConstants;
import com.galravo.constants.bean.ApplicantBaseInformationConfig;
import com.galravo.constants.bean.InsuredBaseInformationConfig;
import com.galravo.constants.bean.OrderBaseInformationConfig;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.entity.SalesmanInfo;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderCreatePaper.base.bean.ApplicantAndInsuredInformationTypeBean;
import com.galravo.module_orderCreatePaper.base.bean.InsuredPersonInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;
import com.galravo.module_orderCreatePaper.newOrder.adapter.PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 投保人和被保人填写页
 */
public class PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationActivity extends StBaseActivity {

    /**
     * Single holder of every value entered on this screen; the adapter rows and preCheckInput both
     * work on this same object.
     */
    private PaperOrderInformationBean paperOrderInformationBean;
    /**
     * One entry per RecyclerView row, each pairing a type code (0 order base, 1 salesman, 2
     * applicant, 3 insured) with the matching section of paperOrderInformationBean.
     */
    private List<ApplicantAndInsuredInformationTypeBean> applicantAndInsuredInformationTypeBeanList;

    /**
     * Assigned in initViews and used by initInputInfo, so it is only valid once super.onCreate has
     * run.
     */
    private RecyclerView rcv_root;
    /**
     * Built in initInputInfo; onActivityResult and the remove callback call into it, so they
     * expect it to exist already.
     */
    private PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter paperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The type list is created before super.onCreate. initInputInfo runs after it because it
        // needs rcv_root, which this class sets in initViews.
        initData();

        super.onCreate(savedInstanceState);

        initInputInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_new_ai_order_customer_info_input_applicant_and_insured_information;
    }

    @Override
    protected void initViews() {
        // Sets up the back icon and title before the list is looked up.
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
        // The back icon shares onBackPressed's exit confirmation through
        // mOnNonDoubleClickListener, instead of finishing at once.
        setLeftClickListener(mOnNonDoubleClickListener);
        setTitleText("填写投被保人信息");
    }

    private void initData() {
        // Starts empty; handleTypeList fills it after the bean has its defaults.
        applicantAndInsuredInformationTypeBeanList = new ArrayList<>();
    }

    /**
     * 初始化填入信息
     */
    private void initInputInfo() {
        // No other code here assigns this field, so a new bean is made on each creation of the
        // screen.
        if (null == paperOrderInformationBean) {
            paperOrderInformationBean = new PaperOrderInformationBean();
        }

        // 订单基本信息  填入默认内容
        String defaultOrderOrganizationName = SalesmanInfo.toObject(SharedPreferenceUtil.getInstance(this).getSalesmanJson()).getOrganization();
        // The stored salesman JSON is parsed once for each default value; the organization, the
        // channel and today's date in yyyy-MM-dd pre-fill the order base section.
        String defaultOrderChannelSource = SalesmanInfo.toObject(SharedPreferenceUtil.getInstance(this).getSalesmanJson()).getChannel();
        String defaultOrderCreateTime = StDateUtil.getCurrentTime("yyyy-MM-dd");
        paperOrderInformationBean.getBaseInformationBean().setOrderOrganizationName(defaultOrderOrganizationName).setOrderChannelSource(defaultOrderChannelSource).setOrderCreateTime(defaultOrderCreateTime);
        // 业务员信息  填入默认内容
        String defaultSalesmanFullName = SalesmanInfo.toObject(SharedPreferenceUtil.getInstance(this).getSalesmanJson()).getName();
        // Pre-fills the salesman section with the stored salesman name and the job number.
        paperOrderInformationBean.getSalesmanInformationBean().setSalesmanFullName(defaultSalesmanFullName).setSalesmanJobNumber(usr);

        // 默认新增一个被保人
        paperOrderInformationBean.getInsuredPersonInformationBeans().add(new InsuredPersonInformationBean());

        // Must come after the default insured is added, or the list would get no type-3 row and
        // the form would open without an insured block.
        handleTypeList();

        // The adapter gets the bean itself, not a copy made here, so values entered in the rows
        // are what preCheckInput later reads.
        paperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter = new PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter(this, paperOrderInformationBean, applicantAndInsuredInformationTypeBeanList);
        rcv_root.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        // If the divider drawable cannot be loaded, setDrawable is skipped and the decoration
        // keeps its default divider.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.diliver_vertical_color_alabaster_6dp, null);
        if (null != drawable) {
            dividerItemDecoration.setDrawable(drawable);
        }
        rcv_root.addItemDecoration(dividerItemDecoration);
        // The listener is set before the adapter is attached, so no row can be shown before
        // callbacks are wired.
        paperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter.setItemOperationListener(mItemOperationListener);
        rcv_root.setAdapter(paperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter);
    }

    /**
     * 组装类型列表
     */
    private void handleTypeList() {
        // Fixed row order: order base (0), salesman (1), applicant (2), then one type-3 row per
        // insured. With the single default insured the list holds four rows.
        applicantAndInsuredInformationTypeBeanList.add(new ApplicantAndInsuredInformationTypeBean(0, paperOrderInformationBean.getBaseInformationBean()));
        applicantAndInsuredInformationTypeBeanList.add(new ApplicantAndInsuredInformationTypeBean(1, paperOrderInformationBean.getSalesmanInformationBean()));
        applicantAndInsuredInformationTypeBeanList.add(new ApplicantAndInsuredInformationTypeBean(2, paperOrderInformationBean.getApplicantInformationBean()));
        // Each insured bean gets its own row in list order, so row positions after index 2 follow
        // the insured list.
        for (InsuredPersonInformationBean insuredPersonInformationBean : paperOrderInformationBean.getInsuredPersonInformationBeans()) {
            applicantAndInsuredInformationTypeBeanList.add(new ApplicantAndInsuredInformationTypeBean(3, insuredPersonInformationBean));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed child screens change nothing here.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // The insurance-list page returning OK means the order flow moved on, so this form closes
        // too.
        if (STConstants.ASK_FOR_MAIN_AND_ADDITIONAL_INSURANCE_LIST == requestCode) {
            finish();
        } else if (STConstants.JOB_SELECTED_REQUEST_CODE_PAPER_CUSTOMER_INFORMATION_INPUT_APPLICANT_AND_INSURED_INFORMATION == requestCode) {
            // Reads back the same extra keys that onJobSelectedButtonClick sends. Defaults are
            // applicant = true and position = -1 when a key is missing.
            switch (requestCode) {
                case STConstants.JOB_SELECTED_REQUEST_CODE_PAPER_CUSTOMER_INFORMATION_INPUT_APPLICANT_AND_INSURED_INFORMATION:
                    boolean isApplicant = data.getBooleanExtra("isApplicant", true);
                    String profession = data.getStringExtra("profession");
                    int position = data.getIntExtra("position", -1);

                    // Hands the chosen profession to the adapter, which picks the applicant or the
                    // insured at the given position.
                    paperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter.updateApplicantJob(isApplicant, profession, position);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving throws away everything entered, so the user must confirm. Cancel passes no
        // listener and only closes the dialog.
        showConfirmDialog(getString(R.string.tip), "退出后将不会创建任务，是否退出？", getString(R.string.cancel), getString(R.string.confirm), null, new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View view) {
                finish();
            }
        });
    }

    private final OnNonDoubleClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @SuppressLint("DefaultLocale")
        @Override
        public void onNonDoubleClick(View v) {
            // Only the title's left icon is handled; any other view id bound to this listener does
            // nothing.
            if (v.getId() == R.id.iv_title_left) {
                onBackPressed();
            }
        }
    };

    private final PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter.ItemOperationListener mItemOperationListener = new PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter.ItemOperationListener() {
        @Override
        public void onButtonNextStepClick() {
            // The next page opens only when every configured check passes; on failure
            // preCheckInput has already shown a toast.
            if (preCheckInput()) {
                jumpToNextPage();
            }
        }

        @Override
        public void onItemPrepareToRemove(int position) {
            // Removal needs confirmation. The position is captured when the dialog opens and
            // passed unchanged to removeInsuredPerson on confirm.
            showConfirmDialog(getString(R.string.tip), "是否删除该信息?",
                    getString(R.string.cancel),
                    getString(R.string.confirm),
                    null,
                    new OnNonDoubleClickListener() {
                        @Override
                        public void onNonDoubleClick(View v) {
                            paperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter.removeInsuredPerson(position);
                        }
                    });
        }

        @Override
        public void onJobSelectedButtonClick(boolean isApplicant, int position) {
            // isApplicant and position go out as extras so the result can be routed back to the
            // right person in onActivityResult.
            Intent intent = new Intent(PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationActivity.this, PaperAiOrderProfessionSelectActivity.class);
            intent.putExtra("isApplicant", isApplicant);
            intent.putExtra("position", position);
            startActivityForResult(intent, STConstants.JOB_SELECTED_REQUEST_CODE_PAPER_CUSTOMER_INFORMATION_INPUT_APPLICANT_AND_INSURED_INFORMATION);
        }
    };

    /**
     * 前置校验输入
     */
    private boolean preCheckInput() {
        // Checks stop at the first failure and show one toast, built from the configured item name
        // plus "不能为空". A field is required only when its config entry says isNeedManage, and blank
        // means null or empty by TextUtils.isEmpty. Order is: order base fields, applicant fields,
        // applicant ID-card format, name-and-number uniqueness, then each insured in list order.
        OrderBaseInformationConfig orderBaseInformationConfig = MainApplication.getGlobalConfig().getOrderBaseInformationConfig();
        // 订单号
        if (orderBaseInformationConfig.getOrderOrderNumber().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getBaseInformationBean().getOrderOrderNumber())) {
            StToastUtil.showShort(this, orderBaseInformationConfig.getOrderOrderNumber().getItemName() + "不能为空");
            return false;
        }

        // 渠道 来源
        if (orderBaseInformationConfig.getOrderChannelSource().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getBaseInformationBean().getOrderChannelSource())) {
            StToastUtil.showShort(this, orderBaseInformationConfig.getOrderChannelSource().getItemName() + "不能为空");
            return false;
        }

        // 机构编号
        if (orderBaseInformationConfig.getOrderOrganizationCode().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getBaseInformationBean().getOrderOrganizationCode())) {
            StToastUtil.showShort(this, orderBaseInformationConfig.getOrderOrganizationCode().getItemName() + "不能为空");
            return false;
        }

        // 机构名称
        if (orderBaseInformationConfig.getOrderOrganizationName().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getBaseInformationBean().getOrderOrganizationName())) {
            StToastUtil.showShort(this, orderBaseInformationConfig.getOrderOrganizationName().getItemName() + "不能为空");
            return false;
        }

        // 保单号
        if (orderBaseInformationConfig.getOrderPolicyNumber().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getBaseInformationBean().getOrderPolicyNumber())) {
            StToastUtil.showShort(this, orderBaseInformationConfig.getOrderPolicyNumber().getItemName() + "不能为空");
            return false;
        }

        // 保单类型
        if (orderBaseInformationConfig.getOrderPolicyType().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getBaseInformationBean().getOrderPolicyType())) {
            StToastUtil.showShort(this, orderBaseInformationConfig.getOrderPolicyType().getItemName() + "不能为空");
            return false;
        }

        // 录制模式
        if (orderBaseInformationConfig.getOrderRecordPattern().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getBaseInformationBean().getOrderRecordPattern())) {
            StToastUtil.showShort(this, orderBaseInformationConfig.getOrderRecordPattern().getItemName() + "不能为空");
            return false;
        }

        // 录制类型
        if (orderBaseInformationConfig.getOrderRecordType().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getBaseInformationBean().getOrderRecordType())) {
            StToastUtil.showShort(this, orderBaseInformationConfig.getOrderRecordType().getItemName() + "不能为空");
            return false;
        }

        // BQ项目
        if (orderBaseInformationConfig.getOrderBQItem().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getBaseInformationBean().getOrderBQItem())) {
            StToastUtil.showShort(this, orderBaseInformationConfig.getOrderBQItem().getItemName() + "不能为空");
            return false;
        }

        // 标识
        if (orderBaseInformationConfig.getOrderIdentificationCode().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getBaseInformationBean().getOrderIdentificationCode())) {
            StToastUtil.showShort(this, orderBaseInformationConfig.getOrderIdentificationCode().getItemName() + "不能为空");
            return false;
        }

        // 订单创建时间
        if (orderBaseInformationConfig.getOrderCreateTime().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getBaseInformationBean().getOrderCreateTime())) {
            StToastUtil.showShort(this, orderBaseInformationConfig.getOrderCreateTime().getItemName() + "不能为空");
            return false;
        }

        // 录单时间
        if (orderBaseInformationConfig.getOrderRecordTime().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getBaseInformationBean().getOrderRecordTime())) {
            StToastUtil.showShort(this, orderBaseInformationConfig.getOrderRecordTime().getItemName() + "不能为空");
            return false;
        }

        // 远程录制授权
        if (orderBaseInformationConfig.getOrderRemoteRecordAuthorized().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getBaseInformationBean().getOrderRemoteRecordAuthorized())) {
            StToastUtil.showShort(this, orderBaseInformationConfig.getOrderRemoteRecordAuthorized().getItemName() + "不能为空");
            return false;
        }

        // 订单来源
        if (orderBaseInformationConfig.getOrderOrderSource().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getBaseInformationBean().getOrderOrderSource())) {
            StToastUtil.showShort(this, orderBaseInformationConfig.getOrderOrderSource().getItemName() + "不能为空");
            return false;
        }

        // Applicant fields use the same rule, read from the applicant section of the bean.
        ApplicantBaseInformationConfig applicantBaseInformationConfig = MainApplication.getGlobalConfig().getApplicantBaseInformationConfig();
        // 投保人全名
        if (applicantBaseInformationConfig.getApplicantFullName().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantFullName())) {
            StToastUtil.showShort(this, applicantBaseInformationConfig.getApplicantFullName().getItemName() + "不能为空");
            return false;
        }

        // 投保人性别
        if (applicantBaseInformationConfig.getApplicantGender().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantGender())) {
            StToastUtil.showShort(this, applicantBaseInformationConfig.getApplicantGender().getItemName() + "不能为空");
            return false;
        }

        // 投保人称谓
        if (applicantBaseInformationConfig.getApplicantHonorificTitle().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantHonorificTitle())) {
            StToastUtil.showShort(this, applicantBaseInformationConfig.getApplicantHonorificTitle().getItemName() + "不能为空");
            return false;
        }

        // 投保人年龄
        if (applicantBaseInformationConfig.getApplicantAge().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantAge())) {
            StToastUtil.showShort(this, applicantBaseInformationConfig.getApplicantAge().getItemName() + "不能为空");
            return false;
        }

        // 投保人职业
        if (applicantBaseInformationConfig.getApplicantJob().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantJob())) {
            StToastUtil.showShort(this, applicantBaseInformationConfig.getApplicantJob().getItemName() + "不能为空");
            return false;
        }

        // 投保人手机号码
        if (applicantBaseInformationConfig.getApplicantPhoneNumber().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantPhoneNumber())) {
            StToastUtil.showShort(this, applicantBaseInformationConfig.getApplicantPhoneNumber().getItemName() + "不能为空");
            return false;
        }

        // 投保人出生日期
        if (applicantBaseInformationConfig.getApplicantBirthday().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantBirthday())) {
            StToastUtil.showShort(this, applicantBaseInformationConfig.getApplicantBirthday().getItemName() + "不能为空");
            return false;
        }

        // 投保人邮寄地址
        if (applicantBaseInformationConfig.getApplicantPostalAddress().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantPostalAddress())) {
            StToastUtil.showShort(this, applicantBaseInformationConfig.getApplicantPostalAddress().getItemName() + "不能为空");
            return false;
        }

        // 投保人证件类型
        if (applicantBaseInformationConfig.getApplicantDocumentType().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantDocumentType())) {
            StToastUtil.showShort(this, applicantBaseInformationConfig.getApplicantDocumentType().getItemName() + "不能为空");
            return false;
        }

        // 投保人证件号码
        if (applicantBaseInformationConfig.getApplicantIdentificationNumber().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantIdentificationNumber())) {
            StToastUtil.showShort(this, applicantBaseInformationConfig.getApplicantIdentificationNumber().getItemName() + "不能为空");
            return false;
        }

        // 投保人与被保人关系
        if (applicantBaseInformationConfig.getApplicantRelation().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantRelation())) {
            StToastUtil.showShort(this, applicantBaseInformationConfig.getApplicantRelation().getItemName() + "不能为空");
            return false;
        }

        // 是否需要签署其他保险单证
        if (applicantBaseInformationConfig.getApplicantIsNeedSignOtherInsuranceDocuments().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsNeedSignOtherInsuranceDocuments())) {
            StToastUtil.showShort(this, applicantBaseInformationConfig.getApplicantIsNeedSignOtherInsuranceDocuments().getItemName() + "不能为空");
            return false;
        }

        // 是否需要复制
        if (applicantBaseInformationConfig.getApplicantIsNeedCopy().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsNeedCopy())) {
            StToastUtil.showShort(this, applicantBaseInformationConfig.getApplicantIsNeedCopy().getItemName() + "不能为空");
            return false;
        }

        // 是否是业务员
        if (applicantBaseInformationConfig.getApplicantIsSalesman().isNeedManage() && TextUtils.isEmpty(paperOrderInformationBean.getApplicantInformationBean().getApplicantIsSalesman())) {
            StToastUtil.showShort(this, applicantBaseInformationConfig.getApplicantIsSalesman().getItemName() + "不能为空");
            return false;
        }

        // 身份证提交时，校验身份证合法性
        if ("身份证".equals(paperOrderInformationBean.getApplicantInformationBean().getApplicantDocumentType()) && !StIdCardNumUtil.isIdCardNumValid(paperOrderInformationBean.getApplicantInformationBean().getApplicantIdentificationNumber())) {
            StToastUtil.showShort(this, "投保人证件号码有误，请重新输入");
            return false;
        }

        // Runs before any insured field is checked, so two insured with the same name and number
        // fail here even if other fields are blank.
        if (!isInsuredPersonUnique(paperOrderInformationBean.getInsuredPersonInformationBeans())) {
            StToastUtil.showShort(this, "有重复的被保人，请重试");
            return false;
        }

        // Each insured is checked fully before the next; the first failing field of the first
        // failing insured decides the toast.
        InsuredBaseInformationConfig insuredBaseInformationConfig = MainApplication.getGlobalConfig().getInsuredBaseInformationConfig();
        // 逐个被保人循环校验
        List<String> insuredList = new ArrayList<>();
        for (InsuredPersonInformationBean insuredPersonInformationBean : paperOrderInformationBean.getInsuredPersonInformationBeans()) {
            // 被保人全名
            if (insuredBaseInformationConfig.getInsuredFullName().isNeedManage() && TextUtils.isEmpty(insuredPersonInformationBean.getInsuredFullName())) {
                StToastUtil.showShort(this, insuredBaseInformationConfig.getInsuredFullName().getItemName() + "不能为空");
                return false;
            }

            // 被保人性别
            if (insuredBaseInformationConfig.getInsuredGender().isNeedManage() && TextUtils.isEmpty(insuredPersonInformationBean.getInsuredGender())) {
                StToastUtil.showShort(this, insuredBaseInformationConfig.getInsuredGender().getItemName() + "不能为空");
                return false;
            }

            // 被保人称谓
            if (insuredBaseInformationConfig.getInsuredHonorificTitle().isNeedManage() && TextUtils.isEmpty(insuredPersonInformationBean.getInsuredHonorificTitle())) {
                StToastUtil.showShort(this, insuredBaseInformationConfig.getInsuredHonorificTitle().getItemName() + "不能为空");
                return false;
            }

            // 被保人年龄
            if (insuredBaseInformationConfig.getInsuredAge().isNeedManage() && TextUtils.isEmpty(insuredPersonInformationBean.getInsuredAge())) {
                StToastUtil.showShort(this, insuredBaseInformationConfig.getInsuredAge().getItemName() + "不能为空");
                return false;
            }

            // 被保人职业
            if (insuredBaseInformationConfig.getInsuredJob().isNeedManage() && TextUtils.isEmpty(insuredPersonInformationBean.getInsuredJob())) {
                StToastUtil.showShort(this, insuredBaseInformationConfig.getInsuredJob().getItemName() + "不能为空");
                return false;
            }

            // 被保人手机号码
            if (insuredBaseInformationConfig.getInsuredPhoneNumber().isNeedManage() && TextUtils.isEmpty(insuredPersonInformationBean.getInsuredPhoneNumber())) {
                StToastUtil.showShort(this, insuredBaseInformationConfig.getInsuredPhoneNumber().getItemName() + "不能为空");
                return false;
            }

            // 被保人生日
            if (insuredBaseInformationConfig.getInsuredBirthday().isNeedManage() && TextUtils.isEmpty(insuredPersonInformationBean.getInsuredBirthday())) {
                StToastUtil.showShort(this, insuredBaseInformationConfig.getInsuredBirthday().getItemName() + "不能为空");
                return false;
            }

            // 被保人邮寄地址
            if (insuredBaseInformationConfig.getInsuredPostalAddress().isNeedManage() && TextUtils.isEmpty(insuredPersonInformationBean.getInsuredPostalAddress())) {
                StToastUtil.showShort(this, insuredBaseInformationConfig.getInsuredPostalAddress().getItemName() + "不能为空");
                return false;
            }

            // 被保人证件类型
            if (insuredBaseInformationConfig.getInsuredDocumentType().isNeedManage() && TextUtils.isEmpty(insuredPersonInformationBean.getInsuredDocumentType())) {
                StToastUtil.showShort(this, insuredBaseInformationConfig.getInsuredDocumentType().getItemName() + "不能为空");
                return false;
            }

            // 被保人证件号码
            if (insuredBaseInformationConfig.getInsuredIdentificationNumber().isNeedManage() && TextUtils.isEmpty(insuredPersonInformationBean.getInsuredIdentificationNumber())) {
                StToastUtil.showShort(this, insuredBaseInformationConfig.getInsuredIdentificationNumber().getItemName() + "不能为空");
                return false;
            }

            // 是否需要签署其他保险单证
            if (insuredBaseInformationConfig.getInsuredIsNeedSignOtherInsuranceDocuments().isNeedManage() && TextUtils.isEmpty(insuredPersonInformationBean.getInsuredIsNeedSignOtherInsuranceDocuments())) {
                StToastUtil.showShort(this, insuredBaseInformationConfig.getInsuredIsNeedSignOtherInsuranceDocuments().getItemName() + "不能为空");
                return false;
            }

            // 是否需要复制
            if (insuredBaseInformationConfig.getInsuredIsNeedCopy().isNeedManage() && TextUtils.isEmpty(insuredPersonInformationBean.getInsuredIsNeedCopy())) {
                StToastUtil.showShort(this, insuredBaseInformationConfig.getInsuredIsNeedCopy().getItemName() + "不能为空");
                return false;
            }

            // 是否是业务员
            if (insuredBaseInformationConfig.getInsuredIsSalesman().isNeedManage() && TextUtils.isEmpty(insuredPersonInformationBean.getInsuredIsSalesman())) {
                StToastUtil.showShort(this, insuredBaseInformationConfig.getInsuredIsSalesman().getItemName() + "不能为空");
                return false;
            }

            // 身份证提交时，校验身份证合法性
            if ("身份证".equals(insuredPersonInformationBean.getInsuredDocumentType()) && !StIdCardNumUtil.isIdCardNumValid(insuredPersonInformationBean.getInsuredIdentificationNumber())) {
                StToastUtil.showShort(this, "被保人证件号码有误，请重新输入");
                return false;
            }

            // 被保人关系
            if (insuredBaseInformationConfig.getInsuredRelation().isNeedManage() && TextUtils.isEmpty(insuredPersonInformationBean.getInsuredRelation())) {
                StToastUtil.showShort(this, insuredBaseInformationConfig.getInsuredRelation().getItemName() + "不能为空");
                return false;
            }

            // Guardian rule: an underage insured needs either a guardian relation or a guardian
            // name.
            String insuredGuardianName = insuredPersonInformationBean.getInsuredGuardianName();
            String insuredBirthday = insuredPersonInformationBean.getInsuredBirthday();

            // A name made only of spaces counts as missing; for example "  " becomes empty after
            // replace and gives false.
            boolean isGuardianNameExist = !TextUtils.isEmpty(insuredGuardianName) && insuredGuardianName.replace(" ", "").length() > 0;

            // The applicant relation takes priority; the insured relation is used only when the
            // applicant relation is not managed. If neither is managed, no guardian check runs.
            if (applicantBaseInformationConfig.getApplicantRelation().isNeedManage()) {
                // Non-null here, because when this config is managed the earlier applicant
                // relation check already rejected an empty value.
                String applicantRelation = paperOrderInformationBean.getApplicantInformationBean().getApplicantRelation();

                // Runs only with a non-empty birthday, which isUnderAge needs in yyyy-MM-dd form.
                if (!TextUtils.isEmpty(insuredBirthday) && isUnderAge(insuredBirthday)) {
                    // The applicant counts as guardian only when the relation is exactly father or
                    // mother.
                    boolean isGuardianRelation = applicantRelation.equals("父亲") || applicantRelation.equals("母亲");

                    // 当"被保人未成年"并且"投保人不是监护人"并且"被保人信息中没有监护人名",提示"被保人无监护人"
                    if (!isGuardianRelation && !isGuardianNameExist) {
                        StToastUtil.showShort(this, "监护人名称不能为空");
                        return false;
                    }
                }
            } else if (insuredBaseInformationConfig.getInsuredRelation().isNeedManage()) {
                // 未启用投保人关系时，按被保人关系判断
                String insuredRelation = insuredPersonInformationBean.getInsuredRelation();

                if (!TextUtils.isEmpty(insuredBirthday) && isUnderAge(insuredBirthday)) {
                    // In this branch the relation is read the other way round, so son or daughter
                    // marks the applicant as guardian.
                    boolean isGuardianRelation = insuredRelation.equals("儿子") || insuredRelation.equals("女儿");

                    // 当"被保人未成年"并且"投保人不是监护人"并且"被保人信息中没有监护人名",提示"被保人无监护人"
                    if (!isGuardianRelation && !isGuardianNameExist) {
                        StToastUtil.showShort(this, "监护人名称不能为空");
                        return false;
                    }
                }
            }

            // 被保人证件类型+被保人证件号，核对是否重复投保动作
            String holderIdCode = insuredPersonInformationBean.getInsuredDocumentType() + "," + insuredPersonInformationBean.getInsuredIdentificationNumber();
            if (insuredList.contains(holderIdCode)) {
                StToastUtil.showShort(this, "存在重复的被保人信息");
                return false;
            }

            // Added only after all checks for this insured pass, so it is compared only with
            // earlier insured.
            insuredList.add(holderIdCode);
        }
        // Reached only when every insured passed, including an empty insured list.
        return true;
    }

    /**
     * 被保人是否唯一
     */
    private boolean isInsuredPersonUnique(List<InsuredPersonInformationBean> insuredPersonInformationBeans) {
        // Null or empty input counts as unique.
        if (null == insuredPersonInformationBeans || insuredPersonInformationBeans.size() == 0) {
            return true;
        }

        // Holds the insured already seen. Each new one is compared with all of them, so the work
        // grows with the square of the list size.
        List<InsuredPersonInformationBean> repeatList = new ArrayList<>();
        for (InsuredPersonInformationBean insuredPersonInformationBean : insuredPersonInformationBeans) {
            boolean isUnique = true;

            for (InsuredPersonInformationBean repeatInsuredPersonInformationBean : repeatList) {
                // 如果 姓名与证件号码都相同,则认为是重复
                if (insuredPersonInformationBean.getInsuredFullName().equals(repeatInsuredPersonInformationBean.getInsuredFullName()) && insuredPersonInformationBean.getInsuredIdentificationNumber().equals(repeatInsuredPersonInformationBean.getInsuredIdentificationNumber())) {
                    isUnique = false;
                    break;
                }
            }

            // Returns at the first repeat found; later entries are not examined.
            if (!isUnique) {
                return false;
            }

            repeatList.add(insuredPersonInformationBean);
        }
        return true;
    }

    /**
     * 被保人生日在未成年范围内
     *
     * @param insuredBirthday 被保人出生日期   格式为 yyyy-MM-dd
     * @return 是否在未成年范围内
     */
    private boolean isUnderAge(String insuredBirthday) {
        // Both strings must be yyyy-MM-dd with three dash-separated parts, or indexing [2] throws;
        // the birthday is not checked against any other format.
        String currentTime = StDateUtil.getCurrentTime("yyyy-MM-dd");
        // 当前时间  年月日
        String currentYear = currentTime.split("-")[0];
        String currentMonth = currentTime.split("-")[1];
        String currentDay = currentTime.split("-")[2];

        // 被保人出生日期的  年月日
        String birthdayYear = insuredBirthday.split("-")[0];
        String birthdayMonth = insuredBirthday.split("-")[1];
        String birthdayDay = insuredBirthday.split("-")[2];

        // Only the year difference counts first. A birth year after the current year gives a
        // negative gap, which is below 18 and so counts as underage.
        int ageGap = Integer.parseInt(currentYear) - Integer.parseInt(birthdayYear);

        // 年份相差低于18，则肯定未成年 true
        if (ageGap < 18) {
            return true;
        }

        // 相差刚好18岁,需要比较月与日
        if (ageGap == 18) {
            // 当前月份小于生日月份 true, 大于则 false,
            if (dealMonthOrDay(currentMonth) < dealMonthOrDay(birthdayMonth)) {
                return true;
            } else if (dealMonthOrDay(currentMonth) > dealMonthOrDay(birthdayMonth)) {
                return false;
            } else {
                // 月份相同,比较日
                if (dealMonthOrDay(currentDay) < dealMonthOrDay(birthdayDay)) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            // Gaps above 18 are always adult.
            return false;
        }
    }

    /**
     * 处理 零开头的月或者日,转换为正整数
     */
    private int dealMonthOrDay(String input) {
        // Needs a non-empty string; an empty input throws on chars[0].
        char[] chars = input.toCharArray();
        // 如果 开头为0，则去除首位0
        if (chars[0] == '0') {
            // Drops one leading zero before parsing, e.g. "07" becomes "7" → 7, while "10" parses
            // directly to 10.
            return Integer.parseInt(input.substring(1));
        } else {
            return Integer.parseInt(input);
        }
    }


    /**
     * 跳去下一页
     */
    private void jumpToNextPage() {
        // 去选定主险与附加险
        PaperNewAIOrderCustomerInfoInputMainInsuranceAndAdditionalInsuranceListActivity.startActivityForResult(this, paperOrderInformationBean);
    }

    /**
     * Starts the screen without extras; the form starts from the defaults in initInputInfo.
     */
    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationActivity.class));
    }
}
