/*
 * Singleton bridge between the game and the WeltatraSuper SDK. setActivity must come first: it
 * stores the activity that every other method dereferences and starts SDK initialization on the UI
 * thread. The SDK answers through a single listener that switches on result codes. UI-side
 * follow-up runs through a Handler, and results for the game go to TL3rdSDKHelper on the Cocos2d-x
 * GL thread. The bInit flag, set only on init success, gates submitData, exit and showExitDlg.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import weltatra.superniu.android.sdk.open.NiuSuperPayParams;
import weltatra.superniu.android.sdk.open.NiuSuperSDKListener;
import weltatra.superniu.android.sdk.open.NiuSuperUpLoadData;
import weltatra.superniu.android.sdk.open.NiuSuperUserInfo;
import weltatra.superniu.android.sdk.open.WeltatraSuper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards game requests to WeltatraSuper and relays its results to the game through TL3rdSDKHelper
 * on the Cocos2d-x GL thread.
 */
public class TL3rdSDKManagerTianzhou extends TL3rdSDKManager {
	private static final String TAG = "TL3rdSDKManagerTianzhou";
	/**
	 * Created on the first getInstance call and typed as the base class, so callers see only
	 * TL3rdSDKManager methods.
	 */
	private static TL3rdSDKManager instance = null;
	private Activity mActivity = null;
	/**
	 * Counts init retries. Failures arrive with 0 (retry, becomes 1), then 1 (retry, becomes 2),
	 * then 2 (toast, stop). That allows at most two retries, so three init attempts in total.
	 */
	private int nInitCount = 0;
	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so getInstance must
	 * first run on a thread that has one, such as the main thread. Otherwise construction throws.
	 */
	Handler handler = new Handler();
	private boolean bInit = false;

	private TL3rdSDKManagerTianzhou() {
	}

