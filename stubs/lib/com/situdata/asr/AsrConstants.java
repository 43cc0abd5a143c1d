// Stand-in for the situdata on-device speech-recognition library (com.situdata.asr), which no
// package registry serves: the result statuses of ASRResultEntity.
package com.situdata.asr;

public final class AsrConstants {
    /** the utterance matched neither phrase */
    public static final int RESULT_UNKNOWN = 0;
    public static final int RESULT_AGREE = 1;
    public static final int RESULT_DISAGREE = 2;

    private AsrConstants() {
    }
}
