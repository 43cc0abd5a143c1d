/*
 * Drives one signing flow through the Oldmutual CA helper and reports each outcome by broadcast.
 * sign() registers a callback on the helper carried in the DTO, picks the signer's position data
 * by user role, and asks the helper to place the signature either by keyword or by an XY box. When
 * the CA signature succeeds, the callback stores the returned secret string on the DTO and calls
 * saveSignData, which uploads the Base64 signature through UploadSignatureAndCommentHelper.
 * Loading, success, failure and cancel states are sent as broadcasts on the inherited intent, each
 * tagged with an identify number and a numeric result type.
 */
package com.galravo.module_signatureAndComment.impl.signature;

import android.content.Context;
import android.graphics.Bitmap;

import com.galravo.base.util.StBase64Util;
import com.galravo.base.util.StFileUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.ca.oldmutual.OldmutualCaHelper;
import com.galravo.module_signatureAndComment.bean.GetSignPositionBean;
import com.galravo.module_signatureAndComment.data.UploadSignatureAndCommentData;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.helper.UploadSignatureAndCommentHelper;
import com.galravo.module_signatureAndComment.impl.base.SignatureAndCommentBaseImpl;
import com.galravo.module_signatureAndComment.listener.IUploadSignatureAndCommentDataListener;
import com.galravo.module_signatureAndComment.service.SignatureFoundationFunctionService;

public class OldmutualBJCASignatureImpl extends SignatureAndCommentBaseImpl implements SignatureFoundationFunctionService {
    /**
     * Used both to configure the upload helper and to show the error toast in sign().
     */
    private final Context context;
    /**
     * Set on the first onStart and reset nowhere in this class, so one instance sends the
     * loading-dialog broadcast at most once, even across several uploads.
     */
    private boolean isUploadClicked;

    public OldmutualBJCASignatureImpl(Context context) {
        this.context = context;
        isUploadClicked = false;
    }

