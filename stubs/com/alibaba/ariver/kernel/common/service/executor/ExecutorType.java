// Stand-in for the Ariver container core (host runtime, not rebuilt): executor kinds.
package com.alibaba.ariver.kernel.common.service.executor;

public enum ExecutorType {
    UI, SYNC, IDLE, IO, NETWORK, NORMAL, URGENT, URGENT_DISPLAY
}
