/*
 * Draws a row of text tabs for a ViewPager inside a horizontal scroll view. setViewPager rebuilds
 * one tab per page from the adapter's titles, wires tab clicks to setCurrentItem and registers a
 * page-change listener. Both paths end in selectTab, which recolors every tab and scrolls the
 * selected one toward the center. Call setViewPager after the pager has its adapter; with no
 * adapter no tabs are built.
 */
package com.galravo.module_orderCreatePaper.base.view.smarttablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galravo.app.R;

/**
 * ViewPager 的标签栏：每页一个标签（文字取 PagerAdapter.getPageTitle），点击标签切页，
 * 当前页的标签用主题色显示，标签过多时可横向滑动。
 */
public class SmartTabLayout extends HorizontalScrollView {
    private final LinearLayout mTabStrip;
    private ViewPager mViewPager;
    /**
     * A single listener instance, so it can be removed from the old pager when a new one is bound.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // fillViewport lets the strip stretch to the full width when the tabs are narrower than
        // the view.
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 绑定 ViewPager：按其 PagerAdapter 生成标签，并跟随翻页切换选中的标签
     */
    public void setViewPager(ViewPager viewPager) {
        // Removes the listener from the previous pager so it no longer recolors these tabs.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        // Old tabs are cleared even when the new pager has no adapter, leaving an empty bar.
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // 16dp converted to pixels; e.g. at density 2.0 this is 32px on each side of a tab.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            // Uses the mViewPager field, which setViewPager set just above.
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Added only after the tabs exist, so a page change never recolors a half-built strip.
        viewPager.addOnPageChangeListener(mPageChangeListener);
        // Highlights the pager's current page right away instead of waiting for the first page
        // change.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            // The cast holds because setViewPager only adds TextViews to the strip.
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            // Each tab gets the theme color if selected and the neutral color otherwise, so a
            // change needs no record of the previous tab.
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.main_theme_color : R.color.color_mine_shaft));
        }
        View selected = mTabStrip.getChildAt(position);
        // getChildAt returns null for a position outside the tabs, which skips the scroll. The
        // target centers the tab: with a 1080px view and a 200px tab at left 900, the scroll x is
        // 900 − (1080 − 200) / 2 = 460.
        if (selected != null) {
            // 选中的标签滚到可见处
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }
}
