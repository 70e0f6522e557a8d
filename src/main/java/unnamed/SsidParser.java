package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the JSON cache files that hold ssid rules, weighted labels, bssid rules and ssid lists.
 * Each parser returns null for empty or unreadable input.
 */
public class SsidParser {

    public static class ParsedRules {
        public List<BssidRule> rules;
    }

    /** [{"ssid":"...","coefficient":1.5}, ...] */
    public static List<SsidRule> parseSsidRules(String text) {
        JSONArray array = toArray(text);
        if (array == null) {
            return null;
        }
        List<SsidRule> rules = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null || TextUtils.isEmpty(object.optString("ssid"))) {
                continue;
            }
            SsidRule rule = new SsidRule();
            rule.ssid = object.optString("ssid");
            double coefficient = object.optDouble("coefficient", 1.0D);
            rule.coefficient = coefficient > 0 ? coefficient : 1.0D;
            rules.add(rule);
        }
        return rules;
    }

    /** ["ssid1", "ssid2", ...] */
    public static List<String> parseSsidList(String text) {
        JSONArray array = toArray(text);
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            String ssid = array.optString(i, null);
            if (!TextUtils.isEmpty(ssid)) {
                list.add(ssid);
            }
        }
        return list;
    }

    /** [{"weight":0.8,"labels":["a","b"]}, ...] */
    public static List<ValueHolder> parseValueHolders(String text) {
        JSONArray array = toArray(text);
        if (array == null) {
            return null;
        }
        List<ValueHolder> holders = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            ValueHolder holder = new ValueHolder();
            holder.weight = object.optDouble("weight", 1.0D);
            holder.labels = parseSsidList(String.valueOf(object.optJSONArray("labels")));
            holders.add(holder);
        }
        return holders;
    }

    /** {"rules":[{"weight":0.8,"aps":[{"ssid":"...","bssid":"aabbcc..."}]}]} */
    public static ParsedRules parseRules(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONArray array = new JSONObject(text).optJSONArray("rules");
            if (array == null) {
                return null;
            }
            ParsedRules parsed = new ParsedRules();
            parsed.rules = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                BssidRule rule = new BssidRule();
                rule.weight = object.optDouble("weight", 1.0D);
                rule.accessPoints = new ArrayList<>();
                JSONArray aps = object.optJSONArray("aps");
                if (aps != null) {
                    for (int j = 0; j < aps.length(); j++) {
                        JSONObject ap = aps.optJSONObject(j);
                        if (ap == null) {
                            continue;
                        }
                        WifiAccessPoint point = new WifiAccessPoint();
                        point.ssid = ap.optString("ssid");
                        point.bssid = ap.optString("bssid");
                        rule.accessPoints.add(point);
                    }
                }
                parsed.rules.add(rule);
            }
            return parsed;
        } catch (Throwable t) {
            return null;
        }
    }

    public static JSONArray toArray(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (Throwable t) {
            return null;
        }
    }
}
