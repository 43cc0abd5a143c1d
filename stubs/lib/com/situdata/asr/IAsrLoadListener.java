// Stand-in for the situdata on-device speech-recognition library (com.situdata.asr), which no
// package registry serves: the model-loading callbacks of AsrHelper.
package com.situdata.asr;

public interface IAsrLoadListener {
    void asrLoadingProgress(int progress);

    void isAsrLoadStart();

    void isAsrLoadSuccess();

    void isAsrLoadFailed();
}
