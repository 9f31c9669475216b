/*
 * Runs the start screen: it starts the upgrade-checker service, shows the cached world map as
 * background, and counts launches in the "apprater" preferences to decide when to offer the rating
 * dialog. Each click handler gives default vibration feedback, then opens one of four screens.
 */
package com.galbezo.capitalquiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.galbezo.capitalquiz.data.UpgradeCheckerService;
import com.galbezo.capitalquiz.util.Utils;
import com.galbezo.capitalquiz.util.WorldMapCache;

public class LaunchActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);

		startService(new Intent(this.getApplicationContext(), UpgradeCheckerService.class));

		ImageView worldBg = (ImageView) findViewById(R.id.launch_imageview_bg);
		worldBg.setImageBitmap(WorldMapCache.getWorldBitmap(this));

		FragmentManager fragMan = getSupportFragmentManager();

		SharedPreferences prefs = getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Once "dontshowagain" is true, launches are no longer counted and the rating dialog never
		// appears again.
		if (!prefs.getBoolean("dontshowagain", false)) {
			SharedPreferences.Editor editor = prefs.edit();
			// Increment launch counter
			long launch_count = prefs.getLong("launch_count", 0) + 1;
			editor.putLong("launch_count", launch_count);

			// Get date of first launch
			long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
			// A stored 0 means no first-launch date yet, so the first counted launch records the
			// current time.
			if (date_firstLaunch == 0) {
				date_firstLaunch = System.currentTimeMillis();
				editor.putLong("date_firstlaunch", date_firstLaunch);
			}

			// ask on the 20th launch and every 65 launches after that, but not before 3 days
			// after the first launch
			if ((launch_count == 20 || (launch_count > 20 && (launch_count - 20) % 65 == 0))) {
				// 3 days is 259,200,000 ms, which still fits in an int. If launch 20 comes too
				// early, the next chance is launch 85, since (85 - 20) % 65 == 0, then 150.
				if (System.currentTimeMillis() >= date_firstLaunch + (3 * 24 * 60 * 60 * 1000)) {
					new AppRaterDialogFragment().show(fragMan, " ");
				}
			}

			// Both the counter and the first-launch date are written here, even when no dialog is
			// shown.
			editor.commit();
		}
	}

	//
	// button clicks
	//

	public void startAchievementsActivity(View view) {
		Utils.vibrateDefault(getApplicationContext());
		startActivity(new Intent(this, AchievementsActivity.class));
	}

	public void startLearningActivity(View view) {
		Utils.vibrateDefault(getApplicationContext());
		startActivity(new Intent(this, LearningActivity.class));
	}

	public void startRegionSelectActivity(View view) {
		Utils.vibrateDefault(getApplicationContext());
		startActivity(new Intent(this, RegionSelectActivity.class));
	}

	public void startSettingsActivity(View view) {
		Utils.vibrateDefault(getApplicationContext());
		startActivity(new Intent(this, SettingsActivity.class));
	}
}
