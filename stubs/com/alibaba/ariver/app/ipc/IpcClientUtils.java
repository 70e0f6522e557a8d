// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.ipc, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.ipc;

public class IpcClientUtils {
}
