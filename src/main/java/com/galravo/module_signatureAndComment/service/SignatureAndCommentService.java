package com.galravo.module_signatureAndComment.service;

import com.galravo.module_signatureAndComment.bean.GetSignPositionBean;
import com.galravo.module_signatureAndComment.data.UploadSignatureAndCommentData;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.result.UploadSignAndCommentDataResult;

import java.util.List;

/**
 * 签字相关的服务器接口
 */
public interface SignatureAndCommentService {

    /**
     * 获取签字位置
     */
    GetSignPositionBean getSignPosition(String orderRecordId);

    /**
     * 上传一次签字/抄录
     */
    UploadSignAndCommentDataResult uploadSignAndCommentData(String signBase64Data, String commentBase64Data, UploadSignatureAndCommentData uploadSignatureAndCommentData, int identifyNumber, SignatureAndCommentDTO signatureAndCommentDTO);

    /**
     * 一次上传订单的全部签字/抄录
     */
    UploadSignAndCommentDataResult uploadSunLifeSignAndCommentData(String orderRecordId, List<String> imageList, List<SignatureAndCommentDTO> signatureAndCommentList);
}
