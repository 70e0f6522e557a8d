// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.tools.biz.apm.bean, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.tools.biz.apm.bean;

public class ApmModel {
    public static final String TYPE = "TYPE";
    public Object getModelType() {
        return null;
    }
}
