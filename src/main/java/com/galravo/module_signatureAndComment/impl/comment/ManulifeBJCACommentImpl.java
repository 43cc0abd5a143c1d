/*
 * Runs the risk-prompt transcription (comment) step through the ManulifeCaHelper carried in the
 * DTO, and reports each outcome as a broadcast on the intent inherited from
 * SignatureAndCommentBaseImpl. copy() first registers the CA callback, then picks the comment
 * position for the user role and asks the helper to show the transcription page, placed either by
 * keyword or by coordinates. When the helper reports a finished comment, saveSignData() uploads
 * the bitmap as Base64 through UploadSignatureAndCommentHelper and broadcasts success, failure, or
 * a one-time loading notice. The DTO is shared between the steps: the callback writes the returned
 * signature string into it before the upload receives it.
 */
package com.galravo.module_signatureAndComment.impl.comment;

import android.content.Context;
import android.graphics.Bitmap;

import com.galravo.base.util.StBase64Util;
import com.galravo.base.util.StFileUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.ca.manulife.ManulifeCaHelper;
import com.galravo.module_signatureAndComment.bean.GetSignPositionBean;
import com.galravo.module_signatureAndComment.data.UploadSignatureAndCommentData;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.helper.UploadSignatureAndCommentHelper;
import com.galravo.module_signatureAndComment.impl.base.SignatureAndCommentBaseImpl;
import com.galravo.module_signatureAndComment.listener.IUploadSignatureAndCommentDataListener;
import com.galravo.module_signatureAndComment.service.CommentFoundationFunctionService;

public class ManulifeBJCACommentImpl extends SignatureAndCommentBaseImpl implements CommentFoundationFunctionService {
    private final Context context;

    /**
     * Set to true on the first upload start and never reset afterwards, so one instance sends the
     * loading-dialog broadcast at most once, even across several uploads.
     */
    private boolean isUploadClicked;

    public ManulifeBJCACommentImpl(Context context) {
        this.context = context;
        isUploadClicked = false;
    }

