package com.galbezo.capitalquiz;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listens for animation events.
 */
final class AnimationShowListener implements Animation.AnimationListener {
	/** The game activity. */
	final GameActivity activity;
	/** The view to show. */
	final View view;

	/**
	 * Constructor. Passes the activity instance.
	 * @param activity The game activity instance.
	 * @param view The view to show.
	 */
	AnimationShowListener(GameActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	/**
	 * The view becomes visible only after the animation ends, not at its start.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		this.view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
