package com.galbezo.capitalquiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galbezo.capitalquiz.game.GameMode;
import com.galbezo.capitalquiz.game.QuestionType;
import com.galbezo.capitalquiz.game.Region;

/**
 * Stores highscores.
 */
public final class ScorePreferences {

	/**
	 * Constructor. Passes application context.
	 * @param context The application context.
	 */
	public ScorePreferences(Context context) {
		// Uses the default preference file, the same store AppPreferences uses, so keys must not
		// clash.
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/** The internal preference store. */
	private SharedPreferences preferences;
	
	/**
	 * Returns the key for the preference store. Uses a scheme key = gamemode + questiontype.
	 * @param mode The game mode we need the highscore for.
	 * @param question The question type we need the highscore for.
	 * @return The key for the preference store.
	 */
	static String buildKey(GameMode mode, QuestionType question) {
		// E.g. mode TIME_ATTACK and type FLAG_TO_COUNTRY give "TIME_ATTACK_FLAG_TO_COUNTRY", based
		// on toString.
		return mode.toString() + "_" + question.toString();
	}

	/**
	 * Translates enum values to readable strings.
	 * @param region The region.
	 * @return The name of the region as a string.
	 */
	private static String regionName(Region region) {
		// Region names form the first part of highscore keys; changing a name orphans stored
		// scores.
		if (region == Region.AFRICA)
			return "africa";
		else if (region == Region.AMERICA)
			return "america";
		else if (region == Region.ASIA)
			return "asia";
		else if (region == Region.AUSTRALIA)
			return "australia";
		else if (region == Region.EUROPE)
			return "europe";
		else if (region == Region.WORLD)
			return "world";
		else
			return "unknown";
	}

	/**
	 * Returns the best score for provided settings.
	 * @param region The selected region.
	 * @param key The correct key for type and mode.
	 * @return The best score obtained previously.
	 */
	final int getBestScore(Region region, String key) {
		// Full key is region name, underscore, mode-type key, e.g. "europe_TIME_ATTACK_FLAG_TO_COUNTRY";
		// a missing entry reads 0.
		String hsKey = regionName(region) + "_" + key;
		return preferences.getInt(hsKey, 0);
	}

	/**
	 * Stores a new highscore in the underlying preferences.
	 * @param region The selected region.
	 * @param key The correct key for type and mode.
	 * @param score The new score.
	 */
	final void setBestScore(Region region, String key, int score) {
		// Overwrites unconditionally; the caller decides whether the score is better.
		String hsKey = regionName(region) + "_" + key;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(hsKey, score);
		editor.commit();
	}
}
