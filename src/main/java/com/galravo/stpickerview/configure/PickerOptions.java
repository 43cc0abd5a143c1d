/*
 * Plain holder of public, mutable picker settings, each with a default; the constructor sets only
 * the context, so both listeners and all three Calendar fields stay null until something assigns
 * them.
 */
package com.galravo.stpickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.galravo.stpickerview.listener.OnOptionsSelectListener;
import com.galravo.stpickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 选择器的全部设置，由 builder 填写，picker view 在 build 时读取。
 */
public class PickerOptions {
    public Context context;

    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    // 选项选择器
    public int option1;
    public boolean isRestoreItem = false;

    // 时间选择器：依次为年、月、日、时、分、秒
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    // 标题栏
    public String textContentTitle = "";
    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
    public int textColorTitle = Color.BLACK;
    /**
     * Colour fields hold Android ARGB ints; a leading 0xFF byte makes the colour fully opaque.
     */
    public int textColorCancel = 0xFF057DFF;
    public int textColorConfirm = 0xFF057DFF;
    public int bgColorTitle = 0xFFF5F5F5;

    // 滚轮
    public int bgColorWheel = Color.WHITE;
    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    public int itemsVisibleCount = 9;
    public float lineSpacingMultiplier = 1.6f;
    public boolean isAlphaGradient = false;

    // 弹框
    public boolean cancelable = true;
    public boolean isDialog = false;
    /**
     * ARGB black with alpha 0xB0, which is 176 of 255, so about 69% opaque.
     */
    public int outSideColor = 0xB0000000;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
