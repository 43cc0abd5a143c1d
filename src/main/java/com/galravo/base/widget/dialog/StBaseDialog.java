package com.galravo.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 对话框基类：构造时设置 getLayoutId() 的布局并调用 initView()，
 * 所以子类的 setter 在 new 之后即可使用
 */
public abstract class StBaseDialog extends Dialog {

    public StBaseDialog(Context context, int theme) {
        super(context, theme);
        setContentView(getLayoutId());
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }
}
