// Stand-in for OkDownload (not served here): total length and offset of a task.
package com.liulishuo.okdownload.core.breakpoint;

public class BreakpointInfo {
    private final BlockInfo block;

    public BreakpointInfo(long totalLength) {
        this.block = new BlockInfo(0, totalLength);
    }

    /** -1 when the server did not give a length. */
    public long getTotalLength() { return block.getContentLength(); }
    public long getTotalOffset() { return block.getCurrentOffset(); }
    public int getBlockCount() { return 1; }
    public BlockInfo getBlock(int index) { return block; }
}
