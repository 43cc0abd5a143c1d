/*
 * Two-button confirmation dialog with a title, a message, a cancel button on the left and a
 * confirm button on the right, each set through chained setters that return the dialog. The
 * setters use the views bound in initView, so they apply only after it has run.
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
 * 确认对话框-ConfirmDialog
 */

public class StConfirmDialog extends StBaseDialog {

    private TextView tvTitle;
    private TextView tvContent;
    private Button btnCancel;
    private Button btnConfirm;

    public StConfirmDialog(Context context) {
        super(context, R.style.StDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.st_dialog_confirm;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);
    }

    public StConfirmDialog setCancelListener(View.OnClickListener listener) {
        // A null listener is skipped, so any listener already on the button stays.
        if (listener != null) {
            btnCancel.setOnClickListener(listener);
        }
        return this;
    }

    public StConfirmDialog setConfirmListener(View.OnClickListener listener) {
        if (listener != null) {
            btnConfirm.setOnClickListener(listener);
        }
        return this;
    }

    public StConfirmDialog setContent(CharSequence content) {
        // Empty content leaves the message view unchanged.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        return this;
    }

    public StConfirmDialog setLeftButtonText(CharSequence buttonText) {
        // Empty or null text falls back to the app's cancel string; the right button does the same
        // with the confirm string.
        btnCancel.setText(TextUtils.isEmpty(buttonText) ? getContext().getString(R.string.cancel) : buttonText);
        return this;
    }

    public StConfirmDialog setLeftButtonTextColor(@ColorRes int textColor) {
        // A resource id of 0 means no color was chosen, so the button keeps its current color; the
        // right-button setter follows the same rule.
        if (textColor != 0) {
            btnCancel.setTextColor(getContext().getResources().getColor(textColor));
        }
        return this;
    }


    public StConfirmDialog setRightButtonText(CharSequence buttonText) {
        btnConfirm.setText(TextUtils.isEmpty(buttonText) ? getContext().getString(R.string.confirm) : buttonText);
        return this;
    }

    public StConfirmDialog setRightButtonTextColor(@ColorRes int textColor) {
        if (textColor != 0) {
            btnConfirm.setTextColor(getContext().getResources().getColor(textColor));
        }
        return this;
    }

    public StConfirmDialog setTitle(String title) {
        // An empty title shows the shared tip string.
        tvTitle.setText(TextUtils.isEmpty(title) ? getContext().getString(R.string.tip) : title);
        return this;
    }
}
