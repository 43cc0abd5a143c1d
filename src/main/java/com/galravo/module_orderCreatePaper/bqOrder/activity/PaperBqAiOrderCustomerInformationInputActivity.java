/*
 * Collects a policy number, a policy type and a Bq type, queries the order information for that
 * policy, then hands the filled bean to one of two follow-up screens. Picker dialogs and a text
 * watcher store the user's choices in mOrderNum, mInsureOneself and mBqType, and one click
 * listener routes title, picker and next-step clicks. preCheckInput must pass before
 * jumpToNextPage turns the Bq type into 1 or 2 and calls getBqOrder. On success the bean gets the
 * salesman data kept in SharedPreferences and today's date. An OK result from the
 * additional-insurance screen finishes this screen.
 */
package com.galravo.module_orderCreatePaper.bqOrder.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StDateUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.STConstants;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.entity.SalesmanInfo;
import com.galravo.module_base.view.OptionsPickerViewFactory;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;
import com.galravo.module_orderCreatePaper.base.constant.PaperOrderInfoInputOptions;
import com.galravo.module_orderCreatePaper.base.view.ColorfulTextView;
import com.galravo.module_orderCreatePaper.bqOrder.helper.PaperBqAiOrderInfoQueryHelper;
import com.galravo.module_orderCreatePaper.bqOrder.listener.IPaperBqAiOrderInfoQueryListener;
import com.galravo.stpickerview.view.OptionsPickerView;

/**
 * 保全单录入页面
 */
public class PaperBqAiOrderCustomerInformationInputActivity extends StBaseActivity {

    private EditText etOrderNum;
    private ColorfulTextView tvInsureOneself;
    private ColorfulTextView tvBqType;
    private Button btnNextStep;
    /**
     * Only one picker dialog is kept at a time, and it is replaced each time a picker field is
     * tapped.
     */
    private OptionsPickerView<String> mOptionsPickerView;

    /**
     * Trimmed text of etOrderNum, updated after every edit; it stays null until the first edit.
     */
    private String mOrderNum;
    /**
     * Set only when a picker choice is made, so it stays null until then, and preCheckInput
     * rejects that.
     */
    private String mInsureOneself;
    private String mBqType;

