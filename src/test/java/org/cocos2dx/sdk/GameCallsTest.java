/*
 * These tests cover pay, role data and exit as the game calls them through TL3rdSDKManager. setUp
 * resets state, launches the app, logs in with the stub's default account and waits for that
 * callback. It then clears reports and callbacks, so each test sees only what it causes. By
 * default the stub answers billing with unpaid and the exit dialog with 10001, and tests change
 * those answers where they need other cases.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import weltatra.superniu.android.niusdklib.config.GameConfig;
import weltatra.superniu.backend.BackendServer;

/**
 * Pay, role data and exit, as the game calls them once the SDK is up and the user has logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    private TL3rdSDKManager manager;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        activity = AppRun.launch().get();
        manager = TL3rdSDKManagerTianzhou.getInstance();
        manager.login();
        // Waiting here makes sure the login has finished before the clears below. Otherwise a late
        // login callback could show up in a test's checks.
        AppRun.lastCallback();
        BackendServer.reports.clear();
        ShadowTL3rdSDKHelper.calls.clear();
    }

    /**
     * Arguments are read as alternating key and value. A repeated key keeps its last value, and an
     * odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static HashMap<String, String> data(String... pairs) {
        HashMap<String, String> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        return data;
    }

    /**
     * This is a complete pay request. The tests below expect an amount of 6 from price "600" and,
     * in product-code mode, the productId as the product code.
     */
    private static HashMap<String, String> payData() {
        return data("roleLevel", "30", "taoxin", "120", "price", "600", "count", "60", "orderId", "CP1",
                "productId", "diamond60", "productName", "钻石", "productDesc", "60钻石", "roleId", "r1",
                "roleName", "剑客", "serverId", "s1", "serverName", "一区", "Gamename", "御剑", "touchuan", "x");
    }

    /**
     * The callbacks are cleared first, so lastCallback() returns this payment's answer. The
     * returned MiBuyInfo is what the stub received from the SDK.
     */
    private MiBuyInfo pay(HashMap<String, String> data, String callback) throws Exception {
        ShadowTL3rdSDKHelper.calls.clear();
        manager.pay(data);
        assertEquals(callback, AppRun.lastCallback());
        return MiCommplatform.getInstance().lastBuyInfo;
    }

    @Test
    public void payWithSdkOrderByAmountUnpaidFails() throws Exception {
        // The stub's default answer is unpaid (-18003), which reaches the game as 2002.
        MiBuyInfo buyInfo = pay(payData(), "PayCallback 2002 pay failed");
        // The channel gets an order id made by the SDK, starting with NIU, not the game's "CP1".
        // The amount is 6 and no product code is set.
        assertTrue(buyInfo.getCpOrderId().startsWith("NIU"));
        assertEquals(6, buyInfo.getAmount());
        assertNull(buyInfo.getProductCode());
    }

    @Test
    public void paidAndCancelled() throws Exception {
        // Answer 0 gives 2001. -18004, like the default unpaid answer, gives 2002.
        MiCommplatform.getInstance().setPayAnswer(0);
        pay(payData(), "PayCallback 2001 pay ok");
        MiCommplatform.getInstance().setPayAnswer(-18004);
        pay(payData(), "PayCallback 2002 pay failed");
    }

    @Test
    public void productCodeMode() throws Exception {
        // With pay type "2" the purchase is sent by product code, with count 1 and amount 0,
        // instead of by amount.
        AppRun.setMetaData("NNCHANNEL_XIAOMIPAYTYPE", "2");
        MiBuyInfo buyInfo = pay(payData(), "PayCallback 2002 pay failed");
        assertEquals("diamond60", buyInfo.getProductCode());
        assertEquals(1, buyInfo.getCount());
        assertEquals(0, buyInfo.getAmount());
    }

    @Test
    public void refusedOrderShowsMessageAndStartsNoPayment() throws Exception {
        HashMap<String, String> data = payData();
        // Without orderId the order is refused. The message appears as a toast only after
        // background work, hence the await.
        data.remove("orderId");
        manager.pay(data);
        AppRun.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("missing cp_order_id", ShadowToast.getTextOfLatestToast());
        // The stub never got a MiBuyInfo and the game got no callback, so no payment was started.
        assertNull(MiCommplatform.getInstance().lastBuyInfo);
        assertTrue(ShadowTL3rdSDKHelper.calls.isEmpty());
    }

    @Test
    public void roleDataIsStoredAndReported() throws Exception {
        // A LevelUp submission stores the role level in GameConfig at once. The role report
        // arrives asynchronously, so it is awaited below.
        manager.submitData(data("szType", "LevelUp", "vip", "2", "roleLevel", "31", "fight", "9000",
                "partyLevel", "3", "taoxin", "120", "roleId", "r1", "roleName", "剑客", "serverId", "s1",
                "serverName", "一区", "levelupTime", "1700000000"));
        assertEquals("31", GameConfig.getInstance().getRoleLevel());
        AppRun.await(() -> !BackendServer.reports.isEmpty());
        Map<String, String> report = BackendServer.reports.get(0);
        assertEquals("role", report.get("type"));
        assertEquals("r1 剑客 31 s1 一区", report.get("role_id") + " " + report.get("role_name") + " "
                + report.get("role_level") + " " + report.get("server_id") + " " + report.get("server_name"));
    }

    @Test
    public void exitOn10001FinishesAndEndsProcess() {
        // The stub's default exit answer, 10001, finishes the activity and kills the process.
        manager.exit();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void otherExitCodeLeavesGameRunning() {
        // Exit answer 10000 is reached here through showExitDlg. It neither finishes the activity
        // nor kills the process.
        MiCommplatform.getInstance().setExitAnswer(10000);
        manager.showExitDlg();
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void callsBeforeInitDoNothing() throws Exception {
        // A fresh manager that has not been initialised ignores these calls, while the activity
        // from setUp stays open.
        AppRun.forget(TL3rdSDKManagerTianzhou.class);
        TL3rdSDKManager fresh = TL3rdSDKManagerTianzhou.getInstance();
        fresh.submitData(data("szType", "login"));
        fresh.exit();
        fresh.showExitDlg();
        // Background work gets 300 ms and the main looper is drained before checking that nothing
        // happened.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // GameConfig was reset in setUp and login sets no role id, so a non-null value here would
        // come from the ignored submitData.
        assertNull(GameConfig.getInstance().getRoleId());
        assertTrue(BackendServer.reports.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
