/*
 * Posted to the loading image view, it starts the frame animation when the view's queue runs it,
 * and skips a null drawable.
 */
package com.garretra.middletier.ui;

import android.graphics.drawable.AnimationDrawable;

class AnimationStarter implements Runnable {
	final LoadingDialog owner;
	private final AnimationDrawable frameAnimation;

	AnimationStarter(LoadingDialog owner,AnimationDrawable frameAnimation){
		this.owner = owner;
		this.frameAnimation = frameAnimation;
	}

	@Override
	public void run() {
		if (frameAnimation != null) {
			frameAnimation.start();
		}

	}
}
