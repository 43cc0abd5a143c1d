/*
 * Routes a signature or comment request to one implementation class. The class is chosen from the
 * two type codes fixed at construction and, on the BJCA route, also from the customer input type
 * in the application's global config. sign and copy first stamp the DTO with 1 or 2, then attach a
 * CA helper to the DTO, then pass the DTO to the chosen service. The three cached CA helper fields
 * are the state shared across calls. sign always builds and stores a fresh helper, while copy
 * reuses a stored helper, so calling sign before copy lets both flows share one helper.
 */
package com.galravo.module_signatureAndComment.core;

import android.content.Context;

import com.galravo.ca.avivacofco.AvivacofcoCaHelper;
import com.galravo.ca.manulife.ManulifeCaHelper;
import com.galravo.ca.oldmutual.OldmutualCaHelper;
import com.galravo.constants.STConstants;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.impl.comment.AvivacofcoBJCACommentImpl;
import com.galravo.module_signatureAndComment.impl.comment.IndependentDevelopmentCommentImpl;
import com.galravo.module_signatureAndComment.impl.comment.ManulifeBJCACommentImpl;
import com.galravo.module_signatureAndComment.impl.comment.OldmutualBJCACommentImpl;
import com.galravo.module_signatureAndComment.impl.signature.AvivacofcoBJCASignatureImpl;
import com.galravo.module_signatureAndComment.impl.signature.FDDSignatureImpl;
import com.galravo.module_signatureAndComment.impl.signature.IndependentDevelopmentSignatureImpl;
import com.galravo.module_signatureAndComment.impl.signature.ManulifeBJCASignatureImpl;
import com.galravo.module_signatureAndComment.impl.signature.OldmutualBJCASignatureImpl;
import com.galravo.module_signatureAndComment.service.CommentFoundationFunctionService;
import com.galravo.module_signatureAndComment.service.SignatureFoundationFunctionService;

/**
 * 描述:签字和备注调度器
 */

public class SignatureAndCommentInitializationDispatcher {
    //全局上下文
    private final Context context;

    /**
     * Compared only in sign against the STConstants signature codes; a value matching no case
     * leaves the signing service unchanged.
     */
    private final int signatureType;
    /**
     * Compared only in copy against the STConstants comment codes; BJCA and independent
     * development are the only values with a route.
     */
    private final int commentType;

    /**
     * Helper caches for this dispatcher; a type 1 (sign) call writes them and a type 2 (copy) call
     * may read them back.
     */
    private AvivacofcoCaHelper avivacofcoCaHelper = null;
    private OldmutualCaHelper oldmutualCaHelper = null;
    private ManulifeCaHelper manulifeCaHelper = null;

    /**
     * Kept between calls and never cleared. If a later call matches no case, the service from the
     * earlier call runs again. If no call has ever matched, the field stays null and the call does
     * nothing.
     */
    private SignatureFoundationFunctionService signatureFoundationFunctionService;
    private CommentFoundationFunctionService commentFoundationFunctionService;

    public SignatureAndCommentInitializationDispatcher(Context context, int signatureType, int commentType) {
        this.context = context;
        this.signatureType = signatureType;
        this.commentType = commentType;
    }

    /**
     * 获取AvivacofcoCaHelper实例
     */
    private AvivacofcoCaHelper getAvivacofcoCaHelper(int signatureAndCommentType, SignatureAndCommentDTO signatureAndCommentDTO) {

        //如果是签字,则让Helper重新初始化
        if (signatureAndCommentType == 1) {
            // Signing always rebuilds the helper from the DTO's current business id, channel,
            // encryption mode and system source. It stores the result in the field so a later
            // comment call can reuse the same instance.
            avivacofcoCaHelper = new AvivacofcoCaHelper(context
                    , signatureAndCommentDTO.getBusinessId()
                    , signatureAndCommentDTO.getChannel()
                    , signatureAndCommentDTO.getEncryptionMode()
                    , signatureAndCommentDTO.getSystemSource());

            return avivacofcoCaHelper;
        }

        //备注
        //已有实例且不需要重置,直接复用
        if (avivacofcoCaHelper != null && !signatureAndCommentDTO.isCaHelperNeedReset()) {
            // copy always sets the reset flag to false first, so on that path a helper stored by
            // an earlier sign is reused. Otherwise a new helper is built below and returned
            // without being stored, so each comment made before any sign gets its own helper.
            return avivacofcoCaHelper;
        }

        //实例为空或需要重置,重新初始化
        return new AvivacofcoCaHelper(context
                , signatureAndCommentDTO.getBusinessId()
                , signatureAndCommentDTO.getChannel()
                , signatureAndCommentDTO.getEncryptionMode()
                , signatureAndCommentDTO.getSystemSource());
    }

