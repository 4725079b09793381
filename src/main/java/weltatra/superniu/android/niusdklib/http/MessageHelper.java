/*
 * Creates a Handler bound to the main looper, so a message reaches the callback on the UI thread
 * whatever thread sent it.
 */
package weltatra.superniu.android.niusdklib.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the messages sent to its main-looper Handler on to the callback.
 */
public class MessageHelper {
    private final Handler handler;

    public interface MessageCallback {
        void onMessage(Message msg);
    }

    public MessageHelper(Context context, final MessageCallback callback) {
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Runs on the main thread, so a slow callback holds up other UI work.
                callback.onMessage(msg);
            }
        };
    }
}
