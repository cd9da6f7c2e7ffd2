package com.zalnotra.utils;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

/**
 * How busy this app keeps the processor, to offer the speed mode when the device cannot keep up.
 */
public class CpuStatUtil {

    private static long lastCpuTime = -1;
    private static long lastRealTime;

    /**
     * The app's share of all cores, in percent, since the previous call (since the process started
     * on the first call).
     */
    public static int getUsedPercentValue(Context context) {
        long cpu = Process.getElapsedCpuTime();
        long real = SystemClock.elapsedRealtime();
        long cpuSpan = lastCpuTime < 0 ? cpu : cpu - lastCpuTime;
        long realSpan = lastCpuTime < 0 ? real - Process.getStartElapsedRealtime() : real - lastRealTime;
        lastCpuTime = cpu;
        lastRealTime = real;
        if (realSpan <= 0) {
            return 0;
        }
        int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
        return (int) Math.min(100, cpuSpan * 100 / (realSpan * cores));
    }
}
