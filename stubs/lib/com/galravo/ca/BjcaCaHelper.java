// Stand-in for what the customers' wrappers of the BJCA CA signing SDK (AvivacofcoCaHelper, ManulifeCaHelper,
// OldmutualCaHelper; no package registry serves them) have in common. Adding a signer or a comment opens
// com.galravo.ca.CaSignPad; what the user draws there (the phone runner's or a test's CaSignPad.write(Bitmap)) comes
// back through the callback as the signature or comment image with a plain "secret string" describing it.
package com.galravo.ca;

import android.graphics.Bitmap;

public class BjcaCaHelper {

    /** The wrappers' ICaCallback. */
    public interface Callback {
        void onSignSuccess(Bitmap signBitmap, Bitmap commentBitmap, String secretString, int identifyNumber);

        void onCommentSuccess(Bitmap commentBitmap, String secretString, int identifyNumber);

        void onFailure(String message, int identifyNumber);

        void onCancel(int identifyNumber);
    }

    private final Object[] settings;
    private Callback callback;

    /** settings: the wrapper's own key-value pairs (businessId, channel, ...), described with every signer. */
    protected BjcaCaHelper(Object... settings) {
        this.settings = settings;
    }

    public void setCallBack(Callback callback) {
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
        Object[] keyValues = new Object[signer.length + settings.length];
        System.arraycopy(signer, 0, keyValues, 0, signer.length);
        System.arraycopy(settings, 0, keyValues, signer.length, settings.length);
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
