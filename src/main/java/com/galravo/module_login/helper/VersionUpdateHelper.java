/*
 * Checks for a newer app version in the background and reports to an IVersionUpdateListener.
 * checkUpdate posts START, calls LoginServiceImpl on StThreadPoolUtil's pool, then posts FAILURE
 * for a null result or RESULT with the VersionUpdateResult. handleResult picks one of three
 * callbacks from that result, and nothing happens when isReady() is false.
 */
package com.galravo.module_login.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_login.impl.LoginServiceImpl;
import com.galravo.module_login.listener.IVersionUpdateListener;
import com.galravo.module_login.result.VersionUpdateResult;

/**
 * 版本更新查询辅助类
 */
public final class VersionUpdateHelper extends BaseHelper {
    private IVersionUpdateListener iVersionUpdateListener;

    private VersionUpdateHelper(Context context) {
        super(context);
    }

    public static VersionUpdateHelper config(Context context) {
        return new VersionUpdateHelper(context);
    }

    /**
     * Registers the listener with the base class and keeps the typed reference used by
     * handleResult, then returns this for chaining.
     */
    public VersionUpdateHelper addListener(IVersionUpdateListener iVersionUpdateListener) {
        super.setListener(iVersionUpdateListener);
        this.iVersionUpdateListener = iVersionUpdateListener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        if (iVersionUpdateListener == null) return;
        // The cast holds because checkUpdate posts only VersionUpdateResult objects with RESULT.
        VersionUpdateResult versionUpdateResult = (VersionUpdateResult) rootResult;
        // There are three outcomes. Code 0 with a nonempty updateUrl gives haveUpdate(url, md5),
        // code 0 with an empty or missing updateUrl gives noUpdate, and any other code gives
        // onFailure.
        if (0L == versionUpdateResult.getCode()) {
            if (versionUpdateResult.isHaveUpdate()) {
                iVersionUpdateListener.haveUpdate(versionUpdateResult.getUpdateUrl(), versionUpdateResult.getMd5());
            } else {
                iVersionUpdateListener.noUpdate();
            }
        } else {
            iVersionUpdateListener.onFailure(versionUpdateResult.getCode(), versionUpdateResult.getMsg());
        }
    }

    /**
     * 查询最新版本
     *
     * @param deviceId 设备识别号
     */
    public void checkUpdate(String deviceId) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                VersionUpdateResult result = new LoginServiceImpl(context).checkUpdate(deviceId);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
