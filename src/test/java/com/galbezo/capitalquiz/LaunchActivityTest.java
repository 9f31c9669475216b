/*
 * Opens the main menu with Robolectric and checks that it starts UpgradeCheckerService and shows a
 * background image. It then clicks each of its four buttons in turn and matches the next started
 * activity to the screen at the same index.
 */
package com.galbezo.capitalquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.galbezo.capitalquiz.data.UpgradeCheckerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	/** The menu starts the upgrade check, and its four buttons open their screens. */
	@Test
	public void menuButtonsOpenTheirScreens() {
		Activity menu = Robolectric.setupActivity(LaunchActivity.class);
		Intent service = shadowOf(menu).getNextStartedService();
		assertEquals(UpgradeCheckerService.class.getName(), service.getComponent().getClassName());
		assertNotNull(((ImageView) menu.findViewById(R.id.launch_imageview_bg)).getDrawable());
		int[] buttons = { R.id.launch_button_play, R.id.launch_button_learn,
				R.id.launch_button_achievements, R.id.launch_button_settings };
		Class<?>[] screens = { RegionSelectActivity.class, LearningActivity.class,
				AchievementsActivity.class, SettingsActivity.class };
		// buttons and screens are parallel arrays; each click's intent is read before the next
		// click, so the started-activity queue is checked one entry at a time.
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
