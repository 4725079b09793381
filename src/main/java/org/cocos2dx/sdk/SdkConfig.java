/*
 * Constants shared by the SDK glue code. Orientation, APPID and APPKEY feed the WeltatraSuper init
 * call and the splash screen. The result codes are what TL3rdSDKManagerTianzhou passes to
 * TL3rdSDKHelper callbacks.
 */
package org.cocos2dx.sdk;

import android.content.pm.ActivityInfo;

public class SdkConfig {

    /**
     * Not final, unlike the rest. Any change has to happen before initSDK or the splash activity
     * reads it.
     */
    public static int APP_SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

	public static final int APPID = 0;
	public static final String APPKEY = "YOUR_APP_KEY";

    /**
     * The codes fall into families by value: 11xx login, 12xx account switch, 1404 logout, 20xx
     * payment, 3003 real-name status, 4001 custom exit, 9001 generic user error.
     */
    public static final int THIRD_SDK_USER_LOGIN_SUCCESS = 1101;
    public static final int THIRD_SDK_USER_LOGIN_FAIL = 1102;
    public static final int THIRD_SDK_USER_LOGOUT_SUCCESS = 1404;
    public static final int THIRD_SDK_ACCOUNTSWITCH_SUCCESS = 1201;
    public static final int THIRD_SDK_ACCOUNTSWITCH_FAIL = 1202;
    public static final int THIRD_SDK_PAY_SUCCESS = 2001;
    public static final int THIRD_SDK_PAY_FAIL = 2002;
    public static final int THIRD_SDK_PAY_WAIT_CHECK = 2003;
    public static final int THIRD_SDK_PAY_CANCEL = 2004;
    public static final int THIRD_SDK_CUSTOM_EXIT = 4001;
    public static final int THIRD_SDK_USER_REALNAME_STATUS = 3003;//支持返回三方认证结果
    public static final int THIRD_SDK_USER_FAIL = 9001;
}
