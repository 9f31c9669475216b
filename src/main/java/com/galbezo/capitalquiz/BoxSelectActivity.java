/*
 * Lets the player pick which box of the current region's questions the next game uses, then starts
 * the game. onCreate reads the GameSettings passed in the intent, draws the region background and
 * builds the box list. loadBoxCounts queries the question count per box, pickBox proposes a box,
 * and the choice is kept in settings.questionCount. The change button opens a choice dialog whose
 * pick arrives in onProgress. The reset button opens a dialog, and onComplete resets the region's
 * boxes and refreshes the same views by their ids. startGame forwards the settings to
 * GameActivity.
 */
package com.galbezo.capitalquiz;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbezo.capitalquiz.game.GameSettings;
import com.galbezo.capitalquiz.game.Region;
import com.galbezo.capitalquiz.util.CompletionListener;
import com.galbezo.capitalquiz.util.ProgressListener;
import com.galbezo.capitalquiz.util.RegionCatalog;
import com.galbezo.capitalquiz.util.RegionInfo;
import com.galbezo.capitalquiz.data.CountryDao;
import com.galbezo.capitalquiz.data.QuizDatabase;
import com.galbezo.capitalquiz.data.Selection;
import com.galbezo.ui.BitmapDecoder;

import java.util.ArrayList;

public class BoxSelectActivity extends FragmentActivity implements View.OnClickListener, ProgressListener, CompletionListener {
	
	private RegionCatalog regions;
	private GameSettings settings;
	private QuizDatabase dataManager;
	private ArrayList<BoxItem> boxOptions;
	
	/**
	 * Pick a box to segment game session.
	 */
	private static int pickBox (int[] boxStatuses) {
		// Sums boxes 1 to the last index; index 0 is unused.
		int total = 0;
		for (int i=1; i<boxStatuses.length; i++){
			total += boxStatuses [i];
		}
		// Boxes 4, 3 and 2 are tried in that order against thresholds of 90, 70 and 50 percent.
		// The first box whose share of all questions is strictly above its threshold wins, and box
		// 5 is never chosen here. For counts 2, 3, 0, 95, 0 the total is 100 and box 4 holds 95
		// percent, above 90, so 4 is returned.
		for (int i = 4; i>1; i--) {
			// With a total of 0, the double division yields infinity and multiplying by a zero
			// count gives NaN, so every comparison fails and the choice falls through.
			if (100. / total * boxStatuses [i] > (100 - 20.0 * (4-i) - 10))
				return i;
		}
		// Otherwise the lowest non-empty box is used; for counts 10, 0, 40, 50, 0 no threshold is
		// met, so box 1 is returned.
		for (int i = 1; i<boxStatuses.length; i++) {
			if (boxStatuses [i] > 0)
				return i;
		}
		// Reached when all boxes are empty.
		return 1;
	}
	
	/**
	 * Generates the box views inside R.id.boxselect_layout_boxcontainer.
	 * */ 
	private void buildBoxViews () {
		// Must come before pickBox and the labels; it also rebuilds boxOptions, which the change
		// dialog uses.
		int[] boxStatus = loadBoxCounts ();
		// settings.questionCount holds the selected box number, which startGame passes on.
		settings.questionCount = pickBox(boxStatus);  //first shown box is always the next one
	    LinearLayout boxContainer = (LinearLayout)this.findViewById (R.id.boxselect_layout_boxcontainer);
	    
	    //generate titles
	    for (int i=1; i<=5; i++){
	    	TextView boxName = new TextView(this.getApplicationContext());
	    	String boxLabel = getString(R.string.boxselect_textview_box);
	    	String boxUnit = " " + getResources().getString(R.string.boxselect_unit);
	    	boxName.setText(String.format("%s %s - %s %s", boxLabel, i, boxStatus [i], boxUnit));
	    	boxName.setTextAppearance(this.getApplicationContext(), R.style.cq_textfont_default);
	    	boxName.setId(i);
	    	boxContainer.addView (boxName);
	    }
	    
	    //generate selection information (the next box)
	    TextView nextBoxTitle = new TextView(getApplicationContext());
	    nextBoxTitle.setText(getString(R.string.boxselect_textview_nextBox));
	    nextBoxTitle.setTextAppearance (getApplicationContext(), R.style.cq_textfont_bold);
	    nextBoxTitle.setPadding(0, 30, 5, 5);
	    boxContainer.addView (nextBoxTitle);	    
	    
	    TextView nextBoxText = new TextView(getApplicationContext());
	    nextBoxText.setText(getString(R.string.boxselect_textview_box) + " " + settings.questionCount);
	    nextBoxText.setTextAppearance(getApplicationContext(), R.style.cq_textfont_default);
	    // Id 22 is how onProgress and onComplete find this label; it must stay distinct from the
	    // box ids 1 to 5.
	    nextBoxText.setId(22);
	    boxContainer.addView (nextBoxText);
	    
	    //generate the button to change the box
	    Button acceptButton = (Button)this.getLayoutInflater().inflate(R.layout.template_button_small, null);
	    // This activity's onClick handles only this button and opens the box choice dialog.
	    acceptButton.setOnClickListener(this);
	    acceptButton.setText(getString (R.string.boxselect_button_change));
	    boxContainer.addView (acceptButton);
	}
	
