/*
 * Declares the callback that OptionsPickerView.returnData calls when the confirm button is tapped.
 */
package com.galravo.stpickerview.listener;

import android.view.View;

/**
 * 选项选择器确定回调：依次为第一、二、三列选中的下标（未使用的列为 0），以及点下的确定按钮。
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
