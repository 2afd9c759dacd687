/*
 * Finds the name of the running process and tells whether it is a service process.
 * getCurrentProcessName reads /proc/<pid>/cmdline first. If that yields nothing, it falls back to
 * the pid match in the ActivityManager running-process list. isServiceProcess feeds that name to
 * the suffix test.
 */
package com.nd.sdp.module.improc;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class ProcessNameUtils {

    public static boolean isServiceProcess(@NonNull Context context){
        String curProcName = getCurrentProcessName(context.getApplicationContext());
        return isServiceProcessName(curProcName);
    }

    /**
     * True only for a non-blank name ending in ":coreService" or "_startalone", e.g.
     * "com.app:coreService". A null or blank name gives false despite the annotation.
     */
    public static boolean isServiceProcessName(@NonNull String curProcName) {
        String serviceName = ":coreService";
        String startalone = "_startalone";
        boolean result = false;
        if (curProcName != null && curProcName.trim().length() != 0){
            boolean isService = curProcName.endsWith(serviceName);
            boolean isStartAlone = curProcName.endsWith(startalone);
            result = isService || isStartAlone;
        }

        return result;
    }

    /**
     * Returns null for a null context, and can still return null when both the file and the
     * process list give nothing.
     */
    public static String getCurrentProcessName(@NonNull Context context) {
        if (context == null){
            return null;
        }

        String procNameInFile;
        File procFile = new File("/proc/" + Process.myPid() + "/cmdline");
        if (procFile.exists()){
            procNameInFile = readProcessNameFromFile(procFile);
        }else {
            procNameInFile = null;
        }

        // A missing file, a read error or a blank line all lead to the process-list lookup.
        if (procNameInFile == null || procNameInFile.trim().length() == 0){
            procNameInFile = getRunningProcessName(context.getApplicationContext(), Process.myPid());
        }

        Logger.w("ImProcUtils", "current process name is " + procNameInFile);

        return procNameInFile;
    }

    public static String readProcessNameFromFile(File procFile) {
        String processName;

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(procFile));
            String line = reader.readLine();
            // trim removes every leading and trailing char at or below a space, which includes NUL
            // bytes at either end of the cmdline text.
            line = (line == null) ? null : line.trim();
            processName = line;
            Logger.w("ImProcUtils", "/proc/pid/cmdline -> process name:" + line);
        } catch (IOException e) {
            processName = null;
            Logger.e("ImProcUtils", "读取 /proc/pid/cmdline 获取进程名出错：" + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return processName;
    }

    @Nullable
    public static String getRunningProcessName(Context context, int pid) {
        List<ActivityManager.RunningAppProcessInfo> appProcesses = ProcessUtils.getRunningAppProcesses(context);
        // A missing or empty process list gives null rather than throwing.
        if (appProcesses == null || appProcesses.isEmpty()) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo proc : appProcesses){
            Logger.w("ImProcUtils", "process name:" + proc.processName);
            // The first entry whose pid matches wins.
            if (proc.pid == pid){
                return proc.processName;
            }
        }

        return null;
    }
}
