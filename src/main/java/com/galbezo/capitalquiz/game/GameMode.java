/*
 * Enumerates the two game modes; in TIME_ATTACK, QuizSession sizes the score over every queried
 * country instead of at most 20.
 */
package com.galbezo.capitalquiz.game;

public enum GameMode {
    NORMAL,
    TIME_ATTACK
}