	public static TL3rdSDKManager getInstance() {
		if(instance == null) {
			instance = new TL3rdSDKManagerTianzhou();
		}
		return instance;
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
		// initSDK runs before the SDK's onCreate, and both run on the UI thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initSDK();
				WeltatraSuper.getInstance().onCreate(mActivity);
			}
		});
	}


	public void initSDK(){
		WeltatraSuper.getInstance().isDebug(false);
		// 初始化
		WeltatraSuper.getInstance().init(mActivity, SdkConfig.APPID,
				SdkConfig.APPKEY, SdkConfig.APP_SCREEN_ORIENTATION,
				mNiuSuperSDKListener);
	}


	/**
	 * A field initializer, so the listener exists before setActivity can ever call initSDK, which
	 * passes it to init.
	 */
	NiuSuperSDKListener mNiuSuperSDKListener = new NiuSuperSDKListener() {
		@Override
		public void finishProcess(int flag, Bundle resultData) {

			String s = resultData.getString("supersdkmsg") + " code:" + flag;
			Log.d(TAG, "mNiuSuperSDKListener: " + s); // 打印返回值
			switch (flag) {
			case 66173005: // 初始化成功，初始化成功后才能调用登录等方法
				// bInit becomes true only once the Handler runs this post. A submitData or exit
				// call arriving in between still sees false and is dropped.
				handler.post(new Runnable() {

					@Override
					public void run() {
						String s = resultData.getString("supersdkmsg") + " code:"
								+ flag;
						Log.d(TAG, "init complete: " + s); // 打印返回值
						bInit = true;
					}
				});
				break;
			case 66173006: // 初始化失败
				handler.post(new Runnable() {

					@Override
					public void run() {
						if(nInitCount >= 2){
                            Toast.makeText(mActivity, "初始化失败", Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "init failed 3 times");
                            return;
                        }
						// The retry calls initSDK again before incrementing, so the counter
						// reflects retries already issued.
						initSDK();
						nInitCount++;
						String s = resultData.getString("supersdkmsg") + " code:"
								+ flag;
						Log.d(TAG, "init failed: " + s); // 打印返回值
					}
				});

				break;
			case 66173008: // 错误返回
				String error = resultData.getString("supersdkmsg");
				Log.d(TAG, "NiuSuperSDKCode.ERROR: " + error + " code:" + flag); // 打印返回值

				((Cocos2dxActivity) mActivity).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						TL3rdSDKHelper.UserCallback(SdkConfig.THIRD_SDK_USER_FAIL, "error");
					}
				});
				break;
			// 登录后
			case 66173000: // 登录成功
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The same user-info object feeds both the log string and the JSON sent to
						// the game.
						NiuSuperUserInfo currentUserInfo = new NiuSuperUserInfo();
						String info =       "\nUserID:" + currentUserInfo.getUserId() +
										"\nUserNickname:" + currentUserInfo.getNickName() +
										"\nChannel:" + currentUserInfo.getChannel() +
										"\n是否认证:" + currentUserInfo.isIdVerify() +
										"\n是否成年:" + currentUserInfo.isAdult();
						Log.d(TAG, "login OK:" + info);
						// 此处回调给C++
						final String strResult = getJsonStringResp(currentUserInfo);
						((Cocos2dxActivity) mActivity).runOnGLThread(new Runnable() {
							@Override
							public void run() {
								TL3rdSDKHelper.LoginCallback(SdkConfig.THIRD_SDK_USER_LOGIN_SUCCESS, strResult);
							}
						});
					}


				});
				break;
			case 66173009: // 登录失败
				handler.post(new Runnable() {

					@Override
					public void run() {
						Log.e("loginFailed", "3");
						((Cocos2dxActivity) mActivity).runOnGLThread(new Runnable() {
							@Override
							public void run() {

								TL3rdSDKHelper.LoginCallback(SdkConfig.THIRD_SDK_USER_LOGIN_FAIL, "login failed");
							}
						});

					}
				});
				break;
			case 66173010: // 退出游戏(此功能为渠道需要，可使用渠道自己的类似接口，如无则可以无视)
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Closes the activity directly, without notifying the game first.
						mActivity.finish();
					}
				});
				break;
			case 66173011: // 完成渠道的退出动作，才可弹出自己的退出框
				((Cocos2dxActivity) mActivity).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// Hands the exit decision to the game, which then shows its own exit
						// prompt.
						TL3rdSDKHelper.UserCallback(SdkConfig.THIRD_SDK_CUSTOM_EXIT, "call exit");
					}
				});
				break;
			case 66173012: // 退出游戏， 点击了取消
				handler.post(new Runnable() {
					// Empty, so cancelling the exit changes nothing.
					@Override
					public void run() {

					}
				});
				break;


			case 66173002: // 换账号 成功
				((Cocos2dxActivity) mActivity).runOnGLThread(new Runnable() {
					@Override
					public void run() {
					 	TL3rdSDKHelper.UserCallback(SdkConfig.THIRD_SDK_ACCOUNTSWITCH_SUCCESS, "switch success");
					}
				});
				break;
			case 66173014: // 换账号 失败
				((Cocos2dxActivity) mActivity).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						TL3rdSDKHelper.UserCallback(SdkConfig.THIRD_SDK_ACCOUNTSWITCH_FAIL, "switch \u007ffailed");
					}
				});
				break;
			case 66173001: // 登出
				((Cocos2dxActivity) mActivity).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						TL3rdSDKHelper.UserCallback(SdkConfig.THIRD_SDK_USER_LOGOUT_SUCCESS, "logout");
					}
				});
				break;
			case 66173007: // 游戏强制更新，下载中
				// Only logged. The game gets no callback for this code.
				s = resultData.getString("supersdkmsg");
				Log.d(TAG, "NiuSuperSDKCode.UPDATEVERSION_FORCE_DOWNING: " + s
						+ " code:" + flag); // 打印返回值
				break;

			// 支付后
			case 66173003: // 钱付款成功
				((Cocos2dxActivity) mActivity).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						TL3rdSDKHelper.PayCallback(SdkConfig.THIRD_SDK_PAY_SUCCESS, "pay ok");
					}
				});
				break;
			case 66173013: // 钱付款失败
				((Cocos2dxActivity) mActivity).runOnGLThread(new Runnable() {
					@Override
					public void run() {
				 		TL3rdSDKHelper.PayCallback(SdkConfig.THIRD_SDK_PAY_FAIL, "pay failed");
					}
				});
				break;
			// Unlisted codes are ignored after the log line at the top.
			default:
				break;
			}
		}
	};



	/**
	 * Packs six user fields into a JSON string for the game. If a put throws, the error is logged
	 * and the keys added so far are still returned.
	 */
	public  String  getJsonStringResp( NiuSuperUserInfo currentUserInfo  ) {
		JSONObject object = new JSONObject();
		try{
			object.put("userId", currentUserInfo.getUserId());
			object.put("userNickname", currentUserInfo.getNickName());
			object.put("channel", currentUserInfo.getChannel());
			object.put("token", currentUserInfo.getUserToken());
			object.put("isIdVerify", currentUserInfo.isIdVerify());
			object.put("isIdAdult", currentUserInfo.isAdult());
		}
		catch (JSONException e){
			Log.e(TAG,"getJsonStringResp error");
		}
		return object.toString();
	}


	/**
	 * Unlike submitData, this is not gated by bInit. The result comes back through the listener's
	 * login codes.
	 */
	public void login() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WeltatraSuper.getInstance().login(mActivity);
			}
		});
	}

	public void logout() {

		Log.d(TAG, "logout");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When no one is logged in, nothing happens and the game receives no logout
				// callback.
				if (WeltatraSuper.getInstance().isLogined()) {
					WeltatraSuper.getInstance().logout(mActivity);
				}
			}
		});

	}

	public void pay(HashMap<String, String> data) {

		// Integer.valueOf throws NumberFormatException on a missing or non-numeric field. That
		// happens on the caller's thread before anything is posted, so no payment starts. For
		// example, "600" gives 600 for price, which the comment below counts in fen.
		final int roleLevel =Integer.valueOf(data.get("roleLevel"));
		final int taoxin =Integer.valueOf(data.get("taoxin"));
		final int price =Integer.valueOf(data.get("price"));
		final int count =Integer.valueOf(data.get("count"));

		final NiuSuperPayParams superPayParams = new NiuSuperPayParams();
		superPayParams.setUserId(new NiuSuperUserInfo().getUserId()); // 设置【必填】设置用户id
		superPayParams.setGameName(data.get("Gamename"));
		superPayParams.setRoleId(data.get("roleId")); // 设置游戏内用户id
		superPayParams.setRoleName(data.get("roleName")); // 设置游戏内用户的名字
		superPayParams.setRoleLevel(roleLevel); // 设置游戏内用户角色等级
		superPayParams.setRestCoinNum(taoxin); // 设置游戏内用户剩余的游戏币
		superPayParams.setServerId(data.get("serverId"));// 设置游戏内用户服务器id
		superPayParams.setServerName(data
				.get("serverName")); // 设置游戏内用户服务器的名字
		superPayParams.setCurrencyName(data.get("productName")); // 设置【必填】所使用货币的名称,如"钻石","少数民族币"，不能为空
		superPayParams.setGoodCode(data.get("productId")); // 设置商品代码
		superPayParams.setPayAmount(price); // 设置支付的金额,以(分)为单位(整数),如100分
		superPayParams.setGoodCount(count); // 设置购买货币的数量,如用100元(RMB)购买10钻石
		// Fixed at 1, so "count" alone sets how much currency is bought.
		superPayParams.setGoodMultiple(1); // 设置购买货币的数量单位,如用100元(RMB)购买10钻石,解析:10钻石
		superPayParams.setPayCPOrder(data.get("orderId")); // 设置【必填】设置CP支付的订单号
		superPayParams.setOrderDesc(data.get("productDesc")); // 设置【必填】设置订单简短描述
		superPayParams.setPayExpandData(data.get("touchuan")); // 设置支付成功后用户想要附带的参数,该字段会在游戏服务器充值通知中返回


		// The parameters are built on the caller's thread and only the SDK call moves to the UI
		// thread. The outcome arrives as pay codes in the listener.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WeltatraSuper.getInstance().pay(mActivity, superPayParams);
			}
		});
	}


	
	 public void submitData(HashMap<String, String> data){
		// Before init succeeds, reports are dropped without any callback.
		if( !bInit  ){
			return;
		}

		final NiuSuperUpLoadData uploadData = new NiuSuperUpLoadData();

		int nPostType = 0;
		boolean bCreateRole = false;
		// Matching ignores case, so "LevelUp" maps to 5. Types: login 1, create_role 4, levelup 5,
		// exit 3, and anything else keeps 0. A missing "szType" throws NullPointerException here.
		if (data.get("szType").compareToIgnoreCase("login") == 0) {
			nPostType = 1;
		} else if (data.get("szType").compareToIgnoreCase("create_role") == 0) {
			nPostType = 4;
			bCreateRole = true;
		} else if (data.get("szType").compareToIgnoreCase("levelup") == 0) {
			nPostType = 5;
			uploadData.setRoleLevelMTime(data.get("levelupTime")); // 设置角色等级变化时间
		} else if (data.get("szType").compareToIgnoreCase("exit") == 0) {
			nPostType = 3;
		}

		// These five fields follow the same parse rule as in pay, and a bad value aborts before
		// the upload is posted.
		final int  nVipLevel = Integer.valueOf(data.get("vip")) ;
		final int nRoleLevel = Integer.valueOf(data.get("roleLevel")) ;
		final int  nPower = Integer.valueOf(data.get("fight")) ;
		final int nPartyLevel =  Integer.valueOf(data.get("partyLevel")) ;
		final int nOther =  Integer.valueOf(data.get("taoxin")) ;//其他

		uploadData.setUploadType(nPostType); // 扩展数据提交的类型
		// True only for create_role. The levelup branch leaves it false.
		uploadData.setCreatRole(bCreateRole); // 如果提交类型为进入游戏,该字段无效。如果上传类型为创建角色或升级,该字段代表是否第一次提交
		uploadData.setUserID(new NiuSuperUserInfo().getUserId()); // 设置【必填】用户ID
		uploadData.setVipLevel(nVipLevel);
		uploadData.setRoleId(data.get("roleId")); // 设置【必填】角色ID
		uploadData.setRoleName(data.get("roleName")); // 设置【必填】角色名字
		uploadData.setRoleLevel(nRoleLevel); // 设置【必填】角色等级
		uploadData.setRoleCTime(data.get("createTime")); // 设置【必填】角色创建时间
		uploadData.setPower(nPower); // 设置角色的战力(该字段只用于提交角色创建,角色升级,以及角色退出游戏时)
		uploadData.setServerID(data.get("serverId")); // 设置【必填】角色区服务务器id
		uploadData.setServerName(data.get("serverName")); // 设置【必填】角色区服务务器名字
		uploadData.setPartyName(data.get("partyName")); // 设置角色所属公会,帮派,大家族等
		uploadData.setGuildId(data.get("partyId")); // 设置公会Id
		uploadData.setGuildName(data.get("partyZhiwei")); // 设置公会职位,家族权限等
		uploadData.setGuildLevel(nPartyLevel); // 设置公会等级
		uploadData.setGuildLeader(data.get("partyOwner")); // 设置公会会长/家族族长
		uploadData.setRestCoinNum(nOther); // 设置用户剩余货币数
		uploadData.setAttach(data.get("extra"));

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WeltatraSuper.getInstance().submitExtendData(mActivity,
						uploadData);
			}
		});

	}

	/**
	 * Each of these queries reads a newly constructed NiuSuperUserInfo on every call, with nothing
	 * cached here.
	 */
	@Override
	public String getCurrChannel() {
		return new NiuSuperUserInfo().getChannel();
	}

	@Override
	public boolean isIdVerified() {
		return new NiuSuperUserInfo().isIdVerify();
	}

	@Override
	public boolean isAdult() {
		return new NiuSuperUserInfo().isAdult();
	}

	@Override
	public void queryCertificationInfo(HashMap<String, String> data) {
		// The info is read immediately on the caller's thread but delivered asynchronously on the
		// GL thread. The data argument is ignored.
		final String strResult = getJsonStringResp(new NiuSuperUserInfo());
		((Cocos2dxActivity) mActivity).runOnGLThread(new Runnable() {
			@Override
			public void run() {

				TL3rdSDKHelper.UserCallback(SdkConfig.THIRD_SDK_USER_REALNAME_STATUS, strResult);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Unlike the lifecycle forwards below, this one, onNewIntent and onConfigurationChanged
		// pass no activity. The others pass mActivity, so setActivity must have run first.
		WeltatraSuper.getInstance().onActivityResult(requestCode, resultCode,
				data);
	}

	@Override
	public void onStop() {
		WeltatraSuper.getInstance().onStop(mActivity);
	}

	@Override
	public void destroy() {
		WeltatraSuper.getInstance().onDestroy(mActivity);
	}

	@Override
	public void onResume() {

		WeltatraSuper.getInstance().onResume(mActivity);
	}

	@Override
	public void onPause() {
		WeltatraSuper.getInstance().onPause(mActivity);
	}

	@Override
	public void onRestart() {

		WeltatraSuper.getInstance().onRestart(mActivity);
	}

	public void exit() {

		// exit and showExitDlg are identical. Both forward a back press to the SDK once init has
		// succeeded.
		if (!bInit)
			return;

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WeltatraSuper.getInstance().onBackPressed(mActivity);
			}
		});
	}

	public void showExitDlg() {

		if (!bInit)
			return;

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WeltatraSuper.getInstance().onBackPressed(mActivity);
			}
		});
	}

	@Override
	public void onStart() {
		WeltatraSuper.getInstance().onStart(mActivity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		WeltatraSuper.getInstance().onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		WeltatraSuper.getInstance().onConfigurationChanged(newConfig);
	}

	/**
	 * Overrides the base method by signature even without the annotation.
	 */
	public int getEmbedIntSDKType() {
		return 223301;
	}

	@Override
	public String getEmbedStrSDKType() {
		return "SDK_ANDROID_TIANZHOU";
	}

	@Override
	public void init() {
	}


}
