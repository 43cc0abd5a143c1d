package com.galravo.module_login.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_login.impl.LoginServiceImpl;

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
     * 登出
     */
    public void logout() {
        if (isReady()) {
            StThreadPoolUtil.getInstance().execute(() -> new LoginServiceImpl(context).logout());
        }
    }
}
