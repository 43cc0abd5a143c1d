/*
 * Keeps one Intent shared by subclasses and broadcasts it so that only receivers holding the given
 * permission get it.
 */
package com.galravo.module_signatureAndComment.impl.base;

import android.content.Intent;

import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_signatureAndComment.service.SignatureAndCommentBaseService;

public class SignatureAndCommentBaseImpl implements SignatureAndCommentBaseService {
    /**
     * The same Intent is reused for every broadcast, so extras set once stay on it for later
     * broadcasts unless they are overwritten.
     */
    protected final Intent intent = new Intent();

    @Override
    public void sendBroadcast() {
        MainApplication.getInstance().sendBroadcast(intent, "com.galravo.ergolife.limited.broadcast.receiver.permission");
    }
}
