/*
 * Dialog that only inflates its fixed layout in the shared dialog style and has no setters.
 */
package com.galravo.module_dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galravo.app.R;
import com.galravo.base.widget.dialog.StBaseDialog;

/**
 * 视频预检中的自定义Dialog
 */

public class StVideoInspectionDialog extends StBaseDialog {


    public StVideoInspectionDialog(@NonNull Context context) {
        super(context, R.style.StDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.st_dialog_video_inspection;
    }

    /**
     * Nothing to bind, since no view in the layout is accessed from code.
     */
    @Override
    protected void initView() {

    }
}
