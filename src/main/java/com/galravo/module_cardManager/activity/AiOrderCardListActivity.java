/*
 * Lists the ID cards that the applicant and each insured person of an order must photograph before
 * recording, and gates the move to the recording-preparation screen on every card being present.
 * onCreate reads the intent extras, then initialises the AI model resource; on success it queries
 * the order's roles. Each role becomes a CardInfo in cardInfoList, which the adapter shares.
 * refreshCardPhoto then matches image files in the order's card directory to those entries by ID
 * number and person name. Capture and delete callbacks from the adapter and returns from the
 * capture screen all end in refreshCardPhoto, and the next button checks that every front and back
 * file exists on disk.
 */
package com.galravo.module_cardManager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galravo.ai.IAiInitListener;
import com.galravo.ai.StAi;
import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.STConstants;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.Applicant;
import com.galravo.module_base.entity.InsuredPerson;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.mnn.MnnHelperManager;
import com.galravo.module_cardManager.adapter.AiOrderCardListAdapter;
import com.galravo.module_cardManager.entity.CardInfo;
import com.galravo.module_cardManager.helper.AiOrderRoleInfoQueryHelper;
import com.galravo.module_cardManager.listener.IAiOrderRoleInfoQueryListener;
import com.galravo.module_cardManager.util.CardFileNameCache;
import com.galravo.module_videoRecordBase.activity.AiOrderPrepareRecordActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能单证列表
 */
public class AiOrderCardListActivity extends StBaseActivity {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Built over the same cardInfoList instance, so entries added or updated in place show up
     * after a notifyDataSetChanged call.
     */
    private AiOrderCardListAdapter aiOrderCardListAdapter;
    private Button btnNext;
    private Order order;
    private boolean isFirstRecord;
    private boolean isRejected2ReRecord;
    /**
     * Final so the reference handed to the adapter stays valid; entries are only appended, never
     * cleared.
     */
    private final List<CardInfo> cardInfoList = new ArrayList<>();


    /**
     * The order must be Serializable, since initData reads it back with getSerializableExtra under
     * the same "order" key.
     */
    public static void startActivity(Context context, Order order, boolean comeFromOrderList, boolean isFirstRecord, boolean isRejected2ReRecord) {
        context.startActivity(new Intent(context, AiOrderCardListActivity.class)
                .putExtra("order", order)
                .putExtra("comeFromOrderList", comeFromOrderList)
                .putExtra("isFirstRecord", isFirstRecord)
                .putExtra("isRejected2ReRecord", isRejected2ReRecord)
        );
    }


