/*
 * Process-wide entry point that stores itself and a GlobalConfig in static fields for other
 * screens to read. onCreate loads the config from assets/config.json, then turns off logging and
 * starts statistics. It also registers a process lifecycle observer that shows a toast when the
 * whole app moves to the background.
 */
package com.galravo.module_launcher.app;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.galravo.base.CommonApplication;
import com.galravo.base.log.CLog;
import com.galravo.base.util.GsonUtils;
import com.galravo.base.util.StFileUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.GlobalConfig;
import com.galravo.module_base.statistics.StatisticsHelper;

/**
 * 应用总入入口
 *
 */
public class MainApplication extends CommonApplication {

    private static MainApplication instance;

    /**
     * Set in onCreate; SplashActivity reads it through getGlobalConfig.
     */
    private static GlobalConfig globalConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        globalConfig = getConfigFromFile();

        initialization();

    }

    private GlobalConfig getConfigFromFile() {
        String userConfigString = StFileUtil.getFromAssets(this, "config.json");
        GlobalConfig globalConfig;
        // When the asset text is null or empty, the fallback getZYRSGlobalConfig returns null, so
        // getGlobalConfig then returns null.
        if (TextUtils.isEmpty(userConfigString)) {
            globalConfig = getZYRSGlobalConfig();
        } else {
            globalConfig = GsonUtils.getInstance().fromJson(userConfigString, GlobalConfig.class);
        }
        return globalConfig;
    }

    private GlobalConfig getZYRSGlobalConfig() {
        return null;
    }

    public static GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    private void initialization() {
        // 是否允许输出 Log
        CLog.init(false);
        // 统计初始化
        StatisticsHelper.config(this).init();
        // 监听应用运行状态前台和后台
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver());
    }


    private static class ApplicationObserver implements LifecycleObserver {

        /**
         * ProcessLifecycleOwner sends ON_STOP when the app's last visible activity stops, not on
         * each change of screen.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private void onAppBackground() {
            StToastUtil.showShort(getInstance(), "温馨提示：星帆AI双录已切换至后台运行");
            CLog.e("温馨提示：星帆AI双录已切换至后台运行");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private void onAppForeground() {

        }
    }
}
