// Stand-in for the game's C++ side of TL3rdSDKHelper's native callbacks: a Robolectric shadow that
// records each callback as "name code text", in order, for tests and the start.
package org.cocos2dx.sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(TL3rdSDKHelper.class)
public class ShadowTL3rdSDKHelper {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void LoginCallback(int code, String msg) {
        calls.add("LoginCallback " + code + " " + msg);
    }

    @Implementation
    protected static void UserCallback(int code, String msg) {
        calls.add("UserCallback " + code + " " + msg);
    }

    @Implementation
    protected static void PayCallback(int code, String msg) {
        calls.add("PayCallback " + code + " " + msg);
    }
}
