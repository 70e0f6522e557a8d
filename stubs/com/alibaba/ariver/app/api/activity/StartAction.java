// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.activity, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.activity;

public class StartAction {
    public static final String DIRECT_START = "DIRECT_START";
    public static final String SHOW_ERROR = "SHOW_ERROR";
    public static final String SHOW_LOADING = "SHOW_LOADING";
}
