// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.biz.appinfo, host runtime, not rebuilt): package downloads waiting for a free slot, first in first out, one entry per URL.
package com.mpaas.mriver.resource.biz.appinfo;

import android.util.Pair;

import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageDownloadRequest;

import java.util.Iterator;
import java.util.LinkedList;

public class DownloadQueue {
    private final LinkedList<Pair<PackageDownloadRequest, PackageDownloadCallback>> waiting = new LinkedList<>();

    public synchronized void offer(PackageDownloadRequest request, PackageDownloadCallback callback) {
        remove(request.getDownloadUrl());
        waiting.add(new Pair<>(request, callback));
    }

    public synchronized Pair<PackageDownloadRequest, PackageDownloadCallback> poll() {
        return waiting.poll();
    }

    public synchronized void remove(String url) {
        for (Iterator<Pair<PackageDownloadRequest, PackageDownloadCallback>> it = waiting.iterator(); it.hasNext(); ) {
            if (url != null && url.equals(it.next().first.getDownloadUrl())) {
                it.remove();
            }
        }
    }
}
