/*
 * Writes debug-level log lines and checks the GameConfig switch on every call, so turning it on or
 * off takes effect at once.
 */
package weltatra.superniu.android.niusdklib.utils;

import android.util.Log;

import weltatra.superniu.android.niusdklib.config.GameConfig;

public class LogUtils {

    /**
     * Logs only while GameConfig's log switch is on.
     */
    public static void log(String tag, String msg) {
        if (GameConfig.getInstance().isLogEnabled()) {
            Log.d(tag, msg);
        }
    }
}
