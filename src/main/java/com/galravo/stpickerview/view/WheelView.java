/*
 * Turns a ListView into a wheel column. The adapter draws each string as a fixed-height centered
 * TextView, top and bottom padding let the first and last items reach the middle row, and
 * currentItem holds the selection. User actions change the selection through selectItem, which
 * clamps it, re-renders, scrolls it to the middle and then notifies the listener; setItems and
 * setCurrentItem change it without any callback. Text size, line spacing and visible count all
 * feed updateHeight, which resizes the view and its padding.
 */
package com.galravo.stpickerview.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：一列可滚动的条目，选中项停在中间一行。点一下条目即选中它；滚动停下后，离中线最近的条目为选中项。
 */
public class WheelView extends ListView {

    /**
     * 分割线样式：FILL 为铺满整列宽度的分割线。
     */
    public enum DividerType {
        FILL
    }

    /**
     * 选中项变化回调
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * setItems copies the given list into this one, so later changes to the caller's list do not
     * reach the wheel.
     */
    private final List<String> items = new ArrayList<>();
    private final WheelAdapter adapter = new WheelAdapter();
    private OnItemSelectedListener onItemSelectedListener;

    /**
     * Kept within 0 to items.size() - 1, or 0 when there are no items; the adapter colors and
     * fades each row by its distance from this index.
     */
    private int currentItem = 0;
    private int visibleCount = 5;
    private int textSizeSp = 18;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    /**
     * Fixed gray for rows other than the selected one; no setter changes it.
     */
    private final int textColorOut = 0xFFA8A8A8;
    private boolean isAlphaGradient = false;

    public WheelView(Context context) {
        super(context);
        setAdapter(adapter);
        // Turning off the scrollbar and overscroll keeps the column looking like a plain wheel.
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setClipToPadding(false);
        // Only the idle state is handled; positions during a drag or fling are ignored.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动停下时，选中离中线最近的条目
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    // Each row's midpoint is compared with the view's vertical middle, and on a
                    // tie the first row wins. For example, with 40px rows in a 200px view the
                    // center is 100, and a row spanning 80 to 120 scores 0.
                    int center = getHeight() / 2;
                    int best = currentItem;
                    int bestDistance = Integer.MAX_VALUE;
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - center);
                        if (distance < bestDistance) {
                            bestDistance = distance;
                            best = getFirstVisiblePosition() + i;
                        }
                    }
                    // selectItem also scrolls the list so the chosen row sits exactly in the
                    // middle row.
                    selectItem(best);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setItems(List<String> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        adapter.notifyDataSetChanged();
        // After a shrink the selection falls to the last remaining item; for example, index 30
        // becomes 27 when 31 days shrink to 28. An empty list leaves it at 0.
        if (currentItem >= items.size()) {
            currentItem = Math.max(0, items.size() - 1);
        }
        scrollToCurrent();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 直接设置选中项，不触发回调
     */
    public void setCurrentItem(int index) {
        if (items.isEmpty()) {
            currentItem = 0;
            return;
        }
        // Clamps the index: -3 becomes 0, and 10 on a five-item list becomes 4.
        currentItem = Math.max(0, Math.min(index, items.size() - 1));
        // Rows are redrawn because their color and alpha depend on currentItem.
        adapter.notifyDataSetChanged();
        scrollToCurrent();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setTextSize(int sp) {
        this.textSizeSp = sp;
        updateHeight();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        updateHeight();
    }

    /**
     * 可见条目数，取单数，选中项在正中间
     */
    public void setItemsVisibleCount(int count) {
        // Even counts are raised by one so that a middle row exists: 4 becomes 5, with two rows
        // above and two below.
        this.visibleCount = count % 2 == 0 ? count + 1 : count;
        updateHeight();
    }

    public void setTextColorCenter(int color) {
        this.textColorCenter = color;
        adapter.notifyDataSetChanged();
    }

    public void setDividerColor(int color) {
        setDivider(new ColorDrawable(color));
        setDividerHeight(1);
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.isAlphaGradient = alphaGradient;
        adapter.notifyDataSetChanged();
    }

    /**
     * Out-of-range indices are ignored and fire nothing. Otherwise the listener is called even
     * when the index equals the current selection.
     */
    private void selectItem(int index) {
        if (index < 0 || index >= items.size()) return;
        setCurrentItem(index);
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(currentItem);
        }
    }

    private int getItemHeight() {
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics());
        // Row height is the text size times (1 + multiplier); for example, 18sp at density 2 with
        // 1.6 gives 36 × 2.6 = 93.6, which becomes 93 px.
        return (int) (textPx * (1 + lineSpacingMultiplier));
    }

    private void updateHeight() {
        int itemHeight = getItemHeight();
        // 上下各留半屏空白，使第一项和最后一项也能停在中间
        int padding = itemHeight * (visibleCount / 2);
        // With visibleCount 5 the padding is two rows on each side and the height is five rows, so
        // the middle row of the view is the selection slot.
        setPadding(0, padding, 0, padding);
        // Layout params are null until the view has a parent, so the height is only applied once
        // addWheel has attached the wheel.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = itemHeight * visibleCount;
            setLayoutParams(params);
        }
        adapter.notifyDataSetChanged();
        scrollToCurrent();
    }

    private void scrollToCurrent() {
        // Placing currentItem at the top padding offset puts it in the middle row, because the
        // padding is visibleCount / 2 rows tall.
        setSelectionFromTop(currentItem, getPaddingTop());
    }

    private class WheelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view keeps its old text, color, alpha and click listener, so every one is
            // set again here. The click listener is also rebound, so a reused view selects its new
            // position rather than a stale one.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight()));
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            textView.setText(items.get(position));
            // 点一下条目即选中它
            textView.setOnClickListener(v -> selectItem(position));
            textView.setTextColor(position == currentItem ? textColorCenter : textColorOut);
            if (isAlphaGradient) {
                // 离选中项越远越淡
                int distance = Math.abs(position - currentItem);
                // Alpha drops by 0.25 for each row of distance, with a floor of 0.2: distance 1
                // gives 0.75, 2 gives 0.5, 3 gives 0.25, and 4 or more gives 0.2.
                textView.setAlpha(Math.max(0.2f, 1f - distance * 0.25f));
            } else {
                // Reset to opaque so a recycled view does not keep the fade from when the gradient
                // was on.
                textView.setAlpha(1f);
            }
            return textView;
        }
    }
}
