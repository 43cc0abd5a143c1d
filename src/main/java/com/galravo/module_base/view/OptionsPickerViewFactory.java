/*
 * Builds a dialog-style string options picker with app colours, spaced cancel and confirm labels,
 * five visible rows and dismissal on an outside tap. It then makes its content full screen width
 * at the bottom of the window with a slide animation. The picker's items are not set here.
 */
package com.galravo.module_base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.galravo.app.R;
import com.galravo.base.util.StScreenUtil;
import com.galravo.stpickerview.builder.OptionsPickerBuilder;
import com.galravo.stpickerview.listener.OnOptionsSelectListener;
import com.galravo.stpickerview.view.OptionsPickerView;
import com.galravo.stpickerview.view.WheelView;

public class OptionsPickerViewFactory {

    public static OptionsPickerView<String> createOptionsPickerViewDialog(Context context, OnOptionsSelectListener listener) {
        // setSelectOptions(0) starts on the first item, and setOutSideColor(0) makes the area
        // outside the sheet fully transparent.
        OptionsPickerView<String> pickerView = new OptionsPickerBuilder(context, listener)

                .setDividerColor(context.getResources().getColor(R.color.color_athens_gray))

                // 选中的条目
                .setSelectOptions(0)
                // 公用色
                .setBgColor(context.getResources().getColor(R.color.white))
                .setTitleBgColor(context.getResources().getColor(R.color.white))
                // 标题文本
                .setTitleText("")

                .setTitleColor(context.getResources().getColor(R.color.color_mine_shaft))//标题文字颜色
                .setCancelText("取 消")
                .setCancelColor(context.getResources().getColor(R.color.color_mine_shaft))
                .setSubmitText("确 定")//确定按钮文字
                .setSubmitColor(context.getResources().getColor(R.color.color_mine_shaft))//确定按钮文字颜色

                // 文字选中
                .setTextColorCenter(context.getResources().getColor(R.color.main_theme_color))

                .setItemVisibleCount(5)//Wheel可见项数量，单数
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。

                .isCenterLabel(false) //是否只显示中间文字

                // 点击弹框之外的区域关闭弹框
                .setOutSideCancelable(true)

                .isDialog(true)

                .setLineSpacingMultiplier(2)//设置两横线之间的间隔

                // 条目分割线
                .setDividerType(WheelView.DividerType.FILL)

                .setOutSideColor(0)
                .build();

        // Null-checked; without a dialog, the picker is returned without the width and window
        // adjustments.
        Dialog dialog = pickerView.getDialog();

        if (null != dialog) {
            int w = StScreenUtil.getScreenWidth(context);
            // The width is the screen width in pixels and the gravity is bottom, so the container
            // spans edge to edge at the bottom; the margins are zeroed to remove any side inset.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window window = dialog.getWindow();
            if (null != window) {
                // The slide animation and bottom gravity apply to the dialog window itself, on top
                // of the container's own bottom gravity.
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }
        return pickerView;
    }

}
