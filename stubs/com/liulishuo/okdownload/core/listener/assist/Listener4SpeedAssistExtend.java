// Stand-in for OkDownload (not served here): the speed model handed to speed listeners.
package com.liulishuo.okdownload.core.listener.assist;

import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

public class Listener4SpeedAssistExtend {

    public static class Listener4SpeedModel {
        public final BreakpointInfo info;
        public final SpeedCalculator taskSpeed = new SpeedCalculator();
        public final SpeedCalculator blockSpeed = new SpeedCalculator();

        public Listener4SpeedModel(BreakpointInfo info) {
            this.info = info;
        }

        public SpeedCalculator getTaskSpeed() { return taskSpeed; }
        public SpeedCalculator getBlockSpeed(int blockIndex) { return blockSpeed; }
    }
}
