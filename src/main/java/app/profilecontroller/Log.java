/*
 * Forwards info lines and exceptions to android.util.Log; String.valueOf turns a null exception
 * message into the text "null".
 */
package app.profilecontroller;

/**
 * The app's log, written through android.util.Log.
 */
public class Log {

    public static void i(String fsTag, String fsMessage) {
        android.util.Log.i(fsTag, fsMessage);
    }

    public static void logException(String fsTag, Exception foException) {
        android.util.Log.e(fsTag, String.valueOf(foException.getMessage()), foException);
    }
}
