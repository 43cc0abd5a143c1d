/*
 * Shows a paper BQ order's details as a list of typed rows and, once the user confirms, turns them
 * into a JSON payload and submits it to create a recording task. The opening intent carries a
 * PaperOrderInformationBean; onCreate reads it, builds the row list in a fixed order and hands it
 * to the adapter, whose callback opens a warning dialog. Confirming builds the payload from the
 * order's original detail JSON, overlaying edited base fields and, for bqType 1, the added
 * additional-insurance entries, then calls the create helper. If the server reports an existing
 * task the user picks cover or cancel; a created or covered task gets a success dialog that
 * reports an event and offers to record now or go back to the list.
 */
package com.galravo.module_orderCreatePaper.bqOrder.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StDateUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.GlobalConfig;
import com.galravo.constants.STConstants;
import com.galravo.constants.bean.BQAdditionalInsuranceBaseInformationConfig;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.EventInfo;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.helper.EventLogReportHelper;
import com.galravo.module_cardManager.activity.AiOrderCardListActivity;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderCreateBase.helper.AiOrderCoverOrCancelCreateHelper;
import com.galravo.module_orderCreateBase.listener.IAiOrderCoverOrCancelCreateListener;
import com.galravo.module_orderCreatePaper.base.bean.AdditionalInsuranceInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.BQPaperNewAiOrderInformationConfirmAndCreateTypeBean;
import com.galravo.module_orderCreatePaper.base.bean.InsuredPersonInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.MainInsuranceInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;
import com.galravo.module_orderCreatePaper.bqOrder.adapter.BQPaperNewAiOrderInformationConfirmAndCreateAdapter;
import com.galravo.module_orderCreatePaper.bqOrder.helper.PaperBqAiOrderCreateHelper;
import com.galravo.module_orderCreatePaper.bqOrder.listener.IPaperBqAiOrderCreateListener;
import com.galravo.module_orderShow.activity.AiOrderListWait2RecordActivity;
import com.galravo.module_videoRecordBase.activity.AiOrderPrepareRecordActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 纸质保全信息确认页
 */

public class PaperBqAiOrderInformationConfirmAndCreateActivity extends StBaseActivity {
    /**
     * Assigned only in initViews, so initAdapter relies on initViews having run before it is
     * called.
     */
    private RecyclerView rcv_root;

    /**
     * Read from the intent extra "paperOrderInformation"; it feeds both the displayed rows and the
     * submitted JSON, so both reflect the same bean.
     */
    private PaperOrderInformationBean paperOrderInformationBean;
    /**
     * Row models for the adapter, filled once by handleTypeList; the adapter receives this list
     * reference, so its order is the on-screen order.
     */
    private List<BQPaperNewAiOrderInformationConfirmAndCreateTypeBean> bqPaperNewAiOrderInformationConfirmAndCreateTypeBeanList;


    /**
     * Puts the bean under "paperOrderInformation", the same key initData reads back; the bean must
     * be Serializable because it is recovered with getSerializableExtra and cast.
     */
    public static void startActivity(Context context, PaperOrderInformationBean paperOrderInformationBean) {
        Intent intent = new Intent(context, PaperBqAiOrderInformationConfirmAndCreateActivity.class)
                .putExtra("paperOrderInformation", paperOrderInformationBean);
        context.startActivity(intent);
    }

    /**
     * Same extra as startActivity, but started with a fixed request code so the caller's
     * onActivityResult can recognise this screen's return.
     */
    public static void startActivityForResult(Activity context, PaperOrderInformationBean paperOrderInformationBean) {
        Intent intent = new Intent(context, PaperBqAiOrderInformationConfirmAndCreateActivity.class)
                .putExtra("paperOrderInformation", paperOrderInformationBean);
        context.startActivityForResult(intent, STConstants.BQ_INFORMATION_CONFIRM_AND_CREATE_REQUEST_CODE_BQ_ADDITIONAL_INSURANCE_INFORMATION_ADD);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the bean and the empty list already exist when the base
        // class's setup runs; handleTypeList and initAdapter come after it because they need the
        // bean and the views.
        initData();
        super.onCreate(savedInstanceState);
        handleTypeList();
        initAdapter();
    }

    private void initData() {
        // Returns null if the extra is absent, in which case handleTypeList fails on its first
        // getter call.
        paperOrderInformationBean = (PaperOrderInformationBean) getIntent().getSerializableExtra("paperOrderInformation");
        bqPaperNewAiOrderInformationConfirmAndCreateTypeBeanList = new ArrayList<>();
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        // Passes null rather than a listener for the left title button.
        setLeftClickListener(null);
        setTitleText("信息确认");
    }

