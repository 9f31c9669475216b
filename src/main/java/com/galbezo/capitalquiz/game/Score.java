/*
 * Tracks a quiz result as a list of entries, one appended per question, plus the number of
 * questions the quiz counts. Correct and wrong totals are recomputed from the entry states on
 * every call.
 */
package com.galbezo.capitalquiz.game;

import java.io.Serializable;
import java.util.ArrayList;

public final class Score implements Serializable {

    public ArrayList<ScoreEntry> entries = new ArrayList<ScoreEntry>();
    public int totalQuestions;

    public Score(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public int countCorrect() {
        int count = 0;

        for (ScoreEntry entry : this.entries) {
            if (entry.hasState(AnswerState.CORRECT)) {
                count++;
            }
        }

        return count;
    }

    public void setLastAnswer(boolean correct) {
        // Marks the newest entry; with no entries get(-1) throws, so nextQuestion must have run
        // first.
        this.entries.get(this.entries.size() - 1).state = correct ? AnswerState.CORRECT : AnswerState.WRONG;
    }

    public int countWrong() {
        int count = 0;

        for (ScoreEntry entry : this.entries) {
            if (entry.hasState(AnswerState.WRONG)) {
                count++;
            }
        }

        return count;
    }

    public int getPercent() {
        // Percent of totalQuestions answered correctly, truncated: 7 correct out of 20 gives
        // 100/20*7 = 35.
        return (int)(100.0f / this.totalQuestions * this.countCorrect());
    }
}
