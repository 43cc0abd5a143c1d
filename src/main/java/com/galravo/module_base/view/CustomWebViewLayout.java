/*
 * Wraps a CustomWebView from an inflated binding with a progress bar and two overlays: refresh,
 * shown on network loss or errors, and reload, shown after each finished page when the showReload
 * attribute is set. loadUrl remembers the URL so that the shared overlay click handler can retry
 * it; that handler checks connectivity, hides the tapped overlay and then loads the stored URL or
 * reloads the page. Page callbacks drive the overlays: a page start hides both overlays and shows
 * progress, a page finish hides progress, and errors on pre-M devices show refresh. Touch
 * interception lets taps reach a visible overlay and otherwise blocks the web view entirely when
 * canScroll is false.
 */
package com.galravo.module_base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galravo.app.R;
import com.galravo.app.databinding.LayoutCustomWebViewBinding;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.log.CLog;
import com.galravo.base.util.StNetUtil;
import com.galravo.base.util.StToastUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class CustomWebViewLayout extends ConstraintLayout {

    private final String TAG = CustomWebViewLayout.class.getSimpleName();

    private LayoutCustomWebViewBinding binding;
    /**
     * Read from index 0 of the CustomWebViewLayout styleable in the constructor; it defaults to
     * false.
     */
    private boolean showReload = false;
    /**
     * Stays empty until loadUrl runs; while empty, a retry reloads the current page instead.
     */
    private String url = "";
    /**
     * Shared by both overlays. Without a network it shows a toast and leaves the overlay visible,
     * so the user can tap again.
     */
    private final OnNonDoubleClickListener clickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            int id = v.getId();
            if (binding == null) {
                return;
            }
            if (!StNetUtil.isNetworkAvailable(getContext())) {
                StToastUtil.showShort(getContext(), "无网络连接");
                return;
            }
            if (id == R.id.refreshLayout) {
                binding.refreshLayout.setVisibility(GONE);
            } else if (id == R.id.reloadLayout) {
                binding.reloadLayout.setVisibility(GONE);
            }
            // After loadBlank the stored URL is "about:blank", so a retry loads the blank page
            // again.
            if (TextUtils.isEmpty(url)) {
                binding.webView.reload();
            } else {
                binding.webView.loadUrl(url);
            }
        }
    };

    public CustomWebViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public CustomWebViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWebViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomWebViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Attributes are read with no default style; the array is recycled right after the single
        // read.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomWebViewLayout, 0, 0);
        showReload = a.getBoolean(0, false);
        a.recycle();

        init();
    }

    private void init() {
        // Inflated with this layout as parent, so the web view, progress bar and overlays become
        // this layout's children.
        binding = LayoutCustomWebViewBinding.inflate(LayoutInflater.from(getContext()), this);
        binding.refreshLayout.setOnClickListener(clickListener);
        binding.reloadLayout.setOnClickListener(clickListener);
        // Replaces the client that CustomWebView installed in initSettings; the subclass keeps its
        // URL-override and SSL rules and adds the overlay handling.
        binding.webView.setWebViewClient(new CustomWebClient());
        binding.webView.setWebChromeClient(new CustomWebChromeClient());
        // Matches the 0..100 progress values that onProgressChanged receives.
        binding.pbProgress.setMax(100);
    }


    public void addJavascriptInterface(Object object, String name) {
        binding.webView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        // Stored before loading so that an overlay retry repeats this URL.
        this.url = url;
        binding.webView.onResume();
        binding.webView.loadUrl(url);
        CLog.e(TAG, "url:" + url);
        if (TextUtils.equals(url, "about:blank")) {
            return;
        }
        // Skipped for about:blank; for other URLs a JavaScript forced reload runs in the web view
        // right after the load request.
        binding.webView.evaluateJavascript("javascript:window.location.reload(true)", null);

        // When offline, the refresh overlay appears immediately instead of waiting for an error
        // callback.
        if (!StNetUtil.isNetworkAvailable(getContext())) {
            binding.refreshLayout.setVisibility(VISIBLE);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (binding != null) {
            if (binding.refreshLayout.getVisibility() == VISIBLE) {
                if (findChildViewUnder(binding.refreshLayout, ev)) {
                    return super.onInterceptTouchEvent(ev);
                }
            } else if (binding.reloadLayout.getVisibility() == VISIBLE) {
                if (findChildViewUnder(binding.reloadLayout, ev)) {
                    return super.onInterceptTouchEvent(ev);
                }
            }
        }
        if (!canScroll) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Compares the event's coordinates, relative to this layout, with v's bounds shifted by its
     * translation. Because getLeft and the other bounds are relative to the parent, this holds
     * only for direct children of this layout.
     */
    public boolean findChildViewUnder(View v, MotionEvent e) {
        final float x = v.getTranslationX();
        final float y = v.getTranslationY();
        final float xEvent = e.getX();
        final float yEvent = e.getY();
        return xEvent >= v.getLeft() + x
                && xEvent <= v.getRight() + x
                && yEvent >= v.getTop() + y
                && yEvent <= v.getBottom() + y;
    }

    public LayoutCustomWebViewBinding getBinding() {
        return binding;
    }

    public void loadBlank() {
        CLog.e(TAG, "loadBlank");
        loadUrl("about:blank");
    }

    public void showError() {
        binding.refreshLayout.setVisibility(VISIBLE);
    }

    /**
     * The binding is not cleared, so after this it still points at the destroyed web view.
     */
    public void destroy() {
        if (binding != null) {
            binding.webView.destroy();
        }
        removeAllViews();
    }

    private boolean canScroll = true;

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Progress runs 0..100; the bar hides once it reaches 100 and shows again for any
            // lower value.
            binding.pbProgress.setProgress(newProgress);
            binding.pbProgress.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            CLog.e(TAG, "onProgressChanged:" + newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String s) {
            super.onReceivedTitle(view, s);
            // On devices below API 23, a title containing "404", "500" or "Error" (e.g. "Error
            // loading page") is treated as a failed load.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (s.contains("404")
                        || s.contains("500")
                        || s.contains("Error")) {
                    binding.refreshLayout.setVisibility(VISIBLE);
                }
            }
            CLog.e(TAG, "onReceivedTitle :" + s);
        }
    }

    private class CustomWebClient extends CustomWebView.CustomWebClient {

        @Override
        public void onPageFinished(WebView webView, String url) {
            binding.pbProgress.setVisibility(GONE);
            // With showReload set, the reload overlay appears after every finished page, including
            // successful ones.
            if (showReload) {
                binding.reloadLayout.setVisibility(VISIBLE);
            }
            if (!StNetUtil.isNetworkAvailable(getContext())) {
                binding.refreshLayout.setVisibility(VISIBLE);
                return;
            }
            CLog.e(TAG, "onPageFinished url:" + url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // Each new page resets both overlays and shows the progress bar.
            binding.refreshLayout.setVisibility(GONE);
            binding.pbProgress.setVisibility(VISIBLE);
            binding.reloadLayout.setVisibility(GONE);
            CLog.e(TAG, "onPageStarted");
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // On API 23 and above, errors reported here are only logged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                binding.refreshLayout.setVisibility(VISIBLE);
            }
            CLog.e(TAG, "onReceivedError errorCode: " + errorCode + ", description:" + description);
        }
    }
}
