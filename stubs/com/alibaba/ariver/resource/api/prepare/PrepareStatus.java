// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.prepare, host runtime, not rebuilt): one step of an app's prepare (step number, result code and message, the start params and timings).
package com.alibaba.ariver.resource.api.prepare;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class PrepareStatus {
    public int step;
    public String code;
    public String msg;
    public Bundle startParams;
    public Map<String, String> startData = new HashMap<>();

    public PrepareStatus() {
    }

    public PrepareStatus(int step, String code) {
        this.step = step;
        this.code = code;
    }
}
