package com.galbezo.capitalquiz;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listens for animation events.
 */
final class AnimationHideListener implements Animation.AnimationListener {
	/** The game activity. */
	final GameActivity activity;
	/** The view to hide. */
	final int viewId;

	/**
	 * Constructor. Passes the activity instance.
	 * @param activity The game activity instance.
	 * @param viewId The view to hide.
	 */
	AnimationHideListener(GameActivity activity, int viewId) {
		this.activity = activity;
		this.viewId = viewId;
	}

	/**
	 * The view is resolved by id when the animation ends, so it must still be in the activity's
	 * layout.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE keeps the view's space in the layout, unlike GONE.
		this.activity.findViewById(this.viewId).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
