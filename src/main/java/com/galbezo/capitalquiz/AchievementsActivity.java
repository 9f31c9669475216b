/*
 * Lists each region's achievements in a tab bar and shows unlock counts for the selected region
 * and for all regions. onCreate builds one tab per catalog region. It then shows either the first
 * region or the tab saved by onSaveInstanceState, and later tab selections redraw through
 * onTabSelected. Each achievement is one game mode, question type and tier from 1 to 3. It is
 * unlocked when the best score stored in ScorePreferences for that region and combination reaches
 * the tier.
 */
package com.galbezo.capitalquiz;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galbezo.capitalquiz.game.GameMode;
import com.galbezo.capitalquiz.game.QuestionType;
import com.galbezo.capitalquiz.game.Region;
import com.galbezo.capitalquiz.util.RegionCatalog;
import com.galbezo.capitalquiz.util.RegionInfo;
import com.galbezo.ui.AdRequestFactory;
import com.google.android.gms.ads.AdView;

/**
 * Shows per-region achievements in tabs; implements the tab selection callback through onTabSelected.
 */
public class AchievementsActivity extends Activity implements TabLayout.OnTabSelectedListener {
	
	private TabLayout tabLayout;
	/**
	 * Created in setupTabs; tab positions follow its region indices, so it must exist before
	 * showAchievements or onTabSelected use it.
	 */
	private RegionCatalog regions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		if (BuildConfig.DEBUG) Log.i (getClass().getName(), "creating " + this.getClass().getSimpleName() + "...");
		setContentView(R.layout.activity_achievements);
		
		tabLayout = (TabLayout)findViewById(R.id.achievements_tablayout_regions);	
		// Must run before the region lookup below, because it creates regions.
		setupTabs ();
		
		//rotate the counters in portrait mode
	    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
	    	LinearLayout greaterCounter = (LinearLayout)findViewById(R.id.achievements_layout_counter);
	    	greaterCounter.setOrientation(LinearLayout.VERTICAL);
	    }
	    
	    // A fresh start shows catalog region 0, matching the first tab added.
	    if (savedInstanceState == null) {
	    	//display the achievements of the first tab by default
			RegionInfo regionInfo = regions.getRegion (0);
	    	showAchievements(regionInfo.region);
	    }
	    else
	    	tabLayout.getTabAt(savedInstanceState.getInt("Achievements_Tab", 0)).select();
	    
	    //advertisement
	    if (BuildConfig.DEBUG) Log.i (getClass().getName(), "ready to load ad");
		AdView mAdView = (AdView)findViewById (R.id.achievements_adview);
		mAdView.loadAd (AdRequestFactory.createTestAdRequest());
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		//save the selected tab
		outState.putInt("Achievements_Tab", tabLayout.getSelectedTabPosition());
	}
	
	/** Creates the tabs that delimit a region. */
	private void setupTabs () {		
		regions = new RegionCatalog (getApplicationContext());
        // One tab per catalog entry, added in index order, so tab position i corresponds to
        // regions.getRegion(i).
        for (int i=0; i<regions.regionsByIndex.size(); i++) {
        	RegionInfo regionInfo = regions.getRegion(i);
        	TabLayout.Tab tab = tabLayout.newTab().setText (regionInfo.shortName);
        	tabLayout.addTab (tab);
        }
		tabLayout.setOnTabSelectedListener(this);
	}
	
	/** Displays the achievements and related statistics of the specified region on the screen. */
	private void showAchievements (Region region) {
		//process achievement preferences to determine which achievements are unlocked
		ScorePreferences scorePrefs = new ScorePreferences(this);
		// One slot per mode, question type and tier, filled mode by mode, then type by type, then
		// tiers 1 to 3.
		Achievement[] achievements = new Achievement [GameMode.values().length * QuestionType.values().length * 3];
		int index = 0;
		for (GameMode mode : GameMode.values()) {
			for (QuestionType type : QuestionType.values()) {
				String prefKey = ScorePreferences.buildKey(mode, type);
				int streak = scorePrefs.getBestScore(region, prefKey);
				// A best score of 2 unlocks tiers 1 and 2 for that pair and leaves tier 3 locked.
				for (int tier=1; tier<=3; tier++)
					achievements[index++] = new Achievement (mode, type, tier, streak >= tier);
			}
		}
		
		//display achievements on the listview
		ListView achievementListView = (ListView)this.findViewById (R.id.achievements_listview_main);
		AchievementAdapter achievementAdapter = new AchievementAdapter (this, achievements);
        achievementListView.setAdapter(achievementAdapter);
		
		//display the number of unlocked achievements for the current region
        TextView regionCountTextView = (TextView)findViewById(R.id.achievements_textview_regioncounter);
        int regionCount = 0;
        // Counts the entries whose shown flag is set, that is, the unlocked ones for this region.
        for (int i=0; i<achievements.length; i++)
        	if (achievements [i].shown) regionCount ++;
        regionCountTextView.setText(String.format("%d / %d", regionCount, achievements.length));
        
        //display the total number of unlocked achievements
        TextView totalCountTextView = (TextView)findViewById(R.id.achievements_textview_counter);
        int currentCount = 0;
		// The array size above multiplied by the number of regions; for example, 4 regions, 2
		// modes and 3 types give 4 * 2 * 3 * 3 = 72.
		int maxCount = Region.values().length * GameMode.values().length * QuestionType.values().length * 3;
		for (Region r : Region.values())
			for (GameMode mode : GameMode.values())
				for (QuestionType type : QuestionType.values()) {
					String prefKey = ScorePreferences.buildKey(mode, type);
					// Adds the stored best score itself for every region, mode and type
					// combination.
					currentCount += scorePrefs.getBestScore(r, prefKey);
				}
		// Integer arithmetic truncates: 7 of 24 gives 700 / 24 = 29.
		int percent = currentCount * 100 / maxCount;
        totalCountTextView.setText (String.format("%d / %d (%d%%)", currentCount, maxCount, percent));
	}

	@Override
	public final void onTabSelected (TabLayout.Tab t) {		
		// The tab argument is unused; the selected position indexes the catalog because the tabs
		// were added in catalog order.
		int position = tabLayout.getSelectedTabPosition();
		RegionInfo regionInfo = regions.getRegion (position);
		showAchievements (regionInfo.region);
	}
}
