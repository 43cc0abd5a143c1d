/*
 * Hosts a remote page inside a scroll view, below a header, so the user can sign or comment, and
 * broadcasts the outcome under a receiver permission. The launcher passes a DTO. onCreate binds
 * the views, reads the DTO, then sets up listeners, settings and the first load, in that order.
 * The page reports success through a JavaScript bridge, which broadcasts a result with a temporary
 * image path and closes. Leaving by the back arrow, the close button or back with no history
 * broadcasts a cancel instead. Touch and scroll listeners share flags and one-element arrays to
 * decide whether the web view or the outer scroll view owns a drag, and a handler delays scroll
 * snaps by 50 ms.
 */
package com.galravo.module_signatureAndComment.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.GestureDetectorCompat;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StFileUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.view.MyWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity that shows the signature or comment page in wv_content, nested in scv_content under the
 * v_head header, with fl_content used for full-screen custom views such as video.
 */
public class ThirdPartWebViewShowSignatureAndCommentActivity extends StBaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private LinearLayout ll_title;
    private LinearLayout ll_fresh;
    private LinearLayout ll_error;
    private TextView tv_title;
    private TextView tv_des;
    private ImageView iv_close;
    private MyWebView wv_content;
    private WebView wv_audio;
    private ProgressBar pb_progress;
    private ScrollView scv_content;
    private FrameLayout fl_content;
    private View v_head;

    private SignatureAndCommentDTO signatureAndCommentDTO;

    private WebChromeClient mChromeClient;


    /**
     * 标记
     */
    private boolean isTouchFinish, isToUp;

    /**
     * Title passed in the launch intent; onReceivedTitle falls back to it, or always uses it when
     * isTitleAuthorized is set.
     */
    private String mTitle;
    /**
     * When true, the page's own title is ignored and only mTitle, or an empty string, is shown.
     */
    private boolean isTitleAuthorized;
    /**
     * First zoom scale seen for each page URL, filled once per URL by onScaleChanged. A null URL
     * is a valid HashMap key.
     */
    private Map<String, Float> mScaleMap;
    /**
     * Most recently recorded first scale; overwritten each time a new URL reports its first scale
     * change.
     */
    private float firstScale;

    /**
     * Message code for a debounced resetPosition request.
     */
    private static final int NEED_RESET = 0X102;

    /**
     * Handler on the looper of the thread that builds the activity. It runs the delayed resets and
     * smooth scrolls, and onDestroy clears it.
     */
    private final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only NEED_RESET is handled; other message codes are ignored.
            if (msg.what == NEED_RESET) {
                resetPosition();
            }
        }
    };

    /**
     * Broadcasts a cancel result: result type 2, a cancel message, signature type 2, and the DTO's
     * identify number. Called by the back arrow, the close button and back with no history.
     */
    private void cancelSign() {
        Intent intent = new Intent();
        intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 2)
                .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "签字已取消")
                .putExtra("SIGNATURE_AND_COMMENT_TYPE", 2)
                .putExtra("IDENTIFY_NUMBER", signatureAndCommentDTO.getIdentifyNumber());
        // Sent through the application instance with a receiver permission, so only receivers
        // holding that permission get it.
        MainApplication.getInstance().sendBroadcast(intent, "com.galravo.ergolife.limited.broadcast.receiver.permission");
    }

    /**
     * Bridge exposed to page scripts under the name AndroidSignatureCallBack; registered in
     * initEvent just before the first load.
     */
    private class MyJavaScriptInterface {

        /**
         * Called by page script once signing is done, on the WebView's JavaScript thread and not
         * the main thread. Broadcasts result type 1 with the DTO's type and identify number, then
         * closes the activity.
         */
        @JavascriptInterface
        public void onSignatureSucceeded(String identifyNumbers) {
            Intent intent = new Intent();
            intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                    .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 1)
                    .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "签名完成")
                    .putExtra("SIGNATURE_AND_COMMENT_TYPE", signatureAndCommentDTO.getSignatureAndCommentType())
                    .putExtra("IDENTIFY_NUMBER", signatureAndCommentDTO.getIdentifyNumber());
            // Type 1 sends the signature file path; any other type sends the comment file path.
            // The unused path extra is an empty string, so receivers always find both keys.
            if (signatureAndCommentDTO.getSignatureAndCommentType() == 1) {
                intent.putExtra("SIGNATURE_BITMAP_FILE_PATH", signatureAndCommentDTO.getSignatureTemporaryFilePath());
                intent.putExtra("COMMENT_BITMAP_FILE_PATH", "");
                StFileUtil.getInstance().saveBitmapToJPEGFile(null, signatureAndCommentDTO.getSignatureTemporaryFilePath());
            } else {
                intent.putExtra("SIGNATURE_BITMAP_FILE_PATH", "");
                intent.putExtra("COMMENT_BITMAP_FILE_PATH", signatureAndCommentDTO.getCommentTemporaryFilePath());
                StFileUtil.getInstance().saveBitmapToJPEGFile(null, signatureAndCommentDTO.getCommentTemporaryFilePath());
            }
            // Same action and permission as cancelSign. Receivers tell the two apart by the result
            // type: 1 for success, 2 for cancel.
            sendBroadcast(intent, "com.galravo.ergolife.limited.broadcast.receiver.permission");
            finish();
        }
    }

    /**
     * Entry point. The DTO travels as a Serializable extra, which initData reads back with
     * getSerializableExtra under the same key.
     */
    public static void doStartActivity(Context context, SignatureAndCommentDTO signatureAndCommentDTO) {
        context.startActivity(new Intent(context, ThirdPartWebViewShowSignatureAndCommentActivity.class)
                .putExtra("SIGNATURE_AND_COMMENT_DTO", signatureAndCommentDTO));
    }

    private void initData() {
        // The rest of the class reads from this DTO: the identify number, the type, the file paths
        // and the fallback URL.
        signatureAndCommentDTO = (SignatureAndCommentDTO) getIntent().getSerializableExtra("SIGNATURE_AND_COMMENT_DTO");
        // Starts as true, so the web view keeps its own drags until a downward swipe ends on it.
        isToUp = true;
        new GestureDetectorCompat(getApplicationContext(), gestureListener);
        isTouchFinish = false;
        // Created here, before initEvent, because onScaleChanged reads it during page loads.
        mScaleMap = new HashMap<>();
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }


        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }
    };

    /**
     * Requires API 23 for View.setOnScrollChangeListener. Sets up all listeners and settings, then
     * resolves and loads the URL, finishing the activity if the URL is blank.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    private void initEvent() {
        // 监听点击事件
        iv_back.setOnClickListener(this);
        ll_fresh.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        // Matches the 0–100 progress range WebChromeClient reports in onProgressChanged.
        pb_progress.setMax(100);
        scv_content.setSmoothScrollingEnabled(true);
        // After a finger lift, a scroll that leaves the outer view within the header's height
        // queues a reset. Removing any pending NEED_RESET first debounces it, so a burst of scroll
        // events gives one resetPosition, 50 ms after the last.
        scv_content.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY <= v_head.getHeight() && isTouchFinish) {
                mHandler.removeMessages(NEED_RESET);
                mHandler.sendEmptyMessageDelayed(NEED_RESET, 50);
            }
        });
        // One-element arrays so the lambdas can change them. A value of 0 means no start Y has
        // been recorded for the current gesture.
        float[] scvStartY = {0}, wvStartY = {0}, wvEndY = new float[1];
        wv_content.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // After an upward swipe, the web view keeps the drag. Otherwise it lets the parent
            // intercept only when the page is scrolled to its top (scrollY 0), so a downward pull
            // at the top moves the outer view and shows the header.
            if (isToUp) {
                wv_content.requestDisallowInterceptTouchEvent(true);
            } else {
                boolean isAShoveOff = scrollY > 0;
                wv_content.requestDisallowInterceptTouchEvent(isAShoveOff);
            }

        });
        wv_content.setOnTouchListener((View.OnTouchListener) (v, event) -> {
            // Each touch on the page first asks the ancestors not to intercept; the scroll
            // listener above may undo this on later scrolls.
            wv_content.requestDisallowInterceptTouchEvent(true);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The first MOVE fixes the start Y, and the lift fixes the end Y. Example:
                    // start 400, end 250, so r = -150 and isToUp is true. End 600 gives r = 200
                    // and isToUp false. A gesture with no movement gives r <= 0, which counts as
                    // up.
                    if (wvStartY[0] == 0) {
                        wvStartY[0] = event.getY();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    wvEndY[0] = event.getY();
                    float r = wvEndY[0] - wvStartY[0];
                    // Cleared so the next gesture records a fresh start point.
                    wvStartY[0] = 0;
                    isToUp = r <= 0;
                    break;
                default:
                    break;
            }
            // Returns false so the WebView still gets the event for its own scrolling, links and
            // zoom.
            return false;
        });

        scv_content.setOnTouchListener((View.OnTouchListener) (v, event) -> {

            // Multi-touch, such as a pinch, keeps the web view in control so zooming is not taken
            // by the scroll view.
            if (event.getPointerCount() > 1) {
                wv_content.requestDisallowInterceptTouchEvent(true);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Set back to false during a drag, so the scroll-change listener queues no
                    // reset while the finger is down.
                    isTouchFinish = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    isTouchFinish = false;
                    if (scvStartY[0] == 0) {
                        scvStartY[0] = event.getY();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    int[] locationWv = new int[2];
                    int[] locationScv = new int[2];
                    wv_content.getLocationInWindow(locationWv);
                    scv_content.getLocationInWindow(locationScv);
                    // Compares window Y positions on lift. If the web view's top is above the
                    // scroll view's top, the header has scrolled away, so nothing snaps and the
                    // web view keeps control.
                    if (locationWv[1] < locationScv[1]) {
                        wv_content.requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                    // Past the check above, the position difference is never negative. towardsTop
                    // therefore holds only when the web view's top is at or above window Y 0.
                    boolean towardsTop = locationWv[1] - locationScv[1] < 0 || locationWv[1] <= 0;
                    if (!towardsTop) {
                        // Otherwise, after 50 ms, scroll so the web view's top meets the scroll
                        // view's top, which hides the header.
                        mHandler.postDelayed(() -> scv_content.smoothScrollTo(0, wv_content.getTop()), 50);
                    }
                    scvStartY[0] = 0;
                    // From here on, outer scroll changes within the header height may queue a
                    // reset.
                    isTouchFinish = true;
                    break;
                default:
                    break;
            }
            return false;
        });
        // Kept in mChromeClient so onBackPressed can call onHideCustomView directly.
        wv_content.setWebChromeClient(mChromeClient = new WebChromeClient() {
            // Non-null only while a full-screen custom view is shown in fl_content.
            private View mCustomView;
            private CustomViewCallback mCustomViewCallback;

            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onHideCustomView() {
                // The web view is made visible even when no custom view is shown, so the call is
                // harmless in that state.
                wv_content.setVisibility(View.VISIBLE);
                if (mCustomView == null) {
                    return;
                }
                mCustomView.setVisibility(View.GONE);
                fl_content.removeView(mCustomView);
                fl_content.setVisibility(View.GONE);
                ll_title.setVisibility(View.VISIBLE);
                // Tells the WebView the custom view is gone. mCustomView is then cleared so the
                // next onShowCustomView is accepted.
                mCustomViewCallback.onCustomViewHidden();
                mCustomView = null;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // Realigns the web view under the title after the layout changes back.
                mHandler.postDelayed(() -> scv_content.smoothScrollTo(0, wv_content.getTop()), 50);
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar is hidden only at 100; any lower value shows it and updates its
                // position.
                if (progress == 100) {
                    pb_progress.setVisibility(View.GONE);
                } else {
                    pb_progress.setVisibility(View.VISIBLE);
                }
                pb_progress.setProgress(progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Title order: with isTitleAuthorized, always the intent title. Otherwise the page
                // title, unless it is null or empty, in which case the intent title. The last
                // fallback is an empty string.
                if (isTitleAuthorized) {
                    tv_title.setText(mTitle != null ? mTitle : "");
                } else if (title == null || title.equals("")) {
                    tv_title.setText(mTitle != null ? mTitle : "");
                } else {
                    tv_title.setText(title);
                }
            }

            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // A second request while one view is shown is refused at once through its
                // callback. The existing view stays.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                } else {
                    mCustomView = view;
                    fl_content.addView(mCustomView);
                    fl_content.setVisibility(View.VISIBLE);
                    ll_title.setVisibility(View.GONE);
                    mCustomViewCallback = callback;
                    wv_content.setVisibility(View.GONE);
                    // Locks the screen to portrait both on show and on hide.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        wv_content.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // Downloads are not handled in the page; the URL is handed to another app through
            // ACTION_VIEW with the browsable category.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        });
        wv_content.setWebViewClient(new WebViewClient() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onPageFinished(WebView view, String url) {
                // Shows the header again and fixes the web view's height, then realigns the
                // scroll.
                pb_progress.setVisibility(View.GONE);
                v_head.setVisibility(View.VISIBLE);
                resetWvLayout();
                resetPosition();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Footer text naming the page's URL.
                tv_des.setText("此网页由 " + url + " 提供");
                pb_progress.setVisibility(View.VISIBLE);
                ll_fresh.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams;
                // URLs ending in .mp3 get a fixed 800 px height. Other pages fill the real screen
                // height minus the title bar and 3 px. Example: 2400 px screen and 168 px title
                // give 2229 px.
                if (url.endsWith(".mp3")) {
                    layoutParams = new LinearLayout.LayoutParams(-1, 800);
                } else {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
                    layoutParams = new LinearLayout.LayoutParams(-1, displayMetrics.heightPixels - ll_title.getHeight() - 3);
                }
                wv_content.setLayoutParams(layoutParams);
                v_head.setVisibility(View.VISIBLE);
                resetPosition();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load in this web view (false). Any other scheme is consumed
                // (true) and not loaded.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    LinearLayout.LayoutParams layoutParams;
                    if (url.endsWith(".mp3")) {
                        layoutParams = new LinearLayout.LayoutParams(-1, 800);
                    } else {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
                        layoutParams = new LinearLayout.LayoutParams(-1, displayMetrics.heightPixels - ll_title.getHeight() - 3);
                    }
                    wv_content.setLayoutParams(layoutParams);
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a lost connection or a connection timeout shows the refresh and error views
                // and hides the header. Other errors leave the page as it is.
                if (error.getDescription().toString().contains("ERR_INTERNET_DISCONNECTED") || error.getDescription().toString().contains("ERR_CONNECTION_TIMED_OUT")) {
                    ll_fresh.setVisibility(View.VISIBLE);
                    ll_error.setVisibility(View.VISIBLE);
                    v_head.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Asks the user on each certificate error. Cancel rejects the load and closes the
                // activity; confirm lets the load continue.
                showConfirmDialog("安全警告", "此网站的安全证书存在风险请问是否继续访问", "取消", "确定", new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        handler.cancel();
                        finish();
                    }
                }, new OnNonDoubleClickListener() {
                    @SuppressLint("WebViewClientOnReceivedSslError")
                    @Override
                    public void onNonDoubleClick(View v) {
                        handler.proceed();
                    }
                });
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                // Only the first scale change per URL is recorded. Each change, first or later,
                // resizes the web view afterward.
                if (mScaleMap.get(view.getUrl()) == null) {
                    firstScale = newScale;
                    mScaleMap.put(view.getUrl(), firstScale);
                }
                resetWvLayout();
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

        });
        // Settings are applied before the URL is loaded so the first page uses them.
        initWebSettings();
        // The DESTINATION_URL extra takes priority; the DTO's URL is used only when that extra is
        // absent.
        String url = getIntent().getStringExtra("DESTINATION_URL");
        if (url == null) {
            url = signatureAndCommentDTO.getDestinationUrl();
        }
        mTitle = getIntent().getStringExtra("THIRD_PART_WEB_VIEW_TITLE_CONTENT");
        isTitleAuthorized = getIntent().getBooleanExtra("AUTHORIZED", false);
        // A null or space-only URL shows a toast and closes the activity. The return also skips
        // the bridge registration and the load.
        if (url == null || url.replace(" ", "").equals("")) {
            StToastUtil.showShort(this, "地址无效请稍后重试");
            finish();
            return;
        }
        // Registered before loadUrl so the first page can already call the bridge.
        wv_content.addJavascriptInterface(new MyJavaScriptInterface(), "AndroidSignatureCallBack");
        wv_content.loadUrl(url);
    }

    @SuppressLint("ResourceAsColor")
    private void initLayout() {
        iv_close = findViewById(R.id.iv_close);
        ll_title = findViewById(R.id.ll_title);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        pb_progress = findViewById(R.id.pb_progress);
        ll_fresh = findViewById(R.id.ll_fresh);
        ll_error = findViewById(R.id.ll_error);
        wv_content = findViewById(R.id.wv_content);
        tv_des = findViewById(R.id.tv_des);
        scv_content = findViewById(R.id.scv_content);
        v_head = findViewById(R.id.v_head);
        fl_content = findViewById(R.id.fl_content);
        wv_audio = findViewById(R.id.wv_audio);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        WebSettings webSettings = wv_content.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        // Allows page scripts to open windows without a user action.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        //设置是否使用缓存机制，缓存方式是什么
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        //如果这项属性为true，那么，WebView 会阻塞图片的下载。
        webSettings.setBlockNetworkImage(false);
        // Lets an https page load http sub-resources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    /**
     * If the web view's top is at or below the scroll view's top, meaning the header is still in
     * view, it scrolls after 50 ms so the web view's top meets the scroll view's top. The scroll
     * uses the layout as it stands at that moment.
     */
    private void resetPosition() {
        int[] locationWv = new int[2];
        int[] locationScv = new int[2];
        wv_content.getLocationInWindow(locationWv);
        scv_content.getLocationInWindow(locationScv);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        if (locationWv[1] - locationScv[1] >= 0) {
            mHandler.postDelayed(() -> scv_content.smoothScrollTo(0, wv_content.getTop()), 50);
        }
    }

    /**
     * Sizes the web view to the real screen height minus the title bar and 3 px, the same rule
     * used for non-mp3 pages in onPageStarted.
     */
    private void resetWvLayout() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                displayMetrics.heightPixels - ll_title.getHeight() - 3);
        wv_content.setLayoutParams(layoutParams);
    }

    @Override
    public void onBackPressed() {
        // With no web view bound, back behaves as usual.
        if (wv_content == null) {
            super.onBackPressed();
            return;
        }
        // While a custom view is full screen, back only closes it and blanks the audio web view;
        // the activity stays open.
        if (fl_content.getVisibility() == View.VISIBLE) {
            mChromeClient.onHideCustomView();
            wv_audio.loadUrl("");
            return;
        }
        // 返回网页上一页
        if (wv_content.canGoBack()) {
            wv_content.goBack();
        } else {
            // 退出
            cancelSign();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // The back arrow and the close button both broadcast a cancel result and close. The
        // refresh row reloads the page.
        int i = view.getId();
        if (i == R.id.iv_back) {
            cancelSign();
            finish();

        } else if (i == R.id.ll_fresh) {
            if (wv_content == null) {
                return;
            }
            // Reloads the page and hides the error view. The title is cleared until
            // onReceivedTitle sets a new one.
            wv_content.loadUrl("about:blank");
            wv_content.reload();
            ll_error.setVisibility(View.GONE);
            tv_title.setText("");

        } else if (i == R.id.iv_close) {
            cancelSign();
            finish();
        }
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        resetWvLayout();
        resetPosition();
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set before super.onCreate, so it is in place before the base
        // class sets up the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // This order matters: initData needs the intent, and initEvent needs both the bound views
        // and the DTO.
        initLayout();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Clears pending messages so no delayed scroll touches the views after teardown. The
        // clients are then detached and JavaScript is turned off before the cache is cleared and
        // the WebView destroyed.
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        wv_content.setWebChromeClient(null);
        wv_content.setWebViewClient(null);
        wv_content.getSettings().setJavaScriptEnabled(false);
        wv_content.clearCache(true);
        wv_content.destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_part_web_view_show_signature_and_comment;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDataAfterViews() {

    }
}
