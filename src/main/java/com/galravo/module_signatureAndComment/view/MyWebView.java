/*
 * WebView subclass that only passes each of the three standard constructors to the platform
 * WebView. It adds no behaviour of its own.
 */
package com.galravo.module_signatureAndComment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 系统 WebView，用于第三方签字页面(页面自行设置 client 和 settings)
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
