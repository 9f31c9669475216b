package com.galbezo.capitalquiz;

/**
 * Terminates the corresponding timer task and ends the countdown.
 */
final class CountdownEndRunnable implements Runnable {
	/** The corresponding CountdownTimerTask instance. */
	final CountdownTimerTask task;

	/**
	 * Constructor. Passes the timer task instance.
	 * @param task The corresponding CountdownTimerTask object.
	 */
	CountdownEndRunnable(CountdownTimerTask task) {
		this.task = task;
	}

	/**
	 * Hides the countdown after the last tick has been posted.
	 */
	@Override
	public void run() {
		// Hide the countdown view.
		this.task.activity.hideCountdown(this.task.view);
	}
}
