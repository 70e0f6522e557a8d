package unnamed;

/**
 * Null and equality checks used by code written in Kotlin style.
 */
public final class KotlinChecks {

    private KotlinChecks() {
    }

    /** Throws if a parameter declared non-null was given null. */
    public static void checkParameterNotNull(Object value, String paramName) {
        if (value == null) {
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            String where = stack.length > 2 ? stack[2].getClassName() + "." + stack[2].getMethodName() : "?";
            throw new NullPointerException("Parameter specified as non-null is null: method " + where + ", parameter " + paramName);
        }
    }

    /** Throws if an expression expected to be non-null is null. */
    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
