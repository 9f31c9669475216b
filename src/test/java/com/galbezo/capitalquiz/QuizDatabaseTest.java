/*
 * Checks the quiz database singleton inside a Robolectric app: first-time setup from the packaged
 * asset, replacement of an older stored database while carrying box values over, and the box
 * filter of CountryDao.queryCountries. Each test first clears the singleton through Sandbox, so
 * getInstance runs its setup again for that test. Two helpers drain and close the Cursors the DAO
 * returns, one counting rows and one collecting the first column.
 */
package com.galbezo.capitalquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.galbezo.capitalquiz.data.CountryDao;
import com.galbezo.capitalquiz.data.QuizDatabase;
import com.galbezo.capitalquiz.game.Region;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizDatabaseTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Default preferences, where the stored database version lives under the key "MyDb".
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Before
	public void setUp() throws Exception {
		// Without this, getInstance would return the instance built in an earlier test, and no
		// copy or upgrade would run.
		Sandbox.resetDatabase();
	}

	/** The first start copies the asset into the app's database path and stores MyDb=33. */
	@Test
	public void firstStartCopiesTheAsset() {
		QuizDatabase db = QuizDatabase.getInstance(app);
		assertTrue(app.getDatabasePath("CapitalQuizDatabase.db").isFile());
		assertEquals(33, prefs.getInt("MyDb", -1));
		// Box 0 takes the whole-region path, so this counts every WORLD row, expected to be 91.
		assertEquals(91, count(db.countryDao.queryCountries(Region.WORLD, 0)));
	}

	/** A stored MyDb below 33 copies the asset again and keeps every box above 1. */
	@Test
	public void olderDatabaseIsReplacedKeepingBoxes() throws Exception {
		// Builds an existing install by hand before getInstance runs; the parent directory may not
		// exist yet, and Files.copy without options refuses to overwrite a file.
		File file = app.getDatabasePath("CapitalQuizDatabase.db");
		file.getParentFile().mkdirs();
		try (InputStream in = app.getAssets().open("CapitalQuizDatabase.db")) {
			Files.copy(in, file.toPath());
		}
		SQLiteDatabase old = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Marks the old copy so the upgrade can be checked: Germany in box 3, France in box 5,
		// Italy removed.
		old.execSQL("UPDATE Countries SET Box = 3 WHERE Code = 'de'");
		old.execSQL("UPDATE Countries SET Box = 5 WHERE Code = 'fr'");
		old.execSQL("DELETE FROM Countries WHERE Code = 'it'");
		old.close();
		// A stored version of 32 is below 33, so getInstance must replace the file; commit writes
		// synchronously, before the preference is read.
		prefs.edit().putInt("MyDb", 32).commit();

		CountryDao dao = QuizDatabase.getInstance(app).countryDao;
		assertEquals(33, prefs.getInt("MyDb", -1));
		assertEquals(Arrays.asList("France"), names(dao.queryCountries(Region.EUROPE, 5)));
		assertEquals(Arrays.asList("Germany"), names(dao.queryCountries(Region.EUROPE, 3)));
		assertEquals(24, count(dao.queryCountries(Region.EUROPE, 1)));
	}

	/** A box above 0 filters the region by box; 0 or less gives the whole region by name. */
	@Test
	public void queryCountriesFiltersByBox() {
		CountryDao dao = QuizDatabase.getInstance(app).countryDao;
		// Germany is in Europe, so its box 2 must not show up in the AMERICA query below.
		dao.setBox("us", 2);
		dao.setBox("br", 2);
		dao.setBox("de", 2);
		assertEquals(Arrays.asList("Brazil", "United States"), names(dao.queryCountries(Region.AMERICA, 2)));
		// Negative box takes the whole-region path; the sorted copy proves the rows come back
		// ordered by name.
		List<String> all = names(dao.queryCountries(Region.AMERICA, -1));
		assertEquals(17, all.size());
		List<String> sorted = new ArrayList<String>(all);
		java.util.Collections.sort(sorted);
		assertEquals(sorted, all);
		assertEquals(all, names(dao.queryCountries(Region.AMERICA, 0)));
	}

	/**
	 * Reads the row count and closes the cursor, so query results can be passed in directly.
	 */
	private static int count(Cursor cursor) {
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Column 0 is expected to hold the country name; moveToNext starts before the first row and
	 * walks each row once.
	 */
	private static List<String> names(Cursor cursor) {
		List<String> names = new ArrayList<String>();
		while (cursor.moveToNext()) {
			names.add(cursor.getString(0));
		}
		cursor.close();
		return names;
	}
}
