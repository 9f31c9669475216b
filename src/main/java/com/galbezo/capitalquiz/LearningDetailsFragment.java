/*
 * Fills the learning detail page for one country, whose code arrives as the "code" fragment
 * argument. The code selects the flag image, a drawable named "map_" plus the code, and the
 * database row whose Code column matches it. The name and capital columns follow the DAO's
 * language, and the cursor is closed only after every label has been filled.
 */
package com.galbezo.capitalquiz;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbezo.capitalquiz.data.CountryColumns;
import com.galbezo.capitalquiz.data.CountryDao;
import com.galbezo.capitalquiz.data.QuizDatabase;

import java.text.NumberFormat;

/**
 * Shows the learning details page.
 */
public final class LearningDetailsFragment extends Fragment {
	/** The code of the country we have to show this view for. */
	private String countryCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_learning_details, container, false);
		countryCode = getArguments().getString("code");
		// Find view controls
		FlagImageView flagImage = (FlagImageView)view.findViewById(R.id.learningdetails_imageview_flag);
		flagImage.setFlag(countryCode);
		ImageView mapImage = (ImageView)view.findViewById(R.id.learningdetails_imageview_map);
		// Obtain map resource ID
		String packageName = getActivity().getPackageName();
		// Looks up the map by name at run time, so a code such as "fr" resolves the drawable
		// "map_fr" in this package.
		int resId = getResources().getIdentifier("map_" + countryCode, "drawable", packageName);
		// Set map image
		Drawable map = getResources().getDrawable(resId);
		mapImage.setImageDrawable(map);
		
		// Retrieve country data from database
		CountryDao dao = QuizDatabase.getInstance(getActivity()).countryDao;
		// The column order fixes the indices read below: 0 name, 1 capital, 5 Area, 6 Population,
		// 7 Introduction; the Code, Region and _id columns are fetched but not read here.
		String[] columns = { CountryColumns.nameColumn(dao.language), CountryColumns.capitalColumn(dao.language),
				"Code", "Region", "_id", "Area", "Population", "Introduction" };
		String[] selectionArgs = { countryCode };
		Cursor c = dao.database.query("Countries", columns, "Code = ?", selectionArgs, null, null, null);
		// Only the first matching row is read, so a duplicate code shows whichever row the query
		// returns first.
		c.moveToFirst();
		// Decode data
		String countryName = c.getString(0);
		String capitalName = c.getString(1);
		String introduction = c.getString(7);
		long population = c.getLong(6);
		float area = c.getFloat(5);
		// The default-locale formatter adds grouping, so a population of 1234567 shows as
		// "1,234,567" in an English locale, followed by a space and the unit string.
		NumberFormat format = NumberFormat.getInstance();
		// Fill text labels with data
		TextView label = (TextView)view.findViewById(R.id.learningdetails_textview_country);
		label.setText(countryName);
		label = (TextView)view.findViewById(R.id.learningdetails_textview_capital);
		label.setText(capitalName);
		label = (TextView)view.findViewById(R.id.learningdetails_textview_population);
		label.setText(format.format(population) + " " + getString(R.string.learningdetails_population_unit));
		label = (TextView)view.findViewById(R.id.learningdetails_textview_area);
		label.setText(format.format(area) + " " + getString(R.string.learningdetails_area_unit));
		label = (TextView)view.findViewById(R.id.learningdetails_textview_introduction);
		label.setText(introduction);
		// Release cursor
		c.close();
		
		return view;
	}
}