    /**
     * 保存签字信息
     *
     * @param signatureBitmap ：签名位图
     * @param commentBitmap   ：评论位图
     * @param identifyNumber  ：标识代码
     */
    private void saveSignData(Bitmap signatureBitmap, Bitmap commentBitmap, int identifyNumber,
                              SignatureAndCommentDTO signatureAndCommentDTO) {
        signatureAndCommentDTO.getIdCardNum();
        // The listener turns upload events into broadcasts; nothing is uploaded until
        // uploadSignAndCommentData is called below.
        UploadSignatureAndCommentHelper uploadSignatureAndCommentHelper =
                UploadSignatureAndCommentHelper
                        .config(context)
                        .addListener(new IUploadSignatureAndCommentDataListener() {
                            @Override
                            public void onStart() {
                                if (!isUploadClicked) {
                                    isUploadClicked = true;
                                    intent.setAction("com.galravo.ergolife.action.show.loading.dialog")
                                            .putExtra("SIGNATURE_AND_COMMENT_LOADING_RESULT", "签字提交中，请稍候。");
                                    sendBroadcast();
                                }
                            }

                            @Override
                            public void onSuccess(String data, int identifyNumber) {
                                // Result type 1 means the upload succeeded; the identify number is
                                // read from the DTO, not from this callback's own identifyNumber
                                // argument.
                                intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 1)
                                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "签字完成")
                                        .putExtra("SIGNATURE_AND_COMMENT_TYPE", 1)
                                        .putExtra("IDENTIFY_NUMBER", signatureAndCommentDTO.getIdentifyNumber());
                                // The signature is written as a JPEG to the DTO's temporary path,
                                // and only that path travels in the broadcast, not the bitmap
                                // itself.
                                StFileUtil.getInstance().saveBitmapToJPEGFile(signatureBitmap,
                                        signatureAndCommentDTO.getSignatureTemporaryFilePath());
                                intent.putExtra("SIGNATURE_BITMAP_FILE_PATH",
                                        signatureAndCommentDTO.getSignatureTemporaryFilePath());
                                // The comment is optional: when it is null the key is still set,
                                // to an empty string, so the receiver always finds the extra.
                                if (commentBitmap != null) {
                                    StFileUtil.getInstance().saveBitmapToJPEGFile(commentBitmap,
                                            signatureAndCommentDTO.getCommentTemporaryFilePath());
                                    intent.putExtra("COMMENT_BITMAP_FILE_PATH",
                                            signatureAndCommentDTO.getCommentTemporaryFilePath());
                                } else {
                                    intent.putExtra("COMMENT_BITMAP_FILE_PATH", "");
                                }
                                sendBroadcast();
                            }

                            @Override
                            public void onFailure(long errorCode, String resultMessage) {
                                // Result type 3 marks an upload failure, apart from type 2 used
                                // for CA failure or cancel; the identify number here is
                                // saveSignData's parameter.
                                intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 3)
                                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", resultMessage + "请重新签名")
                                        .putExtra("SIGNATURE_AND_COMMENT_TYPE", 1)
                                        .putExtra("IDENTIFY_NUMBER", identifyNumber);
                                sendBroadcast();
                            }
                        });
        // Only the signature bitmap is Base64-encoded and sent; the comment bitmap is used only as
        // a file in the success branch.
        uploadSignatureAndCommentHelper.uploadSignAndCommentData(StBase64Util.bitmap2Base64(signatureBitmap, true),
                "", new UploadSignatureAndCommentData(), identifyNumber, signatureAndCommentDTO);
    }

    @Override
    public void sign(SignatureAndCommentDTO signatureAndCommentDTO) {
        int userRole = signatureAndCommentDTO.getUserRole();
        GetSignPositionBean getSignPositionBean = signatureAndCommentDTO.getGetSignPositionBean();
        OldmutualCaHelper caHelper = signatureAndCommentDTO.getOldmutualCaHelper();
        // The callback is registered before either addSigner call, so the helper's sign, failure
        // and cancel results reach these handlers.
        caHelper.setCallBack(new OldmutualCaHelper.ICaCallback() {
            @Override
            public void onSignSuccess(Bitmap signatureBitmap, Bitmap commentBitmap, String secretString, int identifyNumber) {
                // The secret string is stored on the DTO before saveSignData, and that same DTO is
                // passed to the upload.
                signatureAndCommentDTO.setBjcaSignatureSecretString(secretString);
                saveSignData(signatureBitmap, commentBitmap, identifyNumber, signatureAndCommentDTO);
            }

            @Override
            public void onCommentSuccess(Bitmap commentBitmap, String secretString, int identifyNumber) {
            }

            @Override
            public void onFailure(String message, int identifyNumber) {
                // Result type 2 with the helper's reason appended to the failure text.
                intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 2)
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "签字失败，原因：" + message)
                        .putExtra("SIGNATURE_AND_COMMENT_TYPE", 1)
                        .putExtra("IDENTIFY_NUMBER", identifyNumber);
                sendBroadcast();
            }

            @Override
            public void onCancel(int identifyNumber) {
                // Cancel also uses result type 2; only the message tells it apart from a failure.
                intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 2)
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "签字已取消")
                        .putExtra("SIGNATURE_AND_COMMENT_TYPE", 1)
                        .putExtra("IDENTIFY_NUMBER", identifyNumber);
                sendBroadcast();
            }
        });
        GetSignPositionBean.GetSignPositionBeanSignData getSignPositionBeanSignData;
        // Role 1 selects the agent's data and 2 the appnt's; any other value, such as 0 or 3,
        // falls through to the insured's.
        if (userRole == 1) {
            getSignPositionBeanSignData = getSignPositionBean.getAgent().getSign();
        } else if (userRole == 2) {
            getSignPositionBeanSignData = getSignPositionBean.getAppnt().getSign();
        } else {
            getSignPositionBeanSignData = getSignPositionBean.getInsured().getSign();
        }
        //数据有误
        if (getSignPositionBeanSignData == null) {
            // Returning here means no signing is started and no result broadcast is sent, though
            // the callback above stays registered on the helper.
            StToastUtil.showShort(context, "数据有误");
            return;
        }
        // Only riskType "1" takes the keyword path; any other value, including an empty string,
        // takes the XY path.
        if (getSignPositionBeanSignData.getRiskType().equals("1")) {
            //关键字签名
            //关键词
            String keyWord = getSignPositionBeanSignData.getKeyWord().getKeyWord();
            //页码
            String pageNo = getSignPositionBeanSignData.getKeyWord().getPageNo();
            //第几个关键词0开始
            String KWIndex = getSignPositionBeanSignData.getKeyWord().getKWIndex();
            //关键字距离签名区域的X坐标
            String xOffset = getSignPositionBeanSignData.getKeyWord().getXOffset();
            //关键字距离签名区域的 y坐标
            String yOffset = getSignPositionBeanSignData.getKeyWord().getYOffset();

            // Keyword, page, index and offsets are passed on as the strings received, without
            // parsing.
            caHelper.addSignerAndShowByKeyWord(keyWord, signatureAndCommentDTO.getFullName(),
                    signatureAndCommentDTO.getIdCardNum(), String.valueOf(signatureAndCommentDTO.getIdCardType()),
                    signatureAndCommentDTO.getSignaturePrompt(), "", signatureAndCommentDTO.getIdentifyNumber()
                    , pageNo, KWIndex, xOffset, yOffset);
        } else {
            //XY轴坐标签名
            //页码
            String pageNo = getSignPositionBeanSignData.getXYOffset().getPageNo();
            //左边与页面左边的距离
            String left = getSignPositionBeanSignData.getXYOffset().getLeft();
            //上边与页面顶边的距离
            String top = getSignPositionBeanSignData.getXYOffset().getTop();
            //右边与页面左顶的距离
            String right = getSignPositionBeanSignData.getXYOffset().getRight();
            //底边与页面顶边的距离
            String bottom = getSignPositionBeanSignData.getXYOffset().getBottom();
            // The signature box is given as page plus left, top, right and bottom strings, passed
            // on as received.
            caHelper.addSignerAndShowByXYZOffset(signatureAndCommentDTO.getFullName(),
                    signatureAndCommentDTO.getIdCardNum(), String.valueOf(signatureAndCommentDTO.getIdCardType())
                    , signatureAndCommentDTO.getSignaturePrompt(), "", signatureAndCommentDTO.getIdentifyNumber(),
                    pageNo, left, top, right, bottom);
        }
    }

}
