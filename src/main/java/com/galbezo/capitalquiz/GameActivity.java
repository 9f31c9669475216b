package com.galbezo.capitalquiz;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbezo.capitalquiz.data.QuizDatabase;
import com.galbezo.capitalquiz.game.GameMode;
import com.galbezo.capitalquiz.game.GameSettings;
import com.galbezo.capitalquiz.game.Question;
import com.galbezo.capitalquiz.game.QuestionType;
import com.galbezo.capitalquiz.game.QuizException;
import com.galbezo.capitalquiz.game.QuizSession;
import com.galbezo.capitalquiz.game.Score;
import com.galbezo.capitalquiz.game.ScoreAdapter;
import com.galbezo.capitalquiz.util.RegionCatalog;
import com.galbezo.capitalquiz.util.RegionInfo;
import com.galbezo.capitalquiz.util.Utils;
import com.galbezo.capitalquiz.util.WorldMapCache;
import com.galbezo.mycomponents.MyHeadline;
import com.galbezo.ui.AdRequestFactory;
import com.galbezo.ui.ZoomCancelListener;
import com.galbezo.ui.ZoomHideListener;
import com.galbezo.ui.ZoomOutListener;
import com.galbezo.ui.ZoomState;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class holds the logic for a whole game for all types of game mode and settings. Depending on
 * type and modus, certain elements are shown or hidden, etc.
 */
public class GameActivity extends FragmentActivity {

	/**
	 * The resource id of the button with the correct answer.
	 */
	private int correctButtonId = -1;
	/**
	 * Region lookup used only to size the time attack countdown; it is built fresh in each
	 * onCreate.
	 */
	private RegionCatalog regionCatalog;
	
	/**
	 * The delay after an answer before the next question, measured in milliseconds. This depends
	 * on the selected speed setting and is doubled after a wrong answer.
	 */
	private int questionTimeMs;

	/**
	 * Holds the zoom overlay views and the running zoom animator, so a new zoom can cancel an
	 * unfinished one.
	 */
	private ZoomState zoomState;
	InterstitialAd interstitialAd;

	/**
	 * The main object of the game. This field holds the deserialized object after an orientation
	 * change.
	 */
	QuizSession quizGame;
	
	/**
	 * The amount of seconds left to finish the game. If the value is negative, the countdown hasn't
	 * been started yet.
	 */
	int secondsLeft = -1;
	
	/**
	 * The timer of the time attack countdown.
	 */
	Timer countdownTimer;
	
	/**
	 * The timer of the intro countdown before a time attack game, displaying/hiding controls.
	 */
	private Timer introTimer;
	
	/**
	 * The flag to indicate that an answer is chosen. Blocks further answers and the locator zoom
	 * until the next question is loaded.
	 */
	boolean answerLocked = false;

	/**
	 * This flag indicates, if the layout contains the dual pane elements.
	 */
	private boolean isDualPane = false;

	/**
	 * This flag indicates, if a new game instance has to be created.
	 */
	private boolean isNewGame = false;

	/**
	 * Indicates, if the game action is currently paused (in Time Attack game mode).
	 */
	boolean isPaused = false;

	/**
	 * Indicates, if the game session is finished and it should go to the score screen instead of the game
	 * screen.
	 */
	boolean isFinished = false;

	/**
	 * The time when the activity was paused last. Games are only paused, if the activity wasn't
	 * shown for a longer time.
	 */
	private Date pauseTime;

	/**
	 * Back never leaves directly; the quit dialog decides, so a running game is not dropped by
	 * accident.
	 */
	@Override
	public void onBackPressed() {
		new QuitDialogFragment().show(getSupportFragmentManager(), " ");
	}

	//
	// Lifecycle events
	//

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		regionCatalog = new RegionCatalog(this.getApplicationContext());

		// get parameters
		GameSettings settings = new GameSettings();
		// getExtras() is not null-checked, so this activity must always be started with extras in
		// its intent.
		Bundle extras = getIntent().getExtras();
		if (extras.containsKey("game_settings")) {
			settings = (GameSettings) extras.getSerializable("game_settings");
		}

