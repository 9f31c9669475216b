/*
 * Holds a quiz achievement for one game mode and question type at a rank from 0 to 3, and builds
 * its display texts from Android string resources. rankFor turns a score percentage into a rank.
 * getLabel and getDescription build resource names from the enums' lower-cased toString values and
 * the rank, then look them up by name at runtime. A name with no matching resource gives
 * identifier 0, and getString then throws. The class is Serializable so an instance can be put
 * into a Bundle.
 */
package com.galbezo.capitalquiz;

import android.annotation.SuppressLint;
import android.content.Context;

import com.galbezo.capitalquiz.game.GameMode;
import com.galbezo.capitalquiz.game.QuestionType;

import java.io.Serializable;

/**
 * Lower-casing uses the default locale; this annotation only silences the lint warning about that.
 */
@SuppressLint("DefaultLocale")
public final class Achievement
        implements Serializable
{

    /**
     * Indexed by rank: rank r needs at least thresholds[r] percent, and rank 0 needs 0.
     */
    private static final int[] thresholds = { 0, 60, 80, 100 };

    /**
     * Walks down from rank 3 and stops at the first threshold met, e.g. 85 fails 100, passes 80
     * and gives 2. Any value below 60, even a negative one, ends the loop at 0.
     */
    public static int rankFor(int percentage) {
        int rank = 3;
        while (rank > 0) {
            if (percentage >= thresholds[rank])
                break;
            rank--;
        }
        return rank;
    }




    /* FIELDS */

    private int rank;
    private GameMode mode;
    private QuestionType questionType;

    boolean shown = true;


    public Achievement(GameMode mode, QuestionType type, int rank) {
        this.rank = rank;
        this.mode = mode;
        this.questionType = type;
    }

    public Achievement(GameMode mode, QuestionType type, int rank, boolean shown) {
        this(mode, type, rank);
        this.shown = shown;
    }

    /**
     * Only rank 3 uses the "perfect" text; ranks 0 to 2 share "standard". The format string is
     * filled with the question type name and the rank's threshold, e.g. 80 for rank 2.
     */
    final String getDescription(Context context) {
        String tier = "standard";
        if (rank == 3)
            tier = "perfect";
        String id1 = "achievement_" + mode.toString().toLowerCase() + "_" + tier;
        String fmt = context.getString(
                context.getResources().getIdentifier(id1,
                        "string", context.getPackageName()));

        String id2 = "modeselect_textview_qtype_" + questionType.toString().toLowerCase();
        String questionTypeName = context.getString(
                context.getResources().getIdentifier(id2,
                        "string", context.getPackageName()
        ));

        return String.format(fmt, questionTypeName, thresholds[rank]);
    }

    /**
     * Any mode other than NORMAL gets the time attack suffix, e.g. "achievement_" plus the
     * question type and "_2" plus " (…)".
     */
    final String getLabel(Context context) {
        String timeAttackPostfix = "";
        if (mode != GameMode.NORMAL)
            timeAttackPostfix = " (" + context.getString(R.string.achievement_prefix_time_attack) + ")";
        String resourceName = "achievement_" + questionType.toString().toLowerCase() + "_" + rank;
        return context.getString(
                context.getResources().getIdentifier(resourceName,
                        "string", context.getPackageName()))
                + timeAttackPostfix;
    }
}
