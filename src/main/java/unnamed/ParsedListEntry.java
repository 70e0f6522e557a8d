package unnamed;

import java.util.List;

/**
 * A parsed list kept under its source key.
 */
public class ParsedListEntry {
    public String key;
    public List<String> values;
}
