/*
 * Thin wrapper over android.util.Log with a global switch. Its helpers name the calling file and
 * method, for use as tag and message.
 */
package app.util;

import android.util.Log;

public class Logger {
    /**
     * Read once when the class loads. Messages are written when either this or enabled is true,
     * and enabled starts true.
     */
    public static final boolean loggable = Log.isLoggable("thermometer", Log.DEBUG);
    public static boolean enabled = true;

    public static String callerFileName() {
        // Index 1 is the frame that called this helper. Called inside DraftPresenter's onNext, it
        // yields DraftPresenter.java, and callerMethodName yields "onNext " with a trailing space
        // for concatenation.
        return new Exception().getStackTrace()[1].getFileName();
    }

    public static String callerMethodName() {
        return new Exception().getStackTrace()[1].getMethodName() + " ";
    }

    public static void debugMessage(String msg) {
        if(enabled || loggable)
            Log.d("thermometer", msg);
    }

    public static void debug(String tag, String msg) {
        if(enabled || loggable)
            Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        if(enabled || loggable)
            Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        if(enabled || loggable)
            Log.i(tag, msg);
    }
}
