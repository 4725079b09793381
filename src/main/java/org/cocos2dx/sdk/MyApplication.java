/*
 * Application subclass that lets NiuSuperApplication finish its own startup first, then configures
 * Umeng push. The push setup runs in a fixed order: initialize the config, get the PushAgent, set
 * its options and message handler, and register last with a callback.
 */
package org.cocos2dx.sdk;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import weltatra.superniu.android.sdk.application.NiuSuperApplication;

public class MyApplication extends NiuSuperApplication{

    @Override
    public void onCreate() {
        super.onCreate();

        // The app key and message secret are passed as literal strings.
        initPush("YOUR_UMENG_APPKEY", "YOUR_UMENG_MESSAGE_SECRET");
    }

    protected void initPush(String appkey, String messageSecret){
        UMConfigure.init(this, appkey, this.getPackageName(), UMConfigure.DEVICE_TYPE_PHONE, messageSecret);

        PushAgent mPushAgent = PushAgent.getInstance(this);

        // Tells the push agent not to show notifications while the app is in the foreground.
        mPushAgent.setNotificaitonOnForeground(false);

        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
            }
        };

        mPushAgent.setMessageHandler(messageHandler);

        IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {

                //注册成功会返回device token

            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {

            }
        };

        mPushAgent.register(mRegisterCallback);
    }
}
