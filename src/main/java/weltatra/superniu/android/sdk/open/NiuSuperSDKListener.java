/*
 * Callback through which init's caller receives SDK results; WeltatraSuper.init passes it to the
 * helper.
 */
package weltatra.superniu.android.sdk.open;

import android.os.Bundle;

public interface NiuSuperSDKListener {
    /**
     * flag is one of the SDK's result codes; resultData holds the message under "supersdkmsg".
     */
    void finishProcess(int flag, Bundle resultData);
}
