/*
 * Confirms a signature for a preview file and reports the download URL and title to an
 * ISignConfirmListener. It keeps SignatureGetFileHelper's public API. It overrides
 * getSignatureFile to call RemoteImpl.signConfirm with all four arguments, and overrides
 * handleResult to read SignConfirmResult instead of SignatureUploadResult. The flow is the same:
 * START is posted, the remote call runs on a pool thread, and FAILURE or RESULT follows.
 */
package com.galravo.module_signatureAndComment.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_signatureAndComment.listener.ISignConfirmListener;
import com.galravo.module_signatureAndComment.result.SignConfirmResult;

public class SignConfirmHelper extends SignatureGetFileHelper {
    /**
     * This is separate from the parent's private field of the same name. addListener fills both,
     * and handleResult reads this one.
     */
    private ISignConfirmListener iSignConfirmListener;

    public SignConfirmHelper(Context context) {
        super(context);
    }

    public static SignConfirmHelper config(Context context) {
        return new SignConfirmHelper(context);
    }

    @Override
    protected void handleResult(RootResult result) {
        if (iSignConfirmListener != null) {
            SignConfirmResult signConfirmResult = (SignConfirmResult) result;
            // Success needs code 0 and a file info object. A code of 0 with null file info falls
            // to onFailure and reports code 0 with the message.
            if (0L == signConfirmResult.getCode()
                    && signConfirmResult.getLittlePhaseFileInfoVO() != null) {
                // The third argument is the constant 1, where the parent passes the file info's
                // total.
                iSignConfirmListener.onSuccess(signConfirmResult.getDownloadUrl(),
                        signConfirmResult.getLittlePhaseFileInfoVO().getTitle(),
                        1
                );
            } else {
                iSignConfirmListener.onFailure(signConfirmResult.getCode(), signConfirmResult.getMsg());
            }
        }
    }

    @Override
    public void getSignatureFile(long previewFileId, String type,String originFilePath,int fileCount) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            // The remote call runs off the calling thread; only the posted messages carry its
            // outcome back.
            StThreadPoolUtil.getInstance().execute(() -> {
                RemoteImpl remote = new RemoteImpl(context);
                SignConfirmResult result =  remote.signConfirm(previewFileId, type, originFilePath, fileCount);
                if (result == null) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }

    @Override
    public SignConfirmHelper addListener(ISignConfirmListener iSignConfirmListener) {
        // Calling super first also registers the listener with BaseHelper and fills the parent's
        // field.
        super.addListener(iSignConfirmListener);
        this.iSignConfirmListener = iSignConfirmListener;
        return this;
    }

}
