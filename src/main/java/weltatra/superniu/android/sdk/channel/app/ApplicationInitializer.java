/*
 * Stores the Application in AppUtils, which the context-based helpers need before they are used.
 */
package weltatra.superniu.android.sdk.channel.app;

import android.app.Application;

import weltatra.superniu.android.niusdklib.utils.AppUtils;

public class ApplicationInitializer {

    public static void init(Application application) {
        AppUtils.setContext(application);
    }
}
