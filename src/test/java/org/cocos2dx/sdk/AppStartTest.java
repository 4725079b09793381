/*
 * These tests cover the start path. They check the splash's orientation and hand-over to
 * AppActivity, the manager's init log, the links and buttons of the agreement dialog, the
 * meta-data switch that skips the dialog, and lifecycle calls being passed to NiuSuperSDKHelper.
 * setUp resets singletons and the backend before each test. The agree test then relaunches with
 * only the channel stub forgotten, which shows that the user's agreement outlives the stub.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Process;

import com.niuxmi.sdk.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.TimeUnit;

import weltatra.superniu.android.niusdklib.config.GameConfig;
import weltatra.superniu.backend.BackendServer;

/**
 * The app's start: the splash, the game's activity, SDK init, the agreement and the lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The reset runs before every test, so stub answers, recorded callbacks and reports start out
     * empty or at their defaults.
     */
    @Before
    public void setUp() throws Exception {
        AppRun.reset();
    }

    @Test
    public void launcherOpensGameAndSdkInitReachesManager() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The splash is built here without the launcher intent, just to check its own behaviour.
        // The launch() call below runs the full path.
        TZSplashActivity splash = Robolectric.buildActivity(TZSplashActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, splash.getRequestedOrientation());
        assertTrue(splash.findViewById(android.R.id.content).isShown());
        // After two seconds the splash has finished itself and started AppActivity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        AppRun.launch();
        // The log message must start with the manager's exact success text and code. A change to
        // that wording breaks this test.
        assertTrue(ShadowLog.getLogsForTag("TL3rdSDKManagerTianzhou").stream()
                .anyMatch(log -> log.msg.startsWith("init complete: 初始化成功 code:66173005")));
    }

    /**
     * ShadowDialog is reset first, so a dialog from an earlier launch cannot be returned. The
     * result is null when no dialog has appeared within one second.
     */
    private static Dialog agreementAfterInit() {
        ShadowDialog.reset();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so each call sees only the
     * activity that this one click opened.
     */
    private static String linkOpened(Activity activity, Dialog dialog, int link) {
        dialog.findViewById(link).performClick();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void agreeIsSavedToldToSdkAndReported() throws Exception {
        Activity activity = AppRun.launch().get();
        Dialog dialog = agreementAfterInit();
        assertTrue(dialog.isShowing());
        assertTrue(linkOpened(activity, dialog, R.id.niu_agree_tip_privacy)
                .matches("http://127\\.0\\.0\\.1:18620/privacy\\.html\\?channel=xiaomi&timestamp=\\d+&app_id=0"));
        assertTrue(linkOpened(activity, dialog, R.id.niu_agree_tip_agreement).contains("/agreement.html?channel=xiaomi"));
        // Opening the two links does not count as agreeing, so the SDK has still not been told.
        assertFalse(MiCommplatform.getInstance().userAgreed);

        dialog.findViewById(R.id.niu_agree_tip_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(MiCommplatform.getInstance().userAgreed);
        AppRun.await(() -> !BackendServer.reports.isEmpty());
        assertEquals("init", BackendServer.reports.get(0).get("type"));

        // Only the channel stub is forgotten. On the second launch no dialog appears, yet
        // userAgreed becomes true again, which shows the agreement was saved outside the stub and
        // passed to the SDK again.
        AppRun.forget(MiCommplatform.class);
        AppRun.launch();
        assertNull(agreementAfterInit());
        assertTrue(MiCommplatform.getInstance().userAgreed);
    }

    @Test
    public void declineEndsProcess() {
        AppRun.launch();
        agreementAfterInit().findViewById(R.id.niu_agree_tip_decline).performClick();
        // ShadowProcess only records killProcess for the app's own pid, so the test run goes on.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(MiCommplatform.getInstance().userAgreed);
    }

    @Test
    public void noAgreementWhenMetaDataSaysNo() throws Exception {
        // With "NO" the dialog is skipped, but the SDK is still told the user agreed, and the init
        // report is still sent, which the await checks.
        AppRun.setMetaData("NNCHANNEL_YINSIXIEYI", "NO");
        AppRun.launch();
        assertNull(agreementAfterInit());
        assertTrue(MiCommplatform.getInstance().userAgreed);
        AppRun.await(() -> !BackendServer.reports.isEmpty());
    }

    @Test
    public void lifecycleReachesSdkHelper() {
        ActivityController<AppActivity> game = AppRun.launch();
        // Logging is turned on only after launch, so the tag holds just the lifecycle steps below.
        // The exact expected string depends on that.
        GameConfig.getInstance().setLogEnabled(true);
        // restart() takes the activity through onRestart and then onStart, which is why onStart
        // appears in the expected list between onRestart and onResume.
        game.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals("onPause onStop onRestart onStart onResume onPause onStop onDestroy",
                ShadowLog.getLogsForTag("NiuSuperSDKHelper").stream().map(log -> log.msg)
                        .reduce((a, b) -> a + " " + b).get());
        assertTrue(MiCommplatform.getInstance().mainActivityDestroyed);
    }
}
