package edu;

import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import com.AW.FillBlock.UnityPlayerActivity;

public class AdTimerTest extends DeviceTest {
	@Test
	public void timersFromConfigShowTheirAdsAndRestart() {
		Robolectric.setupActivity(UnityPlayerActivity.class);
		ShadowLooper.idleMainLooper(62, TimeUnit.SECONDS);
		// chap: 1 s to init, then shown at 31 s and, restarted, at 61 s; the banner opens at 50 s.
		assertEquals(2, frequency(log("vivo"), "show chap"));
		assertEquals(1, frequency(log("vivo"), "show banner"));
		assertNotSame(Ka.getKb("video"), Ka.getKb("video2"));
	}
}
