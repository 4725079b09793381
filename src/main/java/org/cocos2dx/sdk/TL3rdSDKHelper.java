/*
 * Declares native entry points that report login, user and payment results, each as a code and a
 * message.
 */
package org.cocos2dx.sdk;

/**
 * Results for the game. The game's C++ side implements these through JNI; call them on the GL
 * thread.
 */
public class TL3rdSDKHelper {

    public static native void LoginCallback(int code, String msg);

    public static native void UserCallback(int code, String msg);

    public static native void PayCallback(int code, String msg);
}
