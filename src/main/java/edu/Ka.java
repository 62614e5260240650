/*
 * Reads assets/config.json into nested string maps when the application starts in its main
 * process, then drives ad timers, Unity messages and analytics from it. initKdts builds one timer
 * per kdParas entry, registers it in timerMap and starts those marked initStart, each gated by a
 * percentage strategy picked by the native b() value; showKds later runs a registered timer once
 * with a parameter. The expected order is appInit for config, unityInit for mainActivity, then
 * unityInit2 for the timers.
 */
package edu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.AW.FillBlock.UnityPlayerActivity;
import com.Kt;
import com.gallafen.zjgs.vivo.a;
import com.unity3d.player.UnityPlayer;

import edu.vivo.Comm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ka {
	/**
	 * Stays true unless config has an isAdOpen key whose value is not "yes"; when false, showKds,
	 * initKds and initKdts do nothing.
	 */
	public static boolean AD_OPEN = true;
	private static boolean isKdInited,isKdTimerInited,isDebug,isDatInit;
	/**
	 * Only its initializer assigns it, so isTest returns 0 and the strategy checks in showKds and
	 * initKdts always apply.
	 */
	private static int test = 0;
	private static Application app;
	private static Activity mainActivity;

	/**
	 * Parsed config.json as nested maps with string leaves; null when the asset could not be read
	 * or parsed.
	 */
	public static HashMap<String, Object> config;

	public static final boolean isMain(Context ctx) {
		String procName = getProcessName();
		// A secondary process, such as one named package:service, reads a different cmdline and is
		// not treated as main.
		if (TextUtils.isEmpty(procName) || (!procName.equals(ctx.getPackageName())))
			return false;
		return true;
	}

	public static final void appInit(Application ctx) {
		app = ctx;
		loge("[gametdd]=====> appInit");
		if (Ka.isMain(ctx)) {
			Ka.prepare(ctx);
			// Without config nothing else is initialized, and isDatInit stays false, so isGoMain
			// returns false.
			if (config == null) {
				loge("[ERR]=====> 初始化严重失败!");
				return;
			}
			isDatInit = true;
			if ("yes".equals(config.get("isDebug")))
				isDebug = true;
			if (config.containsKey("isAdOpen")) {
				if (!config.get("isAdOpen").equals("yes")) {
					AD_OPEN = false;
					logi("===> isAdOpen is false");
				}
			}
			Kc.appInit(ctx);
			Comm.appInit(ctx);
		}
	}

	/**
	 * Arrays become maps keyed "0", "1", ... and scalars become strings, so [1,{"x":2}] yields
	 * {"0":"1","1":{"x":"2"}}; text starting with neither [ nor {, or a JSONException, gives null.
	 */
	public static final HashMap<String, Object> parseJson(final String s) {
		String json = s.trim();

		HashMap<String, Object> result = new HashMap<String, Object>();
		try {
			if (json.charAt(0) == '[') {
				JSONArray ja = new JSONArray(json);
				for (int i = 0; i < ja.length(); i++) {
					Object jo = ja.get(i);
					if (jo instanceof JSONArray || jo instanceof JSONObject) {
						// it's an array or json object
						result.put("" + i, parseJson(jo.toString().trim()));
					} else {
						// all other types have toString()
						result.put("" + i, ja.getString(i));
					}
				}
				return result;
			}

			if (json.charAt(0) == '{') {
				JSONObject jo = new JSONObject(json);
				Iterator<String> it = jo.keys();
				while (it.hasNext()) {
					String k = it.next();
					Object o = jo.get(k);
					if (o instanceof JSONArray || o instanceof JSONObject) {
						// it's an array or json object
						result.put(k, parseJson(o.toString().trim()));
					} else {
						// all other types have toString()
						result.put(k, o.toString().trim());
					}
				}
				return result;
			}
		} catch (JSONException e) {
			loge(e.getMessage());
			return null;
		}

		return null;
	}

	private static final void prepare(Context ctx) {
		a.loadNativeLibrary();
		// config.json is read line by line as UTF-8; on IOException config keeps its previous
		// value, and initVersion is skipped while it is null.
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(ctx.getAssets().open("config.json"), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (String line; (line = r.readLine()) != null;)
				sb.append(line).append('\n');
			r.close();
			config = parseJson(sb.toString());
		} catch (IOException e) {
			loge(e.getMessage());
		}
		if (config != null)
			initVersion();
	}
	/**
	 * Keys are kType, or kType followed by plusKey; the result is null before initKdts runs or for
	 * an unknown key.
	 */
	public static final Kb getKb(String key){
		return timerMap.get(key);
	}
	private static final HashMap<String, Kb> timerMap = new HashMap<String, Kb>();
	/**
	 * onDone picks restart, msgOnce or msgAndRestart; both message variants also need msgTarget
	 * and msgFn, and any other case gets a no-op callback.
	 */
	public static final Cb getCallback(final HashMap m, final Kb kb) {
		String s = (String) m.get("onDone");
		if (s.equals("restart")){
			return new Cb(){
	  		public void callback(){
	  			kb.restart();
				}
			};
		}
		if (s.equals("msgOnce") && m.containsKey("msgTarget") && m.containsKey("msgFn")){
			return new Cb(){
	  		public void callback(){
	  			unitySendMsg(m, kb);
				}
			};
		}
		if (s.equals("msgAndRestart") && m.containsKey("msgTarget") && m.containsKey("msgFn")){
			return new Cb(){
	  		public void callback(){
	  			unitySendMsg(m, kb);
	  			kb.restart();
				}
			};
		}
		return new Cb(){
  		public void callback(){}
		};
	}

	public static final void showKds(final String adsType, final int alterKey) {
		showKds(adsType, alterKey, null);
	}
	public static final void showKds(final String adsType, final int alterKey, String p) {
		showKds(adsType, alterKey, p, null);
	}
	public static final void showKds(final String adsType, final int alterKey, final String p, final String backAdsType) {
		if(AD_OPEN)
		{
				logi("===> showKds " + adsType + "," + alterKey + ",b:" + a.b() + ",p:" + p + ",back:" + backAdsType);
				// A failed strategy draw returns before Comm.onShowKds; once the draw passes,
				// Comm.onShowKds runs even when no timer is registered for adsType.
				if (isTest() == 0 && !checkStrategy(alterKey, "kdStrategy", true)) {
					logi("===> showKds strategy false");
					return;
				}
				Comm.onShowKds(adsType, alterKey, p, backAdsType);

				Kb kb = getKb(adsType);
				if (kb == null){
					loge("[ERR] ==> showKds no adsType:" + adsType);
					return;
				}
				// The backup is used only when the primary is not ready and the backup has a
				// timer. The backup's own readiness is not checked.
				if (!Ka.isReady(adsType) && backAdsType != null && getKb(backAdsType) != null){
					logi("===> go backup:" + backAdsType);
					kb = getKb(backAdsType);
				}

				// The parameter is stored on the chosen timer before its single run, so a callback
				// built by getCallback reads it through that same timer.
				kb.setPara(p);
				kb.runOnce();
		}
	}
	public static void onEvent(String key, String label, int acc) {
		if (mainActivity != null)
			Kc.onEvent(mainActivity, key, label, acc);
	}
	public static void use(String itemName,int number,int priceInVirtualCurrency){
		Kc.use(itemName, number, priceInVirtualCurrency);
	}
	public static void buy(String item, int number, int priceInVirtualCurrency){
		Kc.buy(item, number, priceInVirtualCurrency);
	}
	public static void failLevel(String level) {
		Kc.failLevel(level);
	}
	public static void finishLevel(String level) {
		Kc.finishLevel(level);
	}
	public static void startLevel(String level) {
		Kc.startLevel(level);
	}
	private static HashMap<String, String> posIdMap = new HashMap<String, String>();
	/**
	 * addPosId("v","A,B") stores v0=A and v1=B; a value with no comma past its first character is
	 * stored whole as v0.
	 */
	public static final void addPosId(String name, String acc) {
		if (acc == null){
			return;
		}
		if (acc.indexOf(",") > 0){
			String[] accA = acc.split(",");
			for (int i=0; i < accA.length; i++){
				posIdMap.put(name + i, accA[i]);
			}
			return;
		}
		posIdMap.put(name + 0, acc);
	}

	/**
	 * The bare name holds a cursor beside the numbered ids, so with v0=A and v1=B successive calls
	 * return A, B, A; the first call sets the cursor to 0.
	 */
	public static final String nextPosId(String name) {
		String vid = posIdMap.get(name);
		if (!posIdMap.containsKey(name)){
			posIdMap.put(name, "" + 0);
	    return posIdMap.get(name + 0);
		}
		int nid = Integer.parseInt(vid) + 1;
		String id = name + nid;
		if (posIdMap.containsKey(id)) {
			posIdMap.put(name, "" + nid);
	    return posIdMap.get(id);
		}
		posIdMap.put(name, "" + 0);
    return posIdMap.get(name + 0);
	}

	/**
	 * An existing key+getId is returned directly; otherwise the id at the current cursor is
	 * returned without advancing it, a missing cursor is created as 0, and null comes back when no
	 * id is registered.
	 */
	public static final String getPosId(String key, int getId) {
		if (getId >= 0 && posIdMap.containsKey(key + getId)){
			return posIdMap.get(key + getId);
		}
		String posId = "0";
		if (posIdMap.containsKey(key)){
			posId = posIdMap.get(key);
		} else {
			posIdMap.put(key, posId);
		}
		key += posId;
		return posIdMap.get(key);
	}

	/**
	 * config[checkVid][b()] holds groups "0", "1", ..., each with a percentage at "0" and ids from
	 * "1"; the first group listing newId decides by a random draw, so per 30 passes about 30% of
	 * calls, missing sections give false and an unlisted id gives defaultV.
	 */
	public static boolean checkStrategy(int newId, String checkVid, boolean defaultV) {
		HashMap vidPer = (HashMap) config.get(checkVid);
		if (vidPer == null) {
			loge("[ERR] ===> noVer error. c:" + checkVid);
			return false;
		}
		vidPer = (HashMap) vidPer.get(a.b() + "");
		if (vidPer == null) {
			loge("[ERR] ===> noVer error:" + a.b() + "|" + checkVid + "|" + newId);
			return false;
		}
		for (int i = 0; i < 100; i++) {
			HashMap adsVer = (HashMap) vidPer.get(String.valueOf(i));
			// Groups and ids stop at the first missing index, so their numbering has to be
			// contiguous.
			if (adsVer == null)
				break;
			int per = Integer.parseInt((String) adsVer.get("0")); // 百分比
			for (int j = 1; j < 100; j++) {
				String adsId = (String) adsVer.get(String.valueOf(j));
				if (adsId == null)
					break;
				if (adsId.equals(String.valueOf(newId))) {
					if (new Random().nextDouble() * 100 <= per) {
						return true;
					} else {
						return false;
					}
				}
			}
		}
		return defaultV;
	}

	public static final void initKds() {
		// The flag makes this one-shot; the Handler takes the calling thread's looper, which must
		// exist, and initKdts runs one second later.
		if (!isKdInited && AD_OPEN) {
			isKdInited = true;
			logi("===> initKds 1 sec later");
			new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					logi("===> start kds init");
					initKdts();
					return false;
				}
			}).sendEmptyMessageDelayed(0, 1000);
		}
	}

	private static final void initKdts() {
		if (isKdTimerInited || !AD_OPEN)
			return;
		isKdTimerInited = true;
		logi("===> start kdt init");
		HashMap kds = (HashMap) config.get("kdParas");
		for (int i = 0; i < 100; i++) {
			HashMap m = (HashMap) kds.get(String.valueOf(i));
			if (m == null)
				break;
			Kb kdt = createKdt(m);
			if (kdt == null) {
				loge("[ERR]===>getKb:" + i);
				continue;
			}
			// Entries sharing a kType get distinct keys through plusKey, so kType v with plusKey 2
			// is registered as v2.
			String kdtAddKey = null;
			if (m.containsKey("plusKey")) {
				kdtAddKey = kdt.getName() + m.get("plusKey");
			} else {
				kdtAddKey = kdt.getName();
			}
			logi("===> kdtKey:" + kdtAddKey); 
			timerMap.put(kdtAddKey, kdt);
			// Only entries without plusKey trigger Comm.initAD, so plusKey variants do not
			// initialize their kType again.
			if (!m.containsKey("plusKey"))
				Comm.initAD((String) m.get("kType"));
			if (((String) m.get("initStart")).equals("yes")) {
				// kId is the id looked up in the strategy; a failed draw leaves the timer
				// registered but not started, so showKds can still run it.
				if (isTest() != 0 || checkStrategy(Integer.parseInt((String) m.get("kId")), "kdStrategy", true)) {
					kdt.startT();
				} else {
					logi("===>initKdts skip:" + m.get("kId"));
				}
			}
		}
	}

	private static final Kb createKdt(HashMap m) {
		String st = (String) m.get("kType");
		// delay and period are config strings parsed as ints; the callback is built around this
		// same timer so its restart and messages refer back to it.
		Kb kdt = new Kb(Integer.parseInt((String) m.get("delay")), Integer.parseInt((String) m.get("period")),null);
		kdt.setName(st);
		kdt.setDoneCallback(getCallback(m, kdt));
		kdt.setTask(Comm.createTask(st, kdt, m));
		return kdt;
	}
	private static final void unitySendMsg(HashMap m, Kb kb) {
		String mp = (String) m.get("msgPara");
		String mt = (String) m.get("msgTarget");
		String mf = (String) m.get("msgFn");
		if (kb.getPara() != null){
			mp = kb.getPara();
			// A three-part para such as Obj,Fn,coin_ad1 replaces target, function and message;
			// other comma counts send the whole para with the config target and function.
			if (mp.indexOf(",") > 0){
				String[] pa = mp.split(",");
				if (pa.length == 3){
					mt = pa[0];
					mf = pa[1];
					mp = pa[2];
				}
			}
		}
		logi("===>sendUnity:" + mt + "." + mf + "(" + mp + ")");
		unitySendMessage(mt, mf, mp);
		// For "coin_ad1", the para becomes "coin" (keeping a para's target and function), so the
		// next send uses the stripped value.
		int adind = mp == null ? -1 : mp.indexOf("_ad");
		// With para Obj,Fn,coin_ad1 the message is coin_ad1, the index is 4, and the stored para
		// becomes Obj,Fn,coin.
		if (adind >= 0 && kb.getPara() != null){
			String orgp = mp.substring(0, adind);
			logi("===>sendUnityDone,orgPara:" + orgp + ".msgPara:" + mp);
			kb.setPara(kb.getPara().equals(mp) ? orgp : mt + "," + mf + "," + orgp);
		}
	}

	public static final void onPause(Activity activity) {
		Comm.onPause(activity);
		Kc.onPause(activity);
	}
	public static final void onResume(Activity activity) {
		Comm.onResume(activity);
		Kc.onResume(activity);
	}
	public static final Activity getMainActivity() {
		return mainActivity;
	}
	public static final int isTest() {
		return test;
	}
	public static final boolean isGoMain() {
		return isDatInit && Comm.isGoMain();
	}
	public static final void onActivityResult(int requestCode, int resultCode, Intent data) {
		Comm.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * An unknown key is recorded as false, so a key is not ready until setReady(k, true) is called
	 * for it.
	 */
	public static final boolean isReady(String k) {
		if (!readyMap.containsKey(k)) {
			readyMap.put(k, false);
			return false;
		} else {
			return readyMap.get(k);
		}
	}
	
	public static final void setReady(String k, boolean rv) {
		readyMap.put(k, rv);
	}

	private static final HashMap<String, Boolean> readyMap = new HashMap<String, Boolean>();

	public static final Application getApp() {
		return app;
	}
	public static final void onStart() {
		Comm.onStart();
	}
	public static final void onStop() {
		Comm.onStop();
	}
	public static final void onDestroy(Activity activity) {
		Comm.onDestroy(activity);
		Kc.onDestroy(activity);
	}
	public static final void exit() {
		Kc.exit();
		Comm.exit();
	}
	public static final void unityInit(Activity activity) {
		// Until this is set, onEvent, alert and toast do nothing.
		mainActivity = activity;
		Kc.unityInit(activity);
	}
	/**
	 * Reads the activity saved by UnityPlayerActivity.onCreate, then schedules the timers, which
	 * read config loaded by appInit.
	 */
	public static final void unityInit2() {
		Comm.unityInit(UnityPlayerActivity.activity);
		initKds();
	}
	public static final void closeBanner() {
		Comm.closeBanner();
	}
	public static final void loge(String msg) {
		Log.e("gametdd", msg);
	}
	public static final void logi(String msg) {
		// Debug messages share loge's tag and error level and appear only when config isDebug is
		// "yes".
		if (isDebug)
			Log.e("gametdd", msg);
	}
	public static final void alert(String msg) {
		if (mainActivity != null)
			alert(mainActivity, msg);
	}

	public static final void alert(final Activity ctx, final String msg) {
		ctx.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(ctx).setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			}
		});
	}

	public static final void toast(final String msg) {
		if (mainActivity != null)
			mainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mainActivity, msg, Toast.LENGTH_LONG).show();
				}
			});
	}
	public static final void pay(String itemName, int num, String orderId) {
		Comm.pay(itemName, num, orderId);
		Kc.pay(itemName, num, orderId);
	}
	public static final void payWithSuc(String itemName, int num, String orderId, String ext1, String ext2) {
		Comm.payWithSuc(itemName, num, orderId, ext1, ext2);
		Kc.pay(itemName, num, orderId);
	}
	private static String getProcessName() {
		try {
			// cmdline holds NUL-separated arguments, and trim drops the trailing NULs, leaving the
			// process name; any failure, including an empty file, is logged and yields null.
			File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
			BufferedReader r = new BufferedReader(new FileReader(file));
			String processName = r.readLine().trim();
			r.close();
			return processName;
		} catch (Exception e) {
			loge(e.getMessage());
		}
		return null;
	}
	public static void initVersion() {
		// String.valueOf turns a missing entry into the text null before the native call.
		int version = a.a(String.valueOf(config.get("agb_" + "gameId")));
		logi("====> [ver]  ========> " + version);
		Kt.setKB(version);
	}
	public static void unitySendMessage(String messageObj, String messageFunction, String messageText) {
		UnityPlayer.UnitySendMessage(messageObj, messageFunction, messageText);
	}
}
