/*
 * Static helpers that send info and error messages to LogPrinter under a ROACH tag.
 */
package unnamed;

public class RoachLog {

    public static void logInfo(String message) {
        LogPrinter.info("ROACH", message);
    }

    public static void logError(String message) {
        LogPrinter.error("[ERROR]" + "ROACH", message);
    }
}
