/*
 * Holds the integer constants that GameSettings.answerMode uses to choose between picking from
 * four choices and typing the answer.
 */
package com.galbezo.capitalquiz.game;

public final class AnswerMode {
    public static final int MULTIPLE_CHOICE = 1;
    public static final int TYPE_IN = 2;
    private static final int[] VALUES = new int[]{ MULTIPLE_CHOICE, TYPE_IN };

    protected AnswerMode() {
        // no public instances
    }
}