    @Override
    protected void initViews() {
        findTitleViews();
        rcv_root = findViewById(R.id.rcv_root);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_bq_ai_order_information_confirm_and_create;
    }

    @Override
    protected void initDataAfterViews() {

    }

    private void handleTypeList() {
        // 0 基本信息，1 业务员，2 投保人与被保人，3 主险，4 附加险，5 操作按钮
        bqPaperNewAiOrderInformationConfirmAndCreateTypeBeanList.add(new BQPaperNewAiOrderInformationConfirmAndCreateTypeBean(0, paperOrderInformationBean.getBaseInformationBean()));
        // Rows 0 to 2 are added exactly once each; the next two loops add one row per bean, so for
        // two main insurances and one additional insurance the list is types 0,1,2,3,3,4,5, seven
        // rows in all.
        bqPaperNewAiOrderInformationConfirmAndCreateTypeBeanList.add(new BQPaperNewAiOrderInformationConfirmAndCreateTypeBean(1, paperOrderInformationBean.getSalesmanInformationBean()));
        bqPaperNewAiOrderInformationConfirmAndCreateTypeBeanList.add(new BQPaperNewAiOrderInformationConfirmAndCreateTypeBean(2, paperOrderInformationBean.getApplicantInformationBean(), paperOrderInformationBean.getInsuredPersonInformationBeans()));
        for (MainInsuranceInformationBean mainInsuranceInformationBean : paperOrderInformationBean.getMainInsuranceInformationBeans()) {
            bqPaperNewAiOrderInformationConfirmAndCreateTypeBeanList.add(new BQPaperNewAiOrderInformationConfirmAndCreateTypeBean(3, mainInsuranceInformationBean));
        }
        // Additional-insurance rows are listed whatever the bqType, while only bqType 1 sends them
        // to the server in createBqOrderInfoJson.
        for (AdditionalInsuranceInformationBean additionalInsuranceInformationBean : paperOrderInformationBean.getBqAdditionalInsuranceInformationBeans()) {
            bqPaperNewAiOrderInformationConfirmAndCreateTypeBeanList.add(new BQPaperNewAiOrderInformationConfirmAndCreateTypeBean(4, additionalInsuranceInformationBean));
        }
        // The single button row always comes last, after every data row.
        bqPaperNewAiOrderInformationConfirmAndCreateTypeBeanList.add(new BQPaperNewAiOrderInformationConfirmAndCreateTypeBean(5));
    }

    private void initAdapter() {
        // The adapter is created over the already-filled list; handleTypeList must run first or
        // the screen shows no rows.
        BQPaperNewAiOrderInformationConfirmAndCreateAdapter bqPaperNewAiOrderInformationConfirmAndCreateAdapter = new BQPaperNewAiOrderInformationConfirmAndCreateAdapter(this, bqPaperNewAiOrderInformationConfirmAndCreateTypeBeanList);
        rcv_root.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        // getDrawable can return null, so the custom divider is applied only when the resource
        // loads, otherwise DividerItemDecoration keeps its default drawable.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.diliver_vertical_color_alabaster_1dp, null);
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        rcv_root.addItemDecoration(dividerItemDecoration);
        // Registered before setAdapter so the callback is in place before any row is bound.
        bqPaperNewAiOrderInformationConfirmAndCreateAdapter.setItemOperationListener(mItemOperationListener);
        rcv_root.setAdapter(bqPaperNewAiOrderInformationConfirmAndCreateAdapter);
    }

