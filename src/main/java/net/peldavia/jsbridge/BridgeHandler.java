package net.peldavia.jsbridge;

/** Handles a call from the page; answers through the given function. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
