/*
 * Base type for third-party SDK bridges, where every method is a no-op or returns a fixed default.
 * A channel-specific subclass overrides the calls it supports, and the game can call any method
 * without checking which subclass it holds. The defaults report channel "0", no verification
 * support, not verified, adult, and an SDK type of 0 or empty strings.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.HashMap;

public class TL3rdSDKManager {

	public TL3rdSDKManager() {
	}
	
	//与第三方sdk对接的方法
	public void setActivity(Activity activity) {
	}

	public void login() {
	}

	public void switchAccount() {
	}
	
	public void logout() {
		
	}
	
	public void pay(HashMap<String, String> data) {
	}
	public void exit() {
	}
	public void callWithData(HashMap<String, String> data) {
	}

	public void submitData(HashMap<String, String> data){
	}

	public  String getCurrChannel(){ return "0";}

	//是否第三方有认证功能  true 有
	public  boolean isSupport(String flag){
		// The flag is ignored, so every feature reports as unsupported.
		return false;
	}
	//是否已实名认证
	public boolean isIdVerified(){
		return false;
	}

	//是否成人 true为成人
	public  boolean isAdult(){
		// Defaults to true, so without an override the game treats every user as an adult.
		return true;
	}
	//判断实名制
	public  void queryCertificationInfo(HashMap<String, String> data){}

	public  void openCertification(HashMap<String, String> data){}

	//是否启用支持第三方人脸认证
	public  void VerifiId(){}


	public void init(){
	}
	public void showExitDlg() {
	}
	public void destroy() {
		
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	public void onNewIntent(Intent intent) {
		
	}
	
	public void onStart() {
		
	}

	public void onStop() {
		
	}

	public void onRestart() {

	}
	
	public void onResume() {
		
	}
	
	public void onPause() {
		
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		
	}

	/**
	 * TL3rdSDKManagerTianzhou overrides these with 223301 and "SDK_ANDROID_TIANZHOU".
	 */
	public int getEmbedIntSDKType() { return 0; }
	public String getEmbedStrSDKType() { return ""; }
	public String getSDKVersion() { return ""; }
}
