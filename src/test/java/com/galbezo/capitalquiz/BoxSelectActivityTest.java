/*
 * Drives the box screens and box games through Robolectric. One test goes from mode select into
 * the box screen, picks another box in its choice dialog, starts a game and resets the boxes. A
 * second test fills Europe's boxes in chosen proportions and reads which box the screen suggests.
 * The third plays box games and reads the stored box of each asked country. Helpers write boxes
 * through the DAO, build activities whose GameSettings carry the box in questionCount, and read
 * labels by plain view ids.
 */
package com.galbezo.capitalquiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galbezo.capitalquiz.data.CountryDao;
import com.galbezo.capitalquiz.data.QuizDatabase;
import com.galbezo.capitalquiz.game.GameSettings;
import com.galbezo.capitalquiz.game.Region;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BoxSelectActivityTest {

	private CountryDao dao;

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so the boxes one test writes are replaced before the next test
		// reads counts.
		Sandbox.resetDatabase();
		dao = QuizDatabase.getInstance(RuntimeEnvironment.getApplication()).countryDao;
	}

	/** Mode select's learning mode opens the boxes; change, start and reset work on them. */
	@Test
	public void learningBoxesFromModeSelect() {
		// Moving one country out of box 1 sets up the expected counts below: 25 of Europe's 26
		// countries stay in box 1 and 1 sits in box 3.
		dao.setBox("de", 3);
		// Region index 0 is the one the started game later reports as Region.EUROPE.
		Intent modeIntent = new Intent(RuntimeEnvironment.getApplication(), ModeSelectActivity.class).putExtra("region", 0);
		ActivityController<ModeSelectActivity> mode = Robolectric.buildActivity(ModeSelectActivity.class, modeIntent).setup();
		ActivityController<BoxSelectActivity> controller = null;
		try {
			View learning = mode.get().findViewById(R.id.modeselect_radio_learning);
			// The learning radio is selected first, so the third child of its grandparent opens
			// the box screen; the next started activity must be BoxSelectActivity rather than a
			// game.
			learning.performClick();
			((ViewGroup) learning.getParent().getParent()).getChildAt(2).performClick();
			Intent boxIntent = shadowOf(mode.get()).getNextStartedActivity();
			assertEquals(BoxSelectActivity.class.getName(), boxIntent.getComponent().getClassName());

			controller = Robolectric.buildActivity(BoxSelectActivity.class, boxIntent).setup();
			BoxSelectActivity boxes = controller.get();
			// Box labels have view ids equal to their box numbers, and id 22 holds the suggested
			// next box; one country in box 3 is 1 of 26, not over 70 %, so Box 1 is suggested.
			assertEquals("25", count(boxes, 1));
			assertEquals("1", count(boxes, 3));
			assertEquals("Box 1", text(boxes, 22));

			ViewGroup container = boxes.findViewById(R.id.boxselect_layout_boxcontainer);
			// The container's last child opens the box choice; the main looper is idled so the
			// dialog is shown before it is read.
			container.getChildAt(container.getChildCount() - 1).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
			ListView items = choice.getListView();
			// Only boxes 1 and 3 hold countries, so the dialog lists two items and position 1 is
			// "Box 3"; clicking it changes the label with id 22.
			assertEquals(2, items.getCount());
			assertEquals("Box 3", items.getItemAtPosition(1));
			shadowOf(choice).clickOnItem(1);
			assertEquals("Box 3", text(boxes, 22));

			((ViewGroup) container.getParent()).getChildAt(2).performClick();
			// The container parent's third child starts the game, whose settings carry the chosen
			// box 3 in questionCount and the region.
			Intent game = shadowOf(boxes).getNextStartedActivity();
			assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
			GameSettings settings = (GameSettings) game.getSerializableExtra("game_settings");
			assertEquals(3, settings.questionCount);
			assertEquals(Region.EUROPE, settings.region);

			((ViewGroup) container.getParent()).getChildAt(3).performClick();
			// The fourth child asks before resetting; after the positive button all 26 countries
			// are back in box 1, box 3 is empty and Box 1 is suggested again.
			shadowOf(Looper.getMainLooper()).idle();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("26", count(boxes, 1));
			assertEquals("0", count(boxes, 3));
			assertEquals("Box 1", text(boxes, 22));
		} finally {
			// Both controllers are torn down even when an assertion fails; controller stays null
			// if the test stops before the box screen is built.
			mode.pause().stop().destroy();
			if (controller != null) controller.pause().stop().destroy();
		}
	}

	/** The next box is the highest of 4, 3, 2 holding over 90, 70, 50 % of the region, else the lowest non-empty. */
	@Test
	public void nextBoxFollowsTheThresholds() {
		assertEquals("Box 4", nextBox(4, 24, 1));
		assertEquals("Box 3", nextBox(4, 23, 3));
		// 19 of 26 is about 73 %, over 70, so Box 3; 14 of 26 is about 54 %, over 50, so Box 2; 13
		// of 26 is exactly 50 %, not over, so Box 1.
		assertEquals("Box 3", nextBox(3, 19, 1));
		assertEquals("Box 2", nextBox(2, 14, 1));
		assertEquals("Box 1", nextBox(2, 13, 1));
	}

	/** In a box game a right answer moves the country up a box (at most 5), a wrong one back to box 1. */
	@Test
	public void boxGameMovesCountries() {
		// With de and fr in box 4 and it in box 5, a box-4 game asks de or fr and a box-5 game
		// asks it.
		dao.setBox("de", 4);
		dao.setBox("fr", 4);
		dao.setBox("it", 5);
		ActivityController<GameActivity> game = boxGame(4);
		try {
			// A right answer lifts the box-4 country to 5; two seconds of looper time bring the
			// next question, and a wrong answer sends that one back to 1.
			assertEquals(5, box(answer(game.get(), true)));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(1, box(answer(game.get(), false)));
		} finally {
			game.pause().stop().destroy();
		}
		game = boxGame(5);
		try {
			// A right answer on a box-5 country leaves it at 5, the top box.
			assertEquals(5, box(answer(game.get(), true)));
		} finally {
			game.pause().stop().destroy();
		}
	}

	/** Puts count countries of Europe in box, the rest in rest, and reads the next box shown. */
	private String nextBox(int box, int count, int rest) {
		// The cursor's column 2 holds the country code; the first count rows by cursor position go
		// into box and the others into rest.
		Cursor europe = dao.queryCountries(Region.EUROPE, 0);
		while (europe.moveToNext()) {
			dao.setBox(europe.getString(2), europe.getPosition() < count ? box : rest);
		}
		europe.close();
		// The box screen is built for Europe with -1 in questionCount, and the suggested label is
		// read before the activity is destroyed.
		ActivityController<BoxSelectActivity> controller = Robolectric.buildActivity(BoxSelectActivity.class,
				new Intent().putExtra("game_settings", settings(-1))).setup();
		String next = text(controller.get(), 22);
		controller.pause().stop().destroy();
		return next;
	}

	private static ActivityController<GameActivity> boxGame(int box) {
		return Robolectric.buildActivity(GameActivity.class, new Intent().putExtra("game_settings", settings(box))).setup();
	}

	private static GameSettings settings(int box) {
		GameSettings settings = new GameSettings();
		settings.region = Region.EUROPE;
		settings.questionCount = box;
		return settings;
	}

	/** Clicks the right or a wrong answer button and returns the asked country's code. */
	private static String answer(GameActivity game, boolean right) {
		// A wrong answer clicks the button after the correct one, modulo 4; for example, correct
		// index 3 clicks button 0.
		int correct = game.quizGame.currentQuestion.correctIndex;
		int[] buttons = { R.id.game_button_answer0, R.id.game_button_answer1, R.id.game_button_answer2, R.id.game_button_answer3 };
		game.findViewById(buttons[right ? correct : (correct + 1) % 4]).performClick();
		// The code is read after the click: the question only changes once the answer delay has
		// run on the looper, so this is still the answered country.
		return game.quizGame.currentQuestion.code;
	}

	private int box(String code) {
		// The Box column is read straight from the Countries table, so the check does not depend
		// on the screens.
		Cursor cursor = dao.database.rawQuery("SELECT Box FROM Countries WHERE Code = ?", new String[] { code });
		cursor.moveToFirst();
		int box = cursor.getInt(0);
		cursor.close();
		return box;
	}

	/** The count in a box's label "Box n - count countries". */
	private static String count(Activity activity, int box) {
		// For "Box 3 - 1 countries", split on spaces gives Box, 3, -, 1, countries, and index 3 is
		// the count "1".
		return text(activity, box).split(" ")[3];
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
