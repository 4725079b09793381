/*
 * Bridges the game to the MiCommplatform SDK through a lazily created singleton. init stores the
 * config, and after a one second delay it gets the player's agreement before completing channel
 * setup. login, pay and exit call the SDK and turn its callback codes into messages on
 * messageHandler. A successful login then goes through an HTTP real-name check before the account
 * is saved into GameConfig. Login, payment and logout results reach the game through notifyResult,
 * which calls the shared static listener, so init or setListener must run first.
 */
package weltatra.superniu.android.sdk.channel.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.niuxmi.sdk.AgreeTipViewDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.List;

import weltatra.superniu.android.niusdklib.http.HttpCallbacks;
import weltatra.superniu.android.niusdklib.http.HttpRequest;
import weltatra.superniu.android.niusdklib.http.MessageHelper;
import weltatra.superniu.android.niusdklib.model.VerifyResponse;
import weltatra.superniu.android.niusdklib.config.GameConfig;
import weltatra.superniu.android.niusdklib.config.ServerConfig;
import weltatra.superniu.android.niusdklib.utils.AppUtils;
import weltatra.superniu.android.niusdklib.utils.StringUtils;
import weltatra.superniu.android.niusdklib.utils.LogUtils;
import weltatra.superniu.android.niusdklib.utils.Md5Utils;
import weltatra.superniu.android.niusdklib.utils.SpUtils;
import weltatra.superniu.android.niusdklib.utils.ThreadPool;
import weltatra.superniu.android.sdk.report.ReportHelper;
import weltatra.superniu.android.sdk.floatpermission.FloatWindowHelper;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;
import weltatra.superniu.android.sdk.open.NiuSuperSDKAuthListener;
import weltatra.superniu.android.sdk.open.NiuSuperSDKListener;
import weltatra.superniu.android.sdk.open.NiuSuperUpLoadData;
import weltatra.superniu.android.sdk.open.WeltatraSuper;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NiuSuperSDKHelper {

    /**
     * Message code that messageHelper treats as a toast request; messageHelper ignores any other
     * what value.
     */
    private static int toastWhat = 10000000;
    static public  NiuSuperSDKListener listener;
    /**
     * Built once when the class loads, using whatever context AppUtils holds at that moment; for
     * toastWhat messages it shows msg.obj as a toast.
     */
    static MessageHelper messageHelper = new MessageHelper(AppUtils.getContext(), new MessageHelper.MessageCallback() {
        @Override
        public void onMessage(Message msg) {
            if (toastWhat == msg.what) {
                AppUtils.showToast(msg.obj.toString());
            }
        }
    });
    /**
     * Singleton slot, filled on the first getInstance call.
     */
    private static NiuSuperSDKHelper instance = null;

    /**
     * Filled by the login callback and read later by the 30000 and 30001 message cases, so it must
     * hold the same account between login success and save.
     */
    private String userId = "";
    private String sessionId = "";
    // 实名认证信息
    private boolean realVerified = false;
    // 实名认证年龄
    private int realVerifyAge = 0;
    private boolean initialized = false;
    /**
     * The no-argument Handler constructor binds this to the looper of the thread that constructs
     * the singleton. The SDK and HTTP callbacks post codes here instead of acting directly, so
     * verification, saving and result notification run on that thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 10000 and 20000 come from login failure and login cancel. 30000 starts real-name
            // verification after a successful login, and 30001 saves the login once verification
            // has finished. 40000, 70000 and 80000 come from the pay callback, and unlisted codes
            // are dropped.
            switch (msg.what) {
                case 10000:
                    showToast("登陆失败");
                    break;
                case 20000:
                    showToast("取消登录");
                    break;
                case 30000:
                    verifyRealName(userId, sessionId, userId);
                    break;
                case 30001:
                    // Reads the fields that verifyRealName's callback wrote, so it saves that
                    // check's result, or false and 0 when the check failed.
                    saveLoginResult(userId, sessionId, userId,
                            realVerified, realVerifyAge);
                    break;
                case 40000:
// 支付成功
                    showInfoToast("购买成功");
                    break;
                case 70000:
                    showWarnToast("购买失败");
                    break;
                case 80000:
                    showWarnToast("取消购买");
                    break;
            }
        }
    };

    /**
     * Static, so it keeps the value from the latest init; getOrientation returns 0 before any
     * init.
     */
    private static int screenOrientation;


    /**
     * Lazy creation without locking; the thread that makes the first call also becomes
     * messageHandler's thread.
     */
    public static NiuSuperSDKHelper getInstance() {
        if (instance == null) {
            instance = new NiuSuperSDKHelper();
        }
        return instance;
    }

    public void onCreate(Context activity) {
        LogUtils.log("NiuSuperSDKHelper", "onCreate");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.log("NiuSuperSDKHelper", "onConfigurationChanged");
    }

    public void onStop(Context activity) {
        LogUtils.log("NiuSuperSDKHelper", "onStop");
        // Hides the floating window whenever the activity stops; onRestart and onResume here only
        // log and do not show it again.
        FloatWindowHelper.getInstance().hide();
    }

    public void onDestroy(Context activity) {
        LogUtils.log("NiuSuperSDKHelper", "onDestroy");
        // Forwards the main activity's destruction to MiCommplatform.
        MiCommplatform.getInstance().onMainActivityDestory();
    }

    public void onRestart(Context activity) {
        LogUtils.log("NiuSuperSDKHelper", "onRestart");

    }

    public void onResume(Context activity) {
        LogUtils.log("NiuSuperSDKHelper", "onResume");

    }

    public void onPause(Context activity) {
        LogUtils.log("NiuSuperSDKHelper", "onPause");
    }

    public void onStart(Context activity) {
        LogUtils.log("NiuSuperSDKHelper", "onStart");


    }

    public void onSuspend(Context activity) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.log("NiuSuperSDKHelper", "onActivityResult");

    }

    public void onNewIntent(Intent intent) {
        LogUtils.log("NiuSuperSDKHelper", "onNewIntent");
    }

    public void onBackPressed(Context activity) {
        LogUtils.log("NiuSuperSDKHelper", "onBackPressed");
        // A back press goes straight to the SDK exit flow, and the game only exits if that flow
        // reports 10001.
        exitGame(activity);
    }

    public boolean isCustomExitSupported(Context activity) {
        return false;
    }


    /**
     * Context, listener, orientation and GameConfig are stored before the delayed agreement step,
     * which reads the app id when it builds its URLs. The context is cast to Activity in that step
     * and for the permission request, so it must be an Activity.
     */
    public void init(final Context context, int gameId, String key, final int orientation, NiuSuperSDKListener superSDKListener) {
        AppUtils.setContext(context);
        listener = superSDKListener;
        screenOrientation = orientation;
        GameConfig.getInstance().setAppId(gameId);
        GameConfig.getInstance().setAppKey(key);
        GameConfig.getInstance().setChannel("xiaomi");

        // new Handler() posts to the calling thread's looper, so the agreement step and
        // onUserAgreed run one second after init has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Shows the agreement dialog unless the NNCHANNEL_YINSIXIEYI meta-data is "NO" or
                // an agreement flag is already stored under userId plus "_xieyi".
                if (!AppUtils.getMetaData(context,"NNCHANNEL_YINSIXIEYI").equals("NO") && ! SpUtils.getInstance().getBoolean(userId+"_xieyi",false)) {
                    String params = AppUtils.getParams();
                    // Each URL is built from its meta-data base, then AppUtils.getParams(), then
                    // "&app_id=" and the numeric app id, e.g. base + params + "&app_id=1234".
                    AgreeTipViewDialog agreeTipViewDialog = new AgreeTipViewDialog(context, AppUtils.getMetaData(context,"NNCHANNEL_YINSIURL").concat(params).concat("&app_id=").concat(GameConfig.getInstance().getAppId() + ""),AppUtils.getMetaData(context,"NNCHANNEL_XIEYIURL").concat(params).concat("&app_id=").concat(GameConfig.getInstance().getAppId() + ""), new AgreeTipViewDialog.VivoAgreeTipViewDialogDialogListener() {
                        @Override
                        public void onClick(boolean isAgree) {
                            if(isAgree){
                                // The flag is stored first, so a later init skips the dialog; then
                                // channel setup is completed and the init is reported.
                                SpUtils.getInstance().putBoolean(userId + "_xieyi", true);
                                //渠道初始化后并且获得用户认可以后需要调用此方法以完成渠道的初始化
                                MiCommplatform.getInstance().onUserAgreed((Activity)context);
                                //初始化上报
                                ReportHelper.reportInit(context);
                            } else{
                                // Declining exits the app, so onUserAgreed is not called on this
                                // path.
                                AppUtils.exitApp(context);
                            }
                        }
                    });
                    agreeTipViewDialog.show();

                } else {
                    //渠道初始化后并且获得用户认可以后需要调用此方法以完成渠道的初始化
                    MiCommplatform.getInstance().onUserAgreed((Activity)context);
                    //初始化上报
                    ReportHelper.reportInit(context);
                }
            }
        }, 1000);

        // The runtime request is made only on API 23+ when the permission is not granted. The
        // context must be an Activity because of the cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.READ_PHONE_STATE"}, 1);
        }
    }


    /**
     * 执行OnInitSuccess回调，通知游戏，SDK已经初始化完成
     */
    public void onInitFinished() {
        // 通知游戏
        showInitSuccessToast();
        // Set only here, and login refuses to run until this flag is true.
        initialized = true;
    }

    public void setListener(NiuSuperSDKListener superSDKListener) {
        // The listener field is static, so this replaces it for every user of the class.
        listener = superSDKListener;
    }

    /**
     * 弹出登陆窗口
     */
    public void login(final Context context) {
        // Before onInitFinished has run, login only logs and returns, and the game gets no
        // callback.
        if (!initialized) {
            LogUtils.log("DoLogin", "can`t dologin berfore inited");
            return;
        }

            // The SDK callback only posts codes. On code 0 the uid and session are stored before
            // 30000 is posted, so the handler reads the new values.
            MiCommplatform.getInstance().miLogin((Activity)context, new OnLoginProcessListener() {
                @Override
                public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                    switch (code) {
                        // In-progress code: nothing is posted, so no result reaches the game for
                        // this callback.
                        case -18006:
                            //"正在登陆 . . ."
                            break;
                        case 0:
                            userId = accountInfo.getUid();
                            sessionId = accountInfo.getSessionId();
                            messageHandler.sendEmptyMessage(30000);
                            break;
                        case -12:
                            //"取消登录"
                            messageHandler.sendEmptyMessage(20000);
                            break;
                        // Any code other than 0, -12 and -18006 is reported as a login failure.
                        default:
                            messageHandler.sendEmptyMessage(10000);
                            break;
                    }
                }
            });
    }


    /**
     * 校验是否使用实名认证
     */
    public void verifyRealName(String uid, String userToken, String loginToken) {
        // Posts the uid and session to the base URL plus /super/xiaomi_user_card.php; the
        // loginToken argument is not part of the request.
        String url = ServerConfig.getInstance()
                .getBaseUrl().concat("/super/xiaomi_user_card.php");
        // game_id is read through AppUtils from the stored context, separately from the appid
        // taken from GameConfig.
        String gameid = AppUtils.getAppId(AppUtils.getContext());
        String timestamp = AppUtils.getTimestamp();
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("appid",
                String.valueOf(GameConfig.getInstance().getAppId())));
        params.add(new BasicNameValuePair("game_id", gameid));
        params.add(new BasicNameValuePair("channel",
                GameConfig.getInstance().getChannel()));
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("session", userToken));
        params.add(new BasicNameValuePair("timestamps", timestamp));
        // The sign is the lowercased MD5 of appId, uid, session, timestamp and app secret, joined
        // in that order with no separators; e.g. appId 1234, uid u1, session s1, timestamp 1700
        // and secret k hash the string 1234u1s11700k.
        params.add(new BasicNameValuePair("sign",
                Md5Utils.md5(GameConfig.getInstance().getAppId() + uid
                        + userToken + timestamp
                        + GameConfig.getInstance().getAppSecret()).toLowerCase()));
        // Runs on ThreadPool's executor; each callback writes the verification fields and then
        // posts 30001, so saving happens on messageHandler's thread.
        new HttpRequest(url, params, ThreadPool.getExecutor(),
                new HttpCallbacks.JsonListener() {
                    @Override
                    public void onSuccess(JSONObject response)
                            throws JSONException {
                        LogUtils.log("getXiaomiUserRealVerify", "" + response.toString());
                        VerifyResponse verifyResponse = new VerifyResponse(response);
                        // The age is kept only when the server both succeeds and reports the user
                        // as verified. Every other outcome, including onFailure, stores false and
                        // 0 and still posts 30001, so login completes either way.
                        if (verifyResponse.isSuccess()) {
                            realVerified = verifyResponse.isVerified();
                            if (realVerified) {
                                realVerifyAge = verifyResponse.getAge();
                            } else {
                                realVerifyAge = 0;
                            }
                            messageHandler.sendEmptyMessage(30001);
                        } else {
                            realVerified = false;
                            realVerifyAge = 0;
                            messageHandler.sendEmptyMessage(30001);
                        }
                    }

                    @Override
                    public void onFailure() {
                        realVerified = false;
                        realVerifyAge = 0;
                        messageHandler.sendEmptyMessage(30001);
                    }
                });
    }

    /**
     * 保存登录信息
     */
    public void saveLoginResult(String uid, String userToken,
                                String loginToken, boolean realVerified, int realVerifyAge) {
        // Stores the session into GameConfig, where isConfigValid reads it; loginToken is stored
        // as a separate value.
        GameConfig.getInstance().setUserId(uid);
        GameConfig.getInstance().setSessionId(userToken);
        GameConfig.getInstance().setLoginToken(loginToken);
        GameConfig.getInstance().setRealVerified(realVerified);
        GameConfig.getInstance().setRealVerifyAge(realVerifyAge);
        // Notifies the game and reports the login only after all fields are stored.
        showLoginSuccessToast();
    }







    /**
     * Switches to the main looper, so it may be called from any thread. Payment starts only when
     * valid is true and the order id is not empty; otherwise msg is shown as a plain toast without
     * reaching the listener.
     */
    public void pay(final Context context, final NiuSuperPayParams params, boolean valid, String msg) {
        //设置运行在主线程
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (valid && StringUtils.isNotEmpty(params.getNiuOrderId())) {
                    startPay(context, params);
                } else {
                    AppUtils.showToast(msg);
                }
            }
        });
    }


    /**
     * Builds the role extra-info bundle and the MiBuyInfo from params; context must be an Activity
     * because of the cast at the pay call.
     */
    private void startPay(Context context,final NiuSuperPayParams params) {
        Bundle bundle = new Bundle();
        bundle.putString("balance", params.getRestCoinNum() + "");//游戏内用户余额，这里是传游戏币余额
        bundle.putString("vip", "0");//暂时先传0
        bundle.putString("lv", params.getRoleLevel() + "");//游戏角色等级
        bundle.putString("partyName", "无");//用户所在帮派，没有则传无
        bundle.putString("roleName", params.getRoleName());//游戏角色名
        bundle.putString("roleId", params.getRoleId());//游戏角色id
        bundle.putString("serverName", params.getServerName());//游戏服务器

        MiBuyInfo miBuyInfo = new MiBuyInfo();//设置内购信息类
        miBuyInfo.setCpOrderId(params.getNiuOrderId());
         // When the NNCHANNEL_XIAOMIPAYTYPE meta-data is "2", payment uses a product code and
         // count. Any other value pays a fixed amount, with the order id also passed as the cp
         // user info.
         if(AppUtils.getMetaData(context, "NNCHANNEL_XIAOMIPAYTYPE").equals("2")){
             miBuyInfo.setProductCode(params.getGoodCode());
             miBuyInfo.setCount(params.getGoodMultiple());
         }else{
             miBuyInfo.setCpUserInfo(params.getNiuOrderId());
             // The amount is payAmount times goodMultiple divided by 100; e.g. 600 and 2 give 1200
             // / 100 = 12.
             miBuyInfo.setAmount(params.getPayAmount() * params.getGoodMultiple() /100 );
         }
        miBuyInfo.setExtraInfo(bundle);//设置扩展信息
        //启动支付界面
        try {
            // The callback only posts message codes; the resulting notifyResult call runs on
            // messageHandler's thread.
            MiCommplatform.getInstance().miUniPay((Activity) context, miBuyInfo, new OnPayProcessListener() {
                        @Override
                        public void finishPayProcess(int code) {
                            switch (code) {
                                case 0: {
                                    // 购买成功
                                    messageHandler.sendEmptyMessage(40000);
                                    break;
                                }
                                case -18004: {
                                    // 取消购买
                                    messageHandler.sendEmptyMessage(80000);
                                    break;
                                }
                                // -18003 and any unlisted code both post 70000.
                                case -18003: {
                                    // 购买失败
                                    messageHandler.sendEmptyMessage(70000);
                                    break;
                                }
                                // In-progress code: nothing is posted.
                                case -18006: {
                                    // 正在支付 . . .
                                    break;
                                }
                                default: {
                                    // 购买失败
                                    messageHandler.sendEmptyMessage(70000);
                                    break;
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // If the pay screen cannot start, the error is only printed, and the game receives no
            // result for it.
            e.printStackTrace();
        }
    }

    /**
     * 更新游戏角色数据
     */
    public void uploadRoleData(Context context, NiuSuperUpLoadData upLoadData) {

        // Role and server data are stored in GameConfig before reportRoleInfo is called with no
        // arguments; the role level is stored as a string.
        GameConfig.getInstance().setRoleId(upLoadData.getRoleId());
        GameConfig.getInstance().setRoleName(upLoadData.getRoleName());
        GameConfig.getInstance().setRoleLevel(upLoadData.getRoleLevel() + "");
        GameConfig.getInstance().setServerId(upLoadData.getServerID());
        GameConfig.getInstance().setServerName(upLoadData.getServerName());
        ReportHelper.reportRoleInfo();

    }


    public void logout(Context context) {
        // Login state comes from WeltatraSuper, not from this class's userId or from GameConfig.
        if (WeltatraSuper.getInstance().isLogined()) {
            doLogout();
        }else{
            AppUtils.showToast("未登录！");
        }

    }

    public void setDebug(Boolean debug) {
        // One flag drives both debug mode and logging.
        GameConfig.getInstance().setDebugMode(debug);
        GameConfig.getInstance().setLogEnabled(debug);
    }


    /**
     * 当前会话是否合法
     */
    public boolean isConfigValid() {
        // True only when the stored session id passes both StringUtils checks.
        return !StringUtils.isEmpty(GameConfig
                .getInstance().getSessionId())
                && !StringUtils.isNull(GameConfig
                .getInstance().getSessionId());
    }

    public int getOrientation() {
        return screenOrientation;
    }

    /**
     * 显示“请返回游戏”Toast
     */
    public void showGoBackGameToast() {
        // Each show method sends its own fixed result code through notifyResult, with a message
        // taken from a named string resource or given by the caller.
        notifyResult(66173012,
                AppUtils.getString(AppUtils.getResId("niu_super_toast_gobackgame")));
    }

    /**
     * 显示初始化成功Toast
     */
    public void showInitSuccessToast() {
        notifyResult(66173005,
                AppUtils.getString(AppUtils.getResId("niu_super_toast_init_success")));
    }

    /**
     * 显示登陆成功Toast并上报登录
     */
    public void showLoginSuccessToast() {
        notifyResult(66173000,
                AppUtils.getString(AppUtils.getResId("niu_super_toast_login_sucess")));
        // The login is reported after the game has been notified.
        ReportHelper.reportLogin();
    }

    /**
     * 显示自定义Toast
     */
    public void showToast(String msg) {
        notifyResult(66173009, msg);
    }

    /**
     * 执行登出操作
     */
    public void doLogout() {
        // The logout is reported before the GameConfig login info is cleared and the floating
        // window is hidden.
        ReportHelper.reportLogout();
        GameConfig.clearLoginInfo();
        FloatWindowHelper.getInstance().hide();
        notifyResult(66173001,
                AppUtils.getString(AppUtils.getResId("niu_super_toast_logout_success")));
    }

    public void showInfoToast(String msg) {
        notifyResult(66173003, msg);
    }

    public void showWarnToast(String msg) {
        notifyResult(66173013, msg);
    }


    /**
     * 通知接口调用结果
     */
    private void notifyResult(int resultCode, String resultMsg) {
        // Each result is a Bundle with the message under supersdkmsg; the static listener must
        // already be set by init or setListener.
        Bundle bundle = new Bundle();
        bundle.putString("supersdkmsg", resultMsg);
        listener.finishProcess(resultCode, bundle);
    }

    public void   exitGame(final Context activity) {

        MiCommplatform.getInstance().miAppExit((Activity) activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Only code 10001 finishes the game and exits the process; any other code leaves
                // the game running.
                if (code == 10001) {
                    LogUtils.log("MiCommplatform", "exit");
                    WeltatraSuper.getInstance().finish(activity);
                    AppUtils.exitApp(activity);
                }
            }
        });
    }

    public void notifyAuthFailure(NiuSuperSDKAuthListener listener) {
        // Reports failure with code 0 and an empty message to the listener passed in, not to the
        // static one.
        listener.onFailure(0,"");
    }
}
