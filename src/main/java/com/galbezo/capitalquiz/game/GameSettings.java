/*
 * Serializable bundle of the options that QuizSession reads when it queries countries and builds
 * each question.
 */
package com.galbezo.capitalquiz.game;

import java.io.Serializable;

public final class GameSettings implements Serializable {

    public GameMode mode = GameMode.NORMAL;
    public Region region;
    /* mode: 1 == multiple choice, 2 == type in */
    public int answerMode = AnswerMode.MULTIPLE_CHOICE;
    public QuestionType questionType = QuestionType.COUNTRY_TO_CAPITAL;
    /**
     * -1 means no limit; hasLimit is true only for a positive count.
     */
    public int questionCount = -1;

    public boolean hasLimit() {
        return questionCount > 0;
    }
}
