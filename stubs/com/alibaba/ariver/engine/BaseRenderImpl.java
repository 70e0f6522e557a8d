// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine;

public class BaseRenderImpl {
}
