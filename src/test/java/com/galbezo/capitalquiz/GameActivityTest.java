/*
 * Plays GameActivity through Robolectric and steps the main looper by hand, so answer delays,
 * animations and timers can be checked to the millisecond. Each test builds the activity with
 * start(), which packs mode, region, question type and box into GameSettings. tearDown destroys
 * whatever controller a test leaves behind. The tests cover normal games of every question type up
 * to the score screen, the time-attack intro, pause and clock, the locator zoom, the quit dialog
 * and the error screen for an empty box. Reflection reaches the private intro timer and
 * MyHeadline's text, and resName maps drawables back to resource names.
 */
package com.galbezo.capitalquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbezo.capitalquiz.game.GameMode;
import com.galbezo.capitalquiz.game.GameSettings;
import com.galbezo.capitalquiz.game.Question;
import com.galbezo.capitalquiz.game.QuestionType;
import com.galbezo.capitalquiz.game.Region;
import com.galbezo.capitalquiz.game.Score;
import com.galbezo.mycomponents.MyHeadline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private ActivityController<GameActivity> controller;

	@Before
	public void setUp() throws Exception {
		Sandbox.resetDatabase();
	}

	@After
	public void tearDown() {
		// The normal-game test destroys and nulls the controller for each question type, so
		// tearDown has nothing left to destroy.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** A normal game of each type, answered by clicks, ends on the score after min(20, countries) questions. */
	@Test
	public void normalGamePlaysToTheScore() throws Exception {
		// Both arrays are indexed by QuestionType ordinal: each type gets a speed preference and
		// the delay in ms the test expects before the next question after a right answer. A wrong
		// answer waits twice as long; for example, ordinal 2 uses speed 4 with 187 ms, or 374 ms
		// after a wrong answer.
		int[] speeds = { 2, 0, 4, 1 };
		int[] delays = { 750, 1875, 187, 1350 };
		for (QuestionType type : QuestionType.values()) {
			// The speed is committed before the activity is built, so the new game reads it.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putInt("speed", speeds[type.ordinal()]).commit();
			// Country-to-capital plays Europe and is capped at 20 questions; the other types play
			// Australia, which gives 8.
			int total = type == QuestionType.COUNTRY_TO_CAPITAL ? 20 : 8;
			GameActivity game = start(GameMode.NORMAL, total == 20 ? Region.EUROPE : Region.AUSTRALIA, type, -1);
			for (int n = 1; n <= total; n++) {
				Question question = game.quizGame.currentQuestion;
				assertQuestionShown(game, type, question);
				assertEquals(question.answer, button(game, question.correctIndex).getText().toString());
				for (int i = 0; i < 4; i++) {
					assertEquals("button_shape_default", resName(game, button(game, i).getBackground()));
				}
				assertEquals("Questions: " + n + " / " + total, text(game, R.id.game_textview_counter));
				// Odd questions are answered right and even ones wrong; after n answers the
				// counters show (n+1)/2 correct and n/2 wrong, for example 2 and 1 after question
				// 3.
				boolean right = n % 2 == 1;
				int chosen = right ? question.correctIndex : (question.correctIndex + 1) % 4;
				button(game, chosen).performClick();
				// A second click on another button must change nothing: the backgrounds and
				// counters checked next still reflect the first click only.
				button(game, (chosen + 1) % 4).performClick();
				assertEquals(right ? "button_shape_correct" : "button_shape_wrong",
						resName(game, button(game, chosen).getBackground()));
				assertEquals("button_shape_correct", resName(game, button(game, question.correctIndex).getBackground()));
				assertEquals(String.valueOf((n + 1) / 2), text(game, R.id.game_textview_counter_correct));
				assertEquals(String.valueOf(n / 2), text(game, R.id.game_textview_counter_wrong));
				ListView history = game.findViewById(R.id.game_listview_history);
				assertEquals(n, history.getAdapter().getCount());
				// The test expects the latest answer at position 0 of the history, marked with a
				// tick or a cross.
				ImageView mark = history.getAdapter().getView(0, null, history)
						.findViewById(R.id.listitem_score_imageview_answer);
				assertEquals(right ? "symbol_haekchen" : "symbol_kreuz", resName(game, mark.getDrawable()));
				int delay = right ? delays[type.ordinal()] : 2 * delays[type.ordinal()];
				// One ms short of the delay the question is unchanged and answers stay locked; the
				// final ms brings the next question, or on the last question finishes the
				// activity.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay - 1));
				assertSame(question, game.quizGame.currentQuestion);
				assertTrue(game.answerLocked);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
				assertEquals(n == total, game.isFinishing());
			}
			// The score intent carries every entry, half of them correct, plus the settings with
			// this loop's question type.
			Intent score = shadowOf(game).getNextStartedActivity();
			assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
			Score result = (Score) score.getSerializableExtra("score");
			assertEquals(total, result.entries.size());
			assertEquals(total / 2, result.countCorrect());
			assertEquals(type, ((GameSettings) score.getSerializableExtra("game_settings")).questionType);
			// Each question type starts from a fresh activity, and nulling the controller keeps
			// tearDown from destroying it twice.
			controller.pause().stop().destroy();
			controller = null;
		}
	}

	/** Time attack: intro 3, 2, 1, Go, the buttons, all countries asked; a long absence pauses; at 00:00 the score. */
	@Test
	public void timeAttackCountsDownToTheScore() throws Exception {
		// start() has already cancelled the real timers for time attack; the intro and clock tasks
		// below are run by hand instead.
		GameActivity game = start(GameMode.TIME_ATTACK, Region.AUSTRALIA, QuestionType.CAPITAL_TO_COUNTRY, -1);
		MyHeadline headline = game.findViewById(R.id.game_textview_pausedinfo);
		View controls = game.findViewById(R.id.game_layout_controls);
		assertEquals(View.INVISIBLE, controls.getVisibility());
		// Each intro run shows the next of 3, 2, 1 and Go!, the first three with a scale
		// animation. From the second step on, a clock run also takes a second off, so the timer
		// reads 00:33 at the first step and 00:30 at Go!.
		CountdownTimerTask intro = new CountdownTimerTask(game, headline, controls);
		GameTimerTask clock = new GameTimerTask(game);
		String[] steps = { "3", "2", "1", "Go!" };
		for (int i = 0; i < steps.length; i++) {
			intro.run();
			assertTrue(i == 3 || headline.getAnimation() instanceof ScaleAnimation);
			if (i > 0) {
				clock.run();
			}
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(steps[i], headlineText(headline));
			assertEquals("00:3" + (3 - i), text(game, R.id.game_textview_timer));
		}
		// 400 ms after Go! the controls show and the headline is hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(View.VISIBLE, controls.getVisibility());
		assertEquals(View.INVISIBLE, headline.getVisibility());

		assertEquals("Questions: 1 / 8", text(game, R.id.game_textview_counter));
		// A right answer here brings question 2 within 180 ms; the following clock run takes the
		// timer to 00:29.
		button(game, game.quizGame.currentQuestion.correctIndex).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(180));
		assertEquals("Questions: 2 / 8", text(game, R.id.game_textview_counter));
		clock.run();
		shadowOf(Looper.getMainLooper()).idle();

		// A pause followed straight away by resume must not pause the game; the timers are stopped
		// again after resume so only the hand-run tasks move the clock.
		controller.pause().resume(); // a short absence does not pause
		stopTimers(game);
		assertFalse(game.isPaused);
		assertEquals(View.INVISIBLE, headline.getVisibility());
		controller.pause().stop();
		// Sleeping 850 ms between stop and restart counts as a long absence: the game comes back
		// paused, with the pause headline shown and the controls hidden.
		Thread.sleep(850);
		controller.restart().resume();
		assertTrue(game.isPaused);
		assertEquals(View.VISIBLE, headline.getVisibility());
		assertEquals(game.getString(R.string.game_pause), headlineText(headline));
		assertEquals(View.INVISIBLE, controls.getVisibility());
		// A tap on the main layout resumes; after 400 ms the headline is gone and the timer still
		// reads 00:29, so the pause cost no time.
		game.findViewById(R.id.game_layout_main).performClick();
		stopTimers(game);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertFalse(game.isPaused);
		assertEquals(View.GONE, headline.getVisibility());
		assertEquals(View.VISIBLE, controls.getVisibility());
		assertEquals("00:29", text(game, R.id.game_textview_timer));

		// 29 ticks from 00:29 reach 00:00 without a score screen; only the next tick ends the game
		// with all 8 questions counted and finishes the activity.
		for (int ticks = 0; ticks < 29; ticks++) {
			clock.run();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("00:00", text(game, R.id.game_textview_timer));
		assertNull(shadowOf(game).getNextStartedActivity());
		clock.run();
		shadowOf(Looper.getMainLooper()).idle();
		Intent score = shadowOf(game).getNextStartedActivity();
		assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
		assertEquals(8, ((Score) score.getSerializableExtra("score")).totalQuestions);
		assertTrue(game.isFinishing());
	}

	/** A tap on the locator zooms it over the game area, a tap on the zoom takes it back; none once answered. */
	@Test
	public void locatorZoomsInAndBack() throws Exception {
		GameActivity game = start(GameMode.NORMAL, Region.AUSTRALIA, QuestionType.LOCATOR_TO_COUNTRY, -1);
		ImageView locator = game.findViewById(R.id.game_imageview_locator);
		ImageView expanded = game.findViewById(R.id.game_imageview_expanded);
		// The zoom animation gets 500 ms; afterwards the expanded view shows this question's
		// locator at full scale and the small locator is fully transparent.
		locator.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, expanded.getVisibility());
		assertEquals("locator_" + game.quizGame.currentQuestion.code, resName(game, expanded.getDrawable()));
		assertEquals(1f, expanded.getScaleX(), 0.001f);
		assertEquals(0f, locator.getAlpha(), 0.001f);
		expanded.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.GONE, expanded.getVisibility());
		assertEquals(1f, locator.getAlpha(), 0.001f);

		// Once any answer is clicked, a tap on the locator no longer opens the zoom.
		button(game, 0).performClick();
		locator.performClick();
		assertEquals(View.GONE, expanded.getVisibility());
	}

	/** Back shows the quit dialog; its cancel button stays in the game, the other opens the menu. */
	@Test
	public void backAsksBeforeQuitting() throws Exception {
		GameActivity game = start(GameMode.NORMAL, Region.EUROPE, QuestionType.COUNTRY_TO_CAPITAL, -1);
		// The first back press is cancelled with the negative button, so no activity starts; the
		// second is confirmed with the positive button.
		game.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.quit_dialog_cancel),
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(game).getNextStartedActivity());
		assertFalse(game.isFinishing());

		game.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.quit_dialog_menu),
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent menu = shadowOf(game).getNextStartedActivity();
		assertEquals(LaunchActivity.class.getName(), menu.getComponent().getClassName());
		// The menu is started with FLAG_ACTIVITY_CLEAR_TOP, checked by masking the intent's flags.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	/** A game without questions (an empty box) opens the error screen, whose button goes to the menu. */
	@Test
	public void gameWithoutQuestionsShowsTheErrorScreen() throws Exception {
		// After the reset no country is in box 3, so a game for that box has no questions and
		// starts ErrorActivity at once.
		GameActivity game = start(GameMode.NORMAL, Region.EUROPE, QuestionType.COUNTRY_TO_CAPITAL, 3);
		Intent error = shadowOf(game).getNextStartedActivity();
		assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
		ActivityController<ErrorActivity> screen = Robolectric.buildActivity(ErrorActivity.class, error).setup();
		ViewGroup content = screen.get().findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();
		Intent menu = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(LaunchActivity.class.getName(), menu.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		screen.pause().stop().destroy();
	}

	/**
	 * The activity is built step by step instead of with setup(), so time attack can cancel its
	 * timers between resume and the first visible drawing.
	 */
	private GameActivity start(GameMode mode, Region region, QuestionType type, int box) throws Exception {
		GameSettings settings = new GameSettings();
		settings.mode = mode;
		settings.region = region;
		settings.questionType = type;
		settings.questionCount = box;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra("game_settings", settings);
		controller = Robolectric.buildActivity(GameActivity.class, intent).create().start().postCreate(null).resume();
		if (mode == GameMode.TIME_ATTACK) {
			stopTimers(controller.get()); // before the slow first drawing
		}
		// visible() attaches and draws the window, and topActivityResumed marks the activity as
		// the resumed top activity before the test uses it.
		controller.visible().topActivityResumed(true);
		return controller.get();
	}

	/** Stops the activity's real timer threads; the test runs their tasks itself. */
	private static void stopTimers(GameActivity game) throws Exception {
		// countdownTimer is reachable directly, while introTimer is private and reached by
		// reflection; idling afterwards runs anything the timers had already posted.
		game.countdownTimer.cancel();
		Field intro = GameActivity.class.getDeclaredField("introTimer");
		intro.setAccessible(true);
		((Timer) intro.get(game)).cancel();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertQuestionShown(GameActivity game, QuestionType type, Question question) {
		TextView text = game.findViewById(R.id.game_textview_question_object);
		ImageView flag = game.findViewById(R.id.game_imageview_flag);
		ImageView locator = game.findViewById(R.id.game_imageview_locator);
		// Country-to-capital shows both text and flag, capital-to-country only text,
		// flag-to-country only the flag, and locator-to-country only the locator. A hidden or
		// missing view compares as null.
		boolean asText = type == QuestionType.COUNTRY_TO_CAPITAL || type == QuestionType.CAPITAL_TO_COUNTRY;
		boolean asFlag = type == QuestionType.COUNTRY_TO_CAPITAL || type == QuestionType.FLAG_TO_COUNTRY;
		assertEquals(asText ? question.question : null, shown(text) ? text.getText().toString() : null);
		assertEquals(asFlag ? "flag_" + question.code : null, shown(flag) ? resName(game, flag.getDrawable()) : null);
		assertEquals(type == QuestionType.LOCATOR_TO_COUNTRY ? "locator_" + question.code : null,
				shown(locator) ? resName(game, locator.getDrawable()) : null);
	}

	private static boolean shown(View view) {
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	private static TextView button(GameActivity game, int index) {
		int[] ids = { R.id.game_button_answer0, R.id.game_button_answer1, R.id.game_button_answer2,
				R.id.game_button_answer3 };
		return game.findViewById(ids[index]);
	}

	private static String text(GameActivity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/** The resource name a drawable or a decoded bitmap was made from. */
	private static String resName(GameActivity game, Drawable drawable) {
		assertNotNull(drawable);
		// Robolectric records the resource id on the drawable; for a BitmapDrawable without one,
		// the id recorded on its decoded bitmap is used.
		int id = drawable instanceof BitmapDrawable && shadowOf(drawable).getCreatedFromResId() <= 0
				? shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromResId()
				: shadowOf(drawable).getCreatedFromResId();
		return game.getResources().getResourceEntryName(id);
	}

	/** MyHeadline has no getter; its text is what it draws. */
	private static String headlineText(MyHeadline headline) throws Exception {
		// MyHeadline's private text field is read by reflection, so it must keep that name and
		// type String.
		Field text = MyHeadline.class.getDeclaredField("text");
		text.setAccessible(true);
		return (String) text.get(headline);
	}
}
