package com.galbezo.capitalquiz;

import com.galbezo.capitalquiz.game.QuizSession;

/**
 * Initiates the next game step.
 */
final class GameCompletionRunnable implements Runnable {
	/** The corresponding instance of the quiz activity. */
	final GameActivity activity;
	
	/**
	 * Constructor. Passes the activity's instance.
	 * @param activity The corresponding GameActivity's instance.
	 */
	GameCompletionRunnable(GameActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Runs after each answer; counters are updated before the end check so the score screen sees
	 * final values.
	 */
	@Override
	public void run() {
		// Update game counters
		GameActivity.updateCounters(this.activity);
		// Check for end of test
		QuizSession session = this.activity.quizGame;
		// Ends once the number of answers reaches the total question count.
		if (session.progress.answers.size() == session.progress.total) {
			// Show score
			GameActivity.openScoreScreen(this.activity);
		}
		else {
			// Start countdown
			GameActivity.startCountdown(this.activity);
		}
	}
}
