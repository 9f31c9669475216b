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
		this.activity.updateCounters();
		// Check for end of test
		QuizSession session = this.activity.quizGame;
		// Ends once the number of answers reaches the total question count.
		if (session.score.entries.size() == session.score.totalQuestions) {
			// Show score
			this.activity.finishGame();
		}
		else {
			// Next question
			this.activity.answerLocked = false;
			this.activity.loadQuestion(true);
		}
	}
}
