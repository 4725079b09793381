/*
 * Forwards each lifecycle event of the game's Cocos2d-x activity to the SDK manager singleton,
 * after the superclass has handled it. onDestroy is the exception: the manager's destroy runs
 * first, before the activity's own teardown in super.onDestroy. onCreate hands the activity to the
 * manager before any later event arrives, so the manager already holds it when onStart and the
 * rest are forwarded. Activity results, new intents and configuration changes reach the manager
 * the same way.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.sdk.TL3rdSDKManagerTianzhou;

/**
 * The game's activity: it hands itself and its lifecycle to the channel SDK manager.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays after super.onCreate, so the manager is given an activity whose base setup has
        // already run.
        TL3rdSDKManagerTianzhou.getInstance().setActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TL3rdSDKManagerTianzhou.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TL3rdSDKManagerTianzhou.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TL3rdSDKManagerTianzhou.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TL3rdSDKManagerTianzhou.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TL3rdSDKManagerTianzhou.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        TL3rdSDKManagerTianzhou.getInstance().destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TL3rdSDKManagerTianzhou.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TL3rdSDKManagerTianzhou.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TL3rdSDKManagerTianzhou.getInstance().onConfigurationChanged(newConfig);
    }
}
