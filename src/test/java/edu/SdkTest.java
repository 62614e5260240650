/*
 * Tests that Ka passes analytics, pay and lifecycle calls to UMeng and vivo. Each test reads each
 * SDK's log after the activity is set up and the log cleared.
 */
package edu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.AW.FillBlock.UnityPlayerActivity;
import com.vivo.sdk.VivoSdk;

public class SdkTest extends DeviceTest {
	private ActivityController<UnityPlayerActivity> game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		ShadowLog.clear();
	}

	@Test
	public void analyticsEventsReachUMeng() {
		Ka.startLevel("3");
		Ka.finishLevel("3");
		Ka.failLevel("4");
		Ka.onEvent("share", "wx", 1);
		Ka.use("hint", 1, 10);
		Ka.buy("coin", 2, 20);
		assertEquals(asList("startLevel[3]", "finishLevel[3]", "failLevel[4]", "share[wx, 1]", "use[hint, 1, 10]",
				"buy[coin, 2, 20]"), log("umeng"));
	}

	@Test
	public void payMessagesUnityOnlyWhenPaid() {
		// Payment answers unpaid until setPaid(true), so only o3 reaches Shop.OnPaid; every pay is
		// still reported to UMeng.
		Ka.pay("gem", 1, "o1");
		Ka.payWithSuc("gem", 1, "o2", "Shop", "OnPaid");
		assertTrue(log("Unity").isEmpty());
		VivoSdk.setPaid(true);
		Ka.payWithSuc("gem", 1, "o3", "Shop", "OnPaid");
		// paid is static, so it is reset here or later tests would see paid.
		VivoSdk.setPaid(false);
		assertEquals(asList("Shop.OnPaid(o3)"), log("Unity"));
		assertEquals(asList("pay[gem, 1, o1]", "pay[gem, 1, o2]", "pay[gem, 1, o3]"), log("umeng"));
	}

	@Test
	public void lifecycleReachesBothSdksAndExitEndsTheGame() {
		game.pause().resume();
		Ka.onStart();
		Ka.onStop();
		Ka.onActivityResult(1, 2, null);
		Ka.closeBanner();
		Ka.onDestroy(game.get());
		Ka.exit();
		assertEquals(asList("onPause", "onResume", "onStart", "onStop", "onActivityResult 1 2", "close banner",
				"onDestroy", "exit"), log("vivo"));
		// Only the four lifecycle events reach UMeng, with no values; start, stop, activity result
		// and banner close go to vivo alone.
		assertEquals(asList("onPause[]", "onResume[]", "onDestroy[]", "exit[]"), log("umeng"));
		assertTrue(game.get().isFinishing());
	}
}
