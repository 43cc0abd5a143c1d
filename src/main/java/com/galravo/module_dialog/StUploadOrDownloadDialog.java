/*
 * Progress dialog for a file transfer: setLoadingMsg sets the title and resets progress, then
 * setProgress moves the bar and updates the percentage text.
 */
package com.galravo.module_dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.base.widget.dialog.StBaseDialog;

/**
 * 上传或下载对话框-UploadOrDownloadDialog(上传或下载文件的加载框)
 */

public class StUploadOrDownloadDialog extends StBaseDialog {

    private TextView tvTitle;
    private ProgressBar progressBar;
    private TextView tvProgress;

    public StUploadOrDownloadDialog(Context context) {
        super(context, R.style.StDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.st_dialog_upload_or_download;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.pb_progress);
        tvProgress = findViewById(R.id.tv_progress);
    }

    public StUploadOrDownloadDialog setLoadingMsg(CharSequence loadingMsg) {
        // Only a non-empty message resets the bar and text to 0, so an empty one leaves both
        // untouched.
        if (!TextUtils.isEmpty(loadingMsg)) {
            tvTitle.setText(loadingMsg);
            progressBar.setProgress(0);
            tvProgress.setText("0%");
        }
        return this;
    }

    public StUploadOrDownloadDialog setProgress(int progress) {
        // The text shows the value as given, e.g. 45 gives "45%", while the bar limits the value
        // to its own range.
        progressBar.setProgress(progress);
        tvProgress.setText(progress + "%");
        return this;
    }
}
