/*
 * Builds a one-wheel picker on BasePickerView. Each option becomes a label through String.valueOf,
 * and the chosen index is reported through optionsSelectListener. Call setPicker before show so
 * the wheel has items; option1 from the options is the starting index.
 */
package com.galravo.stpickerview.view;

import android.view.View;

import com.galravo.stpickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列选项选择器：setPicker 给出选项，点确定后回调选中的下标。
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wvOption1;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        wvOption1 = addWheel();
    }

    /**
     * A null list leaves the wheel empty. setCurrentItem clamps option1 into the list, so a
     * default past the end selects the last item.
     */
    public void setPicker(List<T> optionsItems) {
        List<String> labels = new ArrayList<>();
        if (optionsItems != null) {
            for (T item : optionsItems) {
                labels.add(String.valueOf(item));
            }
        }
        wvOption1.setItems(labels);
        wvOption1.setCurrentItem(mPickerOptions.option1);
    }

    @Override
    public void show() {
        // isRestoreItem：每次弹出都回到默认选中项
        if (mPickerOptions.isRestoreItem) {
            // Without isRestoreItem the wheel keeps whatever position it had when last closed.
            wvOption1.setCurrentItem(mPickerOptions.option1);
        }
        super.show();
    }

    @Override
    protected void returnData(View submitView) {
        if (mPickerOptions.optionsSelectListener != null) {
            // The second and third indices are always 0 because this picker has a single wheel.
            mPickerOptions.optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), 0, 0, submitView);
        }
    }
}