    /**
     * Starts the screen with no extras, because all input is gathered here.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PaperBqAiOrderCustomerInformationInputActivity.class));
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        setLeftClickListener(mOnNonDoubleClickListener);
        setTitleText("填写订单基本信息");
    }

    @Override
    protected void initViews() {
        // The title views are set up from initViews, so the back icon and title text are ready
        // along with the form views.
        findTitleViews();
        this.etOrderNum = findViewById(R.id.et_orderNum);
        this.tvInsureOneself = findViewById(R.id.tv_insureOneself);
        this.tvBqType = findViewById(R.id.tv_bq);
        this.btnNextStep = findViewById(R.id.btn_nextStep);
    }

    @Override
    protected void initDataAfterViews() {
        // Every clickable view shares one listener, which tells them apart by view id.
        tvInsureOneself.setOnClickListener(mOnNonDoubleClickListener);
        tvBqType.setOnClickListener(mOnNonDoubleClickListener);
        btnNextStep.setOnClickListener(mOnNonDoubleClickListener);
        setEditTextChangedListener(etOrderNum);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_bq_ai_order_customer_information_input;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when the additional-insurance screen returns RESULT_OK under this request
        // code; the modify screen is started without a result, so it never triggers this.
        if (Activity.RESULT_OK == resultCode && requestCode == STConstants.BQ_ADDITIONAL_INSURANCE_INFORMATION_ADD_ACTIVITY_REQUEST_CODE_BQ_CUSTOMER_INFORMATION_INPUT) {
            finish();
        }
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // Both the title back icon and the system back key lead here. Cancel passes a null
        // listener and only closes the dialog, while confirm finishes the screen.
        showConfirmDialog(getString(R.string.tip)
                , "退出后将不会创建任务，是否退出？"
                , getString(R.string.cancel)
                , getString(R.string.confirm)
                , null
                , new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        finish();
                    }
                });
    }

    private final OnNonDoubleClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_title_left) {
                onBackPressed();
            } else if (id == R.id.tv_insureOneself) {
                // Dismisses any picker still open before a new one is built, so two dialogs never
                // stack.
                if (mOptionsPickerView != null) {
                    mOptionsPickerView.dismiss();
                }
                mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(PaperBqAiOrderCustomerInformationInputActivity.this, (options1, options2, options3, v1) -> {
                    // options1 indexes the same list given to setPicker, so index 0 maps to the
                    // first label shown.
                    String insuranceTypeStr = PaperOrderInfoInputOptions.getPolicyTypeList().get(options1);
                    tvInsureOneself.setContent(insuranceTypeStr);
                    mInsureOneself = insuranceTypeStr;
                });
                mOptionsPickerView.setPicker(PaperOrderInfoInputOptions.getPolicyTypeList());
                mOptionsPickerView.show();
            } else if (id == R.id.tv_bq) {
                if (mOptionsPickerView != null) {
                    mOptionsPickerView.dismiss();
                }
                mOptionsPickerView = OptionsPickerViewFactory.createOptionsPickerViewDialog(PaperBqAiOrderCustomerInformationInputActivity.this, (options1, options2, options3, v12) -> {
                    // Same pattern as the policy-type picker, but it reads from the Bq type list.
                    String s = PaperOrderInfoInputOptions.getBqTypeList().get(options1);
                    tvBqType.setContent(s);
                    mBqType = s;
                });
                mOptionsPickerView.setPicker(PaperOrderInfoInputOptions.getBqTypeList());
                mOptionsPickerView.show();
            } else if (id == R.id.btn_nextStep) {
                if (preCheckInput()) {
                    jumpToNextPage();
                }
            }
        }
    };

    /**
     * 保单号输入框监听
     */
    private void setEditTextChangedListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks the id so the watcher writes mOrderNum only for the policy-number field.
                if (editText.getId() == R.id.et_orderNum) {
                    // Trimming turns whitespace-only input into an empty string, which
                    // preCheckInput then rejects.
                    mOrderNum = editable.toString().trim();
                }
            }
        });
    }

    private void jumpToNextPage() {
        // mBqType is non-null here because preCheckInput checked it. Picking the first entry of
        // the Bq type list sends 1, and any other entry sends 2.
        getBqOrder(mOrderNum, mBqType.equals(PaperOrderInfoInputOptions.getBqTypeList().get(0)) ? 1 : 2);
    }

    private void getBqOrder(String policyNumber, int bqType) {
        // The helper reports progress through the listener: onStart first, then one of onFailure,
        // onLoginTimeout or onSuccess.
        PaperBqAiOrderInfoQueryHelper.config(this)
                .addListener(new IPaperBqAiOrderInfoQueryListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog(getResources().getString(R.string.msg_loading));
                    }

                    @Override
                    public void onFailure(long errorCode, String errMsg) {
                        closeLoadingDialog();
                        // The server's error message is shown as it is, and the user stays on this
                        // screen to retry.
                        showAlertDialog(errMsg, null);
                    }

                    @Override
                    public void onLoginTimeout() {
                        closeLoadingDialog();
                        showLoginTimeoutDialog();
                    }

                    @Override
                    public void onSuccess(PaperOrderInformationBean paperOrderInformationBean) {
                        closeLoadingDialog();
                        // Stores the same 1 or 2 code that was sent with the query.
                        paperOrderInformationBean.setBqType(bqType);
                        // The Bq item and policy number are read back from the views at callback
                        // time, not from the fields.
                        paperOrderInformationBean.getBaseInformationBean().setOrderBQItem(tvBqType.getContent());
                        paperOrderInformationBean.getBaseInformationBean().setOrderPolicyNumber(etOrderNum.getText().toString().trim());
                        //设置录单员
                        String organization = SalesmanInfo.toObject(SharedPreferenceUtil.getInstance(PaperBqAiOrderCustomerInformationInputActivity.this).getSalesmanJson()).getOrganization();
                        String channel = SalesmanInfo.toObject(SharedPreferenceUtil.getInstance(PaperBqAiOrderCustomerInformationInputActivity.this).getSalesmanJson()).getChannel();
                        String salesmanName = SalesmanInfo.toObject(SharedPreferenceUtil.getInstance(PaperBqAiOrderCustomerInformationInputActivity.this).getSalesmanJson()).getName();
                        paperOrderInformationBean.getSalesmanInformationBean()
                                .setSalesmanFullName(salesmanName)
                                .setSalesmanJobNumber(usr);
                        paperOrderInformationBean.getBaseInformationBean().setOrderChannelSource(channel);
                        paperOrderInformationBean.getBaseInformationBean().setOrderOrganizationName(organization);
                        paperOrderInformationBean.getBaseInformationBean().setOrderPolicyType(mInsureOneself);
                        // The create time holds only the date, using the pattern yyyy-MM-dd.
                        String orderCreateTime = StDateUtil.getCurrentTime("yyyy-MM-dd");
                        paperOrderInformationBean.getBaseInformationBean().setOrderCreateTime(orderCreateTime);

                        // Repeats the first-entry test from jumpToNextPage. The first Bq type
                        // opens the additional-insurance screen for a result, while any other
                        // opens the modify screen, and this screen stays on the back stack.
                        if (mBqType.equals(PaperOrderInfoInputOptions.getBqTypeList().get(0))) {
                            PaperBqAiOrderAdditionalInsuranceInformationAddActivity.startActivityForResult(PaperBqAiOrderCustomerInformationInputActivity.this, paperOrderInformationBean);
                        } else {
                            PaperBqAiOrderCustomerInformationModifyActivity.startActivity(PaperBqAiOrderCustomerInformationInputActivity.this, paperOrderInformationBean);
                        }

                    }
                })
                .queryPaperBqAiOrderInfo(policyNumber, bqType);
    }

    /**
     * 预校验下一步按钮
     */
    private boolean preCheckInput() {
        // The checks run in order: policy number, Bq type, then policy type. The first one that
        // fails shows a short toast and stops the rest.
        if (TextUtils.isEmpty(mOrderNum)) {
            StToastUtil.showShort(PaperBqAiOrderCustomerInformationInputActivity.this, "保单号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(mBqType)) {
            StToastUtil.showShort(PaperBqAiOrderCustomerInformationInputActivity.this, "保全项不能为空");
            return false;
        }
        if (TextUtils.isEmpty(mInsureOneself)) {
            StToastUtil.showShort(PaperBqAiOrderCustomerInformationInputActivity.this, "保单类型不能为空");
            return false;
        }
        return true;
    }
}
