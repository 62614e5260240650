package edu;

/**
 * Called when an ad timer's task is done.
 */
public interface Cb {
	void callback();
}
