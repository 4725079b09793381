// Stand-in for the channel's game-center SDK (sign-in and billing are not rebuilt here).
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> apkList, int status);

    void onMiSplashEnd();
}
