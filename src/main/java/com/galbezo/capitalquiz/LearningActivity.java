/*
 * Lists the countries of one region, with one tab per region, and shows a picked country's details
 * either in a side pane, when the layout has a visible one, or on a separate screen. Selecting a
 * tab reloads the list fragment for that region, and the list reports a picked country back
 * through onCountrySelected. The selected tab position is saved and restored when the activity is
 * recreated.
 */
package com.galbezo.capitalquiz;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galbezo.capitalquiz.util.RegionCatalog;
import com.galbezo.capitalquiz.util.RegionInfo;
import com.galbezo.ui.AdRequestFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LearningActivity extends FragmentActivity implements TabLayout.OnTabSelectedListener, CountrySelectListener {

	private TabLayout tabLayout;
	private RegionCatalog regions;
	private boolean hasDetailsPane;

	//
	// UI callbacks and events
	//

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learning);

		// check for dual pane
		View detailsContainer = findViewById(R.id.learning_detailscontainer);
		// A layout that has the container but hides it is treated as single pane and opens the
		// details screen.
		hasDetailsPane = detailsContainer != null && detailsContainer.getVisibility() == View.VISIBLE;

		// init contents
		tabLayout = (TabLayout) findViewById(R.id.learning_tablayout_regions);
		// Must run before regions is used below, because setupTabs creates the catalog.
		setupTabs();
		LearningListFragment listFrag = (LearningListFragment) getSupportFragmentManager().findFragmentById(
				R.id.learning_listfragment);

		// init local properties
		if (savedInstanceState == null) {
			// perform initial content list loading
			RegionInfo world = regions.getRegion(0);
			// Only a fresh start loads region 0 directly; after recreation the list is loaded
			// through the tab selection.
			listFrag.loadCountries(world.region);
		} else {
			// restore the selected tab
			int oldIndex = savedInstanceState.getInt("Learning_Tab", 0);
			// The listener is already registered in setupTabs, so changing the selection here
			// reaches onTabSelected, which reloads the list.
			tabLayout.getTabAt(oldIndex).select();
		}

		AdView ad = (AdView) findViewById(R.id.learning_adview);
		AdRequest adRequest = AdRequestFactory.createTestAdRequest();
		ad.loadAd(adRequest);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("Learning_Tab", tabLayout.getSelectedTabPosition());
	}

	//
	// external callbacks
	//

	@Override
	public final void onTabSelected(TabLayout.Tab tab) {
		LearningListFragment listFrag = (LearningListFragment) getSupportFragmentManager().findFragmentById(
				R.id.learning_listfragment);
		// Tab positions equal catalog indexes because setupTabs adds the tabs in index order.
		RegionInfo selectedRegion = regions.getRegion(tab.getPosition());
		listFrag.loadCountries(selectedRegion.region);
	}

	@Override
	public final void onCountrySelected(String code) {
		if (hasDetailsPane) {
			// show the details in the details pane
			LearningDetailsFragment detailsFrag = new LearningDetailsFragment();
			Bundle extras = new Bundle();
			extras.putString("code", code);
			detailsFrag.setArguments(extras);

			// The hint text is hidden for good once any details are shown.
			View v = findViewById(R.id.learning_large_hinttext);
			v.setVisibility(View.GONE);
			FragmentTransaction fr = getSupportFragmentManager().beginTransaction();
			// replace keeps at most one details fragment in the pane.
			fr.replace(R.id.learning_detailscontainer, detailsFrag);
			fr.commit();
		} else {
			// open the details screen
			Intent openDetails = new Intent(this, LearningDetailsActivity.class);
			openDetails.putExtra("code", code);
			startActivity(openDetails);
		}
	}

	//
	// initialization helper
	//

	private void setupTabs() {
		regions = new RegionCatalog(this.getApplicationContext());
		// Adds tabs for indexes 0 to size minus 2; with 7 regions, tabs 0 to 5 are made and index
		// 6 gets no tab.
		for (int i = 0; i < regions.regionsByIndex.size() - 1; i++) {
			RegionInfo region = regions.getRegion(i);
			String shownText = region.shortName;
			tabLayout.addTab(tabLayout.newTab().setText(shownText));
		}
		tabLayout.setOnTabSelectedListener(this);
	}
}
