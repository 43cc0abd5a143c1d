/*
 * Shows a read-only preview of a paper-policy order passed in through the intent and, once the
 * user confirms, turns it into a JSON payload and submits it to create the order. The bean from
 * the intent is first expanded into a typed row list for the RecyclerView adapter, whose confirm
 * callback opens a warning dialog; that dialog's confirm button calls createOrderInfoJson and
 * hands the result to createPaperAiOrder. If the create response says the task already exists, the
 * user picks overwrite or cancel, which goes through coverOrCancelCreateAiOrder. A new or
 * overwritten order leads to a success dialog that logs an event and then either returns to the
 * waiting list or saves the order and opens the next recording step, finishing with RESULT_OK.
 */
package com.galravo.module_orderCreatePaper.newOrder.activity;

import android.app.Activity;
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
import com.galravo.constants.bean.AdditionalInsuranceBaseInformationConfig;
import com.galravo.constants.bean.ApplicantBaseInformationConfig;
import com.galravo.constants.bean.InsuredBaseInformationConfig;
import com.galravo.constants.bean.MainInsuranceBaseInformationConfig;
import com.galravo.constants.bean.OrderBaseInformationConfig;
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
import com.galravo.module_orderCreatePaper.base.bean.InsuredPersonInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.MainInsuranceInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.PaperNewAiOrderInformationConfirmAndCreateTypeBean;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;
import com.galravo.module_orderCreatePaper.newOrder.adapter.PaperNewAiOrderInformationConfirmAndCreateAdapter;
import com.galravo.module_orderCreatePaper.newOrder.helper.PaperNewAiOrderCreateHelper;
import com.galravo.module_orderCreatePaper.newOrder.listener.IPaperNewAiOrderCreateListener;
import com.galravo.module_orderShow.activity.AiOrderListWait2RecordActivity;
import com.galravo.module_videoRecordBase.activity.AiOrderPrepareRecordActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 纸质保单新版自动化订单创建
 */
public class PaperNewAiOrderInformationConfirmAndCreateActivity extends StBaseActivity {

    /**
     * Order data read from the intent in initData; every later step (row list, JSON building)
     * reads from this one instance, so it must be set before handleTypeList runs.
     */
    private PaperOrderInformationBean paperOrderInformationBean;
    /**
     * Rows handed to the adapter, built once by handleTypeList; the adapter receives this same
     * list object, so entries must be added before initAdapter runs.
     */
    private List<PaperNewAiOrderInformationConfirmAndCreateTypeBean> paperNewAiOrderInformationConfirmAndCreateTypeBeanList;
    /**
     * Assigned only in initViews; initAdapter dereferences it, so initViews must have run before
     * initAdapter.
     */
    private RecyclerView rcv_root;

    /**
     * 覆盖或取消创建AI订单
     *
     * @param order                 订单任务
     * @param orderRecordsOperActiontype 订单操作类型 1-覆盖 2-取消创建
     */
    private void coverOrCancelCreateAiOrder(Order order, int orderRecordsOperActiontype) {
        // Each callback below closes the loading dialog that onStart opened before it shows its
        // own UI, so the spinner is not left on screen after any outcome.
        AiOrderCoverOrCancelCreateHelper.config(this).addListener(new IAiOrderCoverOrCancelCreateListener() {
            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.msg_loading));
            }

            @Override
            public void onSuccess(Order order) {
                closeLoadingDialog();
                // Only type 1 (overwrite) continues to the success dialog with the returned order;
                // type 2 (cancel creation) just shows a toast and leaves the user on this preview
                // page.
                if (orderRecordsOperActiontype == 1) {
                    showCreateSuccessDialog(order);
                } else {
                    StToastUtil.showShort(PaperNewAiOrderInformationConfirmAndCreateActivity.this, "已取消成功");
                }
            }

            @Override
            public void onFailure(long errCode, String errMsg) {
                closeLoadingDialog();
                // The server message is shown as is; errCode is not used here.
                StToastUtil.showShort(PaperNewAiOrderInformationConfirmAndCreateActivity.this, errMsg);
            }

