/*
 * A loading dialog with a settable message that a touch outside does not dismiss.
 */
package com.galravo.base.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import com.galravo.sample.common.R;

/**
 * 加载中对话框：转圈 + 提示文字
 */
public class StLoadingDialog extends StBaseDialog {

    private TextView tvLoadingContent;

    public StLoadingDialog(Context context) {
        super(context, R.style.StDialogStyle);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.st_dialog_loading;
    }

    @Override
    protected void initView() {
        // Called from the base constructor before this class's constructor body runs. The field
        // must stay without an initializer, or that initializer would reset it to null afterwards.
        tvLoadingContent = findViewById(R.id.tv_loading_content);
    }

    public void setLoadingContent(String content) {
        tvLoadingContent.setText(content);
    }
}
