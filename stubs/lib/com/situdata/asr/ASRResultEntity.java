// Stand-in for the situdata on-device speech-recognition library (com.situdata.asr), which no
// package registry serves: one recognised utterance and how it compared with the two phrases.
package com.situdata.asr;

public class ASRResultEntity {
    private final int status;

    ASRResultEntity(int status) {
        this.status = status;
    }

    /** AsrConstants.RESULT_AGREE, RESULT_DISAGREE or RESULT_UNKNOWN */
    public int getStatus() {
        return status;
    }
}
