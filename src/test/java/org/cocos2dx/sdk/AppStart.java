/*
 * A single runnable walk-through of the start that prints numbered steps: the application class,
 * the splash handing over to AppActivity, the manager's init log lines, the agreement dialog and
 * the init report reaching the backend. The only checks are await's timeout and the click on the
 * dialog.
 */
package org.cocos2dx.sdk;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import weltatra.superniu.backend.BackendServer;

/**
 * The start: runs the app from its launcher as Android would and prints each step.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRun.reset();
        System.out.println("1. Application started: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("2. Launcher splash shows, then opens the game: " + AppRun.launch().get().getClass().getName());
        ShadowLog.getLogsForTag("TL3rdSDKManagerTianzhou").forEach(log -> System.out.println("3. Manager: " + log.msg));
        // One second of looper time after launch lets the agreement dialog appear.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("4. Agreement dialog shows: " + (dialog != null && dialog.isShowing()) + "; the user agrees");
        // Agreeing is what triggers the init report, so the report awaited below appears only
        // after this click.
        dialog.findViewById(com.niuxmi.sdk.R.id.niu_agree_tip_agree).performClick();
        AppRun.await(() -> !BackendServer.reports.isEmpty());
        System.out.println("5. Backend got the init report: " + BackendServer.reports.get(0));
    }
}
