/*
 * Appends timestamped log lines to a per-day file away from the caller's thread. Log() captures
 * the call time and queues a write on a single worker thread, so lines land in call order. write()
 * finds the log directory through the Application instance, formats the line and opens the day's
 * file in append mode for each entry. Entries are dropped when no Application exists yet or the
 * directory can't be created.
 */
package com.galravo.base.log;

import android.content.Context;

import com.galravo.base.CommonApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件日志：在单独的后台线程中按调用顺序把日志行追加到当天的日志文件
 * （应用外部文件目录 log/log_yyyy-MM-dd.txt）
 */
public class AsyncLogger {

    private static volatile AsyncLogger instance;

    // 单线程保证日志行按调用顺序写入
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private AsyncLogger() {
    }

    public static AsyncLogger getInstance() {
        if (instance == null) {
            synchronized (AsyncLogger.class) {
                if (instance == null) {
                    instance = new AsyncLogger();
                }
            }
        }
        return instance;
    }

    public static void Logging(String tag, String msg) {
        getInstance().Log(tag, msg);
    }

    public void Log(String tag, String msg) {
        // 时间取调用时刻，而不是写入时刻
        final Date time = new Date();
        // The write runs later on the worker, so callers never wait on file I/O.
        executor.execute(() -> write(time, tag, msg));
    }

    private void write(Date time, String tag, String msg) {
        Context context = CommonApplication.getInstance();
        if (context == null) {
            return;
        }
        // Falls back to the internal files directory when external storage is unavailable.
        File dir = context.getExternalFilesDir("log");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "log");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Both the file name and the line use the captured call time, so an entry logged at
        // 23:59:59.999 goes into that day's file even if it is written after midnight.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(time)
                + " " + tag + ": " + msg + "\n";
        File file = new File(dir, "log_" + day + ".txt");
        // Append mode keeps earlier lines; the writer is closed after each line, so no file handle
        // stays open between entries.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
