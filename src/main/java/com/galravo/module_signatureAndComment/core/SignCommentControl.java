/*
 * Controller variant that gets its base URLs from the server and builds a fuller page URL.
 * initSign runs the base step, then asks for the sign and OCR URLs for the order, and the callback
 * stores them in fields that buildSignUrl reads later. That request must have succeeded before a
 * session starts, or the base URL and ocrUrl are still null. buildSignUrl also URL-encodes a small
 * JSON config and the prompt and sets an image height for signing. startSignComment refuses copy
 * sessions (type 2) unless the user role is 2.
 */
package com.galravo.module_signatureAndComment.core;

import androidx.annotation.NonNull;

import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.entity.Video;
import com.galravo.module_remote.helper.InitSignHelper;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.helper.GetSignHelper;
import com.galravo.module_signatureAndComment.impl.base.SignCommentSyncImpl;
import com.galravo.module_signatureAndComment.listener.IGetSignListener;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignCommentControl extends SignCommentBaseControl {
    /**
     * Written only by the getSign success callback. A failure leaves the earlier values, which are
     * null on a new instance.
     */
    private String mSignUrl, mOcrUrl;

    public SignCommentControl(StBaseActivity activity, boolean enabled) {
        super(activity, enabled);
    }

    /**
     * The start and failure callbacks are empty, so a failed fetch is silent and the fields stay
     * as they were.
     */
    private void getBaseUrl(String orderRecordId) {
        GetSignHelper.config(activity)
                .addListener(new IGetSignListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String signUrl, String ocrUrl) {
                        mSignUrl = signUrl;
                        mOcrUrl = ocrUrl;
                    }

                    @Override
                    public void onFailure(long errorCode, String message) {

                    }
                })
                .getSign(orderRecordId);
    }

    /**
     * Builds {"ocrUrl", "username", "maxTimes": 10}. Android's JSONObject.put with a null value
     * removes the key, so a missing ocrUrl or name is left out rather than written as null.
     */
    private String getSunlifeConfigJson(SignatureAndCommentDTO dto) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("ocrUrl", mOcrUrl);
            jObject.put("username", dto.getFullName());
            jObject.put("maxTimes", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObject.toString();
    }

    @Override
    protected String buildSignUrl(@NonNull SignatureAndCommentDTO dto, boolean isRemote) {
        SignCommentSyncImpl.SignCommentBuilder builder = new SignCommentSyncImpl.SignCommentBuilder(String.valueOf(dto.getOrderRecordId()));
        Map<String, String> params = new HashMap<>();
        // Single-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into '+'.
        params.put("config", URLEncoder.encode(getSunlifeConfigJson(dto)));
        if (dto.getSignatureType() == 1) {
            //签字
            params.put("content", URLEncoder.encode(dto.getSignaturePrompt()));
            // The image height of 60 is applied only to signing sessions, not to copying.
            builder.setImageHeight(60);
        } else {
            //抄录
            params.put("content", URLEncoder.encode(dto.getSignatureRiskPrompt()));
            builder.setScene("situCopy").setCopy();
        }
        if (isRemote) {
            //远程双录
            builder.setRemote(dto.getRemoteRoomInfo());
        }
        // mSignUrl is null until getBaseUrl's callback has run.
        builder.setBaseUrl(mSignUrl);
        builder.builderOther(params);
        String urlStr = builder.buildUrl();
        return urlStr;
    }

    @Override
    public void initSign(Order order, Video video, InitSignHelper helper) {
        super.initSign(order, video, helper);
        // The base helper initialization runs first, then the URL fetch, which finishes
        // asynchronously.
        getBaseUrl(String.valueOf(order.getOrderRecordId()));
    }

    @Override
    public void startSignComment(@NonNull SignatureAndCommentDTO dto) {
        // For example, type 2 with role 1 shows the misconfiguration alert and nothing launches.
        // Type 2 with role 2, or any type 1, goes on to the base launch, which uses this class's
        // buildSignUrl.
        if (dto.getSignatureType() == 2 && dto.getUserRole() != 2) {
            activity.showAlertDialog("话术配置错误，请重新配置。", null);
            return;
        }
        super.startSignComment(dto);
    }
}
