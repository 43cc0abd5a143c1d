/*
 * Lets the user pick a profession by walking down a tree loaded once from the server. selectedPath
 * is a stack of chosen nodes: showLevel fills currentLevelList from rootList when the stack is
 * empty, or from the last node's children otherwise, and redraws the path text. A click pushes the
 * node and either shows its children or, for a node without children, returns its name and
 * finishes. Back, from the system or the title arrow, pops one level and closes the page only at
 * the top level.
 */
package com.galravo.module_orderCreatePaper.newOrder.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StToastUtil;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_orderCreatePaper.base.entity.ProfessionInfo;
import com.galravo.module_orderCreatePaper.newOrder.helper.AiOrderQueryProfessionListHelper;
import com.galravo.module_orderCreatePaper.newOrder.listener.IAiOrderQueryProfessionListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择职业：职业树最多四级，逐级点选，点到没有下级的职业即返回。
 * 入参 isApplicant、position 原样带回，另带回所选职业名称 profession。
 */
public class PaperAiOrderProfessionSelectActivity extends StBaseActivity {
    private TextView tv_profession_path;
    private RecyclerView rcv_profession;

    private boolean isApplicant;
    private int position;
    /**
     * 已点选的各级职业，第 i 项为第 i+1 级
     */
    private final List<ProfessionInfo> selectedPath = new ArrayList<>();
    /**
     * 当前显示的这一级职业
     */
    private final List<ProfessionInfo> currentLevelList = new ArrayList<>();
    /**
     * Top-level professions; replaced once the query succeeds and stays empty if it fails.
     */
    private List<ProfessionInfo> rootList = new ArrayList<>();
    private ProfessionAdapter professionAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_ai_order_profession_select;
    }

    @Override
    protected void initViews() {
        findTitleViews();
        tv_profession_path = findViewById(R.id.tv_profession_path);
        rcv_profession = findViewById(R.id.rcv_profession);
    }

    @Override
    protected void initDataAfterViews() {
        // Defaults: isApplicant true and position -1 when the caller leaves them out; both go back
        // unchanged in the result.
        isApplicant = getIntent().getBooleanExtra("isApplicant", true);
        position = getIntent().getIntExtra("position", -1);
        professionAdapter = new ProfessionAdapter();
        rcv_profession.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcv_profession.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));
        // The adapter reads currentLevelList directly, so every change to that list must be
        // followed by notifyDataSetChanged, as showLevel does.
        rcv_profession.setAdapter(professionAdapter);
        queryProfessionList();
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        setLeftClickListener(mOnNonDoubleClickListener);
        setTitleText("选择职业");
    }

    private void queryProfessionList() {
        AiOrderQueryProfessionListHelper.config(this).addListener(new IAiOrderQueryProfessionListListener() {
            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.msg_loading));
            }

            @Override
            public void onSuccess(List<ProfessionInfo> professionInfoList) {
                closeLoadingDialog();
                // A null list is treated as empty, so the page shows no entries instead of
                // failing.
                rootList = professionInfoList == null ? new ArrayList<>() : professionInfoList;
                showLevel();
            }

            @Override
            public void onFailure(long code, String msg) {
                // On failure the list stays empty and the path text is never set; the user can
                // only go back.
                closeLoadingDialog();
                StToastUtil.showShort(PaperAiOrderProfessionSelectActivity.this, msg);
            }
        }).getProfessionList();
    }

    /**
     * 按已选路径显示下一级职业
     */
    private void showLevel() {
        currentLevelList.clear();
        // The last selected node always has children here, since onProfessionClick only calls
        // showLevel for such nodes and a pop exposes a node that was already shown with children.
        currentLevelList.addAll(selectedPath.isEmpty() ? rootList : selectedPath.get(selectedPath.size() - 1).getChildArray());
        List<String> names = new ArrayList<>();
        for (ProfessionInfo professionInfo : selectedPath) {
            names.add(professionInfo.getProfessionDesc());
        }
        // With two levels chosen, the path reads first > second; with none, the prompt is shown.
        tv_profession_path.setText(names.isEmpty() ? "请选择职业" : TextUtils.join(" > ", names));
        professionAdapter.notifyDataSetChanged();
    }

    private void onProfessionClick(ProfessionInfo professionInfo) {
        // Pushed before the leaf check; for a leaf the page finishes right away, so that entry is
        // never shown.
        selectedPath.add(professionInfo);
        // 没有下级的职业即为所选职业
        if (professionInfo.getChildArray() == null || professionInfo.getChildArray().isEmpty()) {
            // The result carries the leaf's description only, not the path above it.
            setResult(RESULT_OK, new Intent()
                    .putExtra("isApplicant", isApplicant)
                    .putExtra("profession", professionInfo.getProfessionDesc())
                    .putExtra("position", position));
            finish();
            return;
        }
        showLevel();
    }

    /**
     * 返回上一级；已在第一级时关闭页面
     */
    @Override
    public void onBackPressed() {
        if (selectedPath.isEmpty()) {
            super.onBackPressed();
            return;
        }
        // Dropping the last node shows its parent level again; for example going back from the
        // third level shows the second level's entries.
        selectedPath.remove(selectedPath.size() - 1);
        showLevel();
    }

    /**
     * The title arrow calls onBackPressed so it steps up one level too, rather than closing the
     * page outright.
     */
    private final OnNonDoubleClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            if (v.getId() == R.id.iv_title_left) {
                onBackPressed();
            }
        }
    };

    private class ProfessionAdapter extends RecyclerView.Adapter<ProfessionViewHolder> {
        @NonNull
        @Override
        public ProfessionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ProfessionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paper_ai_order_profession, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ProfessionViewHolder holder, int position) {
            // The clicked item is captured at bind time; notifyDataSetChanged rebinds every row,
            // so stale captures are replaced when the level changes.
            ProfessionInfo professionInfo = currentLevelList.get(position);
            holder.tv_profession_desc.setText(professionInfo.getProfessionDesc());
            holder.itemView.setOnClickListener(new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View v) {
                    onProfessionClick(professionInfo);
                }
            });
        }

        @Override
        public int getItemCount() {
            return currentLevelList.size();
        }
    }

    private static class ProfessionViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_profession_desc;

        ProfessionViewHolder(View itemView) {
            super(itemView);
            tv_profession_desc = itemView.findViewById(R.id.tv_profession_desc);
        }
    }
}