		// check saved instance
		if (savedInstanceState != null) {
			// A missing key gives -1, which startCountdown treats as "not started" and turns into
			// a full countdown.
			secondsLeft = savedInstanceState.getInt("TimerSeconds", -1);
			quizGame = (QuizSession) savedInstanceState.getSerializable("QuizGame");
			// reattach the database and reload the countries after deserialization
			quizGame.database = QuizDatabase.getInstance(this);
			quizGame.cursor = quizGame.database.countryDao.queryCountries(quizGame.settings.region,
					quizGame.settings.questionCount);
			// Restoring the save time lets onResume tell a quick rotation from a real absence.
			pauseTime = new Date(savedInstanceState.getLong("PauseTime"));
			isPaused = savedInstanceState.getBoolean("IsPaused", false);
		}

		// Null both on a first start and when nothing was restored, so only then does a new
		// session begin.
		if (quizGame == null) {
			quizGame = new QuizSession(this, settings);
			isNewGame = true;
		}

		ImageView worldBg = (ImageView) findViewById(R.id.game_imageview_background);
		worldBg.setImageBitmap(WorldMapCache.getWorldBitmap(this));

		if (quizGame.settings.mode != GameMode.TIME_ATTACK) {
			findViewById(R.id.game_textview_timer).setVisibility(View.GONE);
			View timerLabel = findViewById(R.id.game_textview_timer_label);
			if (timerLabel != null) {
				timerLabel.setVisibility(View.GONE);
			}
		}

		// analyze settings
		QuestionType quizType = quizGame.settings.questionType;

		// check for dual pane
		if (findViewById(R.id.game_layout_dummy1) != null) {
			isDualPane = true;
		}

		// After a rotation the fragment manager restores the fragments itself, so adding them
		// again would stack duplicates.
		if (isNewGame) {
			// create fragments and add them to UI
			Bundle arguments = new Bundle();
			arguments.putSerializable("game_settings", quizGame.settings);
			arguments.putBoolean("IsDualPane", isDualPane);
			Fragment questionFragment;
			if (quizType == QuestionType.LOCATOR_TO_COUNTRY) {
				questionFragment = new GameLocatorFragment();
			} else {
				questionFragment = new GameQuestionFragment();
			}
			questionFragment.setArguments(arguments);
			FragmentManager fragMan = getSupportFragmentManager();
			FragmentTransaction fragTrans = fragMan.beginTransaction();
			fragTrans.add(R.id.game_container_questionitem, questionFragment);
			fragTrans.commit();
			// Only a country-to-capital question in dual pane gets the second pane with the extra
			// details.
			if (quizType == QuestionType.COUNTRY_TO_CAPITAL && isDualPane) {
				Fragment locatorFragment = new GameLocatorFragment();
				locatorFragment.setArguments(arguments);
				fragTrans = fragMan.beginTransaction();
				fragTrans.add(R.id.game_container_additionInfo, locatorFragment);
				fragTrans.commit();
			}
			fragMan.executePendingTransactions();
		}

		if (isDualPane) {
			// show dummy elements
			if (quizType != QuestionType.COUNTRY_TO_CAPITAL) {
				findViewById(R.id.game_container_additionInfo).setVisibility(View.GONE);
			}
			if (quizType == QuestionType.CAPITAL_TO_COUNTRY ||
					quizType == QuestionType.FLAG_TO_COUNTRY) {
				View d1 = findViewById(R.id.game_layout_dummy1);
				View d2 = findViewById(R.id.game_layout_dummy2);
				if (d1 != null) {
					d1.setVisibility(View.VISIBLE);
				}
				if (d2 != null) {
					d2.setVisibility(View.VISIBLE);
				}
			}
		}

		// get settings data
		if (quizGame.settings.mode == GameMode.NORMAL) {
			AppPreferences prefs = new AppPreferences(getApplicationContext());
			SharedPreferences pref = prefs.preferences;
			float timeFactor = -1;
			// Speed 2, and any unknown value, is the default factor 1; lower speeds wait longer
			// and higher ones wait less.
			switch (pref.getInt("speed", 2)) {
				default:
				case 2:
					timeFactor = 1;
					break;
				case 1:
					timeFactor = 1.8f;
					break;
				case 0:
					timeFactor = 2.5f;
					break;
				case 3:
					timeFactor = .5f;
					break;
				case 4:
					timeFactor = .25f;
					break;
			}
			// With base 750 ms the delays come out as 1875, 1350, 750, 375 and 187 ms for speeds 0
			// to 4.
			int baseTime = 750;
			questionTimeMs = (int) (timeFactor * baseTime);
		} else {
			// Modes other than NORMAL skip the speed setting and always use a fixed short delay.
			questionTimeMs = 180;
		}

