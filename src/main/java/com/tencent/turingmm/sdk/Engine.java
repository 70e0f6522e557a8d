package com.tencent.turingmm.sdk;

import android.content.Context;

import java.util.ArrayList;

/**
 * Sends one command with its request structure and decodes the server's answer into the reply
 * structure.
 */
public class Engine {
    public static final int VERSION = 1;

    private final Context context;
    private final ClientConfig config;
    private final RequestDispatcher dispatcher;

    public Engine(Context context, ClientConfig config) {
        this.context = context;
        this.config = config;
        this.dispatcher = new RequestDispatcher(context, config, config.serverUrl());
    }

    /**
     * flags go with the packet (bit 2: send unencrypted). The callback gets errInfo 0 and the
     * decoded reply when the server answered the command, else the error and null.
     */
    public void send(final int cmd, RequestParams request, final RequestParams reply, final int flags,
                     final ResultCallback callback) {
        ArrayList<RequestPacket> packets = new ArrayList<>();
        packets.add(new RequestPacket(cmd, flags, request == null ? new byte[0] : request.toByteArray()));
        dispatcher.submitRequest(cmd, 0L, false, packets, new RequestDispatcher.ResultListener() {
            @Override
            public void onResult(boolean isSync, int rc, int sigCode, ArrayList<ResponseItem> responses) {
                RequestDispatcher.getStatsManager(dispatcher).record(rc, false);
                if (callback == null) {
                    return;
                }
                ResponseItem item = find(responses, cmd);
                if (rc != 0 || item == null) {
                    callback.onResult(VERSION, flags, rc != 0 ? rc : ErrorCodes.NO_DATA, 0, null);
                    return;
                }
                byte[] pwd = dispatcher.getConfig().key == null ? null : dispatcher.getConfig().key.getBytes();
                RequestParams decoded = reply == null ? null
                        : CryptoUtil.decodeParams(context, pwd, item.data, reply, false, item.flags);
                callback.onResult(VERSION, item.flags, decoded == null && reply != null ? ErrorCodes.BAD_RESPONSE : 0,
                        item.status, decoded);
            }
        });
    }

    private static ResponseItem find(ArrayList<ResponseItem> items, int cmd) {
        if (items == null) {
            return null;
        }
        for (ResponseItem item : items) {
            if (item != null && item.cmd == cmd) {
                return item;
            }
        }
        return items.size() == 1 ? items.get(0) : null;
    }
}
