/*
 * Shows a form value in the layout's textColor and a prompt such as "please select" in the
 * layout's textColorHint, switching color with each setter. Both colors are read once in the
 * constructor.
 */
package com.galravo.module_orderCreatePaper.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 纸质入件表单里的取值文本：已选/已填的内容用文字颜色显示，"请选择" 之类的提示用提示色显示。
 * 两种颜色取自布局里的 textColor 与 textColorHint。
 */
public class ColorfulTextView extends AppCompatTextView {
    // 内容颜色（布局中的 textColor）
    private final int mContentColor;
    // 提示颜色（布局中的 textColorHint）
    private final int mToSelectColor;

    public ColorfulTextView(Context context) {
        this(context, null);
    }

    public ColorfulTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's default TextView style, as a plain TextView
        // would.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ColorfulTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read after super has applied the layout attributes, so these hold the XML colors; later
        // setTextColor calls do not change them.
        mContentColor = getCurrentTextColor();
        mToSelectColor = getCurrentHintTextColor();
    }

    /**
     * 显示内容；为空时显示布局里的 hint
     */
    public void setContent(String content) {
        // The color is set before the text, so the new text never appears in the old color.
        setTextColor(mContentColor);
        setText(content);
    }

    /**
     * 显示待选择的提示文字，如 "请选择"
     */
    public void setContentToSelect(String toSelect) {
        // Uses the same text slot as setContent, so getContent returns this prompt while it is
        // shown.
        setTextColor(mToSelectColor);
        setText(toSelect);
    }

    /**
     * 当前显示的文字（未设置时为空串）
     */
    public String getContent() {
        return getText().toString();
    }
}