		// ad(s)
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// The interstitial loads now so it may be ready by the end of the game; finishGame falls
		// back to the score screen if it is not.
		AdRequest adRequest = AdRequestFactory.createTestAdRequest();
		interstitialAd.loadAd(adRequest);

		// prepare locator image zoom
		ImageView expandedView = (ImageView) findViewById(R.id.game_imageview_expanded);
		expandedView.setImageBitmap(null);
		View container = findViewById(R.id.game_layout_main);
		zoomState = new ZoomState(getResources(), expandedView, container);

		// A new time attack game starts with a "4" intro countdown and hidden answer buttons,
		// which the timer task reveals.
		if (settings.mode == GameMode.TIME_ATTACK && isNewGame) {
			View buttonLayout = findViewById(R.id.game_layout_controls);
			buttonLayout.setVisibility(View.INVISIBLE);
			MyHeadline pauseText = (MyHeadline) findViewById(R.id.game_textview_pausedinfo);
			pauseText.setText("4");
			pauseText.setVisibility(View.VISIBLE);

			introTimer = new Timer();
			TimerTask introTask = new CountdownTimerTask(this, pauseText, buttonLayout);
			// Runs once right away and then every second, to step the intro countdown.
			introTimer.schedule(introTask, 0, 1000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// From here on onStart redisplays the current question instead of drawing a new one.
		isNewGame = false;
		// Both timers stop while the activity is hidden; onResume makes a new countdown timer,
		// since a cancelled Timer cannot be scheduled again.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		if (introTimer != null) {
			introTimer.cancel();
		}
		// Stamped so onResume can measure how long the activity was away.
		pauseTime = new Date();
	}

