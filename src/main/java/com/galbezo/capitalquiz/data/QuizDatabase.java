/*
 * Keeps one process-wide database handle and, on first access, brings the on-device file in line
 * with the bundled asset. An int under "MyDb" in the default SharedPreferences decides. None
 * stored means copy the asset fresh, and an older one means saving each country whose Box is above
 * 1, copying the asset over the file and writing those boxes back. A current one leaves the file
 * alone. Then the singleton opens the database again and builds a CountryDao on the default
 * locale.
 */
package com.galbezo.capitalquiz.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.ArrayList;

public class QuizDatabase {
	
	private static QuizDatabase instance;
	
	private final SQLiteDatabase database;
	
	public final CountryDao countryDao;

	private QuizDatabase(Context context){
		AssetDatabaseHelper helper = new AssetDatabaseHelper(context);
		database = helper.getWritableDatabase();
		// we use the system´s default locale for translations
		countryDao = new CountryDao(database, context.getResources().getConfiguration().locale);
	}

	/**
	 * The lock lets only one caller run the copy and create the instance.
	 */
	public static synchronized QuizDatabase getInstance(Context context) {
		if (instance == null){
			Context appContext = context.getApplicationContext();
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
			int version = prefs.getInt( "MyDb", -1 );
			try{
				AssetDatabaseHelper helper = new AssetDatabaseHelper(context);
				if (version < 0) {
					// no database version stored yet
					// create an empty database and close it before copying the asset over it
					helper.getReadableDatabase().close();
					helper.copyFromAssets();
					setDbVersion(prefs);
				} else if (version < AssetDatabaseHelper.DATABASE_VERSION) {
					SQLiteDatabase db = helper.getWritableDatabase();
					ArrayList<CountryBox> data = backupCustom(db, context);
					// The handle is closed before the asset overwrites the file and reopened
					// afterwards, so the restore writes into the new contents.
					db.close();
					helper.copyFromAssets();
					db = helper.getWritableDatabase();
					restoreCustom(db, context, data);
					db.close();
					setDbVersion(prefs);
				}
			} catch (IOException ex){
				ex.printStackTrace();
			}
			instance = new QuizDatabase(context);
		}
		return instance; 
	}
	
	private static void setDbVersion(SharedPreferences prefs){
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("MyDb", AssetDatabaseHelper.DATABASE_VERSION);
		edit.commit();
	}
	
	private static ArrayList<CountryBox> backupCustom(SQLiteDatabase database, Context context){
		ArrayList<CountryBox> result = new ArrayList<CountryBox>();
		CountryDao dao = new CountryDao(database, context.getResources().getConfiguration().locale);
		String[] cols = {"Code", "Box"};
		// Rows with Box 1 are not saved, so after the re-copy they keep the asset's value.
		Cursor cursor = dao.database.query("Countries", cols, "Box > ?", new String[]{ "1" }, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()){
			CountryBox country = new CountryBox();
			country.code = cursor.getString(0);
			country.box = cursor.getInt(1);
			result.add(country);
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	private static void restoreCustom(SQLiteDatabase database, Context context, ArrayList<CountryBox> data){
		CountryDao dao = new CountryDao(database, context.getResources().getConfiguration().locale);
		dao.restoreBoxes(data);
	}
}
