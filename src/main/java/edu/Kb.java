/*
 * A timer bound to the main looper: startT posts it after delay ms, and each run reposts itself
 * every period ms before running the task once. done hands completion to the callback from
 * setDoneCallback, which must be set first.
 */
package edu;

import android.os.Handler;
import android.os.Looper;

/**
 * Ad timer: runs its task on the main looper delay ms after startT, then every period ms while
 * period > 0.
 */
public class Kb implements Runnable {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int delay, period;
	private Runnable task;
	private Cb doneCallback;
	private String name, para;

	public Kb(int delay, int period, Runnable task) {
		this.delay = delay;
		this.period = period;
		this.task = task;
	}
	public void run() {
		// Reposting before the task keeps the period steady; with period 0 or less the task runs
		// just once.
		if (period > 0)
			handler.postDelayed(this, period);
		runOnce();
	}
	public void startT() {
		handler.postDelayed(this, delay);
	}
	public void restart() {
		handler.removeCallbacks(this);
		startT();
	}
	public void runOnce() {
		task.run();
	}
	public void done() {
		doneCallback.callback();
	}
	public void setTask(Runnable task) {
		this.task = task;
	}
	public void setDoneCallback(Cb cb) {
		doneCallback = cb;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPara() {
		return para;
	}
	public void setPara(String para) {
		this.para = para;
	}
}
