/*
 * Samples CPU use twice, 100 ms apart. The device total and idle jiffies come from the first line
 * of /proc/stat, and this process's user and system jiffies from its own stat file. The
 * differences become whole percentages of all elapsed jiffies. Unreadable or short files count as
 * zeros, so failures end in {0, 0} rather than an exception.
 */
package com.nd.hy.android.error.log.util;

import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU use in percent over a short sample: {whole device, this process}, read from /proc (0 where it can't be read).
 */
public final class CpuInfo {
    private CpuInfo() {
    }

    public static int[] getCpuRates() {
        long[] total1 = readTotal();
        long proc1 = readProcess();
        try {
            // The caller's thread blocks for the sample; an interrupt ends the wait early and
            // restores the interrupt flag.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        long[] total2 = readTotal();
        long proc2 = readProcess();
        long all = total2[0] - total1[0];
        // No elapsed jiffies, for example when both reads failed, would otherwise divide by zero.
        if (all <= 0) {
            return new int[]{0, 0};
        }
        // Busy share is all minus the idle delta, over all, e.g. all 400 and idle delta 300 give
        // 100*100/400 = 25.
        int cpuTotal = (int) (100 * (all - (total2[1] - total1[1])) / all);
        int cpuProcess = (int) (100 * (proc2 - proc1) / all);
        return new int[]{cpuTotal, cpuProcess};
    }

    /** {all jiffies, idle jiffies} */
    private static long[] readTotal() {
        String[] f = readFirstLine("/proc/stat");
        if (f == null || f.length < 5) {
            return new long[]{0, 0};
        }
        long all = 0;
        for (int i = 1; i < f.length; i++) {
            all += parse(f[i]);
        }
        // Index 4 is the idle field of the cpu line, and every field after the label counts toward
        // the total.
        return new long[]{all, parse(f[4])};
    }

    private static long readProcess() {
        String[] f = readFirstLine("/proc/" + Process.myPid() + "/stat");
        // Indices 13 and 14 are the utime and stime fields of the process stat line.
        return f == null || f.length < 15 ? 0 : parse(f[13]) + parse(f[14]);
    }

    private static String[] readFirstLine(String file) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                String line = reader.readLine();
                return line == null ? null : line.trim().split("\\s+");
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
