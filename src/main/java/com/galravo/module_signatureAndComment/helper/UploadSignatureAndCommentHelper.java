/*
 * Uploads one signature or comment for a file id, given as a bitmap string plus its data and DTO,
 * and reports the outcome to an IUploadSignatureAndCommentDataListener. uploadSignAndCommentData
 * posts START, runs SignatureAndCommentImpl.uploadSignAndCommentData on a pool thread, and posts
 * FAILURE for null or RESULT with the result. handleResult then picks onSuccess or onFailure from
 * the code. The identity passed in is written onto the result, so it travels back to the listener
 * with the reply.
 */
package com.galravo.module_signatureAndComment.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_signatureAndComment.data.UploadSignatureAndCommentData;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.impl.SignatureAndCommentImpl;
import com.galravo.module_signatureAndComment.listener.IUploadSignatureAndCommentDataListener;
import com.galravo.module_signatureAndComment.result.UploadSignAndCommentDataResult;

public class UploadSignatureAndCommentHelper extends BaseHelper {

    /**
     * Held here as well as in the base class so handleResult can call the typed callbacks.
     */
    private IUploadSignatureAndCommentDataListener iUploadSignatureAndCommentDataListener;

    private UploadSignatureAndCommentHelper(Context context) {
        super(context);
    }

    public static UploadSignatureAndCommentHelper config(Context context) {
        return new UploadSignatureAndCommentHelper(context);
    }

    public UploadSignatureAndCommentHelper addListener(IUploadSignatureAndCommentDataListener iUploadSignatureAndCommentDataListener) {
        super.setListener(iUploadSignatureAndCommentDataListener);
        this.iUploadSignatureAndCommentDataListener = iUploadSignatureAndCommentDataListener;
        return this;
    }

    /**
     * 处理结果
     *
     * @param result result
     */
    @Override
    protected void handleResult(RootResult result) {
        if (iUploadSignatureAndCommentDataListener != null) {
            UploadSignAndCommentDataResult uploadSignAndCommentDataResult = (UploadSignAndCommentDataResult) result;
            // On success the listener gets the message and the identity rather than upload data.
            // This lets a caller with several uploads in flight match the reply; for example, a
            // call made with identity 2 succeeds as onSuccess(msg, 2).
            if (0L == uploadSignAndCommentDataResult.getCode()) {
                iUploadSignatureAndCommentDataListener.onSuccess(uploadSignAndCommentDataResult.getMsg(), uploadSignAndCommentDataResult.getIdentity());
            } else {
                // Failure reports only code and message; the identity stored on the result is not
                // passed on here.
                iUploadSignatureAndCommentDataListener.onFailure(uploadSignAndCommentDataResult.getCode(), uploadSignAndCommentDataResult.getMsg());
            }
        }

    }

    public void uploadSignAndCommentData(String fileId, String bitmapStr, UploadSignatureAndCommentData data, int identity, SignatureAndCommentDTO dto) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                SignatureAndCommentImpl impl = new SignatureAndCommentImpl(context);
                UploadSignAndCommentDataResult result = impl.uploadSignAndCommentData(fileId, bitmapStr, data, identity, dto);
                // A null result becomes FAILURE, and the identity is not reported back for that
                // call.
                if (result == null) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {

                    // Set on the worker thread before posting, overwriting whatever identity the
                    // impl put on the result.
                    result.setIdentity(identity);
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
