// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.models, host runtime, not rebuilt): a page's first-render (T2) time as the page's script reported it, its state and extras.
package com.alibaba.ariver.resource.api.models;

public class T2Store {
    private String enableJsT2;
    private String ucJsT2;
    private String ucJsT2State;
    private String extraJsT2Map;

    public T2Store() {
    }

    public T2Store(String enableJsT2, String ucJsT2, String ucJsT2State, String extraJsT2Map) {
        this.enableJsT2 = enableJsT2;
        this.ucJsT2 = ucJsT2;
        this.ucJsT2State = ucJsT2State;
        this.extraJsT2Map = extraJsT2Map;
    }

    public String getUcJsT2() {
        return ucJsT2;
    }

    public String getUcJsT2State() {
        return ucJsT2State;
    }

    @Override
    public String toString() {
        return "T2Store{enable=" + enableJsT2 + ", t2=" + ucJsT2 + ", state=" + ucJsT2State + ", extra=" + extraJsT2Map + "}";
    }
}
