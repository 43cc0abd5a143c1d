/*
 * Full-screen activity that loads a signing or risk-prompt copying page in a WebView, takes the
 * result through a JavaScript bridge, uploads it and reports the outcome by broadcast.
 * doStartActivity passes the DTO as a serializable extra, which onCreate reads before initEvent
 * checks its destination URL, registers the "messageHandlers" bridge and loads the page. When the
 * page calls onSignatureSuccess, the JSON becomes a bean and goes to uploadSunSignComment, whose
 * success path decodes the base64 image, saves it to the temporary file for the signature type and
 * broadcasts result type 1. Back with no page history, or the close button, broadcasts result type
 * 2 instead, and a failed upload offers a retry or an exit broadcast.
 */
package com.galravo.module_signatureAndComment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.appcompat.widget.AppCompatImageView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.log.AsyncLogger;
import com.galravo.base.log.CLog;
import com.galravo.base.util.GsonUtils;
import com.galravo.base.util.StBase64Util;
import com.galravo.base.util.StFileUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.view.CustomWebView;
import com.galravo.module_base.view.CustomWebViewLayout;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_signatureAndComment.bean.SignCommentDataBean;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.helper.UploadSignsHelper;
import com.galravo.module_signatureAndComment.listener.ISunlifeSignAndCommentsListener;
import com.galravo.module_signatureAndComment.result.UploadSignAndCommentDataResult;

public class ThirdPartWebViewShowSignatureAndCommentActivity1 extends StBaseActivity {
    private AppCompatImageView ivClose;
    /**
     * Read from the intent in onCreate and used by both cancelSign and sendSignCommentResult, so
     * it must be set before any result is sent.
     */
    private SignatureAndCommentDTO dto;

    private CustomWebView webView;
    private CustomWebViewLayout webViewLayout;

    /**
     * Goes out only to receivers that hold the named permission, and unlike the result broadcasts
     * it carries no extras; it is sent when the user gives up after a failed upload.
     */
    final void exit() {
        Intent intent = new Intent();
        intent.setAction("com.galravo.ergolife.action.signature.fail.exit");
        sendBroadcast(intent, "com.galravo.ergolife.limited.broadcast.receiver.permission");
    }

    /**
     * Reports a cancellation as result type 2. Signature type 1 picks the signing wording for the
     * message and any other value picks the copying wording, and the identify number is added so
     * the receiver can match the result.
     */
    private void cancelSign() {
        Intent intent = new Intent();
        String message = "" + (dto.getSignatureType() == 1 ? "签字" : "抄录风险提示语") + "已取消";
        intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 2)
                .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", message)
                .putExtra("SIGNATURE_AND_COMMENT_TYPE", dto.getSignatureType())
                .putExtra("IDENTIFY_NUMBER", dto.getIdentifyNumber());
        MainApplication.getInstance().sendBroadcast(intent, "com.galravo.ergolife.limited.broadcast.receiver.permission");
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings forward an existing instance and clears the activities
     * above it. That instance gets the intent through onNewIntent, and onCreate, where the DTO is
     * read, does not run again.
     */
    public static void doStartActivity(Context actCtx, SignatureAndCommentDTO dto) {
        Intent intent = new Intent(actCtx, ThirdPartWebViewShowSignatureAndCommentActivity1.class);
        intent.putExtra("SIGNATURE_AND_COMMENT_DTO", dto).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        actCtx.startActivity(intent);
    }

    @Override
    protected void initViews() {
        ivClose = findViewById(R.id.iv_close);

        // webView handles history and downloads, while webViewLayout takes the bridge, the page
        // load and the destroy call.
        webView = findViewById(R.id.webView);
        webViewLayout = findViewById(R.id.webViewLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_part_web_view_show_signature_and_comment1;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // The window flag is set before super.onCreate runs.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // initEvent reads dto right away, so this extra must be present.
        dto = (SignatureAndCommentDTO) intent.getSerializableExtra("SIGNATURE_AND_COMMENT_DTO");

        initEvent();
    }

    @Override
    protected void onDestroy() {
        // The layout is destroyed before the base class tear-down.
        webViewLayout.destroy();
        super.onDestroy();
    }

    private void initEvent() {
        // Downloads are not handled in the app: the URL goes in a VIEW intent to any browsable
        // activity that can open it.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            i.setData(Uri.parse(url));
            startActivity(i);
        });

        String webUrlAddress = dto.getDestinationUrl();
        // Only spaces are removed before the check, not tabs or newlines. Null, "" or "   " show a
        // toast and close the activity before anything loads.
        if (webUrlAddress == null || webUrlAddress.replace(" ", "").equals("")) {
            StToastUtil.showShort(this, "地址无效请稍后重试");
            finish();
            return;
        } else {
            CLog.e("webUrlAddress", webUrlAddress);
        }

