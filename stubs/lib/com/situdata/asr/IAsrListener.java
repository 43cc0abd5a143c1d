// Stand-in for the situdata on-device speech-recognition library (com.situdata.asr), which no
// package registry serves: the raw-result callbacks of AsrHelper.startAsrService.
package com.situdata.asr;

public interface IAsrListener {
    void asrError(int code, String msg);

    /** every recognised utterance; getStatus() tells whether it matched either phrase */
    void asrResult(ASRResultEntity asrResultEntity);

    void asrState(int volume);
}