	@Override
	protected void onResume() {
		super.onResume();

		boolean forceResume = true;
		if (isFinished) {
			// The game ended while hidden (for example behind the interstitial ad), so go straight
			// to the scores.
			openScoreScreen();
		} else {
			countdownTimer = new Timer();

			if (pauseTime != null) {
				Date now = new Date();
				// a short interruption (e.g. a screen rotation) doesn't pause the game
				forceResume = now.getTime() - pauseTime.getTime() < 800;
			}
			if (!forceResume) {
				isPaused = true;
			}

			if (quizGame.settings.mode == GameMode.TIME_ATTACK) {
				if (!isPaused) {
					startCountdown();
				} else {
					// hide button layout
					View buttonLayout = findViewById(R.id.game_layout_controls);
					buttonLayout.setVisibility(View.INVISIBLE);
					View expandedImage = findViewById(R.id.game_imageview_expanded);
					expandedImage.setVisibility(View.INVISIBLE);
					// set/reset (paused info) text and visibility
					MyHeadline pauseText = (MyHeadline) findViewById(R.id.game_textview_pausedinfo);
					pauseText.setText(getString(R.string.game_pause));
					pauseText.setVisibility(View.VISIBLE);
					// resume on a click on the container
					View container = findViewById(R.id.game_layout_main);
					// While paused, any tap on the main container resumes the game.
					container.setOnClickListener(new ResumeClickListener(this, pauseText, buttonLayout));
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("TimerSeconds", secondsLeft);
		outState.putBoolean("IsPaused", isPaused);
		// Saving also resets pauseTime, so a restore right after saving counts as a short gap.
		pauseTime = new Date();
		outState.putLong("PauseTime", pauseTime.getTime());
		if (quizGame != null) {
			outState.putSerializable("QuizGame", quizGame);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// On a fresh start this draws the next question; after onPause it redraws the current one.
		loadQuestion(isNewGame);
	}

	//
	// button/screen clicks
	//

	/**
	 * Zooms in the locator of the current question. Before API level 14 the image is simply shown
	 * as an overlay, otherwise it is animated from the clicked thumbnail to the full container.
	 * 
	 * @param view
	 *            the clicked locator image
	 */
	public void onLocatorClicked(View view) {
		// do nothing once an answer has been chosen
		if (!answerLocked) {
			int id = getResources().getIdentifier(
					"locator_" + quizGame.currentQuestion.code,
					"drawable", getPackageName());
			// Below API 14 there are no property animators, so the image is just shown and hidden
			// on tap.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				zoomState.imageView.setImageResource(id);
				zoomState.imageView.setVisibility(View.VISIBLE);
				zoomState.imageView.setOnClickListener(new ZoomHideListener(zoomState));
			} else {
				if (zoomState.animator != null) {
					zoomState.animator.cancel();
				}
				zoomState.imageView.setImageResource(id);
				Rect startBounds = new Rect();
				Rect finalBounds = new Rect();
				Point globalOffset = new Point();
				view.getGlobalVisibleRect(startBounds);
				zoomState.thumbView.getGlobalVisibleRect(finalBounds, globalOffset);
				// Both rects are moved into the container's coordinates, since the X/Y animation
				// positions are relative to it.
				startBounds.offset(-globalOffset.x, -globalOffset.y);
				finalBounds.offset(-globalOffset.x, -globalOffset.y);
				// widen the start bounds to the aspect ratio of the final bounds
				float startScale;
				// The start rect is widened on one axis to the final aspect ratio so scaling does
				// not stretch the image. Example: a 100x50 thumb into a 400x400 container gives
				// scale 0.125 and a width grown by 25 on each side to 50x50.
				if ((float) finalBounds.width() / finalBounds.height()
						> (float) startBounds.width() / startBounds.height()) {
					startScale = (float) startBounds.height() / finalBounds.height();
					float deltaWidth = (finalBounds.width() * startScale - startBounds.width()) / 2.0F;
					startBounds.left = (int) (startBounds.left - deltaWidth);
					startBounds.right = (int) (deltaWidth + startBounds.right);
				} else {
					startScale = (float) startBounds.width() / finalBounds.width();
					float deltaHeight = (finalBounds.height() * startScale - startBounds.height()) / 2.0F;
					startBounds.top = (int) (startBounds.top - deltaHeight);
					startBounds.bottom = (int) (deltaHeight + startBounds.bottom);
				}
				// The thumbnail is hidden while the enlarged copy is shown; the zoom-out listener
				// gets the view so it can show it again.
				view.setAlpha(0.0F);
				zoomState.imageView.setVisibility(View.VISIBLE);
				// A top-left pivot makes SCALE and X/Y combine, so the image grows from
				// startBounds to finalBounds.
				zoomState.imageView.setPivotX(0.0F);
				zoomState.imageView.setPivotY(0.0F);
				AnimatorSet set = new AnimatorSet();
				set.play(ObjectAnimator.ofFloat(zoomState.imageView, View.X,
						startBounds.left, finalBounds.left))
						.with(ObjectAnimator.ofFloat(zoomState.imageView, View.Y,
								startBounds.top, finalBounds.top))
						.with(ObjectAnimator.ofFloat(zoomState.imageView, View.SCALE_X,
								startScale, 1.0F))
						.with(ObjectAnimator.ofFloat(zoomState.imageView, View.SCALE_Y,
								startScale, 1.0F));
				set.setDuration(zoomState.duration);
				set.setInterpolator(new DecelerateInterpolator());
				set.addListener(new ZoomCancelListener(zoomState));
				set.start();
				zoomState.animator = set;
				// The tap that zooms out needs the same start bounds and scale to play the
				// animation in reverse.
				zoomState.imageView.setOnClickListener(
						new ZoomOutListener(zoomState, startBounds, startScale, view));
			}
		}
	}

	public void button0Clicked(View view) {
		onAnswerChosen(view, 0);
	}

	public void button1Clicked(View view) {
		onAnswerChosen(view, 1);
	}

	public void button2Clicked(View view) {
		onAnswerChosen(view, 2);
	}

	public void button3Clicked(View view) {
		onAnswerChosen(view, 3);
	}

	/**
	 * Evaluates the chosen answer, shows the result and loads the next question after a delay.
	 * 
	 * @param view
	 *            the clicked answer button
	 * @param selectedIndex
	 *            the index of the chosen answer
	 */
	private void onAnswerChosen(View view, int selectedIndex) {
		// Extra taps before the next question loads are ignored, so one question is never scored
		// twice.
		if (!answerLocked) {
			answerLocked = true;

			// analyze correct answer
			final int waitTime;

			boolean isCorrect;
			if (quizGame.currentQuestion.correctIndex == selectedIndex) {
				// learning mode: move the country up one level, up to level 5
				if (quizGame.settings.hasLimit() && quizGame.settings.questionCount != 5) {
					int nextLevel = quizGame.settings.questionCount + 1;
					quizGame.database.countryDao.setBox(quizGame.currentQuestion.code, nextLevel);
				}
				quizGame.score.setLastAnswer(true);
				isCorrect = true;
			} else {
				// learning mode: a wrong answer moves the country back to level 1
				if (quizGame.settings.hasLimit() && quizGame.settings.questionCount != 1) {
					quizGame.database.countryDao.setBox(quizGame.currentQuestion.code, 1);
				}
				quizGame.score.setLastAnswer(false);
				isCorrect = false;
			}
			// perform actions when chosen answer is correct
			if (isCorrect) {
				Utils.setBackground(getApplicationContext(), view,
						R.drawable.button_shape_correct);
				Utils.vibrateDefault(getApplicationContext());
				waitTime = questionTimeMs;
			} else {
				Utils.setBackground(getApplicationContext(), view, R.drawable.button_shape_wrong);
				// On a wrong answer the correct button, remembered by loadQuestion, is also lit
				// up.
				View buttonCorrect = findViewById(correctButtonId);
				Utils.setBackground(getApplicationContext(), buttonCorrect,
						R.drawable.button_shape_correct);
				Utils.vibrate(300, getApplicationContext(), false);
				// A wrong answer doubles the delay so the player has time to see the correct
				// choice.
				waitTime = 2 * questionTimeMs;
			}
			updateCounters();
			updateHistory(false);
			Handler handler = new Handler();
			// GameCompletionRunnable runs on this thread's looper after the delay and goes on to
			// the next question or the end.
			handler.postDelayed(new GameCompletionRunnable(this), waitTime);
		}
	}

	//
	// helper methods
	//

	/**
	 * Initializes the question view with the current or the next question of the game and updates
	 * the counters and the history.
	 * 
	 * @param loadNext
	 *            if true, the next question is prepared, otherwise the current question is
	 *            displayed again (e.g. on orientation change)
	 */
	void loadQuestion(boolean loadNext) {
		// get data and quiz
		Question question = null;
		try {
			if (loadNext) {
				question = quizGame.nextQuestion();
			} else {
				question = quizGame.currentQuestion;
			}
		} catch (QuizException e) {
			// Only shown to the player; there is no question to show.
			Utils.showError(this, e);
			return;
		}

		// Assumes exactly four answer buttons with ids game_button_answer0 to 3, matching choices
		// indexes.
		for (int i = 0; i < 4; i++) {
			int id = getResources().getIdentifier("game_button_answer" + i, "id", getPackageName());
			Button currentButton = (Button) findViewById(id);
			currentButton.setText(question.choices[i]);
			Utils.setBackground(getApplicationContext(), currentButton, R.drawable.button_shape_default);
			if (i == question.correctIndex) {
				// Remembered so a wrong answer can light up the correct button.
				correctButtonId = id;
			}
		}
		updateCounters();

		QuestionType quizType = quizGame.settings.questionType;
		if (quizType == QuestionType.COUNTRY_TO_CAPITAL ||
				quizType == QuestionType.CAPITAL_TO_COUNTRY) {
			TextView questionObject = (TextView) findViewById(R.id.game_textview_question_object);
			if (questionObject != null && questionObject.getVisibility() == View.VISIBLE) {
				questionObject.setText(question.question);
			}
		}
		if (quizType == QuestionType.COUNTRY_TO_CAPITAL
				|| quizType == QuestionType.FLAG_TO_COUNTRY) {
			FlagImageView flag = (FlagImageView) findViewById(R.id.game_imageview_flag);
			if (flag != null && flag.getVisibility() == View.VISIBLE) {
				flag.setFlag(question.code);
			}
		}
		if (quizType == QuestionType.COUNTRY_TO_CAPITAL
				|| quizType == QuestionType.LOCATOR_TO_COUNTRY) {
			ImageView locatorImage = (ImageView) findViewById(R.id.game_imageview_locator);
			if (locatorImage != null && locatorImage.getVisibility() == View.VISIBLE) {
				int locatorId = getResources().getIdentifier(
						"locator_" + question.code,
						"drawable", getPackageName());
				Bitmap imgLocator = BitmapFactory.decodeResource(getResources(), locatorId);
				locatorImage.setImageBitmap(imgLocator);
			}
		}

		// Only flag and locator questions pass simple to the history adapter.
		boolean savePath = quizType == QuestionType.FLAG_TO_COUNTRY
				|| quizType == QuestionType.LOCATOR_TO_COUNTRY;
		updateHistory(savePath);
	}

	/**
	 * Seconds allowed equal the region's country count, or twice that for locator questions.
	 * Example: 50 countries give 50 s, or 100 s for locators.
	 */
	private int getTimeLimit() {
		RegionInfo region = regionCatalog.findRegion(quizGame.settings.region);
		int questionCount = region.countryCount;
		if (quizGame.settings.questionType == QuestionType.LOCATOR_TO_COUNTRY) {
			questionCount *= 2; // double time for locator questions
		}
		return questionCount;
	}

	/**
	 * Updates the question counter and the counters of correct and wrong answers.
	 */
	void updateCounters() {
		TextView quizCounter = (TextView) findViewById(R.id.game_textview_counter);
		String counterText = getResources().getString(R.string.counter);
		Score score = quizGame.score;
		quizCounter.setText(String.format(counterText, score.entries.size(), score.totalQuestions));
		TextView correctCounter = (TextView) findViewById(R.id.game_textview_counter_correct);
		correctCounter.setText(score.countCorrect() + "");
		TextView wrongCounter = (TextView) findViewById(R.id.game_textview_counter_wrong);
		wrongCounter.setText(score.countWrong() + "");
	}

	/**
	 * Reloads the history (solved questions) in the list view, if there is one.
	 */
	private void updateHistory(boolean simple) {
		ListView list = (ListView) findViewById(R.id.game_listview_history);
		if (list != null) {
			list.setAdapter(new ScoreAdapter(getApplicationContext(), quizGame.score.entries, simple));
		}
	}

	final void startCountdown() {
		// A restored value above the limit is clamped to it.
		if (secondsLeft > getTimeLimit()) {
			secondsLeft = getTimeLimit();
		}
		if (secondsLeft < 0) {
			// A countdown that never started gets the time limit plus 3 seconds, for the intro.
			secondsLeft = 4 + getTimeLimit() - 1;
		}

		TimerTask countdownCounter = new GameTimerTask(this);
		showTime(secondsLeft);
		// The first tick is one second away because the current value is already shown.
		countdownTimer.schedule(countdownCounter, 1000, 1000);
	}

	void showTime(int sec) {
		// Minutes and leftover seconds, e.g. 125 s shows as 2 and 5.
		final int min = sec / 60;
		final int seconds = sec % 60;
		final TimerDisplayRunnable timerDisplay = new TimerDisplayRunnable(this,
				min, seconds);
		// Timer tasks call this off the UI thread, so the display update is posted to it.
		runOnUiThread(timerDisplay);
	}

	/**
	 * Fades the given view out.
	 */
	final void fadeOut(View view) {
		int id = view.getId();
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
		// The listener gets only the id and looks the view up again when the fade ends.
		animation.setAnimationListener(new AnimationHideListener(this, id));
		view.startAnimation(animation);
	}

	/**
	 * Fades the given view in.
	 */
	final void fadeIn(View view) {
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		animation.setAnimationListener(new AnimationShowListener(this, view));
		view.startAnimation(animation);
	}

	/**
	 * Ends the intro countdown: the headline fades out and the given controls fade in.
	 */
	final void hideCountdown(View controls) {
		fadeOut(findViewById(R.id.game_textview_pausedinfo));
		fadeIn(controls);
	}

	/**
	 * Lets the countdown headline shrink from double size to its own.
	 */
	final void animateCountdown(MyHeadline headline) {
		ScaleAnimation animation = new ScaleAnimation(2f, 1f, 2f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(400);
		headline.startAnimation(animation);
	}

	/**
	 * Ends the game. If an interstitial ad is loaded, it is shown and the score screen is opened
	 * when the activity resumes, otherwise the score screen is opened directly.
	 */
	final void finishGame() {
		countdownTimer.cancel();
		// Set before the ad shows, so onResume goes on to the score screen once the ad closes.
		isFinished = true;
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			openScoreScreen();
		}
	}

	/**
	 * Opens the score screen and finishes this activity.
	 */
	final void openScoreScreen() {
		Intent nextScreen = new Intent(this, ScoreActivity.class);
		nextScreen.putExtra("score", quizGame.score);
		nextScreen.putExtra("game_settings", quizGame.settings);
		// NO_HISTORY means the score screen is left out of the back stack once the user leaves it,
		// and finish() ends this game.
		nextScreen.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(nextScreen);
		finish();
	}

}
