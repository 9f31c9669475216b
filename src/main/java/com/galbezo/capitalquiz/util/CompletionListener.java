/*
 * Callback interface with a single method that signals that some work has finished.
 */
package com.galbezo.capitalquiz.util;

public interface CompletionListener {

    void onComplete();
}
