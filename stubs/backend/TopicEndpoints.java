// Part of the backend stand-in: the news topic page (information/app/topic/dataList and the default
// information/dy/topic/dataList): the topics the operators have published, each with its news.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TopicEndpoints {
    /** One published topic: its title, its description and the titles of its news. */
    public static final class Topic {
        final String title;
        final String desc;
        final List<String> news;

        public Topic(String title, String desc, List<String> news) {
            this.title = title;
            this.desc = desc;
            this.news = news;
        }
    }

    /** The topics the operators have published, by topic id. */
    public static final Map<String, Topic> PUBLISHED = new ConcurrentHashMap<>();
    /** How often each topic was opened: its heat. */
    static final Map<String, Integer> OPENED = new ConcurrentHashMap<>();

    private TopicEndpoints() {
    }

    static void register(Backend b) {
        b.on("/information/app/topic/dataList", TopicEndpoints::topic);
        b.on("/information/dy/topic/dataList", TopicEndpoints::topic);
    }

    /**
     * The topic the client names, with its news; else a topic of today's hot list (HomeEndpoints); a
     * topic neither published nor hot is refused.
     */
    static JSONObject topic(Backend.Call call) throws Backend.Failure {
        String id = call.params.getString("topicId");
        Topic topic = id == null ? null : PUBLISHED.get(id);
        if (topic == null) {
            return HomeEndpoints.topic(call);
        }
        int heat = OPENED.merge(id, 1, Integer::sum);
        JSONArray list = new JSONArray();
        for (int i = 0; i < topic.news.size(); i++) {
            JSONObject material = new JSONObject();
            material.put("id", id + "-" + (i + 1));
            material.put("title", topic.news.get(i));
            material.put("infoType", 1);
            material.put("routerUrl", "crgt://ccrgt.com/news/mfw?id=" + id + "-" + (i + 1));
            JSONObject item = new JSONObject();
            item.put("no", i + 1);
            item.put("pageMaterialType", 3);
            item.put("layoutType", 1);
            item.put("materialData", material);
            list.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("topicTitle", topic.title);
        data.put("topicDesc", topic.desc);
        data.put("hotDegree", heat);
        data.put("hotOrder", 1 + (int) PUBLISHED.keySet().stream().filter(k -> OPENED.getOrDefault(k, 0) > heat).count());
        data.put("contentAlgorithmId", "topic-" + id);
        data.put("materialList", list);
        return data;
    }
}
