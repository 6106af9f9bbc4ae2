package com.obmedor.Utility;

/**
 * Second name for {@link Logger}, used by a few activity classes. Every method hands over to
 * Logger, so both names write the same log.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String msg) {
        Logger.log(msg);
    }

    public static void logError(String tag, String msg) {
        Logger.error(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Logger.info(tag, msg);
    }
}
