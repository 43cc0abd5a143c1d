/*
 * Dialog with a title, one text field, and cancel and confirm buttons, configured through setters
 * that return the dialog for chaining. The caller can prefill the field and its hint, then read
 * the trimmed entry with getInput, for example inside the confirm listener.
 */
package com.galravo.module_dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.galravo.app.R;
import com.galravo.base.widget.dialog.StBaseDialog;

/**
 * 输入确认对话框-InputConfirmDialog
 */

public class StInputConfirmDialog extends StBaseDialog {

    private TextView tvTitle;
    private EditText etInput;
    private Button btnCancel;
    private Button btnConfirm;

    public StInputConfirmDialog(Context context) {
        super(context, R.style.StDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.st_dialog_input_confirm;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        etInput = findViewById(R.id.et_input);
        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);
    }

    public StInputConfirmDialog clearInput() {
        // Skipped while the field is unbound, so it does not throw before initView runs.
        if (etInput != null) {
            etInput.setText("");
        }
        return this;
    }

    public String getInput() {
        // Trims surrounding whitespace, so an entry of only spaces reads as an empty string; null
        // is returned only when the field is unbound.
        if (etInput != null) {
            return etInput.getText().toString().trim();
        }
        return null;
    }

    public StInputConfirmDialog setCancelListener(View.OnClickListener listener) {
        // A null listener is ignored and the existing one is kept.
        if (listener != null) {
            btnCancel.setOnClickListener(listener);
        }
        return this;
    }

    public StInputConfirmDialog setConfirmListener(View.OnClickListener listener) {
        if (listener != null) {
            btnConfirm.setOnClickListener(listener);
        }
        return this;
    }

    public StInputConfirmDialog setInputContent(String textContent) {
        // Null or empty content clears the field instead of leaving old text.
        etInput.setText(TextUtils.isEmpty(textContent) ? "" : textContent);
        return this;
    }

    public StInputConfirmDialog setInputHint(String textHint) {
        // An empty hint is replaced by a fixed default prompt.
        etInput.setHint(TextUtils.isEmpty(textHint) ? "请输入" : textHint);
        return this;
    }

    public StInputConfirmDialog setLeftButtonText(CharSequence buttonText) {
        // Empty text falls back to the cancel string; the right-button variant uses the confirm
        // string.
        btnCancel.setText(TextUtils.isEmpty(buttonText) ? getContext().getString(R.string.cancel) : buttonText);
        return this;
    }

    public StInputConfirmDialog setLeftButtonTextColor(@ColorRes int textColor) {
        // Zero stands for no color resource and leaves the color as it is.
        if (textColor != 0) {
            btnCancel.setTextColor(getContext().getResources().getColor(textColor));
        }
        return this;
    }


    public StInputConfirmDialog setRightButtonText(CharSequence buttonText) {
        btnConfirm.setText(TextUtils.isEmpty(buttonText) ? getContext().getString(R.string.confirm) : buttonText);
        return this;
    }

    public StInputConfirmDialog setRightButtonTextColor(@ColorRes int textColor) {
        if (textColor != 0) {
            btnConfirm.setTextColor(getContext().getResources().getColor(textColor));
        }
        return this;
    }

    public StInputConfirmDialog setTitle(String title) {
        tvTitle.setText(TextUtils.isEmpty(title) ? getContext().getString(R.string.tip) : title);
        return this;
    }
}
