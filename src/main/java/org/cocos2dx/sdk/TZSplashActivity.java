/*
 * Splash screen that takes its orientation from SdkConfig and, once the splash finishes, starts
 * AppActivity.
 */
package org.cocos2dx.sdk;

import android.content.Intent;

import weltatra.superniu.android.sdk.open.NiuSplashActivity;

import org.cocos2dx.lua.AppActivity;

public class TZSplashActivity extends NiuSplashActivity {

    /**
     * splashActivity横竖屏配置，可重写
     */
    @Override
    public int setScreenOrientation() {
        return SdkConfig.APP_SCREEN_ORIENTATION;
    }

    /**
     * splash显示完毕时执行
     */
    @Override
    public void onFinish() {
        startActivity(new Intent(this, AppActivity.class));
        // Finishing removes the splash from the back stack, so Back in the game does not return to
        // it.
        finish();
    }


}
