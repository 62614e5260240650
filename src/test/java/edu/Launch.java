package edu;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.AW.FillBlock.UnityPlayerActivity;

/**
 * The start: launches the game's activity, lets 60 s of its clock pass so the ad timers and the
 * banner fire, then pauses, stops and destroys it. Run with mvn -q test -Dtest=Launch.
 */
public class Launch extends DeviceTest {
	@Test
	public void launch() {
		ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		game.pause().stop().destroy();
	}
}
