/*
 * Runs one quiz over a cursor of countries that is queried once, at construction, for the
 * settings' region and question count. Each nextQuestion call draws a row not drawn before and
 * builds a Question from its columns. In multiple-choice mode it asks pickChoices for three other
 * countries of the same region and shuffles them with the answer. The question is stored as
 * currentQuestion and appended to score as a new entry. usedIndices keeps state across calls, so
 * rows never repeat and the session ends with a QuizException once all rows are used.
 */
package com.galbezo.capitalquiz.game;

import android.content.Context;
import android.database.Cursor;

import com.galbezo.capitalquiz.util.Utils;
import com.galbezo.capitalquiz.data.CountryColumns;
import com.galbezo.capitalquiz.data.CountryDao;
import com.galbezo.capitalquiz.data.QuizDatabase;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.HashSet;

public final class QuizSession implements Serializable {

    /**
     * Not serialized, so both are null in a deserialized instance until assigned again;
     * nextQuestion needs them.
     */
    public transient Cursor cursor;
    public transient QuizDatabase database;
    public Question currentQuestion;
    public Score score;
    public final GameSettings settings;

    /**
     * Cursor positions already asked in this session, filled by Utils.pickRandomIndex.
     */
    private HashSet<Integer> usedIndices = new HashSet<Integer>();
    /**
     * Formatting with %s yields the question text unchanged.
     */
    private String questionFormat = "%s";

    public QuizSession(Context context, GameSettings gameSettings) {
        this.database = QuizDatabase.getInstance(context);
        this.cursor = this.database.countryDao.queryCountries(gameSettings.region, gameSettings.questionCount);
        this.settings = gameSettings;

        // The score counts at most 20 questions in normal mode and every queried row in time
        // attack: 35 rows give 20 in normal mode or 35 in time attack, and 12 rows give 12 either
        // way.
        if (this.cursor.getCount() < 20 || gameSettings.mode == GameMode.TIME_ATTACK) {
            this.score = new Score(this.cursor.getCount());
        } else {
            this.score = new Score(20);
        }
    }

    private String[] pickChoices(String code, String region) throws QuizException {
        // The choices cursor has the name at 0 and the capital at 1, so the choices are capitals
        // only for COUNTRY_TO_CAPITAL and country names for every other type.
        int answerColumnIndex = this.settings.questionType == QuestionType.COUNTRY_TO_CAPITAL ? 1 : 0;
        CountryDao countryDao = this.database.countryDao;
        String[] columns = {CountryColumns.nameColumn(countryDao.language),
                CountryColumns.capitalColumn(countryDao.language)};
        String[] selectionArgs = {region, code};
        // all countries of the region except the one asked for
        Cursor choicesCursor = countryDao.database.query("Countries", columns, "Region = ? AND Code <> ?",
                selectionArgs, null, null, null);

        // Three wrong answers, drawn without repeats through indices.
        String[] choices = new String[3];
        HashSet<Integer> indices = new HashSet<Integer>();

        try {
            for (int i = 0; i < choices.length; i++) {
                // move is relative, so rewinding first makes the random index an absolute row
                // position.
                choicesCursor.moveToFirst();
                choicesCursor.move(Utils.pickRandomIndex(choicesCursor.getCount(), indices));
                choices[i] = choicesCursor.getString(answerColumnIndex);
            }
        } catch (InvalidParameterException ex) {
            // Fewer than three other countries in the region exhaust the index set and end up
            // here; finally still closes the cursor.
            throw new QuizException("RNG-Error occured when trying to read the choices for region " + region);
        } finally {
            choicesCursor.close();
        }

        return choices;
    }

    public Question nextQuestion() throws QuizException {

        try {
            // Draws a position that no earlier call has used; once all positions are used,
            // pickRandomIndex throws and the catch below turns that into QuizException.
            int index = Utils.pickRandomIndex(this.cursor.getCount(), this.usedIndices);
            if (!this.cursor.moveToPosition(index)) {
                throw new QuizException("No question available");
            }
        } catch (InvalidParameterException ex) {
            throw new QuizException("No question available");
        }

        Question question = new Question();

        // Column 1 is read as the capital and column 0 as the country, matching the order
        // pickChoices queries; flag and locator types read column 0 for both question and answer.
        int questionColumnIndex = this.settings.questionType == QuestionType.CAPITAL_TO_COUNTRY ? 1 : 0;
        int answerColumnIndex = this.settings.questionType == QuestionType.COUNTRY_TO_CAPITAL ? 1 : 0;

        question.question = String.format(this.questionFormat, this.cursor.getString(questionColumnIndex));
        question.answer = this.cursor.getString(answerColumnIndex);
        // Column 2 is the country code; it goes into the score entry and keeps this country out of
        // its own choices.
        question.code = this.cursor.getString(2);

        // Type-in questions skip this block, leaving choices null and correctIndex -1.
        if (this.settings.answerMode == AnswerMode.MULTIPLE_CHOICE) {
            // Column 3 is the row's region, so the wrong answers come from the same region as the
            // asked country.
            String[] choices = this.pickChoices(this.cursor.getString(2), this.cursor.getString(3));
            HashSet<Integer> indices = new HashSet<Integer>();

            for (int i = 0; i < question.choices.length; i++) {
                int correctAnswerIndex = 3;
                // Drawing four distinct values from 0 to 3 gives a random permutation: 3 places
                // the correct answer and 0 to 2 place the wrong ones. For draws 2, 3, 0, 1 the
                // slots hold choices[2], the answer, choices[0] and choices[1], and correctIndex
                // is 1.
                int index = Utils.pickRandomIndex(question.choices.length, indices);

                if (index == correctAnswerIndex) {
                    question.choices[i] = question.answer;
                    question.correctIndex = i;
                } else {
                    question.choices[i] = choices[index];
                }
            }
        }

        this.currentQuestion = question;

        // Adds an unanswered entry holding the question text and country code; Score.setLastAnswer
        // marks the last entry, so an answer must be recorded before the next call.
        this.score.entries.add(new ScoreEntry(question.question, question.code));

        return question;
    }
}
