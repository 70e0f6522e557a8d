// Part of the backend stand-in: a mini program's own server, reached by the container's request,
// download and upload JS APIs: a small key/value store and the files it was sent.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MiniProgramEndpoints {
    private static final Map<String, String> values = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private MiniProgramEndpoints() {
    }

    private static String field(Backend.Call call, String name) {
        String v = call.body.getString(name);
        return v != null ? v : call.param(name);
    }

    static void register(Backend b) {
        // Stores a value (form fields or a JSON body); answers what is stored now.
        b.on("/miniprogram/kv/put", call -> {
            String key = field(call, "key");
            String value = field(call, "value");
            if (key == null || key.isEmpty() || value == null) {
                throw new Backend.Failure(400, "key and value are required");
            }
            values.put(key, value);
            JSONObject data = new JSONObject();
            data.put("key", key);
            data.put("value", value);
            data.put("size", values.size());
            return data;
        });
        b.on("/miniprogram/kv/get", call -> {
            String key = field(call, "key");
            if (key == null || !values.containsKey(key)) {
                throw new Backend.Failure(404, "no value for " + key);
            }
            JSONObject data = new JSONObject();
            data.put("key", key);
            data.put("value", values.get(key));
            return data;
        });
        // A multipart/form-data upload: the file is kept under its file name; the text fields are echoed.
        b.on("/miniprogram/files/upload", call -> {
            JSONObject fields = new JSONObject(true);
            JSONObject data = new JSONObject(true);
            for (Part part : parts(call.raw)) {
                if (part.fileName != null) {
                    files.put(part.fileName, part.data);
                    data.put("name", part.fileName);
                    data.put("field", part.name);
                    data.put("size", part.data.length);
                } else {
                    fields.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                }
            }
            if (!data.containsKey("name")) {
                throw new Backend.Failure(400, "no file part");
            }
            data.put("fields", fields);
            return data;
        });
        // A file uploaded before, by name.
        b.on("/miniprogram/files/get", call -> {
            byte[] content = files.get(String.valueOf(call.param("name")));
            if (content == null) {
                throw new Backend.Failure(404, "no file " + call.param("name"));
            }
            return new Backend.Raw(new String(content, StandardCharsets.UTF_8));
        });
        // A text file listing what is stored, one "key=value" line each, sorted by key.
        b.on("/miniprogram/kv/export.txt", call -> {
            StringBuilder sb = new StringBuilder();
            values.entrySet().stream().sorted(Map.Entry.comparingByKey())
                    .forEach(e -> sb.append(e.getKey()).append('=').append(e.getValue()).append('\n'));
            return new Backend.Raw(sb.toString());
        });
    }

    /** One part of a multipart body. */
    private static final class Part {
        String name;
        String fileName;
        byte[] data;
    }

    /** The parts of a multipart/form-data body; its first line names the boundary. */
    private static List<Part> parts(byte[] raw) {
        List<Part> out = new ArrayList<>();
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        if (!text.startsWith("--") || eol < 0) {
            return out;
        }
        String delimiter = text.substring(0, eol);
        int pos = eol + 2;
        while (true) {
            int headerEnd = text.indexOf("\r\n\r\n", pos);
            int next = text.indexOf("\r\n" + delimiter, pos);
            if (headerEnd < 0 || next < 0 || headerEnd > next) {
                break;
            }
            Part part = new Part();
            for (String line : text.substring(pos, headerEnd).split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                }
            }
            part.data = text.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            out.add(part);
            pos = next + 2 + delimiter.length();
            if (text.startsWith("--", pos)) {
                break;
            }
            pos += 2;
        }
        return out;
    }

    private static String attribute(String line, String key) {
        int at = line.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 4;
        int end = line.indexOf('"', start);
        return end < 0 ? null : line.substring(start, end);
    }
}
