/*
 * Holds the callback interface for one HttpRequest. Both methods run on the executor's worker
 * thread, not on the main thread.
 */
package weltatra.superniu.android.niusdklib.http;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpCallbacks {

    public interface JsonListener {
        /**
         * Receives the server's JSON answer. A JSONException thrown here counts as a failure.
         */
        void onSuccess(JSONObject response) throws JSONException;

        /**
         * The connection failed, the server did not answer 200, or the answer was not JSON.
         */
        void onFailure();
    }
}
