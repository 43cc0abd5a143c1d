/*
 * Default controller that turns a SignatureAndCommentDTO into a signing or copying session and
 * opens the matching screen. buildSignUrl puts the prompt under "content", marks copy sessions
 * with the "situCopy" scene, adds room info for remote sessions and has SignCommentSyncImpl's
 * builder produce the URL. startSignComment stores that URL as the DTO's destination and opens the
 * WebView activity, startRemoteSignComment only returns it, and startIndependentSignComment opens
 * a native screen chosen by signature type. initSign passes the order record id to InitSignHelper,
 * and preSign reports true at once.
 */
package com.galravo.module_signatureAndComment.core;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.entity.LittlePhase;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.entity.Video;
import com.galravo.module_remote.helper.InitSignHelper;
import com.galravo.module_signatureAndComment.activity.CommentIndependentDevelopmentActivity;
import com.galravo.module_signatureAndComment.activity.SignatureIndependentDevelopmentActivity;
import com.galravo.module_signatureAndComment.activity.ThirdPartWebViewShowSignatureAndCommentActivity1;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.impl.base.SignCommentSyncImpl;

import java.util.HashMap;
import java.util.Map;

public class SignCommentBaseControl {
    protected final StBaseActivity activity;
    protected final boolean enabled;

    public SignCommentBaseControl(StBaseActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    /**
     * Signature type 1 means signing and uses the signature prompt; any other value is treated as
     * copying and uses the risk prompt. For example, type 2 with isRemote true gives the risk
     * prompt, scene situCopy, the copy flag and the room info, all tied to the order record id.
     * Values go in unencoded here, while SignCommentControl's override URL-encodes them.
     */
    protected String buildSignUrl(@NonNull SignatureAndCommentDTO dto, boolean isRemote) {
        SignCommentSyncImpl.SignCommentBuilder builder = new SignCommentSyncImpl.SignCommentBuilder(String.valueOf(dto.getOrderRecordId()));
        Map<String, String> params = new HashMap<>();
        if (dto.getSignatureType() == 1) {
            //签字
            params.put("content", dto.getSignaturePrompt());
        } else {
            //抄录
            params.put("content", dto.getSignatureRiskPrompt());
            builder.setScene("situCopy").setCopy();
        }
        if (isRemote) {
            //远程双录
            builder.setRemote(dto.getRemoteRoomInfo());
        }
        builder.builderOther(params);
        return builder.buildUrl();
    }

    public void initSign(Order order, Video video, InitSignHelper helper) {
        helper.initSign(String.valueOf(order.getOrderRecordId()));
    }

    /**
     * Default hook with no pre-check: a non-null callback is told true at once, and a null
     * callback is allowed.
     */
    public void preSign(Order order, LittlePhase littlePhase, Consumer<Boolean> signCallBack) {
        if (signCallBack != null) {
            signCallBack.accept(true);
        }
    }

    /**
     * 独立开发签字
     *
     * @param dto dto
     */
    public void startIndependentSignComment(@NonNull SignatureAndCommentDTO dto) {
        // Both branches turn off trajectory upload on the caller's DTO object before launching.
        if (dto.getSignatureType() == 1) {
            //签字
            dto.setNeedUploadTrajectory(false);
            SignatureIndependentDevelopmentActivity.doStartActivity(activity, dto);
        } else {
            //抄录
            dto.setNeedUploadTrajectory(false);
            CommentIndependentDevelopmentActivity.doStartActivity(activity, dto);
        }
    }

    /**
     * 远程双录
     *
     * @param dto dto
     */
    public String startRemoteSignComment(@NonNull SignatureAndCommentDTO dto) {
        // Builds the remote URL without storing it on the DTO or launching any screen.
        String signUrl = buildSignUrl(dto, true);
        return signUrl;
    }

    /**
     * 现场双录
     *
     * @param dto dto
     */
    public void startSignComment(@NonNull SignatureAndCommentDTO dto) {
        String signUrl = buildSignUrl(dto, false);
        // The URL must be on the DTO before launch, because the activity reads it from the extra
        // and closes if it is blank.
        dto.setDestinationUrl(signUrl);
        //非独立开发版本签字使用的界面
        ThirdPartWebViewShowSignatureAndCommentActivity1.doStartActivity(activity, dto);
    }
}
