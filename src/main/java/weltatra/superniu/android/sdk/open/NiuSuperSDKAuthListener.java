/*
 * Callback for an authentication failure, given as a code and a message.
 */
package weltatra.superniu.android.sdk.open;

public interface NiuSuperSDKAuthListener {
    void onFailure(int code, String msg);
}
