// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.jsapi.rpc, host runtime, not rebuilt): only its name is used, as a log tag.
package com.alibaba.ariver.jsapi.rpc;

public class TinyRpcBridgeExtension {
}