    /**
     * 获取ManulifeCaHelper实例
     */
    private ManulifeCaHelper getManulifeCaHelper(int signatureAndCommentType, SignatureAndCommentDTO signatureAndCommentDTO) {

        //如果是签字,则让Helper重新初始化
        if (signatureAndCommentType == 1) {
            // Same rule as the Avivacofco getter, except this helper's constructor takes no system
            // source.
            manulifeCaHelper = new ManulifeCaHelper(context
                    , signatureAndCommentDTO.getBusinessId()
                    , signatureAndCommentDTO.getChannel()
                    , signatureAndCommentDTO.getEncryptionMode());

            return manulifeCaHelper;
        }

        //备注
        //已有实例且不需要重置,直接复用
        if (manulifeCaHelper != null && !signatureAndCommentDTO.isCaHelperNeedReset()) {
            // Reused only when an earlier sign stored a helper and the DTO does not ask for a
            // reset.
            return manulifeCaHelper;
        }

        //实例为空或需要重置,重新初始化
        return new ManulifeCaHelper(context
                , signatureAndCommentDTO.getBusinessId()
                , signatureAndCommentDTO.getChannel()
                , signatureAndCommentDTO.getEncryptionMode());
    }

    /**
     * 获取OldmutualCaHelper实例
     */
    private OldmutualCaHelper getOldmutualCaHelper(int signatureAndCommentType, SignatureAndCommentDTO signatureAndCommentDTO) {

        //如果是签字,则让Helper重新初始化
        if (signatureAndCommentType == 1) {
            // Same rule as the Avivacofco getter; the constructor again omits the system source.
            oldmutualCaHelper = new OldmutualCaHelper(context
                    , signatureAndCommentDTO.getBusinessId()
                    , signatureAndCommentDTO.getChannel()
                    , signatureAndCommentDTO.getEncryptionMode());

            return oldmutualCaHelper;
        }

        //备注
        //已有实例且不需要重置,直接复用
        if (oldmutualCaHelper != null && !signatureAndCommentDTO.isCaHelperNeedReset()) {
            return oldmutualCaHelper;
        }

        //实例为空或需要重置,重新初始化
        return new OldmutualCaHelper(context
                , signatureAndCommentDTO.getBusinessId()
                , signatureAndCommentDTO.getChannel()
                , signatureAndCommentDTO.getEncryptionMode());
    }


