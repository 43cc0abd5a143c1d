/*
 * Dialog with a title, one text field and cancel/confirm buttons, configured through chained
 * setters that each return the dialog. initView binds the four views from st_dialog_input_confirm.
 * clearInput and getInput check for unbound views, but the other setters dereference them without
 * a check, so they need initView to have run first. Empty text arguments fall back to default
 * strings rather than blanking the view.
 */
package com.galravo.base.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.galravo.sample.common.R;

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

    public StInputConfirmDialog clearInput() {
        if (etInput != null) {
            etInput.setText("");
        }
        return this;
    }

    public String getInput() {
        if (etInput != null) {
            // Returns the trimmed text, so input made only of spaces yields an empty string; null
            // means the views are not bound yet.
            return etInput.getText().toString().trim();
        }
        return null;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        etInput = findViewById(R.id.et_input);
        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);
    }

    public StInputConfirmDialog setCancelListener(View.OnClickListener listener) {
        // A null listener is ignored and leaves any earlier listener on the button.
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

    public StInputConfirmDialog setInputContent(String input) {
        // Null becomes an empty string, so passing null clears the field.
        etInput.setText(TextUtils.isEmpty(input) ? "" : input);
        return this;
    }

    public StInputConfirmDialog setInputHint(String hint) {
        // An empty or null hint falls back to 请输入; the title and button texts fall back to string
        // resources the same way.
        etInput.setHint(TextUtils.isEmpty(hint) ? "请输入" : hint);
        return this;
    }

    public StInputConfirmDialog setLeftButtonText(CharSequence leftText) {
        btnCancel.setText(TextUtils.isEmpty(leftText) ? getContext().getString(R.string.cancel) : leftText);
        return this;
    }

    public StInputConfirmDialog setLeftButtonTextColor(@ColorRes int colorRes) {
        // 0 is treated as no colour resource and leaves the current colour.
        if (colorRes != 0) {
            btnCancel.setTextColor(getContext().getResources().getColor(colorRes));
        }
        return this;
    }

    public StInputConfirmDialog setRightButtonText(CharSequence rightText) {
        btnConfirm.setText(TextUtils.isEmpty(rightText) ? getContext().getString(R.string.confirm) : rightText);
        return this;
    }

    public StInputConfirmDialog setRightButtonTextColor(@ColorRes int colorRes) {
        if (colorRes != 0) {
            btnConfirm.setTextColor(getContext().getResources().getColor(colorRes));
        }
        return this;
    }

    public StInputConfirmDialog setTitle(String title) {
        tvTitle.setText(TextUtils.isEmpty(title) ? getContext().getString(R.string.tip) : title);
        return this;
    }

}
