/*
 * Tests ad handling through Ka. The game's activity is set up and the main looper runs for one
 * second. The vivo, umeng and Unity logs then check rewards, strategy gating, backup types,
 * position ids and JSON parsing.
 */
package edu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import com.AW.FillBlock.UnityPlayerActivity;

public class AdTest extends DeviceTest {
	private UnityPlayerActivity game;

	@Before
	public void startGame() {
		game = Robolectric.setupActivity(UnityPlayerActivity.class);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ShadowLog.clear();
	}

	@Test
	public void rewardReachesUnityWithTheParaOrTheConfigMessage() {
		Ka.setReady("video", true);
		// As asserted, the video timer keeps Target,Fn,coin as its para while Unity receives
		// Target.Fn(coin_ad1). With no para, the second show goes to GameManager.OnReward.
		Ka.showKds("video", 1, "Target,Fn,coin_ad1");
		assertEquals("Target,Fn,coin", Ka.getKb("video").getPara());
		Ka.setReady("video", true);
		Ka.showKds("video", 1);
		HashMap<String, String> noMsgPara = new HashMap<String, String>();
		noMsgPara.put("onDone", "msgOnce");
		noMsgPara.put("msgTarget", "T");
		noMsgPara.put("msgFn", "F");
		// A callback map with msgOnce but no message sends null, giving T.F(null).
		Ka.getCallback(noMsgPara, new Kb(0, 0, null)).callback();
		assertEquals(asList("Target.Fn(coin_ad1)", "GameManager.OnReward(coin_ad1)", "T.F(null)"), log("Unity"));
	}

	@Test
	public void strategyGatesByPercentageOfTheVersion() {
		// With false as the last argument, level 1 passes. With true, 9 is blocked and 5 passes. A
		// strategy name absent from config blocks, so showKds with 9 shows no chap.
		assertTrue(Ka.checkStrategy(1, "kdStrategy", false));
		assertFalse(Ka.checkStrategy(9, "kdStrategy", true));
		assertTrue(Ka.checkStrategy(5, "kdStrategy", true));
		assertFalse(Ka.checkStrategy(1, "noStrategy", true));
		Ka.setReady("chap", true);
		Ka.showKds("chap", 9);
		assertFalse(log("vivo").contains("show chap"));
	}

	@Test
	public void unknownTypeIsReportedAndShowsNothing() {
		Ka.showKds("nope", 1);
		assertTrue(log("umeng").contains("showKds[nope, 1]"));
		assertFalse(log("vivo").toString().contains("show"));
	}

	@Test
	public void backupTypeShowsWhenTheFirstIsNotReady() {
		Ka.setReady("video", false);
		Ka.setReady("fullVideo", true);
		Ka.showKds("video", 1, null, "fullVideo");
		assertEquals(asList("show fullVideo"), log("vivo").subList(0, 1));
		assertTrue(log("Unity").contains("GameManager.OnFullVideo(done)"));
		Ka.setReady("video", false);
		// VivoSdk.loadAd runs its callback at once, so the unready video is loaded and is ready
		// again afterwards.
		Ka.showKds("video", 1, null, "nope");
		assertTrue(Ka.isReady("video"));
	}

	@Test
	public void unityAdCallsReachTheirTypes() {
		game.showBanner(0);
		game.showChap(0);
		game.showReward(0);
		game.showFullAds(0);
		game.showAds(2, 3);
		game.onQuit(0);
		ShadowLooper.idleMainLooper();
		assertEquals(asList("showKds[banner, 0]", "showKds[chap, 0]", "showKds[video, 0]", "showKds[fullVideo, 0]",
				"showKds[video, 3]"), log("umeng"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void positionIdsRotateAndWrap() {
		assertEquals("v2", Ka.getPosId("video", 1));
		Ka.addPosId("t", "x,y");
		// Three nextPosId calls on x,y wrap back to x, and getPosId with -1 also gives x.
		assertEquals(asList("x", "y", "x"), asList(Ka.nextPosId("t"), Ka.nextPosId("t"), Ka.nextPosId("t")));
		assertEquals("y", Ka.getPosId("t", 1));
		assertEquals("x", Ka.getPosId("t", -1));
	}

	@Test
	public void parseJsonNestsArraysAndRefusesBadInput() {
		HashMap<String, Object> inner = new HashMap<String, Object>();
		inner.put("a", "2");
		HashMap<String, Object> expected = new HashMap<String, Object>();
		expected.put("0", "1");
		expected.put("1", inner);
		// Array items are keyed by their index as strings, and numbers become strings, so
		// [1,{"a":2}] gives {0=1, 1={a=2}}. Truncated or non-JSON input gives null.
		assertEquals(expected, Ka.parseJson(" [1,{\"a\":2}] "));
		assertNull(Ka.parseJson("{\"a\":"));
		assertNull(Ka.parseJson("x"));
	}
}
