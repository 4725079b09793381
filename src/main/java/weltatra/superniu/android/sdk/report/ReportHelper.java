/*
 * Each public method builds a list of form fields and hands it to report(), which adds the fields
 * every report shares and posts the list to the report endpoint on the shared thread pool.
 * reportInit sends only game_id, taken from the Context. The other three start from userParams(),
 * and reportRoleInfo adds the role fields. User, session, role, app id and channel are all read
 * from the GameConfig singleton when the call is made. They must therefore be stored before the
 * report is made, or the request carries whatever GameConfig holds at that moment.
 */
package weltatra.superniu.android.sdk.report;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import weltatra.superniu.android.niusdklib.config.GameConfig;
import weltatra.superniu.android.niusdklib.config.ServerConfig;
import weltatra.superniu.android.niusdklib.http.HttpCallbacks;
import weltatra.superniu.android.niusdklib.http.HttpRequest;
import weltatra.superniu.android.niusdklib.utils.AppUtils;
import weltatra.superniu.android.niusdklib.utils.LogUtils;
import weltatra.superniu.android.niusdklib.utils.ThreadPool;

/**
 * Posts the SDK's reports to the backend. The answer is only logged.
 */
public class ReportHelper {

    /**
     * This is the only report that needs a Context, because game_id comes from AppUtils and not
     * from GameConfig. It also sends no uid or session.
     */
    public static void reportInit(Context context) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("game_id", AppUtils.getAppId(context)));
        report("init", params);
    }

    public static void reportLogin() {
        report("login", userParams());
    }

    public static void reportLogout() {
        report("logout", userParams());
    }

    /**
     * The five role values are copied from GameConfig as they stand at this call. A role must be
     * stored there first, as the role-data test does with submitData.
     */
    public static void reportRoleInfo() {
        GameConfig config = GameConfig.getInstance();
        List<BasicNameValuePair> params = userParams();
        params.add(new BasicNameValuePair("role_id", config.getRoleId()));
        params.add(new BasicNameValuePair("role_name", config.getRoleName()));
        params.add(new BasicNameValuePair("role_level", config.getRoleLevel()));
        params.add(new BasicNameValuePair("server_id", config.getServerId()));
        params.add(new BasicNameValuePair("server_name", config.getServerName()));
        report("role", params);
    }

    /**
     * A new mutable list is made on every call, so reportRoleInfo and report() can append to it
     * without touching another report's fields.
     */
    private static List<BasicNameValuePair> userParams() {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("uid", GameConfig.getInstance().getUserId()));
        params.add(new BasicNameValuePair("session", GameConfig.getInstance().getSessionId()));
        return params;
    }

    /**
     * This method changes the caller's list in place. type is final because the anonymous listener
     * captures it for its log lines.
     */
    private static void report(final String type, List<BasicNameValuePair> params) {
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("appid", String.valueOf(GameConfig.getInstance().getAppId())));
        params.add(new BasicNameValuePair("channel", GameConfig.getInstance().getChannel()));
        // timestamps is filled per call from AppUtils, so two reports of the same type still
        // differ in this field.
        params.add(new BasicNameValuePair("timestamps", AppUtils.getTimestamp()));
        // No reference to the request is kept and nothing waits on it. The only result is the
        // listener's log line, and a failure is never retried.
        new HttpRequest(ServerConfig.getInstance().getBaseUrl().concat("/super/report.php"), params,
                ThreadPool.getExecutor(), new HttpCallbacks.JsonListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        LogUtils.log("ReportHelper", type + ": " + response);
                    }

                    @Override
                    public void onFailure() {
                        LogUtils.log("ReportHelper", type + ": failed");
                    }
                });
    }
}
