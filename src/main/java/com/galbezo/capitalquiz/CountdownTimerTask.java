package com.galbezo.capitalquiz;

import android.view.View;

import com.galbezo.capitalquiz.util.Utils;
import com.galbezo.mycomponents.MyHeadline;

import java.util.TimerTask;

/**
 * Timer task for the countdown. Counts down and shows numbers accordingly.
 */
final class CountdownTimerTask extends TimerTask {
	/** The corresponding game activity. */
	final GameActivity activity;
	/** The headline that we show countdown infos in. */
	final MyHeadline headline;
	/** The view that contains the headline. */
	final View view;
	
	/**
	 * Constructor. Passes the view and number of seconds.
	 * @param activity The parent activity.
	 * @param headline The headline that we show countdown infos in.
	 * @param view The view that contains the headline.
	 */
	CountdownTimerTask(GameActivity activity, MyHeadline headline, View view) {
		this.activity = activity;
		this.headline = headline;
		this.view = view;
	}
	
	/** The counter used for the countdown display. */
	int remaining = 4;
	
	@Override
	public void run() {
		// Only run if countdown has not reached zero.
		if (this.remaining >= 0) {
			// Decrease counter.
			this.remaining--;
			// Show counter if positive.
			this.activity.runOnUiThread(new CountdownTickRunnable(this));
			// Check for completion.
			if (this.remaining == 0) {
				// Schedule a game start.
				Utils.vibrate(400, this.activity.getApplicationContext(), false);
				this.activity.runOnUiThread(new CountdownEndRunnable(this));
				// Destroy this task.
				this.cancel();
			}
		}
	}
}
