// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.ipc, host runtime, not rebuilt): the client channels of running apps, by start token.
package com.alibaba.ariver.kernel.ipc;

import com.alibaba.ariver.kernel.api.IIpcChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IpcChannelManager {
    private static final IpcChannelManager INSTANCE = new IpcChannelManager();
    private final Map<Long, IIpcChannel> channels = new ConcurrentHashMap<>();

    public static IpcChannelManager getInstance() {
        return INSTANCE;
    }

    public void registerClientChannel(long startToken, IIpcChannel channel) {
        channels.put(startToken, channel);
    }

    public void unRegisterClientChannel(long startToken) {
        channels.remove(startToken);
    }

    public IIpcChannel getClientChannel(long startToken) {
        return channels.get(startToken);
    }
}
