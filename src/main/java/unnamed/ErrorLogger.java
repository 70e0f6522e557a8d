package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logs errors of the scene SDK into its log, and starts log lines as builders.
 * The error methods take the error and the error that caused the report (usually the same).
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static StringBuilder buildMessage(String start) {
        return new StringBuilder(start == null ? "" : start);
    }

    public static StringBuilder builder(String start) {
        return buildMessage(start);
    }

    public static StringBuilder createBuilder(String start) {
        return buildMessage(start);
    }

    public static StringBuilder label(String start) {
        return buildMessage(start);
    }

    public static StringBuilder startBuilder(String start) {
        return buildMessage(start);
    }

    public static void log(Throwable error, Throwable origin) {
        write("error", error, origin);
    }

    public static void logError(Throwable error, Throwable origin) {
        write("error", error, origin);
    }

    public static void logException(Throwable error, Throwable origin) {
        write("exception", error, origin);
    }

    public static void report(Throwable error, Throwable origin) {
        write("report", error, origin);
    }

    static void write(String kind, Throwable error, Throwable origin) {
        if (error == null) {
            return;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.print(kind);
        pw.print(": ");
        error.printStackTrace(pw);
        if (origin != null && origin != error) {
            pw.print("origin: ");
            origin.printStackTrace(pw);
        }
        pw.flush();
        GeekLogger.logMessage(sw.toString());
    }
}
