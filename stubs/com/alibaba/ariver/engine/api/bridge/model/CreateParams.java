// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.bridge.model, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.bridge.model;

public class CreateParams {
    public int containerHeight;
    public int containerWidth;
}
