/*
 * Turns the real-name reply into three fields. A missing or nonzero code, or a missing data
 * object, counts as failure.
 */
package weltatra.superniu.android.niusdklib.model;

import org.json.JSONObject;

/**
 * The backend's answer to the real-name check: {"code":0,"data":{"verified":true,"age":20}}.
 */
public class VerifyResponse {
    private final boolean success;
    private final boolean verified;
    private final int age;

    public VerifyResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        success = response.optInt("code", -1) == 0 && data != null;
        // The short-circuit means data is read only when success is true and data is therefore
        // non-null; a failed reply gives verified false and age 0.
        verified = success && data.optBoolean("verified");
        age = success ? data.optInt("age") : 0;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isVerified() {
        return verified;
    }

    public int getAge() {
        return age;
    }
}
