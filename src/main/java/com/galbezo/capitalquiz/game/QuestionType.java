/*
 * Question kinds; QuizSession reads the capital column as the question only for CAPITAL_TO_COUNTRY
 * and as the answer only for COUNTRY_TO_CAPITAL.
 */
package com.galbezo.capitalquiz.game;

public enum QuestionType {
    COUNTRY_TO_CAPITAL,
    CAPITAL_TO_COUNTRY,
    FLAG_TO_COUNTRY,
    LOCATOR_TO_COUNTRY
}
