/*
 * Static helpers: distinct random index picking used by QuizSession, vibration scaled by a stored
 * preference, a version-dependent background setter and an error screen launcher.
 */
package com.galbezo.capitalquiz.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import com.galbezo.capitalquiz.AppPreferences;
import com.galbezo.capitalquiz.ErrorActivity;

import java.security.InvalidParameterException;
import java.util.HashSet;
import java.util.Random;

public abstract class Utils {

    /**
     * Rejection sampling: draws from 0 to size-1 until a value missing from used appears, then
     * records it in the caller's set, so repeated calls with one set return each index at most
     * once. The exhaustion check compares counts only, so used must hold only values below size.
     */
    public static int pickRandomIndex(int size, HashSet<Integer> used) {
        // For size 0 with an empty set this throws before nextInt(0) could be reached.
        if (size == used.size()) {
            throw new InvalidParameterException("no more random numbers available");
        }

        Random rng = new Random();
        int number;

        do {
            number = rng.nextInt(size);
        } while (used.contains(number));

        used.add(number);

        return number;
    }

    /**
     * use config to determine if we should vibrate
     */
    public static void vibrate(int durationInMillis, Context context, boolean literalDuration) {
        // A missing preference defaults to 2, the medium factor of 1.0.
        int modeId = new AppPreferences(context).preferences.getInt("vibrate", 2);
        float vibrationFactor = 0.0f;

        if (modeId == 1) {
            // very little
            vibrationFactor = 0.5f;
        } else if (modeId == 2) {
            // medium
            vibrationFactor = 1.0f;
        } else if (modeId == 3) {
            // very much
            vibrationFactor = 2.0f;
        } else {
            // none
            vibrationFactor = 0.0f;
        }

        // A factor of 0 turns vibration off even when literalDuration asks for the exact duration.
        if (vibrationFactor > 0) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Scaled example: vibrateDefault's 20 ms becomes 10 ms at setting 1 and 40 ms at
            // setting 3.
            vibrator.vibrate(literalDuration ? durationInMillis : (int) (durationInMillis * vibrationFactor));
        }
    }

    public static void vibrateDefault(Context context) {
        vibrate(20, context, false);
    }

    /**
     * Sets the background of a view depending on the SDK version
     * installed on the device.
     */
    @SuppressLint("NewApi")
    public static void setBackground(Context context, View view, int drawableResourceId) {
        Drawable drawable = context.getResources().getDrawable(drawableResourceId);

        // setBackground exists from API 16 (JELLY_BEAN) on; older devices need the deprecated
        // setBackgroundDrawable, and the lint suppression covers the newer call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public static void showError(Context context, Exception ex) {
        // Logs under the class name as tag; the exception itself is not passed on to
        // ErrorActivity.
        Log.e(Utils.class.getName(), ex.getMessage(), ex);

        Intent errorIntent = new Intent(context, ErrorActivity.class);

        // CLEAR_TOP closes the activities above an ErrorActivity that is already in the task
        // instead of stacking another one.
        errorIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(errorIntent);
    }
}
