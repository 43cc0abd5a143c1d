/*
 * Single-button prompt dialog whose title, message and confirm button are set through chained
 * setters that each return the dialog. The views are bound in initView, so the setters work only
 * after that has run.
 */
package com.galravo.module_dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.galravo.app.R;
import com.galravo.base.widget.dialog.StBaseDialog;

/**
 * 提示对话框-AlertDialog
 */

public class StAlertDialog extends StBaseDialog {

    private TextView tvTitle;
    private TextView tvContent;
    private Button btnConfirm;

    public StAlertDialog(Context context) {
        super(context, R.style.StDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.st_dialog_alert;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        btnConfirm = findViewById(R.id.btn_confirm);
    }

    public StAlertDialog setConfirmButtonText(CharSequence buttonText) {
        // An empty or null text falls back to the app's standard confirm string.
        btnConfirm.setText(TextUtils.isEmpty(buttonText) ? getContext().getString(R.string.confirm) : buttonText);
        return this;
    }

    public StAlertDialog setConfirmButtonTextColor(@ColorRes int textColor) {
        // Zero means no color resource was given, so the current text color is kept.
        if (textColor != 0) {
            btnConfirm.setTextColor(getContext().getResources().getColor(textColor));
        }
        return this;
    }

    public StAlertDialog setConfirmListener(View.OnClickListener listener) {
        if (listener != null) {
            btnConfirm.setOnClickListener(listener);
        }
        return this;
    }

    public StAlertDialog setContent(CharSequence content) {
        // Empty content is ignored, leaving whatever the layout or an earlier call set.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        return this;
    }

    public StAlertDialog setTitle(String title) {
        // An empty title falls back to the shared tip string, as in the other dialogs.
        tvTitle.setText(TextUtils.isEmpty(title) ? getContext().getString(R.string.tip) : title);
        return this;
    }
}
