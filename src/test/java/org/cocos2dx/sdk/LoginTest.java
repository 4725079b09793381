package org.cocos2dx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import weltatra.superniu.android.niusdklib.config.GameConfig;
import weltatra.superniu.android.sdk.channel.helper.NiuSuperSDKHelper;
import weltatra.superniu.android.sdk.open.WeltatraSuper;
import weltatra.superniu.backend.BackendServer;

/**
 * These tests cover login through TL3rdSDKManager. The channel stub is set to return chosen uids,
 * and the backend's real-name check decides the verify and adult flags for each uid. The tests
 * check the JSON the game receives, the manager's status getters, failed and cancelled logins,
 * calls made before the SDK helper exists, and logout's report and callback. Each test starts from
 * a reset and a launch, so a login in one test never carries into the next.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private TL3rdSDKManager manager;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        AppRun.launch();
        manager = TL3rdSDKManagerTianzhou.getInstance();
    }

    /**
     * The stub answers with code 0 and an account whose session is "s-" plus the uid. The callback
     * must be 1101 followed by the user as JSON, which is parsed and returned.
     */
    private JSONObject login(String uid) throws Exception {
        MiCommplatform.getInstance().setLoginAnswer(0, new MiAccountInfo(uid, "s-" + uid));
        ShadowTL3rdSDKHelper.calls.clear();
        manager.login();
        String call = AppRun.lastCallback();
        // The callback text is passed as the assertion message, so a failure shows what actually
        // arrived.
        assertTrue(call, call.startsWith("LoginCallback 1101 "));
        return new JSONObject(call.substring("LoginCallback 1101 ".length()));
    }

    @Test
    public void loginChecksRealNameAndGameReadsStatus() throws Exception {
        JSONObject user = login("10086001");
        assertEquals("10086001", user.getString("userId"));
        assertEquals("10086001", user.getString("userNickname"));
        assertEquals("xiaomi", user.getString("channel"));
        // The token the game gets is the channel session from the stub.
        assertEquals("s-10086001", user.getString("token"));
        assertTrue(user.getBoolean("isIdVerify"));
        assertTrue(user.getBoolean("isIdAdult"));

        assertEquals("xiaomi", manager.getCurrChannel());
        assertTrue(manager.isIdVerified());
        assertTrue(manager.isAdult());
        // The query takes no parameters here and answers 3003 with the same JSON as the login
        // callback.
        manager.queryCertificationInfo(new HashMap<String, String>());
        assertEquals("UserCallback 3003 " + user, AppRun.lastCallback());
    }

    @Test
    public void defaultAdapterHasNoChannel() {
        // The base class, with no channel behind it, reports channel "0", not verified and adult.
        TL3rdSDKManager none = new TL3rdSDKManager();
        assertEquals("0", none.getCurrChannel());
        assertFalse(none.isIdVerified());
        assertTrue(none.isAdult());
    }

    @Test
    public void adultFromEighteen() throws Exception {
        // 10086018 comes back adult. 10086017 comes back verified but not adult.
        assertTrue(login("10086018").getBoolean("isIdAdult"));
        JSONObject minor = login("10086017");
        assertTrue(minor.getBoolean("isIdVerify"));
        assertFalse(minor.getBoolean("isIdAdult"));
    }

    @Test
    public void failedRealNameCheckSavesLoginUnverified() throws Exception {
        // A uid the backend does not recognise still logs in, but as neither verified nor adult.
        JSONObject unknown = login("555");
        assertFalse(unknown.getBoolean("isIdVerify"));
        assertFalse(unknown.getBoolean("isIdAdult"));

        // Once GameConfig's key no longer matches the one the backend was started with in reset(),
        // the signed check fails. The login still reaches the game with its userId, but
        // unverified, and isAdult() turns false, unlike the default adapter.
        GameConfig.getInstance().setAppKey("not the app key");
        JSONObject badSign = login("10086001");
        assertEquals("10086001", badSign.getString("userId"));
        assertFalse(badSign.getBoolean("isIdVerify"));
        assertFalse(manager.isAdult());
    }

    @Test
    public void cancelAndFailureTellGameLoginFailed() throws Exception {
        // Both codes give the same 1102 failure callback, and no login is kept.
        for (int code : new int[]{-12, -102}) {
            MiCommplatform.getInstance().setLoginAnswer(code, null);
            ShadowTL3rdSDKHelper.calls.clear();
            manager.login();
            assertEquals("LoginCallback 1102 login failed", AppRun.lastCallback());
        }
        assertFalse(WeltatraSuper.getInstance().isLogined());
    }

    @Test
    public void loginBeforeInitDoesNothing() throws Exception {
        // Without the SDK helper, login() is ignored. No callback arrives and no login is stored.
        AppRun.forget(NiuSuperSDKHelper.class);
        manager.login();
        // Background work gets 300 ms and the main looper is drained before checking that nothing
        // happened.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowTL3rdSDKHelper.calls.isEmpty());
        assertFalse(WeltatraSuper.getInstance().isLogined());
    }

    @Test
    public void logoutReportsClearsLoginAndTellsGame() throws Exception {
        login("10086001");
        BackendServer.reports.clear();
        manager.logout();
        // Logout tells the game 1404, clears the verified status and sends a logout report
        // carrying the uid that was logged in.
        assertEquals("UserCallback 1404 logout", AppRun.lastCallback());
        assertFalse(manager.isIdVerified());
        AppRun.await(() -> !BackendServer.reports.isEmpty());
        assertEquals("logout", BackendServer.reports.get(0).get("type"));
        assertEquals("10086001", BackendServer.reports.get(0).get("uid"));
    }

    @Test
    public void logoutWhenNotLoggedInDoesNothing() throws Exception {
        // Without a login, logout sends no callback and no report.
        manager.logout();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowTL3rdSDKHelper.calls.isEmpty());
        assertTrue(BackendServer.reports.isEmpty());
    }
}
