// Part of the backend stand-in: the web whitelist (config/whitelist.json) the app fetches when its main
// page opens (AuthMMKV): the hosts whose pages may call the app's web bridge, as the operators publish them.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public final class WebAuthEndpoints {
    /** The hosts the operators have put on the whitelist: the app's own web hosts to begin with. */
    private static final Set<String> HOSTS = new ConcurrentSkipListSet<>(Set.of("railtrip.example", "travel.example", "mall.example"));

    private WebAuthEndpoints() {
    }

    /** The operators allow the pages of this host (and its subdomains) every bridge API. */
    public static void publish(String host) {
        HOSTS.add(host);
    }

    static void register(Backend b) {
        b.on("/config/whitelist.json", call -> {
            JSONArray list = new JSONArray();
            for (String host : HOSTS) {
                JSONObject target = new JSONObject();
                target.put("host", host);
                target.put("authAll", true);
                list.add(target);
            }
            return new Backend.Raw(list);
        });
    }
}
