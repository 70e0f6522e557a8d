// Part of the backend stand-in: the log server of the repair tool. It keeps each uploaded log
// (the multipart "file" part) under the date the app sent with it ("fileDate").
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RepairEndpoints {

    private static final Map<String, String> logByDate = new ConcurrentHashMap<>();

    private RepairEndpoints() {
    }

    /** The log uploaded for a date, or null. */
    public static String logOf(String date) {
        return logByDate.get(date);
    }

    static void register(Backend b) {
        b.on("/logger/upload", call -> {
            String text = new String(call.raw, StandardCharsets.ISO_8859_1);
            int end = text.indexOf("\r\n");
            if (end <= 0) {
                throw new Backend.Failure(400, "not a multipart upload");
            }
            String boundary = text.substring(0, end);
            String date = null;
            String file = null;
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                if (head.contains("name=\"fileDate\"")) {
                    date = content;
                } else if (head.contains("name=\"file\"")) {
                    file = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
            }
            if (date == null || file == null) {
                throw new Backend.Failure(400, "fileDate and file are required");
            }
            logByDate.put(date, file);
            JSONObject data = new JSONObject();
            data.put("fileUrl", "/logs/" + date);
            return data;
        });
    }
}