    @Override
    public void copy(SignatureAndCommentDTO signatureAndCommentDTO) {
        int role = signatureAndCommentDTO.getUserRole();
        GetSignPositionBean getSignPositionBean = signatureAndCommentDTO.getGetSignPositionBean();
        ManulifeCaHelper caHelper = signatureAndCommentDTO.getManulifeCaHelper();
        // The callback is registered before the position data is checked, so it stays set on the
        // helper even when copy() returns early with a toast.
        caHelper.setCallBack(new ManulifeCaHelper.ICaCallback() {
            @Override
            public void onCancel(int identifyNumber) {
                // Cancel and CA failure both use result type 2. Type 1 marks an uploaded comment
                // and type 3 a failed upload. Every result broadcast here sets
                // SIGNATURE_AND_COMMENT_TYPE to 2, and IDENTIFY_NUMBER echoes the number the
                // helper hands back.
                intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 2)
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "签字已取消")
                        .putExtra("SIGNATURE_AND_COMMENT_TYPE", 2)
                        .putExtra("IDENTIFY_NUMBER", identifyNumber);
                sendBroadcast();
            }

            @Override
            public void onCommentSuccess(Bitmap commentBitmap, String bjcaSignatureSecretString, int identifyNumber) {
                // The secret string is stored on the DTO first, because the same DTO object is
                // then passed on to the upload.
                signatureAndCommentDTO.setBjcaSignatureSecretString(bjcaSignatureSecretString);
                saveSignData(commentBitmap, identifyNumber, signatureAndCommentDTO);
            }

            @Override
            public void onFailure(String msg, int identifyNumber) {
                intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 2)
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "签字失败，原因：" + msg)
                        .putExtra("SIGNATURE_AND_COMMENT_TYPE", 2)
                        .putExtra("IDENTIFY_NUMBER", identifyNumber);
                sendBroadcast();
            }

            // Only the comment flow is handled here; this combined sign-and-comment callback does
            // nothing.
            @Override
            public void onSignSuccess(Bitmap signBitmap, Bitmap commentBitmap, String bjcaSignatureSecretString, int identifyNumber) {
            }
        });

        // Role 1 takes getAgent()'s comment position and role 2 takes getAppnt()'s. Any other
        // value takes getInsured()'s, so role 3 and role 0 both land on the insured branch.
        GetSignPositionBean.GetSignPositionBeanCommentData getSignPositionBeanCommentData;
        if (role == 1) {
            getSignPositionBeanCommentData = getSignPositionBean.getAgent().getComment();
        } else if (role == 2) {
            getSignPositionBeanCommentData = getSignPositionBean.getAppnt().getComment();
        } else {
            getSignPositionBeanCommentData = getSignPositionBean.getInsured().getComment();
        }
        // Missing comment data for the chosen role stops the flow with a toast, and no broadcast
        // is sent, so the receiver gets no result for this request.
        if (getSignPositionBeanCommentData == null) {
            StToastUtil.showShort(context, "数据有误");
            return;
        }

        // RiskType "1" selects keyword placement; every other value, including an empty string,
        // falls to the coordinate branch.
        if (getSignPositionBeanCommentData.getRiskType().equals("1")) {//关键词类型
            String keyWord = getSignPositionBeanCommentData.getKeyWord().getKeyWord();
            String pageNo = getSignPositionBeanCommentData.getKeyWord().getPageNo();
            String kwIndex = getSignPositionBeanCommentData.getKeyWord().getKWIndex();
            String xOffset = getSignPositionBeanCommentData.getKeyWord().getXOffset();
            String yOffset = getSignPositionBeanCommentData.getKeyWord().getYOffset();
            // The keyword, pageNo, kwIndex and x/y offsets are passed as the strings read from the
            // position data. The identity fields and prompts come from the DTO, and the int ID
            // type is turned into text with String.valueOf.
            caHelper.addCommentByKeyWordAndShow(
                    keyWord,
                    signatureAndCommentDTO.getFullName(),
                    signatureAndCommentDTO.getIdCardNum(),
                    String.valueOf(signatureAndCommentDTO.getIdCardType()),
                    signatureAndCommentDTO.getSignaturePrompt(),
                    signatureAndCommentDTO.getSignatureRiskPrompt(),
                    "",
                    signatureAndCommentDTO.getIdentifyNumber(),
                    pageNo,
                    kwIndex,
                    xOffset,
                    yOffset
            );
        } else {//坐标类型
            // Coordinate placement passes the page number and then the left, top, right and bottom
            // edges, in that order, after the same DTO fields.
            String pageNo = getSignPositionBeanCommentData.getXYOffset().getPageNo();
            String left = getSignPositionBeanCommentData.getXYOffset().getLeft();
            String top = getSignPositionBeanCommentData.getXYOffset().getTop();
            String right = getSignPositionBeanCommentData.getXYOffset().getRight();
            String bottom = getSignPositionBeanCommentData.getXYOffset().getBottom();

            caHelper.addCommentByXYZOffsetAndShow(
                    signatureAndCommentDTO.getFullName(),
                    signatureAndCommentDTO.getIdCardNum(),
                    String.valueOf(signatureAndCommentDTO.getIdCardType()),
                    signatureAndCommentDTO.getSignaturePrompt(),
                    signatureAndCommentDTO.getSignatureRiskPrompt(),
                    "",
                    signatureAndCommentDTO.getIdentifyNumber(),
                    pageNo,
                    left,
                    top,
                    right,
                    bottom
            );
        }
    }

    /**
     * Uploads the finished comment and turns the upload listener's callbacks into broadcasts. The
     * identifyNumber returned by the CA helper is captured and used in every broadcast.
     */
    private void saveSignData(Bitmap commentBitmap, int identifyNumber, SignatureAndCommentDTO signatureAndCommentDTO) {
        signatureAndCommentDTO.getIdCardNum();
        UploadSignatureAndCommentHelper.config(context).addListener(new IUploadSignatureAndCommentDataListener() {
            @Override
            public void onStart() {
                if (!isUploadClicked) {
                    isUploadClicked = true;
                    intent.setAction("com.galravo.ergolife.action.show.loading.dialog")
                            .putExtra("SIGNATURE_AND_COMMENT_LOADING_RESULT", "抄录风险提示语提交中，请稍候。");
                    sendBroadcast();
                }
            }

            @Override
            public void onSuccess(String result, int number) {
                // Success goes out as type 1. The bitmap is written to the DTO's temporary path
                // only at this point, after the upload has succeeded.
                intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 1)
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "抄录风险提示语完成")
                        .putExtra("SIGNATURE_AND_COMMENT_TYPE", 2)
                        .putExtra("IDENTIFY_NUMBER", identifyNumber);
                // A null bitmap yields an empty COMMENT_BITMAP_FILE_PATH rather than no extra, so
                // the key is present on every success broadcast.
                if (commentBitmap != null) {
                    StFileUtil.getInstance().saveBitmapToJPEGFile(commentBitmap, signatureAndCommentDTO.getCommentTemporaryFilePath());
                    intent.putExtra("COMMENT_BITMAP_FILE_PATH", signatureAndCommentDTO.getCommentTemporaryFilePath());
                } else {
                    intent.putExtra("COMMENT_BITMAP_FILE_PATH", "");
                }

                sendBroadcast();
            }

            @Override
            public void onFailure(long code, String message) {
                // The retry prompt is appended to the upload's message before it goes out as
                // result type 3.
                message += "请重新签名";
                intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 3)
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", message)
                        .putExtra("SIGNATURE_AND_COMMENT_TYPE", 2)
                        .putExtra("IDENTIFY_NUMBER", identifyNumber);

                sendBroadcast();
            }
        }).uploadSignAndCommentData("", StBase64Util.bitmap2Base64(commentBitmap, true), new UploadSignatureAndCommentData(), identifyNumber, signatureAndCommentDTO);
    }
}
