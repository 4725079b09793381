/*
 * Starts the channel SDK when the app process starts. After the parent onCreate, it reads the app
 * id and key from AppUtils and passes them to MiCommplatform.Init with a listener that ignores
 * both of its callbacks. It then runs ApplicationInitializer and JLibrary.InitEntry, in that
 * order.
 */
package weltatra.superniu.android.sdk.application;

import com.bun.miitmdid.core.JLibrary;
import com.niuxmi.sdk.XiaomiAppliction;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

import weltatra.superniu.android.niusdklib.utils.AppUtils;
import weltatra.superniu.android.niusdklib.utils.LogUtils;
import weltatra.superniu.android.sdk.channel.app.ApplicationInitializer;

public class NiuSuperApplication extends XiaomiAppliction{

    @Override
    public void onCreate() {
        super.onCreate();

        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(AppUtils.getAppId(this));
        appInfo.setAppKey(AppUtils.getAppKey(this));
        LogUtils.log("NiuSuperApplication","getAppId"+appInfo.getAppId());
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void onMiSplashEnd() {

            }

            @Override
            public void finishInitProcess(List<String> apkList, int status) {
            }
        });
        ApplicationInitializer.init(this);
        try {
            // An exception from JLibrary.InitEntry is only printed, and application start
            // continues.
            JLibrary.InitEntry(this);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
