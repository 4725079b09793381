package org.cocos2dx.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.lua.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import weltatra.superniu.backend.BackendServer;

/**
 * Runs the app as Android would, for the tests and the start.
 */
public class AppRun {
    /**
     * The classes are named as strings and loaded with Class.forName. Each must declare a static
     * field named exactly "instance", or forget() throws NoSuchFieldException.
     */
    private static final String[] SINGLETONS = {
            "org.cocos2dx.sdk.TL3rdSDKManagerTianzhou",
            "weltatra.superniu.android.sdk.channel.helper.NiuSuperSDKHelper",
            "weltatra.superniu.android.niusdklib.config.GameConfig",
            "com.xiaomi.gamecenter.sdk.MiCommplatform"};

    /**
     * Forgets what an earlier test left in this sandbox's singletons, then starts the backend
     * stand-in with the app key that signs the requests.
     */
    public static void reset() throws Exception {
        for (String name : SINGLETONS) {
            forget(Class.forName(name));
        }
        // The backend is started before its report list is cleared, and the recorded game
        // callbacks are cleared too. After that, lastCallback() and the report checks only see
        // what the current test caused.
        BackendServer.start(SdkConfig.APPKEY);
        BackendServer.reports.clear();
        ShadowTL3rdSDKHelper.calls.clear();
    }

    /**
     * Drops a singleton, so that the next getInstance() makes a new one.
     */
    public static void forget(Class<?> singleton) throws Exception {
        // getDeclaredField looks only at fields declared on this class itself. A field named
        // "instance" that the class inherits would not be found.
        Field field = singleton.getDeclaredField("instance");
        field.setAccessible(true);
        // The target is null because the field is static.
        field.set(null, null);
    }

    /**
     * The last callback that the game got, as "name code text".
     */
    public static String lastCallback() throws InterruptedException {
        // If no callback arrives within await's five seconds, the test fails. The method returns
        // the newest entry, not the first, so callers clear the list before the call they want to
        // check.
        await(() -> !ShadowTL3rdSDKHelper.calls.isEmpty());
        return ShadowTL3rdSDKHelper.calls.get(ShadowTL3rdSDKHelper.calls.size() - 1);
    }

    /**
     * Sets the app's manifest meta-data key to value.
     */
    public static void setMetaData(String key, String value) {
        Context app = RuntimeEnvironment.getApplication();
        // This changes the package info in place. The value is seen only by code that reads the
        // meta-data afterwards, which is why the tests call this before launch().
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    /**
     * Opens the launcher's splash, lets it run out and starts the activity that it opens.
     */
    public static ActivityController<AppActivity> launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<TZSplashActivity> splash = Robolectric.buildActivity(TZSplashActivity.class, main).setup();
        // Two seconds of main-looper time are enough for the splash's delayed step to run and
        // start the next activity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The intent the splash actually started is reused, so AppActivity gets the same extras
        // and flags it would get on a device.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        return Robolectric.buildActivity(AppActivity.class, next).setup();
    }

    /**
     * Runs the main looper until done holds, for at most five seconds.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is measured in wall-clock time, 5000 ms from now, because background
        // threads such as the HTTP client run in real time.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail() throws an AssertionError, and that is the only way this loop ends without
                // the condition holding.
                fail("timed out");
            }
            // idle() runs whatever has been posted to the main looper. The short sleep lets
            // background threads post their results before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
