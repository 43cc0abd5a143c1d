/*
 * Drives a CA SDK signing session for a single signer and turns every result into a broadcast.
 * sign() hooks callbacks into the helper taken from the DTO, picks sign-position data for the
 * user's role, then opens the signing UI positioned by keyword or by rectangle. When the SDK
 * signs, its secret string is saved on the DTO and saveSignData() uploads the Base64 signature
 * image. Upload callbacks broadcast a loading notice once, then either success with the stored
 * JPEG paths or failure.
 */
package com.galravo.module_signatureAndComment.impl.signature;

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
import com.galravo.module_signatureAndComment.service.SignatureFoundationFunctionService;

public class ManulifeBJCASignatureImpl extends SignatureAndCommentBaseImpl implements SignatureFoundationFunctionService {

    /**
     * Passed to the upload helper's config and to the toast shown for missing sign data.
     */
    private final Context context;

    /**
     * False at construction; the first upload start sets it, after which uploads through this
     * instance broadcast no loading notice.
     */
    private boolean isUploadClicked;

    public ManulifeBJCASignatureImpl(Context context) {
        this.context = context;
        isUploadClicked = false;
    }

    /**
     * 保存签字数据
     *
     * @param signatureBitmap 签字图片
     * @param commentBitmap   备注图片
     */
    private void saveSignData(final Bitmap signatureBitmap, final Bitmap commentBitmap, final int identifyNumber, SignatureAndCommentDTO dto) {

        // Just the signature image is sent in Base64; the comment image is saved locally on
        // success only, and the second upload argument is an empty string.
        String base64Data = StBase64Util.bitmap2Base64(signatureBitmap, true);
        String idCardNum = dto.getIdCardNum();

        // config, addListener and the upload call run in this order, so the listener is in place
        // before uploading begins.
        UploadSignatureAndCommentHelper
                .config(context)
                .addListener(new IUploadSignatureAndCommentDataListener() {
                    @Override
                    public void onStart() {
                        //上传签字网络请求开始以后，如果是第一次点击，则去通知主线程显示loading dialog
                        if (!isUploadClicked) {
                            // Set ahead of the broadcast so later onStart calls on this instance
                            // do nothing.
                            isUploadClicked = true;

                            intent.setAction("com.galravo.ergolife.action.show.loading.dialog")
                                    .putExtra("SIGNATURE_AND_COMMENT_LOADING_RESULT", "签字提交中，请稍候。");

                            sendBroadcast();
                        }
                    }

                    @Override
                    public void onSuccess(String content, int identifyNumber) {
                        // Result type 1 marks success; the identify number comes from the DTO,
                        // while this callback's own identifyNumber parameter is ignored and
                        // shadows the outer one.
                        intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                                .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 1)//成功
                                .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "签字完成")
                                .putExtra("SIGNATURE_AND_COMMENT_TYPE", 1)
                                .putExtra("IDENTIFY_NUMBER", dto.getIdentifyNumber());

                        //保存签字图
                        StFileUtil.getInstance().saveBitmapToJPEGFile(signatureBitmap, dto.getSignatureTemporaryFilePath());

                        intent.putExtra("SIGNATURE_BITMAP_FILE_PATH", dto.getSignatureTemporaryFilePath());

                        //保存备注图
                        if (commentBitmap != null) {
                            StFileUtil.getInstance().saveBitmapToJPEGFile(commentBitmap, dto.getCommentTemporaryFilePath());
                            intent.putExtra("COMMENT_BITMAP_FILE_PATH", dto.getCommentTemporaryFilePath());
                        } else {
                            intent.putExtra("COMMENT_BITMAP_FILE_PATH", "");
                        }

                        sendBroadcast();
                    }

                    @Override
                    public void onFailure(long code, String msg) {
                        // Result type 3 marks upload failure; the message gets a re-sign prompt
                        // appended, e.g. "error" becomes "error请重新签名", and the identify number is
                        // saveSignData's parameter.
                        intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                                .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 3)//失败
                                .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", msg + "请重新签名")
                                .putExtra("SIGNATURE_AND_COMMENT_TYPE", 1)
                                .putExtra("IDENTIFY_NUMBER", identifyNumber);
                        sendBroadcast();
                    }
                }).uploadSignAndCommentData(base64Data, "", new UploadSignatureAndCommentData(), identifyNumber, dto);
    }

    /**
     * Begins signing for the DTO's signer; outcomes are delivered later through the callbacks
     * registered here.
     */
    @Override
    public void sign(SignatureAndCommentDTO dto) {
        //用户角色
        final int userRole = dto.getUserRole();
        //获取签字位置
        GetSignPositionBean getSignPositionBean = dto.getGetSignPositionBean();
        //ca sdk
        final ManulifeCaHelper manulifeCaHelper = dto.getManulifeCaHelper();
        // Registered before addSignerAndShow is called, so the handlers are already set when the
        // SDK shows its UI; onCommentSuccess is left empty.
        manulifeCaHelper.setCallBack(new ManulifeCaHelper.ICaCallback() {
            @Override
            public void onCommentSuccess(Bitmap bitmap, String text, int identifyNumber) {

            }

            // A cancelled session is broadcast as result type 2 with the SDK's identify number.
            @Override
            public void onCancel(int identifyNumber) {
                intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 2)//取消
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "签字已取消")
                        .putExtra("SIGNATURE_AND_COMMENT_TYPE", 1)
                        .putExtra("IDENTIFY_NUMBER", identifyNumber);
                sendBroadcast();
            }

            // Uses result type 2 just as cancel does; the text, carrying the SDK code after a
            // reason prefix, is the only difference.
            @Override
            public void onFailure(String code, int identifyNumber) {
                intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 2)//取消
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "签字失败，原因：" + code)
                        .putExtra("SIGNATURE_AND_COMMENT_TYPE", 1)
                        .putExtra("IDENTIFY_NUMBER", identifyNumber);
                sendBroadcast();
            }

            // Storing the secret string first means the DTO passed into the upload already holds
            // it.
            @Override
            public void onSignSuccess(Bitmap signatureBitmap, Bitmap commentBitmap, String secretString, int identifyNumber) {
                dto.setBjcaSignatureSecretString(secretString);
                saveSignData(signatureBitmap, commentBitmap, identifyNumber, dto);
            }
        });

        GetSignPositionBean.GetSignPositionBeanSignData getSignPositionBeanSignData = null;
        // Role 1 takes getAgent(), role 2 takes getAppnt(), and every other role value takes
        // getInsured().
        if (userRole == 1) {
            getSignPositionBeanSignData = getSignPositionBean.getAgent().getSign();
        } else if (userRole == 2) {
            getSignPositionBeanSignData = getSignPositionBean.getAppnt().getSign();
        } else {
            getSignPositionBeanSignData = getSignPositionBean.getInsured().getSign();
        }

        // Missing sign data for the role ends here with a toast; no signing UI is shown, though
        // the callbacks remain set.
        if (getSignPositionBeanSignData == null) {
            StToastUtil.showShort(context, "数据有误");
            return;
        }

        // Only RiskType "1" uses keyword placement; all other values fall to rectangle
        // coordinates.
        if (getSignPositionBeanSignData.getRiskType().equals("1")) {
            //关键字模式
            //关键字
            String keyword = getSignPositionBeanSignData.getKeyWord().getKeyWord();
            //pdf页码
            String pageNo = getSignPositionBeanSignData.getKeyWord().getPageNo();
            //关键字序号
            String keywordIndex = getSignPositionBeanSignData.getKeyWord().getKWIndex();
            // 关键字x轴偏移量
            String dx = getSignPositionBeanSignData.getKeyWord().getXOffset();
            // 关键字y轴偏移量
            String dy = getSignPositionBeanSignData.getKeyWord().getYOffset();

            // Keyword, page, keyword index and offsets are forwarded as strings; the ID card type
            // is converted with String.valueOf.
            manulifeCaHelper.addSignerAndShowByKeyWord(keyword, dto.getFullName(), dto.getIdCardNum(), String.valueOf(dto.getIdCardType()), dto.getSignaturePrompt(), "", dto.getIdentifyNumber(), pageNo, keywordIndex, dx, dy);
        } else {
            //坐标模式
            //pdf页码
            String pageNo = getSignPositionBeanSignData.getXYOffset().getPageNo();

            // Left/top and right/bottom become x1/y1 and x2/y2, the rectangle's two opposite
            // corners on the given page.
            String x1 = getSignPositionBeanSignData.getXYOffset().getLeft();
            String y1 = getSignPositionBeanSignData.getXYOffset().getTop();
            String x2 = getSignPositionBeanSignData.getXYOffset().getRight();
            String y2 = getSignPositionBeanSignData.getXYOffset().getBottom();
            manulifeCaHelper.addSignerAndShowByXYZOffset(dto.getFullName(), dto.getIdCardNum(), String.valueOf(dto.getIdCardType()), dto.getSignaturePrompt(), "", dto.getIdentifyNumber(), pageNo, x1, y1, x2, y2);
        }
    }
}
