/*
 * Static helpers for the file picker: service lookup through the micro application context,
 * posting work to the main looper or to a scheduled executor, launching an activity, and turning a
 * directory path into a sorted list of FileModel entries. getFileListByDirPath filters children
 * with FPFileFilter, orders them with FileComparator and fills each model differently for folders
 * and files, while getReadableFileSize turns byte counts into short size text. None of the helpers
 * keeps state of its own; each call reads the launcher agent afresh.
 */
package com.mpaas.mriver.jsapi.filepicker;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.mpaas.mriver.jsapi.filepicker.models.FPFileFilter;
import com.mpaas.mriver.jsapi.filepicker.models.FileComparator;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FilePickerUtils {


    /**
     * Unchecked cast: the caller's inferred T decides the return type, so a wrong T only fails
     * where the result is used.
     */
    public static <T> T findServiceByInterface(String clazz) {
        MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        return (T) microApplicationContext.findServiceByInterface(clazz);
    }

    public static void runOnMainThread(Runnable runnable) {
        // Each call creates a Handler bound to the main looper, so the runnable runs on the UI
        // thread after the current message, even when called from the UI thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void runOnMainThread(Runnable runnable, long delayedInMills) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayedInMills);
    }

    /**
     * Returns the text after the last dot; null or empty paths, paths without a dot and paths
     * ending in a dot give "", so "a/b.tar.gz" gives "gz" and "notes." gives "".
     */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return ((dot >= 0) && (dot < path.length() - 1)) ? path.substring(dot + 1) : "";
    }

    public static List<FileModel> getFileListByDirPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return new ArrayList<>();
        }
        File directory;
        try {
            directory = new File(path);
            // listFiles returns null when the path is not a directory or cannot be read; that case
            // and any exception thrown below both yield an empty list instead of propagating.
            File[] files = directory.listFiles(new FPFileFilter());
            if (files == null) {
                return new ArrayList<>();
            }
            // Arrays.asList wraps the array in a fixed-size list, which is enough here because the
            // list is only sorted and iterated.
            List<File> fileList = Arrays.asList(files);

            Collections.sort(fileList, new FileComparator());

            List<FileModel> fileModelList = new ArrayList<>();
            for (File file : fileList) {
                FileModel fileModel = new FileModel();
                fileModel.name = file.getName();
                fileModel.absolutePath = file.getAbsolutePath();
                fileModel.isDirectory = file.isDirectory();
                // Folders get only a child count, taken with the same filter; files get size and
                // modification time, so those fields stay at their defaults for folders.
                if (fileModel.isDirectory) {
                    // an unreadable sub directory lists as null
                    File[] subFiles = file.listFiles(new FPFileFilter());
                    fileModel.subFileCount = subFiles == null ? 0 : subFiles.length;
                } else {
                    fileModel.fileSize = file.length();
                    fileModel.lastModified = file.lastModified();
                }
                fileModelList.add(fileModel);
            }
            return fileModelList;
        } catch (Throwable e) {
            RVLogger.e("FILE_PICKER", "getFileException", e);
            return new ArrayList<>();
        }
    }

    public static String getReadableFileSize(long fileSize) {
        if (fileSize <= 0)
            return "0 B";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the base-1024 exponent: for 1536 bytes log10(1536)/log10(1024) is about
        // 1.06, truncated to 1, so 1536/1024 = 1.5 formats as "1.5 KB"; the "#.##" pattern keeps
        // at most two decimals and drops trailing zeros.
        int digitGroups = (int) (Math.log10(fileSize) / Math.log10(1024));
        return new DecimalFormat("#.##").format(fileSize / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static void startActivity(Class<?> cls, Intent intent) {
        MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        // Both the micro application context and the application must exist; otherwise the call
        // returns without starting anything and without telling the caller.
        if (null == microApplicationContext) {
            return;
        }
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (null == application) {
            return;
        }
        intent.setClass(application, cls);
        // Preference order is the top running app, then the top activity, then the application
        // context, which needs FLAG_ACTIVITY_NEW_TASK because it is not an activity.
        if (microApplicationContext.findTopRunningApp() != null) {
            microApplicationContext.startActivity(microApplicationContext.findTopRunningApp(), intent);
        } else {
            Context context = null;
            if (microApplicationContext.getTopActivity() != null) {
                context = microApplicationContext.getTopActivity().get();
            }
            if (null == context) {
                context = microApplicationContext.getApplicationContext();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }
    }

    public static void runOnBackgroundThread(Runnable runnable, TaskScheduleService.ScheduleType type) {
        // When the scheduler service cannot be found, the runnable is dropped without running.
        TaskScheduleService scheduleService = (TaskScheduleService) findServiceByInterface(TaskScheduleService.class.getName());
        if (scheduleService != null) {
            scheduleService.acquireExecutor(type).execute(runnable);
        }
    }
}
