/*
 * Extends the SDK WebView so that every constructor applies a fixed set of settings, installs its
 * own client and suppresses long presses by default, and passes scroll changes to a single
 * optional listener. Navigation goes through CustomWebClient: non-network schemes are swallowed,
 * http(s) links load in this same view, and SSL errors cancel the load. destroy() detaches clients
 * and turns off JavaScript before the superclass teardown, and reload() resumes the view before
 * reloading.
 */
package com.galravo.module_base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;

import androidx.annotation.CallSuper;

import com.galravo.base.log.CLog;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CustomWebView extends com.tencent.smtt.sdk.WebView {

    public CustomWebView(Context context) {
        // Delegates with null attributes so initSettings runs exactly once.
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initSettings();
    }

    public CustomWebView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initSettings();
    }

    /**
     * Each teardown step sits in the try so that a failure still reaches super.destroy() in
     * finally; the exception is only logged with an empty message.
     */
    @Override
    public void destroy() {
        try {
            stopLoading();
            setWebViewClient(null);
            setWebChromeClient(null);
            getSettings().setJavaScriptEnabled(false);
            removeAllViewsInLayout();
            removeAllViews();
        } catch (Exception ex) {
            CLog.e("");
        } finally {
            super.destroy();
        }
    }

    /**
     * Logs both measures but returns the vertical scroll range, the content's scrollable height in
     * pixels.
     */
    public int getRealHeight() {
        CLog.e("content height:" + getContentHeight() + ", computeVerticalScrollRange:" + computeVerticalScrollRange());
        return computeVerticalScrollRange();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @CallSuper
    protected void initSettings() {
        WebSettings webSetting = this.getSettings();
        webSetting.setSupportZoom(true);
        webSetting.setSavePassword(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setLoadWithOverviewMode(true);
        // Every load bypasses the HTTP cache and goes to the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSetting.setDomStorageEnabled(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setAppCachePath(getContext().getApplicationContext().getCacheDir().getAbsolutePath());
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(false);

        webSetting.setBlockNetworkImage(false);

        // 2：兼容模式，https页面中允许加载http图片等被动内容，不加载http脚本
        webSetting.setMixedContentMode(2);

        // Default client; CustomWebViewLayout replaces it with its subclass of CustomWebClient.
        setWebViewClient(new CustomWebView.CustomWebClient());
        setOnLongClickListener(new CustomWebView.CustomLongClick());
    }

    /**
     * False by default, so the listener returns true and swallows every long press, blocking the
     * default selection or context menu.
     */
    private boolean canLongClick = false;

    public void setCanLongClick(boolean canLongClick) {
        this.canLongClick = canLongClick;
    }

    private class CustomLongClick implements OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            if (!canLongClick) {
                return true;
            }
            // When long presses are allowed, the listener returns false after the hit test, so the
            // WebView's default long-press handling still runs.
            HitTestResult result = getHitTestResult();
            if (null == result) {
                return false;
            }
            result.getType();

            return false;
        }
    }

    /**
     * Public and static so that CustomWebViewLayout can extend it.
     */
    public static class CustomWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            CLog.e("shouldOverrideUrlLoading:" + url);
            // Returning true cancels navigation, so an empty URL goes nowhere.
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            // Returning false lets the WebView load about:blank itself.
            if (TextUtils.equals(url, "about:blank")) {
                return false;
            }
            //非网络url（拨打电话、调用地图、发送邮件等）直接拦截
            if (!URLUtil.isNetworkUrl(url)) {
                return true;
            }

            // A link to the page already shown goes through reload(), which resumes the view
            // first; any other network URL loads here. Both paths return true because the view has
            // already handled the load.
            if (TextUtils.equals(url, view.getUrl())) {
                view.reload();
            } else {
                view.loadUrl(url);
            }

            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();//证书错误时取消加载
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != mOnScrollChangeListener) {
            mOnScrollChangeListener.onScrollChange( this, l, t, oldl, oldt);
        }
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops forwarding.
     */
    private OnScrollChangeListener mOnScrollChangeListener;

    public void setOnCustomScrollChangeListener(OnScrollChangeListener listener) {
        this.mOnScrollChangeListener = listener;
    }

    public interface OnScrollChangeListener {
        /**
         * Called when the scroll position of a view changes.
         *
         * @param v         The view whose scroll position has changed.
         * @param scrollX   Current horizontal scroll origin.
         * @param scrollY   Current vertical scroll origin.
         * @param oldScrollX Previous horizontal scroll origin.
         * @param oldScrollY Previous vertical scroll origin.
         */
        void onScrollChange(WebView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    @Override
    public void reload() {
        // Resumes a view that was paused through onPause() so that the reload actually runs;
        // CustomWebClient's same-URL case also reaches this path.
        onResume();
        super.reload();
    }
}
