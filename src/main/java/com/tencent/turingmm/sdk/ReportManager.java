package com.tencent.turingmm.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Registers this client with the server. The register report carries the device description,
 * the environment check and the request counters; the server answers with a report token that is
 * sent with every later request. Until a register succeeds the client counts as having failed
 * records, and the dispatcher registers before sending anything else (at most 3 tries in a row).
 */
public class ReportManager {

    /** Told when requestReport is done. */
    public interface ReportListener {
        void onReportResult(int successNum, int failNum, int rtnCode, String data);
    }

    public static final int CMD_REGISTER = 10101;
    private static final int MAX_TRIES = 3;
    private static final String PREFS = "turingmm_report";

    private final Context context;
    private final RequestDispatcher dispatcher;
    private final SharedPreferences prefs;
    private volatile String token;
    private volatile int failedTries = 0;

    public ReportManager(Context context, RequestDispatcher dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.token = prefs.getString("token", "");
    }

    public String getReportToken() {
        return token;
    }

    /** True while the client is not registered and may try again. */
    public boolean hasFailedRecords() {
        return (token == null || token.isEmpty()) && failedTries < MAX_TRIES;
    }

    public void reportNow() {
        triggerReport(true);
    }

    /** Registers within a second when now, else 15 s after the last such call. */
    public void triggerReport(boolean now) {
        if (now) {
            dispatcher.scheduleSync();
        } else {
            dispatcher.scheduleFlush();
        }
    }

    public void requestReport(final ReportListener listener) {
        ReportRequest req = new ReportRequest();
        DeviceInfo.fill(context, req);
        req.sessionId = token == null ? "" : token;
        req.keys = new ArrayList<>();
        req.retryCount = failedTries;
        req.items = EnvChecker.getItems(context);
        req.counters = RequestDispatcher.getStatsManager(dispatcher).takeCounters();
        ArrayList<RequestPacket> packets = new ArrayList<>();
        packets.add(new RequestPacket(CMD_REGISTER, 0, req.toByteArray()));
        dispatcher.submitSecondary(packets, new RequestDispatcher.ResultListener() {
            @Override
            public void onResult(boolean isSync, int rc, int sigCode, ArrayList<ResponseItem> responses) {
                String newToken = rc == 0 ? tokenOf(responses) : null;
                if (newToken != null && !newToken.isEmpty()) {
                    token = newToken;
                    failedTries = 0;
                    prefs.edit().putString("token", newToken).apply();
                    if (listener != null) {
                        listener.onReportResult(1, 0, 0, newToken);
                    }
                } else {
                    failedTries++;
                    if (listener != null) {
                        listener.onReportResult(0, 1, rc != 0 ? rc : ErrorCodes.NO_DATA, null);
                    }
                }
            }
        });
    }

    /** The token is the value of the NameValue the register answer carries. */
    private String tokenOf(ArrayList<ResponseItem> responses) {
        if (responses == null) {
            return null;
        }
        for (ResponseItem item : responses) {
            if (item != null && item.cmd == CMD_REGISTER && item.status == 0) {
                PolicyManager.PolicyConfig cfg = dispatcher.getConfig();
                byte[] pwd = cfg.key == null ? null : cfg.key.getBytes();
                RequestParams p = CryptoUtil.decodeParams(context, pwd, item.data, new NameValue(), false, item.flags);
                if (p instanceof NameValue) {
                    return ((NameValue) p).value;
                }
            }
        }
        return null;
    }
}
