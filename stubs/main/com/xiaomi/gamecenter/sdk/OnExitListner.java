// Stand-in for the channel's game-center SDK (sign-in and billing are not rebuilt here).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