	/** Counts the questions in every box of the current region and refills the box options.
	 * Returns the question counts indexed by box number. */
	private int[] loadBoxCounts () {
	    //generate information regarding every box
		int[] boxCounts = new int[ 6 ];   //index 0 is unused
	    // Replaced on every call so the options reflect the latest counts.
	    boxOptions = new ArrayList<BoxItem>();
		
		for (int i=1; i<=5; i++){
			boxCounts[ i ] = 0;
		}
		
		CountryDao countryDao = dataManager.countryDao;
		String[] columns = new String[]{"Box", "COUNT(*)"};
		Region region = settings.region;
		Selection selection = CountryDao.buildRegionSelection(region);
		// Groups the region's Countries rows by Box, giving one row per non-empty box with its
		// question count.
		Cursor cursor = countryDao.database.query("Countries", columns, selection.selection, selection.selectionArgs, "Box", null, null);
		cursor.moveToFirst();
		do{
			// The Box value is used directly as an array index, so it must lie between 0 and 5.
			int index = cursor.getInt(0);
			int value = cursor.getInt(1);			
			boxCounts[index] = value;
			
			String labelText = getString(R.string.boxselect_textview_box);
			// One option per box present in the query result, in cursor order; positions in the
			// dialog index this list.
			boxOptions.add(new BoxItem(this, index, labelText + " " + index));
		} while(cursor.moveToNext());
		cursor.close();
		
		return boxCounts;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);	
		if (BuildConfig.DEBUG) Log.i (getClass().getName(), "creating " + this.getClass().getSimpleName() + "...");
		setContentView (R.layout.activity_box_select);
		regions = new RegionCatalog(getApplicationContext());
		
		//retrieve extras and information
		Bundle extras = this.getIntent().getExtras();
		// The launching intent must carry a GameSettings under "game_settings"; its region drives
		// the background and the box query.
		settings = (GameSettings)extras.getSerializable ("game_settings");
		dataManager = QuizDatabase.getInstance(this.getApplicationContext());
		
		//set the background
		RegionInfo regionInfo = regions.findRegion(settings.region);
        int region_bg = regionInfo.regionIconId;
        ImageView backgroundView = (ImageView)findViewById(R.id.boxselect_imageview_background);       
        // Downsampled by BitmapDecoder to roughly the screen size.
        Bitmap bgImage = BitmapDecoder.decodeForScreen(getResources(), region_bg);
        backgroundView.setImageBitmap (bgImage);
		
		//generate the box views - this also picks the box for the game
		buildBoxViews ();
	}
	
	public void startGame (View v){
		Intent i = new Intent(this.getApplicationContext(), GameActivity.class);
		// Carries the chosen box, held in settings.questionCount, into the game.
		i.putExtra("game_settings", settings);
		startActivity(i);
	}
	
	public void resetBoxes(View v){
		ResetDialogFragment dialog = new ResetDialogFragment();
		dialog.show(getSupportFragmentManager(), "");
		// Gives the dialog this activity as boxSelection; onComplete below performs the reset.
		dialog.boxSelection = this;
	}

	@Override
	public void onClick (View v) {
		//it's the button to select a box
		String[] options = new String[boxOptions.size()];
		
		// Labels are copied in boxOptions order, so the position reported to onProgress maps
		// straight back to that list.
		int index=0;
		for (BoxItem boxOption : boxOptions) {
			options [index] = boxOption.label;
			index++;
		}
		
		BoxChoiceDialog dialog = new BoxChoiceDialog();
		dialog.choices = options;
		dialog.show(getSupportFragmentManager(), "");
		dialog.listener = this;
	}

	/** called when the user selects a new box. */
	@Override
	public final void onProgress (int index) {
		// index is a position in boxOptions, not a box number; with only boxes 1 and 3 non-empty,
		// position 1 selects box 3.
		settings.questionCount = boxOptions.get(index).number;
		TextView textviewNextBox = (TextView)this.findViewById(22);
		textviewNextBox.setText(boxOptions.get(index).label);
	}
	
	/** Resets the boxes of the current region and updates the box statistics. */
	@Override
	public final void onComplete(){
		//reset the database
		dataManager.countryDao.resetBoxes(settings.region);
		
		//update the user interface (change box statuses)		
		int[] boxStatus = loadBoxCounts ();  
		// Counts are reloaded after the reset, so the proposed box is picked from the new counts.
		settings.questionCount = pickBox (boxStatus);  //first shown box is always the next one
	    final LinearLayout boxContainer = (LinearLayout)this.findViewById(R.id.boxselect_layout_boxcontainer);
	    // Relabels the existing views by id rather than rebuilding them, which would add duplicate
	    // views to the container.
	    for (int i=1; i<=5; i++){
	    	TextView boxText = (TextView)boxContainer.findViewById(i);
            String boxLabel = getString(R.string.boxselect_textview_box);
            String boxUnit = " " + getResources().getString(R.string.boxselect_unit);
            boxText.setText(String.format("%s %s - %s %s", boxLabel, i, boxStatus[i], boxUnit));
        } 
	    final TextView nextBoxText = (TextView)boxContainer.findViewById(22);
        nextBoxText.setText(getString(R.string.boxselect_textview_box) + " " + settings.questionCount);
	}
}
