/*
 * Writes decrypted video bytes and a rewritten HTTP response header to the local proxy socket of
 * the calling thread. The socket comes from a static map keyed by thread name, which other code
 * fills. Each write wraps the socket stream in a new BufferedOutputStream and flushes at once, so
 * nothing stays buffered between calls. A write failure tears down only that thread's source and
 * socket. release tears down the proxy and every mapped entry, then empties the map. Data for a
 * thread with no entry is dropped.
 */
package com.telsalia.ilife.libraryvideo.lk;

import com.danikula.videocache.HttpUrlSource;
import com.danikula.videocache.ProxyCacheException;
import com.danikula.videocache.lk.LKLog;
import com.danikula.videocache.lk.ProxyManager;
import com.danikula.videocache.lk.WorkThreadBean;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 离线缓存方式实现类，通过本地代理的socket写出解密数据
 */
public class LkVideoDecryptVideoCacheImpl implements LkVideoDecryptInterface {

    public static final String TAG = "LkVideoDecrypt";

    /**
     * Keyed by Thread.getName(), so two threads with the same name share one entry.
     */
    public static ConcurrentHashMap<String, WorkThreadBean> mWorkThreadBean = new ConcurrentHashMap<>();
    public Object lockObj = new Object();
    public static ProxyResponseHeader sProxyResponseHeader;

    public static final int MAX_REDIRECTS = 5;

    public static volatile boolean releaseFlag = false;

    public LkVideoDecryptVideoCacheImpl() {
    }

    @Override
    public void getByteArrayFromNative(byte[] bytes, int len) {
        // Must run on the thread whose name keys an entry; any other thread finds nothing and
        // writes nothing.
        WorkThreadBean workThreadBean = mWorkThreadBean.get(Thread.currentThread().getName());
        if (null != workThreadBean) {
            try {
                OutputStream os = workThreadBean.socket.getOutputStream();
                if (null != os) {
                    // The wrapper is not closed, because closing it would close the socket's
                    // stream. The flush sends the bytes.
                    BufferedOutputStream out = new BufferedOutputStream(os);
                    out.write(bytes, 0, len);
                    out.flush();
                }
            } catch (IOException e) {
                LKLog.e("lkdebug03272", "call getByteArrayFromNative, throw IOException " + Thread.currentThread().getName() + " " + e.getMessage());
                e.printStackTrace();
                if (null != workThreadBean) {
                    try {
                        workThreadBean.urlSource.close();
                    } catch (ProxyCacheException e1) {
                        e1.printStackTrace();
                    }
                }

                try {
                    if (!workThreadBean.socket.isInputShutdown()) {
                        workThreadBean.socket.shutdownInput();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                try {
                    if (!workThreadBean.socket.isOutputShutdown()) {
                        workThreadBean.socket.shutdownOutput();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                try {
                    if (!workThreadBean.socket.isClosed()) {
                        workThreadBean.socket.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public void release() {
        LKLog.i(TAG, "call release");
        releaseFlag = true;
        // The proxy is released before each entry's source and socket are closed.
        ProxyManager.releaseProxy();
        LKLog.e("lkdebug", "mWorkThreadBean size = " + mWorkThreadBean.size());
        // ConcurrentHashMap iteration is weakly consistent, so entries added meanwhile may be
        // missed; clear removes them anyway.
        for (Map.Entry<String, WorkThreadBean> entryHashSet : mWorkThreadBean.entrySet()) {
            WorkThreadBean workThreadBean = entryHashSet.getValue();
            if (null != workThreadBean) {
                LKLog.e("lkdebug", "workThreadBean != null");
                HttpUrlSource urlSource = workThreadBean.urlSource;
                if (null != urlSource) {
                    LKLog.e("lkdebug", "urlSource != null");
                    try {
                        urlSource.close();
                        LKLog.e("lkdebug", "urlSource close : " + 1);
                    } catch (ProxyCacheException e) {
                        e.printStackTrace();
                    }
                } else {
                    LKLog.e("lkdebug", "urlSource != null");
                }
                // The socket gets the same three-step teardown as after a write failure, but only
                // when it is non-null.
                if (null != workThreadBean.socket) {
                    try {
                        if (!workThreadBean.socket.isInputShutdown()) {
                            workThreadBean.socket.shutdownInput();
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    try {
                        if (!workThreadBean.socket.isOutputShutdown()) {
                            workThreadBean.socket.shutdownOutput();
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    try {
                        if (!workThreadBean.socket.isClosed()) {
                            workThreadBean.socket.close();
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }

            } else {
                LKLog.e("lkdebug", "workThreadBean == null continue");
            }
        }
        // Empties the map so later lookups by thread name find nothing until entries are added
        // again.
        mWorkThreadBean.clear();
    }

    @Override
    public void setResponseHeader(ProxyResponseHeader proxyResponseHeader) {
        // proxyResponseHeader must be non-null and carry header text, or the rewrite below throws.
        sProxyResponseHeader = proxyResponseHeader;
        // Replaces the total length with the decrypted length wherever it stands as a whole number
        // in the header text, and moves a range end at the last byte to the new last byte. For
        // example, with an original length of 5000, Content-Length: 5120 becomes Content-Length:
        // 5000.
        String responseHeaderStr = sProxyResponseHeader.getResponseHeaderStr();
        long totalContentLength = sProxyResponseHeader.getTotalContentLength();
        sProxyResponseHeader.setOriginalContentLength(sProxyResponseHeader.getOriginalContentLength());
        long originalContentLength = sProxyResponseHeader.getOriginalContentLength();
        // Example: with a total of 5120 and an original length of 5000, Content-Range: bytes
        // 0-5119/5120 becomes bytes 0-4999/5000. The first replace fixes the range end, and the
        // word-bounded replaceAll fixes the total. 51200 is left alone, but any other standalone
        // 5120 in the header changes.
        String replace = responseHeaderStr
                .replace("-" + (totalContentLength - 1) + "/", "-" + (originalContentLength - 1) + "/")
                .replaceAll("\\b" + totalContentLength + "\\b", String.valueOf(originalContentLength));
        // Errors are logged, not rethrown, and unlike in getByteArrayFromNative the socket is left
        // open.
        try {
            byte[] bytes = replace.getBytes("utf-8");
            WorkThreadBean workThreadBean = mWorkThreadBean.get(Thread.currentThread().getName());
            if (null != workThreadBean) {
                OutputStream os = workThreadBean.socket.getOutputStream();
                if (null != os) {
                    BufferedOutputStream out = new BufferedOutputStream(os);
                    out.write(bytes, 0, bytes.length);
                    out.flush();
                }
            }
        } catch (UnsupportedEncodingException e) {
            LKLog.e(TAG, "call setResponseHeader, throw UnsupportedEncodingException");
            e.printStackTrace();
        } catch (IOException e) {
            LKLog.e(TAG, "call setResponseHeader, throw IOException");
            e.printStackTrace();
        }
    }
}
