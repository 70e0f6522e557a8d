/*
 * Bridges a native decryption library and per-thread proxy sockets. The class loads the library,
 * starts and stops it through init and release, and streams bytes to the client socket registered
 * for the calling thread. Worker threads are found in mWorkThreadBean by thread name, so a thread
 * must be registered there before setResponseHeader or getByteArrayFromNative can write anything.
 * sProxyResponseHeader is shared static state that setResponseHeader and setOffset update, and
 * both do nothing to it while it is null. release tears down every registered source and socket
 * and then empties the map.
 */
package com.danikula.videocache.lk;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CacheLog;
import unnamed.ProxyResponseHeader;
import unnamed.SourceException;
import unnamed.VideoUrlSource;
import unnamed.WorkThreadBean;

public class LkVideoDecrypt {
    public static final String TAG = "LkVideoDecrypt";
    public static final int MAX_REDIRECTS = 5;
    static {
        // Runs once when the class is first loaded, so the native methods below are linked before
        // any of them can be called; if the library is missing, class initialization fails.
        System.loadLibrary("lkvdodecryptproxy");
    }

    /**
     * Volatile so that a release on one thread is seen by the others. init clears it only after
     * nativeInit, and release sets it before nativeRelease.
     */
    public static volatile boolean releaseFlag = false;

    //响应头对象
    public static ProxyResponseHeader sProxyResponseHeader;
    public static native void nativeInit();
    /**
     * Static synchronized, so it shares the class lock with getByteArrayFromNative and the two
     * never run at the same time.
     */
    public static native synchronized void putByteArrayToNative(byte[] arr,int offset, int length);
    public static void init(){
        nativeInit();
        releaseFlag = false;
    }

    /**
     * Puts the new content length into the stored header text and sends that text straight to the
     * calling thread's socket. Encoding and write errors are logged and swallowed, so the caller
     * never learns whether the header went out.
     */
    public static void setResponseHeader(long length){
        CacheLog.i(TAG, "call setResponseHeader, fileSize = "+length);
        if(null != sProxyResponseHeader){
            String oldLength = sProxyResponseHeader.getHeaderString();
            long realLength = sProxyResponseHeader.getContentLength();
            sProxyResponseHeader.setContentLength(length);
            // 用真实的文件长度替换响应头中的旧长度
            oldLength = oldLength.replace(String.valueOf(realLength), String.valueOf(length));
            try {
                byte[] keep = oldLength.getBytes("utf-8");
                // With no bean registered under this thread's name, the header is not sent and no
                // error is reported.
                WorkThreadBean workThreadBean = mWorkThreadBean.get(Thread.currentThread().getName());
                if (workThreadBean != null){
                    OutputStream outputStream = workThreadBean.socket.getOutputStream();
                    if (outputStream != null) {
                        // A fresh buffered wrapper is made and flushed on each call, so no bytes
                        // stay buffered between writes.
                        BufferedOutputStream out = new BufferedOutputStream(outputStream);
                        out.write(keep, 0, keep.length);
                        out.flush();
                    }
                }
            } catch (UnsupportedEncodingException e) {
                CacheLog.e(TAG, "call setResponseHeader, throw UnsupportedEncodingException");
                e.printStackTrace();
            } catch (IOException e) {
                CacheLog.e(TAG, "call setResponseHeader, throw IOException");
                e.printStackTrace();
            }
        }
    }
    /**
     * Forwards the gap offset to the shared header; it is ignored while no header is set.
     */
    public static void setOffset(int gapOffet){
        if(null != sProxyResponseHeader){
            sProxyResponseHeader.setOffset(gapOffet);
        }
    }

    /**
     * Keyed by Thread.currentThread().getName() in each writer. ConcurrentHashMap lets release
     * iterate while other threads look up entries.
     */
    public static ConcurrentHashMap<String, WorkThreadBean> mWorkThreadBean = new ConcurrentHashMap<>();

    /**
     * Writes the first length bytes of arr to the calling thread's socket. If the write fails, it
     * closes that thread's url source and then shuts down input, shuts down output and closes the
     * socket. Each step has its own try, so one failure does not skip the rest. The map entry
     * stays until release clears it.
     */
    public static synchronized void getByteArrayFromNative(byte[] arr,int length){
        WorkThreadBean workThreadBean = mWorkThreadBean.get(Thread.currentThread().getName());
        if (workThreadBean != null) {
            try {
                OutputStream outputStream = workThreadBean.socket.getOutputStream();
                if (outputStream != null) {
                    BufferedOutputStream out = new BufferedOutputStream(outputStream);
                    out.write(arr, 0, length);
                    out.flush();
                }
            } catch (IOException e) {
                CacheLog.e("debugtag03272", "call getByteArrayFromNative, throw IOException " + Thread.currentThread().getName() + " " + e.getMessage());
                e.printStackTrace();
                if (workThreadBean != null) {
                    try {
                        workThreadBean.urlSource.close();
                    } catch (SourceException closeException) {
                        closeException.printStackTrace();
                    }
                }
                //关闭socket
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



    public Object lockObj = new Object();

    /**
     * Marks the decryptor released and stops the native side. It then closes each registered url
     * source and socket before clearing the map, so writes find no bean until threads are
     * registered again.
     */
    public static void release(){
        CacheLog.i(TAG, "call release");
        releaseFlag = true;
        nativeRelease();
        //回收请求
        CacheLog.e("debugtag", "mWorkThreadBean size = "+mWorkThreadBean.size());
        // Iteration over a ConcurrentHashMap is weakly consistent: it throws no
        // ConcurrentModificationException if other threads change the map during the loop.
        for (Map.Entry entry : mWorkThreadBean.entrySet()) {
            WorkThreadBean workThreadBean = (WorkThreadBean) entry.getValue();
            if (workThreadBean == null){
                CacheLog.e("debugtag", "workThreadBean == null continue");
                continue;
            } else {
                CacheLog.e("debugtag", "workThreadBean != null");
            }
            VideoUrlSource urlSource = workThreadBean.urlSource;
            if (urlSource!= null) {
                CacheLog.e("debugtag", "urlSource != null");
                try {
                    urlSource.close();
                    CacheLog.e("debugtag", "urlSource close : "+1);
                } catch (SourceException closeException) {
                    closeException.printStackTrace();
                }

            } else {
                CacheLog.e("debugtag", "urlSource == null");
            }
            // Teardown order is input shutdown, output shutdown, then close, each guarded
            // separately as in getByteArrayFromNative.
            if (workThreadBean.socket != null) {
                try {
                    if (!workThreadBean.socket.isInputShutdown()) {
                        workThreadBean.socket.shutdownInput();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (!workThreadBean.socket.isOutputShutdown()) {
                        workThreadBean.socket.shutdownOutput();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (!workThreadBean.socket.isClosed()) {
                        workThreadBean.socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        mWorkThreadBean.clear();

    }

    public static native void nativeRelease();






}
