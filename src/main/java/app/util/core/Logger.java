package app.util.core;

public class Logger {

    /**
     * Until this is set, every method is a no-op and messages are dropped. Set it before logging
     * starts if early output matters.
     */
    public static Printer2 printer;

    /**
     * Send a DEBUG log message
     *
     * @param tag The Tag of the log
     * @param msg The message you would like logged.
     */
    public static void debug(String tag, String msg, Object... params) {
        if (printer != null) {
            printer.d(tag, msg, params);
        }
    }

    /**
     * Send a ERROR log message
     *
     * @param tag The Tag of the log
     * @param msg The message you would like logged.
     */
    public static void error(String tag, String msg, Object... params) {
        if (printer != null) {
            printer.e(tag, msg, params);
        }
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... params) {
        if (printer != null) {
            printer.printErrStackTrace(tag, tr, format, params);
        }
    }

    /**
     * Send a WARN log message
     *
     * @param tag The Tag of the log
     * @param msg The message you would like logged.
     */
    public static void warn(String tag, String msg, Object... params) {
        if (printer != null) {
            printer.w(tag, msg, params);
        }
    }

    /**
     * Receives the raw message and params unformatted; any formatting is up to the implementation.
     */
    public interface Printer2 {

        void d(String tag, String msg, Object... params);

        void e(String tag, String msg, Object... params);

        void printErrStackTrace(String tag, Throwable tr, String format, Object... params);

        void w(String tag, String msg, Object... params);
    }
}
