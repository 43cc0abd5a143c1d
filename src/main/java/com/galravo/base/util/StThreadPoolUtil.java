/*
 * Holds one process-wide cached thread pool behind a lazily created, double-checked singleton and
 * runs submitted tasks on it.
 */
package com.galravo.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 公共线程池（后台任务：网络请求、文件读写等）
 */
public class StThreadPoolUtil {

    private static volatile StThreadPoolUtil instance;

    /**
     * A cached pool reuses idle threads and starts a new one whenever none is free, so a burst of
     * tasks can create many threads.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private StThreadPoolUtil() {
    }

    public static StThreadPoolUtil getInstance() {
        if (instance == null) {
            synchronized (StThreadPoolUtil.class) {
                if (instance == null) {
                    instance = new StThreadPoolUtil();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }
}
