/*
 * Callback for sign confirmation: a login timeout, or success with URL, image-URL text and count.
 */
package com.galravo.module_signatureAndComment.listener;

import com.galravo.base.listener.IStBaseListener;

public interface ISignConfirmListener extends IStBaseListener {
    void onLoginTimeout();

    void onSuccess(String url, String imageUrlsText, int total);
}
