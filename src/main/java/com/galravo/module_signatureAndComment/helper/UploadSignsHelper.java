/*
 * Gathers several signature or comment bitmaps with their DTOs and uploads them together once the
 * count reaches the DTO's sign number. One instance is created on the first config call with that
 * call's context, and it is shared. The two static lists hold pending items in matching order.
 * Each uploadSignAndComment call appends unless isAllAddModify is set, reports onLittlePhaseFinish
 * while the set is short, and otherwise uploads snapshots of both lists on a pool thread. reset
 * clears the lists, and handleResult calls it only after success, so after a failure the same
 * items remain.
 */
package com.galravo.module_signatureAndComment.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.impl.SignatureAndCommentImpl;
import com.galravo.module_signatureAndComment.listener.ISunlifeSignAndCommentsListener;
import com.galravo.module_signatureAndComment.result.UploadSignAndCommentDataResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传多个SIGN数据
 */
public class UploadSignsHelper extends BaseHelper {
    private ISunlifeSignAndCommentsListener mListener;
    /**
     * volatile lets the double-checked locking in config publish a fully built instance.
     */
    private static volatile UploadSignsHelper mInstance = null;

    /**
     * Indexes line up with mSignAndCommentDtoLists: item i of each list comes from the same call.
     */
    private static List<String> mSignAndCommentBitmapLists = new ArrayList<>();
    private static List<SignatureAndCommentDTO> mSignAndCommentDtoLists = new ArrayList<>();

    private UploadSignsHelper(Context context) {
        super(context);
    }

    private void addSignCommentResult(String bitmapStr, SignatureAndCommentDTO dto) {
        mSignAndCommentBitmapLists.add(bitmapStr);
        mSignAndCommentDtoLists.add(dto);
    }

    public static UploadSignsHelper config(Context context) {
        // Later calls return the first instance and ignore their context argument.
        if (mInstance == null) {
            synchronized (UploadSignsHelper.class) {
                if (mInstance == null) {
                    mInstance = new UploadSignsHelper(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Because the instance is shared, a new listener replaces the one set by any earlier caller.
     */
    public UploadSignsHelper addListener(ISunlifeSignAndCommentsListener listener) {
        super.setListener(listener);
        this.mListener = listener;
        return this;
    }

    /**
     * 处理结果
     *
     * @param result result
     */
    @Override
    protected void handleResult(RootResult result) {
        if (mListener != null) {
            UploadSignAndCommentDataResult uploadSignAndCommentDataResult = (UploadSignAndCommentDataResult) result;
            if (0L == uploadSignAndCommentDataResult.getCode()) {
                mListener.onSuccess(uploadSignAndCommentDataResult);
                reset();
            } else {
                mListener.onFailure(uploadSignAndCommentDataResult.getCode(), uploadSignAndCommentDataResult.getMsg());
            }
        }
    }

    public void reset(){
        if (mSignAndCommentDtoLists != null) {
            mSignAndCommentDtoLists.clear();
        }
        if (mSignAndCommentBitmapLists != null) {
            mSignAndCommentBitmapLists.clear();
        }
    }

    public void uploadSignAndComment(String bitmapBase64, SignatureAndCommentDTO dto, boolean isAllAddModify) {
        // With isAllAddModify true nothing is appended, and the call only checks whether the
        // collected set is already complete.
        if (!isAllAddModify) {
            addSignCommentResult(bitmapBase64, dto);
        }
        // Example: with getSignNum() equal to 3, the first two calls leave sizes 1 and 2, hear
        // onLittlePhaseFinish, and return. The third call makes the size 3, which is not below 3,
        // and starts the upload. A size above the sign number also uploads.
        if (mSignAndCommentBitmapLists.size() < dto.getSignNum()) {
            // mListener is used directly here, so addListener must have been called before this
            // method.
            mListener.onLittlePhaseFinish();
            return;
        }
        // If isReady is false, the collected items stay in the lists and nothing is posted.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            // Copies are taken before handing off to the pool, so a later append or reset on the
            // calling thread cannot change what is sent.
            final List<String> bitmapSnapshot = new ArrayList<>(mSignAndCommentBitmapLists);
            final List<SignatureAndCommentDTO> dtoSnapshot = new ArrayList<>(mSignAndCommentDtoLists);
            StThreadPoolUtil.getInstance().execute(() -> {
                SignatureAndCommentImpl impl = new SignatureAndCommentImpl(context);
                // Copies of the shared static lists taken on the calling thread are passed, and the
                // order id comes from the dto of the call that completed the set.
                UploadSignAndCommentDataResult result = impl.uploadSunLifeSignAndCommentData(String.valueOf(dto.getOrderRecordId()), bitmapSnapshot, dtoSnapshot);
                if (result == null) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