    /**
     * Same extras as startActivity; because onBackPressed sets RESULT_OK, a caller using this
     * variant receives OK even when the user just backs out.
     */
    public static void startActivityForResult(Activity activity, Order order, boolean comeFromOrderList, boolean isFirstRecord, boolean isRejected2ReRecord, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AiOrderCardListActivity.class)
                .putExtra("order", order)
                .putExtra("comeFromOrderList", comeFromOrderList)
                .putExtra("isFirstRecord", isFirstRecord)
                .putExtra("isRejected2ReRecord", isRejected2ReRecord), requestCode
        );
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_order_card_list;
    }


    /**
     * Relies on initViews having already assigned the swipe layout, recycler view and button,
     * otherwise these calls fail on null fields.
     */
    @Override
    protected void initDataAfterViews() {
        // 设置下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(this::refreshCardPhoto);
        btnNext.setOnClickListener(mOnNonDoubleClickListener);
        // 初始化RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        aiOrderCardListAdapter = new AiOrderCardListAdapter(this, cardInfoList);
        aiOrderCardListAdapter.setItemOperationListener(mItemOperationListener);
        mRecyclerView.setAdapter(aiOrderCardListAdapter);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /*
     * ======================================================================
     *
     * 监听
     *
     * ======================================================================
     */

    private final AiOrderCardListAdapter.ItemOperationListener mItemOperationListener = new AiOrderCardListAdapter.ItemOperationListener() {
        @Override
        public void onIdPhotoCapture(int position, boolean isFront) {
            // Opens the capture screen for the tapped entry and side; it returns under this
            // request code, and onActivityResult then rescans the files on RESULT_OK.
            CardPhotoCaptureActivity.startActivityForResult(AiOrderCardListActivity.this, cardInfoList.get(position), isFront, order.getOrderRecordId(), isFirstRecord, isRejected2ReRecord, STConstants.CARD_PHOTO_CAPTURE_ACTIVITY_REQUEST_CODE_AI_ORDER_CARD_LIST);
        }

        @Override
        public void onIdPhotoDelete(int position, boolean isFront) {
            // Deletes files by substring match: a non-directory file is removed when its name
            // contains both the entry's ID number and role name and the side flags match. This is
            // looser than the exact parsed-field match in refreshCardPhoto.
            List<File> cardList = AiOrderFileManager.getInstance().queryCardListInOrderCardDir(usr, String.valueOf(order.getOrderRecordId()));
            if (cardList != null) {
                for (File f : cardList) {
                    if (!f.isDirectory() && f.getName().contains(cardInfoList.get(position).getIdNum()) && f.getName().contains(cardInfoList.get(position).getRoleName())) {
                        if (isFront && CardFileNameCache.isIdFront(f.getName())) {
                            f.delete();
                        }
                        if (!isFront && CardFileNameCache.isIdBack(f.getName())) {
                            f.delete();
                        }
                    }
                }
            }
            // The rescan never clears a path, so a deleted image's path stays on the CardInfo;
            // checkAllCardCaptured still treats it as missing because it tests existence on disk.
            refreshCardPhoto();
        }
    };


    @Override
    public void onBackPressed() {
        // Used by both the system back key and the title back icon, so leaving this screen always
        // reports RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored. A successful capture triggers a rescan, and a successful
        // preparation step closes this list as well.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == STConstants.CARD_PHOTO_CAPTURE_ACTIVITY_REQUEST_CODE_AI_ORDER_CARD_LIST) {
                refreshCardPhoto();
            } else if (requestCode == STConstants.AI_ORDER_PREPARE_RECORD_ACTIVITY_REQUEST_CODE_AI_ORDER_CARD_LIST) {
                finish();
            }
        }
    }


    private final OnNonDoubleClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            // Shows a toast and stays on this screen unless every listed entry has both sides
            // captured.
            if (checkAllCardCaptured()) {
                AiOrderPrepareRecordActivity.startActivityForResult(AiOrderCardListActivity.this, order, isFirstRecord, isRejected2ReRecord, STConstants.AI_ORDER_PREPARE_RECORD_ACTIVITY_REQUEST_CODE_AI_ORDER_CARD_LIST);
            } else {
                StToastUtil.showShort(AiOrderCardListActivity.this, "请上传完毕所有证件");
            }
        }
    };

    /*
     * ======================================================================
     *
     * Activity生命周期
     *
     * ======================================================================
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the fields already hold them if the base
        // class's creation path uses them. AI initialisation starts only after the base setup.
        initData();
        super.onCreate(savedInstanceState);
        initAiModelResource();
    }

    /*
     * ======================================================================
     *
     * 标题
     *
     * ======================================================================
     */

    @Override
    protected void findTitleViews() {
        super.findTitleViews();

        showBackIcon();
        setLeftClickListener(new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View view) {
                onBackPressed();
            }
        });
        setTitleText("录前准备");
        hideRightIcon();
    }

    private void initData() {
        order = (Order) getIntent().getSerializableExtra("order");
        // Missing extras default to a first recording that is not a re-record after rejection.
        isFirstRecord = getIntent().getBooleanExtra("isFirstRecord", true);
        isRejected2ReRecord = getIntent().getBooleanExtra("isRejected2ReRecord", false);
    }

    @Override
    protected void initViews() {
        findTitleViews();
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        btnNext = findViewById(R.id.btn_next);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_theme_color);
        // The refresh spinner stops at a 150-pixel offset without scaling.
        mSwipeRefreshLayout.setProgressViewEndTarget(false, 150);
    }


    /*
     * ======================================================================
     *
     * 以下为工具方法
     *
     * ======================================================================
     */

    @SuppressLint("NotifyDataSetChanged")
    protected void refreshCardPhoto() {
        // For each entry, scans all files in the order's card directory. A file matches only when
        // its parsed ID number and person name equal the entry's exactly. A front or back match
        // sets the matching path, so a later matching file overwrites an earlier one. If the query
        // returns null, paths stay as they were, but the spinner still stops and the list redraws.
        List<File> cardList = AiOrderFileManager.getInstance().queryCardListInOrderCardDir(usr, String.valueOf(order.getOrderRecordId()));
        for (CardInfo cardInfo : cardInfoList) {
            if (cardList != null) {
                for (File f : cardList) {
                    if (!f.isDirectory() && CardFileNameCache.getFileIdNum(f.getName()).equals(cardInfo.getIdNum()) && CardFileNameCache.getFilePersonName(f.getName()).equals(cardInfo.getRoleName())) {
                        if (CardFileNameCache.isIdFront(f.getName())) {
                            cardInfo.setIdCardFrontPath(f.getAbsolutePath());
                        } else if (CardFileNameCache.isIdBack(f.getName())) {
                            cardInfo.setIdCardBackPath(f.getAbsolutePath());
                        }
                    }
                }
            }
        }
        mSwipeRefreshLayout.setRefreshing(false);
        aiOrderCardListAdapter.notifyDataSetChanged();
    }

    /**
     * 检查证件是否已拍摄完毕
     */
    private boolean checkAllCardCaptured() {
        // Both paths must be non-empty and point to existing files. For example, a valid front
        // with an empty back path returns false; an empty list returns true.
        for (CardInfo cardInfo : cardInfoList) {
            if (TextUtils.isEmpty(cardInfo.getIdCardFrontPath()) || !new File(cardInfo.getIdCardFrontPath()).exists() || TextUtils.isEmpty(cardInfo.getIdCardBackPath()) || !new File(cardInfo.getIdCardBackPath()).exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends without clearing, so it must run only once per loaded order. It runs from the query
     * success callback, which a retry does not re-enter after a success.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void addApplicantAndInsuredPerson(Applicant applicant, List<InsuredPerson> bf) {
        // 投保人
        cardInfoList.add(new CardInfo()
                .setRoleName(applicant.getName())
                .setIdType(applicant.getIdType())
                .setIdNum(applicant.getIdNum())
                .setRoleType(CardInfo.ROLE_TYPE_APPLICANT));

        // 被保险人，被保人信息和投保人一致时不添加
        // 18岁以下被保险人仅在有监护人时添加
        for (InsuredPerson insuredPerson : bf) {// 去除投保人
            // An insured person matching the applicant on both name and ID number is skipped,
            // because the applicant entry already covers that card.
            if (TextUtils.equals(insuredPerson.getName(), applicant.getName()) && TextUtils.equals(insuredPerson.getIdNum(), applicant.getIdNum())) {
                continue;
            }
            // Age is a string parsed here, so a non-numeric value throws NumberFormatException.
            // For example, "17" with an empty guardian name is dropped, "17" with a guardian is
            // added with ID type forced to "1", and "18" takes the adult branch.
            if (Integer.parseInt(insuredPerson.getAge()) < 18) {//18以下的被保险人
                if (!TextUtils.isEmpty(insuredPerson.getGuardianName())) { //并且有监护人
                    CardInfo item = new CardInfo()
                            .setRoleName(insuredPerson.getName())
                            .setGuardianName(insuredPerson.getGuardianName())
                            .setIdType("1")
                            .setIdNum(insuredPerson.getIdNum())
                            .setRoleType(CardInfo.ROLE_TYPE_INSURED);
                    cardInfoList.add(item);
                }
            } else {//18以上的被保险人
                CardInfo item = new CardInfo()
                        .setRoleName(insuredPerson.getName())
                        .setIdType(insuredPerson.getIdType())
                        .setIdNum(insuredPerson.getIdNum())
                        .setRoleType(CardInfo.ROLE_TYPE_INSURED);
                cardInfoList.add(item);
            }
        }

        aiOrderCardListAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a loading dialog while the AI resource initialises. On failure, the dialog's retry
     * runs this method again.
     */
    private void initAiModelResource() {
        StAi.config(AiOrderCardListActivity.this).addListener(new IAiInitListener() {
            @Override
            public void onStart() {
                showLoadingDialog("系统准备中，请稍后...");
            }

            @Override
            public void onFailure(long errorCode, String message) {
                closeLoadingDialog();
                showBackToPrePageOrRetryConfirmDialog(message, new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        initAiModelResource();
                    }
                });
            }

            @Override
            public void onSuccess() {
                // The helper is a static singleton created at most once per process. Its callback
                // closes the loading dialog, while the role query also closes it on its own
                // result.
                if (MnnHelperManager.mnnHelperManager == null) {
                    MnnHelperManager.mnnHelperManager = new MnnHelperManager(AiOrderCardListActivity.this, true, () -> closeLoadingDialog());
                }
                queryAiOrderRoleInfo();
            }
        }).init();
    }

    /**
     * Runs only after AI initialisation succeeds. The next button becomes visible only once the
     * roles have loaded and been matched against existing files.
     */
    private void queryAiOrderRoleInfo() {
        AiOrderRoleInfoQueryHelper.config(this)
                .addListener(new IAiOrderRoleInfoQueryListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Applicant applicant, List<InsuredPerson> insuredPersonList) {
                        closeLoadingDialog();
                        // Insured persons are deduplicated before the applicant filter, and the
                        // rescan right after fills in any photos captured earlier for this order.
                        addApplicantAndInsuredPerson(applicant, duplicateRemoval(insuredPersonList));
                        refreshCardPhoto();
                        btnNext.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(long errorCode, String message) {
                        closeLoadingDialog();
                        showBackToPrePageOrRetryConfirmDialog(message, new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View v) {
                                queryAiOrderRoleInfo();
                            }
                        });
                    }

                    @Override
                    public void onLoginTimeout() {
                        closeLoadingDialog();
                        showLoginTimeoutDialog();
                    }
                }).queryAiOrderRoleInfo(order.getOrderRecordId());
    }

    /**
     * Keeps the first occurrence of each name and ID number pair and preserves input order, using
     * a quadratic scan. For example, [A/1, B/2, A/1] becomes [A/1, B/2].
     */
    private List<InsuredPerson> duplicateRemoval(List<InsuredPerson> list) {

        List<InsuredPerson> newList = new ArrayList<>();
        for (InsuredPerson insuredPerson : list) {
            boolean add = true;
            for (InsuredPerson item : newList) {
                if (insuredPerson.getName().equals(item.getName()) && insuredPerson.getIdNum().equals(item.getIdNum())) {
                    add = false;
                    break;
                }
            }
            if (add) {
                newList.add(insuredPerson);
            }
        }
        return newList;
    }
}
