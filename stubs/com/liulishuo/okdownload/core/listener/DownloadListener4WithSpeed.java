// Stand-in for OkDownload (not served here): a listener that turns raw callbacks into progress with speed.
package com.liulishuo.okdownload.core.listener;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.util.List;
import java.util.Map;

public abstract class DownloadListener4WithSpeed implements DownloadListener {
    private Listener4SpeedAssistExtend.Listener4SpeedModel model;

    public abstract void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint,
                                   Listener4SpeedAssistExtend.Listener4SpeedModel model);

    public abstract void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset, SpeedCalculator blockSpeed);

    public abstract void progress(DownloadTask task, long currentOffset, SpeedCalculator taskSpeed);

    public abstract void blockEnd(DownloadTask task, int blockIndex, BlockInfo info, SpeedCalculator blockSpeed);

    public abstract void taskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator taskSpeed);

    @Override
    public final void downloadFromBeginning(DownloadTask task, BreakpointInfo info) {
        model = new Listener4SpeedAssistExtend.Listener4SpeedModel(info);
        infoReady(task, info, false, model);
    }

    @Override
    public final void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
        if (model == null) return;
        model.taskSpeed.downloading(increaseBytes);
        model.blockSpeed.downloading(increaseBytes);
        long offset = task.getInfo() != null ? task.getInfo().getTotalOffset() : 0;
        progressBlock(task, blockIndex, offset, model.blockSpeed);
        progress(task, offset, model.taskSpeed);
    }

    @Override
    public final void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
        if (model == null) return;
        blockEnd(task, blockIndex, model.info.getBlock(blockIndex), model.blockSpeed);
    }

    @Override
    public final void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        SpeedCalculator speed = model != null ? model.taskSpeed : new SpeedCalculator();
        taskEnd(task, cause, realCause, speed);
    }
}
