/*
 * Shows a quality-check report for a finished recording. The Video passed in the launching Intent
 * is read in onCreate. The summary line says passed only when no big phase is flagged for
 * additional recording, and a vertical list shows each big phase through
 * RecordQualityTestResultAdapter.
 */
package com.galravo.module_finish.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.entity.BigPhase;
import com.galravo.module_base.entity.Video;
import com.galravo.module_remote.adapter.RecordQualityTestResultAdapter;

/**
 * 录制完成后的质检报告：按录制页停止录制时标记的补录状态，逐个大环节显示是否通过
 */
public class AiOrderPreQualityCheckActivity extends StBaseActivity {
    private Video mVideo;
    private TextView tvSummary;
    private RecyclerView rcvResult;

    /**
     * Stores the video under the "video" extra, the same key onCreate reads back with
     * getSerializableExtra.
     */
    public static void startActivity(Activity activity, Video video) {
        activity.startActivity(new Intent(activity, AiOrderPreQualityCheckActivity.class).putExtra("video", video));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so mVideo is already set if the base onCreate goes on to run
        // initDataAfterViews.
        mVideo = (Video) getIntent().getSerializableExtra("video");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_order_pre_quality_check;
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        setLeftClickListener(null);
        hideRightIcon();
        setTitleText(getString(R.string.rec_pre_quality_check_title));
    }

    @Override
    protected void initViews() {
        // initViews runs the title setup itself before looking up the summary and list views.
        findTitleViews();
        tvSummary = findViewById(R.id.tv_preQualityCheckSummary);
        rcvResult = findViewById(R.id.rcv_preQualityCheckResult);
    }

    @Override
    protected void initDataAfterViews() {
        // One flagged phase fails the whole check and the loop stops there. For example, phases
        // [ok, flagged, ok] give failed, and an empty list gives passed.
        boolean passed = true;
        for (BigPhase bigPhase : mVideo.getBigPhaseList()) {
            if (bigPhase.isAdditionalRecord()) {
                passed = false;
                break;
            }
        }
        tvSummary.setText(passed ? R.string.rec_pre_quality_check_passed : R.string.rec_pre_quality_check_failed);
        rcvResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvResult.setAdapter(new RecordQualityTestResultAdapter(this, mVideo.getBigPhaseList()));
    }
}
