/*
 * Gives the game one lazily created entry point. Login, logout, role upload, back press and every
 * lifecycle event go straight to the HelperProvider singleton. Only pay does work of its own: it
 * posts the order to the backend, stores the returned order id in the params, and then calls the
 * helper's pay with a success flag and a message, on a pool thread rather than the caller's. init
 * calls the helper's init and then its onInitFinished, both on the caller's thread.
 */
package weltatra.superniu.android.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import weltatra.superniu.android.niusdklib.config.GameConfig;
import weltatra.superniu.android.niusdklib.config.ServerConfig;
import weltatra.superniu.android.niusdklib.http.HttpCallbacks;
import weltatra.superniu.android.niusdklib.http.HttpRequest;
import weltatra.superniu.android.niusdklib.utils.AppUtils;
import weltatra.superniu.android.niusdklib.utils.ThreadPool;
import weltatra.superniu.android.sdk.channel.helper.HelperProvider;

/**
 * The SDK's facade for the game: each call goes to the channel's helper.
 */
public class WeltatraSuper {
    private static WeltatraSuper instance;

    public static WeltatraSuper getInstance() {
        if (instance == null) {
            instance = new WeltatraSuper();
        }
        return instance;
    }

    public void isDebug(boolean debug) {
        HelperProvider.getInstance().setDebug(debug);
    }

    public void init(Activity activity, int appId, String appKey, int orientation, NiuSuperSDKListener listener) {
        HelperProvider.getInstance().init(activity, appId, appKey, orientation, listener);
        HelperProvider.getInstance().onInitFinished();
    }

    public void login(Activity activity) {
        HelperProvider.getInstance().login(activity);
    }

    public void logout(Activity activity) {
        HelperProvider.getInstance().logout(activity);
    }

    public boolean isLogined() {
        // The logged-in state is whatever the helper's isConfigValid reports; GameConfig is not
        // checked here.
        return HelperProvider.getInstance().isConfigValid();
    }

    /**
     * Asks the backend for the SDK's order, then hands the payment to the helper.
     */
    public void pay(final Activity activity, final NiuSuperPayParams params) {
        List<BasicNameValuePair> form = new ArrayList<BasicNameValuePair>();
        // If setAppId never ran, this sends "0", the int field's default.
        form.add(new BasicNameValuePair("appid", String.valueOf(GameConfig.getInstance().getAppId())));
        form.add(new BasicNameValuePair("channel", GameConfig.getInstance().getChannel()));
        // These come from params, not from GameConfig, so the game must fill user, role and server
        // itself; null values are posted as empty fields.
        form.add(new BasicNameValuePair("uid", params.getUserId()));
        form.add(new BasicNameValuePair("role_id", params.getRoleId()));
        form.add(new BasicNameValuePair("server_id", params.getServerId()));
        form.add(new BasicNameValuePair("cp_order_id", params.getPayCPOrder()));
        form.add(new BasicNameValuePair("amount", String.valueOf(params.getPayAmount())));
        form.add(new BasicNameValuePair("good_code", params.getGoodCode()));
        form.add(new BasicNameValuePair("good_name", params.getCurrencyName()));
        form.add(new BasicNameValuePair("good_count", String.valueOf(params.getGoodCount())));
        form.add(new BasicNameValuePair("order_desc", params.getOrderDesc()));
        form.add(new BasicNameValuePair("extend", params.getPayExpandData()));
        // The key is timestamps, in the plural, and the value is in seconds.
        form.add(new BasicNameValuePair("timestamps", AppUtils.getTimestamp()));
        // The path is appended as it stands: a base value B gives B/super/create_order.php, and an
        // empty base gives only the path.
        new HttpRequest(ServerConfig.getInstance().getBaseUrl().concat("/super/create_order.php"), form,
                ThreadPool.getExecutor(), new HttpCallbacks.JsonListener() {
                    @Override
                    public void onSuccess(JSONObject response) throws JSONException {
                        // getInt throws if code is missing or not a number; that JSONException
                        // sends HttpRequest to onFailure, which reports the fixed network message.
                        boolean ok = response.getInt("code") == 0;
                        if (ok) {
                            // Runs only on code 0; a missing data object or order_id throws here
                            // too and ends in onFailure, so the helper is still called once, with
                            // false.
                            params.setNiuOrderId(response.getJSONObject("data").getString("order_id"));
                        }
                        // Runs on the pool thread; on a nonzero code the helper gets false and the
                        // server's msg, or "" when msg is absent.
                        HelperProvider.getInstance().pay(activity, params, ok, response.optString("msg"));
                    }

                    @Override
                    public void onFailure() {
                        // Reached for connection errors, non-200 replies, bodies that are not JSON
                        // and JSON errors thrown above, all with the same fixed message.
                        HelperProvider.getInstance().pay(activity, params, false, "网络异常，请稍后重试");
                    }
                });
    }

    public void submitExtendData(Activity activity, NiuSuperUpLoadData data) {
        HelperProvider.getInstance().uploadRoleData(activity, data);
    }

    /**
     * The context must be an Activity, since it is cast before finish is called.
     */
    public void finish(Context context) {
        ((Activity) context).finish();
    }

    public void onBackPressed(Activity activity) {
        HelperProvider.getInstance().onBackPressed(activity);
    }

    public void onCreate(Activity activity) {
        HelperProvider.getInstance().onCreate(activity);
    }

    public void onStart(Activity activity) {
        HelperProvider.getInstance().onStart(activity);
    }

    public void onStop(Activity activity) {
        HelperProvider.getInstance().onStop(activity);
    }

    public void onRestart(Activity activity) {
        HelperProvider.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        HelperProvider.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        HelperProvider.getInstance().onPause(activity);
    }

    public void onDestroy(Activity activity) {
        HelperProvider.getInstance().onDestroy(activity);
    }

    /**
     * Unlike the hooks above, this one and the next two take no activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HelperProvider.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        HelperProvider.getInstance().onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        HelperProvider.getInstance().onConfigurationChanged(newConfig);
    }
}
