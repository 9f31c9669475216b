/*
 * Reads and writes the Countries table through a given SQLiteDatabase, with texts in one of four
 * languages picked from the UI locale. buildRegionSelection turns a region's names into
 * parameterized "Region = ?" clauses joined by OR. queryCountries narrows that by box, while
 * setBox, restoreBoxes and resetBoxes write the Box column.
 */
package com.galbezo.capitalquiz.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbezo.capitalquiz.game.Region;
import com.galbezo.capitalquiz.util.RegionCatalog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * DAO which provides access to country data.
 * 
 */
public final class CountryDao {

	// Database
	public SQLiteDatabase database;
	
	public String language;
	/**
	 * The first entry, "en", is the fallback for any other locale language, e.g. "it" yields "en".
	 */
	private static final List<String> supportedLanguages = Arrays.asList("en", "de", "es", "fr");
	
	public CountryDao(SQLiteDatabase database, Locale uiLocale) {
		this.database = database;
		language = pickLanguage(uiLocale);
	}

	/**
	 * For names A and B this yields "Region = ? OR Region = ?" with args {A, B}; an empty name
	 * list leaves the selection empty and the args at length 0.
	 */
	public static Selection buildRegionSelection(Region region) {
		Selection result = new Selection();
		ArrayList<String> args = new ArrayList<String>();
		for (String regionName: RegionCatalog.regionNames.get(region)){
			if (!result.selection.isEmpty()) result.selection += " OR ";
			result.selection += "Region = ?";
			args.add(regionName);
		}
		result.selectionArgs = args.toArray(new String[args.size()]);
		return result;
	}
	
	public static String pickLanguage(Locale uiLocale){
		String lang = uiLocale.getLanguage();
		if (!supportedLanguages.contains(lang)) lang = supportedLanguages.get(0);
		return lang;
	}

	public final int setBox(String code, int newBox) {
		ContentValues values = new ContentValues();
		values.put("Box", newBox);
		// Returns the number of rows updated, 0 when no row has that code.
		return database.update("Countries", values, "Code = ?", new String[]{ code });
	}

	public final Cursor queryCountries (Region region, int box){
	    String[] columns = new String[] {
	    		CountryColumns.nameColumn(language), 
	    		CountryColumns.capitalColumn(language), 
	    		"Code", 
	    		"Region", 
	    		CountryColumns._ID
	    };
		String orderBy = CountryColumns.nameColumn(language);
		Selection selection = buildRegionSelection(region);
		// A box of 0 or less lists the region's countries in every box.
		if (box > 0){
			// The parentheses keep AND from binding only to the last OR term; with names A, B and
			// box 2 the args become {A, B, "2"}.
			selection.selection = "(" + selection.selection + ") AND Box = ?";
			String[] selArgs = selection.selectionArgs;
			selection.selectionArgs = new String[selection.selectionArgs.length + 1];
			for (int n = 0; n < selArgs.length; ++n) selection.selectionArgs[n] = selArgs[n];
			selection.selectionArgs[selArgs.length] = String.valueOf(box);
		}
	    
		return database.query(
				"Countries", 
				columns, 
				selection.selection, 
				selection.selectionArgs, 
				null, 
				null, 
				orderBy);
	}
	
	public final void restoreBoxes(ArrayList<CountryBox> data){
		for (CountryBox country: data)
			setBox(country.code, country.box);
	}

	public final int resetBoxes(Region region) {
		ContentValues values = new ContentValues();
		values.put("Box", 1);
		Selection selection = buildRegionSelection(region);
		return database.update("Countries", values, selection.selection, selection.selectionArgs);
	}
	
}
