/*
 * Hands out the shared NiuSuperSDKHelper singleton by delegating to its getInstance.
 */
package weltatra.superniu.android.sdk.channel.helper;

public class HelperProvider {
    public static NiuSuperSDKHelper getInstance() {
          return NiuSuperSDKHelper.getInstance();
    }
}
