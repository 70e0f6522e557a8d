// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.point, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.point;

public interface NativeCallResultPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
}
