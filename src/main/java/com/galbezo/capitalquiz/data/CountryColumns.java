/*
 * Builds per-language column names, e.g. nameColumn("de") gives "Name_de"; _ID comes from
 * BaseColumns.
 */
package com.galbezo.capitalquiz.data;

import android.provider.BaseColumns;

public abstract class CountryColumns implements BaseColumns {
	public static String nameColumn(String language){
		return "Name_" + language;
	}
	public static String capitalColumn(String language){
		return "Capital_" + language;
	}
}
