/*
 * Measures packet loss to the host of the app's server URL by running the system ping command and
 * parsing its summary line. One lazily created shared instance holds the latest result. ping()
 * resets that result, runs the command, fills isSuccess and packetLoss, and returns the instance
 * so the getters can be chained. Because ping() is synchronized, overlapping calls run one after
 * another.
 */
package com.galravo.base.util;

import android.net.Uri;

import com.galravo.module_base.helper.EnvironmentHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络质量检测：ping 应用服务端的主机，读取丢包率
 * <p>
 * ping() 在调用线程中阻塞执行（约 5 秒），结果保存在本实例中
 */
public class StNetworkQualityTestingUtil {

    // 发送的包数与整体超时（秒）
    private static final int PING_COUNT = 5;
    private static final int PING_DEADLINE_SECONDS = 10;

    /**
     * Captures the number before "% packet loss"; for example, "5 packets transmitted, 3 received,
     * 40% packet loss" gives group 1 = "40".
     */
    private static final Pattern PACKET_LOSS_PATTERN = Pattern.compile("([0-9.]+)% packet loss");

    private static volatile StNetworkQualityTestingUtil instance;

    private boolean isSuccess;

    // 丢包率 0-1，例如 20% 为 0.2
    private double packetLoss;

    private StNetworkQualityTestingUtil() {
    }

    public static StNetworkQualityTestingUtil getInstance() {
        if (instance == null) {
            synchronized (StNetworkQualityTestingUtil.class) {
                if (instance == null) {
                    instance = new StNetworkQualityTestingUtil();
                }
            }
        }
        return instance;
    }

    /**
     * ping 服务端主机；输出中读到丢包率即为成功
     */
    public synchronized StNetworkQualityTestingUtil ping() {
        isSuccess = false;
        // Each run starts as failure with total loss. A null host, an exec or read error, or
        // output with no loss line therefore leaves isSuccess false and packetLoss 1.
        packetLoss = 1;
        String host = Uri.parse(EnvironmentHelper.getUrl()).getHost();
        if (host == null) {
            return this;
        }
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", String.valueOf(PING_COUNT),
                    "-w", String.valueOf(PING_DEADLINE_SECONDS), host});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher matcher = PACKET_LOSS_PATTERN.matcher(line);
                    if (matcher.find()) {
                        // Turns the percentage into a fraction, so "40" becomes 0.4; if several
                        // lines match, the last one wins.
                        packetLoss = Double.parseDouble(matcher.group(1)) / 100;
                        isSuccess = true;
                    }
                }
            }
            process.waitFor();
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            // Only waitFor can be interrupted, after all output has been read, so the parsed
            // result is kept; the interrupt flag is restored for the caller.
            Thread.currentThread().interrupt();
        } finally {
            if (process != null) {
                // Runs on every path, including after a read error, so no ping process is left
                // behind.
                process.destroy();
            }
        }
        return this;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public double getPacketLoss() {
        return packetLoss;
    }
}
