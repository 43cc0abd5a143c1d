/*
 * Lists the insured persons of a PaperOrder for selection and returns the chosen ones as one
 * string. startActivity passes the order as a Serializable extra. onCreate then reads it in
 * initData and builds the adapter from the applicant and the insured persons. The title bar's
 * right button collects the adapter's selection into the activity result.
 */
package com.galravo.module_orderCreatePaper.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.entity.InsuredPerson;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderCreatePaper.base.adapter.PaperAiOrderInsuredPersonSelectListAdapter;
import com.galravo.module_orderCreatePaper.base.entity.PaperOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 投保单-选择被保人
 */
public class PaperAiOrderInsuredPersonSelectListActivity extends StBaseActivity {
    protected PaperAiOrderInsuredPersonSelectListAdapter insuredPersonSelectAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Read from the "paperOrder" extra and used by initData with no null check, so that extra is
     * required.
     */
    private PaperOrder paperOrder;
    private int position;

    /**
     * No position extra is put here, so an activity started this way reads position as -1.
     */
    public static void startActivity(Context context, PaperOrder paperOrder) {
        context.startActivity(new Intent(context, PaperAiOrderInsuredPersonSelectListActivity.class)
                .putExtra("paperOrder", paperOrder));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData uses mRecyclerView, which initViews assigns, so it must run only after
        // initViews has run.
        initData();
    }

    @Override
    protected void initViews() {
        findTitleViews();
        mRecyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_ai_order_insured_person_select;
    }

    @Override
    protected void initDataAfterViews() {
    }

    private void initData() {
        paperOrder = (PaperOrder) getIntent().getSerializableExtra("paperOrder");
        position = getIntent().getIntExtra("position", -1);
        List<InsuredPerson> insuredPersonList = new ArrayList<>();
        // When multiple insured persons are supported, the whole list is shown; otherwise only the
        // first is, so the order's list must not be empty.
        if (MainApplication.getGlobalConfig().isSupportMultiInsuredPerson()) {
            insuredPersonList.addAll(paperOrder.getInsuredPersonList());
        } else {
            insuredPersonList.add(paperOrder.getInsuredPersonList().get(0));
        }
        insuredPersonSelectAdapter = new PaperAiOrderInsuredPersonSelectListAdapter(this,
                paperOrder.getApplicant(), insuredPersonList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(insuredPersonSelectAdapter);
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        // The back icon and the right text share one listener, which dispatches on the clicked
        // view's id.
        setLeftClickListener(mOnNonDoubleClickListener);
        setTitleText("被保人信息");
        setRightText("确 定", mOnNonDoubleClickListener);
    }

    private final OnNonDoubleClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.iv_title_left:
                    finish();
                    break;
                case R.id.tv_title_right:
                    List<InsuredPerson> selectedPersonList = insuredPersonSelectAdapter.getSelectedPersonList();
                    // Confirming with nothing selected does nothing, and the activity stays open.
                    if (selectedPersonList.isEmpty()) {
                        return;
                    }
                    StringBuilder selectedPersonStr = new StringBuilder();
                    // Each person adds idType, idNum and a comma, with no separator between type
                    // and number, so persons (T1, N1) and (T2, N2) give "T1N1,T2N2," with a
                    // trailing comma.
                    for (InsuredPerson insuredPerson : selectedPersonList) {
                        selectedPersonStr.append(insuredPerson.getIdType())
                                .append(insuredPerson.getIdNum())
                                .append(",");
                    }
                    setResult(RESULT_OK, new Intent()
                            .putExtra("position", position)
                            .putExtra("selectedPersonList", selectedPersonStr.toString()));
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
