package com.galbezo.capitalquiz.game;

/**
 * Int constants used in place of an enum for ScoreEntry.state.
 */
public final class AnswerState {
    /**
     * 0 is the default of an int field, so a ScoreEntry whose state is never set counts as
     * unanswered.
     */
    public static final int UNANSWERED = 0;
    public static final int CORRECT = 1;
    public static final int WRONG = 2;

    protected AnswerState() {
        // no public instances
    }
}
