/*
 * Declares the callback that TimePickerView.returnData calls with the selected time.
 */
package com.galravo.stpickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择器确定回调：选中的时间，以及点下的确定按钮。
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
