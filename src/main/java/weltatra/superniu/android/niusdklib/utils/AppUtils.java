/*
 * Gives the SDK static access to one context, set by setContext, along with helpers built on it:
 * manifest meta-data, page query strings, timestamps in seconds, string resources, toasts and
 * exiting the process. Every method that uses the stored context needs setContext to have run
 * first.
 */
package weltatra.superniu.android.niusdklib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.widget.Toast;

import weltatra.superniu.android.niusdklib.config.GameConfig;

public class AppUtils {
    /**
     * ApplicationInitializer sets this to the Application, so it outlives any single activity.
     */
    private static Context context;

    public static void setContext(Context context) {
        AppUtils.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId(Context context) {
        return getMetaData(context, "XIAOMI_APPID");
    }

    public static String getAppKey(Context context) {
        return getMetaData(context, "XIAOMI_APPKEY");
    }

    /**
     * The application's meta-data value as text, "" when it is absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Values that are not strings are turned into text, so an integer meta-data value 1001
            // comes back as "1001"; a missing bundle or key gives an empty string, not null.
            return metaData == null || metaData.get(key) == null ? "" : String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The query string that the privacy and agreement pages take.
     */
    public static String getParams() {
        // For channel abc at second 1000 this gives ?channel=abc&timestamp=1000.
        return "?channel=" + GameConfig.getInstance().getChannel() + "&timestamp=" + getTimestamp();
    }

    /**
     * Seconds since the epoch.
     */
    public static String getTimestamp() {
        // Integer division drops the milliseconds: 1234567 ms gives "1234".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static int getResId(String name) {
        // Looks the name up among string resources; getIdentifier gives 0 when nothing matches.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void exitApp(Context context) {
        // Kills this process at once, without finishing its activities.
        Process.killProcess(Process.myPid());
    }
}
