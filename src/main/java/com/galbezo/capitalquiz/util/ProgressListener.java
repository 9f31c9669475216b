/*
 * Callback interface that receives a progress value as an int.
 */
package com.galbezo.capitalquiz.util;

public interface ProgressListener {

    void onProgress(int value);
}
