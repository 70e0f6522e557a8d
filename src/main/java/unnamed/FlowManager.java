package unnamed;

import com.telsalia.android.http.OkGo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import Protocol.CRGT_Flow.SCGetFlowTasks;
import Protocol.CRGT_Flow.SCGetUserFlow;
import Protocol.CRGT_Flow.TFlowTaskCtrl;
import Protocol.CRGT_Flow.TFlowTaskPara;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The user's free data (flow) and the tasks that earn it, fetched from the flow server; listeners
 * hear each answer. The last answers are kept.
 */
public class FlowManager {

    public interface FlowListener {
    }

    public interface FlowStateListener extends FlowListener {
    }

    public interface UserFlowListener extends FlowListener {
        void onUserFlowReceived(SCGetUserFlow result);
    }

    public interface TaskFlowListener extends FlowListener {
        void onTasksReceived(int state, SCGetFlowTasks result);
    }

    private static final String SERVER = "https://flow.tripapp.example/flow/";
    private static final FlowManager INSTANCE = new FlowManager();

    private final List<FlowListener> listeners = new CopyOnWriteArrayList<>();
    private volatile SCGetUserFlow userFlow;
    private volatile SCGetFlowTasks tasks;

    public static FlowManager getInstance() {
        return INSTANCE;
    }

    public void addListener(FlowListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FlowListener listener) {
        listeners.remove(listener);
    }

    public SCGetUserFlow getUserFlow() {
        return userFlow;
    }

    public SCGetFlowTasks getTasks() {
        return tasks;
    }

    /** Fetches the user's flow and the task list, off the main thread. */
    public void requestAll() {
        new Thread(() -> {
            JSONObject flow = post("getUserFlow");
            SCGetUserFlow uf = null;
            if (flow != null) {
                uf = new SCGetUserFlow();
                uf.accountId = flow.optString("accountId");
                uf.iUserFlow = flow.optInt("iUserFlow");
                uf.iTempFlow = flow.optInt("iTempFlow");
                userFlow = uf;
            }
            for (FlowListener l : listeners) {
                if (l instanceof UserFlowListener) {
                    ((UserFlowListener) l).onUserFlowReceived(uf);
                }
            }
            JSONObject data = post("getFlowTasks");
            SCGetFlowTasks result = data == null ? null : toTasks(data.optJSONArray("vTasks"));
            if (result != null) {
                tasks = result;
            }
            for (FlowListener l : listeners) {
                if (l instanceof TaskFlowListener) {
                    ((TaskFlowListener) l).onTasksReceived(result == null ? -1 : 0, result);
                }
            }
        }, "FlowManager").start();
    }

    private static SCGetFlowTasks toTasks(JSONArray array) {
        SCGetFlowTasks result = new SCGetFlowTasks();
        result.vTasks = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            TFlowTaskCtrl t = new TFlowTaskCtrl();
            t.valid = o.optInt("valid");
            t.useNum = o.optInt("useNum");
            t.allNum = o.optInt("allNum");
            t.allFlow = o.optInt("allFlow");
            t.tReq = new TFlowTaskPara();
            t.tReq.eType = o.optInt("eType");
            result.vTasks.add(t);
        }
        return result;
    }

    /** The "data" of the server's answer, or null when the call fails. */
    private static JSONObject post(String method) {
        try {
            JSONObject params = new JSONObject().put("accountId", AccountUtil.getAccountId());
            Request request = new Request.Builder().url(SERVER + method)
                    .post(RequestBody.create(new JSONObject().put("params", params).toString(),
                            MediaType.get("application/json"))).build();
            try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
                JSONObject body = new JSONObject(response.body().string());
                return body.optInt("code", -1) == 0 ? body.optJSONObject("data") : null;
            }
        } catch (Exception e) {
            Logger.e("FlowManager", e);
            return null;
        }
    }
}
