/*
 * Connects a web signing page back to native code. The constructor registers a JavaScript object,
 * syncSignAndComment loads the page, and each callback from the page is parsed into a
 * SignCommentDataBean and delivered to the listener on the main thread. The listener can be set or
 * replaced at any time, because it is read only when the posted task runs.
 */
package com.galravo.module_signatureAndComment.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.galravo.base.log.CLog;
import com.galravo.base.util.GsonUtils;
import com.galravo.module_base.view.CustomWebViewLayout;
import com.galravo.module_signatureAndComment.bean.SignCommentDataBean;

/**
 * 远程双录的签字同步页面：加载签字地址，页面签字完成后通过 window.messageHandlers.onSignatureSuccess(json)
 * 回传签字数据，在主线程交给监听者。
 */
public class SignSyncWebView extends CustomWebViewLayout {

    public interface ISignSyncListener {
        void onSignSync(SignCommentDataBean dataBean);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ISignSyncListener signSyncListener;

    public SignSyncWebView(Context context) {
        this(context, null);
    }

    public SignSyncWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignSyncWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registering in the constructor puts the object in place before any page is loaded.
        addJavascriptInterface(new SignSyncInterface(), "messageHandlers");
    }

    public void setSignSyncListener(ISignSyncListener signSyncListener) {
        this.signSyncListener = signSyncListener;
    }

    /**
     * 加载签字同步页面
     *
     * @param url 签字页面地址
     */
    public void syncSignAndComment(String url) {
        loadUrl(url);
    }

    // 签字js回调方法
    private class SignSyncInterface {
        @JavascriptInterface
        public void onSignatureSuccess(String json) {
            try {
                SignCommentDataBean bean = GsonUtils.getInstance().fromJson(json, SignCommentDataBean.class);
                // Methods annotated with JavascriptInterface run on a WebView background thread,
                // so delivery is posted to the main looper.
                mainHandler.post(() -> {
                    // A null listener at run time just drops the parsed bean.
                    if (signSyncListener != null) {
                        signSyncListener.onSignSync(bean);
                    }
                });
            } catch (Exception e) {
                // JSON that fails to parse is only logged, and the listener is not called.
                CLog.e("SignSyncWebView", "" + e.getMessage());
            }
        }
    }
}
