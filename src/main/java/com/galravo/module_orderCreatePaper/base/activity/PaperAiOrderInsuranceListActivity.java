/*
 * Shows one tab per insurance type, each holding an InsuranceDetailListFragment, and returns the
 * product the user picks to the calling activity. doStartActivityForResult packs an insurance type
 * code and a position into the intent. initViews reads them through initData, builds the fragments
 * and the title, then wires a pager adapter to the tab layout. When a fragment reports a chosen
 * product, the activity sets RESULT_OK with the product fields and the original position, then
 * finishes.
 */
package com.galravo.module_orderCreatePaper.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galravo.app.R;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_orderCreatePaper.base.constant.PaperOrderInfoInputOptions;
import com.galravo.module_orderCreatePaper.base.entity.InsuranceProduct;
import com.galravo.module_orderCreatePaper.base.fragment.InsuranceDetailListFragment;
import com.galravo.module_orderCreatePaper.base.view.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 投保单录入-选择主或附加险(详情列表)
 */

public class PaperAiOrderInsuranceListActivity extends StBaseActivity {
    /**
     * Replaced in initData by the list from PaperOrderInfoInputOptions; its size sets how many
     * fragments are created, so tab titles and fragments share indices.
     */
    private List<String> mTabList = new ArrayList<>();
    private List<InsuranceDetailListFragment> mFragmentList = new ArrayList<>();

    /**
     * This is -1 when no position extra was passed; the value picks the title and the fragment
     * mode and is echoed back in the result.
     */
    private int position;

    public static void doStartActivityForResult(Activity activity,
                                                int requestCode,
                                                int position,
                                                String insuranceType) {
        // The string is reduced to a code: exactly "自保件" gives 1, and anything else, including
        // null, gives 2.
        activity.startActivityForResult(
                new Intent(activity, PaperAiOrderInsuranceListActivity.class)
                        .putExtra("insuranceType", "自保件".equals(insuranceType) ? 1 : 2)
                        .putExtra("position", position),
                requestCode);
    }

    @Override
    protected void initViews() {
        SmartTabLayout tabLayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // initData must run before findTitleViews, because the title depends on position.
        initData();
        findTitleViews();
        PagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return super.getItemId(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // super.instantiateItem may hand back a fragment the FragmentManager already
                // holds, such as one restored after recreation, so the listener is bound to
                // whichever instance is actually shown rather than only to those in mFragmentList.
                Object item = super.instantiateItem(container, position);
                if (item instanceof InsuranceDetailListFragment) {
                    bindItemOperationListener((InsuranceDetailListFragment) item);
                }
                return item;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTabList.get(position);
            }

            // Left empty, so fragments are not detached when paged away; each tab's fragment stays
            // attached once created.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            }
        };
        viewPager.setAdapter(mAdapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_ai_order_insurance_detail;
    }

    @Override
    protected void initDataAfterViews() {
    }

    private void initData() {
        Intent intent = getIntent();
        int insuranceType = intent.getIntExtra("insuranceType", 0);
        position = intent.getIntExtra("position", -1);
        mTabList = PaperOrderInfoInputOptions.getInsuranceTabNameList();
        for (int i = 0; i < mTabList.size(); i++) {
            // The type list is read by the same index as the tab list and must be at least as
            // long. The last argument is 1 for position -1 and 2 otherwise; for example, position
            // 3 gives 2.
            InsuranceDetailListFragment insuranceDetailListFragment = InsuranceDetailListFragment.Invoke(
                    PaperOrderInfoInputOptions.getInsuranceTabTypeList().get(i),
                    insuranceType,
                    position == -1 ? 1 : 2
            );
            mFragmentList.add(insuranceDetailListFragment);
        }
    }

    private void bindItemOperationListener(InsuranceDetailListFragment fragment) {
        fragment.setItemOperationListener((InsuranceProduct product) -> {
            // position is sent back unchanged so the caller knows which entry the chosen product
            // belongs to.
            setResult(RESULT_OK,
                    new Intent()
                            .putExtra("insurance_product_name", product.getProductName())
                            .putExtra("insurance_product_code", product.getProductCode())
                            .putExtra("insurance_product_type", product.getProductType())
                            .putExtra("insurance_product_type_name", product.getProductTypeName())
                            .putExtra("position", position));
            finish();
        });
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        hideRightIcon();
        setTitleText(position == -1 ? "选择主险" : "选择附加险");
        setLeftClickListener(null);
    }
}
