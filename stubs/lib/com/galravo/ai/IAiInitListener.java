// Stand-in for the on-device AI engine (com.galravo.ai): the model initialisation callbacks, on the main thread.
package com.galravo.ai;

public interface IAiInitListener {
    void onStart();

    void onSuccess();

    void onFailure(long code, String msg);
}
