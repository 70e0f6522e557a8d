// Stand-in for the SE map SDK's style Expression (not served here): an operator with arguments.
package com.se.semapsdk.style.expressions;

import java.util.Arrays;

public class Expression {
    private final String operator;
    private final Object[] arguments;

    public Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static Expression get(String key) { return new Expression("get", key); }

    public Object[] toArray() {
        Object[] out = new Object[arguments.length + 1];
        out[0] = operator;
        System.arraycopy(arguments, 0, out, 1, arguments.length);
        return out;
    }

    @Override
    public String toString() { return Arrays.deepToString(toArray()); }
}
