/*
 * Upload payload for one character of a signature or a transcription. Callers fill it only through
 * setters, and only imageBase64 can be read back. The other fields stay in the object until
 * something reads its private fields directly. The nested UploadSignAndCommentBean stores
 * per-character recognition data: which character it is, whether the entry is signing or
 * transcribing, whether it is the last character, and the stroke tracks.
 */
package com.galravo.module_signatureAndComment.data;

/**
 * 自研签字/抄录待上传的数据：一次签名或抄录中的一个字
 */
public class UploadSignatureAndCommentData {

    /**
     * This stays null until setCharacterRecognition is called. The BJCA comment impls upload a
     * fresh instance without setting it.
     */
    private UploadSignAndCommentBean characterRecognition;//字迹识别信息
    private String userRole;//用户角色
    private String orderRecordId;//订单id
    private String signatureFile;//签字的类型
    private String imageBase64;//签字或抄录图片

    public String getImageBase64() {
        return imageBase64;
    }

    public void setCharacterRecognition(UploadSignAndCommentBean characterRecognition) {
        this.characterRecognition = characterRecognition;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setOrderRecordId(String orderRecordId) {
        this.orderRecordId = orderRecordId;
    }

    public void setSignatureFile(String signatureFile) {
        this.signatureFile = signatureFile;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    /**
     * 字迹识别信息
     */
    public static class UploadSignAndCommentBean {
        /**
         * Stay empty for signatures, because only transcription copies a specific character.
         */
        private String signWord;//抄录的字,签名时为空
        private String rangeType;//sign:签名 transcribing:抄录
        /**
         * Defaults to false, so only an explicit set marks the final character.
         */
        private boolean lastSign;//是否最后一个字
        private String tracks;//笔迹轨迹

        public void setSignWord(String signWord) {
            this.signWord = signWord;
        }

        public void setRangeType(String rangeType) {
            this.rangeType = rangeType;
        }

        public void setLastSign(boolean lastSign) {
            this.lastSign = lastSign;
        }

        public void setTracks(String tracks) {
            this.tracks = tracks;
        }
    }
}
