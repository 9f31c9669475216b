package com.galbezo.capitalquiz;

import com.galbezo.capitalquiz.util.Utils;

import java.util.TimerTask;

/**
 * Timer task class for the game. It takes care of counting game time and checking for overtime.
 */
final class GameTimerTask extends TimerTask {
	/** The corresponding game activity. */
	final GameActivity activity;

	/**
	 * Constructor. Passes the game activity instance.
	 * @param activity The game activity instance.
	 */
	GameTimerTask(GameActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Guards the timeout so it fires only once even though the timer keeps ticking at zero.
	 */
	boolean fired = false;

	@Override
	public void run() {
		// Negative secondsLeft does nothing at all.
		if (this.activity.secondsLeft == 0) {
			// Check for necessary exclusive invocation
			if (!this.fired) {
				this.fired = true;
				// Force answer
				Utils.vibrate(400, this.activity.getApplicationContext(), false);
				// UI work must run on the main thread; the timer thread only schedules it.
				this.activity.runOnUiThread(new GameTimeoutRunnable(this));
			}			
		}
		else if (this.activity.secondsLeft > 0) {
			// Decremented on the timer thread, then shown, e.g. 10 becomes 9.
			this.activity.secondsLeft--;
			// Show current time
			this.activity.showTime(this.activity.secondsLeft);
		}
	}
}
