// Stand-in for the SE map SDK's layer Filter (not served here): builds filter statements.
package com.se.semapsdk.style.layers;

import java.util.Arrays;
import java.util.List;

public class Filter {
    public static class Statement {
        public final String operator;
        public final String key;
        public final List<Object> values;

        Statement(String operator, String key, List<Object> values) {
            this.operator = operator;
            this.key = key;
            this.values = values;
        }

        @Override
        public String toString() { return "[" + operator + ", " + key + ", " + values + "]"; }
    }

    public static Statement in(String key, Object... values) {
        return new Statement("in", key, Arrays.asList(values));
    }
}
