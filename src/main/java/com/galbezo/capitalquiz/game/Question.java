/*
 * Serializable value object for one quiz question; choices and correctIndex are filled only in
 * multiple-choice mode, otherwise staying null and -1.
 */
package com.galbezo.capitalquiz.game;

import java.io.Serializable;

public final class Question implements Serializable {

    public String question;
    public String answer;
    public String code;
    public String[] choices = new String[4];
    public int correctIndex = -1;
}
