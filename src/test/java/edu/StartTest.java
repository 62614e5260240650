/*
 * Tests start-up and the activity's links to the Unity view. The Application is made lazily at
 * getApplication, reading config and the version, and a process not named after the package skips
 * that set-up. The other tests check that focus, keys, touch and configuration changes reach the
 * view, and that the dialog, toast and alert show.
 */
package edu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import com.AW.FillBlock.UnityPlayerActivity;
import com.Kt;
import com.unity3d.player.UnityPlayer;

public class StartTest extends DeviceTest {
	@Test
	public void startReadsConfigAndShowsTheUnityView() {
		// With lazy loading, this call creates the Application, so the app's set-up runs here.
		RuntimeEnvironment.getApplication();
		assertEquals("yes", Ka.config.get("isAdOpen"));
		// Kt.kb holds the version handed over during start-up.
		assertEquals(1, Kt.kb);
		assertTrue(Ka.isGoMain());
		UnityPlayerActivity game = Robolectric.setupActivity(UnityPlayerActivity.class);
		assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
	}

	@Test
	public void aProcessNotNamedAfterThePackageSkipsSetUp() {
		// Pid 0 gives a process name other than the package, so neither SDK logs anything.
		ShadowProcess.setPid(0);
		RuntimeEnvironment.getApplication();
		assertTrue(log("vivo").isEmpty());
		assertTrue(log("umeng").isEmpty());
	}

	@Test
	public void focusKeysTouchAndConfigurationReachTheUnityView() {
		UnityPlayerActivity game = Robolectric.setupActivity(UnityPlayerActivity.class);
		game.onWindowFocusChanged(true);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		// This constructor makes a key event carrying the characters ab, which also reaches
		// injectEvent.
		game.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		game.onConfigurationChanged(new Configuration());
		assertEquals(asList("resume", "windowFocusChanged true", "injectEvent KeyEvent", "injectEvent KeyEvent",
				"injectEvent MotionEvent", "configurationChanged"), log("Unity"));
	}

	@Test
	public void dialogShowsItsMessageWithTwoButtons() {
		Robolectric.setupActivity(UnityPlayerActivity.class);
		UnityPlayerActivity.shipingduihuak("分享成功");
		// The dialog is posted to the main looper, which must run before the dialog can be read.
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		assertEquals("分享成功", shadowOf(dialog).getMessage());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
	}

	@Test
	public void toastAlertAndReadyFlags() {
		Robolectric.setupActivity(UnityPlayerActivity.class);
		Ka.toast("hello");
		Ka.alert("note");
		ShadowLooper.idleMainLooper();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertEquals("note", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
		// A type that was never set reads as not ready.
		assertFalse(Ka.isReady("unseen"));
		Ka.setReady("unseen", true);
		assertTrue(Ka.isReady("unseen"));
	}
}
