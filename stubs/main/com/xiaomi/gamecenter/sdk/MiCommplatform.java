// Stand-in for the channel's game-center SDK (sign-in and billing are not rebuilt here). It answers
// at once: sign-in with a fixed account, billing unpaid and the exit dialog with 10001, until a
// test's own call sets another answer.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;

public class MiCommplatform {
    public static final int UNPAID = -18003;
    private static MiCommplatform instance;

    public boolean userAgreed;
    public boolean mainActivityDestroyed;
    public MiBuyInfo lastBuyInfo;
    private int loginCode = 0;
    private MiAccountInfo account = new MiAccountInfo("10086001", "session-10086001");
    private int payCode = UNPAID;
    private int exitCode = 10001;

    /**
     * The context and app info are ignored here, so no app id or key is checked, unlike the SDK,
     * which initialises with them.
     */
    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        listener.finishInitProcess(new ArrayList<String>(), 0);
    }

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void setLoginAnswer(int code, MiAccountInfo account) {
        loginCode = code;
        this.account = account;
    }

    public void setPayAnswer(int code) {
        payCode = code;
    }

    public void setExitAnswer(int code) {
        exitCode = code;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void onMainActivityDestory() {
        mainActivityDestroyed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(loginCode, loginCode == 0 ? account : null);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        listener.finishPayProcess(payCode);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }
}
