/*
 * Builds the shared picker UI in code. A full-window FrameLayout holds a bottom-anchored vertical
 * container, which holds a title bar with cancel, title and confirm, then a horizontal row that
 * subclasses fill through addWheel. Every color, text and flag comes from the PickerOptions passed
 * to the constructor, so options must be set before construction. Confirm calls the subclass's
 * returnData and then dismiss; cancel always dismisses, and a tap outside the container dismisses
 * only when cancelable. show and dismiss either drive the Dialog or attach and detach the root
 * view under the Activity's content view, depending on whether a Dialog was created.
 */
package com.galravo.stpickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.stpickerview.configure.PickerOptions;

/**
 * 选择器的公共部分：标题栏（取消、标题、确定）加一排滚轮，放在底部的容器里；
 * isDialog 时装进一个全屏透明的 Dialog，否则直接盖在 Activity 的内容上。
 */
public abstract class BasePickerView {

    /**
     * Shared with subclasses, which read their default selections and listeners from it.
     */
    protected final PickerOptions mPickerOptions;
    /** 铺满窗口的外层，点它即点在选择器之外 */
    private final FrameLayout rootView;
    /** 底部的选择器本体 */
    private final LinearLayout contentContainer;
    /** 放滚轮的一行 */
    protected final LinearLayout wheelsLayout;
    protected final TextView btnSubmit;
    /**
     * Created only when isDialog was set at construction; show, dismiss and isShowing all branch
     * on whether it is null.
     */
    private Dialog mDialog;

    protected BasePickerView(PickerOptions pickerOptions) {
        this.mPickerOptions = pickerOptions;

        // The root covers the whole window and is painted with outSideColor; its click listener is
        // what turns a tap outside the container into a dismiss.
        rootView = new FrameLayout(pickerOptions.context);
        rootView.setBackgroundColor(pickerOptions.outSideColor);
        rootView.setOnClickListener(v -> {
            if (mPickerOptions.cancelable) {
                dismiss();
            }
        });

        contentContainer = new LinearLayout(pickerOptions.context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(pickerOptions.bgColorWheel);
        // 吃掉点在选择器本体上的点击，不当作点在外面
        contentContainer.setClickable(true);
        // Gravity.BOTTOM with a wrap-content height keeps the picker on the bottom edge, sized by
        // the title bar plus the wheel row.
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // 标题栏
        LinearLayout titleBar = new LinearLayout(pickerOptions.context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(pickerOptions.bgColorTitle);
        // Sizes go through dp so the bar keeps the same physical size on any screen density.
        int padding = dp(15);
        int barHeight = dp(44);

        TextView btnCancel = new TextView(pickerOptions.context);
        btnCancel.setText(pickerOptions.textContentCancel);
        btnCancel.setTextColor(pickerOptions.textColorCancel);
        btnCancel.setTextSize(16);
        btnCancel.setGravity(Gravity.CENTER);
        btnCancel.setPadding(padding, 0, padding, 0);
        btnCancel.setOnClickListener(v -> dismiss());
        titleBar.addView(btnCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));

        TextView tvTitle = new TextView(pickerOptions.context);
        tvTitle.setText(pickerOptions.textContentTitle);
        tvTitle.setTextColor(pickerOptions.textColorTitle);
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        // Zero width with weight 1 gives the title all the space left between the two wrap-content
        // buttons.
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, barHeight, 1));

        btnSubmit = new TextView(pickerOptions.context);
        btnSubmit.setText(pickerOptions.textContentConfirm);
        btnSubmit.setTextColor(pickerOptions.textColorConfirm);
        btnSubmit.setTextSize(16);
        btnSubmit.setGravity(Gravity.CENTER);
        btnSubmit.setPadding(padding, 0, padding, 0);
        // The listener fires before the picker closes; with no listener configured, the subclass's
        // returnData does nothing and confirm only dismisses.
        btnSubmit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        titleBar.addView(btnSubmit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));

        contentContainer.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        wheelsLayout = new LinearLayout(pickerOptions.context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setBackgroundColor(pickerOptions.bgColorWheel);
        contentContainer.addView(wheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // In dialog mode the root becomes the dialog content. The translucent no-title theme plus
        // a transparent window background leave only rootView's own color visible. setCancelable
        // makes the back key follow the same cancelable rule as the outside tap.
        if (pickerOptions.isDialog) {
            mDialog = new Dialog(pickerOptions.context, android.R.style.Theme_Translucent_NoTitleBar);
            mDialog.setCancelable(pickerOptions.cancelable);
            mDialog.setContentView(rootView);
            Window window = mDialog.getWindow();
            // getWindow may return null, so the background is only cleared when a window exists.
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * 新建一列滚轮，按设置上色并放进滚轮行
     */
    protected WheelView addWheel() {
        // Each call appends one more column with zero width and weight 1, so columns share the row
        // evenly in the order they are added. Styling comes after addView so that the height
        // update in setItemsVisibleCount already finds layout params on the wheel.
        WheelView wheelView = new WheelView(mPickerOptions.context);
        wheelsLayout.addView(wheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheelView.setBackgroundColor(mPickerOptions.bgColorWheel);
        wheelView.setTextSize(mPickerOptions.textSizeContent);
        wheelView.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheelView.setItemsVisibleCount(mPickerOptions.itemsVisibleCount);
        wheelView.setTextColorCenter(mPickerOptions.textColorCenter);
        wheelView.setDividerColor(mPickerOptions.dividerColor);
        wheelView.setAlphaGradient(mPickerOptions.isAlphaGradient);
        return wheelView;
    }

    /**
     * 点确定时把选中结果交给回调
     */
    protected abstract void returnData(View submitView);

    /**
     * In overlay mode nothing happens unless the context is an Activity. The isShowing check stops
     * a second show from adding a root view that already has a parent, which addView would reject.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (!isShowing() && mPickerOptions.context instanceof Activity) {
            ViewGroup decorView = ((Activity) mPickerOptions.context).findViewById(android.R.id.content);
            decorView.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * In overlay mode a second call does nothing, because the root no longer has a parent.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * Overlay mode counts as showing exactly while the root is attached to a parent.
     */
    private boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : rootView.getParent() != null;
    }

    /**
     * isDialog 为 false 时返回 null
     */
    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * 底部的选择器本体，父布局是 FrameLayout
     */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    /**
     * Converts dp to pixels with the display density and drops the fraction; for example, 15dp at
     * density 2.75 is 41.25 and becomes 41.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mPickerOptions.context.getResources().getDisplayMetrics());
    }
}
