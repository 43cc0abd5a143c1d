package com.galravo.module_remote.extension;

import com.galravo.module_base.listener.IStFileDownloadListener;
import com.galravo.rtc2.utils.MsgFactory;

import java.io.File;

/**
 * Handles the signature PDF download. Failures allow three plain retries before the user is
 * offered the next step.
 */
class PdfDownloadListener implements IStFileDownloadListener {
    final RecordManager recordManager;

    final File pdfFile;
    final String url;

    public PdfDownloadListener(RecordManager recordManager, File pdfFile, String url) {
        this.recordManager = recordManager;
        this.pdfFile = pdfFile;
        this.url = url;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
        recordManager.closeLoadingDialog();

        recordManager.setSignConfirmPdfUrl(pdfFile.getAbsolutePath());
        // The file fragment is shown first. Sign-pdf-download is queued before start-phase, and
        // the queue sends them in that order.
        recordManager.viewSwitchManager.showFileShowFragment();

        // 发送msg_sign_pdf_download消息
        String msgSignPdfDownload = MsgFactory.createSignPdfDownload(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1);
        recordManager.addMsgQueue(msgSignPdfDownload);

        // 发送msg_start_phase消息
        String msgStartPhase = MsgFactory.createMsgStartPhase(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1);
        recordManager.addMsgQueue(msgStartPhase);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFailure(long error, String message) {
        recordManager.closeLoadingDialog();
        // Failures one to three, with reTryNum at 0 to 2, get a plain retry. From the fourth
        // failure on, the retry-or-next-step dialog is shown.
        if (recordManager.reTryNum < 3) {
            recordManager.reTryNum++;
            recordManager.activity.showAlertDialog("签字获取失败，请点击重试", "重试", new PdfDownloadRetryListener(this));
        } else {
            recordManager.activity.showConfirmDialog("温馨提示", "签字获取失败", "重试", "下一步",
                    new PdfDownloadRetryResetListener(this),
                    new PdfDownloadNextStepListener(this));
        }
    }
}
