// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.integration.ipc.server, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.integration.ipc.server;

public class RVAppRecord {
}
