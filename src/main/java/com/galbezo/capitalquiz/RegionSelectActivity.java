/*
 * Shows the regions as a horizontal ViewPager carousel inside a PagerContainer. The highlighted
 * cell sits in the middle of the screen, framed by shadows and borders whose sizes are computed
 * from the screen width. The current index is saved to the default shared preferences on pause and
 * restored on creation. The start button passes the index to ModeSelectActivity. That screen
 * resolves it through its own RegionCatalog, so both catalogs must list regions in the same order.
 */
package com.galbezo.capitalquiz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbezo.capitalquiz.util.RegionCatalog;
import com.galbezo.capitalquiz.util.Utils;

public class RegionSelectActivity
        extends Activity
{

    // initialized in onCreate:
    private PagerContainer pagerContainer;
    /**
     * Package-private so the adapter and page listener, which receive this activity, can read
     * them.
     */
    ViewPager         pager;
    private DisplayMetrics metrics;
    RegionCatalog     regions;
    int               cellWidth;
    private int       selectedWidth;
    int               cellHeight;
    private int       leftOffset;

    /* ACTIONS */

    final void showRegionName(int itemposition) {
        // display region name
        TextView regionName = (TextView) findViewById(R.id.regionselect_textview_regionname);
        // The pager position doubles as the catalog index.
        regionName.setText(regions.getRegion(itemposition).name);
    }

    /* EVENTLISTENERS */

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_select);

        /* INITIALIZE VARIABLES AND LAYOUT */

        regions = new RegionCatalog(getApplicationContext());
        metrics = getResources().getDisplayMetrics();

        // A cell spans two thirds of the screen width in portrait and one third in landscape.
        float factor = 1.5f;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            factor = 3f;
        // Example for a 1080 px wide portrait screen: 1080 / 1.5 - 2 + 5 = 723.
        cellWidth = (int) (metrics.widthPixels / factor - 2 /* 2dp total margin */ + 5 /* hack */);
        // Keeps an 80:48 aspect ratio: 723 / 80 * 48 = 433.8, truncated to 433, plus 3 gives 436.
        cellHeight = (int) ((cellWidth / 80.0 * 48.0)) + 3; // 3 is a hack
        selectedWidth = cellWidth + 4;
        // Centers the selected cell: 540 - 727 / 2 = 540 - 363 = 177.
        leftOffset = metrics.widthPixels / 2 - selectedWidth / 2;

        /* PLACE SHADOWS AND FRAME */

        // place shadow boxes
        ViewGroup container = (ViewGroup) findViewById(R.id.regionselect_layout_container);
        ImageView shadowBoxL = new ImageView(this);
        shadowBoxL.setImageDrawable(getResources().getDrawable(R.drawable.rectangle_apply_darkness));
        RelativeLayout.LayoutParams sl_params =
                new RelativeLayout.LayoutParams(leftOffset, cellHeight);
        sl_params.leftMargin = 0;
        container.addView(shadowBoxL, sl_params);
        ImageView shadowBoxR = new ImageView(this);
        shadowBoxR.setImageDrawable(getResources().getDrawable(R.drawable.rectangle_apply_darkness));
        RelativeLayout.LayoutParams sr_params =
                new RelativeLayout.LayoutParams(metrics.widthPixels - leftOffset - selectedWidth, cellHeight);
        sr_params.leftMargin = leftOffset + selectedWidth;
        container.addView(shadowBoxR, sr_params);

        // place frame border for image slider
        ImageView frameOverlay = new ImageView(this);
        frameOverlay.setImageDrawable(getResources().getDrawable(R.drawable.border_black));
        RelativeLayout.LayoutParams imgv_params =
                new RelativeLayout.LayoutParams(metrics.widthPixels+70, cellHeight);
        imgv_params.leftMargin = -25;
        imgv_params.rightMargin = -25;
        container.addView(frameOverlay, imgv_params);

        // place frame border for selected element
        ImageView selectedOverlay = new ImageView(this);
        selectedOverlay.setImageDrawable(getResources().getDrawable(R.drawable.border_selected));
        RelativeLayout.LayoutParams sel_params =
                new RelativeLayout.LayoutParams(selectedWidth, cellHeight);
        // Lines up with the centered cell so the highlight frames the current page.
        sel_params.leftMargin = leftOffset;
        container.addView(selectedOverlay, sel_params);

        /* PAGER */

        pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
        pager = pagerContainer.getViewPager();
        RegionPagerAdapter adapter = new RegionPagerAdapter(this);
        FrameLayout.LayoutParams pager_params =
                new FrameLayout.LayoutParams(cellWidth + 2 /* spacing */, cellHeight);
        pager_params.gravity = Gravity.LEFT;
        pager_params.leftMargin = leftOffset + 2;
        pager.setLayoutParams(pager_params);
        pager.setAdapter(adapter);
        // A limit equal to the page count keeps every page instantiated instead of recreating
        // pages while swiping.
        pager.setOffscreenPageLimit(adapter.getCount());
        pager.setClipChildren(false);

        /* LOAD STATE */

        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(this);
        // Restores the index saved in onPause; the default is 0 on first launch.
        int selectedRegion = pref.getInt("selected_index", 0 /* default */);
        // Set before the page change listener is attached, so the restored page fires no callback;
        // showRegionName is therefore called explicitly.
        pager.setCurrentItem(selectedRegion);
        pagerContainer.setOnPageChangeListener(new RegionPageChangeListener(this));
        showRegionName(pager.getCurrentItem());
    }

    @Override
    protected void onPause() {

        super.onPause();
        if (pager != null) {
            // save selected index
            SharedPreferences.Editor editor =
                    PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("selected_index", pager.getCurrentItem());
            // commit writes synchronously, so the index is stored before the activity can be
            // stopped.
            editor.commit();
        }
    }

    public void startButtonClicked(View view) {

        Utils.vibrateDefault(getApplicationContext());
        Intent myIntent = new Intent(RegionSelectActivity.this,
                ModeSelectActivity.class);
        myIntent.putExtra("region", pager.getCurrentItem());
        startActivity(myIntent);
        finish();
    }
}