    /**
     * The adapter's one callback opens a warning dialog; the listeners follow the order of the
     * button labels, so cancel gets null and just closes, and only confirm builds and submits the
     * payload.
     */
    private final BQPaperNewAiOrderInformationConfirmAndCreateAdapter.ItemOperationListener mItemOperationListener = () -> showConfirmDialog(
            getString(R.string.tip),
            "请务必确保输入的信息与客户投保信息一致，否则双录无效，可能导致撤单重录。",
            getString(R.string.cancel),
            getString(R.string.confirm),
            null,
            new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View v) {
                    // createBqOrderInfoJson runs at click time, so it reads the bean as it is
                    // then; if JSON building fails, an empty string is what gets submitted.
                    commitBqOrder(createBqOrderInfoJson());
                }
            }
    );


    /**
     * Builds the submit payload from the order's original detail JSON. It overwrites policy type,
     * item (as picked) and date inside "订单基本信息", and for bqType 1 adds the "新增附加险" array. It returns an empty
     * string when that object is missing or any JSON step throws.
     */
    private String createBqOrderInfoJson() {
        // Fetched for every call but used only in the bqType 1 branch below.
        GlobalConfig globalConfig = MainApplication.getGlobalConfig();
        JSONObject bqOrderInfoJsonObject;
        try {
            // Starts from the order's original detail text, so any keys not touched below are
            // submitted exactly as received; text that is not a JSON object throws and ends in the
            // empty-string return.
            bqOrderInfoJsonObject = new JSONObject(paperOrderInformationBean.getOriginalBqOrderDetail());
            // optJSONObject yields null both when the key is absent and when its value is not an
            // object, and both cases stop the build with an empty result.
            JSONObject orderBaseJsonObject = bqOrderInfoJsonObject.optJSONObject("订单基本信息");
            if (orderBaseJsonObject == null) {
                return "";
            }
            orderBaseJsonObject.put("保单类型", paperOrderInformationBean.getBaseInformationBean().getOrderPolicyType());
            orderBaseJsonObject.put("保全项", paperOrderInformationBean.getBaseInformationBean().getOrderBQItem());
            // The date is always today's device date, formatted as four-digit year, two-digit
            // month and two-digit day joined by hyphens, not a value taken from the bean.
            orderBaseJsonObject.put("保全日期", StDateUtil.getCurrentTime("yyyy-MM-dd"));
            bqOrderInfoJsonObject.put("订单基本信息", orderBaseJsonObject);
            // 1：新增附加险
            if (paperOrderInformationBean.getBqType() == 1) {
                // The config supplies, per field, the JSON key to write (getBaseValue) and a
                // switch (isNeedManage) deciding whether the field is written at all.
                BQAdditionalInsuranceBaseInformationConfig bqAdditionalInsuranceBaseInformationConfig = globalConfig.getBqAdditionalInsuranceBaseInformationConfig();
                JSONArray bqAdditionalInsuranceJsonArray = new JSONArray();
                for (AdditionalInsuranceInformationBean additionalInsuranceInformationBean : paperOrderInformationBean.getBqAdditionalInsuranceInformationBeans()) {
                    // Built for every additional-insurance bean, one full name per insured person
                    // in list order, but attached only when the show-insured switch below is on.
                    JSONArray needShowInsuredArray = new JSONArray();
                    for (InsuredPersonInformationBean insuredPersonInformationBean : additionalInsuranceInformationBean.getInsuredPersonInformationBeans()) {
                        needShowInsuredArray.put(insuredPersonInformationBean.getInsuredFullName());
                    }
                    JSONObject bqAdditionalInsuranceJsonObject = new JSONObject();
                    // Unlike the other fields, the product name goes under the fixed key "附加险名称"
                    // and only its switch comes from config.
                    if (bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceProductName().isNeedManage()) {
                        bqAdditionalInsuranceJsonObject.put("附加险名称", additionalInsuranceInformationBean.getAdditionalInsuranceProductName());
                    }
                    // Product code, category and type are written unconditionally; the category
                    // key always gets the literal "附加险", while the type key takes the bean's
                    // category value.
                    bqAdditionalInsuranceJsonObject.put(
                            bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceProductCode().getBaseValue(),
                            additionalInsuranceInformationBean.getAdditionalInsuranceProductCode()
                    );
                    bqAdditionalInsuranceJsonObject.put(
                            bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceProductCategory().getBaseValue(),
                            "附加险"
                    );
                    bqAdditionalInsuranceJsonObject.put(
                            bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceProductType().getBaseValue(),
                            additionalInsuranceInformationBean.getAdditionalInsuranceProductCategory()
                    );
                    // Each remaining field follows the same rule: written under its configured key
                    // only when its switch is on. With every switch off an entry holds just the
                    // three keys above; turning on the name and payment method switches makes it
                    // five.
                    if (bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsurancePaymentMethod().isNeedManage()) {
                        bqAdditionalInsuranceJsonObject.put(
                                bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsurancePaymentMethod().getBaseValue(),
                                additionalInsuranceInformationBean.getAdditionalInsurancePaymentMethod()
                        );
                    }
                    if (bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsurancePaymentAmountOfEachPeriod().isNeedManage()) {
                        bqAdditionalInsuranceJsonObject.put(
                                bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsurancePaymentAmountOfEachPeriod().getBaseValue(),
                                additionalInsuranceInformationBean.getAdditionalInsurancePaymentAmountOfEachPeriod()
                        );
                    }
                    if (bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsurancePaymentPeriod().isNeedManage()) {
                        bqAdditionalInsuranceJsonObject.put(
                                bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsurancePaymentPeriod().getBaseValue(),
                                additionalInsuranceInformationBean.getAdditionalInsurancePaymentPeriod()
                        );
                    }
                    if (bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceInsurancePeriod().isNeedManage()) {
                        bqAdditionalInsuranceJsonObject.put(
                                bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceInsurancePeriod().getBaseValue(),
                                additionalInsuranceInformationBean.getAdditionalInsuranceInsurancePeriod()
                        );
                    }
                    // Here the value is the name array built above rather than a bean field, so an
                    // entry with no insured persons gets an empty array.
                    if (bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceIsNeedShowInsured().isNeedManage()) {
                        bqAdditionalInsuranceJsonObject.put(
                                bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceIsNeedShowInsured().getBaseValue(),
                                needShowInsuredArray
                        );
                    }
                    if (bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceFirstYearPaymentAmount().isNeedManage()) {
                        bqAdditionalInsuranceJsonObject.put(
                                bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceFirstYearPaymentAmount().getBaseValue(),
                                additionalInsuranceInformationBean.getAdditionalInsuranceFirstYearPaymentAmount()
                        );
                    }
                    if (bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceInitialPaymentAmount().isNeedManage()) {
                        bqAdditionalInsuranceJsonObject.put(
                                bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceInitialPaymentAmount().getBaseValue(),
                                additionalInsuranceInformationBean.getAdditionalInsuranceInitialPaymentAmount()
                        );
                    }
                    if (bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceInsuredAmount().isNeedManage()) {
                        bqAdditionalInsuranceJsonObject.put(
                                bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceInsuredAmount().getBaseValue(),
                                additionalInsuranceInformationBean.getAdditionalInsuranceInsuredAmount()
                        );
                    }
                    if (bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceSurrenderMoney().isNeedManage()) {
                        bqAdditionalInsuranceJsonObject.put(
                                bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceSurrenderMoney().getBaseValue(),
                                additionalInsuranceInformationBean.getAdditionalInsuranceSurrenderMoney()
                        );
                    }
                    if (bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceFirstYearCashValue().isNeedManage()) {
                        bqAdditionalInsuranceJsonObject.put(
                                bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceFirstYearCashValue().getBaseValue(),
                                additionalInsuranceInformationBean.getAdditionalInsuranceFirstYearCashValue()
                        );
                    }
                    if (bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceFirstYearPremium().isNeedManage()) {
                        bqAdditionalInsuranceJsonObject.put(
                                bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceFirstYearPremium().getBaseValue(),
                                additionalInsuranceInformationBean.getAdditionalInsuranceFirstYearPremium()
                        );
                    }
                    if (bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceGuardianName().isNeedManage()) {
                        bqAdditionalInsuranceJsonObject.put(
                                bqAdditionalInsuranceBaseInformationConfig.getBqAdditionalInsuranceGuardianName().getBaseValue(),
                                additionalInsuranceInformationBean.getAdditionalInsuranceGuardianName()
                        );
                    }
                    // One object per bean, kept in the bean list's order.
                    bqAdditionalInsuranceJsonArray.put(bqAdditionalInsuranceJsonObject);
                }
                // Only bqType 1 writes this key; other types submit whatever the original detail
                // held under it, if anything.
                bqOrderInfoJsonObject.put("新增附加险", bqAdditionalInsuranceJsonArray);
            }
            return bqOrderInfoJsonObject.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private void commitBqOrder(String bqOrderInfoJson) {
        // Builds the helper for this activity, attaches callbacks and sends the payload; every
        // callback other than onStart closes the loading dialog opened in onStart.
        PaperBqAiOrderCreateHelper.config(this)
                .addListener(new IPaperBqAiOrderCreateListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }

                    @Override
                    public void onSuccess(boolean hasCreated, Order order) {
                        closeLoadingDialog();
                        closeLoadingDialog();
                        // hasCreated means a task already exists, so the user chooses: the cancel
                        // button sends code 2 to cancel creation, the confirm button sends code 1
                        // to overwrite.
                        if (hasCreated) {
                            // 1：覆盖创建，2：取消创建
                            showConfirmDialog(
                                    getString(R.string.tip),
                                    "任务已存在,继续创建任务会覆盖当前信息,您确定要覆盖吗?",
                                    getString(R.string.cancel),
                                    getString(R.string.confirm),
                                    new OnNonDoubleClickListener() {
                                        @Override
                                        public void onNonDoubleClick(View v) {
                                            coverOrCancelCreateAiOrder(order, 2);
                                        }
                                    },
                                    new OnNonDoubleClickListener() {
                                        @Override
                                        public void onNonDoubleClick(View v) {
                                            coverOrCancelCreateAiOrder(order, 1);
                                        }
                                    }
                            );
                        } else {
                            // A fresh create goes straight to the success dialog with the order
                            // returned by the helper.
                            showCreateSuccessDialog(order);
                        }
                    }

                    @Override
                    public void onFailure(long errorCode, String errorMsg) {
                        closeLoadingDialog();
                        // The helper's error message is shown as is; the error code is not used.
                        StToastUtil.showShort(PaperBqAiOrderInformationConfirmAndCreateActivity.this, errorMsg);
                    }

                    @Override
                    public void onLoginTimeout() {
                        closeLoadingDialog();
                        showLoginTimeoutDialog();
                    }
                })
                .createPaperBqAiOrder(bqOrderInfoJson);
    }

    /**
     * Sends the existing task's record ID and the chosen code (1 cover, 2 cancel) to the helper;
     * the same loading and error handling as in commitBqOrder apply.
     */
    private void coverOrCancelCreateAiOrder(Order needCoverOrCancelCreateOrder, int coverOrCancelCreate) {
        AiOrderCoverOrCancelCreateHelper.config(PaperBqAiOrderInformationConfirmAndCreateActivity.this)
                .addListener(new IAiOrderCoverOrCancelCreateListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }

                    @Override
                    public void onSuccess(Order order) {
                        closeLoadingDialog();
                        // Only a cover leads to the success dialog, using the order returned by
                        // this call; any other code only shows a cancelled toast.
                        if (coverOrCancelCreate == 1) {
                            showCreateSuccessDialog(order);
                        } else {
                            StToastUtil.showShort(PaperBqAiOrderInformationConfirmAndCreateActivity.this, "已取消成功");
                        }
                    }

                    @Override
                    public void onFailure(long errorCode, String errorMsg) {
                        closeLoadingDialog();
                        StToastUtil.showShort(PaperBqAiOrderInformationConfirmAndCreateActivity.this, errorMsg);
                    }

                    @Override
                    public void onLoginTimeout() {
                        closeLoadingDialog();
                        showLoginTimeoutDialog();
                    }
                })
                .coverOrCancelCreateAiOrder(needCoverOrCancelCreateOrder.getOrderRecordId(), coverOrCancelCreate);
    }

    /**
     * Left button returns to the waiting-to-record list, right button starts recording; both
     * finish this screen so back navigation does not return to a submitted form.
     */
    private void showCreateSuccessDialog(Order order) {
        showConfirmDialog(
                "创建成功",
                "是否立即开始录制？",
                "返回列表",
                getString(R.string.confirm),
                new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        AiOrderListWait2RecordActivity.startActivity(PaperBqAiOrderInformationConfirmAndCreateActivity.this);
                        finish();
                    }
                },
                new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        // Saves the order under its record ID as a string before leaving, ahead of
                        // opening either recording screen.
                        AiOrderFileManager.getInstance()
                                .write2AiOrderTxtFile(usr, String.valueOf(order.getOrderRecordId()), order);
                        // A global config switch picks the next screen: the card list when
                        // preparation before recording is required, otherwise the prepare-record
                        // screen directly.
                        if (MainApplication.getGlobalConfig().isNeedPreparationBeforeRecording()) {
                            AiOrderCardListActivity.startActivity(PaperBqAiOrderInformationConfirmAndCreateActivity.this, order, false, true, false);
                        } else {
                            AiOrderPrepareRecordActivity.startActivity(PaperBqAiOrderInformationConfirmAndCreateActivity.this, order, true, false);
                        }
                        finish();
                    }
                }
        );
        // Called right after the dialog is shown, not on a button press, so one event is reported
        // for each fresh create or successful cover whichever button is chosen.
        reportOrderCreateSuccessEvent(order);
    }


    /**
     * Each report gets a new random UUID as event ID, and both the event time and the content are
     * the current time string.
     */
    private void reportOrderCreateSuccessEvent(Order order) {
        /*
         *  eventType 101：创建任务，traceId 为任务记录 ID
         */
        EventLogReportHelper.config(this)
                .reportEventLog(
                        new EventInfo()
                                .setEventTime(StDateUtil.getCurrentTime())
                                .setEventType(101)
                                .setEventId(UUID.randomUUID().toString())
                                .setEventContent(StDateUtil.getCurrentTime())
                                .setTraceId(String.valueOf(order.getOrderRecordId()))
                );
    }
}
