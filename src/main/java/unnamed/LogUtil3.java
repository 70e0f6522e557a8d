package unnamed;

/** Error logging of the scene-scan steps (see {@link ErrorLogger}). */
public final class LogUtil3 {

    private LogUtil3() {
    }

    public static void error(Throwable error, Throwable origin) {
        ErrorLogger.write("error", error, origin);
    }

    public static void handleError(Throwable error, Throwable origin) {
        ErrorLogger.write("handled", error, origin);
    }

    public static StringBuilder newLogBuilder(String start) {
        return new StringBuilder(start == null ? "" : start);
    }
}
