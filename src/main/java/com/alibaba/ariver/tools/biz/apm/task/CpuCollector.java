/*
 * Measures this process's CPU use as a percentage on each getCurrentData call and wraps it in a
 * CpuModel. setup picks the method: on Android O and newer it runs top once and reads the CPU
 * column of the row starting with this pid, divided by the core count; otherwise it keeps
 * /proc/stat and /proc/<pid>/stat open and compares their tick counters with those of the previous
 * call.
 */
package com.alibaba.ariver.tools.biz.apm.task;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.ariver.tools.biz.apm.bean.ApmModel;
import com.alibaba.ariver.tools.biz.apm.bean.CpuModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

/**
 * cpu 使用率统计
 */
public final class CpuCollector implements IApmCollect {

    /**
     * Opened on the first proc read and kept open; later reads seek back to the start to see fresh
     * counters.
     */
    public RandomAccessFile processStatFile;
    public RandomAccessFile statFile;
    public float cpuUsage;
    public boolean useTop;
    /**
     * Counters from the previous proc read; null until the first read, which only stores them and
     * reports 0.
     */
    public Long lastProcess;
    public Long lastTotal;

    /**
     * cpu 使用率计算
     *
     * top 方式的计算公式为：“ 使用率总和 / 核心数 ”。
     *
     * O及以上版本使用 top,O版本以下读取 /proc/pid/stat 和 /proc/stat.
     */
    @Override
    public final ApmModel getCurrentData(@NonNull Context context, int pid) {
        updateCpuUsage();
        CpuModel cpuModel = new CpuModel(cpuUsage);
        return cpuModel;
    }

    @Override
    public final void setup() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            useTop = true;
        }
    }

    @Override
    public final void tearDown() {

    }

    private void updateCpuUsage() {
        float usage = 0.0F;
        if (useTop) {
            usage = readTopCpuUsage();
        } else {
            usage = readProcStatCpuUsage();
        }
        cpuUsage = usage;
    }

    public static float readTopCpuUsage() {
        float usage = 0.0F;
        Process process = null;
        BufferedReader reader = null;
        try {
            // A single top iteration; its header line names the CPU column before the process rows
            // appear.
            process = Runtime.getRuntime().exec("top -n 1");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            int cpuIndex = -1;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!TextUtils.isEmpty(line)) {
                    int tempIndex = findCpuColumnIndex(line);
                    // Header lines only set the column index and are never parsed as data rows.
                    if (tempIndex != -1) {
                        cpuIndex = tempIndex;
                        continue;
                    }
                    // A data row counts only once a header has given cpuIndex.
                    if (line.startsWith(String.valueOf(android.os.Process.myPid())) && cpuIndex != -1) {
                        String[] param = line.split("\\s+");
                        if (param.length <= cpuIndex) {
                            continue;
                        }
                        String cpu = param[cpuIndex];
                        if (cpu.endsWith("%")) {
                            // The percent sign is dropped so the number can be parsed, e.g. "12%"
                            // becomes "12".
                            cpu = cpu.substring(0, cpu.lastIndexOf("%"));
                        }
                        // top sums across cores, e.g. 240 on an 8-core device gives 240 / 8 =
                        // 30.0.
                        float rate = Float.parseFloat(cpu) / Runtime.getRuntime().availableProcessors();
                        usage = rate;
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return usage;
    }

    private float readProcStatCpuUsage() {
        float cpuUsage = 0.0F;
        try {
            // Both files are opened together; when either is missing both are opened anew.
            if (statFile == null || processStatFile == null) {
                statFile = new RandomAccessFile("/proc/stat", "r");
                processStatFile = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
            } else {
                statFile.seek(0L);
                processStatFile.seek(0L);
            }
            String cpuTimeLine = statFile.readLine();
            String procTimeLine = processStatFile.readLine();
            String[] cpuTimes = cpuTimeLine.split(" ");
            String[] procTimes = procTimeLine.split(" ");
            // Splitting on single spaces leaves an empty token after "cpu", since that line has
            // two spaces there, so indexes 2 to 8 are user, nice, system, idle, iowait, irq and
            // softirq ticks.
            long currentTotal = Long.parseLong(cpuTimes[2]) + Long.parseLong(cpuTimes[3])
                    + Long.parseLong(cpuTimes[4]) + Long.parseLong(cpuTimes[5])
                    + Long.parseLong(cpuTimes[6]) + Long.parseLong(cpuTimes[7])
                    + Long.parseLong(cpuTimes[8]);
            // Indexes 13 and 14 are this process's user and system ticks.
            long currentProcess = Long.parseLong(procTimes[13]) + Long.parseLong(procTimes[14]);
            if (lastTotal == null && lastProcess == null) {
                //第一次赋初始值
                lastTotal = currentTotal;
                lastProcess = currentProcess;
                return 0;
            }
            long diffProcess = currentProcess - lastProcess;
            long diffTotal = currentTotal - lastTotal;
            // For example, 50 process ticks over 1000 total ticks gives 100 * 0.05 = 5.0; if no
            // total ticks passed, float division gives NaN or infinity rather than throwing.
            cpuUsage = ((float) 100 * (diffProcess / (float) diffTotal));
            lastTotal = currentTotal;
            lastProcess = currentProcess;
        } catch (Exception e) {
            // Any read or parse failure returns 0 for this call.
            e.printStackTrace();
        }
        return cpuUsage;
    }

    /**
     * Returns the index of the first whitespace-separated token containing "CPU", e.g. "PID USER
     * %CPU" gives 2, or -1. A token that joins the state column to the bracketed sort column, as
     * in "PID USER S[%CPU]", gives the index after it, 3, where the rows hold the CPU value.
     */
    public static int findCpuColumnIndex(String line) {
        if (line.contains("CPU")) {
            String[] elements = line.split("\\s+");
            for (int i = 0; i < elements.length; i++) {
                if (elements[i].contains("CPU")) {
                    return elements[i].indexOf('[') > 0 ? i + 1 : i;
                }
            }
        }
        return -1;
    }
}
