/*
 * Forwards info messages to Android's Log.i under the caller's tag.
 */
package unnamed;

import android.util.Log;

public class Logger {
    public static String tagPrefix = "";

    public static boolean loggedIn = false;

    public static void info(String tag, String msg) {
    	Log.i(tag, msg);
    }

}
