package com.galbezo.capitalquiz;

/**
 * Decreases and shows the countdown number.
 */
final class CountdownTickRunnable implements Runnable {
	/** The corresponding CountdownTimerTask instance. */
	final CountdownTimerTask task;

	/**
	 * Constructor. Passes the timer task instance.
	 * @param task The corresponding CountdownTimerTask object.
	 */
	CountdownTickRunnable(CountdownTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Show number in label
		String message = "";
		// Reads remaining when the runnable runs, which may already be lower than when posted.
		if (this.task.remaining > 0) {
			message = String.valueOf(this.task.remaining);
		}
		else {
			// Zero or below shows the localised go text instead of a number.
			message = this.task.activity.getString(R.string.game_countdown_go);
		}
		this.task.headline.setText(message);
		// Nice scaling animation
        this.task.activity.animateCountdown(this.task.headline);			
	}
}
