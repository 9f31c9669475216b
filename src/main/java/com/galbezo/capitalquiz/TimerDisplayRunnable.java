package com.galbezo.capitalquiz;

import android.widget.TextView;

/**
 * Updates the timer display.
 */
final class TimerDisplayRunnable implements Runnable {
	/** The corresponding instance of the quiz activity. */
	final GameActivity activity;
	/** The minutes to show. */
	final int minutes;
	/** The seconds to show. */
	final int seconds;
	
	/**
	 * Constructor. Passes the required parameters.
	 * @param activity The corresponding GameActivity's instance.
	 * @param minutes The minutes to show.
	 * @param seconds The seconds to show.
	 */
	TimerDisplayRunnable(GameActivity activity, int minutes, int seconds) {
		this.activity = activity;
		this.minutes = minutes;
		this.seconds = seconds;
	}
	
	@Override
	public void run() {
		// Update timer
		TextView label = (TextView)this.activity.findViewById(R.id.game_textview_timer);
		// Zero-padded, e.g. 1 minute 5 seconds shows "01:05".
		label.setText(String.format("%02d:%02d", minutes, seconds)); 
	}
}
