/*
 * Pairs an HTTP URL source with a socket in one public mutable record; toString prints both
 * fields.
 */
package com.danikula.videocache.lk;

import com.danikula.videocache.HttpUrlSource;

import java.net.Socket;

/**
 * 下载线程（英文缩写：worker thread）
 */
public class WorkThreadBean {

    public HttpUrlSource urlSource;
    public Socket socket;


    @Override
    public String toString() {
        return "WorkThreadBean{" +
                "urlSource=" + urlSource +
                ", socket=" + socket +
                '}';
    }
}
