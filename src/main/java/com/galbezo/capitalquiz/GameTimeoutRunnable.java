package com.galbezo.capitalquiz;

/**
 * Initiates the corresponding test completion step.
 */
final class GameTimeoutRunnable implements Runnable {
	/** The corresponding timer task instance. */
	final GameTimerTask task;

	/**
	 * Constructor. Passes the timer task instance.
	 * @param task The corresponding GameTimerTask object.
	 */
	GameTimeoutRunnable(GameTimerTask task) {
		this.task = task;
	}

	/**
	 * Timing out skips any remaining questions and goes straight to the score.
	 */
	@Override
	public void run() {
		// Jump to score feedback scren
		this.task.activity.openScoreScreen();
	}
}
