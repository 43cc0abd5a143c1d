/*
 * Runs a ping on a pool thread and reports the network as fine or worse. startSpeedTest calls
 * onStart directly on the caller's thread. The worker then posts SUCCESS or FAILURE to the base
 * handler, so onNetFine or onNetWorse runs on the handler's thread.
 */
package com.galravo.base.helper;

import android.app.Activity;

import com.galravo.base.util.StNetworkQualityTestingUtil;
import com.galravo.base.util.StThreadPoolUtil;

/**
 * 网络质量检测
 */
public class StNetworkQualityTestingHelper extends StBaseHelper {

    private IStNetworkQualityTestingListener mStNetworkQualityTestingListener;

    private StNetworkQualityTestingHelper(Activity context) {
        super(context);
    }

    public interface IStNetworkQualityTestingListener {
        void onStart();

        void onNetFine();

        void onNetWorse();
    }

    public static StNetworkQualityTestingHelper config(Activity context) {
        return new StNetworkQualityTestingHelper(context);
    }

    public StNetworkQualityTestingHelper addListener(IStNetworkQualityTestingListener listener) {
        mStNetworkQualityTestingListener = listener;
        return this;
    }

    @Override
    protected void onSuccess() {
        if (mStNetworkQualityTestingListener != null) {
            mStNetworkQualityTestingListener.onNetFine();
        }
    }

    @Override
    protected void onFailure() {
        if (mStNetworkQualityTestingListener != null) {
            mStNetworkQualityTestingListener.onNetWorse();
        }
    }

    /**
     * 开始测速
     */
    public void startSpeedTest() {
        if (mStNetworkQualityTestingListener != null) {
            mStNetworkQualityTestingListener.onStart();
        }
        StThreadPoolUtil.getInstance().execute(() -> {
            StNetworkQualityTestingUtil util = StNetworkQualityTestingUtil.getInstance().ping();
            if (util.isSuccess()) {
                // Packet loss under 0.2 counts as fine; 0.2 or more, or a failed ping, counts as
                // worse. Loss of 0.1 gives onNetFine, and loss of 0.25 gives onNetWorse.
                if (util.getPacketLoss() < 0.2) {
                    handler.obtainMessage(BaseHandler.SUCCESS).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                }
            } else {
                handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
            }
        });
    }
}
