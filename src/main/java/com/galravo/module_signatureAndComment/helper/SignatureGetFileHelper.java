/*
 * Fetches a signature file by preview file id in the background and reports one of three outcomes
 * to an ISignConfirmListener: file path, URL and total; a login timeout; or a failure.
 * getSignatureFile posts START, calls RemoteImpl.getSignatureFile on a pool thread, and posts
 * FAILURE for null or RESULT with the object. config returns a SignConfirmHelper, so helpers built
 * through it use that subclass's request and result handling.
 */
package com.galravo.module_signatureAndComment.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_remote.result.SignatureUploadResult;
import com.galravo.module_signatureAndComment.listener.ISignConfirmListener;

public class SignatureGetFileHelper extends BaseHelper {

    /**
     * Private, so a subclass keeps its own copy; this one is still set when a subclass's
     * addListener calls super.
     */
    private ISignConfirmListener iSignConfirmListener;

    protected SignatureGetFileHelper(Context context) {
        super(context);
    }

    public static SignatureGetFileHelper config(Context context) {
        return new SignConfirmHelper(context);
    }

    public SignatureGetFileHelper addListener(ISignConfirmListener iSignConfirmListener) {
        super.setListener(iSignConfirmListener);
        this.iSignConfirmListener = iSignConfirmListener;
        return this;
    }

    /**
     * 处理结果
     *
     * @param result result
     */
    @Override
    protected void handleResult(RootResult result) {
        if (iSignConfirmListener != null) {
            SignatureUploadResult signatureUploadResult = (SignatureUploadResult) result;
            // Three branches: code 0 with file info is success, code 2909 goes to onLoginTimeout,
            // and everything else, including 0 with null file info, goes to onFailure.
            if (0L == signatureUploadResult.getCode()
                    && signatureUploadResult.getLittlePhaseFileInfoBO() != null) {
                // The file path comes from the result itself, while URL and total come from its
                // nested file info.
                iSignConfirmListener.onSuccess(signatureUploadResult.getFilePath(),
                        signatureUploadResult.getLittlePhaseFileInfoBO().getUrl(),
                        signatureUploadResult.getLittlePhaseFileInfoBO().getTotal()
                );
            } else if (2909L == signatureUploadResult.getCode()) {
                iSignConfirmListener.onLoginTimeout();
            } else {
                iSignConfirmListener.onFailure(signatureUploadResult.getCode(), signatureUploadResult.getMsg());
            }
        }

    }

    public void getSignatureFile(long previewFileId,String type,String originFilePath,int fileCount) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                RemoteImpl remote = new RemoteImpl(context);
                SignatureUploadResult result = remote.getSignatureFile(previewFileId);
                // A null result gives FAILURE, so neither onFailure nor onLoginTimeout is called
                // for it here.
                if (result == null) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
