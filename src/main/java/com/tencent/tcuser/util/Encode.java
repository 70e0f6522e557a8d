package com.tencent.tcuser.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Process listing read from /proc.
 */
public class Encode {

    /** One running process. */
    public static class ProcessInfo {
        public int pid;
        public int uid;
        public String name;

        @Override
        public String toString() {
            return pid + "|" + uid + "|" + name;
        }
    }

    /**
     * Lists the processes visible to this app. With a name filter only processes of that name
     * (case-insensitive) are returned; null lists all.
     */
    public static List<ProcessInfo> ps(String nameFilter) {
        List<ProcessInfo> result = new ArrayList<>();
        File[] entries = new File("/proc").listFiles();
        if (entries == null) {
            return result;
        }
        for (File dir : entries) {
            int pid;
            try {
                pid = Integer.parseInt(dir.getName());
            } catch (NumberFormatException e) {
                continue;
            }
            String name = readCmdline(new File(dir, "cmdline"));
            int uid = readUid(new File(dir, "status"));
            if (name == null || uid < 0) {
                continue;
            }
            if (nameFilter != null && !nameFilter.equalsIgnoreCase(name)) {
                continue;
            }
            ProcessInfo info = new ProcessInfo();
            info.pid = pid;
            info.uid = uid;
            info.name = name;
            result.add(info);
        }
        return result;
    }

    private static String readCmdline(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[256];
            int n = in.read(buffer);
            if (n <= 0) {
                return null;
            }
            int end = 0;
            while (end < n && buffer[end] != 0) {
                end++;
            }
            return end == 0 ? null : new String(buffer, 0, end);
        } catch (IOException e) {
            return null;
        }
    }

    private static int readUid(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Uid:")) {
                    String[] parts = line.substring(4).trim().split("\\s+");
                    return Integer.parseInt(parts[0]);
                }
            }
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
        return -1;
    }
}
