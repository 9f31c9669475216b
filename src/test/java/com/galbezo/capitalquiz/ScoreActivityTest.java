/*
 * Drives the score and achievements screens in Robolectric. score() plays a QuizSession on
 * Region.AUSTRALIA with a chosen number of right answers, then opens ScoreActivity with the score
 * and settings as intent extras; tests read the shown figures, the ranks stored through
 * ScorePreferences, the achievement popup and the intents the buttons start. The controller field
 * carries the open activity between calls, so each new game destroys the screen before it. The
 * achievements test seeds ranks directly and reads each list row's colour and icon to tell
 * unlocked from locked.
 */
package com.galbezo.capitalquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbezo.capitalquiz.game.GameMode;
import com.galbezo.capitalquiz.game.GameSettings;
import com.galbezo.capitalquiz.game.QuestionType;
import com.galbezo.capitalquiz.game.QuizSession;
import com.galbezo.capitalquiz.game.Region;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ScorePreferences ranks = new ScorePreferences(context);
	/**
	 * Set by score() and destroyed before the next game or at the end of a test.
	 */
	private ActivityController<ScoreActivity> controller;

	@Before
	public void setUp() throws Exception {
		// Clears the database singleton so the session queries this test's app.
		Sandbox.resetDatabase();
	}

	/** Plays a game of Oceania's 8 countries through QuizSession, then opens its score screen. */
	private ScoreActivity score(GameMode mode, int asked, int right) throws Exception {
		if (controller != null) {
			controller.destroy();
		}
		GameSettings settings = new GameSettings();
		settings.region = Region.AUSTRALIA;
		settings.mode = mode;
		QuizSession game = new QuizSession(context, settings);
		// The first right answers are marked correct and the rest wrong; asked 8 and right 7 gives
		// seven right answers, then one wrong.
		for (int i = 0; i < asked; i++) {
			game.nextQuestion();
			game.score.setLastAnswer(i < right);
		}
		// The cursor is closed here because only the score object travels on to the activity.
		game.cursor.close();
		controller = Robolectric.buildActivity(ScoreActivity.class, new Intent(context, ScoreActivity.class)
				.putExtra("score", game.score).putExtra("game_settings", settings)).setup();
		return controller.get();
	}

	/**
	 * Hidden fields read as "-", so one string shows both values and visibility.
	 */
	private static String text(ScoreActivity activity, int id) {
		View view = activity.findViewById(id);
		return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "-";
	}

	/** The figures, a new rank stored and shown once, play again, menu and back. */
	@Test
	public void scoreScreen() throws Exception {
		ScoreActivity activity = score(GameMode.NORMAL, 8, 7);
		// Normal mode hides the available count; 7 of 8 is 87.5 percent, shown as 87.
		assertEquals("- 8 7 1 87%", text(activity, R.id.score_questionsAvailable) + " "
				+ text(activity, R.id.score_questionsAsked) + " " + text(activity, R.id.score_questionsCorrect)
				+ " " + text(activity, R.id.score_questionsWrong) + " " + text(activity, R.id.score_percentage));
		// 87 percent falls in the 80 to 99 band, so rank 2 is stored under the region, mode and
		// question type key.
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(context)
				.getInt("australia_NORMAL_COUNTRY_TO_CAPITAL", 0));
		assertEquals("Capitals: Silver", text(activity, R.id.template_achievement_textview_description_label));
		View popup = activity.findViewById(R.id.template_achievement_layout_main);
		// Clicking the popup hides it.
		popup.performClick();
		assertEquals(View.GONE, popup.getVisibility());

		Intent again = clickAndNext(activity, R.string.score_button_again);
		assertEquals(GameActivity.class.getName(), again.getComponent().getClassName());
		GameSettings settings = (GameSettings) again.getSerializableExtra("game_settings");
		assertEquals(Region.AUSTRALIA + " " + GameMode.NORMAL + " " + QuestionType.COUNTRY_TO_CAPITAL,
				settings.region + " " + settings.mode + " " + settings.questionType);
		assertEquals(LaunchActivity.class.getName(),
				clickAndNext(activity, R.string.score_button_menu).getComponent().getClassName());
		activity.onBackPressed();
		assertEquals(LaunchActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// an equal rank shows nothing
		assertNull(score(GameMode.NORMAL, 8, 7).findViewById(R.id.template_achievement_layout_main));
		controller.destroy();
	}

	/**
	 * Finds views showing the button's string, clicks the first match and returns the intent it
	 * started; getNextStartedActivity takes intents off the shadow's queue, so each call sees only
	 * its own click.
	 */
	private static Intent clickAndNext(ScoreActivity activity, int text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text),
				View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Ranks at 60/80/100 %; time attack lifts the normal rank but never lowers it; ranks per region. */
	@Test
	public void rankRules() throws Exception {
		// Boundaries of the bands: below 60 is 0, 60 to 79 is 1, 80 to 99 is 2 and 100 is 3.
		int[] percents = { -5, 0, 59, 60, 79, 80, 99, 100 };
		int[] expected = { 0, 0, 0, 1, 1, 2, 2, 3 };
		for (int i = 0; i < percents.length; i++) {
			assertEquals(expected[i], Achievement.rankFor(percents[i]));
		}
		String normal = ScorePreferences.buildKey(GameMode.NORMAL, QuestionType.COUNTRY_TO_CAPITAL);
		String timeAttack = ScorePreferences.buildKey(GameMode.TIME_ATTACK, QuestionType.COUNTRY_TO_CAPITAL);
		// In time attack the percentage is taken over the 8 available countries, so 5 right shows
		// 62 percent, rank 1, which also lifts the normal rank from 0.
		ScoreActivity activity = score(GameMode.TIME_ATTACK, 6, 5);
		assertEquals("8 62%", text(activity, R.id.score_questionsAvailable) + " "
				+ text(activity, R.id.score_percentage));
		assertEquals(1, ranks.getBestScore(Region.AUSTRALIA, timeAttack));
		assertEquals(1, ranks.getBestScore(Region.AUSTRALIA, normal));
		ranks.setBestScore(Region.AUSTRALIA, normal, 3);
		// 7 of 8 gives rank 2 for time attack, while the normal rank of 3 stays.
		score(GameMode.TIME_ATTACK, 8, 7);
		assertEquals(2, ranks.getBestScore(Region.AUSTRALIA, timeAttack));
		assertEquals(3, ranks.getBestScore(Region.AUSTRALIA, normal));
		controller.destroy();

		for (Region stored : Region.values()) {
			// Preferences are cleared each round so only one region holds a rank.
			PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
			ranks.setBestScore(stored, normal, 3);
			for (Region region : Region.values()) {
				assertEquals(region == stored ? 3 : 0, ranks.getBestScore(region, normal));
			}
		}
	}

	/** A tab per region, 24 achievements, unlocked ones bright, counters from the stored ranks. */
	@Test
	public void achievements() {
		// Europe gets ranks 2 and 3, Asia rank 1.
		ranks.setBestScore(Region.EUROPE, ScorePreferences.buildKey(GameMode.NORMAL, QuestionType.COUNTRY_TO_CAPITAL), 2);
		ranks.setBestScore(Region.EUROPE, ScorePreferences.buildKey(GameMode.TIME_ATTACK, QuestionType.FLAG_TO_COUNTRY), 3);
		ranks.setBestScore(Region.ASIA, ScorePreferences.buildKey(GameMode.NORMAL, QuestionType.LOCATOR_TO_COUNTRY), 1);
		ActivityController<AchievementsActivity> achievements =
				Robolectric.buildActivity(AchievementsActivity.class).setup();
		AchievementsActivity activity = achievements.get();
		TabLayout tabs = (TabLayout) activity.findViewById(R.id.achievements_tablayout_regions);
		ListView list = (ListView) activity.findViewById(R.id.achievements_listview_main);
		TextView region = (TextView) activity.findViewById(R.id.achievements_textview_regioncounter);
		assertEquals(6, tabs.getChildCount());
		assertEquals(24, list.getAdapter().getCount());
		// The Europe counter adds its ranks, 2 plus 3, to 5; the overall counter 6 of 144 shows 4
		// percent.
		assertEquals("5 / 24", region.getText().toString());
		assertEquals("6 / 144 (4%)",
				((TextView) activity.findViewById(R.id.achievements_textview_counter)).getText().toString());
		// One character per row, 1 for unlocked; five rows lit match the Europe counter.
		assertUnlocked(list, "110000000000000000111000", activity);

		// Clicking the third tab switches the list and counter to the region holding only the Asia
		// rank.
		tabs.getChildAt(2).performClick();
		assertEquals("1 / 24", region.getText().toString());
		assertUnlocked(list, "000000000100000000000000", activity);
		achievements.destroy();
	}

	/**
	 * A row counts as unlocked only when both its title colour and icon are the unlocked ones, and
	 * as locked when both are the disabled ones; a mixed row adds no character, so the string
	 * comes up short and the assertion fails.
	 */
	private static void assertUnlocked(ListView list, String expected, Context context) {
		StringBuilder unlocked = new StringBuilder();
		for (int i = 0; i < 24; i++) {
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			int color = ((TextView) row.findViewById(R.id.listitem_achievement_title)).getCurrentTextColor();
			int icon = shadowOf(((BitmapDrawable) ((ImageView) row.findViewById(R.id.listitem_imageview_icon))
					.getDrawable()).getBitmap()).getCreatedFromResId();
			if (color == context.getResources().getColor(R.color.cq_headline_color)
					&& icon == R.drawable.achievement_small) {
				unlocked.append('1');
			} else if (color == context.getResources().getColor(R.color.cq_headline_color_disabled)
					&& icon == R.drawable.achievement_small_disabled) {
				unlocked.append('0');
			}
		}
		assertEquals(expected, unlocked.toString());
	}
}
