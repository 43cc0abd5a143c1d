/*
 * Builds a dialog-style date picker that shows only year, month and day, ranges from 1 January
 * 1900 to the current moment and opens on 1 January 2000. Unlike the options picker, it does not
 * close on an outside tap. After building, it gets the same full-width, bottom-anchored,
 * slide-animated window treatment.
 */
package com.galravo.module_base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.galravo.app.R;
import com.galravo.base.util.StDeviceInfoUtil;
import com.galravo.base.util.StScreenUtil;
import com.galravo.stpickerview.builder.TimePickerBuilder;
import com.galravo.stpickerview.listener.OnTimeSelectListener;
import com.galravo.stpickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerViewFactory {

    public static TimePickerView createTimePickerViewDialog(Context context, OnTimeSelectListener listener) {

        // Calendar months are zero-based, so 0 is January; the hour and minute keep the current
        // time because only year, month and day are set.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        // The range ends at the current moment, so future dates cannot be picked.
        Calendar endDate = Calendar.getInstance();

        Calendar selectedDate = Calendar.getInstance();
        // The initial selection, 1 January 2000, lies inside the range.
        selectedDate.set(2000, 0, 1);

        // The text size is the pixel value dip2px returns for 7 dp. The title text is white on a
        // white title background, so the empty title area shows nothing.
        TimePickerView pickerView = new TimePickerBuilder(context, listener)
                // 依次为年、月、日、时、分、秒
                .setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(StDeviceInfoUtil.dip2px(context, 7.0f))
                .setDividerColor(context.getResources().getColor(R.color.color_athens_gray))

                .setBgColor(context.getResources().getColor(R.color.white))
                .setTitleBgColor(context.getResources().getColor(R.color.white))
                .setTitleText("")
                .setTitleColor(context.getResources().getColor(R.color.white))
                .setCancelText("取 消").setCancelColor(context.getResources().getColor(R.color.color_mine_shaft))
                .setSubmitText("确 定").setSubmitColor(context.getResources().getColor(R.color.color_mine_shaft))
                .setTextColorCenter(context.getResources().getColor(R.color.main_theme_color))// 设置选中项的颜色

                .isDialog(true)

                .setItemVisibleCount(5)//Wheel可见项数量，单数

                // 点击弹框之外的区域不关闭弹框
                .setOutSideCancelable(false)

                .setLineSpacingMultiplier(2) //设置两横线之间的间隔

                .isAlphaGradient(true)

                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .build();

        // Null-checked like the options picker; without a dialog, the picker comes back without
        // the layout and window adjustments.
        Dialog mDialog = pickerView.getDialog();

        if (null != mDialog) {

            int w = StScreenUtil.getScreenWidth(context);

            // Screen width with bottom gravity makes the picker content span the full width at the
            // bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window window = mDialog.getWindow();
            if (null != window) {
                // The slide animation and bottom gravity apply to the dialog window, on top of the
                // container's own bottom gravity.
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }

        return pickerView;
    }
}
