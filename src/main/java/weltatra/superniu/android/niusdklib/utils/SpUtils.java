/*
 * Reads and writes booleans in the private preferences file, fetching it from AppUtils' context on
 * each call, so that context must be set first.
 */
package weltatra.superniu.android.niusdklib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static SpUtils instance;

    public static SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return AppUtils.getContext().getSharedPreferences("niu_super_sdk", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background; the new value can be read back at once in this
        // process.
        preferences().edit().putBoolean(key, value).apply();
    }
}
