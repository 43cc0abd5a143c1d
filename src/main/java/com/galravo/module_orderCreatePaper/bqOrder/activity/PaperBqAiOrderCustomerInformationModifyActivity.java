/*
 * Shows the change-information step for a Bq order, which receives the order bean through the
 * "paperOrderInformation" extra. It passes the bean on unchanged to the confirm-and-create screen
 * when next step is pressed. initData reads the bean before the base class's onCreate runs.
 * preCheckInput always returns true, so next step always goes forward. Back asks for confirmation
 * before finishing.
 */
package com.galravo.module_orderCreatePaper.bqOrder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;

/**
 * 保全单客户信息变更录入页面
 */
public class PaperBqAiOrderCustomerInformationModifyActivity extends StBaseActivity {

    /**
     * Filled from the intent extra; it is null if the screen was started without that extra.
     */
    private PaperOrderInformationBean paperOrderInformationBean;

    private RecyclerView rcv_root;

    /**
     * 启动页面
     *
     * @param context              context
     * @param paperOrderInformatin paperOrderInformationBean
     */
    public static void startActivity(Context context, PaperOrderInformationBean paperOrderInformatin) {
        context.startActivity(new Intent(context, PaperBqAiOrderCustomerInformationModifyActivity.class)
                .putExtra("paperOrderInformation", paperOrderInformatin));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the intent before super.onCreate, so the bean is already set when the base class's
        // creation steps run.
        initData();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        setLeftClickListener(mOnNonDoubleClickListener);
        setTitleText("变更投保人信息录入");
    }

    @Override
    protected void initViews() {
        findTitleViews();
        rcv_root = findViewById(R.id.rcv_root);
        // The next-step button is not kept in a field; the shared listener handles its clicks by
        // id.
        findViewById(R.id.btn_nextStep).setOnClickListener(mOnNonDoubleClickListener);
    }

    @Override
    protected void initDataAfterViews() {

    }

    private void initData() {
        // The cast requires the extra to have been put as a PaperOrderInformationBean, as
        // startActivity does.
        paperOrderInformationBean = (PaperOrderInformationBean) getIntent().getSerializableExtra("paperOrderInformation");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_bq_ai_order_customer_information_modify;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass, and adds no result handling of its own.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // Same confirm-before-exit dialog as the input screen: cancel only closes it, and confirm
        // finishes this screen.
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
            // Only the title back icon and the next-step button reach this listener.
            int id = v.getId();
            if (id == R.id.iv_title_left) {
                onBackPressed();
            } else if (id == R.id.btn_nextStep) {
                if (preCheckInput()) {
                    //下一步
                    jumpToNextPage();
                }
            }
        }
    };

    /**
     * 下一步，跳转页面
     */
    private void jumpToNextPage() {

        //跳转到确认创建页
        PaperBqAiOrderInformationConfirmAndCreateActivity.startActivity(this, paperOrderInformationBean);
    }


    /**
     * 预校验下一步按钮
     */
    private boolean preCheckInput() {
        // Always passes, so next step opens the confirm screen with no checks.
        return true;
    }


}
