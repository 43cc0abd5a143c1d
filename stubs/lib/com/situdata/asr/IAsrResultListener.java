// Stand-in for the situdata on-device speech-recognition library (com.situdata.asr), which no
// package registry serves: the decided-answer callbacks of AsrHelper.startAsrService.
package com.situdata.asr;

public interface IAsrResultListener {
    /** the answer matched the agreeing phrase; confidence 0..100, text as heard */
    void isAsrPositive(int confidence, String text);

    /** the answer matched the refusing phrase; confidence 0..100, text as heard */
    void isAsrNegative(int confidence, String text);

    void isOutOfTime();

    void onError();
}
