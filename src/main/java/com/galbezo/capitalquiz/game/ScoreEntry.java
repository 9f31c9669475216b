/*
 * One score-board row: the question text and an integer answer state that starts unanswered and is
 * set through Score.setLastAnswer.
 */
package com.galbezo.capitalquiz.game;

import java.io.Serializable;

public final class ScoreEntry implements Serializable {

    final String question;

    private final String answer;

    int state = AnswerState.UNANSWERED;

    ScoreEntry(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    final boolean hasState(int state) {
        return this.state == state;
    }
}
