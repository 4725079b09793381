/*
 * Gives a lazily created singleton whose hide does nothing, so callers can ask for a hide without
 * checking whether a window exists.
 */
package weltatra.superniu.android.sdk.floatpermission;

public class FloatWindowHelper {
    private static FloatWindowHelper instance;

    public static FloatWindowHelper getInstance() {
        if (instance == null) {
            instance = new FloatWindowHelper();
        }
        return instance;
    }

    public void hide() {
        // This channel shows no float window, so there is nothing to take down.
    }
}
