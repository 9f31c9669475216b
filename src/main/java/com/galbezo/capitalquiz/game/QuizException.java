/*
 * Checked exception for a quiz that cannot produce a question or its answer choices; only code in
 * this package can construct it.
 */
package com.galbezo.capitalquiz.game;

public final class QuizException extends Exception {

    QuizException(String message) {
        super(message);
    }
}
