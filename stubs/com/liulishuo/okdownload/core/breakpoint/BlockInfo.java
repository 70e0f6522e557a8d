// Stand-in for OkDownload (not served here): one downloaded block (this stand-in uses a single block).
package com.liulishuo.okdownload.core.breakpoint;

public class BlockInfo {
    private final long startOffset;
    private final long contentLength;
    private long currentOffset;

    public BlockInfo(long startOffset, long contentLength) {
        this.startOffset = startOffset;
        this.contentLength = contentLength;
    }

    public long getStartOffset() { return startOffset; }
    public long getContentLength() { return contentLength; }
    public long getCurrentOffset() { return currentOffset; }
    public void increaseCurrentOffset(long increment) { currentOffset += increment; }
}
