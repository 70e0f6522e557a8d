// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.activity, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.activity;

public class ActivityAnimBean {
    public Object enter;
    public Object enterFast;
    public Object exit;
    public Object needPopAnim;
    public Object popEnter;
    public Object popExit;
}
