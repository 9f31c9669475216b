package com.galbezo.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Clears the running animator when the animation ends or is cancelled.
 */
public final class ZoomCancelListener extends AnimatorListenerAdapter {
	/**
	 * Both callbacks clear the shared animator so a later click does not cancel an animation that
	 * has already finished.
	 */
	public ZoomCancelListener (ZoomState state){
		this.state = state;
	}
	
	final ZoomState state;
	
	@Override
	public final void onAnimationCancel(Animator animation) {
		state.animator = null;
	}
	
	@Override
	public final void onAnimationEnd(Animator animation) {
		state.animator = null;
	}
}
