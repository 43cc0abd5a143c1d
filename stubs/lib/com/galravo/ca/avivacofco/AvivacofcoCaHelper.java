// Stand-in for the Avivacofco wrapper of the BJCA CA signing SDK (no package registry serves it).
// Adding a signer or a comment opens com.galravo.ca.CaSignPad; what the user draws there (the
// phone runner's or a test's CaSignPad.write(Bitmap)) comes back through ICaCallback as the
// signature or comment image with a plain "secret string" describing it.
package com.galravo.ca.avivacofco;

import android.content.Context;
import android.graphics.Bitmap;

import com.galravo.ca.CaSignPad;

public class AvivacofcoCaHelper {

    public interface ICaCallback {
        void onSignSuccess(Bitmap signBitmap, Bitmap commentBitmap, String secretString, int identifyNumber);

        void onCommentSuccess(Bitmap commentBitmap, String secretString, int identifyNumber);

        void onFailure(String message, int identifyNumber);

        void onCancel(int identifyNumber);
    }

    private final String businessId;
    private final String channel;
    private final String encryptionMode;
    private final String systemSource;
    private ICaCallback callback;

    public AvivacofcoCaHelper(Context context, String businessId, String channel, String encryptionMode, String systemSource) {
        this.businessId = businessId;
        this.channel = channel;
        this.encryptionMode = encryptionMode;
        this.systemSource = systemSource;
    }

    public void setCallBack(ICaCallback callback) {
        this.callback = callback;
    }

    public void addSignerAndShowByKeyWord(String keyWord, String name, String idCardNum, String idCardType, String signaturePrompt,
                                          String extra, int identifyNumber, String pageNo, String kwIndex, String xOffset, String yOffset) {
        show(false, signaturePrompt, identifyNumber, "name", name, "idCardNum", idCardNum, "idCardType", idCardType,
                "keyWord", keyWord, "pageNo", pageNo, "kwIndex", kwIndex, "xOffset", xOffset, "yOffset", yOffset);
    }

    public void addSignerAndShowByXYZOffset(String name, String idCardNum, String idCardType, String signaturePrompt, String extra,
                                            int identifyNumber, String pageNo, String left, String top, String right, String bottom) {
        show(false, signaturePrompt, identifyNumber, "name", name, "idCardNum", idCardNum, "idCardType", idCardType,
                "pageNo", pageNo, "left", left, "top", top, "right", right, "bottom", bottom);
    }

    public void addCommentByKeyWordAndShow(String keyWord, String name, String idCardNum, String idCardType, String signaturePrompt,
                                           String riskPrompt, String extra, int identifyNumber, String pageNo, String kwIndex,
                                           String xOffset, String yOffset) {
        show(true, riskPrompt, identifyNumber, "name", name, "idCardNum", idCardNum, "idCardType", idCardType,
                "comment", riskPrompt, "keyWord", keyWord, "pageNo", pageNo, "kwIndex", kwIndex, "xOffset", xOffset, "yOffset", yOffset);
    }

    public void addCommentByXYZOffsetAndShow(String name, String idCardNum, String idCardType, String signaturePrompt,
                                             String riskPrompt, String extra, int identifyNumber, String pageNo, String left,
                                             String top, String right, String bottom) {
        show(true, riskPrompt, identifyNumber, "name", name, "idCardNum", idCardNum, "idCardType", idCardType,
                "comment", riskPrompt, "pageNo", pageNo, "left", left, "top", top, "right", right, "bottom", bottom);
    }

    private void show(boolean isComment, String prompt, int identifyNumber, Object... signer) {
        Object[] keyValues = new Object[signer.length + 8];
        System.arraycopy(signer, 0, keyValues, 0, signer.length);
        keyValues[signer.length] = "businessId";
        keyValues[signer.length + 1] = businessId;
        keyValues[signer.length + 2] = "channel";
        keyValues[signer.length + 3] = channel;
        keyValues[signer.length + 4] = "encryptionMode";
        keyValues[signer.length + 5] = encryptionMode;
        keyValues[signer.length + 6] = "systemSource";
        keyValues[signer.length + 7] = systemSource;
        CaSignPad.open(prompt, CaSignPad.describe(keyValues), new CaSignPad.Request() {
            @Override
            public void onWritten(Bitmap handwriting, String secretString) {
                if (callback == null) {
                    return;
                }
                if (isComment) {
                    callback.onCommentSuccess(handwriting, secretString, identifyNumber);
                } else {
                    callback.onSignSuccess(handwriting, null, secretString, identifyNumber);
                }
            }

            @Override
            public void onFailure(String message) {
                if (callback != null) {
                    callback.onFailure(message, identifyNumber);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel(identifyNumber);
                }
            }
        });
    }
}
