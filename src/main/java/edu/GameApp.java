package edu;

import android.app.Application;

/**
 * The app's Application: sets up Ka in the main process.
 */
public class GameApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Ka.appInit(this);
	}
}