            @Override
            public void onLoginTimeout() {
                closeLoadingDialog();
                // Login timeout is handled apart from other failures and shows the base activity's
                // timeout dialog instead of a toast.
                showLoginTimeoutDialog();
            }
        }).coverOrCancelCreateAiOrder(order.getOrderRecordId(), orderRecordsOperActiontype);
    }

    /**
     * 创建订单信息JSON
     *
     * @return 订单信息JSON，解析异常时返回null
     */
    private String createOrderInfoJson() {
        // Every field below follows one pattern: its config entry decides whether it is sent
        // (isNeedManage) and under which JSON key (getBaseValue). For example, if the policy
        // number entry is managed with key K, the base object gets K mapped to the bean's policy
        // number; if it is not managed, the key is absent rather than null. With org.json, putting
        // a null value removes the key, so a managed field whose bean value is null is also
        // absent, and two entries sharing one key leave only the later value.
        GlobalConfig globalConfig = MainApplication.getGlobalConfig();
        try {
            // Top-level object with five sections, each under a fixed literal key: order base
            // info, applicant, insured persons, main insurances and additional insurances.
            JSONObject orderInfoJson = new JSONObject();
            //订单基本信息
            OrderBaseInformationConfig orderBaseInformationConfig = globalConfig.getOrderBaseInformationConfig();
            JSONObject orderBaseInformation = new JSONObject();
            if (orderBaseInformationConfig.getOrderOrderNumber().isNeedManage()) {
                orderBaseInformation.put(orderBaseInformationConfig.getOrderOrderNumber().getBaseValue(), paperOrderInformationBean.getBaseInformationBean().getOrderOrderNumber());
            }
            if (orderBaseInformationConfig.getOrderChannelSource().isNeedManage()) {
                orderBaseInformation.put(orderBaseInformationConfig.getOrderChannelSource().getBaseValue(), paperOrderInformationBean.getBaseInformationBean().getOrderChannelSource());
            }
            if (orderBaseInformationConfig.getOrderOrganizationCode().isNeedManage()) {
                orderBaseInformation.put(orderBaseInformationConfig.getOrderOrganizationCode().getBaseValue(), paperOrderInformationBean.getBaseInformationBean().getOrderOrganizationCode());
            }
            if (orderBaseInformationConfig.getOrderOrganizationName().isNeedManage()) {
                orderBaseInformation.put(orderBaseInformationConfig.getOrderOrganizationName().getBaseValue(), paperOrderInformationBean.getBaseInformationBean().getOrderOrganizationName());
            }
            if (orderBaseInformationConfig.getOrderPolicyNumber().isNeedManage()) {
                orderBaseInformation.put(orderBaseInformationConfig.getOrderPolicyNumber().getBaseValue(), paperOrderInformationBean.getBaseInformationBean().getOrderPolicyNumber());
            }
            if (orderBaseInformationConfig.getOrderPolicyType().isNeedManage()) {
                orderBaseInformation.put(orderBaseInformationConfig.getOrderPolicyType().getBaseValue(), paperOrderInformationBean.getBaseInformationBean().getOrderPolicyType());
            }
            if (orderBaseInformationConfig.getOrderRecordPattern().isNeedManage()) {
                orderBaseInformation.put(orderBaseInformationConfig.getOrderRecordPattern().getBaseValue(), paperOrderInformationBean.getBaseInformationBean().getOrderRecordPattern());
            }
            if (orderBaseInformationConfig.getOrderRecordType().isNeedManage()) {
                orderBaseInformation.put(orderBaseInformationConfig.getOrderRecordType().getBaseValue(), paperOrderInformationBean.getBaseInformationBean().getOrderRecordType());
            }
            if (orderBaseInformationConfig.getOrderBQItem().isNeedManage()) {
                orderBaseInformation.put(orderBaseInformationConfig.getOrderBQItem().getBaseValue(), paperOrderInformationBean.getBaseInformationBean().getOrderBQItem());
            }
            if (orderBaseInformationConfig.getOrderIdentificationCode().isNeedManage()) {
                orderBaseInformation.put(orderBaseInformationConfig.getOrderIdentificationCode().getBaseValue(), paperOrderInformationBean.getBaseInformationBean().getOrderIdentificationCode());
            }
            if (orderBaseInformationConfig.getOrderCreateTime().isNeedManage()) {
                orderBaseInformation.put(orderBaseInformationConfig.getOrderCreateTime().getBaseValue(), paperOrderInformationBean.getBaseInformationBean().getOrderCreateTime());
            }
            if (orderBaseInformationConfig.getOrderRecordTime().isNeedManage()) {
                orderBaseInformation.put(orderBaseInformationConfig.getOrderRecordTime().getBaseValue(), paperOrderInformationBean.getBaseInformationBean().getOrderRecordTime());
            }
            if (orderBaseInformationConfig.getOrderRemoteRecordAuthorized().isNeedManage()) {
                orderBaseInformation.put(orderBaseInformationConfig.getOrderRemoteRecordAuthorized().getBaseValue(), paperOrderInformationBean.getBaseInformationBean().getOrderRemoteRecordAuthorized());
            }
            if (orderBaseInformationConfig.getOrderOrderSource().isNeedManage()) {
                orderBaseInformation.put(orderBaseInformationConfig.getOrderOrderSource().getBaseValue(), paperOrderInformationBean.getBaseInformationBean().getOrderOrderSource());
            }
            // Section key is a literal string, not a config value, so renaming it in config has no
            // effect.
            orderInfoJson.put("订单基本信息", orderBaseInformation);
            //投保人基本信息
            ApplicantBaseInformationConfig applicantBaseInformationConfig = globalConfig.getApplicantBaseInformationConfig();
            // Applicant fields use the same gating and key lookup as the base section, read from
            // the single applicant bean.
            JSONObject applicantBaseInformation = new JSONObject();
            if (applicantBaseInformationConfig.getApplicantFullName().isNeedManage()) {
                applicantBaseInformation.put(applicantBaseInformationConfig.getApplicantFullName().getBaseValue(), paperOrderInformationBean.getApplicantInformationBean().getApplicantFullName());
            }
            if (applicantBaseInformationConfig.getApplicantHonorificTitle().isNeedManage()) {
                applicantBaseInformation.put(applicantBaseInformationConfig.getApplicantHonorificTitle().getBaseValue(), paperOrderInformationBean.getApplicantInformationBean().getApplicantHonorificTitle());
            }
            if (applicantBaseInformationConfig.getApplicantAge().isNeedManage()) {
                applicantBaseInformation.put(applicantBaseInformationConfig.getApplicantAge().getBaseValue(), paperOrderInformationBean.getApplicantInformationBean().getApplicantAge());
            }
            if (applicantBaseInformationConfig.getApplicantJob().isNeedManage()) {
                applicantBaseInformation.put(applicantBaseInformationConfig.getApplicantJob().getBaseValue(), paperOrderInformationBean.getApplicantInformationBean().getApplicantJob());
            }
            if (applicantBaseInformationConfig.getApplicantDocumentType().isNeedManage()) {
                applicantBaseInformation.put(applicantBaseInformationConfig.getApplicantDocumentType().getBaseValue(), paperOrderInformationBean.getApplicantInformationBean().getApplicantDocumentType());
            }
            if (applicantBaseInformationConfig.getApplicantIdentificationNumber().isNeedManage()) {
                applicantBaseInformation.put(applicantBaseInformationConfig.getApplicantIdentificationNumber().getBaseValue(), paperOrderInformationBean.getApplicantInformationBean().getApplicantIdentificationNumber());
            }
            if (applicantBaseInformationConfig.getApplicantGender().isNeedManage()) {
                applicantBaseInformation.put(applicantBaseInformationConfig.getApplicantGender().getBaseValue(), paperOrderInformationBean.getApplicantInformationBean().getApplicantGender());
            }
            if (applicantBaseInformationConfig.getApplicantBirthday().isNeedManage()) {
                applicantBaseInformation.put(applicantBaseInformationConfig.getApplicantBirthday().getBaseValue(), paperOrderInformationBean.getApplicantInformationBean().getApplicantBirthday());
            }
            if (applicantBaseInformationConfig.getApplicantPhoneNumber().isNeedManage()) {
                applicantBaseInformation.put(applicantBaseInformationConfig.getApplicantPhoneNumber().getBaseValue(), paperOrderInformationBean.getApplicantInformationBean().getApplicantPhoneNumber());
            }
            if (applicantBaseInformationConfig.getApplicantPostalAddress().isNeedManage()) {
                applicantBaseInformation.put(applicantBaseInformationConfig.getApplicantPostalAddress().getBaseValue(), paperOrderInformationBean.getApplicantInformationBean().getApplicantPostalAddress());
            }
            if (applicantBaseInformationConfig.getApplicantRelation().isNeedManage()) {
                applicantBaseInformation.put(applicantBaseInformationConfig.getApplicantRelation().getBaseValue(), paperOrderInformationBean.getApplicantInformationBean().getApplicantRelation());
            }
            if (applicantBaseInformationConfig.getApplicantIsNeedSignOtherInsuranceDocuments().isNeedManage()) {
                applicantBaseInformation.put(applicantBaseInformationConfig.getApplicantIsNeedSignOtherInsuranceDocuments().getBaseValue(), paperOrderInformationBean.getApplicantInformationBean().getApplicantIsNeedSignOtherInsuranceDocuments());
            }
            if (applicantBaseInformationConfig.getApplicantIsNeedCopy().isNeedManage()) {
                applicantBaseInformation.put(applicantBaseInformationConfig.getApplicantIsNeedCopy().getBaseValue(), paperOrderInformationBean.getApplicantInformationBean().getApplicantIsNeedCopy());
            }
            if (applicantBaseInformationConfig.getApplicantIsSalesman().isNeedManage()) {
                applicantBaseInformation.put(applicantBaseInformationConfig.getApplicantIsSalesman().getBaseValue(), paperOrderInformationBean.getApplicantInformationBean().getApplicantIsSalesman());
            }
            orderInfoJson.put("投保人信息", applicantBaseInformation);
            //被保人基本信息
            InsuredBaseInformationConfig insuredBaseInformationConfig = globalConfig.getInsuredBaseInformationConfig();
            // One JSON object per insured person, in list order; an empty insured list yields an
            // empty array rather than a missing key.
            JSONArray insuredBaseInformationArray = new JSONArray();
            for (InsuredPersonInformationBean insuredPersonInformationBean : paperOrderInformationBean.getInsuredPersonInformationBeans()) {
                JSONObject insuredBaseInformation = new JSONObject();
                if (insuredBaseInformationConfig.getInsuredFullName().isNeedManage()) {
                    insuredBaseInformation.put(insuredBaseInformationConfig.getInsuredFullName().getBaseValue(), insuredPersonInformationBean.getInsuredFullName());
                }
                if (insuredBaseInformationConfig.getInsuredHonorificTitle().isNeedManage()) {
                    insuredBaseInformation.put(insuredBaseInformationConfig.getInsuredHonorificTitle().getBaseValue(), insuredPersonInformationBean.getInsuredHonorificTitle());
                }
                if (insuredBaseInformationConfig.getInsuredAge().isNeedManage()) {
                    insuredBaseInformation.put(insuredBaseInformationConfig.getInsuredAge().getBaseValue(), insuredPersonInformationBean.getInsuredAge());
                }
                if (insuredBaseInformationConfig.getInsuredJob().isNeedManage()) {
                    insuredBaseInformation.put(insuredBaseInformationConfig.getInsuredJob().getBaseValue(), insuredPersonInformationBean.getInsuredJob());
                }
                if (insuredBaseInformationConfig.getInsuredDocumentType().isNeedManage()) {
                    insuredBaseInformation.put(insuredBaseInformationConfig.getInsuredDocumentType().getBaseValue(), insuredPersonInformationBean.getInsuredDocumentType());
                }
                if (insuredBaseInformationConfig.getInsuredIdentificationNumber().isNeedManage()) {
                    insuredBaseInformation.put(insuredBaseInformationConfig.getInsuredIdentificationNumber().getBaseValue(), insuredPersonInformationBean.getInsuredIdentificationNumber());
                }
                if (insuredBaseInformationConfig.getInsuredGender().isNeedManage()) {
                    insuredBaseInformation.put(insuredBaseInformationConfig.getInsuredGender().getBaseValue(), insuredPersonInformationBean.getInsuredGender());
                }
                if (insuredBaseInformationConfig.getInsuredBirthday().isNeedManage()) {
                    insuredBaseInformation.put(insuredBaseInformationConfig.getInsuredBirthday().getBaseValue(), insuredPersonInformationBean.getInsuredBirthday());
                }
                if (insuredBaseInformationConfig.getInsuredPhoneNumber().isNeedManage()) {
                    insuredBaseInformation.put(insuredBaseInformationConfig.getInsuredPhoneNumber().getBaseValue(), insuredPersonInformationBean.getInsuredPhoneNumber());
                }
                if (insuredBaseInformationConfig.getInsuredPostalAddress().isNeedManage()) {
                    insuredBaseInformation.put(insuredBaseInformationConfig.getInsuredPostalAddress().getBaseValue(), insuredPersonInformationBean.getInsuredPostalAddress());
                }
                if (insuredBaseInformationConfig.getInsuredRelation().isNeedManage()) {
                    insuredBaseInformation.put(insuredBaseInformationConfig.getInsuredRelation().getBaseValue(), insuredPersonInformationBean.getInsuredRelation());
                }
                if (insuredBaseInformationConfig.getInsuredGuardianName().isNeedManage()) {
                    // Unlike its neighbours, the guardian name is gated by config but written
                    // under a fixed literal key instead of the entry's base value.
                    insuredBaseInformation.put("监护人名称", insuredPersonInformationBean.getInsuredGuardianName());
                }
                if (insuredBaseInformationConfig.getInsuredIsNeedSignOtherInsuranceDocuments().isNeedManage()) {
                    insuredBaseInformation.put(insuredBaseInformationConfig.getInsuredIsNeedSignOtherInsuranceDocuments().getBaseValue(), insuredPersonInformationBean.getInsuredIsNeedSignOtherInsuranceDocuments());
                }
                if (insuredBaseInformationConfig.getInsuredIsNeedCopy().isNeedManage()) {
                    insuredBaseInformation.put(insuredBaseInformationConfig.getInsuredIsNeedCopy().getBaseValue(), insuredPersonInformationBean.getInsuredIsNeedCopy());
                }
                if (insuredBaseInformationConfig.getInsuredIsSalesman().isNeedManage()) {
                    insuredBaseInformation.put(insuredBaseInformationConfig.getInsuredIsSalesman().getBaseValue(), insuredPersonInformationBean.getInsuredIsSalesman());
                }
                insuredBaseInformationArray.put(insuredBaseInformation);
            }
            orderInfoJson.put("被保人信息", insuredBaseInformationArray);
            //主险基本信息、附加险基本信息
            MainInsuranceBaseInformationConfig mainInsuranceBaseInformationConfig = globalConfig.getMainInsuranceBaseInformationConfig();
            // Both arrays are created before the loop: main insurances and additional insurances
            // are sent as two parallel flat arrays, not nested.
            JSONArray mainInsuranceBaseInformationArray = new JSONArray();
            //附加险信息
            AdditionalInsuranceBaseInformationConfig additionalInsuranceBaseInformationConfig = globalConfig.getAdditionalInsuranceBaseInformationConfig();
            // Additional insurances from every main insurance are appended to this one array. For
            // example, two mains with two and one additional insurances give two entries in the
            // main array and three here, ordered by main, then by position within each main.
            JSONArray additionalInsuranceBaseInformationArray = new JSONArray();
            for (MainInsuranceInformationBean mainInsuranceInformationBean : paperOrderInformationBean.getMainInsuranceInformationBeans()) {
                // Names of the persons this main insurance covers; the array is always built but
                // is only sent when the show-insured entry is managed.
                JSONArray mainInsuranceInsuredPersonFullNameArray = new JSONArray();
                for (InsuredPersonInformationBean insuredPersonInformationBean : mainInsuranceInformationBean.getInsuredPersonInformationBeans()) {
                    mainInsuranceInsuredPersonFullNameArray.put(insuredPersonInformationBean.getInsuredFullName());
                }
                // Additional insurances under the current main are serialised before the main
                // object itself is built, so this array fills in iteration order independent of
                // the main array.
                for (AdditionalInsuranceInformationBean additionalInsuranceInformationBean : mainInsuranceInformationBean.getAdditionalInsuranceInformationBeans()) {
                    JSONArray additionalInsuranceInsuredPersonFullNameArray = new JSONArray();
                    for (InsuredPersonInformationBean insuredPersonInformationBean : additionalInsuranceInformationBean.getInsuredPersonInformationBeans()) {
                        additionalInsuranceInsuredPersonFullNameArray.put(insuredPersonInformationBean.getInsuredFullName());
                    }
                    // Each additional insurance carries only the full names of its own insured
                    // persons, collected just above, not their other details.
                    JSONObject additionalInsurance = new JSONObject();
                    if (additionalInsuranceBaseInformationConfig.getAdditionalInsuranceProductName().isNeedManage()) {
                        // Product name is gated by config but always stored under the literal key
                        // used for main insurances too.
                        additionalInsurance.put("产品名称", additionalInsuranceInformationBean.getAdditionalInsuranceProductName());
                    }
                    // Product code, category and type are written whatever isNeedManage says. The
                    // category key always gets the fixed text for additional insurance, while the
                    // type key receives the bean's category value.
                    additionalInsurance.put(additionalInsuranceBaseInformationConfig.getAdditionalInsuranceProductCode().getBaseValue(), additionalInsuranceInformationBean.getAdditionalInsuranceProductCode());
                    additionalInsurance.put(additionalInsuranceBaseInformationConfig.getAdditionalInsuranceProductCategory().getBaseValue(), "附加险");
                    additionalInsurance.put(additionalInsuranceBaseInformationConfig.getAdditionalInsuranceProductType().getBaseValue(), additionalInsuranceInformationBean.getAdditionalInsuranceProductCategory());
                    if (additionalInsuranceBaseInformationConfig.getAdditionalInsurancePaymentMethod().isNeedManage()) {
                        additionalInsurance.put(additionalInsuranceBaseInformationConfig.getAdditionalInsurancePaymentMethod().getBaseValue(), additionalInsuranceInformationBean.getAdditionalInsurancePaymentMethod());
                    }
                    if (additionalInsuranceBaseInformationConfig.getAdditionalInsurancePaymentAmountOfEachPeriod().isNeedManage()) {
                        additionalInsurance.put(additionalInsuranceBaseInformationConfig.getAdditionalInsurancePaymentAmountOfEachPeriod().getBaseValue(), additionalInsuranceInformationBean.getAdditionalInsurancePaymentAmountOfEachPeriod());
                    }
                    if (additionalInsuranceBaseInformationConfig.getAdditionalInsurancePaymentPeriod().isNeedManage()) {
                        additionalInsurance.put(additionalInsuranceBaseInformationConfig.getAdditionalInsurancePaymentPeriod().getBaseValue(), additionalInsuranceInformationBean.getAdditionalInsurancePaymentPeriod());
                    }
                    if (additionalInsuranceBaseInformationConfig.getAdditionalInsuranceInsurancePeriod().isNeedManage()) {
                        additionalInsurance.put(additionalInsuranceBaseInformationConfig.getAdditionalInsuranceInsurancePeriod().getBaseValue(), additionalInsuranceInformationBean.getAdditionalInsuranceInsurancePeriod());
                    }
                    if (additionalInsuranceBaseInformationConfig.getAdditionalInsuranceIsNeedShowInsured().isNeedManage()) {
                        // The value here is the JSONArray of insured names, not a flag, even
                        // though the entry is named as a show/hide setting.
                        additionalInsurance.put(additionalInsuranceBaseInformationConfig.getAdditionalInsuranceIsNeedShowInsured().getBaseValue(), additionalInsuranceInsuredPersonFullNameArray);
                    }
                    if (additionalInsuranceBaseInformationConfig.getAdditionalInsuranceFirstYearPaymentAmount().isNeedManage()) {
                        additionalInsurance.put(additionalInsuranceBaseInformationConfig.getAdditionalInsuranceFirstYearPaymentAmount().getBaseValue(), additionalInsuranceInformationBean.getAdditionalInsuranceFirstYearPaymentAmount());
                    }
                    if (additionalInsuranceBaseInformationConfig.getAdditionalInsuranceInitialPaymentAmount().isNeedManage()) {
                        additionalInsurance.put(additionalInsuranceBaseInformationConfig.getAdditionalInsuranceInitialPaymentAmount().getBaseValue(), additionalInsuranceInformationBean.getAdditionalInsuranceInitialPaymentAmount());
                    }
                    if (additionalInsuranceBaseInformationConfig.getAdditionalInsuranceInsuredAmount().isNeedManage()) {
                        additionalInsurance.put(additionalInsuranceBaseInformationConfig.getAdditionalInsuranceInsuredAmount().getBaseValue(), additionalInsuranceInformationBean.getAdditionalInsuranceInsuredAmount());
                    }
                    if (additionalInsuranceBaseInformationConfig.getAdditionalInsuranceSurrenderMoney().isNeedManage()) {
                        additionalInsurance.put(additionalInsuranceBaseInformationConfig.getAdditionalInsuranceSurrenderMoney().getBaseValue(), additionalInsuranceInformationBean.getAdditionalInsuranceSurrenderMoney());
                    }
                    if (additionalInsuranceBaseInformationConfig.getAdditionalInsuranceFirstYearCashValue().isNeedManage()) {
                        additionalInsurance.put(additionalInsuranceBaseInformationConfig.getAdditionalInsuranceFirstYearCashValue().getBaseValue(), additionalInsuranceInformationBean.getAdditionalInsuranceFirstYearCashValue());
                    }
                    // Appended to the shared flat array, not to the main insurance being built.
                    additionalInsuranceBaseInformationArray.put(additionalInsurance);
                }
                // Built after its additional insurances, using the same field pattern with the
                // main-insurance config.
                JSONObject mainInsurance = new JSONObject();
                if (mainInsuranceBaseInformationConfig.getMainInsuranceProductName().isNeedManage()) {
                    // Same literal product-name key as for additional insurances.
                    mainInsurance.put("产品名称", mainInsuranceInformationBean.getMainInsuranceProductName());
                }
                // Code, category and type are unconditional here as well; category is fixed to the
                // main-insurance text and the type key gets the bean's category.
                mainInsurance.put(mainInsuranceBaseInformationConfig.getMainInsuranceProductCode().getBaseValue(), mainInsuranceInformationBean.getMainInsuranceProductCode());
                mainInsurance.put(mainInsuranceBaseInformationConfig.getMainInsuranceProductCategory().getBaseValue(), "主险");
                mainInsurance.put(mainInsuranceBaseInformationConfig.getMainInsuranceProductType().getBaseValue(), mainInsuranceInformationBean.getMainInsuranceProductCategory());
                if (mainInsuranceBaseInformationConfig.getMainInsurancePaymentMethod().isNeedManage()) {
                    mainInsurance.put(mainInsuranceBaseInformationConfig.getMainInsurancePaymentMethod().getBaseValue(), mainInsuranceInformationBean.getMainInsurancePaymentMethod());
                }
                if (mainInsuranceBaseInformationConfig.getMainInsurancePaymentAmountOfEachPeriod().isNeedManage()) {
                    mainInsurance.put(mainInsuranceBaseInformationConfig.getMainInsurancePaymentAmountOfEachPeriod().getBaseValue(), mainInsuranceInformationBean.getMainInsurancePaymentAmountOfEachPeriod());
                }
                if (mainInsuranceBaseInformationConfig.getMainInsurancePaymentPeriod().isNeedManage()) {
                    mainInsurance.put(mainInsuranceBaseInformationConfig.getMainInsurancePaymentPeriod().getBaseValue(), mainInsuranceInformationBean.getMainInsurancePaymentPeriod());
                }
                if (mainInsuranceBaseInformationConfig.getMainInsuranceInsurancePeriod().isNeedManage()) {
                    mainInsurance.put(mainInsuranceBaseInformationConfig.getMainInsuranceInsurancePeriod().getBaseValue(), mainInsuranceInformationBean.getMainInsuranceInsurancePeriod());
                }
                if (mainInsuranceBaseInformationConfig.getMainInsuranceIsNeedShowInsured().isNeedManage()) {
                    // Sends the names collected for this main insurance before its
                    // additional-insurance loop ran.
                    mainInsurance.put(mainInsuranceBaseInformationConfig.getMainInsuranceIsNeedShowInsured().getBaseValue(), mainInsuranceInsuredPersonFullNameArray);
                }
                if (mainInsuranceBaseInformationConfig.getMainInsuranceFirstYearPaymentAmount().isNeedManage()) {
                    mainInsurance.put(mainInsuranceBaseInformationConfig.getMainInsuranceFirstYearPaymentAmount().getBaseValue(), mainInsuranceInformationBean.getMainInsuranceFirstYearPaymentAmount());
                }
                if (mainInsuranceBaseInformationConfig.getMainInsuranceInitialPaymentAmount().isNeedManage()) {
                    mainInsurance.put(mainInsuranceBaseInformationConfig.getMainInsuranceInitialPaymentAmount().getBaseValue(), mainInsuranceInformationBean.getMainInsuranceInitialPaymentAmount());
                }
                if (mainInsuranceBaseInformationConfig.getMainInsuranceInsuredAmount().isNeedManage()) {
                    mainInsurance.put(mainInsuranceBaseInformationConfig.getMainInsuranceInsuredAmount().getBaseValue(), mainInsuranceInformationBean.getMainInsuranceInsuredAmount());
                }
                if (mainInsuranceBaseInformationConfig.getMainInsuranceSurrenderMoney().isNeedManage()) {
                    mainInsurance.put(mainInsuranceBaseInformationConfig.getMainInsuranceSurrenderMoney().getBaseValue(), mainInsuranceInformationBean.getMainInsuranceSurrenderMoney());
                }
                if (mainInsuranceBaseInformationConfig.getMainInsuranceFirstYearCashValue().isNeedManage()) {
                    mainInsurance.put(mainInsuranceBaseInformationConfig.getMainInsuranceFirstYearCashValue().getBaseValue(), mainInsuranceInformationBean.getMainInsuranceFirstYearCashValue());
                }
                mainInsuranceBaseInformationArray.put(mainInsurance);
            }
            // put returns the same JSONObject, so the chain adds both arrays to orderInfoJson.
            orderInfoJson.put("主险信息", mainInsuranceBaseInformationArray)
                    .put("附加险信息", additionalInsuranceBaseInformationArray);

            // Compact string with no indentation; this is the exact payload passed to the create
            // helper.
            return orderInfoJson.toString();
        } catch (JSONException e) {
            // Any JSONException discards the partly built payload and returns null; the caller at
            // the confirm button passes the result straight to createPaperAiOrder without checking
            // it.
            return null;
        }
    }

    /**
     * 创建纸质保单AI客户端订单
     *
     * @param orderJson 按GlobalConfig配置得出的订单JSON
     */
    private void createPaperAiOrder(String orderJson) {
        // onStart opens the loading dialog and every other callback closes it first, the same
        // pattern as coverOrCancelCreateAiOrder.
        PaperNewAiOrderCreateHelper.config(this).addListener(new IPaperNewAiOrderCreateListener() {
            @Override
            public void onSuccess(boolean isTaskExist, Order order) {
                closeLoadingDialog();
                // When the task already exists the order is not shown as created yet; the user
                // must choose before anything else happens.
                if (isTaskExist) {
                    showConfirmDialog(getString(R.string.tip),
                            "任务已存在,继续创建任务会覆盖当前信息,您确定要覆盖吗?",
                            getString(R.string.cancel),
                            getString(R.string.confirm), new OnNonDoubleClickListener() {
                                @Override
                                public void onNonDoubleClick(View view) {
                                    // First listener, paired by position with the cancel label,
                                    // sends operation type 2 (cancel creation) for the existing
                                    // task.
                                    coverOrCancelCreateAiOrder(order, 2);
                                }
                            }, new OnNonDoubleClickListener() {
                                @Override
                                public void onNonDoubleClick(View view) {
                                    // Second listener, paired with the confirm label, sends type 1
                                    // (overwrite), which on success leads to the same success
                                    // dialog as a new order.
                                    coverOrCancelCreateAiOrder(order, 1);
                                }
                            });
                } else {
                    // New task: go straight to the success dialog with the order returned by the
                    // helper.
                    showCreateSuccessDialog(order);
                }
            }

            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.msg_loading));
            }

            @Override
            public void onFailure(long errCode, String errMsg) {
                closeLoadingDialog();
                // Failure keeps the user on this page with the server message, so the confirm flow
                // can be retried.
                StToastUtil.showShort(PaperNewAiOrderInformationConfirmAndCreateActivity.this, errMsg);
            }

            @Override
            public void onLoginTimeout() {
                closeLoadingDialog();
                showLoginTimeoutDialog();
            }
        }).createPaperNewAiOrder(orderJson);
    }

    /**
     * Launches this screen with the bean as an extra under the key initData reads; the request
     * code lets the caller match the RESULT_OK this activity sets before finishing.
     */
    public static void startActivityForResult(Activity activity, PaperOrderInformationBean paperOrderInformationBean) {
        Intent intent = new Intent(activity, PaperNewAiOrderInformationConfirmAndCreateActivity.class);
        intent.putExtra("paperOrderInformation", paperOrderInformationBean);
        activity.startActivityForResult(intent, STConstants.ASK_FOR_CONFIRM_AND_CREATE_PAPER_ORDER);
    }

    private void initData() {
        // The bean comes in as a Serializable extra, so the cast must match what
        // startActivityForResult put; a missing extra leaves the field null and handleTypeList
        // would fail on it.
        paperOrderInformationBean = (PaperOrderInformationBean) getIntent().getSerializableExtra("paperOrderInformation");
        paperNewAiOrderInformationConfirmAndCreateTypeBeanList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Data is loaded before super.onCreate so the bean and an empty list already exist while
        // base-class creation runs; rows and adapter are set up only after super.onCreate returns.
        initData();
        super.onCreate(savedInstanceState);
        // Rows must be filled before initAdapter, since the adapter is given this same list.
        handleTypeList();
        // Needs rcv_root, which initViews assigns.
        initAdapter();
    }

    /**
     * 将传入数据转换为最终展示类型数据
     */
    private void handleTypeList() {
        //基本信息
        paperNewAiOrderInformationConfirmAndCreateTypeBeanList.add(new PaperNewAiOrderInformationConfirmAndCreateTypeBean(0, paperOrderInformationBean.getBaseInformationBean()));
        //业务员
        paperNewAiOrderInformationConfirmAndCreateTypeBeanList.add(new PaperNewAiOrderInformationConfirmAndCreateTypeBean(1, paperOrderInformationBean.getSalesmanInformationBean()));
        //投保人相关
        paperNewAiOrderInformationConfirmAndCreateTypeBeanList.add(new PaperNewAiOrderInformationConfirmAndCreateTypeBean(2, paperOrderInformationBean.getApplicantInformationBean(), paperOrderInformationBean.getInsuredPersonInformationBeans()));
        //主险
        for (MainInsuranceInformationBean mainInsuranceInformationBean : paperOrderInformationBean.getMainInsuranceInformationBeans()) {
            // One row of type 3 per main insurance. For example, an order with two main insurances
            // gives rows of types 0, 1, 2, 3, 3, 4, six in all.
            paperNewAiOrderInformationConfirmAndCreateTypeBeanList.add(new PaperNewAiOrderInformationConfirmAndCreateTypeBean(3, mainInsuranceInformationBean));
        }
        // Trailing row of type 4 carries no data and is always last, whatever the number of main
        // insurances.
        paperNewAiOrderInformationConfirmAndCreateTypeBeanList.add(new PaperNewAiOrderInformationConfirmAndCreateTypeBean(4));
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        // The adapter reads the row list built by handleTypeList; its type codes 0 to 4 must match
        // those used there.
        PaperNewAiOrderInformationConfirmAndCreateAdapter paperNewAiOrderInformationConfirmAndCreateAdapter = new PaperNewAiOrderInformationConfirmAndCreateAdapter(this, paperNewAiOrderInformationConfirmAndCreateTypeBeanList);
        rcv_root.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        // If the drawable cannot be loaded, the decoration keeps its default divider instead of
        // failing.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.diliver_vertical_color_alabaster_1dp, null);
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        rcv_root.addItemDecoration(dividerItemDecoration);
        // mItemOperationListener is a field set when the activity object is built, so it is
        // non-null here; the adapter uses it to report the confirm-and-create click.
        paperNewAiOrderInformationConfirmAndCreateAdapter.setItemOperationListener(mItemOperationListener);
        rcv_root.setAdapter(paperNewAiOrderInformationConfirmAndCreateAdapter);
    }

    /**
     * The confirm button does not submit directly; it first shows a warning that the entered data
     * must match the customer's application.
     */
    private final PaperNewAiOrderInformationConfirmAndCreateAdapter.ItemOperationListener mItemOperationListener = new PaperNewAiOrderInformationConfirmAndCreateAdapter.ItemOperationListener() {
        @Override
        public void onConfirmAndCreateBtnClick() {
            // The cancel side gets a null listener, so only the confirm side starts the order
            // creation.
            showConfirmDialog(getString(R.string.tip), "请务必确保输入的信息与客户投保信息一致，否则双录无效，可能导致撤单重录。"
                    , getString(R.string.cancel)
                    , getString(R.string.confirm)
                    , null
                    , new OnNonDoubleClickListener() {
                        @Override
                        public void onNonDoubleClick(View v) {
                            // The JSON is built at click time from the bean loaded in initData and
                            // sent at once.
                            createPaperAiOrder(createOrderInfoJson());
                        }
                    });
        }
    };

    @Override
    protected void findTitleViews() {
        // Title bar setup for this screen: base views, back icon, a null left-click listener and a
        // fixed preview title.
        super.findTitleViews();
        showBackIcon();
        setLeftClickListener(null);
        setTitleText("投保信息预览");
    }

    @Override
    protected int getLayoutId() {
        // Layout must contain a view with id rcv_root, which initViews looks up.
        return R.layout.activity_paper_new_ai_order_information_confirm_and_create;
    }

    @Override
    protected void initViews() {
        // Title views are set up from here, before the RecyclerView is looked up.
        findTitleViews();
        rcv_root = findViewById(R.id.rcv_root);
    }

    /**
     * Left empty: all data setup runs in onCreate through initData, handleTypeList and
     * initAdapter.
     */
    @Override
    protected void initDataAfterViews() {

    }

    /**
     * 显示创建成功的弹窗
     *
     * @param order 订单信息
     */
    private void showCreateSuccessDialog(Order order) {
        // Two ways out of the success dialog, both finishing with RESULT_OK: back to the
        // waiting-to-record list, or start recording now.
        showConfirmDialog("创建成功",
                "是否立即开始录制？",
                "返回列表",
                getString(R.string.confirm), new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        // Opens the waiting list, then sets the result and finishes so the caller
                        // sees the order was created.
                        AiOrderListWait2RecordActivity.startActivity(PaperNewAiOrderInformationConfirmAndCreateActivity.this);
                        setResult(RESULT_OK);
                        finish();
                    }
                },
                new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        // The order is saved to a file named by its record id before any recording
                        // screen opens, so the next screens can find it locally.
                        AiOrderFileManager.getInstance().write2AiOrderTxtFile(usr,
                                String.valueOf(order.getOrderRecordId()),
                                order);
                        // Config decides the next step: the card list screen when preparation is
                        // needed before recording, otherwise the prepare-record screen directly.
                        if (MainApplication.getGlobalConfig().isNeedPreparationBeforeRecording()) {
                            AiOrderCardListActivity.startActivity(PaperNewAiOrderInformationConfirmAndCreateActivity.this,
                                    order,
                                    false,
                                    true,
                                    false);
                        } else {
                            AiOrderPrepareRecordActivity.startActivity(PaperNewAiOrderInformationConfirmAndCreateActivity.this,
                                    order,
                                    true, false);
                        }
                        // Both recording branches end here, so the caller always gets RESULT_OK
                        // after the order is created and saved.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
        // The event is reported when the dialog is shown, not when a button is pressed, so it
        // fires for both new and overwritten orders whichever button the user picks.
        reportOrderCreateSuccessEvent(order);
    }

    /**
     * 创建订单成功埋点
     *
     * @param order 订单信息
     */
    private void reportOrderCreateSuccessEvent(Order order) {
        // Event time and content are both set to the current time, the event id is a fresh random
        // UUID, and the order record id is used as trace id to link the event to the order.
        EventLogReportHelper.config(PaperNewAiOrderInformationConfirmAndCreateActivity.this)
                .reportEventLog(new EventInfo()
                        .setEventTime(StDateUtil.getCurrentTime())
                        .setEventType(101)
                        .setEventId(UUID.randomUUID().toString())
                        .setEventContent(StDateUtil.getCurrentTime())
                        .setTraceId(String.valueOf(order.getOrderRecordId()))
                );
    }
}
