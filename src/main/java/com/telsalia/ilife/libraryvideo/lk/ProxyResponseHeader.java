/*
 * Mutable holder for the upstream total length and header text, the decrypted length, and the
 * offset where video data begins. The native callbacks in LkVideoDecrypt and the Java decryptors
 * share it. Its fields are public and also have getters and setters. @Keep stops shrinking tools
 * from removing or renaming them.
 */
package com.telsalia.ilife.libraryvideo.lk;

import androidx.annotation.Keep;

@Keep
public class ProxyResponseHeader {
    public long totalContentLength;//总文件长度
    public String responseHeaderStr;//响应的http头部
    public long originalContentLength;//解密后的真实视频文件长度
    public int headerOffset;//真实视频文件的偏移位置

    public ProxyResponseHeader() {

    }

    /**
     * This constructor zeroes the decrypted length and the offset. setOriginalContentLength fills
     * in the length later, and setHeaderOffset the offset, through LkVideoDecrypt.setOffset.
     */
    public ProxyResponseHeader(String responseHeaderStr, long totalContentLength) {
        this.responseHeaderStr = responseHeaderStr;
        this.totalContentLength = totalContentLength;
        this.originalContentLength = 0;
        this.headerOffset = 0;
    }

    public int getHeaderOffset() {
        return headerOffset;
    }

    public long getOriginalContentLength() {
        return originalContentLength;
    }

    public String getResponseHeaderStr() {
        return responseHeaderStr;
    }

    public long getTotalContentLength() {
        return totalContentLength;
    }

    public void setHeaderOffset(int headerOffset) {
        this.headerOffset = headerOffset;
    }

    public void setOriginalContentLength(long originalContentLength) {
        this.originalContentLength = originalContentLength;
    }

    public void setResponseHeaderStr(String responseHeaderStr) {
        this.responseHeaderStr = responseHeaderStr;
    }

    public void setTotalContentLength(long totalContentLength) {
        this.totalContentLength = totalContentLength;
    }
}
