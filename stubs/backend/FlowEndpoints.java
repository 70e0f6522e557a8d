// Part of the backend stand-in: the free-data (flow) programme: the tasks the operators publish and,
// per account, how often each was done; the account's earned flow follows from that progress.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlowEndpoints {
    /** The published tasks: type (1 add a trip, 4 connect to the train Wi-Fi), times, MB in all. */
    private static final int[][] TASKS = {{1, 3, 300}, {4, 1, 200}};
    private static final Map<String, int[]> DONE = new ConcurrentHashMap<>();

    private FlowEndpoints() {
    }

    /** Records that the account did a task of this type once more. */
    public static void complete(String accountId, int type) {
        int[] done = DONE.computeIfAbsent(accountId, k -> new int[TASKS.length]);
        for (int i = 0; i < TASKS.length; i++) {
            if (TASKS[i][0] == type && done[i] < TASKS[i][1]) {
                done[i]++;
            }
        }
    }

    static void register(Backend b) {
        b.on("/flow/getUserFlow", call -> {
            String account = call.param("accountId");
            int[] done = DONE.getOrDefault(account, new int[TASKS.length]);
            int earned = 0;
            for (int i = 0; i < TASKS.length; i++) {
                earned += TASKS[i][2] * done[i] / TASKS[i][1];
            }
            JSONObject flow = new JSONObject();
            flow.put("accountId", account);
            flow.put("iUserFlow", earned);
            flow.put("iTempFlow", 0);
            return flow;
        });
        b.on("/flow/getFlowTasks", call -> {
            int[] done = DONE.getOrDefault(call.param("accountId"), new int[TASKS.length]);
            JSONArray list = new JSONArray();
            for (int i = 0; i < TASKS.length; i++) {
                JSONObject t = new JSONObject();
                t.put("eType", TASKS[i][0]);
                t.put("allNum", TASKS[i][1]);
                t.put("allFlow", TASKS[i][2]);
                t.put("useNum", done[i]);
                t.put("valid", done[i] < TASKS[i][1] ? 1 : 0);
                list.add(t);
            }
            JSONObject data = new JSONObject();
            data.put("vTasks", list);
            return data;
        });
    }
}
