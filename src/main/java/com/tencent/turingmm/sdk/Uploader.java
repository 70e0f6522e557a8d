package com.tencent.turingmm.sdk;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Uploads the cached touch records, and runs scheduled requests. upload reads every cached record,
 * asks the policy whether there are enough, sends one report through the policy and deletes the
 * records the server took. submit tells the listener when a scheduled request is due.
 */
public final class Uploader {
    public static final int CMD_UPLOAD = 10150;
    private static final Uploader INSTANCE = new Uploader();

    private final Handler handler = new Handler(WorkerThread2.getLooper());
    private volatile UploadListener listener;

    public static Uploader getInstance() {
        return INSTANCE;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public void submit(final Request2 request) {
        final UploadListener l = listener;
        if (l == null) {
            return;
        }
        if (request == null || request.getContext() == null) {
            l.onFailed(-1);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                l.onSuccess(request.getExtra());
            }
        }, request.getTimeout());
    }

    public void upload(final Context context, final int extra, final String userId, final Policy policy) {
        if (context == null || policy == null) {
            return;
        }
        ((ThreadPool) ServiceLocator.get(ServiceLocator.THREAD_POOL)).addTask(new Runnable() {
            @Override
            public void run() {
                uploadNow(context, extra, userId, policy);
            }
        }, "turingmm-upload");
    }

    private void uploadNow(Context context, int extra, String userId, Policy policy) {
        Map<ReportItem, String> records = CacheReader.getInstance().loadRecords(context, -1);
        if (records.isEmpty() || !policy.shouldUpload(records.size())) {
            return;
        }
        ReportRequest req = new ReportRequest();
        DeviceInfo.fill(context, req);
        req.sessionId = userId == null ? "" : userId;
        req.flags = extra;
        req.keys = new ArrayList<>(records.keySet());
        req.items = EnvChecker.getItems(context);
        ExtraInfo extraInfo = policy.getExtraInfo(CMD_UPLOAD, req);
        if (extraInfo != null) {
            req.status = extraInfo.flag;
        }
        EventWrapper answer = policy.requestEvent(CMD_UPLOAD, req);
        // The policy hands back its own empty reply when the server did not answer.
        if (answer == null || (answer.type == 0 && answer.detail == null)) {
            policy.onError(ErrorCodes.NO_DATA);
            return;
        }
        for (String path : records.values()) {
            new File(path).delete();
        }
    }
}