    /**
     * 签字接口
     */
    public void sign(SignatureAndCommentDTO signatureAndCommentDTO) {
        // Type 1 marks the signing flow on the DTO, which the helper getters and implementations
        // can then read.
        signatureAndCommentDTO.setSignatureAndCommentType(1);
        switch (signatureType) {
            case STConstants.SIGNATURE_FUNCTION_THIRD_PART_TYPE_BJCA:// BJCA签字
                // On the BJCA route this flag does not change the outcome for signing, because the
                // helper getter rebuilds whenever the type is 1.
                signatureAndCommentDTO.setCaHelperNeedReset(true);
                // Selects which insurer's helper and implementation to use. A value matching none
                // of the three constants attaches no helper and keeps any service chosen by an
                // earlier call.
                int customInputInformationType = MainApplication.getGlobalConfig().getCustomInputInformationType();
                if (customInputInformationType == STConstants.CUSTOMER_INPUT_INFORMATION_TYPE_AVIVACOFCO) {
                    // The helper goes onto the DTO rather than into the implementation's
                    // constructor, so the implementation receives it through the DTO passed to
                    // sign below.
                    signatureAndCommentDTO.setAvivacofcoCaHelper(getAvivacofcoCaHelper(1, signatureAndCommentDTO));
                    this.signatureFoundationFunctionService = new AvivacofcoBJCASignatureImpl(context);
                } else if (customInputInformationType == STConstants.CUSTOMER_INPUT_INFORMATION_TYPE_OLDMUTUAL) {
                    signatureAndCommentDTO.setOldmutualCaHelper(getOldmutualCaHelper(1, signatureAndCommentDTO));
                    this.signatureFoundationFunctionService = new OldmutualBJCASignatureImpl(context);
                } else if (customInputInformationType == STConstants.CUSTOMER_INPUT_INFORMATION_TYPE_MANULIFE) {
                    signatureAndCommentDTO.setManulifeCaHelper(getManulifeCaHelper(1, signatureAndCommentDTO));
                    this.signatureFoundationFunctionService = new ManulifeBJCASignatureImpl(context);
                }
                break;
            case STConstants.SIGNATURE_FUNCTION_THIRD_PART_TYPE_INDEPENDENT_DEVELOPMENT:// 自研签字
                // Only the independent and FDD routes clear this flag; the BJCA route keeps
                // whatever value the caller set.
                signatureAndCommentDTO.setNeedUploadTrajectory(false);//不记录轨迹
                this.signatureFoundationFunctionService = new IndependentDevelopmentSignatureImpl(context);
                break;
            case STConstants.SIGNATURE_FUNCTION_THIRD_PART_TYPE_FDD:// 法大大签字
                signatureAndCommentDTO.setNeedUploadTrajectory(false);//不记录轨迹
                this.signatureFoundationFunctionService = new FDDSignatureImpl(context);
                break;
        }

        // Null only while no call on this dispatcher has matched a case; in that situation signing
        // is skipped without any error.
        if (signatureFoundationFunctionService != null) {
            signatureFoundationFunctionService.sign(signatureAndCommentDTO);
        }
    }

    /**
     * 备注接口
     */
    public void copy(SignatureAndCommentDTO signatureAndCommentDTO) {
        // Type 2 marks the comment flow, which lets the helper getters return a cached helper
        // instead of building one.
        signatureAndCommentDTO.setSignatureAndCommentType(2);
        switch (commentType) {
            case STConstants.COMMENT_FUNCTION_THIRD_PART_TYPE_BJCA:// BJCA备注

                // Forcing false makes the getters reuse the helper stored by the last sign. For
                // example, sign then copy on the same dispatcher share one Avivacofco helper. copy
                // alone builds a fresh helper on each call.
                signatureAndCommentDTO.setCaHelperNeedReset(false);

                // Same three-way choice as in sign; an unmatched value attaches no helper and
                // keeps any earlier comment service.
                int customInputInformationType = MainApplication.getGlobalConfig().getCustomInputInformationType();
                if (customInputInformationType == STConstants.CUSTOMER_INPUT_INFORMATION_TYPE_AVIVACOFCO) {
                    signatureAndCommentDTO.setAvivacofcoCaHelper(getAvivacofcoCaHelper(2, signatureAndCommentDTO));
                    this.commentFoundationFunctionService = new AvivacofcoBJCACommentImpl(context);
                } else if (customInputInformationType == STConstants.CUSTOMER_INPUT_INFORMATION_TYPE_OLDMUTUAL) {
                    signatureAndCommentDTO.setOldmutualCaHelper(getOldmutualCaHelper(2, signatureAndCommentDTO));
                    this.commentFoundationFunctionService = new OldmutualBJCACommentImpl(context);
                } else if (customInputInformationType == STConstants.CUSTOMER_INPUT_INFORMATION_TYPE_MANULIFE) {
                    signatureAndCommentDTO.setManulifeCaHelper(getManulifeCaHelper(2, signatureAndCommentDTO));
                    this.commentFoundationFunctionService = new ManulifeBJCACommentImpl(context);
                }
                break;
            case STConstants.COMMENT_FUNCTION_THIRD_PART_TYPE_INDEPENDENT_DEVELOPMENT:// 自研备注
                // As with signing, the independent route turns trajectory upload off before the
                // implementation runs.
                signatureAndCommentDTO.setNeedUploadTrajectory(false);//不记录轨迹
                this.commentFoundationFunctionService = new IndependentDevelopmentCommentImpl(context);
                break;
        }

        // Null only while no comment call has matched a case; the call then returns without doing
        // anything.
        if (commentFoundationFunctionService != null) {
            commentFoundationFunctionService.copy(signatureAndCommentDTO);
        }
    }
}
