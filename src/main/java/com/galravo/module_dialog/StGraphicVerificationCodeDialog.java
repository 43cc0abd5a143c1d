/*
 * Dialog that shows a verification image, an input field for the code, an error label, and cancel
 * and confirm buttons. The caller supplies the image with setBitmap, reads the entry with
 * getInput, and toggles the error label with showGraphicVerificationCodeError and
 * hideGraphicVerificationCodeError. Clicking the image runs the listener given to
 * setGraphicVerificationCodeClickListener. Every setter returns the dialog for chaining and
 * depends on the views bound in initView.
 */
package com.galravo.module_dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.widget.dialog.StBaseDialog;

/**
 * 图形验证码对话框
 */

public class StGraphicVerificationCodeDialog extends StBaseDialog {

    private TextView tvTitle;
    private ImageView ivGraphicVerificationCode;
    private EditText etGraphicVerificationCode;
    private TextView tvGraphicVerificationCodeError;
    private Button btnCancel;
    private Button btnConfirm;

    public StGraphicVerificationCodeDialog(Context context) {
        super(context, R.style.StDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.st_dialog_graphic_verification_code_confirm;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivGraphicVerificationCode = findViewById(R.id.iv_graphicVerificationCode);
        etGraphicVerificationCode = findViewById(R.id.et_graphicVerificationCode);
        tvGraphicVerificationCodeError = findViewById(R.id.tv_graphicVerificationCodeError);
        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);
    }

    /**
     * Guarded against a null field, so it does nothing if initView has not yet bound the view.
     */
    public StGraphicVerificationCodeDialog clearInput() {
        if (etGraphicVerificationCode != null) {
            etGraphicVerificationCode.setText("");
        }
        return this;
    }

    /**
     * Returns the entry with surrounding whitespace trimmed, so "  ab " gives "ab"; gives null
     * rather than an empty string when the field is not bound.
     */
    public String getInput() {
        if (etGraphicVerificationCode != null) {
            return etGraphicVerificationCode.getText().toString().trim();
        }
        return null;
    }

    public StGraphicVerificationCodeDialog hideGraphicVerificationCodeError() {
        // Hides with GONE, so the label takes no space until it is shown again.
        if (tvGraphicVerificationCodeError != null) {
            tvGraphicVerificationCodeError.setVisibility(View.GONE);
        }
        return this;
    }

    public StGraphicVerificationCodeDialog setBitmap(Bitmap bitmap) {
        // A null bitmap is ignored and the previous image stays visible.
        if (bitmap != null) {
            ivGraphicVerificationCode.setImageBitmap(bitmap);
        }
        return this;
    }

    public StGraphicVerificationCodeDialog setCancelListener(View.OnClickListener listener) {
        if (listener != null) {
            btnCancel.setOnClickListener(listener);
        }
        return this;
    }

    public StGraphicVerificationCodeDialog setConfirmListener(View.OnClickListener listener) {
        if (listener != null) {
            btnConfirm.setOnClickListener(listener);
        }
        return this;
    }

    public StGraphicVerificationCodeDialog setGraphicVerificationCodeClickListener(OnNonDoubleClickListener listener) {
        // Unlike the button setters, this checks the view, not the listener, so passing null
        // removes any earlier click listener from the image.
        if (ivGraphicVerificationCode != null) {
            ivGraphicVerificationCode.setOnClickListener(listener);
        }
        return this;
    }

    public StGraphicVerificationCodeDialog setLeftButtonText(CharSequence buttonText) {
        // Empty text falls back to the cancel string; setRightButtonText does the same with the
        // confirm string.
        btnCancel.setText(TextUtils.isEmpty(buttonText) ? getContext().getString(R.string.cancel) : buttonText);
        return this;
    }

    public StGraphicVerificationCodeDialog setLeftButtonTextColor(@ColorRes int textColor) {
        // A color resource of 0 keeps the current color.
        if (textColor != 0) {
            btnCancel.setTextColor(getContext().getResources().getColor(textColor));
        }
        return this;
    }

    public StGraphicVerificationCodeDialog setRightButtonText(CharSequence buttonText) {
        btnConfirm.setText(TextUtils.isEmpty(buttonText) ? getContext().getString(R.string.confirm) : buttonText);
        return this;
    }

    public StGraphicVerificationCodeDialog setRightButtonTextColor(@ColorRes int textColor) {
        if (textColor != 0) {
            btnConfirm.setTextColor(getContext().getResources().getColor(textColor));
        }
        return this;
    }



    public StGraphicVerificationCodeDialog setTitle(String title) {
        // An empty title falls back to the shared tip string.
        tvTitle.setText(TextUtils.isEmpty(title) ? getContext().getString(R.string.tip) : title);
        return this;
    }

    public StGraphicVerificationCodeDialog showGraphicVerificationCodeError() {
        // VISIBLE restores the label hidden by hideGraphicVerificationCodeError.
        if (tvGraphicVerificationCodeError != null) {
            tvGraphicVerificationCodeError.setVisibility(View.VISIBLE);
        }
        return this;
    }
}
