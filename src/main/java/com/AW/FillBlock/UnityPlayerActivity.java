/*
 * Hosts a Unity player as the whole content view and forwards lifecycle, configuration, focus,
 * key, touch and generic motion events to it. Ad and quit requests come in through instance
 * methods that only post a Message code to a shared static handler, and that handler calls
 * AdsManager or finishes the activity. onCreate stores the instance in the static activity field
 * used by exits, initializes AdsManager and UMengSDK, and schedules a banner after showChapS
 * milliseconds.
 */
package com.AW.FillBlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

import sdk.maneger.AdsManager;

public class UnityPlayerActivity extends Activity {	
	
	protected UnityPlayer mUnityPlayer;
	public static UnityPlayerActivity activity;
	public static View SplaShView;
	@SuppressLint("HandlerLeak")
	private static Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Each code matches one sender: 100 onQuit, 101 showAds, 102 showFullAds, 105
				// showBanner, 106 showChap, 107 showReward; any other code is dropped.
				case 100:
					exits();
					break;
				case 101:
					// Type and index travel in the message, so each showAds keeps its own.
					AdsManager.sendAds(msg.arg1,msg.arg2);
					break;
				case 102:
					AdsManager.oppenADS_Full_VIDEO();
					break;
				case 105:
					onshowbanner();
					break;
				case 106:
					onshowChap();
					break;
				case 107:
					onshowReward();
					break;
				default:
					break;
			}
		};
	};
	public void SplaSh() {
		
	}
	protected String updateUnityCommandLineArguments(String cmdLine)
	{
		return cmdLine;
	}
	
	
	
	@Override 
	protected void onCreate(Bundle bundle)
	{	
		// The no-title feature has to be requested before any content is set, so it comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		String cmdLine=updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
		// The rewritten value is stored back into the intent before the UnityPlayer is created;
		// the extra may be null, and the default hook passes it through unchanged.
		getIntent().putExtra("unity", cmdLine);	
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		activity = this;
		AdsManager.adsInit();
		UMengSDK.init();
		
			// With the default showChapS the banner opens 50000 ms after creation, and each run
			// adds 2000, so a later onCreate in the same process waits 52000 ms.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {			
						AdsManager.oppenBanner();		
						showChapS += 2000;
					}
			}, showChapS);


	}
	//显示对话框
	public static void shipingduihuak(final String msg){
			// Runs on the UI thread of Unity's current activity, so it can be called from any
			// thread; both buttons only log before the dialog closes.
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.i("unity","showInputDialog");
					AlertDialog.Builder dialog = new AlertDialog.Builder(UnityPlayer.currentActivity);
							dialog.setTitle("提示");
							dialog.setMessage(msg);
							dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Log.i("unity","showInputDialog11");
								}
							});
							dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Log.i("unity","showInputDialog1222");
								}
							});
							dialog.show();
				}
			});
	}
	/**
	 * 插页广告
	 */
	public static void onshowChap(){
		AdsManager.oppenADS_PLAQUE();
	}
	/***
	 * 奖励广告
	 */
	public static void onshowReward(){
		AdsManager.oppenADS_VIDEO();
	}
	/**
	 * 全屏视频
	 */
	public static void onshowFullVideo(){
		AdsManager.oppenADS_Full_VIDEO();
	}

	/**
	 * 按类型和序号显示广告
	 */
	public int showAds( int type,  int index){
		// The static AdsType and AdsIndex keep the latest request, while arg1 and arg2 carry this
		// call's own values; 0 is returned without waiting for the ad.
		Message msg = new Message();
		msg.what = 101;
		AdsType = type;
		AdsIndex = index;
		msg.arg1 = type;
		msg.arg2 = index;
		mHandler.sendMessage(msg);
		return 0;
	}
	
	
	
	public static int AdsType = -1;
	public static int AdsIndex = -1;
	
	
	/**
	 * Finishing is posted as code 100 rather than done here; the empty string is returned at once.
	 */
	public String onQuit(int type){
		Message msg = new Message();
		msg.what = 100;
		mHandler.sendMessage(msg);
		return "";
	}
	/**
	 * 显示banner
	 */
	public String showBanner(int type){
		Message msg = new Message();
		msg.what = 105;
		mHandler.sendMessage(msg);
		return "";
	}
	/**
	 * 显示插页
	 */
	public String showChap( int type){
			Message msg = new Message();
			msg.what = 106;
			mHandler.sendMessage(msg);
			return "";
	}

	/***
	 * 奖励广告
	 */
	public String showReward(int type){
		Message msg = new Message();
		msg.what = 107;
		mHandler.sendMessage(msg);
		return "";
	}

	/**
	 * 全屏视频
	 */
	public String showFullAds(int type){
			Message msg = new Message();
			msg.what = 102;
			mHandler.sendMessage(msg);
			return "";
	}
	public static void exits(){
		activity.finish();
	}
	/**
	 * Delay in ms before the banner opened from onCreate; it grows by 2000 after each scheduled
	 * banner runs.
	 */
	public static int showChapS = 50000;
	public static void onshowbanner() {
		AdsManager.oppenBanner();
	}
	@Override protected void onNewIntent(Intent intent)
	{
		setIntent(intent);
	}
	 
	@Override protected void onDestroy ()
	{
		mUnityPlayer.quit();
		super.onDestroy();
	}
	
	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
		UMengSDK.onPause();
	}
	
	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
		UMengSDK.onResume();
	}
	
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
	
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events go straight to Unity here; down and up events take normal
		// dispatch and reach Unity through onKeyDown and onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onTouchEvent(MotionEvent event) 
	{
		return mUnityPlayer.injectEvent(event);
	}
	
	/*API12*/ public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
}
