/*
 * Covers the menu-side screens with Robolectric. These are the rate prompt shown at launch from
 * counters in the "apprater" preferences, region select's pager and stored choice, mode select's
 * radios and type buttons, the settings seek bars and their effect on a game, and the custom
 * views. Tests seed preferences directly, build activities, and find views by id, by child
 * position or, through click(), by their localized text. The database is reset before each test.
 */
package com.galbezo.capitalquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galbezo.capitalquiz.game.GameMode;
import com.galbezo.capitalquiz.game.GameSettings;
import com.galbezo.capitalquiz.game.QuestionType;
import com.galbezo.capitalquiz.game.Region;
import com.galbezo.mycomponents.MyHeadline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	/**
	 * One day in ms, used to backdate the stored first-launch time by whole days.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences rater = context.getSharedPreferences("apprater", 0);
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	@Before
	public void setUp() throws Exception {
		Sandbox.resetDatabase();
	}

	/** Starts the menu as launch number count+1; returns it, or null if no rate prompt showed. */
	private FragmentActivity launch(long count, long daysSinceFirst, boolean dont) {
		// The rater preferences are cleared and then written with the launch count, the opt-out
		// flag and a first launch daysSinceFirst days back. They are committed before the menu
		// reads them, so the menu run is launch count+1.
		rater.edit().clear().putLong("launch_count", count).putBoolean("dontshowagain", dont)
				.putLong("date_firstlaunch", System.currentTimeMillis() - daysSinceFirst * DAY).commit();
		FragmentActivity menu = Robolectric.setupActivity(LaunchActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		// The prompt counts as shown only when the fragment tagged with a single space is an
		// AppRaterDialogFragment.
		return menu.getSupportFragmentManager().findFragmentByTag(" ") instanceof AppRaterDialogFragment
				? menu : null;
	}

	private static void click(Activity activity, int text) {
		ArrayList<View> found = new ArrayList<View>();
		// Views are matched by the string resource's localized text and the first match is
		// clicked; if nothing matches, get(0) throws.
		activity.getWindow().getDecorView().findViewsWithText(found,
				activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/** The 20th launch asks to rate; Rate opens the market, Later stores nothing, Don't opts out. */
	@Test
	public void ratePromptButtons() {
		// The positive button is Rate, neutral is Later and negative is Don't. Rate and Don't both
		// set dontshowagain, and only Rate starts a view intent for the store page.
		int[] buttons = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE };
		boolean[] optsOut = { true, false, true };
		for (int i = 0; i < 3; i++) {
			Activity menu = launch(19, 4, false);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(context.getString(R.string.apprater_info), shadowOf(dialog).getMessage());
			dialog.getButton(buttons[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
			assertEquals(optsOut[i], rater.getBoolean("dontshowagain", false));
			Intent market = shadowOf(menu).getNextStartedActivity();
			if (i == 0) {
				assertEquals(Intent.ACTION_VIEW, market.getAction());
				assertEquals("market://details?id=com.galbezo.capitalquiz", market.getDataString());
			} else {
				assertNull(market);
			}
		}
		// Each round starts from 19, and the count afterwards is 20, so a prompted launch adds
		// one.
		assertEquals(20, rater.getLong("launch_count", 0));
	}

	/** Rate prompt rule: launch 20 and every 65th after it ask, only 3+ days after the first, unless opted out. */
	@Test
	public void ratePromptLaunchRule() {
		// Worked cases: 19 gives launch 20, which asks; 21 and 45 do not; 85 is 20 plus 65 and
		// asks; 150 is 20 plus twice 65 and asks. Two days since the first launch or an opt-out
		// suppress the prompt.
		assertNotNull(launch(19, 4, false));
		assertNull(launch(20, 4, false));
		assertNull(launch(44, 4, false));
		assertNotNull(launch(84, 4, false));
		assertNotNull(launch(149, 30, false));
		assertNull(launch(19, 2, false));
		assertNull(launch(19, 4, true));
		// With the opt-out set, the count stays at 19, unlike the 20 left by the prompted launches
		// above.
		assertEquals(19, rater.getLong("launch_count", 0));
	}

	/** Six region pages, the name follows the page, the choice is kept and starts mode select. */
	@Test
	public void regionSelect() {
		ActivityController<RegionSelectActivity> controller =
				Robolectric.buildActivity(RegionSelectActivity.class).setup();
		RegionSelectActivity activity = controller.get();
		ViewPager pager = ((PagerContainer) activity.findViewById(R.id.pager_container)).getViewPager();
		TextView name = (TextView) activity.findViewById(R.id.regionselect_textview_regionname);
		assertEquals(6, pager.getAdapter().getCount());
		// All six pages exist as pager children with a picture each, so the loop below can click
		// every page's image.
		assertEquals(6, pager.getChildCount());
		for (int i = 0; i < 6; i++) {
			assertNotNull(((ImageView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0)).getDrawable());
		}
		assertEquals("EUROPE", name.getText().toString());
		// Moving to page 4 updates the region name at once; destroying the activity stores 4 under
		// selected_index.
		pager.setCurrentItem(4);
		assertEquals("AUSTRALIA AND OCEANIA", name.getText().toString());
		controller.pause().stop().destroy();
		assertEquals(4, prefs.getInt("selected_index", 0));

		controller = Robolectric.buildActivity(RegionSelectActivity.class).setup();
		activity = controller.get();
		pager = ((PagerContainer) activity.findViewById(R.id.pager_container)).getViewPager();
		// A new instance starts on the stored page 4 with its name.
		assertEquals(4, pager.getCurrentItem());
		assertEquals("AUSTRALIA AND OCEANIA",
				((TextView) activity.findViewById(R.id.regionselect_textview_regionname)).getText().toString());
		// only the centred page's picture starts the game
		for (int i = 0; i < 6; i++) {
			((ViewGroup) pager.getChildAt(i)).getChildAt(0).performClick();
		}
		// Of the six clicks, exactly one starts ModeSelectActivity with region 4, and the queue is
		// then empty.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ModeSelectActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(4, next.getIntExtra("region", -1));
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The start button starts the same screen with the same region.
		click(activity, R.string.regionselect_button_start);
		assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("region", -1));
		controller.destroy();
	}

	/** The mode radios and each of the four type buttons start a game with those settings. */
	@Test
	public void modeSelect() {
		// Each round uses region index i and the i-th type button.
		int[] types = { R.string.modeselect_textview_qtype_country_to_capital,
				R.string.modeselect_textview_qtype_capital_to_country,
				R.string.modeselect_textview_qtype_flag_to_country,
				R.string.modeselect_textview_qtype_locator_to_country };
		Region[] regions = { Region.EUROPE, Region.AMERICA, Region.ASIA, Region.AFRICA };
		for (int i = 0; i < 4; i++) {
			Intent start = new Intent(context, ModeSelectActivity.class).putExtra("region", i);
			ActivityController<ModeSelectActivity> controller =
					Robolectric.buildActivity(ModeSelectActivity.class, start).setup();
			Activity activity = controller.get();
			// Time attack is clicked first and normal only on even rounds, so the last radio
			// clicked wins: NORMAL for even rounds and TIME_ATTACK for odd ones.
			activity.findViewById(R.id.modeselect_radio_timeattack).performClick();
			if (i % 2 == 0) {
				activity.findViewById(R.id.modeselect_radio_normal).performClick();
			}
			click(activity, types[i]);
			Intent game = shadowOf(activity).getNextStartedActivity();
			assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
			GameSettings settings = (GameSettings) game.getSerializableExtra("game_settings");
			assertEquals(regions[i], settings.region);
			assertEquals(i % 2 == 0 ? GameMode.NORMAL : GameMode.TIME_ATTACK, settings.mode);
			assertEquals(QuestionType.values()[i], settings.questionType);
			controller.destroy();
		}
	}

	/** Both seek bars show and store their value; the game's delay and vibrate follow them. */
	@Test
	public void settingsReachGameAndVibration() {
		ActivityController<SettingsActivity> controller =
				Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity settings = controller.get();
		SeekBar vibrate = (SeekBar) settings.findViewById(R.id.settings_seekbar_vibrate);
		SeekBar speed = (SeekBar) settings.findViewById(R.id.settings_seekbar_speed);
		// Vibrate level 3 shows "High", is stored at once and plays a 40 ms vibration.
		vibrate.setProgress(3);
		assertEquals("High", ((TextView) settings.findViewById(R.id.settings_textview_vibrate_value)).getText());
		assertEquals(3, prefs.getInt("vibrate", -1));
		assertEquals(40, shadowOf(settings.getSystemService(Vibrator.class)).getMilliseconds());
		// After one second of looper time, level 0 leaves the vibrator idle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		vibrate.setProgress(0);
		speed.setProgress(4);
		assertFalse(shadowOf(settings.getSystemService(Vibrator.class)).isVibrating());
		assertEquals("Very fast", ((TextView) settings.findViewById(R.id.settings_textview_speed_value)).getText());
		// Speed 4 shows "Very fast" but is only stored when the activity is destroyed, so the
		// preference is still -1 here and 4 after.
		assertEquals(-1, prefs.getInt("speed", -1));
		controller.pause().stop().destroy();
		assertEquals(4, prefs.getInt("speed", -1));

		// very fast: the next question follows a right answer after 187 ms
		GameSettings game = new GameSettings();
		game.region = Region.EUROPE;
		ActivityController<GameActivity> play = Robolectric.buildActivity(GameActivity.class,
				new Intent(context, GameActivity.class).putExtra("game_settings", game)).setup();
		GameActivity activity = play.get();
		shadowOf(Looper.getMainLooper()).idle();
		int right = activity.quizGame.currentQuestion.correctIndex;
		// The correct button's id is looked up by name, answer0 to answer3, from correctIndex.
		Button answer = (Button) activity.findViewById(activity.getResources().getIdentifier(
				"game_button_answer" + right, "id", activity.getPackageName()));
		answer.performClick();
		// 200 ms is past the 187 ms delay, and by then the score is expected to hold two entries.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(2, activity.quizGame.score.entries.size());
		play.destroy();
	}

	/** The headline draws its text outlined, headline and button take the raw font, flags keep 3:2, a headline without text and an upper-case flag code work. */
	@Test
	public void customViews() {
		Activity menu = Robolectric.setupActivity(LaunchActivity.class);
		ViewGroup column = (ViewGroup) menu.findViewById(R.id.launch_button_play).getParent();
		// The headline, the first child of the play button's parent, is drawn onto a 600 by 200
		// bitmap. It must draw its text twice: a black stroke outline first, then the fill in the
		// headline colour.
		Canvas canvas = new Canvas(Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888));
		column.getChildAt(0).draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		assertEquals(2, drawn.getTextHistoryCount());
		Paint outline = drawn.getDrawnTextEvent(0).paint;
		Paint fill = drawn.getDrawnTextEvent(1).paint;
		assertEquals("Capital Quiz", drawn.getDrawnTextEvent(1).text);
		assertEquals(Paint.Style.STROKE, outline.getStyle());
		assertEquals(Color.BLACK, outline.getColor());
		assertEquals(Paint.Style.FILL, fill.getStyle());
		assertEquals(menu.getResources().getColor(R.color.cq_headline_color), fill.getColor());
		// A family name ending in ".raw" shows that the typeface was loaded from a raw resource,
		// for both the headline and the button.
		assertTrue(shadowOf(fill.getTypeface()).getFontDescription().getFamilyName().endsWith(".raw"));
		assertTrue(shadowOf(((Button) column.getChildAt(1)).getTypeface())
				.getFontDescription().getFamilyName().endsWith(".raw"));
		// A headline with no text is measured and drawn only to show that neither step throws.
		MyHeadline blank = new MyHeadline(menu);
		blank.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		blank.draw(canvas);

		FrameLayout parent = new FrameLayout(menu);
		LayoutInflater inflater = LayoutInflater.from(menu);
		FlagImageView small = (FlagImageView) inflater.inflate(R.layout.listitem_learning, parent)
				.findViewById(R.id.listitem_learning_flag);
		FlagImageView big = (FlagImageView) inflater.inflate(R.layout.fragment_learning_details, parent)
				.findViewById(R.id.learningdetails_imageview_flag);
		// With the width fixed at 300 and the height free, the flag measures 200 high (3:2). When
		// the height is capped at 100, the width shrinks to 150 to keep the ratio.
		small.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
		assertEquals(200, small.getMeasuredHeight());
		small.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST));
		assertEquals(150, small.getMeasuredWidth());
		// The upper-case code "DE" still resolves to flag_de_small; the big view picks the
		// full-size flag_de.
		small.setFlag("DE");
		big.setFlag("de");
		assertEquals(ImageView.ScaleType.FIT_XY, small.getScaleType());
		assertEquals(Color.BLACK, ((ColorDrawable) small.getBackground()).getColor());
		assertEquals(R.drawable.flag_de_small, flagId(small));
		assertEquals(R.drawable.flag_de, flagId(big));
		// For these three codes the flag is centred inside on a transparent background, instead of
		// stretched with FIT_XY on black.
		for (String code : new String[] { "np", "sz", "vt" }) {
			small.setFlag(code);
			assertEquals(ImageView.ScaleType.CENTER_INSIDE, small.getScaleType());
			assertEquals(Color.TRANSPARENT, ((ColorDrawable) small.getBackground()).getColor());
		}
	}

	private static int flagId(ImageView flag) {
		// The id Robolectric records on the decoded bitmap tells which flag resource was loaded.
		return shadowOf(((BitmapDrawable) flag.getDrawable()).getBitmap()).getCreatedFromResId();
	}
}
