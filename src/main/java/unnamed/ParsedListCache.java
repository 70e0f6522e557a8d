package unnamed;

import java.util.HashMap;

/**
 * Parsed lists by key, plus the last key looked up and its result.
 */
public class ParsedListCache {
    public final HashMap<String, ParsedListEntry> entries = new HashMap<>();
    public String lastKey;
    public ParsedListEntry lastResult;
}
