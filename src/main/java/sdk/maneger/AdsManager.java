package sdk.maneger;

import edu.Ka;

/**
 * Turns the activity's ad requests into Ka.showKds calls. Types: 0 banner, 1 chap, 2 video,
 * 3 fullVideo.
 */
public class AdsManager {
	private static final String[] ADS_TYPES = {"banner", "chap", "video", "fullVideo"};

	public static void adsInit() {
		Ka.unityInit2();
	}
	public static void sendAds(int type, int index) {
		Ka.showKds(ADS_TYPES[type], index);
	}
	public static void oppenBanner() {
		sendAds(0, 0);
	}
	public static void oppenADS_PLAQUE() {
		sendAds(1, 0);
	}
	public static void oppenADS_VIDEO() {
		sendAds(2, 0);
	}
	public static void oppenADS_Full_VIDEO() {
		sendAds(3, 0);
	}
}
