/*
 * Adapts OkDownload's speed-aware listener into three simpler callbacks: a progress fraction,
 * success and failure. infoReady stores the total length, and progress later divides the task's
 * total offset by it to get a fraction. taskEnd splits on the end cause. progress and taskEnd are
 * final, so subclasses implement only onProgress, onSuccess and onFail, while the connection and
 * block hooks stay empty.
 */
package com.telsalia.ilife.downloader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.util.List;
import java.util.Map;

/**
 * @Description: 下载监听
 */
public abstract class CrgtDownLoaderListener extends DownloadListener4WithSpeed {

    /**
     * Written by infoReady and read by progress; it stays 0 until infoReady has run.
     */
    public long totalSize = 0;

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info,
                          boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        totalSize = info.getTotalLength();
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex,
                             @NonNull Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex,
                           int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
    }

    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex,
                              long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {
    }

    @Override
    public final void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
        BreakpointInfo info = task.getInfo();
        float percent = 0.0f;
        // A missing breakpoint info or a zero total (before infoReady) yields 0 instead of a float
        // division by zero, which would give NaN or infinity.
        if (info != null && totalSize > 0) {
            // Uses the breakpoint info's total offset rather than the currentOffset argument, e.g.
            // 25,000 of 100,000 bytes gives 0.25.
            percent = (float) info.getTotalOffset() / (float) totalSize;
        }
        onProgress(task, percent, currentOffset, taskSpeed);
    }

    /**
     * @param percent 0~1
     */
    public abstract void onProgress(
            @NonNull DownloadTask task, float percent,
            long currentOffset, @NonNull SpeedCalculator speed);

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex,
                         BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
    }

    @Override
    public final void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause,
                              @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
        // Every cause other than COMPLETED, such as a cancel or an error, goes to onFail, and
        // realCause may then be null.
        if (cause == EndCause.COMPLETED) {
            onSuccess(task, taskSpeed);
        } else {
            onFail(task, realCause, taskSpeed);
        }
    }

    public abstract void onSuccess(@NonNull DownloadTask task, @NonNull SpeedCalculator speed);

    public abstract void onFail(@NonNull DownloadTask task, @Nullable Exception e, @NonNull SpeedCalculator speed);
}