        // Registered before loadUrl because the WebView only exposes injected objects to pages
        // loaded after the call. The page reaches it as window.messageHandlers.
        webViewLayout.addJavascriptInterface(new SignCommentSyncInterface(), "messageHandlers");
        CLog.e("webViewLoad:", webUrlAddress);
        webViewLayout.loadUrl(webUrlAddress);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history, and only on the first page does it report a
        // cancellation and close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            cancelSign();
            super.onBackPressed();
        }
    }

    /**
     * Both path extras are always set. For signature type 1 the JPEG goes to the signature temp
     * path and the comment path extra is empty. For example, type 2 writes to the comment temp
     * path and SIGNATURE_BITMAP_FILE_PATH is "".
     */
    final void sendSignCommentResult(Bitmap bitmap) {
        Intent intent = new Intent();
        String message = "" + (dto.getSignatureType() == 1 ? "签字" : "抄录风险提示语") + "完成";

        intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 1)
                .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", message)
                .putExtra("SIGNATURE_AND_COMMENT_TYPE", dto.getSignatureType())
                .putExtra("IDENTIFY_NUMBER", dto.getIdentifyNumber());

        if (dto.getSignatureType() == 1) {
            StFileUtil.getInstance().saveBitmapToJPEGFile(bitmap, dto.getSignatureTemporaryFilePath());
            intent.putExtra("SIGNATURE_BITMAP_FILE_PATH", dto.getSignatureTemporaryFilePath());
            intent.putExtra("COMMENT_BITMAP_FILE_PATH", "");
        } else {
            StFileUtil.getInstance().saveBitmapToJPEGFile(bitmap, dto.getCommentTemporaryFilePath());
            intent.putExtra("SIGNATURE_BITMAP_FILE_PATH", "");
            intent.putExtra("COMMENT_BITMAP_FILE_PATH", dto.getCommentTemporaryFilePath());
        }

        // Unlike cancelSign, this uses the activity's own sendBroadcast, with the same receiver
        // permission.
        sendBroadcast(intent, "com.galravo.ergolife.limited.broadcast.receiver.permission");
    }

    // 签字组件回调
    private class ErgolifeSignInterface {
        @JavascriptInterface
        public void onSignatureSucceeded(String signatureData) {
            sendSignCommentResult(null);
            finish();
        }
    }

    // 签字js回调方法
    private class SignCommentSyncInterface {
        @JavascriptInterface
        public void onSignatureSuccess(String json) {
            // A parse error or an exception while starting the upload shows a toast asking to sign
            // again and logs the message. Nothing is broadcast and the page stays open for another
            // try.
            try {
                SignCommentDataBean bean = GsonUtils.getInstance().fromJson(json, SignCommentDataBean.class);
                // The first attempt passes reTry false; only the retry button in onFailure passes
                // true.
                uploadSunSignComment(bean, false);
            } catch (Exception e) {
                StToastUtil.showShort(ThirdPartWebViewShowSignatureAndCommentActivity1.this, "请重新签字");
                CLog.e("PartnerScriptInterface", "" + e.getMessage());
            }
        }
    }

    @Override
    protected void initDataAfterViews() {
        // Close always reports a cancellation and finishes, whatever the web history holds, unlike
        // the back key.
        ivClose.setOnClickListener(new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View v) {
                cancelSign();
                finish();
            }
        });
    }

    /**
     * Uploads the bean's base64 image with the DTO and shows a loading dialog from onStart.
     * onSuccess and onLittlePhaseFinish both rebuild the bitmap from that same base64, save and
     * broadcast it, then finish; only onSuccess closes the dialog. A failure shows a dialog
     * offering exit or a retry that calls this method again with the same bean and reTry true.
     */
    final void uploadSunSignComment(SignCommentDataBean bean, boolean reTry) {
        UploadSignsHelper.config(this)
                .addListener(new ISunlifeSignAndCommentsListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog("签字提交中请稍候...");
                    }

                    @Override
                    public void onSuccess(UploadSignAndCommentDataResult result) {
                        // The broadcast image is decoded from the same base64 string that was
                        // uploaded.
                        sendSignCommentResult(StBase64Util.base642Bitmap(bean.getBase64()));
                        closeLoadingDialog();
                        finish();
                    }

                    @Override
                    public void onLittlePhaseFinish() {
                        sendSignCommentResult(StBase64Util.base642Bitmap(bean.getBase64()));
                        finish();
                    }

                    @Override
                    public void onFailure(long errorCode, String message) {
                        // The loading dialog is closed before the choice dialog appears, so the
                        // two are not shown together.
                        closeLoadingDialog();
                        showConfirmDialog("温馨提示",
                                message,
                                "退出录制",
                                "重试",
                                new OnNonDoubleClickListener() {
                                    @Override
                                    public void onNonDoubleClick(View view) {
                                        AsyncLogger.Logging("现场双录", "签字失败点击退出");
                                        finish();
                                        // finish only schedules the close, so exit still runs and
                                        // sends its broadcast.
                                        exit();
                                    }
                                },
                                new OnNonDoubleClickListener() {
                                    @Override
                                    public void onNonDoubleClick(View view) {
                                        // A retry starts a new upload request with a new listener,
                                        // so each attempt shows its own loading dialog.
                                        uploadSunSignComment(bean, true);
                                    }
                                });
                    }
                })
                .uploadSignAndComment(bean.getBase64(), dto, reTry);
    }
}
