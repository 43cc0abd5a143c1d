/*
 * Tells the server the user logged out, blocking the caller until the request finishes or two
 * seconds pass, and never reports a result.
 */
package com.galravo.module_login.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_login.impl.LoginServiceImpl;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 登出辅助类：通知服务器登出，不关心结果
 */
public final class LogoutHelper extends BaseHelper {

    private LogoutHelper(Context context) {
        super(context);
    }

    public static LogoutHelper config(Context context) {
        return new LogoutHelper(context);
    }

    /**
     * 登出。HttpUtils 发送时才读取 token，而调用方在返回后清除 token，所以等请求发完再返回；
     * 服务器迟迟不答时最多等 2 秒(请求已带着 token 发出)，界面不被卡住。
     */
    public void logout() {
        if (isReady()) {
            // Wrapped in a FutureTask so the caller can wait on it with a time limit.
            FutureTask<?> task = new FutureTask<>(() -> new LoginServiceImpl(context).logout());
            StThreadPoolUtil.getInstance().execute(task);
            try {
                // Timeout, interruption and any failure inside the logout are all swallowed, and
                // the returned LogoutResult is discarded.
                task.get(2, TimeUnit.SECONDS);
            } catch (Exception ignored) {
            }
        }
    }
}
