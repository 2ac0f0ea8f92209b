/*
 * Callbacks fired by LoadingHandler: onComplete when the check passes, onTimeout when the time
 * runs out.
 */
package com.garretra.middletier.ui;

public interface LoadingListener {
	void onTimeout();
	void onComplete();

}
